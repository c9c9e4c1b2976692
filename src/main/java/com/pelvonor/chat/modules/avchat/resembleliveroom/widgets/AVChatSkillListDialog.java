/*
 * A bottom-sheet dialog fragment that lists a user's skills, each paired with a gift, and lets the
 * viewer send that gift or send a skill invite. onCreateDialog reads a starting list, a "uid" and
 * a "name" from the fragment arguments, shows the list at once, then calls getData to reload it
 * from the server. mUid is the shared state behind every request: it defaults to 0, and any method
 * that finds it at 0 sends nothing. The nested adapter keeps a reference to this dialog so that a
 * row's send button can call sendGift, which dismisses the dialog once the server accepts the
 * gift.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.room.model.SkillList;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AVChatSkillListDialog extends AppCompatDialogFragment {
    private Dialog dialog;
    private RecyclerView mRecyclerView;
    private ConstraintLayout mNodataLayout;
    private AVChatSkillListAdapter mAdapter;
    private long mUid;
    private String mName;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The theme argument is 0, so the dialog uses the activity's default dialog theme, and the
        // window settings below replace its look.
        dialog = new Dialog(getActivity(), 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_anchor_performance);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background and zero decor padding let the layout fill the full
            // width, and gravity and the animation style make it slide in from the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.giftDialogAnim);
        }

        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.dialog_recyclerview);
        mNodataLayout = (ConstraintLayout) dialog.findViewById(R.id.no_data_layout);
        // The adapter gets this fragment so its send buttons can call back into sendGift.
        mAdapter = new AVChatSkillListAdapter(AVChatSkillListDialog.this, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // Rows from the caller are shown right away so the dialog is not empty while getData is
        // pending. An empty or missing list is skipped, because addAll on a null list would throw.
        if (getArguments() != null) {
            List<SkillList.SkillListBean> dataList = getArguments().getParcelableArrayList("list");
            if (dataList != null && dataList.size() != 0) {
                mAdapter.addAll(dataList);
            }
            mUid = getArguments().getLong("uid", 0);
            mName = getArguments().getString("name");
        }

        // When no name is passed, the layout's default title text stays.
        if (!TextUtils.isEmpty(mName)) {
            TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
            title.setText(String.format(getActivity().getResources().getString(R.string.setting_performance_name), mName));
        }
        dialog.findViewById(R.id.invite_perfermance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invitePerformance();
            }
        });

        // This must run after the arguments are read, because getData returns early while mUid is
        // still 0.
        getData();

        return dialog;
    }

    private void getData() {
        if (mUid == 0) {
            return;
        }
        String url = ApiUtils.getApiUserInfo("skill_list&uid=" + mUid);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                // The response is parsed only when showErrorCode returns false. The try block
                // keeps a parse failure from reaching the Volley callback.
                if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                    SkillList skillList = JSON.parseObject(jsonObject.toString(), SkillList.class);
                    if (skillList == null || skillList.getSkill_list() == null || skillList.getSkill_list().size() == 0) {
                        mNodataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNodataLayout.setVisibility(View.GONE);
                        // The list is cleared before adding, so the server's result replaces the
                        // rows taken from the arguments instead of being added after them.
                        mAdapter.clear();
                        mAdapter.addAll(skillList.getSkill_list());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, volleyError -> {
        });
        // Volley starts with a 5 s timeout, and with a multiplier of 1.0 each retry doubles it.
        // The three retries therefore wait 10 s, 20 s and 40 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    public void sendGift(String giftId, String skillId) {
        // A missing gift id, a missing skill id or an unset uid sends nothing.
        if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(skillId) || mUid == 0) {
            return;
        }

        // mUid fills to_uid, roomid and created_in_id, and number is always 1. For example, gift
        // "7", skill "3" and uid 42 give
        // "&gift_id=7&created_from=skill&skill_id=3&to_uid=42&roomid=42&number=1&created_in=…&created_in_id=42".
        // The ids are joined without URL encoding.
        String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + giftId + "&created_from=skill" + "&skill_id=" + skillId + "&to_uid=" + mUid + "&roomid=" + mUid + "&number=" + 1 + "&created_in=" + CreateInType.DATING.getValue() + "&created_in_id=" + mUid);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(getActivity(), jsonObject, CreateInType.ROOM_GAME_GIVE_GIFT.getValue(), true)) {
                    GiftChatEntity entity = new GiftChatEntity(CommonChatEntity.UIType.VIDEO, String.valueOf(mUid), jsonObject.toString());
                    if (entity.getGiftModel() != null) {
                        entity.getGiftModel();
                    }
                    // The dialog closes only on a response that showErrorCode accepts. On an error
                    // it stays open, so the user can tap send again.
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> MySingleton.showVolleyError(getContext(), volleyError));
        // Zero retries: a gift request that times out is not sent again by Volley.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    private void invitePerformance() {
        if (mUid == 0) {
            return;
        }
        String url = ApiUtils.getApiRoomSendSkillInvite("&id=" + mUid);
        // The activity is captured here, so the response callback does not depend on the fragment
        // still being attached. requireActivity throws IllegalStateException if the fragment has
        // no activity when the button is tapped.
        Context context = requireActivity();
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, jsonObject -> {
            if (!MySingleton.showErrorCode(context, jsonObject)) {
                ToastUtils.getInstance().showToast(context, context.getString(R.string.performance_invite), 0).show();
            }
        }, volleyError -> {
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * A static nested class, so it holds no hidden reference to the dialog. It uses only the
     * explicit mDialog that it is given.
     */
    public static class AVChatSkillListAdapter extends RecyclerView.Adapter<AVChatSkillListAdapter.ViewHolder> {

        private Context mContext;
        private List<SkillList.SkillListBean> mDatas = new ArrayList<>();

        private AVChatSkillListDialog mDialog;

        public AVChatSkillListAdapter(AVChatSkillListDialog dialog, Context context) {
            this.mContext = context;
            this.mDialog = dialog;
        }

        public void addAll(List<SkillList.SkillListBean> data) {
            // New items are placed after the existing rows. With 3 rows already present and 2
            // added, lastIndex is 3, and the notified range covers positions 3 and 4.
            int lastIndex = this.mDatas.size();
            if (this.mDatas.addAll(data)) {
                notifyItemRangeChanged(lastIndex, data.size());
            }
        }

        public void clear() {
            this.mDatas.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AVChatSkillListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_setting_anchor_performance, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AVChatSkillListAdapter.ViewHolder viewHolder, int position) {
            viewHolder.mPerformanceName.setText(mDatas.get(position).getContent());
            viewHolder.mGiftName.setText(mDatas.get(position).getGift_name());
            viewHolder.mGiftImage.setImageURI(OtherUtils.getFileUrl(mDatas.get(position).getGift_filename()));
            // The gift price is formatted by OtherUtils.format3Num and then inserted into the
            // setting_performance_price string.
            viewHolder.mPrice.setText(String.format(mContext.getResources().getString(R.string.setting_performance_price), OtherUtils.format3Num(mDatas.get(position).getGift_price())));
            viewHolder.mGiftCount.setText(mDatas.get(position).getCount());

            // A new listener is set on each bind, so a recycled holder never keeps the previous
            // row's click target.
            viewHolder.mSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null) {
                        // The lambda captures the bind-time position. If rows move without a
                        // rebind, the tap sends the gift of whatever row held that position.
                        mDialog.sendGift(mDatas.get(position).getGift_id(), mDatas.get(position).getSkill_id());
                    }
                }
            });
        }

        public void deleteItem(int index) {
            // An index at or past the end is ignored but still triggers a full refresh. A negative
            // index passes this check, and remove then throws.
            if (this.mDatas.size() > index) {
                this.mDatas.remove(index);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * The holder looks up each row view once when it is created, so binding does no
         * findViewById calls.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mPerformanceName;
            private TextView mSend;
            private TextView mGiftName;
            private SimpleDraweeView mGiftImage;
            private TextView mPrice;
            private TextView mGiftCount;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.mPerformanceName = itemView.findViewById(R.id.item_name);
                this.mSend = itemView.findViewById(R.id.item_send);
                this.mGiftName = itemView.findViewById(R.id.item_gift_name);
                this.mGiftImage = itemView.findViewById(R.id.item_gift_image);
                this.mPrice = itemView.findViewById(R.id.item_gift_price);
                this.mGiftCount = itemView.findViewById(R.id.gift_count);
            }
        }
    }
}
