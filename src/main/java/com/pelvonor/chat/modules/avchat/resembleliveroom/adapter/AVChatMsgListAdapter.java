/*
 * Binds chat messages to the rows of a RecyclerView. Each row shows one ChatEntity as styled text
 * in tv_content, over a background chosen from its Ward_data level. setData replaces the held list
 * with a copy. onBindViewHolder picks the background, then builds the text according to the
 * message type, loading an image first for system messages that have one. Item ids are positions,
 * so they follow position rather than message identity.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.adapter;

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
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;

import java.util.ArrayList;
import java.util.List;

public class AVChatMsgListAdapter extends RecyclerView.Adapter<AVChatMsgListAdapter.ViewHolder> {


    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setData; setData swaps in a new list rather
     * than changing this one.
     */
    private List<ChatEntity> listMessage = new ArrayList<>();

    public AVChatMsgListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChatEntity> list) {
        // Copies the list, so later changes to the caller's list are not seen here; a null list
        // throws NullPointerException from the ArrayList constructor.
        listMessage = new ArrayList<>(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout attributes of item_chatmsg are not
        // resolved against the RecyclerView.
        return new ViewHolder(View.inflate(context, R.layout.item_chatmsg, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Resets the background first because holders are reused. It stays the default unless the
        // ward level is non-empty and not "0"; for example, levels "0" and "" both keep it.
        holder.iv_msg_bg.setBackgroundResource(R.drawable.shape_room_msg_bg_qp_normal);
        final ChatEntity chatEntity = listMessage.get(position);
        Ward_data ward_data = chatEntity.getWard_data();
        if (ward_data != null) {
            String level = ward_data.getLevel();
            if (!TextUtils.isEmpty(level) && !TextUtils.equals("0", level)) {
                holder.iv_msg_bg.setBackgroundResource(ImageRes.getWardMsgBg(level));
            } else {
                if (chatEntity.getGender()==1) {
                } else {
                }
            }
        }

        // The tag marks which message this holder shows now. The image callbacks compare it by
        // reference to detect that the holder has been rebound.
        holder.tv_content.setTag(chatEntity);
        // Any exception while building the text is caught and printed, and tv_content keeps
        // whatever text it already had.
        try {
            // getType is called on the entity directly, so a null type throws here and lands in
            // the catch.
            if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_SYS_MSG.getKey())) {
                // The type key is taken to mean the entity is a RoomSystemEntity; if it is not,
                // the ClassCastException is also caught below.
                final RoomSystemEntity roomSystemEntity = ((RoomSystemEntity) chatEntity);
                // When an image exists, the text is cleared and set only after the image finishes
                // loading, or without the image if loading fails. The callbacks skip the write if
                // the holder has since been rebound to another message.
                if (((RoomSystemEntity) chatEntity).existImg()) {
                    holder.tv_content.setText("");
                    OtherUtils.loadImage(context, roomSystemEntity.getImgUrl(), null, new LoadImgListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            if (holder.tv_content.getTag() != chatEntity) {
                                return;
                            }
                            // getSpannableString runs twice, once for the null check and once for
                            // the value, and a null result becomes empty text.
                            holder.tv_content.setText(
                                    (roomSystemEntity.getSpannableString(context, null) == null)
                                            ? "" : roomSystemEntity.getSpannableString(context, null));
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (holder.tv_content.getTag() != chatEntity) {
                                return;
                            }
                            holder.tv_content.setText(
                                    (roomSystemEntity.getSpannableString(context, loadedImage) == null)
                                            ? "" : roomSystemEntity.getSpannableString(context, loadedImage));
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    holder.tv_content.setText(
                            (roomSystemEntity.getSpannableString(context, null) == null)
                                    ? "" : roomSystemEntity.getSpannableString(context, null));
                }
            } else if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_AWARD.getKey())) {
                // Gift awards, the five listed types and every other type all get the same
                // chatEntity text, so the order of these branches does not change the result.
                holder.tv_content.setText(
                        (chatEntity.getSpannableString(context) == null)
                                ? "" : chatEntity.getSpannableString(context));
            } else if (TextUtils.equals(chatEntity.getType(), MsgTypeEnum.ROOM_ANN.getKey()) ||
                    TextUtils.equals(chatEntity.getType(), MsgTypeEnum.ROOM_START_LIVE.getKey()) ||
                    TextUtils.equals(chatEntity.getType(), MsgTypeEnum.TEXT_TYPE.getKey()) ||
                    TextUtils.equals(chatEntity.getType(), MsgTypeEnum.ROOM_BULLET.getKey()) ||
                    TextUtils.equals(chatEntity.getType(), MsgTypeEnum.ROOM_SPEAKER.getKey())) {
                holder.tv_content.setText(
                        (chatEntity.getSpannableString(context) == null)
                                ? "" : chatEntity.getSpannableString(context));
            } else {
                holder.tv_content.setText(
                        (chatEntity.getSpannableString(context) == null)
                                ? "" : chatEntity.getSpannableString(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getTextColor supplies a color resource id, which is resolved through the context's
        // resources.
        holder.tv_content.setTextColor(context.getResources().getColor(chatEntity.getTextColor()));
        // LinkMovementMethod lets clickable spans in the text respond to touches.
        holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_content.setOnClickListener((View v) -> {
            // A message with a null type matches neither type check here.
            if (chatEntity.getUid() > 0 && MsgTypeEnum.ROOM_START_LIVE.getKey().equalsIgnoreCase(chatEntity.getType())) {

            } else if (chatEntity.getUid() > 0) {

            } else if (MsgTypeEnum.ROOM_SYS_MSG.getKey().equalsIgnoreCase(chatEntity.getType())) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the held copy, so it matches the size of the list from the last setData.
        return listMessage == null ? 0 : listMessage.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so inserting a message above a row changes that row's id.
        return position;
    }

    /**
     * Looks up the row views once per inflate; only iv_msg_bg and tv_content are used during
     * binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_wing_left;
        private ImageView iv_msg_bg;
        private TextView tv_content;
        private ImageView iv_mark_left;

        private ImageView iv_mark_right;
        private ImageView iv_wing_right;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_msg_bg = itemView.findViewById(R.id.iv_msg_bg);
            iv_wing_left = itemView.findViewById(R.id.iv_wing_left);
            iv_wing_right = itemView.findViewById(R.id.iv_wing_right);
            iv_mark_left = itemView.findViewById(R.id.iv_mark_left);
            iv_mark_right = itemView.findViewById(R.id.iv_mark_right);
            tv_content = itemView.findViewById(R.id.tv_content);


        }


    }
}
