/*
 * RecyclerView adapter that lists room users. Each row shows the user's avatar, nickname and a
 * ward icon. The ward icon appears only when the ward level is present and not "0".
 */
package com.pelvonor.chat.modules.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomKeeperAdapter extends RecyclerView.Adapter {

    /**
     * The empty list is replaced by the constructor's argument, which may be null.
     */
    private List<User> mData = new ArrayList<>();
    private final Context mContext;

    public RoomKeeperAdapter(Context context, List<User> data) {
        this.mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomKeeperAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_keeper_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder keeperHolder= (ViewHolder) holder;
        User user = mData.get(position);
        keeperHolder.civ_avatar.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
        keeperHolder.tv_name.setText(user.getNickname());
        // The icon is hidden and cleared before the check, so a recycled row without a ward does
        // not show the previous row's icon.
        keeperHolder.iv_protect_icon.setVisibility(View.GONE);
        keeperHolder.iv_protect_icon.setImageResource(R.color.transparent);
        // The check against "0" ignores case, and a null ward or level also leaves the icon
        // hidden.
        if (user.getWard_data() != null && user.getWard_data().getLevel() != null && !"0".equalsIgnoreCase(user.getWard_data().getLevel())) {
            keeperHolder.iv_protect_icon.setImageResource(ImageRes.getVoiceWardLevel(user.getWard_data().getLevel()));
            keeperHolder.iv_protect_icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public SimpleDraweeView civ_avatar;
        public TextView tv_name;
        public ImageView iv_protect_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            civ_avatar = itemView.findViewById(R.id.civ_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_protect_icon = itemView.findViewById(R.id.iv_protect_icon);
        }
    }
}
