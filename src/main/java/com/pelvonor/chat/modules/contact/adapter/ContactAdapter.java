/*
 * Binds a list of User records to contact rows. The fragment appends pages with addAll and empties
 * the list with clear. Each bound row shows nickname, sign, avatar, VIP badge and gender/age. How
 * a row behaves depends on the hosting context. Inside ProtectChooseFriendActivity each row shows
 * a protect button that calls chooseFriend, and tapping the row does nothing. Elsewhere tapping
 * the row opens HomepageActivity, and an in-room label, when present, starts a voice room.
 */
package com.pelvonor.chat.modules.contact.adapter;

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
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.protect.ProtectChooseFriendActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHoder> {
    private Context context;
    /**
     * The only store of rows. getItem and getItemCount read from it.
     */
    private List<User> mDatas = new ArrayList<>();
    /**
     * Holds only the row view inflated most recently.
     */
    private View mView;

    public ContactAdapter(Context context) {
        this.context = context;
    }

    /**
     * With 10 rows and 5 new ones, this notifies an insert at 10 of 5 rows. An empty list makes
     * addAll return false, so nothing is notified.
     */
    public void addAll(List<User> datas) {
        int positionStart = mDatas.size();
        if (mDatas.addAll(datas)) {
            notifyItemRangeInserted(positionStart, datas.size());
        }
    }

    /**
     * Notifies a full change even when the list was already empty.
     */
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
        // Inflated with no parent, so the row's root layout params from XML are not applied.
        mView = View.inflate(context, R.layout.contact_list_item, null);
        return new ViewHoder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.mTv_item_onetoone_rv_nick3.setText(getItem(position).getNickname());
        holder.sign.setText(getItem(position).getSign());
        holder.mIv_item_onttoone_rv_avetor3.setImageURI(OtherUtils.getFileUrl(getItem(position).getAvatar()));

        Vip_data vip_data = getItem(position).getVip_data();
        // The badge shows only when a level exists and is not "0". Its image comes from ImageRes.
        if (vip_data != null && getItem(position).getVip_data().getLevel() != null) {
            if (!"0".equalsIgnoreCase(getItem(position).getVip_data().getLevel())) {
                holder.iv_vip_level.setImageResource(ImageRes.getVipLevel(getItem(position).getVip_data().getLevel()));
                holder.iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip_level.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip_level.setVisibility(View.GONE);
        }
        holder.genderAgeView.setGenderAge(String.valueOf(getItem(position).getGender()), String.valueOf(getItem(position).getAge()), 1);

        // Each bind replaces the listener, which uses the position captured at this bind. Request
        // code 1 goes to the host activity, which must be an Activity.
        holder.itemView.setOnClickListener(v -> {
            if (!(context instanceof ProtectChooseFriendActivity)) {
                Intent intent = new Intent(context, HomepageActivity.class);
                intent.putExtra("uid", mDatas.get(position).getUid());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        // In picker mode the in-room label is always hidden, and the protect button sends uid,
        // nickname and avatar.
        if (context instanceof ProtectChooseFriendActivity) {
            holder.tv_in_room.setVisibility(View.GONE);
            holder.tv_protect_ta.setOnClickListener(v ->
                    ((ProtectChooseFriendActivity) context).chooseFriend(String.valueOf(getItem(position).getUid()), getItem(position).getNickname(), getItem(position).getAvatar()));
            holder.tv_protect_ta.setVisibility(View.VISIBLE);
        } else {
            holder.tv_protect_ta.setVisibility(View.GONE);
            // The label shows only when in_room is non-empty and not "0". Its text comes from
            // in_room_text.
            if (mDatas.get(position).getIn_room() != null && !mDatas.get(position).getIn_room().isEmpty()) {
                holder.tv_in_room.setText(mDatas.get(position).getIn_room_text());
                holder.tv_in_room.setVisibility("0".equalsIgnoreCase(mDatas.get(position).getIn_room()) ? View.GONE : View.VISIBLE);
            } else {
                holder.tv_in_room.setVisibility(View.GONE);
            }
            // The covers are set on RoomController before the room starts. in_room goes through
            // Long.valueOf, which throws on a non-numeric value and turns "007" into "7".
            holder.tv_in_room.setOnClickListener(v -> {
                RoomController.getInstance().setRoom_cover(mDatas.get(position).getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(mDatas.get(position).getRoom_enter_cover());
                RoomController.getInstance().startVoiceRoom(context, Long.valueOf(mDatas.get(position).getIn_room()) + "");
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mIv_item_onttoone_rv_avetor3;
        private TextView mTv_item_onetoone_rv_nick3;
        private TextView sign;
        private GenderAgeView genderAgeView;
        private ImageView iv_vip_level;
        private TextView tv_in_room;
        private TextView tv_protect_ta;


        public ViewHoder(View view) {
            super(view);
            mIv_item_onttoone_rv_avetor3 = (SimpleDraweeView) view.findViewById(R.id.iv_item_onttoone_rv_avetor3);
            mTv_item_onetoone_rv_nick3 = (TextView) view.findViewById(R.id.tv_item_onetoone_rv_nick3);
            sign = view.findViewById(R.id.sign);
            genderAgeView = itemView.findViewById(R.id.genderAgeView);
            iv_vip_level = itemView.findViewById(R.id.iv_vip_level);
            tv_in_room = itemView.findViewById(R.id.tv_in_room);
            tv_protect_ta = itemView.findViewById(R.id.tv_protect_ta);
        }
    }
}
