/*
 * Feeds a one-to-one room's RecyclerView from the AVChatMsgHelper observable. Each update is moved
 * to the main thread and filtered by room id. Its body is split into single messages, and
 * ChatEntityFactory turns each one into a ChatEntity that add appends. add keeps the chatEntities
 * list, hands it to the adapter, and either follows the newest row or counts it as unread,
 * depending on isBottom, which the scroll listener and scrollToBottom keep up to date. The
 * constructor registers the observer, so unInit must run when the room closes to unregister it and
 * drop pending posts.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.RoomAnnounce;
import com.pelvonor.chat.modules.avchat.resembleliveroom.adapter.AVChatMsgListAdapter;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatMessageListView;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.AwardChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntityFactory;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomAnnEntity;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Message list of a one-to-one dating room (AVChatMessageListView): the room announcement first,
 * then the room's messages as AVChatMsgHelper hands them on ({"type", "room_id", "data"}, gift_log
 * data one gift or an array), and the gifts this user sends (showLocalGiftEffect; their echo is
 * not shown twice). A gift to this user or a draw of this user reports the new balance to the
 * OnChatEntityListener. Holds at most MESSAGE_CAPACITY messages, then drops the oldest half.
 */
public class AVChatMsgListPanel implements Observer {

    /**
     * When the list passes 200 entries, add trims it back to 100: at 201 entries it removes the
     * first 101.
     */
    private static final int MESSAGE_CAPACITY = 200;

    /** New balance of this user: coins and the time the server counted them (updated_at). */
    public interface OnChatEntityListener {
        /**
         * Called on the main thread, from the runnable that update posts.
         */
        void onUpdateCoins(long coins, long updatedAt);
    }

    private final Activity activity;
    private final String roomId;
    private final RecyclerView messageListView;
    private final TextView unreadView;
    private final AVChatMsgListAdapter adapter;
    /**
     * Every message shown, oldest first, and trimmed by add.
     */
    private final List<ChatEntity> chatEntities = new ArrayList<>();
    /**
     * update runs on whatever thread notifies the helper, so it posts here because views may only
     * change on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnChatEntityListener onChatEntityListener;
    /**
     * True while the last row is in view; add reads it to choose between scrolling and counting
     * unread. It starts true so the first messages scroll into view.
     */
    private boolean isBottom = true;
    /**
     * Messages added while the user was scrolled up; clearUnread resets it.
     */
    private int unreadCount = 0;

