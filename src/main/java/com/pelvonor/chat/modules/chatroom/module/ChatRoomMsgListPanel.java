/*
 * Turns incoming room messages into chat rows, runs their side effects on room widgets and on the
 * shared room state, and feeds the rows to one RecyclerView adapter. Raw messages enter as type,
 * room and data strings. getChatEntity builds an entity, acts on it and returns it only if it
 * should be listed. notifyRefreshListView then merges it into three in-memory lists: all,
 * same-room/broadcast, and text. Adapter refreshes are throttled by a Timer whose tasks post to a
 * Handler, so view work stays on the Handler's thread. init must run first, since it creates the
 * Handler and adapter, and onDestroy stops both the Handler and the Timer.
 */
package com.pelvonor.chat.modules.chatroom.module;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.customview.FadingRecyclerView;
import com.pelvonor.chat.model.Group;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.model.RoomMsgHistory;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.adapter.ChatMsgListAdapter;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.AwardChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntityFactory;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.DelayEndLiveEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.OpenEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomAlertEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomAnnEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomBulletEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomEndTalkEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomHornEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomInEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomMotionEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomOperaEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomTextEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomUserAtEntity;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.chat.modules.chatroom.widget.DragonBallBoomAnimationView;
import com.pelvonor.chat.modules.room.Helper.VoiceWidgetsHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.model.Msg;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.room.presenters.VoiceRoomPresenter;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息列表
 */
public class ChatRoomMsgListPanel {
    private static final String TAG = "ChatRoomMsgListPanel";

    /**
     * One Timer thread runs both the refresh-throttle task and the voice selector hide task. Once
     * onDestroy cancels it, any further schedule call throws IllegalStateException.
     */
    private final Timer mTimer = new Timer();
    /**
     * Pending refresh tick; doRefreshListView cancels and replaces it each time it pushes data to
     * the adapter.
     */
    private TimerTask mTimerTask = null;
    /**
     * Pending hide task for the voice message selector. setTimer cancels and reschedules it on
     * every interaction, so the selector hides VOICE_UI_HIDE_DELAY ms after the last touch.
     */
    private TimerTask mTimerTask2 = null;
    /**
     * Built in init with the Looper of the calling thread. Timer tasks only send message codes
     * here, so the list and view updates run on this Handler's thread rather than on the Timer
     * thread.
     */
    private Handler uiHandler;

    private static final int WHAT_REFRESH_LIST_VIEW = 5;
    private static final int WHAT_PUSH_ONE_HISTORY = 6;
    private static final int WHAT_VOICE_UI_HIDE = 7;
    /**
     * For non-anchors, room history is replayed one entry per this many milliseconds.
     */
    private static final int PUSH_HISTORY_INTERVAL = 1000;
    private static final int VOICE_UI_HIDE_DELAY = 2000;

    /**
     * Holds every listed row, oldest first. Gift merges can replace entries in place, and the list
     * is cut back to MESSAGE_CAPACITY / 2 once it grows past MESSAGE_CAPACITY.
     */
    private ArrayList<ChatEntity> mArrayListChatEntity = new ArrayList<>();
    /**
     * Rebuilt from scratch after each added entity. It keeps only rows whose room id equals the
     * current room or is "broadcast".
     */
    private ArrayList<ChatEntity> mArrayListChatEntitySys = new ArrayList<>();
    /**
     * Receives only text, bullet and speaker rows, through addMsgTxt. It is trimmed by the same
     * rule as the main list.
     */
    private ArrayList<ChatEntity> mArrayListChatEntityTxt = new ArrayList<>();

    private ChatMsgListAdapter adapter;
    /**
     * Its concrete type decides the layout: a VoiceRoomPresenter gets the two-button auto-hiding
     * selector, and any other presenter gets the three-tab selector.
     */
    private ARoomPresenter roomPresenter;

    private FadingRecyclerView messageListView;
    private View linear_unread;
    private TextView textView_unread;
    private View iv_tip_at;
    private View rootView;
    private TContainer container;

    /**
     * Counts rows that arrived while the list was scrolled up and matched the selected tab. It is
     * reset on reaching the bottom, on a tab switch and in scrollToBottom.
     */
    private int unread_count;
    private RadioGroup mVoiceRg;
    private Typeface typeface;

    /**
     * When true, new rows refresh the adapter at once and the list jumps to the last item. A
     * scroll that stops short of the bottom clears it.
     */
    private boolean isBottom = true;
    /**
     * Either "all", "sys" or "txt". It picks the list handed to the adapter and which message
     * types count as unread.
     */
    private String msgTypeSelect = "all";
    /**
     * Worked example: when the 201st row is added, the oldest rows are removed until 100 remain.
     */
    private static final int MESSAGE_CAPACITY = 200;

    /**
     * Minimum gap in milliseconds between two adapter refreshes while rows keep arriving. Rows
     * that arrive inside the gap are shown together on the next tick.
     */
    private static final int MIN_FRESH_INTERVAL = 500;
    //刷新间隔锁
    private boolean mBoolRefreshLock = false;
    //是否需要刷新
    private boolean mBoolNeedRefresh = false;

    /**
     * Set by onDestroy and cleared by init. doRefreshListView checks it so that it does not
     * schedule on the cancelled Timer.
     */
    private boolean isCancel = false;

    /**
     * The bold typeface is kept for the coin amount span that boomDragonBall draws.
     */
    public ChatRoomMsgListPanel(final TContainer container, View rootView, final ARoomPresenter roomPresenter) {
        this.container = container;
        this.rootView = rootView;
        this.roomPresenter = roomPresenter;
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        init();
    }

    /**
     * Rebinds the panel to a new container, root view and presenter, and reruns init. The three
     * lists and the Timer carry over, and msgSelect inside init hands the lists to the new
     * adapter.
     */
    public void updateMsgList(final TContainer container, View rootView, final ARoomPresenter roomPresenter) {
        this.container = container;
        this.rootView = rootView;
        this.roomPresenter = roomPresenter;
        init();
    }

