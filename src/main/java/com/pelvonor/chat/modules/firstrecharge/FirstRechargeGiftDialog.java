/*
 * Shows a centered dialog with a horizontal strip of first-recharge gift tiers fetched from the
 * server, a hint text for the selected tier and a recharge button. show() starts the request and
 * opens the dialog at once. The strip stays empty until the response fills the shared datas list
 * and currentPosition and notifies the adapter. Tapping a tile moves currentPosition and redraws
 * the strip, and the adapter draws the selected tile larger with its clicked image. Either button
 * dismisses the dialog, and the recharge button also opens the one-key recharge sheet when the
 * host is a FragmentActivity.
 */
package com.pelvonor.chat.modules.firstrecharge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.OneKeyRechargeDialog;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.FirstPayDataModel;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstRechargeGiftDialog extends AppCompatDialog implements View.OnClickListener {
    private Activity activity;
    /**
     * Filled only from the server response; the adapter, the tile click listener and the hint text
     * all read it.
     */
    private List<FirstPayDataModel.FirstPayDataBean.ItemBean.ListBean> datas = new ArrayList<>();
    private Adapter adapter;
    /**
     * Index of the highlighted tier in datas. It is first set from the server's "first" value and
     * then by tile taps, and it is not range-checked when set. Readers check datas.size() >
     * currentPosition before using it as an index for the hint.
     */
    private int currentPosition;
    private SimpleDraweeView rechargeButton;
    private TextView hintView;

    public FirstRechargeGiftDialog(Activity activity) {
        super(activity, 0);
        this.activity = activity;
        setWindowAttributes();
        setContentView(R.layout.dialog_first_recharge_gift);

        findViewById(R.id.close).setOnClickListener(this);
        rechargeButton = findViewById(R.id.recharge);
        rechargeButton.setOnClickListener(this);

        hintView = findViewById(R.id.hint);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Adds 3dp on the left and right of every tile, so neighbouring tiles sit 6dp apart and
        // the outer tiles sit 3dp from the edges.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            int padding = OtherUtils.dpToPx(3);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = padding;
                outRect.right = padding;
            }
        });
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The transparent background leaves only the layout's own drawing visible; the window is
     * centered and dims the screen behind it to 40%.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width minus the 20dp decor padding on each side, height fitting the content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int padding = OtherUtils.dpToPx(20);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        window.setDimAmount(0.4f);
    }

    @Override
    public void onClick(View view) {
        // Only the recharge button opens the sheet; the close button goes straight to the shared
        // dismiss below.
        if (view.getId() == R.id.recharge) {
            // The sheet needs a support FragmentManager, so with a plain Activity host this click
            // only dismisses the dialog.
            if (activity instanceof FragmentActivity) {
                OneKeyRechargeDialog
                        .Companion
                        .get(activity.getString(R.string.first_recharge_gift), CreateInType.FIRST_PAY.getValue())
                        .show(((FragmentActivity) activity).getSupportFragmentManager(), "OneKeyRechargeDialog");
            }
        }
        // Runs for both buttons, so the dialog closes whether or not the recharge sheet opened.
        dismiss();
    }

    @Override
    public void show() {
        // Sends the request before showing, so the dialog appears with an empty strip and fills in
        // when the response callback runs.
        getDataFromServer();
        super.show();
    }

    private void getDataFromServer() {
        String url = ApiUtils.getApiUserInfo("first_pay_data");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            // The body is parsed only when showErrorCode returns false.
            if (!MySingleton.showErrorCode(getContext(), response)) {
                try {
                    // Any exception here is swallowed. If it happens after clear(), datas stays
                    // empty, and the adapter is still notified below.
                    FirstPayDataModel firstPayDataModel = JSONUtil.fromJSON(response, FirstPayDataModel.class);
                    datas.clear();
                    datas.addAll(firstPayDataModel.first_pay_data.item.list);
                    // The server's "first" value picks the tier highlighted at start; for example,
                    // first = 1 with three tiers highlights the middle tile.
                    currentPosition = firstPayDataModel.first_pay_data.item.first;
                    rechargeButton.setImageURI(OtherUtils.getFileUrl(firstPayDataModel.first_pay_data.pay_button_pic));
                } catch (Exception ignored) {

                }
                adapter.notifyDataSetChanged();
                // Skips the hint when the index is past the list; for example, first = 3 with
                // three tiers leaves the hint unchanged.
                if (datas.size() > currentPosition) {
                    hintView.setText(datas.get(currentPosition).intro);
                }
            }
        }, error -> MySingleton.showVolleyError(getContext(), error));
        // The timeout starts at 5s with up to 3 retries. Volley adds timeout times multiplier on
        // each retry, so with 1.0 the attempts wait about 5s, 10s, 20s and 40s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * One listener serves every tile. It reads the position from the tag written in
     * onBindViewHolder.
     */
    private View.OnClickListener onClickListener = view -> {
        int position = (int) view.getTag();
        // Tapping the tile that is already highlighted returns early and skips a full redraw.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        // A full rebind is needed so the old tile shrinks and the new one grows.
        adapter.notifyDataSetChanged();
        if (datas.size() > currentPosition) {
            hintView.setText(datas.get(currentPosition).intro);
        }
    };

    /**
     * Sizes are converted from dp once: the selected tile is 80x102dp and the others are 66x86dp.
     */
    private class Adapter extends RecyclerView.Adapter<ItemViewHolder> {

        private LayoutInflater inflater;

        private int selectedItemWidth;
        private int selectedItemHeight;
        private int normalItemWidth;
        private int normalItemHeight;

        Adapter() {
            inflater = LayoutInflater.from(getContext());
            selectedItemWidth = OtherUtils.dpToPx(80);
            selectedItemHeight = OtherUtils.dpToPx(102);
            normalItemWidth = OtherUtils.dpToPx(66);
            normalItemHeight = OtherUtils.dpToPx(86);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.first_pay_gift_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            FirstPayDataModel.FirstPayDataBean.ItemBean.ListBean data = datas.get(position);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
            // The selected tile shows click_pic at the large size and the others show pic at the
            // small size. Both branches set the size because recycled holders keep their last
            // params.
            if (position == currentPosition) {
                holder.imageView.setImageURI(OtherUtils.getFileUrl(data.click_pic));
                layoutParams.height = selectedItemHeight;
                layoutParams.width = selectedItemWidth;
            } else {
                holder.imageView.setImageURI(OtherUtils.getFileUrl(data.pic));
                layoutParams.height = normalItemHeight;
                layoutParams.width = normalItemWidth;
            }
            holder.imageView.setLayoutParams(layoutParams);
            // Every bind rewrites the tag, so after notifyDataSetChanged it always matches the
            // current adapter position.
            holder.imageView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            // Attached once per holder rather than per bind, since the listener reads the position
            // from the tag.
            imageView.setOnClickListener(onClickListener);
            // Replaces the inflated root's params so each tile wraps its width and fills the
            // strip's height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
        }
    }
}
