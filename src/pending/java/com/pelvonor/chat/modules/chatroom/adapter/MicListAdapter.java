/*
 * A RecyclerView adapter that lists the users waiting for a mic, showing each one's nickname and
 * avatar. A tap on a row's operation button switches the room's mic mode through RoomController's
 * room manager, then approves that user's mic request through the base room helper. The list is
 * held by reference, so the caller refreshes the view after replacing it.
 */
package com.pelvonor.chat.modules.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class MicListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TalkUserList.TalkUser> want_talk_list;
    private LiveRoomPresenter liveRoomPresenter;

    public MicListAdapter(Context context) {
        this.context = context;
    }

    public void setLiveRoomPresenter(LiveRoomPresenter liveRoomPresenter) {
        this.liveRoomPresenter = liveRoomPresenter;
    }

    /**
     * Stores the caller's list as given and sends no change notification, so the caller must call
     * a notify method afterwards.
     */
    public void setData(List<TalkUserList.TalkUser> want_talk_list) {
        this.want_talk_list = want_talk_list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false leaves attaching to the RecyclerView, while the parent still supplies
        // layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_room_mic_order_list, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Binding only happens when getItemCount is positive, which needs a non-null list, so i is
        // within the list here.
        TalkUserList.TalkUser talkUser = want_talk_list.get(i);

        holder.textView_name.setText(talkUser.getNickname());

        holder.SimpleDraweeView_avatar.setImageURI(OtherUtils.getFileUrl(talkUser.getAvatar()));
    }

    @Override
    public int getItemCount() {
        return want_talk_list == null ? 0 : want_talk_list.size();
    }


    /**
     * Being an inner class, it reads the adapter's current want_talk_list at click time, which is
     * the list from the latest setData.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView SimpleDraweeView_avatar;
        public TextView textView_name;
        public TextView textView_opera;

        public ViewHolder(View itemView) {
            super(itemView);

            SimpleDraweeView_avatar = itemView.findViewById(R.id.SimpleDraweeView_avatar);
            textView_name = itemView.findViewById(R.id.textView_name);
            textView_opera = itemView.findViewById(R.id.textView_opera);
            // The listener is built with 1000, and the click work lives in onNoDoubleClick, not in
            // onClick.
            textView_opera.setOnClickListener(new NoDoubleClickListener(1000) {
                @Override
                public void onNoDoubleClick(View v) {
                    switch (v.getId()) {
                        case R.id.textView_opera:
                            // NO_POSITION means the holder is not bound to a current item. The
                            // current adapter position is checked against the list's size.
                            int adapterPosition = getAdapterPosition();
                            // Example: if a new list of 2 items replaces one of 3 before the rows
                            // are rebound, a tap on the old third row gives position 2, which
                            // fails the size check and does nothing.
                            if(adapterPosition != RecyclerView.NO_POSITION && adapterPosition < want_talk_list.size()){
                                TalkUserList.TalkUser talkUser = want_talk_list.get(adapterPosition);
                                // The mic mode is switched first, and only then is the request
                                // approved for this user's id.
                                RoomController.getInstance().getRoomManager().switchMicMod();
                                RoomController.getInstance().getBaseRoomHelper().agreeUserMic(talkUser.getId());
                            }
                            break;
                    }
                }
            });

        }
    }
}
