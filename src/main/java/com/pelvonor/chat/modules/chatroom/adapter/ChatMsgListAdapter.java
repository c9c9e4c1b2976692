/*
 * Binds room ChatEntity objects to item_chatmsg rows. Each row gets the normal bubble or a
 * guard-level bubble, then text from the entity's getSpannableString. Room system messages with a
 * picture start blank, and setText fills them when OtherUtils finishes loading; the tag on
 * tv_content ties that late result to the entity the row still shows, so a reused row is not
 * overwritten. setData only copies the list, so the caller must notify afterwards, and taps open
 * user cards only once setLiveRoomPresenter has been called.
 */
package com.pelvonor.chat.modules.chatroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomSystemEntity;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a live or voice room (item_chatmsg): each message's own styled text on a
 * bubble, a guard's bubble in the colour of its guard level. A system message with a picture is
 * drawn once its picture has loaded. Tapping a user's message opens that user's card in the room.
 */
public class ChatMsgListAdapter extends RecyclerView.Adapter<ChatMsgListAdapter.ViewHolder> {

    private final Context context;
    /**
     * A copy made by setData, so later changes to the caller's list reach the adapter only on the
     * next setData.
     */
    private List<ChatEntity> listMessage = new ArrayList<>();
    /**
     * May stay null, in which case taps do nothing.
     */
    private ARoomPresenter roomPresenter;

    public ChatMsgListAdapter(Context context) {
        this.context = context;
    }

    public void setLiveRoomPresenter(ARoomPresenter roomPresenter) {
        this.roomPresenter = roomPresenter;
    }

    /**
     * Shows a copy of list; the caller notifies the change.
     */
    public void setData(List<ChatEntity> list) {
        listMessage = new ArrayList<>(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the layout attributes on the root of item_chatmsg are not applied.
        return new ViewHolder(View.inflate(context, R.layout.item_chatmsg, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChatEntity chatEntity = listMessage.get(position);
        // Reset first because rows are reused; otherwise a guard bubble from an earlier message
        // would stay.
        holder.iv_msg_bg.setBackgroundResource(R.drawable.shape_room_msg_bg_qp_normal);
        Ward_data ward_data = chatEntity.getWard_data();
        // A null, empty or "0" level keeps the normal bubble; for example, level "3" uses
        // ImageRes.getWardMsgBg("3").
        if (ward_data != null && !TextUtils.isEmpty(ward_data.getLevel()) && !TextUtils.equals("0", ward_data.getLevel())) {
            holder.iv_msg_bg.setBackgroundResource(ImageRes.getWardMsgBg(ward_data.getLevel()));
        }
        try {
            // Both the type key and the class must match; a RoomSystemEntity with another type
            // takes the plain path.
            if (MsgTypeEnum.ROOM_SYS_MSG.getKey().equalsIgnoreCase(chatEntity.getType()) && chatEntity instanceof RoomSystemEntity) {
                final RoomSystemEntity system = (RoomSystemEntity) chatEntity;
                // Tagged before the load starts, so setText can tell whether this row still shows
                // this message.
                holder.tv_content.setTag(system);
                if (system.existImg()) {
                    // Cleared so a reused row does not show its old text while the picture loads.
                    holder.tv_content.setText("");
                    OtherUtils.loadImage(context, system.getImgUrl(), null, new LoadImgListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            // A failed picture still shows the message, without the image.
                            setText(holder, system, null);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            setText(holder, system, loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                } else {
                    setText(holder, system, null);
                }
            } else {
                // Replacing the tag makes a pending load for a system message that this row showed
                // earlier find a different tag and do nothing.
                holder.tv_content.setTag(chatEntity);
                CharSequence text = chatEntity.getSpannableString(context);
                holder.tv_content.setText(text == null ? "" : text);
            }
        } catch (Exception e) {
            // A failure is logged; the colour and the tap handler below are still set.
            e.printStackTrace();
        }
        // getTextColor gives a colour resource id, resolved here.
        holder.tv_content.setTextColor(context.getResources().getColor(chatEntity.getTextColor()));
        // Link spans in the text become tappable.
        holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_content.setOnClickListener(v -> {
            // Only entities with a positive uid open a card.
            if (chatEntity.getUid() > 0 && roomPresenter != null && roomPresenter.getWidgetsHelper() != null) {
                roomPresenter.getWidgetsHelper().showUserInfoPopWindow(String.valueOf(chatEntity.getUid()),
                        chatEntity.getSenderName(), chatEntity.getAvatar());
            }
        });
    }

    /** Only while the row still shows the same system message (the picture loads late). */
    private void setText(ViewHolder holder, RoomSystemEntity system, Bitmap image) {
        // Identity comparison: a load that finishes after the row was rebound to another entity is
        // ignored.
        if (holder.tv_content.getTag() != system) {
            return;
        }
        CharSequence text = system.getSpannableString(context, image);
        holder.tv_content.setText(text == null ? "" : text);
    }

    @Override
    public int getItemCount() {
        // Guards against setData having been skipped; otherwise the count is the copied list's
        // size.
        return listMessage == null ? 0 : listMessage.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_msg_bg;
        private final TextView tv_content;

        ViewHolder(View itemView) {
            super(itemView);
            iv_msg_bg = itemView.findViewById(R.id.iv_msg_bg);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
