/*
 * Lets the user pick one room tag and save it for a room. On creation the dialog requests the tag
 * list, fills a three-column grid of checkbox cells, and marks the cell whose name equals
 * currentType. Tapping a cell makes it the selection and redraws the grid. Confirm sends the
 * selected tag with the room id and closes the dialog on success. The selection starts as the tag
 * passed to the constructor, and confirm with a null selection only shows a prompt.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomTagListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.TagUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RoomClassifyDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "RoomClassifyDialog";

    private Context mContext;
    private long mRoomId;
    private RecyclerView recyclerView;
    /**
     * Replaced only by the tag-list response; the adapter reads it by position.
     */
    private List<RoomTagListBean.RoomTagBean> roomTags = new ArrayList<>();
    /**
     * Name of the selected tag and the only selection state; binding compares it with each tag
     * name using equals.
     */
    private String currentType;

    public RoomClassifyDialog(Context context, long room_id, String tag) {
        super(context, R.style.dialog);
        // The content view is set here so that the findViewById calls in onCreate find the
        // layout's views.
        super.setContentView(getLayoutInflater().inflate(R.layout.dialog_classify, null));
        this.mContext = context;
        this.mRoomId = room_id;
        this.currentType = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_classify_root).setOnClickListener(this);
        findViewById(R.id.dialog_classify_confirm).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new RoomTagListAdapter());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = OtherUtils.dpToPx(10);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell starts with 10 dp on every side, then the grid's outer edges are
                // zeroed: left for column 0, top for the first row, right for column 2. Position 5
                // (column 2, second row) keeps top 10 dp but gets right 0; position 4 keeps all
                // four.
                outRect.set(padding, padding, padding, padding);

                int position = parent.getChildAdapterPosition(view);
                int column = position % 3;
                if (column == 0) outRect.left = 0;
                if (position < 3) outRect.top = 0;
                if (column == 2) outRect.right = 0;
            }
        });
        initClassifyList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_classify_root:
                dismiss();
                break;
            case R.id.dialog_classify_confirm:
                if (currentType == null) {
                    ToastUtils.getInstance().showToast(mContext.getString(R.string.pls_choose_a_topic));
                } else {
                    changeClassify(currentType);
                }
                break;
        }
    }

    private void initClassifyList() {
        String url = ApiUtils.getApiUserInfo("room_tag_list");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                // Exceptions here are only printed, so if parsing fails the previous list and grid
                // stay as they were.
                RoomTagListBean roomTagListBean = JSON.parseObject(response.toString(), RoomTagListBean.class);
                roomTags.clear();
                roomTags.addAll(roomTagListBean.getRoom_tag_list());
                recyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            Log.w(TAG, "initClassifyList : onErrorResponse: ");
            error.printStackTrace();
        });
        // 5000 ms timeout with up to 3 retries; Volley adds timeout × multiplier on each retry, so
        // 1.0 doubles it every time.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void changeClassify(String tag) {
        // The tag name is percent-encoded before it is appended to the query.
        String param = "&id=" + mRoomId + "&tags=" + Uri.encode(tag);
        String url = ApiUtils.getApiRoomSetTags(param);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            // The success toast and dismiss happen only when showErrorCode returns false for the
            // response; otherwise the dialog stays open so confirm can be pressed again.
            if (!MySingleton.showErrorCode(mContext, response)) {
                ToastUtils.getInstance().showToast(mContext, mContext.getResources().getString(R.string.room_classify_dialog_success));
                dismiss();
            }
        }, error -> {
            Log.w(TAG, "changeClassify : onErrorResponse: ");
            error.printStackTrace();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private class RoomTagListAdapter extends RecyclerView.Adapter<RoomTagViewHolder> {

        /**
         * 7 dp top padding; the bottom padding scales it by 8/7 and truncates, so 21 px on top
         * gives 24 px below.
         */
        private int topBottomPadding = ScreenUtil.dip2px(7);

        @Override
        public RoomTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setPadding(0, topBottomPadding, 0, (int) ((float) topBottomPadding / 7f * 8f));
            checkBox.setMinHeight(0);
            checkBox.setMinWidth(0);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            checkBox.setFocusable(true);
            checkBox.setClickable(true);
            // The position comes from the view tag set in onBindViewHolder, so it follows
            // rebinding. Tapping the selected tag again keeps it selected, with no way to clear
            // the choice, and the full rebind moves the check and bold text to the new tag.
            checkBox.setOnClickListener(v -> {
                int position = (Integer) v.getTag();
                String name = roomTags.get(position).getName();
                if (!name.equals(currentType)) {
                    currentType = name;
                }
                notifyDataSetChanged();
            });
            return new RoomTagViewHolder(checkBox);
        }

        @Override
        public void onBindViewHolder(RoomTagViewHolder holder, int position) {
            RoomTagListBean.RoomTagBean roomTagBean = roomTags.get(position);
            holder.checkBox.setText(roomTagBean.getName());
            holder.checkBox.setBackground(TagUtils.getTagBackgroundDrawable(roomTagBean.getName()));
            holder.checkBox.setTextColor(TagUtils.getTagColors(roomTagBean.getName()));
            holder.checkBox.setTag(position);

            //如果当前标签等于选中的标签，做加粗显示
            if (roomTagBean.getName().equals(currentType)) {
                holder.checkBox.setChecked(true);
                holder.checkBox.getPaint().setFakeBoldText(true);
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.getPaint().setFakeBoldText(false);
            }
        }

        @Override
        public int getItemCount() {
            return roomTags.size();
        }
    }

    private class RoomTagViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        RoomTagViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView;
            // With no button drawable there is no check mark, so the selection shows only through
            // the tag background, text colour and bold face.
            checkBox.setButtonDrawable(null);
            checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
