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
 * Row holder for the nearby list; it has no voice-room or live-status views, unlike
 * IndexNearbyViewHolder.
 */
public class NearbyViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView civ_avatar;
    public TextView tv_name;
    public TextView tv_location;
    public TextView tv_distance_time;
    public ImageView iv_level;
    public LinearLayout ll_gender_box;
    public ImageView iv_gender;
    public TextView tv_age;
    public TextView tv_job;
    public TextView tv_status;
    public TextView tv_sign;
    public Button tv_call;
    public ImageView iv_chat;

    /**
     * Each field is null if its id is absent from the inflated layout.
     */
    public NearbyViewHolder(View itemView) {
        super(itemView);
        civ_avatar = itemView.findViewById(R.id.civ_avatar);
        // The nickname view comes from textView_nickname, not tv_nickname, so the layout used here
        // must carry that id.
        tv_name = itemView.findViewById(R.id.textView_nickname);
        tv_location = itemView.findViewById(R.id.tv_location);
        tv_distance_time = itemView.findViewById(R.id.tv_distance_time);
        iv_level = itemView.findViewById(R.id.iv_level);
        ll_gender_box = itemView.findViewById(R.id.ll_gender_box);
        iv_gender = itemView.findViewById(R.id.iv_gender);
        tv_age = itemView.findViewById(R.id.tv_age);
        tv_job = itemView.findViewById(R.id.tv_job);
        tv_status = itemView.findViewById(R.id.tv_status);
        tv_sign = itemView.findViewById(R.id.tv_sign);
        // Must be a Button in the layout; the field type enforces it on assignment.
        tv_call = itemView.findViewById(R.id.tv_call);
        iv_chat = itemView.findViewById(R.id.iv_chat);
    }
}
