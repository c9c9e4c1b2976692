/*
 * Presents a dialog that loads PK play options from the server into a three-column grid. Tapping
 * an option replaces the grid with that option's full text, and a back button restores the grid.
 * On each call, show(boolean) decides whether to appear, resets to the grid view and starts a
 * fresh request. When shown automatically, a "do not remind again" box appears. Cancelling with
 * that box checked stores a preference flag, and later automatic shows then return without
 * displaying.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PKRecommendsDialog extends AppCompatDialog {

    /**
     * Backing list for the adapter. It is filled only from the server response and is cleared at
     * the start of each load.
     */
    private List<OptionsItem> datas = new ArrayList<>();

    private RecyclerView recyclerView;
    private TextView contentView;
    private View backButton;
    private CheckBox doNotPromptCheckBox;

    /**
     * Reads the OptionsItem that onBindViewHolder stored in the tapped cell's tag, shows its
     * content, and hides the grid until back is pressed.
     */
    private View.OnClickListener onRecyclerViewItemClickListener = v -> {
        OptionsItem optionsItem = (OptionsItem) v.getTag();
        contentView.setText(optionsItem.content);
        contentView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    };

    /**
     * Field initialisers run after super(context, 0), so getContext() already works here.
     */
    private SharedPreferences preferences = getContext().getSharedPreferences("do_not_remind_again", Context.MODE_PRIVATE);

    public PKRecommendsDialog(Context context) {
        super(context, 0);
        setContentView(R.layout.dialog_pk_recommends);
        setWindowAttributes();
        initView();
    }

    /**
     * Same window styling as the alert dialog: transparent background, full width, 30dp padding on
     * every side, and transparent system bars on API 21+.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int padding = ScreenUtil.dip2px(30);
        window.getDecorView().setPadding(padding, padding, padding, padding);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Gives every cell 6dp on each side, then zeroes the sides that touch the grid's outer
        // edge. Spacing then appears only between cells, with 12dp between neighbours. With 6
        // items, position 0 loses its left and top offsets, and position 5 loses its right and
        // bottom offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            int offset = OtherUtils.dpToPx(6);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(offset, offset, offset, offset);
                int itemPosition = parent.getChildAdapterPosition(view);
                int offectItem = itemPosition % 3;
                if (offectItem == 0) {
                    outRect.left = 0;
                }
                if (offectItem == 2) {
                    outRect.right = 0;
                }
                if (itemPosition < 3) {
                    outRect.top = 0;
                }
                // The last three adapter positions are treated as the bottom row.
                if (itemPosition >= parent.getAdapter().getItemCount() - 3) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerView.setAdapter(new RecommendsAdapter());
        doNotPromptCheckBox = findViewById(R.id.doNotPromptCheckBox);
        findViewById(R.id.cancelButton).setOnClickListener(v -> {
            if (doNotPromptCheckBox.isChecked()) {
                // Only a checked box writes the flag, and nothing in this dialog clears it.
                preferences.edit().putBoolean("do_not_remind_again_recommends_pk", true).apply();
            }
            dismiss();
        });
        contentView = findViewById(R.id.contentView);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(v -> {
            contentView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        });
    }

    private void getDataFromServer() {
        // Clearing before the request keeps options from an earlier show off screen while the new
        // ones load.
        datas.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        String url =  ApiUtils.getApiLivePKPlayOptions();
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                // Cleared again so the list holds only this response's options.
                datas.clear();
                // A missing options array yields an empty grid. Entries that are not objects are
                // skipped, and a missing title or content becomes an empty string.
                JSONArray jsonArray = jsonObject.optJSONArray("options");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject optionObject = jsonArray.optJSONObject(i);
                        if (optionObject != null) {
                            datas.add(new OptionsItem(optionObject.optString("title", ""), optionObject.optString("content", "")));
                        }
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }, volleyError -> {
            MySingleton.showVolleyError(getContext(), volleyError);
        });
        // 5 s timeout with up to 3 retries.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void show() {
        show(false);
    }

    public void show(boolean isAutoAlert) {
        // Automatic shows are suppressed once the flag is stored. Manual shows always open.
        if (isAutoAlert && preferences.getBoolean("do_not_remind_again_recommends_pk", false)) {
            return;
        }
        // The box is offered only when the dialog opens automatically.
        doNotPromptCheckBox.setVisibility(isAutoAlert ? View.VISIBLE : View.GONE);
        super.show();
        // A simulated back tap resets the view to the grid, in case the dialog last closed while
        // showing an option's content.
        backButton.performClick();
        getDataFromServer();
    }

    private class RecommendsAdapter extends RecyclerView.Adapter<ViewHolder> {

        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Item views are inflated against the RecyclerView without attaching, so the grid
            // manager controls their layout parameters.
            return new ViewHolder(inflater.inflate(R.layout.pk_recommends_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.contentView.setText(datas.get(position).title);
            holder.contentView.setTag(datas.get(position));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root must be a TextView. The shared click listener is attached
            // once per holder and finds the bound item through the tag, so it follows recycling.
            contentView = (TextView) itemView;
            contentView.setOnClickListener(onRecyclerViewItemClickListener);
        }
    }

    /**
     * title labels the grid cell, and content is what replaces the grid when that cell is tapped.
     */
    private class OptionsItem {
        String title;
        String content;

        OptionsItem(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }
}
