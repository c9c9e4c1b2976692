package com.pelvonor.chat.modules.social.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.common.view.CircleImageView;

/**
 * Caches the child views of one nearby-list row so binding never repeats findViewById. Any field
 * is null when the inflated layout lacks that id.
 */
public class IndexNearbyViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView civ_avatar;
    public TextView tv_nickname;
    public ImageView iv_voice_room;
    public TextView tv_location;
    public TextView tv_distance_time;

    public ImageView iv_level;
    public LinearLayout ll_gender_box;
    public ImageView iv_gender;
    public TextView tv_age;
    public TextView tv_job;
    public View ll_live_status;
    public TextView tv_status;
    public TextView tv_sign;
    public Button tv_call;
    public ImageView iv_chat;

    /**
     * Every id must exist in the row layout passed in; otherwise the matching field stays null and
     * the first use while binding throws.
     */
    public IndexNearbyViewHolder(View itemView) {
        super(itemView);
        civ_avatar = itemView.findViewById(R.id.civ_avatar);
        tv_nickname = itemView.findViewById(R.id.tv_nickname);
        iv_voice_room = itemView.findViewById(R.id.iv_voice_room);
        tv_location = itemView.findViewById(R.id.tv_location);
        tv_distance_time = itemView.findViewById(R.id.tv_distance_time);

        iv_level = itemView.findViewById(R.id.iv_level);
        ll_gender_box = itemView.findViewById(R.id.ll_gender_box);
        iv_gender = itemView.findViewById(R.id.iv_gender);
        tv_age = itemView.findViewById(R.id.tv_age);
        tv_job = itemView.findViewById(R.id.tv_job);
        // Kept as a plain View, so the layout may use any view type for this id.
        ll_live_status = itemView.findViewById(R.id.ll_live_status);
        tv_status = itemView.findViewById(R.id.tv_status);
        tv_sign = itemView.findViewById(R.id.tv_sign);
        // Declared as a Button despite the tv_ prefix, so the layout element with this id must be
        // a Button or a subclass.
        tv_call = itemView.findViewById(R.id.tv_call);
        iv_chat = itemView.findViewById(R.id.iv_chat);
    }
}