    /**
     * The flag is set before anything else so a refresh that runs during teardown schedules
     * nothing. Pending history pushes, refresh ticks and hide messages are then removed, both
     * tasks are cancelled, and the Timer thread is stopped.
     */
    public void onDestroy() {
        isCancel = true;
        uiHandler.removeCallbacksAndMessages(null);
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimerTask2 != null) {
            mTimerTask2.cancel();
        }
        mTimer.cancel();
        mTimer.purge();
    }

    private void init() {
        isCancel = false;

        // Returning false only lets the base Handler see the message as well; the three codes
        // below are the panel's whole message protocol.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_REFRESH_LIST_VIEW:
                        // A throttle tick: it shows rows held back during the last interval, or
                        // releases the refresh lock if none arrived.
                        doRefreshListView();
                        break;
                    // Consumes the room's shared history list from its head, one entry per tick.
                    // Example: with three entries left, they appear about 1, 2 and 3 seconds after
                    // initData, and the chain stops once the list is empty.
                    case WHAT_PUSH_ONE_HISTORY:
                        if (getRoomStateInfo() != null) {
                            ArrayList<RoomMsgHistory> room_msg_history = getRoomStateInfo().getRoom_msg_history();
                            if (room_msg_history != null && room_msg_history.size() != 0) {
                                notifyRefreshListView(room_msg_history.get(0), true);
                                room_msg_history.remove(0);
                                Message message = Message.obtain();
                                message.what = WHAT_PUSH_ONE_HISTORY;
                                uiHandler.sendEmptyMessageDelayed(WHAT_PUSH_ONE_HISTORY, PUSH_HISTORY_INTERVAL);
                            }
                        }
                        break;
                    case WHAT_VOICE_UI_HIDE:
                        if (mVoiceRg != null) {
                            // Sent by the Timer VOICE_UI_HIDE_DELAY ms after the last interaction;
                            // mVoiceRg is only set in voice layouts.
                            mVoiceRg.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });

        initListView();
    }

    /**
     * Wires one of two selector layouts. It then creates the adapter and layout manager, which
     * scrollToBottom and doRefreshListView depend on.
     */
    private void initListView() {

        messageListView = rootView.findViewById(R.id.messageListView);
        iv_tip_at = rootView.findViewById(R.id.iv_tip_at);
        if (!(roomPresenter instanceof VoiceRoomPresenter)) {
            rootView.findViewById(R.id.rg_msg).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.linear_red_dot).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rb_msg_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgSelect("all");
                }
            });
            rootView.findViewById(R.id.rb_msg_sys).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgSelect("sys");
                }
            });
            rootView.findViewById(R.id.rb_msg_txt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgSelect("txt");
                    // Opening the text tab also clears the @-mention tip; getChatEntity shows the
                    // tip only while another tab is selected.
                    iv_tip_at.setVisibility(View.GONE);
                }
            });
        } else {
            // In voice rooms the "room" button shows the full list and the "all" button shows the
            // text list. Each tap restarts the hide countdown.
            mVoiceRg = rootView.findViewById(R.id.rg_voice_msg);
            rootView.findViewById(R.id.rb_voice_msg_room).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTimer();
                    msgSelect("all");
                }
            });
            rootView.findViewById(R.id.rb_voice_msg_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTimer();
                    msgSelect("txt");
                }
            });

            // Tapping the message area brings the selector back and restarts its hide countdown.
            rootView.findViewById(R.id.messageActivityLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTimer();
                    if (mVoiceRg.getVisibility() != View.VISIBLE) {
                        mVoiceRg.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Watches touches without consuming them, because onInterceptTouchEvent always returns
            // false and scrolling is left alone.
            messageListView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                float x = 0, y = 0;

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = e.getX();
                            y = e.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            setTimer();
                            // The 10 px threshold is measured from the previous event, not from
                            // ACTION_DOWN, because x and y are updated on every move.
                            if (Math.abs(x - e.getX()) > 10 || Math.abs(y - e.getY()) > 10) {
                                if (mVoiceRg.getVisibility() != View.VISIBLE) {
                                    mVoiceRg.setVisibility(View.VISIBLE);
                                }
                            }
                            x = e.getX();
                            y = e.getY();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }

        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        messageListView.requestDisallowInterceptTouchEvent(true);
        // Any scroll state change clears isBottom unless the list cannot scroll further down. At
        // the bottom the unread badge is reset and held-back rows are flushed; the null entity
        // adds nothing, so a refresh only happens if a row is pending.
        messageListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                isBottom = false;
                if (!messageListView.canScrollVertically(1)) {
                    isBottom = true;
                    unread_count = 0;
                    linear_unread.setVisibility(View.GONE);
                    notifyRefreshListView(null, true);
                }
            }
        });


        textView_unread = rootView.findViewById(R.id.textView_unread);
        linear_unread = rootView.findViewById(R.id.linear_unread);
        // The unread badge jumps to the newest row and flushes any rows held back while scrolled
        // up.
        linear_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
                notifyRefreshListView(null, true);
            }
        });

        messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ChatMsgListAdapter(container.activity);
        adapter.setLiveRoomPresenter(roomPresenter);
        messageListView.setAdapter(adapter);

        scrollToBottom();

        // Shows the full list at once. Both radio ids below are looked up in either mode, so the
        // root view must contain both.
        msgSelect("all");
        ((RadioButton) rootView.findViewById(R.id.rb_msg_all)).setChecked(true);
        ((RadioButton) rootView.findViewById(R.id.rb_voice_msg_room)).setChecked(true);
    }

    /**
     * Restarts the selector hide countdown. The schedule call is wrapped because it throws once
     * onDestroy has cancelled the Timer.
     */
    private void setTimer() {
        if (mTimerTask2 != null) {
            mTimerTask2.cancel();
        }
        mTimerTask2 = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(WHAT_VOICE_UI_HIDE);
            }
        };
        try {
            mTimer.schedule(mTimerTask2, VOICE_UI_HIDE_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化消息列表
     */
    public void initData() {
        // Requires the room state info to be present, since it is read without a null check. The
        // announcement, if any, becomes the first row.
        mArrayListChatEntity.clear();
        mArrayListChatEntitySys.clear();
        mArrayListChatEntityTxt.clear();
        notifyRefreshListView(null, true);
        if (getRoomStateInfo().getRoom_ann() != null) {
            CommonChatEntity.UIType uiType = RoomController.getInstance().isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO;
            notifyRefreshListView(new RoomAnnEntity(uiType, getRoomStateInfo().getRoom_ann()), true);
        }

        ArrayList<RoomMsgHistory> room_msg_history = getRoomStateInfo().getRoom_msg_history();
        if (room_msg_history != null) {
            for (RoomMsgHistory roomMsgHistory : room_msg_history) {
                // Each history entry is tagged with the audio or video UI type before it is shown,
                // matching what getChatEntity does for live messages.
                CommonChatEntity.UIType uiType = RoomController.getInstance().isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO;
                roomMsgHistory.setUi_type(uiType);
            }
        }
        if (room_msg_history != null && room_msg_history.size() > 0) {
            // The anchor gets the whole history at once, scrolling after each entry, and only when
            // it has more than one entry; the shared list is left intact. Everyone else gets the
            // timed replay through WHAT_PUSH_ONE_HISTORY, which empties the list.
            if (RoomController.getInstance().isAnchor()) {
                if (room_msg_history.size() > 1) {
                    for (RoomMsgHistory roomMsgHistory : room_msg_history) {

                        notifyRefreshListView(roomMsgHistory, true);
                        scrollToBottom();
                    }
                }
            } else {
                uiHandler.sendEmptyMessageDelayed(WHAT_PUSH_ONE_HISTORY, PUSH_HISTORY_INTERVAL);
            }
        }
    }

    /**
     * 滚动到最底部
     */
    public void scrollToBottom() {
        // The badge and flags reset at once. The scroll is posted 200 ms later and reads the item
        // count at that moment: with five items it goes to position 4, and with zero or one item
        // to position 0.
        linear_unread.setVisibility(View.GONE);
        unread_count = 0;
        isBottom = true;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = (messageListView.getAdapter().getItemCount() - 1 > 0) ? messageListView.getAdapter().getItemCount() - 1 : 0;
                messageListView.smoothScrollToPosition(position);
            }
        }, 200);
    }

    /**
     * 刷新消息列表
     *
     * @param type    消息类型
     * @param room_id 房间号
     * @param data    数据
     */
    public void refreshTextListView(String type, String room_id, String data) {
        // Entry point for live room messages. getChatEntity runs every side effect and returns
        // null for anything that should not become a row.
        ChatEntity chatEntity = getChatEntity(type, room_id, data);

        if (chatEntity == null)
            return;
        // Gifts marked "hide" are dropped. Bullet, speaker and award messages are dropped when
        // their in_room differs from the current room id.
        if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey()) && "hide".equalsIgnoreCase(((GiftChatEntity) chatEntity).getGiftModel().getMsg_show())) {
            return;
        } else if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_BULLET.getKey()) && !((CommonChatEntity) chatEntity).getIn_room().equalsIgnoreCase(String.valueOf(getRoomID()))) {
            return;
        } else if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_SPEAKER.getKey()) && !((CommonChatEntity) chatEntity).getIn_room().equalsIgnoreCase(String.valueOf(getRoomID()))) {
            return;
        } else if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_AWARD.getKey()) && !((CommonChatEntity) chatEntity).getIn_room().equalsIgnoreCase(String.valueOf(getRoomID()))) {
            return;
        } else if (chatEntity instanceof AwardChatEntity && ((AwardChatEntity) chatEntity).getAwardModel().getMsg_text() != null) {
            return;
        }

        // Yields 0 when a gift was merged into an existing row, so merges never raise the unread
        // count.
        int add = notifyRefreshListView(chatEntity, isBottom) ? 1 : 0;
        // Counts unread rows by tab. "sys" counts every type except text, bullet and speaker, and
        // "txt" counts only those three. Example: scrolled up on "txt", a gift adds nothing and a
        // text message adds 1.
        if (!isBottom) {
            switch (msgTypeSelect) {
                case "all":
                    unread_count += add;
                    break;

                case "sys":
                    if (!(chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.TEXT_TYPE.getKey()) || chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_BULLET.getKey()) || chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_SPEAKER.getKey()))) {
                        unread_count += add;
                    }

                    break;

                case "txt":
                    if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.TEXT_TYPE.getKey()) || chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_BULLET.getKey()) || chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_SPEAKER.getKey())) {
                        unread_count += add;
                    }
                    break;
            }
        }
        if (unread_count > 0) {
            linear_unread.setVisibility(View.VISIBLE);
            // Example: 120 unread shows "99+" followed by the unread_tip string, and 7 unread
            // shows "7" followed by it.
            textView_unread.setText((unread_count > 99 ? "99+" : unread_count) + container.activity.getResources().getString(R.string.unread_tip));
        }
    }


    /**
     * @param giftModel
     * @param isMyRoom  是否是当前房间
     */
    private void boomDragonBall(GiftModel giftModel, boolean isMyRoom) {
        // Runs only for the room being viewed and only when the gift target equals the room id.
        // The ball fields are copied into the shared room state, and with ball_type 0 or more both
        // ball widgets are hidden and reset to zero.
        if (!isMyRoom)
            return;
        if (giftModel.getTo_uid() != giftModel.getRoomid()) {
            return;
        }

        int ball_type = giftModel.getBall_type();
        String ball_dragon_img = giftModel.getBall_dragon_img();
        String ball_wave_img = giftModel.getBall_wave_img();
        int ball_percent = giftModel.getBall_percent();
        RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
        roomStateInfo.setBall_type(ball_type);
        roomStateInfo.setBall_dragon_img(ball_dragon_img);
        roomStateInfo.setBall_wave_img(ball_wave_img);
        roomStateInfo.setBall_percent(ball_percent);
        if (ball_type >= 0) {
            DragonBall2 dragonBall2 = null;
            // The getter chain can fail when the helper or view is absent. The exception is
            // ignored and the widget stays null, so that widget is skipped.
            try {
                if (RoomController.getInstance().isVoice()) {
                    dragonBall2 = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().getDragonBall();
                } else {
                    dragonBall2 = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomActivityList().getDragonBall();
                }
            } catch (Exception e) {

            }
            if (dragonBall2 != null) {
                dragonBall2.setVisibility(View.GONE);
                dragonBall2.setProgress(0);
            }
            if (!RoomController.getInstance().isVoice()) {
                DragonBall2 dragonBall2_2 = null;
                try {
                    dragonBall2_2 = RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().getDragonBall();
                } catch (Exception e) {

                }
                if (dragonBall2_2 != null && isMyRoom) {
                    dragonBall2_2.setVisibility(View.GONE);
                    dragonBall2_2.setProgress(0);
                }
            }
            String msg_text = giftModel.getMsg_text();
            if (msg_text != null) {
                SpannableString content = new SpannableString(msg_text);
                String nickname = giftModel.getUser_nickname();
                if (nickname != null) {
                    // Highlights the first occurrence of the sender's nickname inside msg_text. If
                    // the nickname does not appear, nothing is highlighted.
                    int start = msg_text.indexOf(nickname);
                    if (start != -1) {
                        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xFFFFF800);
                        content.setSpan(highlightSpan, start, start + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                String coin = giftModel.getCoin();
                if (coin != null) {
                    // Looks for the raw coin string first and falls back to the form returned by
                    // OtherUtils.format3Num. If neither appears, no coin span is added.
                    int start = msg_text.indexOf(coin);
                    if (start == -1) {
                        coin = OtherUtils.format3Num(coin);
                        start = msg_text.indexOf(coin);
                    }

                    if (start != -1) {
                        // Same color as the nickname span, but it also switches to the bold
                        // typeface and a 16 dp text size when drawn.
                        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xFFFFF800) {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setTypeface(typeface);
                                ds.setTextSize(OtherUtils.dpToPx(16));
                            }
                        };
                        content.setSpan(highlightSpan, start, start + coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                DragonBallBoomAnimationView dragonBallBoomAnimationView = null;
                try {
                    if (RoomController.getInstance().isVoice()) {
                        dragonBallBoomAnimationView = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getDragonBallBoomAnimationView();
                    } else {
                        dragonBallBoomAnimationView = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getDragonBallBoomAnimationView();
                    }
                } catch (Exception e) {

                }
                if (dragonBallBoomAnimationView != null) {
                    // The finished span text is queued on the boom animation view of whichever
                    // room type is active.
                    dragonBallBoomAnimationView.addMessage(content);
                }
            }
        }
    }


    /**
     * 语音房龙珠
     *
     * @param giftModel
     */
    private void updateVoiceRoomDragonBall(GiftModel giftModel) {
        // The voice-room counterpart of updateDragonBall. getChatEntity calls both for every gift
        // in the current room, and each returns early for the other room type.
        if (!RoomController.getInstance().isVoice())
            return;
        if (giftModel.getTo_uid() != giftModel.getRoomid()) {
            return;
        }

        int ball_type = giftModel.getBall_type();
        String ball_dragon_img = giftModel.getBall_dragon_img();
        String ball_wave_img = giftModel.getBall_wave_img();
        int ball_percent = giftModel.getBall_percent();

        RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
        roomStateInfo.setBall_type(ball_type);
        roomStateInfo.setBall_dragon_img(ball_dragon_img);
        roomStateInfo.setBall_wave_img(ball_wave_img);
        roomStateInfo.setBall_percent(ball_percent);

        DragonBall2 dragonBall2 = null;

        try {
            dragonBall2 = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().getDragonBall();
        } catch (Exception e) {

        }
        if (dragonBall2 != null) {
            boolean isUnlocked = false;
            try {
                // Anything other than a readable lock value of "0" counts as locked, and a locked
                // room hides the ball.
                isUnlocked = "0".equals(RoomController.getInstance().getRoomManager().getRoomStateInfo().getRoom_lock());
            } catch (Exception e) {

            }
            // The ball shows only for ball_type 1 in an unlocked room. Images are replaced only
            // when both URLs are present; otherwise the widget keeps its current images and just
            // gets the new progress.
            if (isUnlocked && ball_type == 1) {
                if (ball_dragon_img != null && ball_wave_img != null) {
                    dragonBall2.setImage(ball_dragon_img, ball_wave_img);
                }
                dragonBall2.setProgress(ball_percent);
                dragonBall2.setVisibility(View.VISIBLE);
            } else {
                dragonBall2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 直播房龙珠
     *
     * @param giftModel
     */
    private void updateDragonBall(GiftModel giftModel) {
        // Live-room ball update. Unlike the voice version it has no lock check, and it drives two
        // widgets: the activity list ball and the PK fragment ball.
        if (RoomController.getInstance().isVoice())
            return;
        if (giftModel.getTo_uid() != giftModel.getRoomid()) {
            return;
        }

        int ball_type = giftModel.getBall_type();
        String ball_dragon_img = giftModel.getBall_dragon_img();
        String ball_wave_img = giftModel.getBall_wave_img();
        int ball_percent = giftModel.getBall_percent();

        RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
        roomStateInfo.setBall_type(ball_type);
        roomStateInfo.setBall_dragon_img(ball_dragon_img);
        roomStateInfo.setBall_wave_img(ball_wave_img);
        roomStateInfo.setBall_percent(ball_percent);

        DragonBall2 dragonBall2 = null;
        DragonBall2 dragonBall2_2 = null;
        try {
            dragonBall2 = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomActivityList().getDragonBall();
        } catch (Exception e) {

        }
        if (dragonBall2 != null) {
            if (ball_type == 1) {
                if (ball_dragon_img != null && ball_wave_img != null) {
                    dragonBall2.setImage(ball_dragon_img, ball_wave_img);
                }
                dragonBall2.setProgress(ball_percent);
                dragonBall2.setVisibility(View.VISIBLE);
            } else {
                dragonBall2.setVisibility(View.GONE);
            }
        }
        try {
            dragonBall2_2 = RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().getDragonBall();
        } catch (Exception e) {

        }
        if (dragonBall2_2 != null) {
            if (ball_type == 1) {
                if (ball_dragon_img != null && ball_wave_img != null) {
                    dragonBall2_2.setImage(ball_dragon_img, ball_wave_img);
                }
                dragonBall2_2.setProgress(ball_percent);
                dragonBall2_2.setVisibility(View.VISIBLE);
            } else {
                dragonBall2_2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Dispatches on the message key with a chain of independent ifs, some of which return early.
     * Any exception, including a null key, is printed and turns the message into null, so it is
     * silently not listed.
     */
    private ChatEntity getChatEntity(String key, String msgSession, String data) {
        try {
            CommonChatEntity.UIType uiType = RoomController.getInstance().isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO;
            ChatEntity chatEntity = ChatEntityFactory.createChatEntity(uiType, key, msgSession, data);

            if (chatEntity == null)
                return null;
            if (key.equalsIgnoreCase(MsgTypeEnum.TEXT_TYPE.getKey()) && RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
                ((CommonChatEntity) chatEntity).setPk(true);
            }
            // Gift effects run only when the message session is the current room. A video effect
            // starts when video_effect is 1, and the gift animation is queued unless pack is "1"
            // or the room is in floating mode.
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey())) {
                if (RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
                    ((CommonChatEntity) chatEntity).setPk(true);
                }
                if (String.valueOf(getRoomID()).equals(msgSession) && ((GiftChatEntity) chatEntity).getGiftModel() != null) {

                    if (((GiftChatEntity) chatEntity).getGiftModel().getVideo_effect() == 1) {
                        RoomController.getInstance().getBaseRoomHelper().startVideoEffect(((GiftChatEntity) chatEntity).getGiftModel());
                    }

                    if (!"1".equalsIgnoreCase(((GiftChatEntity) chatEntity).getGiftModel().getPack()) && (RoomController.getInstance() == null || !RoomController.getInstance().isNeedFloat())) {
                        RoomGiftsManager.getInstance().addGiftInfo(((GiftChatEntity) chatEntity).getGiftModel());
                    }
                    // Room money updates when the gift carries a non-zero room_money and targets
                    // the room. Otherwise, a gift to the current user carrying a coin balance
                    // other than -1 refreshes that user's coins.
                    if (((GiftChatEntity) chatEntity).getGiftModel().getRoom_money() != 0 && ((GiftChatEntity) chatEntity).getGiftModel().getTo_uid() == getRoomID()) {
                        updateRoomMoney(((GiftChatEntity) chatEntity).getGiftModel());
                    } else if (((GiftChatEntity) chatEntity).getTo_uid_has_coins() != -1 && ((GiftChatEntity) chatEntity).getGiftModel().getTo_uid() == PreferenceManager.getInstance().getUserId()) {
                        UserHelper.getInstance().sendRefreshCoinsMsgReceive(PreferenceManager.getInstance().getUserId(), ((GiftChatEntity) chatEntity).getTo_uid_has_coins());
                        updateMyCoins(((GiftChatEntity) chatEntity).getTo_uid_has_coins(), ((GiftChatEntity) chatEntity).getUpdated_at());
                    }
                    updateRoomRankAndIntegral(((GiftChatEntity) chatEntity).getGiftModel());
                    updateDragonBall(((GiftChatEntity) chatEntity).getGiftModel());
                    updateVoiceRoomDragonBall(((GiftChatEntity) chatEntity).getGiftModel());

                    // Firework gifts keep all the effects above but are not listed.
                    if (((GiftChatEntity) chatEntity).getGiftModel().getEffect() != null && ((GiftChatEntity) chatEntity).getGiftModel().getEffect().equals("firework")) {
                        return null;
                    }
                }
            }
            // Group gifts start the all-mic animation and update ranking without checking the room
            // id.
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_GROUP_GIFT_MSG.getKey())) {
                RoomGiftsManager.getInstance().startAllMicGift(((GiftChatEntity) chatEntity).getGiftModel());
                updateRoomRankAndIntegral(((GiftChatEntity) chatEntity).getGiftModel());
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_AWARD.getKey()) && chatEntity instanceof AwardChatEntity) {
                AwardChatEntity mAwardChatEntity = (AwardChatEntity) chatEntity;
                if (RoomController.getInstance() == null || !RoomController.getInstance().isNeedFloat()) {
                    RoomGiftsManager.getInstance().addAwardInfo(mAwardChatEntity.getAwardModel());
                }
                // The award model's user_coins string is parsed with Long.valueOf and pushed to
                // the gift picker only when the current user sent the award.
                if (chatEntity.getUid() == PreferenceManager.getInstance().getUserId()) {
                    updateMyCoins(Long.valueOf(mAwardChatEntity.getAwardModel().getUser_coins()), mAwardChatEntity.getUpdated_at());
                }
                boomDragonBall(mAwardChatEntity.getAwardModel(), chatEntity.getRoom_id().equals(RoomController.getInstance().getRoomManager().getRoomId()));
            }
            // An end-live message counts only when its sender uid equals the room id. Non-anchors
            // then leave through the audience end-live flow, with the raw data parsed again as
            // Msg.DataBean; end-live from anyone else is dropped.
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_END_LIVE.getKey())) {
                if (chatEntity.getUid() == getRoomID()) {
                    if (!"anchor".equals(RoomController.getInstance().getRoomManager().getRoomRole())) {
                        Msg msg = new Msg();
                        msg.setData(JSON.parseObject(data, Msg.DataBean.class));
                        RoomController.getInstance().getBaseRoomHelper().roomEndLiveAudience(msg);
                    }
                    return chatEntity;
                } else {
                    return null;
                }
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_BULLET.getKey()) && chatEntity instanceof RoomBulletEntity) {
                if (TextUtils.equals(String.valueOf(getRoomID()), chatEntity.getRoom_id())) {
                    // Live level is updated only for the current room and only when both levels
                    // are non-zero, so a 0 reading never overwrites the shown level.
                    int to_user_live_level = ((RoomBulletEntity) chatEntity).getTo_user_live_level();
                    int to_user_live_next_level = ((RoomBulletEntity) chatEntity).getTo_user_live_next_level();
                    if (to_user_live_level != 0 && to_user_live_next_level != 0)
                        updateLiveLevel(to_user_live_level, to_user_live_next_level, ((RoomBulletEntity) chatEntity).getTo_user_live_level_percent());
                }

                // The current user's own bullets are dropped here; showLocalBullet adds a bullet
                // entity directly, without these side effects.
                if (chatEntity.getUid() == PreferenceManager.getInstance().getUserId()) {
                    return null;
                }

                if (RoomController.getInstance() == null || !RoomController.getInstance().isNeedFloat()) {
                    showFlyScreen((RoomBulletEntity) chatEntity);
                }

            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_SPEAKER.getKey())) {
                // The current user's own speaker messages are dropped. Others get a fixed
                // broadcast lifetime before the horn is shown.
                if (chatEntity.getUid() == PreferenceManager.getInstance().getUserId()) {
                    return null;
                }

                if (chatEntity instanceof RoomHornEntity) {
                    ((RoomHornEntity) chatEntity).setEnd_in(60);//默认广播60秒
                    showHorn((RoomHornEntity) chatEntity);
                }
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_IN.getKey())) {
                // Entry effects run only for other users. With channel check 0, a car with an
                // Android animation plays a car entry. Otherwise a plain entry shows in voice
                // rooms, when room_show_in is 1, or when the user's ward level is not "0".
                if (chatEntity instanceof RoomInEntity && PreferenceManager.getInstance().getUserId() != chatEntity.getUid()) {
                    RoomDriveCar drive = ((RoomInEntity) chatEntity).getmRoomDriveCar();
                    if (PreferenceManager.getInstance().getChannelCheck() == 0) {//显示车入场
                        if (drive != null && !TextUtils.isEmpty(drive.getAnimation_android())) {
                            showUserCarIn(((RoomInEntity) chatEntity).getmRoomDriveCar());
                        } else {//显示普通入场
                            if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType()) || ((RoomInEntity) chatEntity).getRoom_show_in() == 1
                                    || ((chatEntity.getWard_data() != null) && (!chatEntity.getWard_data().getLevel().equalsIgnoreCase("0")))) {
                                showUserIn(chatEntity.getAvatar(), chatEntity.getWealth_level(), chatEntity.getSenderName(), chatEntity.getVip_data(), chatEntity.getWard_data(), ((RoomInEntity) chatEntity).getEffect_pic(), chatEntity.getRich_level());
                            }
                        }
                    } else {//不显示车入场
                        if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType()) || ((RoomInEntity) chatEntity).getRoom_show_in() == 1
                                || ((chatEntity.getWard_data() != null) && (!chatEntity.getWard_data().getLevel().equalsIgnoreCase("0")))) {
                            showUserIn(chatEntity.getAvatar(), chatEntity.getWealth_level(), chatEntity.getSenderName(), chatEntity.getVip_data(), chatEntity.getWard_data(), ((RoomInEntity) chatEntity).getEffect_pic(), chatEntity.getRich_level());
                        }
                    }
                }

                // In voice rooms, room-in only updates the seat view's viewer count and is never
                // listed.
                if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                    if (roomPresenter.getWidgetsHelper() instanceof VoiceWidgetsHelper) {
                        ((VoiceWidgetsHelper) roomPresenter.getWidgetsHelper()).getVoiceRoomSeatView().updateViewCount(((RoomInEntity) chatEntity).getView_count());
                    }
                    return null;
                }
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_START_LIVE.getKey())) {
                // A start-live from another user switches the room state back to ROOM_LIVE and
                // hides the finish screen. Non-anchors also run changeToLiveAudience further down.
                if (chatEntity.getUid() != PreferenceManager.getInstance().getUserId()) {
                    rePullStream();
                }
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_LEVEL_UP.getKey())) {
                if (chatEntity instanceof RoomOperaEntity) {
                    // The level-up values are stored in the shared room state. The current user's
                    // own levels are updated only when that user is the subject, and the animation
                    // plays either way.
                    getRoomStateInfo().setLive_level(chatEntity.getLive_level());
                    getRoomStateInfo().setLive_next_level(((RoomOperaEntity) chatEntity).getLive_next_level());
                    getRoomStateInfo().setLive_level_percent(((RoomOperaEntity) chatEntity).getLive_level_percent());
                    if (chatEntity.getUid() == PreferenceManager.getInstance().getUserId()) {
                        UserHelper.getInstance().getUser().setLive_level(chatEntity.getLive_level());
                        UserHelper.getInstance().getUser().setRich_level(chatEntity.getRich_level());
                    }
                    showRoomLevelUp(chatEntity.getLive_level(), ((RoomOperaEntity) chatEntity).getAnimation());

                }
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_DELAY_END_LIVE.getKey())) {
                DelayEndLiveEntity delayEndLiveEntity = (DelayEndLiveEntity) chatEntity;
                delayEndLive(delayEndLiveEntity.getDelay());
                return null;
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_ROAD.getKey())) {
                RoomRoadEntity roomRoadEntity = (RoomRoadEntity) chatEntity;
                showRoad(roomRoadEntity);
                return null;
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_ALERT.getKey())) {
                RoomAlertEntity alertEntity = (RoomAlertEntity) chatEntity;
                // The alert is shown only to the room owner, recognised by the room id equalling
                // the current user's id, and is never listed.
                if ((getRoomID() == PreferenceManager.getInstance().getUserId())) {
                    showAlert(alertEntity.getMsgContent());
                }

                return null;
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_USER_AT.getKey())) {
                RoomUserAtEntity roomUserAtEntity = (RoomUserAtEntity) chatEntity;
                // An @-mention shows the tip only when it targets the current user and the text
                // tab is not open. It is never listed.
                if (roomUserAtEntity.getTo_uid().equalsIgnoreCase(String.valueOf(PreferenceManager.getInstance().getUserId())) && !msgTypeSelect.equalsIgnoreCase("txt")) {
                    iv_tip_at.setVisibility(View.VISIBLE);
                }
                return null;
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_MIC_FORCE_OFF.getKey())) {
                RoomEndTalkEntity roomEndTalkEntity = (RoomEndTalkEntity) chatEntity;
                long to_id = roomEndTalkEntity.getTo_id();
                if (to_id == PreferenceManager.getInstance().getUserId()) {
                    String to_user_msg = roomEndTalkEntity.getTo_user_msg();
                    String title = roomEndTalkEntity.getTitle();
                    // The forced mic-off flow runs only for its target, only with a non-blank
                    // message and only inside a BaseRoomActivity. The entry is still listed.
                    if (to_user_msg != null && !to_user_msg.trim().isEmpty()) {
                        if (container.activity instanceof BaseRoomActivity) {
                            RoomController.getInstance().getBaseRoomHelper().beOffMic(to_user_msg, title);
                        }
                    }
                }
            }

            // Has its own try so that a failure in kick handling still lets the entry be returned
            // and listed.
            try {
                if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_KICK.getKey()) && chatEntity.getUid() == PreferenceManager.getInstance().getUserId()) {
                    ToastUtils.getInstance().showToast(container.activity, chatEntity.getContent());
                    // A kicked user who is currently talking has their mic closed before the
                    // presenter handles the kick.
                    if (RoomController.getInstance().getRoomManager().getRoomStateType() == RoomStateType.ROOM_TALK) {
                        RoomController.getInstance().getBaseRoomHelper().closeUserMic(PreferenceManager.getInstance().getUserId());
                    }
                    onKick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_START_LIVE.getKey()) && !"anchor".equals(RoomController.getInstance().getRoomManager().getRoomRole())) {
                Msg msg = new Msg();
                msg.setData(JSON.parseObject(data, Msg.DataBean.class));
                RoomController.getInstance().getBaseRoomHelper().changeToLiveAudience(msg);
            }


            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_MOTION.getKey())) {
                // Motion messages with empty text are not listed.
                if (((RoomMotionEntity) chatEntity).getText().isEmpty()) {
                    return null;
                }
            }
            if (key.equalsIgnoreCase(MsgTypeEnum.ROOM_OPEN.getKey())) {
                ((OpenEntity) chatEntity).open(container.activity);
                return null;
            }

            return chatEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return 返回是否新增了一条消息（合并礼物时为 false）
     */
    private boolean notifyRefreshListView(ChatEntity chatEntity, boolean isBottom) {
        // Returns false only when a gift was merged into an existing row. A null entity changes no
        // list and only flushes pending rows if allowed.
        boolean isRefresh = true;
        if (chatEntity != null) {
            mBoolNeedRefresh = true;
            // The very first row is appended as is, without the type handling below.
            if (mArrayListChatEntity.size() == 0) {
                mArrayListChatEntity.add(chatEntity);
            } else {
                ChatEntity chatEntity_last_1 = mArrayListChatEntity.get(mArrayListChatEntity.size() - 1);
                ChatEntity chatEntity_last_2 = mArrayListChatEntity.size() >= 2 ? mArrayListChatEntity.get(mArrayListChatEntity.size() - 2) : null;
                ChatEntity chatEntity_last_3 = mArrayListChatEntity.size() >= 3 ? mArrayListChatEntity.get(mArrayListChatEntity.size() - 3) : null;
                ChatEntity chatEntity_last_4 = mArrayListChatEntity.size() >= 4 ? mArrayListChatEntity.get(mArrayListChatEntity.size() - 4) : null;
                boolean isReplaceLast = true;

                if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_IN.getKey())) {
                    // A new room-in replaces a trailing room-in whose room_show_in is 0, so a run
                    // of plain entries collapses to the newest one.
                    if (chatEntity_last_1.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_IN.getKey()) && ((RoomInEntity) (chatEntity_last_1)).getRoom_show_in() == 0) {
                        mArrayListChatEntity.remove(mArrayListChatEntity.size() - 1);
                    }
                    mArrayListChatEntity.add(chatEntity);
                    if (chatEntity instanceof RoomInEntity) {
                        refreshThumbUp(Integer.parseInt(((RoomInEntity) chatEntity).getLike_Count() != null ? ((RoomInEntity) chatEntity).getLike_Count() : "0"));
                        if (roomPresenter.getWidgetsHelper() instanceof WidgetsHelper) {
                            ((WidgetsHelper) roomPresenter.getWidgetsHelper()).getRoomUserList().updateAllOnline(((RoomInEntity) chatEntity).getView_count());
                        }
                    }
                } else if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey())) {
                    // Only gifts whose is_group is "0" are handled here; other gift entities are
                    // not added to the list.
                    if (chatEntity instanceof GiftChatEntity && "0".equals(((GiftChatEntity) chatEntity).getGiftModel().getIs_group())) {
                        // 如果礼物合并
                        if (isSameUserGiftMsg(chatEntity_last_1, chatEntity)) {
                            // 合并到倒数第一个
                            mArrayListChatEntity.set(mArrayListChatEntity.size() - 1, chatEntity);
                            isReplaceLast = false;
                        } else if (isSameUserGiftMsg(chatEntity_last_2, chatEntity)) {
                            mArrayListChatEntity.set(mArrayListChatEntity.size() - 2, chatEntity);
                            isReplaceLast = false;
                        } else if (isSameUserGiftMsg(chatEntity_last_3, chatEntity)) {
                            mArrayListChatEntity.set(mArrayListChatEntity.size() - 3, chatEntity);
                            isReplaceLast = false;
                        } else if (isSameUserGiftMsg(chatEntity_last_4, chatEntity)) {
                            mArrayListChatEntity.set(mArrayListChatEntity.size() - 4, chatEntity);
                            isReplaceLast = false;
                        } else {
                            mArrayListChatEntity.add(chatEntity);
                        }
                        refreshThumbUp(Integer.parseInt(((GiftChatEntity) chatEntity).getGiftModel().getLike_Count() != null ? ((GiftChatEntity) chatEntity).getGiftModel().getLike_Count() : "0"));
                    }
                } else if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GROUP_GIFT_MSG.getKey())) {
                    // 如果礼物合并
                    if (isSameAllUserGiftMsg(chatEntity_last_1, chatEntity)) {
                        // 合并到倒数第一个
                        mArrayListChatEntity.set(mArrayListChatEntity.size() - 1, chatEntity);
                        isReplaceLast = false;
                    } else if (isSameAllUserGiftMsg(chatEntity_last_2, chatEntity)) {
                        mArrayListChatEntity.set(mArrayListChatEntity.size() - 2, chatEntity);
                        isReplaceLast = false;
                    } else if (isSameAllUserGiftMsg(chatEntity_last_3, chatEntity)) {
                        mArrayListChatEntity.set(mArrayListChatEntity.size() - 3, chatEntity);
                        isReplaceLast = false;
                    } else if (isSameAllUserGiftMsg(chatEntity_last_4, chatEntity)) {
                        mArrayListChatEntity.set(mArrayListChatEntity.size() - 4, chatEntity);
                        isReplaceLast = false;
                    } else {
                        mArrayListChatEntity.add(chatEntity);
                    }
                    if (chatEntity instanceof GiftChatEntity) {
                        refreshThumbUp(Integer.parseInt(((GiftChatEntity) chatEntity).getGiftModel().getLike_Count() != null ? ((GiftChatEntity) chatEntity).getGiftModel().getLike_Count() : "0"));
                    }
                } else {
                    // A trailing room-in stays last: other rows are inserted just before it, so
                    // the next room-in can still replace it. Example: [A, In] plus B gives [A, B,
                    // In].
                    if (chatEntity_last_1.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_IN.getKey())) {
                        mArrayListChatEntity.add(mArrayListChatEntity.size() - 1, chatEntity);
                        addMsgTxt(chatEntity);
                    } else {
                        mArrayListChatEntity.add(chatEntity);
                        addMsgTxt(chatEntity);
                    }

                    // Award like counts are applied only when the award's room id matches the
                    // current room state id.
                    if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_AWARD.getKey()) && chatEntity instanceof AwardChatEntity && ((AwardChatEntity) chatEntity).getAwardModel().getRoomid() == getRoomStateInfo().getId()) {
                        refreshThumbUp(Integer.parseInt(((AwardChatEntity) chatEntity).getAwardModel().getLike_Count() != null ? ((AwardChatEntity) chatEntity).getAwardModel().getLike_Count() : "0"));
                    }

                    if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.TEXT_TYPE.getKey()) && chatEntity instanceof RoomTextEntity) {
                        refreshThumbUp(Integer.parseInt(((RoomTextEntity) chatEntity).getLike_Count() != null ? ((RoomTextEntity) chatEntity).getLike_Count() : "0"));
                    }
                }
                // Both lists are trimmed once they pass MESSAGE_CAPACITY; the room list is rebuilt
                // below from the trimmed main list.
                if (mArrayListChatEntity.size() > MESSAGE_CAPACITY) {
                    while (mArrayListChatEntity.size() > MESSAGE_CAPACITY / 2) {
                        mArrayListChatEntity.remove(0);
                    }
                }

                if (mArrayListChatEntityTxt.size() > MESSAGE_CAPACITY) {
                    while (mArrayListChatEntityTxt.size() > MESSAGE_CAPACITY / 2) {
                        mArrayListChatEntityTxt.remove(0);
                    }
                }

                if (!isReplaceLast) {
                    isRefresh = false;
                }
            }

            // The room filter is recomputed over up to MESSAGE_CAPACITY rows on every added
            // entity, which keeps it in step with merges and trims.
            mArrayListChatEntitySys.clear();
            for (ChatEntity entity : mArrayListChatEntity) {
                if (String.valueOf(getRoomID()).equals(entity.getRoom_id()) || "broadcast".equals(entity.getRoom_id())) {
                    mArrayListChatEntitySys.add(entity);
                }
            }
        }
        // Refreshes at once only when no refresh happened within the last MIN_FRESH_INTERVAL and
        // the caller is at the bottom. Otherwise the pending flag waits for the next tick.
        if (!mBoolRefreshLock && isBottom) {
            doRefreshListView();
        }
        return isRefresh;
    }

    /**
     * Prefers msg1 only when both gifts were created within 5 units of each other and msg1 has the
     * higher seq. Example: created 100 and 103 with seq 9 and 4 gives msg1, while created 100 and
     * 106 gives msg2.
     */
    private ChatEntity getChatGiftMsg(ChatEntity msg1, ChatEntity msg2) {
        GiftChatEntity chatEntity1 = (GiftChatEntity) msg1;
        GiftChatEntity chatEntity2 = (GiftChatEntity) msg2;
        if (Math.abs(chatEntity1.getGiftModel().getCreated_at() - chatEntity2.getGiftModel().getCreated_at()) < 5) {
            if (chatEntity1.getGiftModel().getSeq() > chatEntity2.getGiftModel().getSeq()) {
                return msg1;
            }
        }
        return msg2;
    }

    private void addMsgTxt(ChatEntity chatEntity) {
        if (chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.TEXT_TYPE.getKey()) || chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_BULLET.getKey()) || chatEntity.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_SPEAKER.getKey())) {
            mArrayListChatEntityTxt.add(chatEntity);
        }
    }

    /**
     * Switching tabs forces a refresh even during the lock, because it sets the pending flag and
     * calls doRefreshListView directly. It also jumps back to bottom mode with no unread count.
     */
    private void msgSelect(String msgSelect) {
        msgTypeSelect = msgSelect;
        unread_count = 0;
        linear_unread.setVisibility(View.GONE);
        isBottom = true;
        mBoolNeedRefresh = true;
        doRefreshListView();
    }

    /**
     * Each call releases the lock. Only when rows are pending does it push the selected list,
     * scroll if at bottom, relock and schedule the next tick. Example: rows at 0, 100 and 300 ms
     * show at 0 and 500 ms, and the 1000 ms tick finds nothing and unlocks.
     */
    private void doRefreshListView() {
        mBoolRefreshLock = false;
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            switch (msgTypeSelect) {
                case "all":
                    adapter.setData(mArrayListChatEntity);
                    break;
                case "sys":
                    adapter.setData(mArrayListChatEntitySys);
                    break;
                case "txt":
                    adapter.setData(mArrayListChatEntityTxt);
                    break;
                default:
                    adapter.setData(mArrayListChatEntity);
                    break;
            }
            adapter.notifyDataSetChanged();
            if (isBottom) {

                // Follows the newest row only in bottom mode; a user reading older rows keeps
                // their position.
                messageListView.getLayoutManager().scrollToPosition(messageListView.getAdapter().getItemCount() - 1);
            }
            if (!isCancel) {
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                }
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        uiHandler.sendEmptyMessage(WHAT_REFRESH_LIST_VIEW);
                    }
                };
                mTimer.schedule(mTimerTask, MIN_FRESH_INTERVAL);
            }
        }
    }

    /**
     * Null-safe match for merging. Both rows must be gifts from the same uid, and the newer one
     * must have combo_new "0" and combo 1, the same target uid and the same gift id.
     */
    private boolean isSameUserGiftMsg(ChatEntity msg1, ChatEntity msg2) {
        if (msg1 != null && msg2 != null) {
            if (msg1.getUid() == msg2.getUid() && msg1.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey()) && msg2.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey())) {
                GiftChatEntity giftMsg2 = (GiftChatEntity) msg2;
                if (giftMsg2.getGiftModel().getCombo_new().equals("0") && giftMsg2.getGiftModel().getCombo() == 1 && giftMsg2.getGiftModel().getTo_uid() == ((GiftChatEntity) msg1).getGiftModel().getTo_uid() && giftMsg2.getGiftModel().getGift_id() == ((GiftChatEntity) msg1).getGiftModel().getGift_id()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same rule as isSameUserGiftMsg, but for group gifts, which compare their recipient groups
     * with isGroupSame instead of a single target.
     */
    private boolean isSameAllUserGiftMsg(ChatEntity msg1, ChatEntity msg2) {
        if (msg1 != null && msg2 != null) {
            if (msg1.getUid() == msg2.getUid() && msg1.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GROUP_GIFT_MSG.getKey()) && msg2.getType().equalsIgnoreCase(MsgTypeEnum.ROOM_GROUP_GIFT_MSG.getKey())) {
                GiftChatEntity giftMsg2 = (GiftChatEntity) msg2;
                if (giftMsg2.getGiftModel().getCombo_new().equals("0") && giftMsg2.getGiftModel().getCombo() == 1 && isGroupSame(((GiftChatEntity) msg1).getGiftModel().getGroup(), giftMsg2.getGiftModel().getGroup()) && giftMsg2.getGiftModel().getGift_id() == ((GiftChatEntity) msg1).getGiftModel().getGift_id()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True when group1 is non-null, both lists have the same size and every element of group2 is
     * found in group1 by equals. A null group1 always gives false.
     */
    private boolean isGroupSame(List<Group> group1, List<Group> group2) {
        if (group1 != null && group1.size() == group2.size()) {
            for (Group group : group2) {
                if (!group1.contains(group)) {
                    return false;
                }
            }
            return true;
        }
        return false;

    }

    /**
     * Only logs the gift text.
     */
    public void showLocalGiftEffect(GiftChatEntity chatEntity) {
        Log.d(TAG, "showLocalGiftEffect: 自己送礼不处理: " + chatEntity.getSpannableString(container.activity));
    }

    public void showAllMicGiftEffect(GiftChatEntity chatEntity) {
        Log.d(TAG, "showAllMicGiftEffect: 自己送礼不处理: " + chatEntity.getSpannableString(container.activity));
    }

    /**
     * Local echoes skip getChatEntity and its side effects, go straight into the lists and refresh
     * as if at bottom. Null is ignored.
     */
    public void showLocalRoomInEffect(RoomInEntity roomInEntity) {
        if (roomInEntity == null) {
            return;
        }
        notifyRefreshListView(roomInEntity, true);
    }

    public void showLocalBullet(RoomBulletEntity roomBulletEntity) {
        if (roomBulletEntity == null) {
            return;
        }
        notifyRefreshListView(roomBulletEntity, true);
    }

    public void showLocalHorn(RoomHornEntity roomHornEntity) {
        if (roomHornEntity == null) {
            return;
        }
        notifyRefreshListView(roomHornEntity, true);
    }

    private long getRoomID() {
        // The room id string is parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException.
        return Long.valueOf(RoomController.getInstance().getRoomManager().getRoomId());
    }

    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    /**
     * Sends the new room money to whichever widget helper the room type uses. The shared state and
     * the UI get the target's live level only when both level values are non-zero.
     */
    private void updateRoomMoney(GiftModel giftModel) {
        if (roomPresenter.getWidgetsHelper() instanceof WidgetsHelper) {
            ((WidgetsHelper) roomPresenter.getWidgetsHelper()).getRoomUserList().updateRoomMoney(giftModel.getRoom_money());
        } else if (roomPresenter.getWidgetsHelper() instanceof VoiceWidgetsHelper) {
            ((VoiceWidgetsHelper) roomPresenter.getWidgetsHelper()).getVoiceRoomSeatView().updateRoomMoney(giftModel.getRoom_money());
        }
        if (giftModel.getTo_user_live_level() != 0 && giftModel.getTo_user_live_next_level() != 0) {
            getRoomStateInfo().setLive_level(giftModel.getTo_user_live_level());
            getRoomStateInfo().setLive_next_level(giftModel.getTo_user_live_next_level());
            getRoomStateInfo().setLive_level_percent(giftModel.getTo_user_live_level_percent());
            roomPresenter.getWidgetsHelper().updateLiveLevel(giftModel.getTo_user_live_level(), giftModel.getTo_user_live_next_level(), giftModel.getTo_user_live_level_percent());
        }
    }

    private void updateRoomRankAndIntegral(GiftModel giftModel) {
        if (roomPresenter.getWidgetsHelper() instanceof VoiceWidgetsHelper) {
            ((VoiceWidgetsHelper) roomPresenter.getWidgetsHelper()).getVoiceRoomSeatView().updateRankAndIntegral(giftModel);
        }
    }

    private void updateMyCoins(long coins, long updated_at) {
        // Pushes the coin balance and its timestamp to the gift picker.
        roomPresenter.getWidgetsHelper().getGiftPickerDialogFragment().updateMycoins(coins, updated_at);
    }

    private void showFlyScreen(RoomBulletEntity roomBulletEntity) {
        // Fly-screen bullets, horns and road entries are only shown by the live-room
        // WidgetsHelper; other helpers ignore them.
        if (roomPresenter.getWidgetsHelper() instanceof WidgetsHelper) {
            ((WidgetsHelper) roomPresenter.getWidgetsHelper()).showFlyScrren(roomBulletEntity);
        }
    }

    private void showHorn(RoomHornEntity roomHornEntity) {
        if (roomPresenter.getWidgetsHelper() instanceof WidgetsHelper) {
            ((WidgetsHelper) roomPresenter.getWidgetsHelper()).showHorn(roomHornEntity);
        }
    }

    private void showUserIn(String avatar, int level, String nickname, Vip_data vip, Ward_data ward_data, String effect_pic, int rich_level) {
        roomPresenter.getWidgetsHelper().showUserIn(avatar, level, nickname, vip, ward_data, effect_pic, rich_level);
    }

    private void showUserCarIn(RoomDriveCar drivecar) {
        roomPresenter.getWidgetsHelper().showUserCarIn(drivecar);
    }

    private void onKick() {
        roomPresenter.onKick();
    }

    private void showRoomLevelUp(int level, String animation) {
        roomPresenter.getWidgetsHelper().showRoomLevelUp(level, animation);
    }

    private void showRoad(RoomRoadEntity roomRoadEntity) {
        if (roomPresenter.getWidgetsHelper() instanceof WidgetsHelper) {
            ((WidgetsHelper) roomPresenter.getWidgetsHelper()).showRoad(roomRoadEntity);
        }
    }

    private void showAlert(String content) {
        roomPresenter.getWidgetsHelper().showAlert(content);
    }


    private void refreshThumbUp(int thumpUpCount) {
        // Like counts are ignored in floating mode and only reach the live-room widget helper.
        if (RoomController.getInstance() == null || !RoomController.getInstance().isNeedFloat()) {
            if (roomPresenter.getWidgetsHelper() instanceof WidgetsHelper) {
                ((WidgetsHelper) roomPresenter.getWidgetsHelper()).refreshThumbUp(thumpUpCount);
            }
        }

    }

    private void rePullStream() {
        // The room state type is set back to ROOM_LIVE before the finish screen is hidden.
        RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.ROOM_LIVE);
        RoomController.getInstance().getBaseRoomHelper().hideLiveFinishAudienceFragment();
    }

    public boolean onBackPressed() {
        // Always false, so the caller keeps handling the back press.
        return false;
    }

    private void updateLiveLevel(int to_user_live_level, int to_user_live_next_level, String live_level_percent) {
        roomPresenter.getWidgetsHelper().updateLiveLevel(to_user_live_level, to_user_live_next_level, live_level_percent);
    }

    private void delayEndLive(int value) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
