/*
 * Shows a list of users as rows with nickname, sign, avatar, VIP badge, a gender and age box, and
 * an optional in-room button. The list only grows through addAll, which skips users already
 * present and reports just the appended range; clear empties it and redraws everything. Each bind
 * reads the User at the bound position and wires two clicks. The row opens HomepageActivity for a
 * result with request code 1, unless the context is a ProtectChooseFriendActivity. The right-hand
 * layout passes the user's covers to RoomController and starts the voice room named by the user's
 * in-room value.
 */
package com.pelvonor.chat.modules.live.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.protect.ProtectChooseFriendActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHoder> {

    /**
     * Backing list for every row. It is filled only by addAll and indexed directly by adapter
     * position.
     */
    private List<User> mDatas = new ArrayList<>();
    private Context context;

    public FavAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the first occurrence of each user by List.contains (equals), including repeats inside
     * the incoming list. Example: with 3 rows and 4 incoming users, one already present, 3 are
     * appended and notifyItemRangeInserted(3, 3) fires. If nothing new is added, no notification
     * is sent. The size only grows here, so the difference is never negative.
     */
    public void addAll(List<User> users) {
        int old = mDatas.size();
        for (User user : users) {
            if (!mDatas.contains(user)) {
                mDatas.add(user);
            }
        }
        if (old != mDatas.size()) {
            notifyItemRangeInserted(old, Math.abs(mDatas.size() - old));
        }
    }

    /**
     * Every row disappears, so a full data-set refresh is used rather than a range removal.
     */
    public void clear() {
        if (mDatas != null)
            mDatas.clear();
        notifyDataSetChanged();
    }


    public User getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {
        holder.mTv_item_onetoone_rv_nick3.setText(getItem(position).getNickname());
        holder.sign.setText(getItem(position).getSign());
        // Resets the avatar to the default drawable before displayImage, so a recycled holder does
        // not keep showing the previous user's picture.
        holder.mIv_item_onttoone_rv_avetor3.setImageDrawable(context.getResources().getDrawable(R.drawable.image_default));
        OtherUtils.displayImage(context, getItem(position).getAvatar(), holder.mIv_item_onttoone_rv_avetor3);
        //VIP等级
        if (getItem(position).getVip_data() != null && getItem(position).getVip_data().getLevel() != null) {
            // A level of "0" hides the badge; any other level is mapped to a drawable through
            // ImageRes.getVipLevel. Both branches set visibility because holders are reused
            // between users.
            if (!"0".equalsIgnoreCase(getItem(position).getVip_data().getLevel())) {
                holder.iv_vip_level.setImageResource(ImageRes.getVipLevel(getItem(position).getVip_data().getLevel()));
                holder.iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip_level.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip_level.setVisibility(View.GONE);
        }
        // Only gender 2 gets the girl styling. Every other value, including 0 or 1, falls to the
        // boy styling.
        if (getItem(position).getGender() == 2) {
            holder.dynamic_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_girl_bg);
            holder.dynamic_gender.setImageResource(R.drawable.dynamic_wumon);
        } else {
            holder.dynamic_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_boy_bg);
            holder.dynamic_gender.setImageResource(R.drawable.dynamic_man);
        }
        holder.dynamic_age.setText(String.valueOf(getItem(position).getAge()));

        // Fades the avatar in from transparent over 500 ms on every bind, rebinds included.
        ObjectAnimator.ofFloat(holder.mIv_item_onttoone_rv_avetor3, "alpha", 0, 1).setDuration(500).start();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside ProtectChooseFriendActivity a row click does nothing. Elsewhere the
                // context is cast to Activity to start the homepage for a result. The listener
                // uses the position captured at bind time.
                if (!(context instanceof ProtectChooseFriendActivity)) {
                    Intent mIntent = new Intent(context, HomepageActivity.class);
                    mIntent.putExtra("uid", mDatas.get(position).getUid());
                    ((Activity) context).startActivityForResult(mIntent, 1);
                }
            }
        });
        // A null or empty in-room value hides the room button, and so does "0". Any other value
        // shows the in-room text and the button.
        if (mDatas.get(position).getIn_room() != null && !mDatas.get(position).getIn_room().isEmpty()) {
            holder.tv_in_room.setText(mDatas.get(position).getIn_room_text());
            holder.rl_right_layout.setVisibility("0".equalsIgnoreCase(mDatas.get(position).getIn_room()) ? View.GONE : View.VISIBLE);
        } else {
            holder.rl_right_layout.setVisibility(View.GONE);
        }

        holder.rl_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomController.getInstance().setRoom_cover(mDatas.get(position).getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(mDatas.get(position).getRoom_enter_cover());
                // The in-room value is parsed as a Long and turned back into a string, so "0012"
                // becomes "12". A non-numeric value throws NumberFormatException.
                RoomController.getInstance().startVoiceRoom(context, String.valueOf(Long.valueOf(mDatas.get(position).getIn_room())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {
        private CircleImageView mIv_item_onttoone_rv_avetor3;
        private TextView mTv_item_onetoone_rv_nick3;
        private TextView sign;
        private LinearLayout dynamic_gender_box;
        private TextView dynamic_age;
        private ImageView dynamic_gender;
        private ImageView iv_vip_level;
        private TextView tv_in_room;
        private LinearLayout rl_right_layout;

        public ViewHoder(View itemView) {
            super(itemView);
            this.mIv_item_onttoone_rv_avetor3 = (CircleImageView) itemView.findViewById(R.id.iv_item_onttoone_rv_avetor3);
            this.mTv_item_onetoone_rv_nick3 = (TextView) itemView.findViewById(R.id.tv_item_onetoone_rv_nick3);
            this.sign = (TextView) itemView.findViewById(R.id.sign);
            this.dynamic_gender_box = (LinearLayout) itemView.findViewById(R.id.dynamic_gender_box);
            this.dynamic_age = (TextView) itemView.findViewById(R.id.dynamic_age);
            this.dynamic_gender = (ImageView) itemView.findViewById(R.id.dynamic_gender);
            this.iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            this.tv_in_room = (TextView) itemView.findViewById(R.id.tv_in_room);
            this.rl_right_layout = (LinearLayout) itemView.findViewById(R.id.rl_right_layout);
        }
    }

}
