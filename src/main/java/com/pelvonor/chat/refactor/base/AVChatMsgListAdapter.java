/*
 * Renders a chat message list in a RecyclerView with two row kinds: a follow card for entries of
 * type "fav_remote" and a text bubble for every other entry. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching holder and onBindViewHolder fills it from the entry at
 * that position. Tapping the follow button posts a user-fav/create request for AVChatManager's
 * current room and remote user. On success the entry and the button are marked followed, and a
 * local "fav" broadcast is sent 1.5 seconds later.
 */
package com.pelvonor.chat.refactor.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.htmltextview.HTMLTextView;
import com.pelvonor.chat.http.ErrorCode;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.ToastUtils;
import com.pelvonor.chatlibrary.model.ChatEntity;
import com.pelvonor.chatlibrary.model.FavAnchorEntity;
import com.pelvonor.chatlibrary.model.ImageRes;
import com.pelvonor.chatlibrary.model.RoomSystemEntity;

import java.util.ArrayList;
import java.util.List;

public class AVChatMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Starts empty rather than null, so getItemCount returns 0 until setData is called.
     */
    private List<ChatEntity> listMessage = new ArrayList<>();

    public AVChatMsgListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list, so later edits to the caller's list don't change what the adapter
     * holds.
     */
    public void setData(List<ChatEntity> objects) {
        listMessage = new ArrayList<>(objects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes from getItemViewType for "fav_remote" entries; any other value gets a
        // message bubble.
        if (viewType == 0) {
            return new FavViewHolder(View.inflate(context, R.layout.item_chat_msg_fav, null));
        } else {
            return new MsgViewHolder(View.inflate(context, R.layout.item_chat_msg, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MsgViewHolder) {
            final MsgViewHolder viewHolder = (MsgViewHolder) holder;
            ChatEntity entity = listMessage.get(position);
            // Visibility and the default bubble background are reset on every bind, because a
            // recycled holder may still carry a previous entry's ward background.
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.ivMsgBg.setVisibility(View.VISIBLE);
            viewHolder.htmlTextView.setVisibility(View.GONE);
            viewHolder.ivMsgBg.setBackgroundResource(R.drawable.shape_room_msg_bg_qp_normal);
            final ChatEntity finalEntity = entity;
            try {
                // A "text" entry is cast to RoomSystemEntity; if the cast or span building throws,
                // the stack trace is printed and the view keeps its earlier text.
                if (finalEntity.getType().equalsIgnoreCase("text")) {
                    RoomSystemEntity systemEntity = (RoomSystemEntity) finalEntity;
                    // A null spannable is replaced with an empty string so the view doesn't show a
                    // recycled row's text.
                    viewHolder.tvContent.setText(systemEntity.getSpannableString(context, null) != null ? systemEntity.getSpannableString(context, null) : "");
                } else if (TextUtils.equals(finalEntity.getType(), "room_ann") || TextUtils.equals(finalEntity.getType(), "room_text")) {
                    viewHolder.tvContent.setText(finalEntity.getSpannableString(context) != null ? finalEntity.getSpannableString(context) : "");
                } else {
                    viewHolder.tvContent.setText(finalEntity.getSpannableString(context) != null ? finalEntity.getSpannableString(context) : "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These types carry a ready color value, while the other types return a color resource
            // id that must be resolved through Resources.
            if (finalEntity.getType().equalsIgnoreCase("room_ann") || finalEntity.getType().equalsIgnoreCase("text") || finalEntity.getType().equalsIgnoreCase("draw_log")) {
                viewHolder.tvContent.setTextColor(finalEntity.getAnnTextColor());
            } else {
                viewHolder.tvContent.setTextColor(context.getResources().getColor(finalEntity.getTextColor()));
            }
            viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // A ward level that is empty or "0" keeps the default bubble; any other level picks
            // its background from ImageRes.getWardMsgBg.
            if (finalEntity.getWard_data() != null) {
                String level = finalEntity.getWard_data().getLevel();
                if (!TextUtils.isEmpty(level) && !TextUtils.equals("0", level)) {
                    viewHolder.ivMsgBg.setBackgroundResource(ImageRes.getWardMsgBg(level));
                }
            }
            // The badge path is built from the level, so rich level 3 loads
            // "assets/api/user/rich/level_3.webp"; a level of 0 or less hides the badge.
            if (finalEntity.getRich_level() > 0){
                viewHolder.ivRich.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.displayAnimatedWebp(context, "assets/api/user/rich/level_" + finalEntity.getRich_level() + ".webp", viewHolder.ivRich);
            }else{
                viewHolder.ivRich.setVisibility(View.GONE);
            }
        } else if (holder instanceof FavViewHolder) {
            FavViewHolder viewHolder = (FavViewHolder) holder;
            ChatEntity chatEntity = listMessage.get(position);
            // A "fav_remote" entry that isn't a FavAnchorEntity leaves the holder unbound, showing
            // whatever it held before.
            if (chatEntity instanceof FavAnchorEntity) {
                FavAnchorEntity entity = (FavAnchorEntity) chatEntity;
                viewHolder.favNickname.setText(entity.getNickname());
                ImageLoader.INSTANCE.displayImage(context, entity.getAvatar(), viewHolder.favAvatar);
                // The listener captures the bind-time position, which clickFav uses to mark the
                // entity as followed.
                viewHolder.favBtn.setOnClickListener(v -> clickFav(viewHolder, position));
                // Both states are set on every bind, so a recycled holder shows the entity's state.
                if (entity.getIsFav() != 1) {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    viewHolder.favBtn.setText(R.string.fav);
                    viewHolder.favBtn.setAlpha(1f);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.guanzhu_spl_ltq);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.favBtn.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.favBtn.setEnabled(true);
                } else {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    viewHolder.favBtn.setText(R.string.has_followed);
                    viewHolder.favBtn.setAlpha(0.5f);
                    viewHolder.favBtn.setCompoundDrawables(null, null, null, null);
                    viewHolder.favBtn.setEnabled(true);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return listMessage == null ? 0 : listMessage.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compared ignoring case, so "FAV_REMOTE" also gets the follow card.
        return listMessage.get(position).getType().equalsIgnoreCase("fav_remote") ? 0 : 1;
    }

    /**
     * The request uses AVChatManager's current remote uid and room id, not fields of the bound
     * entity; the room id is sent both as roomid and as created_in_id.
     */
    private void clickFav(FavViewHolder viewHolder, int position) {
        Requester.INSTANCE.post("user-fav/create", "user-fav/create")
                .addParam("fuid", AVChatManager.INSTANCE.getRemoteUid())
                .addParam("roomid", AVChatManager.INSTANCE.getRoomId())
                .addParam("created_in_id", AVChatManager.INSTANCE.getRoomId())
                .addParam("created_in", CreateInType.DATING.getValue())
                .start(response -> {
                    // Only a NO_ERROR response changes anything; failures give no toast or UI
                    // change.
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        ToastUtils.INSTANCE.showToast(context.getString(R.string.fav_success));
                        // The position is re-checked because setData may have replaced the list
                        // while the request was in flight; otherwise setIsFav(1) could hit the
                        // wrong entry or index past the end.
                        if (position < listMessage.size() && listMessage.get(position) instanceof FavAnchorEntity) {
                            ((FavAnchorEntity) listMessage.get(position)).setIsFav(1);
                        }
                        // The button is updated directly on the captured holder, matching the
                        // followed state that onBindViewHolder sets when isFav is 1.
                        viewHolder.favBtn.setText(R.string.has_followed);
                        viewHolder.favBtn.setAlpha(0.5f);
                        viewHolder.favBtn.setCompoundDrawables(null, null, null, null);
                        viewHolder.favBtn.setEnabled(true);
                        // The "fav" broadcast is delayed 1.5 seconds through the row's view, so
                        // the followed state is visible before listeners react.
                        viewHolder.itemView.postDelayed(() -> {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("fav"));
                        }, 1500L);
                    }
                    return null;
                });
    }

    @Override
    public long getItemId(int position) {
        // The item id is the adapter position, so ids shift whenever entries are inserted or
        // removed.
        return position;
    }

    /**
     * Holds the views of a message bubble; htmlTextView is hidden on every bind.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivMsgBg, ivRich;
        private final TextView tvContent;
        private final HTMLTextView htmlTextView;

        public MsgViewHolder(View convertView) {
            super(convertView);
            ivMsgBg = convertView.findViewById(R.id.ivMsgBg);
            ivRich = convertView.findViewById(R.id.ivRich);
            tvContent = convertView.findViewById(R.id.tvMsgContent);
            htmlTextView = convertView.findViewById(R.id.formattedContent);
        }
    }

    /**
     * Holds the avatar, nickname and follow button of a follow card.
     */
    static class FavViewHolder extends RecyclerView.ViewHolder {

        private final ImageView favAvatar;
        private final TextView favBtn;
        private final TextView favNickname;

        public FavViewHolder(View convertView) {
            super(convertView);
            favAvatar = convertView.findViewById(R.id.favAvatar);
            favBtn = convertView.findViewById(R.id.favBtn);
            favNickname = convertView.findViewById(R.id.favNickname);
        }
    }

}
