package com.pelvonor.chat.modules.social.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.common.view.CircleImageView;

/**
 * Caches the child views of one voice-room row for reuse across binds.
 */
public class IndexVoiceRoomViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView civ_avatar;
    public TextView tv_room_title;
    public ImageView iv_room_lock;
    public TextView tv_online_count;
    /**
     * Typed as View, so any clickable element with this id works.
     */
    public View btn_room;

    /**
     * Ids that are missing from the layout leave their fields null.
     */
    public IndexVoiceRoomViewHolder(View itemView) {
        super(itemView);
        civ_avatar = itemView.findViewById(R.id.civ_avatar);
        tv_room_title = itemView.findViewById(R.id.tv_room_title);
        iv_room_lock = itemView.findViewById(R.id.iv_room_lock);
        tv_online_count = itemView.findViewById(R.id.tv_online_count);
        btn_room = itemView.findViewById(R.id.btn_room);
    }
}
