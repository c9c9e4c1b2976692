/*
 * RecyclerView adapter that shows a room's audience members from a list the caller owns. addAll
 * and clear change that same list and report the change to the RecyclerView. Binding a row sets
 * the avatar, a wealth-level icon, a VIP icon and either a ward icon or a fan-club icon. Each
 * holder records its bound position so that clicks and long clicks pass that index to the
 * registered listener.
 */
package com.pelvonor.chat.modules.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMemberList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class AudienceAdapter extends RecyclerView.Adapter {
    private static final String TAG = "AudienceAdapter";
    private Context context;
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * The caller's list itself, not a copy, so changes made here are visible to the caller.
     */
    private List<ChatRoomMemberList.ChatRoomMember> list;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public AudienceAdapter(Context context, List<ChatRoomMemberList.ChatRoomMember> dates) {
        this.list = dates;
        this.context = context;
    }

    public void addAll(List<ChatRoomMemberList.ChatRoomMember> list) {
        // Example: with 5 items, adding 3 calls notifyItemRangeInserted(5, 3). If addAll returns
        // false, no notification is sent.
        int size = this.list.size();
        if (this.list.addAll(list)) {
            notifyItemRangeInserted(size, list.size());
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(LayoutInflater.from(context).inflate(R.layout.room_audience_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PersonViewHolder personViewHolder = (PersonViewHolder) holder;
        // Updated on every bind, so a recycled holder reports the row it shows now.
        personViewHolder.position = position;
        ChatRoomMemberList.ChatRoomMember member = list.get(position);
        String picture_url = member.getAvatar();
        // For the signed-in user, the locally stored avatar replaces the one in the member data.
        if (member.getId() == PreferenceManager.getInstance().getUserId()) {
            picture_url = PreferenceManager.getInstance().getUserAvatar();
        }
        // The image is reloaded only when the tag under image_id is missing or differs from the
        // URL, ignoring case.
        if(personViewHolder.headImageView.getTag(R.id.image_id) == null || !((String) personViewHolder.headImageView.getTag(R.id.image_id)).equalsIgnoreCase(picture_url)){
            personViewHolder.headImageView.setImageURI(OtherUtils.getFileUrl(picture_url));
        }
        int wealth_level=member.getWealth_level();
        // The level is capped at the last index. Example: with 30 icons, level 45 uses index 29.
        personViewHolder.levelImageView.setImageResource(ImageRes.imageWealthRes[Math.min(wealth_level,ImageRes.imageWealthRes.length-1)]);
        // With no VIP data or no VIP level the icon is hidden.
        if (member.getVip_data() != null && member.getVip_data().getLevel() != null) {
            showVipLevel(personViewHolder.iv_vip_level, member.getVip_data().getLevel());
        } else {
            personViewHolder.iv_vip_level.setVisibility(View.GONE);
        }
        // A ward level other than "0" takes priority over the club level. Each branch sets the
        // visibility of both views, so a recycled row never keeps an icon from an earlier row.
        if(member.getWard_data() != null && member.getWard_data().getLevel() != null && !"0".equals(member.getWard_data().getLevel())){  //设置守护
            personViewHolder.iv_protect_level.setImageResource(ImageRes.getLiveRoomAudienceListWardRes(member.getWard_data().getLevel()));
            personViewHolder.iv_protect_level.setVisibility(View.VISIBLE);
            personViewHolder.iv_club_level.setVisibility(View.GONE);
        }
        else if (member.getClub_level() > 0) {//设置粉丝团等级
            personViewHolder.iv_club_level.setImageResource(ImageRes.getFansGroupIcon(member.getClub_level()));
            personViewHolder.iv_club_level.setVisibility(View.VISIBLE);
            personViewHolder.iv_protect_level.setVisibility(View.GONE);
        }
        else {
            personViewHolder.iv_protect_level.setVisibility(View.GONE);
            personViewHolder.iv_club_level.setVisibility(View.GONE);
        }
    }

    /**
     * A null level leaves visibility unchanged. "0" hides the icon, and any other level shows its
     * resource.
     */
    private void showVipLevel(ImageView iv_vip_level, String level) {
        if (level != null) {
            if (!"0".equalsIgnoreCase(level)) {
                iv_vip_level.setImageResource(ImageRes.getVipLevel(level));
                iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                iv_vip_level.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public int position;
        public View rootView;
        public SimpleDraweeView headImageView;
        public ImageView levelImageView;
        public ImageView iv_vip_level;
        public ImageView iv_protect_level;
        public ImageView iv_club_level;

        public PersonViewHolder(View itemView) {
            super(itemView);
            headImageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView_header);
            levelImageView = (ImageView) itemView.findViewById(R.id.imageView_level);
            iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            iv_protect_level = (ImageView) itemView.findViewById(R.id.iv_protect_level);
            iv_club_level = itemView.findViewById(R.id.iv_club_level);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            // Without a listener the long click is not consumed.
            return false;
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
        boolean onItemLongClick(int position);
    }

}