    public AVChatMsgListPanel(Activity activity, String roomId, AVChatMessageListView view, RoomAnnounce roomAnn) {
        this.activity = activity;
        this.roomId = roomId;
        messageListView = view.findViewById(R.id.messageListView);
        unreadView = view.findViewById(R.id.textView_unread);
        adapter = new AVChatMsgListAdapter(activity);
        messageListView.setLayoutManager(new LinearLayoutManager(activity));
        messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messageListView.setAdapter(adapter);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false when nothing lies below, so reaching the end
                // marks the list at the bottom and hides the badge.
                isBottom = !recyclerView.canScrollVertically(1);
                if (isBottom) clearUnread();
            }
        });
        // Tapping the badge jumps to the newest message.
        unreadView.setOnClickListener(v -> {
            clearUnread();
            scrollToBottom();
        });
        // The badge starts hidden, with a count of 0.
        clearUnread();
        // The announcement is added before the observer is registered, so it comes before any room
        // message.
        if (roomAnn != null && !TextUtils.isEmpty(roomAnn.getContent())) {
            add(new RoomAnnEntity(CommonChatEntity.UIType.VIDEO, roomAnn));
        }
        // Registering last means no update can arrive before the views and adapter are set up.
        AVChatMsgHelper.getInstance().addObserver(this);
    }

    public void setOnChatEntityListener(OnChatEntityListener onChatEntityListener) {
        this.onChatEntityListener = onChatEntityListener;
    }

    /** Stops taking messages; the room is left. */
    public void unInit() {
        AVChatMsgHelper.getInstance().deleteObserver(this);
        // Dropping pending posts stops messages already queued by update from being added after
        // the room is left.
        handler.removeCallbacksAndMessages(null);
        onChatEntityListener = null;
    }

    /** A gift this user sent: shown at once, with its effect. */
    public void showLocalGiftEffect(GiftChatEntity giftChatEntity) {
        // A gift without its model is ignored; otherwise its model goes to RoomGiftsManager, as
        // received does for other users' gifts.
        if (giftChatEntity == null || giftChatEntity.getGiftModel() == null) return;
        RoomGiftsManager.getInstance().addGiftInfo(giftChatEntity.getGiftModel());
        add(giftChatEntity);
    }

    @Override
    public void update(Observable observable, Object data) {
        // A body that is not a JSON string, or any failure while handling it, is logged and
        // dropped.
        handler.post(() -> {
            try {
                JSONObject msg = new JSONObject((String) data);
                String type = msg.optString("type");
                String msgRoomId = msg.optString("room_id");
                // A message with no room_id is kept; one naming another room is dropped, e.g.
                // room_id "12" arriving in room "34".
                if (!TextUtils.isEmpty(msgRoomId) && !TextUtils.equals(msgRoomId, roomId)) return;
                Object body = msg.opt("data");
                // An array body is split so each element becomes its own entity, in array order.
                if (body instanceof JSONArray) {
                    JSONArray array = (JSONArray) body;
                    for (int i = 0; i < array.length(); i++) received(type, msgRoomId, array.get(i).toString());
                } else if (body != null) {
                    received(type, msgRoomId, body.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void received(String type, String msgRoomId, String body) {
        // The factory picks the entity class from type; for a type it does not build, it returns
        // null and the message is skipped.
        ChatEntity chatEntity = ChatEntityFactory.createChatEntity(CommonChatEntity.UIType.VIDEO, type, msgRoomId, body);
        if (chatEntity == null) return;
        int me = PreferenceManager.getInstance().getUserId();
        // Only room gift messages are checked against this user's id; the echo of this user's own
        // gift returns before add.
        if (chatEntity instanceof GiftChatEntity && MsgTypeEnum.ROOM_GIFT_MSG.getKey().equalsIgnoreCase(type)) {
            GiftChatEntity gift = (GiftChatEntity) chatEntity;
            // This user's own gifts were shown by showLocalGiftEffect when sent.
            if (gift.getUid() == me) return;
            RoomGiftsManager.getInstance().addGiftInfo(gift.getGiftModel());
            // -1 in to_uid_has_coins is treated as no balance, so the listener hears only a real
            // balance, and only for gifts to this user.
            if (gift.getTo_uid_has_coins() != -1 && gift.getGiftModel().getTo_uid() == me && onChatEntityListener != null) {
                onChatEntityListener.onUpdateCoins(gift.getTo_uid_has_coins(), gift.getUpdated_at());
            }
        } else if (chatEntity instanceof AwardChatEntity && chatEntity.getUid() == me && onChatEntityListener != null) {
            AwardChatEntity award = (AwardChatEntity) chatEntity;
            // A draw by this user reports its user_coins, parsed to a long, as the new balance.
            onChatEntityListener.onUpdateCoins(Long.valueOf(award.getAwardModel().getUser_coins()), award.getUpdated_at());
        }
        // Every entity that reaches this line is shown, including gifts to others and draws by
        // others.
        add(chatEntity);
    }

    private void add(ChatEntity chatEntity) {
        chatEntities.add(chatEntity);
        if (chatEntities.size() > MESSAGE_CAPACITY) {
            // Removing from the front drops the oldest messages, and the announcement too once it
            // falls in that range.
            chatEntities.subList(0, chatEntities.size() - MESSAGE_CAPACITY / 2).clear();
        }
        // The whole list is handed over and redrawn on each add, not notified as a single insert.
        adapter.setData(chatEntities);
        adapter.notifyDataSetChanged();
        if (isBottom) {
            scrollToBottom();
        } else {
            unreadCount++;
            // Counts above 99 read "99+" followed by the unread text; for example, 5 shows "5" and
            // 120 shows "99+".
            unreadView.setText((unreadCount > 99 ? "99+" : String.valueOf(unreadCount)) + activity.getString(R.string.text_unread_msg));
            unreadView.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToBottom() {
        // Set before scrolling, so messages that arrive before the scroll state changes still
        // follow the bottom.
        isBottom = true;
        // The guard avoids scrollToPosition(-1) on an empty list.
        if (adapter.getItemCount() > 0) messageListView.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void clearUnread() {
        unreadCount = 0;
        // INVISIBLE keeps the badge's space in the layout.
        unreadView.setVisibility(View.INVISIBLE);
    }
}
