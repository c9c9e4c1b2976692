/*
 * Binds a growing list of User records to rows of the contact_list_item layout, and each row's
 * behaviour depends on what kind of Context hosts the adapter. Callers add pages through addAll
 * and reset the list with clear; getItemCount, getItem and the bind step all read that one backing
 * list. Inside ProtectChooseFriendActivity, each row shows a protect button that hands the user
 * back to that activity. Elsewhere, tapping a row opens the user's homepage, and an in-room label
 * can start that user's voice room through the shared RoomController.
 */
package com.pelvonor.chat.modules.fav.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.protect.ProtectChooseFriendActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHoder> {
    private Context context;
    private List<User> mDatas = new ArrayList<>();

    public FansAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<User> users) {
        // The old size is the index where the new rows begin: with 10 rows held and 5 users added,
        // the inserted range starts at 10 and has a count of 5.
        int startPosition = mDatas.size();
        // ArrayList.addAll returns false for an empty list, so no zero-length range is notified.
        if (mDatas.addAll(users)) {
            notifyItemRangeInserted(startPosition, users.size());
        }
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public User getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(View.inflate(context, R.layout.contact_list_item, null));
    }

    @Override
    public void onBindViewHolder(final ViewHoder hoder, final int position) {
        hoder.mTv_item_onetoone_rv_nick3.setText(getItem(position).getNickname());
        hoder.sign.setText(getItem(position).getSign());
        hoder.mIv_item_onttoone_rv_avetor3.setImageURI(OtherUtils.getFileUrl(getItem(position).getAvatar()));

        // The badge is hidden first because holders are recycled. A user with no vip_data or no
        // level would otherwise keep the badge of whoever this holder showed before.
        hoder.iv_vip_level.setVisibility(View.GONE);
        if (getItem(position).getVip_data() != null) {
            if (getItem(position).getVip_data().getLevel() != null) {
                String vip_level = getItem(position).getVip_data().getLevel();
                // Level "0" leaves the badge hidden; any other level string is turned into a
                // drawable by ImageRes.getVipLevel.
                if (!"0".equalsIgnoreCase(vip_level)) {
                    hoder.iv_vip_level.setImageResource(ImageRes.getVipLevel(vip_level));
                    hoder.iv_vip_level.setVisibility(View.VISIBLE);
                } else {
                    hoder.iv_vip_level.setVisibility(View.GONE);
                }
            }
        }

        hoder.genderAgeView.setGenderAge(String.valueOf(getItem(position).getGender()), String.valueOf(getItem(position).getAge()), 1);

        // A row tap does nothing inside the protect picker. Everywhere else the Context is cast to
        // Activity, so the host must be an Activity to receive the result for request code 1.
        hoder.itemView.setOnClickListener((View v) -> {
            if (!(context instanceof ProtectChooseFriendActivity)) {
                Intent intent = new Intent(context, HomepageActivity.class);
                intent.putExtra("uid", mDatas.get(position).getUid());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        // In the protect picker the in-room label is always hidden. The protect button passes the
        // uid as a string, plus the nickname and avatar, to the host's chooseFriend.
        if (context instanceof ProtectChooseFriendActivity) {
            hoder.tv_in_room.setVisibility(View.GONE);
            hoder.tv_protect_ta.setOnClickListener((View view) -> {
                ((ProtectChooseFriendActivity) context)
                        .chooseFriend(String.valueOf(getItem(position).getUid()), getItem(position).getNickname(), getItem(position).getAvatar());
            });
            hoder.tv_protect_ta.setVisibility(View.VISIBLE);
        } else {
            hoder.tv_protect_ta.setVisibility(View.GONE);
            // The label shows only when in_room is non-null, non-empty and not "0"; each of the
            // other cases hides it.
            if (mDatas.get(position).getIn_room() != null && !mDatas.get(position).getIn_room().isEmpty()) {
                hoder.tv_in_room.setText(mDatas.get(position).getIn_room_text());
                hoder.tv_in_room.setVisibility("0".equalsIgnoreCase(mDatas.get(position).getIn_room()) ? View.GONE : View.VISIBLE);
            } else {
                hoder.tv_in_room.setVisibility(View.GONE);
            }
            // Both covers are stored on the RoomController singleton before startVoiceRoom is
            // called. in_room is parsed with Long.valueOf and turned back into text, so "0042"
            // becomes "42". A value that is not a whole number throws NumberFormatException here.
            hoder.tv_in_room.setOnClickListener(view -> {
                RoomController.getInstance().setRoom_cover(mDatas.get(position).getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(mDatas.get(position).getRoom_enter_cover());
                RoomController.getInstance().startVoiceRoom(context, String.valueOf(Long.valueOf(mDatas.get(position).getIn_room())));
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up each child view once per inflated row, so that binds can reuse the references
     * without calling findViewById again.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mIv_item_onttoone_rv_avetor3;
        private TextView mTv_item_onetoone_rv_nick3, sign;
        private TextView tv_in_room;
        private TextView tv_protect_ta;
        private GenderAgeView genderAgeView;
        private ImageView iv_vip_level;

        public ViewHoder(View itemView) {
            super(itemView);
            mIv_item_onttoone_rv_avetor3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_onttoone_rv_avetor3);
            mTv_item_onetoone_rv_nick3 = (TextView) itemView.findViewById(R.id.tv_item_onetoone_rv_nick3);
            sign = (TextView) itemView.findViewById(R.id.sign);
            genderAgeView = (GenderAgeView) itemView.findViewById(R.id.genderAgeView);
            iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            tv_in_room = (TextView) itemView.findViewById(R.id.tv_in_room);
            tv_protect_ta = (TextView) itemView.findViewById(R.id.tv_protect_ta);
        }
    }
}
