package com.pelvonor.chat.modules.chatroom.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the voice-room mic seats, showing occupied seats first and empty "add" seats
 * after them.
 */
public class RoomVoiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TalkUserList.TalkUser> talk_list = new ArrayList<>();

    public RoomVoiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds every seat, so the users show in order.
     */
    public void setTalkList(List<TalkUserList.TalkUser> talk_list) {
        this.talk_list = talk_list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.room_voice_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // Positions past the end of the list are empty seats, so fewer than 8 users still fills
        // the grid; users beyond index 7 are never shown.
        if (talk_list.size() > position) {

            TalkUserList.TalkUser talkUser = talk_list.get(position);

            viewHolder.tv_mic.setText(talkUser.getNickname());
            // Falls back to the default avatar drawable when the user's avatar cannot be shown.
            OtherUtils.displayImage(context, talkUser.getAvatar(), viewHolder.civ_avatar, R.drawable.touxiang_nan);

        } else {

            // Empty seat: no name, show the "add" icon
            viewHolder.tv_mic.setText("");
            OtherUtils.displayDrawable(context, viewHolder.civ_avatar, R.drawable.icon_yyl_add);

        }

    }

    // Fixed number of mic seats, occupied or not
    @Override
    public int getItemCount() {
        // Must stay a multiple of the grid's 4 columns to give two full rows.
        return 8;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_mic;
        public CircleImageView civ_avatar;

        public ViewHolder(View view) {

            super(view);
            civ_avatar = view.findViewById(R.id.civ_mic);
            tv_mic = view.findViewById(R.id.tv_mic);

        }

    }

}
