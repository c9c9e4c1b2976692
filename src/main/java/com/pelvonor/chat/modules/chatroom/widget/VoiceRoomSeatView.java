package com.pelvonor.chat.modules.chatroom.widget;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.model.RoomGameData;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Map;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.fragment.VoiceRoomNoticeDialogFragment;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.main.SignInDialog;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.utils.TagUtils;
import android.graphics.drawable.Drawable;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.refactor.pub.PopLoading;
import java.util.List;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Room_User_Info;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import android.content.Intent;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.customview.PopLockAccountView;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.chatroom.module.UserInfoPopwindow2;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.widgets.AlertDialog;
import android.os.Bundle;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.refactor.util.Log;
import java.util.HashMap;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomMotionEntity;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMemberList;
import com.pelvonor.chat.modules.im.ui.ChatBackgroundActivity;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import android.os.Build;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMsgListPanel;
import com.pelvonor.chat.modules.room.Helper.VoiceWidgetsHelper;
import com.pelvonor.chat.refactor.util.JSONUtil;
import org.json.JSONObject;
import android.os.Handler;
import android.os.Message;

/**
 * Click handling is split: the online counters, title edit, lock, audience panel and host video
 * icon go to onClick directly, while seats, the host avatar, the close button, the queue button,
 * the notice and the tag box go through the debounced listener built in initNoDoubleClickListener.
 * Long presses on the eight seats come back to onLongClick.
 */
public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Log tag, also used as the prefix of the timeConsuming labels in updateMicList and
     * setTalkList.
     */
    public static final String TAG = "VoiceRoomSeatView";

    /**
     * Room id copied from RoomStateInfo in init(boolean) and 0 until then. Many branches compare
     * it with the logged-in user id and treat a match as the room owner, so owner-only menus stay
     * unavailable before init runs.
     */
    private long room_id;

    /**
     * Ring drawn around the host avatar while the host speaks. updateHostMicStatus uses its
     * visibility as the "already animating" flag, so every path that cancels the animation must
     * also hide it.
     */
    private ImageView iv_voice_host_anim;
    private static final float SOUND_LEVEL = 5f;//开始说话的音量大小
    private static final float AGORA_SOUND_LEVEL = 28f;// 声网语音说话音量大小
    /**
     * Poll codes for guest seats are 100 + seat number; playQualityUpdateForSeat builds the code
     * the same way, so seat 3 uses 103, and MyHandler reposts each one every 1000 ms. Seat numbers
     * must stay within 1 to 8, or a code would collide with the publish codes 100, 110 and 111.
     */
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_1 = 101;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_2 = 102;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_3 = 103;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_4 = 104;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_5 = 105;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_6 = 106;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_7 = 107;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_8 = 108;
    /**
     * Host polls: 111 drives playback of the host stream and 110 drives the owner's own published
     * stream; both repost themselves every 1000 ms in MyHandler until removed.
     */
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_HOST = 111;
    private static final int MESSAGE_PUBLISH_QUALITY_UPDATE_HOST = 110;
    /**
     * Single code for the local user's own-seat poll; the seat number travels in the message
     * Bundle, so removing code 100 stops the own-seat poll whichever seat the user sits on.
     */
    private static final int MESSAGE_PUBLISH_QUALITY_UPDATE = 100;

    /**
     * Delayed cancels that switch a seat's speaking ring off are 200 + seat, e.g. seat 5 uses 205.
     * MyHandler recovers the seat by subtracting 200, and updateSeatMicStatus removes the same
     * code when it stops the ring directly.
     */
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_1 = 201;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_2 = 202;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_3 = 203;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_4 = 204;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_5 = 205;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_6 = 206;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_7 = 207;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_8 = 208;
    /**
     * Delayed cancel for the host ring, posted 1200 ms after each loud host sample and removed
     * whenever the host ring is stopped directly.
     */
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_HOST = 211;

    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_DELAYED_AGORA = 1200;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_DELAYED = 1500;

    private static final int REFRESH_ANIM_INTERVAL = 1000;

    /**
     * Context the view was built with; used for strings, dialogs and menus, and checked against
     * BaseRoomActivity before the share dialog opens.
     */
    private Context context;
    //最新的麦上数据列表
    private Map<Integer, TalkUserList.TalkUser> new_talk_map = getNewTalkMap();
    //旧的麦上数据列表
    private Map<Integer, TalkUserList.TalkUser> old_talk_map = getOldTalkMap();
    //具体座位的人数据列表
    /**
     * Seat number to seat data, read by doSeatUser; a seat missing from this map makes a tap on it
     * do nothing. This is captured once at construction from the helper's map. Without a helper it
     * is an empty, detached map that later helper updates do not reach.
     */
    private Map<Integer, TalkUserList.SeatData> seat_map = getSeatMap();

    /**
     * Guest seat views, reached by number through getSeatView; any number outside 1 to 8 falls
     * back to seat1.
     */
    private SeatView seat1, seat2, seat3, seat4;
    private SeatView seat5, seat6, seat7, seat8;

    /**
     * Flags read by updateSeat: setTalkList and setUpdateSeatInfo raise them for the seat about to
     * be redrawn, and updateSeat resets each one after applying it, so a new occupant redraws
     * every part while a changed nickname alone redraws only the name.
     */
    private boolean isUpdateUid = false;// 当前用户的uid发生变化
    private boolean isUpdateNickname = false;// 当前用户的昵称发生变化
    private boolean isUpdateAvatar = false;// 当前用户的头像发生变化
    private boolean isUpdateVipData = false;// 当前用户的vip状态发生变化
    private boolean isUpdateWardData = false;// 当前用户的xvip状态发生变化

    private View voice_classify_layout;
    private TextView tv_voice_classify;
    /**
     * mLockView shows the room lock state and is tappable only for the owner; the host mic and
     * video icons follow owner_mute and master_video from each mic list.
     */
    private ImageView mLockView, iv_voice_classify_arrow, iv_host_mic_close, iv_host_video_icon, iv_host_user_game_state;
    private TextView tv_host_leave, tv_voice_host_name;
    private SimpleDraweeView civ_voice_host_avatar, civ_voice_host_leave, user_sign_in;
    private VoiceRoomMotionView voice_host_motion;
    /**
     * mOnlineCount is visible in the default layout and mOnlineCountTop in the game layout;
     * setOnlineCount writes both, so switching layouts never shows an older count.
     */
    private TextView mRoomTitleView, mIdView, mOnlineCount, mOnlineCountTop, mViewCount, tv_voice_notice, tv_voice_up_mic_queue, tvJifenAudience, mGameNameView;
    private ImageView mRoomTitleEditView, mIvRoomGameArrowView;
    private RelativeLayout rl_voice_up_mic_queue;
    /**
     * Bold number font applied to the ID text and to the numeric span that getCharSequence builds
     * for both counters.
     */
    private Typeface mTypeface;
    /**
     * Game entries from the last initRoomGameListView response, handed to a new popup each time
     * showRoomGamePop runs; empty until that response arrives.
     */
    private ArrayList<RoomGameData> roomGameDataList = new ArrayList<>();
    /**
     * Popup created afresh by every showRoomGamePop call; hideRoomGamePop dereferences it, so it
     * must only run after a popup has been shown.
     */
    private RoomGamePopupWindow mPopupWindow;
    private View ivVoiceNotice;
    /**
     * Returned by getDragonBall; tapping it opens DragonBallHelpDialog.
     */
    private DragonBall2 dragonBall;
    private ConstraintLayout mRoomGameView;

    /**
     * Owner's room password cached from getRoomPassword and the set or remove requests. setLockPwd
     * treats only the exact empty string as "no password", so while the value is still null it
     * opens the change-or-remove dialog.
     */
    private String mLockedPassword;
    /**
     * Last online count shown; setOnlineCount returns early when the same text arrives again.
     */
    private String currentOnlineCount;
    /**
     * Last cumulative view count given to updateViewCount, used the same way to skip repeats.
     */
    private String currentAccumulationCount;
    /**
     * Wall-clock time of the last accepted setTalkList call; calls less than 300 ms later are
     * dropped. clearSeatMap sets it to 0 so the first list after a reset always passes.
     */
    private long lastIntervalTime;

    /**
     * Owner mute flag from the latest mic list, combined with the local per-user silence when
     * deciding whether the host's remote audio is muted.
     */
    private boolean isMasterMute = false;
    /**
     * One-shot request to auto-open a first video: set by init(boolean), consumed and cleared by
     * the next updateMicList.
     */
    private boolean isShowFirstVideo = false;

    /**
     * Created during construction without an explicit Looper, so it binds to the Looper of the
     * constructing thread, the UI thread when the view is inflated there; all poll and cancel
     * messages then run on that thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Starts at -1 so the first switchLayout call always applies. Mode 2 blocks video toggling,
     * background change and starting a live show, and lets minimize refuse while a game state of
     * "3" is recorded.
     */
    public int layoutMode = -1;//0 纯对话，1纯视频，2带游戏

    /**
     * Fold state of the message list in the game layout; the touch interceptor installed by
     * switchGameLayout only unfolds while this is true, and both layouts reset it to true.
     */
    boolean isFoldRoomMessageList = true;

    /**
     * Game states taken from mic lists: myUserGameState from the current user's own seat,
     * hostUserGameState from the list's host field. A value of "3" makes exit ask for confirmation
     * and makes minimize refuse in the game layout.
     */
    private String myUserGameState;
    private String hostUserGameState;

    /**
     * All three constructors end in init(Context). Java runs field initialisers right after
     * super(), so the shared maps and the handler already exist before any view is looked up.
     */
    public VoiceRoomSeatView(Context context) {
        super(context);
        init(context);
    }

    public VoiceRoomSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceRoomSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, which the
     * findViewById calls in initView rely on.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.voice_room_seat_view, this, true);
        initView();
    }

    /**
     * Game container supplied by the screen through setRoomGameWebViewLayout; both fields stay
     * null until then, and the game methods check for null before touching them.
     */
    private FrameLayout roomGameWebViewLayout;
    private RoomGameWebView roomGameWebView;

    /**
     * Hides the container, sets its height to the screen width times 1.2533333 (a 1080 px wide
     * screen gives 1353 px after the int cast) and adds a new RoomGameWebView. The cast needs the
     * container to sit in a ConstraintLayout or it throws ClassCastException. switchGameLayout and
     * foldRoomMessageList use the same factor for the message-list height, so all three must
     * change together.
     */
    public void setRoomGameWebViewLayout(FrameLayout roomGameWebViewLayout) {
        this.roomGameWebViewLayout = roomGameWebViewLayout;
        roomGameWebViewLayout.setVisibility(GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) roomGameWebViewLayout.getLayoutParams();
        layoutParams.height = (int) (OtherUtils.getScreenWidth(getContext()) * 1.2533333f);
        roomGameWebViewLayout.setLayoutParams(layoutParams);

        // The web view is built on the application context rather than the activity; onClose is
        // what stops, empties and destroys it.
        roomGameWebView = new RoomGameWebView(MyApplication.applicationContext);
        roomGameWebViewLayout.addView(roomGameWebView);
    }

    private NoDoubleClickListener noDoubleClickListener;

    protected void initView() {
        // Must run before any setOnClickListener(noDoubleClickListener) below; otherwise those
        // views would be handed a null listener and ignore taps.
        initNoDoubleClickListener();
        mLockView = findViewById(R.id.lock);
        mRoomTitleView = findViewById(R.id.roomTitle);
        mRoomTitleEditView = findViewById(R.id.roomTitleEdit);
        // The close button is not kept in a field; its tap arrives in the debounced listener under
        // R.id.close.
        findViewById(R.id.close).setOnClickListener(noDoubleClickListener);
        mTypeface = FontsUtil.INSTANCE.getDINEXPBold();
        mIdView = findViewById(R.id.tvId);
        mIdView.setTypeface(mTypeface);
        mGameNameView = findViewById(R.id.game_name);
        mOnlineCount = findViewById(R.id.onlineCount);
        // The online counters use this view's onClick rather than the debounced listener, so every
        // tap reaches showOnlineDialog.
        mOnlineCount.setOnClickListener(this);
        mOnlineCountTop = findViewById(R.id.onlineCountTop);
        mOnlineCountTop.setOnClickListener(this);
        findViewById(R.id.linearLayout_jifen_audience).setOnClickListener(this);
        mViewCount = findViewById(R.id.viewCount);
        iv_host_video_icon = findViewById(R.id.iv_host_video_icon);
        iv_host_mic_close = findViewById(R.id.iv_host_mic_close);
        iv_host_user_game_state = findViewById(R.id.iv_host_user_game_state);
        voice_host_motion = findViewById(R.id.voice_host_motion);
        iv_voice_host_anim = findViewById(R.id.iv_voice_host_anim);
        civ_voice_host_avatar = findViewById(R.id.civ_voice_host_avatar);
        civ_voice_host_leave = findViewById(R.id.civ_voice_host_leave);
        tv_host_leave = findViewById(R.id.tv_host_leave);
        tv_voice_host_name = findViewById(R.id.tv_voice_host_name);
        voice_classify_layout = findViewById(R.id.voice_classify_layout);
        tv_voice_classify = findViewById(R.id.tv_voice_classify);
        iv_voice_classify_arrow = findViewById(R.id.iv_voice_classify_arrow);
        tv_voice_notice = findViewById(R.id.tv_voice_notice);
        ivVoiceNotice = findViewById(R.id.ivVoiceNotice);
        rl_voice_up_mic_queue = findViewById(R.id.rl_voice_up_mic_queue);
        tv_voice_up_mic_queue = findViewById(R.id.tv_voice_up_mic_queue);
        tvJifenAudience = findViewById(R.id.textView_jifen_audience);
        tvJifenAudience.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        user_sign_in = findViewById(R.id.user_sign_in);
        mRoomGameView = findViewById(R.id.room_game);
        // Tapping the game bar opens the game picker anchored under that bar.
        mRoomGameView.setOnClickListener(this::showRoomGamePop);
        mIvRoomGameArrowView = findViewById(R.id.iv_room_game_arrow);
        dragonBall = findViewById(R.id.voiceDragonBall);
        dragonBall.setOnClickListener(view -> new DragonBallHelpDialog(getContext()).show());
        seat1 = findViewById(R.id.seat1);
        seat2 = findViewById(R.id.seat2);
        seat3 = findViewById(R.id.seat3);
        seat4 = findViewById(R.id.seat4);
        seat5 = findViewById(R.id.seat5);
        seat6 = findViewById(R.id.seat6);
        seat7 = findViewById(R.id.seat7);
        seat8 = findViewById(R.id.seat8);

        // Seat taps are debounced and dispatched by view id in initNoDoubleClickListener; long
        // presses come to onLongClick, which consumes every one.
        seat1.setOnClickListener(noDoubleClickListener);
        seat2.setOnClickListener(noDoubleClickListener);
        seat3.setOnClickListener(noDoubleClickListener);
        seat4.setOnClickListener(noDoubleClickListener);
        seat5.setOnClickListener(noDoubleClickListener);
        seat6.setOnClickListener(noDoubleClickListener);
        seat7.setOnClickListener(noDoubleClickListener);
        seat8.setOnClickListener(noDoubleClickListener);

        seat1.setOnLongClickListener(this);
        seat2.setOnLongClickListener(this);
        seat3.setOnLongClickListener(this);
        seat4.setOnLongClickListener(this);
        seat5.setOnLongClickListener(this);
        seat6.setOnLongClickListener(this);
        seat7.setOnLongClickListener(this);
        seat8.setOnLongClickListener(this);

        // Each seat's mic layout becomes a square one fifth of the screen width, e.g. 216 px on a
        // 1080 px screen; switchGameLayout and switchDefaultLayout later overwrite this size.
        setIvMicLayout(OtherUtils.getScreenWidth(context) / 5);

        // finalI is an effectively final copy of the loop counter, so each lambda keeps its own
        // seat number and seat i's video icon calls clickVideoIcon(i).
        for (int i = 1; i <= 8; i++) {
            int finalI = i;
            getSeatView(i).getSeatImgVideoIcon().setOnClickListener(v -> clickVideoIcon(finalI));
        }

        iv_host_video_icon.setOnClickListener(this);
        civ_voice_host_avatar.setOnClickListener(noDoubleClickListener);

        rl_voice_up_mic_queue.setOnClickListener(noDoubleClickListener);
        tv_voice_notice.setOnClickListener(noDoubleClickListener);
        ivVoiceNotice.setOnClickListener(noDoubleClickListener);
        voice_classify_layout.setOnClickListener(noDoubleClickListener);

        // At construction the room id comes from RoomManager ("0" without one); when it equals the
        // user's id, the host-away overlay is hidden straight away.
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getRoomId())) {
            setMasterOnline(true);
        }

        // Pre-measures so getSeatViewMeasure and getAnchorAvatorViewMeasure have a size before the
        // first layout pass.
        measureView();
    }

    private void initNoDoubleClickListener() {
        noDoubleClickListener = new NoDoubleClickListener(300) {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    // The owner gets hostOperateHost's menu; anyone else gets userOperateHost,
                    // which first fetches their permissions over the host.
                    case R.id.civ_voice_host_avatar:
                        if (room_id == PreferenceManager.getInstance().getUserId()) {
                            hostOperateHost();
                        } else {
                            userOperateHost();
                        }
                        break;
                    // Every seat case checks in the same order: a seat missing from seat_map does
                    // nothing, a closed seat (close == 1) goes to onCloseSeat before the uid is
                    // looked at, an occupied seat opens the user menu, and an empty seat opens the
                    // invite or take-seat path.
                    case R.id.seat1:
                        if (seat_map.get(1) != null) {
                            if (seat_map.get(1).getClose() == 1) {
                                onCloseSeat(1);
                            } else if (seat_map.get(1).getUid() != 0) {
                                onSeatClicked(1);
                            } else {
                                onEmptySeatClicked(1);
                            }
                        }
                        break;
                    case R.id.seat2:
                        if (seat_map.get(2) != null) {
                            if (seat_map.get(2).getClose() == 1) {
                                onCloseSeat(2);
                            } else if (seat_map.get(2).getUid() != 0) {
                                onSeatClicked(2);
                            } else {
                                onEmptySeatClicked(2);
                            }
                        }
                        break;
                    case R.id.seat3:
                        if (seat_map.get(3) != null) {
                            if (seat_map.get(3).getClose() == 1) {
                                onCloseSeat(3);
                            } else if (seat_map.get(3).getUid() != 0) {
                                onSeatClicked(3);
                            } else {
                                onEmptySeatClicked(3);
                            }
                        }
                        break;
                    case R.id.seat4:
                        if (seat_map.get(4) != null) {
                            if (seat_map.get(4).getClose() == 1) {
                                onCloseSeat(4);
                            } else if (seat_map.get(4).getUid() != 0) {
                                onSeatClicked(4);
                            } else {
                                onEmptySeatClicked(4);
                            }
                        }
                        break;
                    case R.id.seat5:
                        if (seat_map.get(5) != null) {
                            if (seat_map.get(5).getClose() == 1) {
                                onCloseSeat(5);
                            } else if (seat_map.get(5).getUid() != 0) {
                                onSeatClicked(5);
                            } else {
                                onEmptySeatClicked(5);
                            }
                        }
                        break;
                    case R.id.seat6:
                        if (seat_map.get(6) != null) {
                            if (seat_map.get(6).getClose() == 1) {
                                onCloseSeat(6);
                            } else if (seat_map.get(6).getUid() != 0) {
                                onSeatClicked(6);
                            } else {
                                onEmptySeatClicked(6);
                            }
                        }
                        break;
                    case R.id.seat7:
                        if (seat_map.get(7) != null) {
                            if (seat_map.get(7).getClose() == 1) {
                                onCloseSeat(7);
                            } else if (seat_map.get(7).getUid() != 0) {
                                onSeatClicked(7);
                            } else {
                                onEmptySeatClicked(7);
                            }
                        }
                        break;
                    case R.id.seat8:
                        if (seat_map.get(8) != null) {
                            if (seat_map.get(8).getClose() == 1) {
                                onCloseSeat(8);
                            } else if (seat_map.get(8).getUid() != 0) {
                                onSeatClicked(8);
                            } else {
                                onEmptySeatClicked(8);
                            }
                        }
                        break;
                    // Anchors return at once. For others the helper and its activity must exist,
                    // audio permission must be granted, and the mic request is sent only while the
                    // room state is not already ROOM_TALK.
                    case R.id.rl_voice_up_mic_queue:
                        if (RoomController.getInstance().isAnchor()) {
                            return;
                        }
                        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (baseRoomHelper != null) {
                            Activity activity = baseRoomHelper.getActivity();
                            if (activity != null) {
                                RoomController.checkAudioPermissions(activity, granted -> {
                                    if (granted) {
                                        if (RoomController.getInstance().getRoomManager().getRoomStateType() != RoomStateType.ROOM_TALK) {
                                            baseRoomHelper.doRequestMic(room_id, PreferenceManager.getInstance().getUserId());
                                        }
                                    }
                                    // The permission callback is typed to return a value, so each
                                    // such lambda ends by returning null.
                                    return null;
                                });
                            }
                        }
                        break;
                    // Only the owner may change the room tag; the dialog receives the tag text
                    // currently shown.
                    case R.id.voice_classify_layout:
                        if (room_id == PreferenceManager.getInstance().getUserId()) {
                            new RoomClassifyDialog(context, room_id, tv_voice_classify.getText().toString()).show();
                        }
                        break;
                    // The notice text and its icon open the same thing. The owner gets
                    // VoiceRoomNoticeDialogFragment, which needs an AppCompatActivity for its
                    // support fragment manager; everyone else gets VoiceRoomNoticeDialog.
                    case R.id.ivVoiceNotice:
                    case R.id.tv_voice_notice:
                        BaseRoomHelper mBaseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (mBaseRoomHelper != null) {
                            Activity activity = mBaseRoomHelper.getActivity();
                            if (activity != null && activity instanceof AppCompatActivity) {
                                AppCompatActivity currentActivity = (AppCompatActivity) activity;
                                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                                if (roomManager != null) {
                                    if (String.valueOf(PreferenceManager.getInstance().getUserId()).equalsIgnoreCase(roomManager.getRoomId())) {
                                        VoiceRoomNoticeDialogFragment dialogFragment = new VoiceRoomNoticeDialogFragment();
                                        dialogFragment.show((currentActivity).getSupportFragmentManager(), "VoiceRoomNoticeDialogFragment");
                                    } else {
                                        new VoiceRoomNoticeDialog(activity).show();
                                    }
                                }
                            }
                        }
                        break;
                    // Builds the room menu; the second argument is true only when the room id
                    // equals the user id, that is, for the owner. Without room state nothing
                    // opens.
                    case R.id.close:
                        if (getRoomStateInfo() != null) {
                            addMenu(getRoomStateInfo().getId(), (int) getRoomStateInfo().getId() == PreferenceManager.getInstance().getUserId());
                        }
                        break;
                }
            }
        };
    }

    /**
     * Shows the sign-in button when Room_show_check_in is "1" and wires it to showSignInDialog; it
     * never hides the button itself. The catch also absorbs the NullPointerException thrown when
     * no RoomManager or room state exists.
     */
    private void initSignIn() {
        try {
            if ("1".equals(getRoomStateInfo().getRoom_show_check_in())) {
                user_sign_in.setVisibility(View.VISIBLE);
                user_sign_in.setActualImageResource(R.drawable.zbj_qd);
                user_sign_in.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showSignInDialog();

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs a BaseRoomHelper; opens only when its activity is a BaseRoomActivity, because the
     * dialog is shown through that activity's support fragment manager.
     */
    private void showSignInDialog() {
        BaseRoomHelper mBaseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        Activity activity = mBaseRoomHelper.getActivity();
        if (activity instanceof BaseRoomActivity) {
            new SignInDialog("voice", getRoomId(), () -> {
                // After a successful sign-in the shared room state is set to "0", so a later
                // initSignIn, such as on returning to the default layout, does not show the button
                // again.
                getRoomStateInfo().setRoom_show_check_in("0");
                if (user_sign_in != null) {
                    user_sign_in.setVisibility(View.GONE);
                }
                return null;
            }).show((((BaseRoomActivity) activity)).getSupportFragmentManager(), "SignInDialog");
        }
    }

    /**
     * measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0, so each view reports its natural
     * size even before it has been laid out.
     */
    private void measureView() {
        seat1.measure(0, 0);
        civ_voice_host_avatar.measure(0, 0);
    }

    /**
     * Applies one square size to the mic layout of all eight seats.
     */
    private void setIvMicLayout(int width) {
        for (int i = 1; i <= 8; i++) {
            View layout = getSeatView(i).getSeatMicLayout();
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = width;
            params.height = width;
            layout.setLayoutParams(params);
        }
    }

    /**
     * Returns at once without RoomStateInfo. Otherwise it fills the header, stores room_id,
     * configures owner-only controls, resets the seats and requests a new mic list; setRoomTag and
     * the owner checks below rely on room_id having been assigned first.
     */
    public void init(boolean isShowFirstVideo) {
        RoomStateInfo roomStateInfo = getRoomStateInfo();
        if (roomStateInfo == null) {
            return;
        }
        //设置标题
        setTitle();
        //判断是否显示可编辑的标题
        room_id = roomStateInfo.getId();
        boolean isMyRoom = room_id == PreferenceManager.getInstance().getUserId();
        // The owner can tap the title edit and lock icons and needs the password fetched; others
        // have the edit icon hidden and read the lock state from the server.
        if (isMyRoom) {
            mRoomTitleEditView.setOnClickListener(this);
            mLockView.setOnClickListener(this);
            getRoomPassword();
        } else {
            mRoomTitleEditView.setVisibility(View.GONE);
            roomLockOrOpen();
        }
        // Wrapping the room's rank and experience text in a GiftModel reuses the same update path
        // that gift events use.
        GiftModel giftModel = new GiftModel();
        giftModel.setRoom_rank(roomStateInfo.getRoom_rank());
        giftModel.setRoom_exp_text(roomStateInfo.getRoom_exp_text());
        updateRankAndIntegral(giftModel);

        // Queue value 1 opens the queue; any other value closes it, which also cancels a pending
        // mic request from a waiting user.
        if (roomStateInfo.getQueue() == 1) {
            openQueue();
        } else {
            closeQueue();
        }
        //ID
        mIdView.setText("ID:" + room_id);
        //设置浏览人数
        setViewCount(roomStateInfo.getView_count());
        //设置当前主持
        civ_voice_host_avatar.setImageURI(OtherUtils.getFileUrl(roomStateInfo.getAvatar()));
        // Host label is the room-host string followed directly by the nickname, with no separator
        // added here.
        tv_voice_host_name.setText(context.getString(R.string.voice_room_room_host) + roomStateInfo.getNickname());
        setRoomTag();
        //设置房间公告
        setNotice();
        // The online count is fetched from the room user list rather than read from RoomStateInfo.
        refreshOnlineCount(String.valueOf(room_id));

        // Seats are cleared before the new mic list is requested so earlier occupants are not
        // shown, and clearSeatMap resets the throttle so the coming list is accepted.
        clearSeatMap();
        getMicList(roomStateInfo.getId());
        initSignIn();
        this.isShowFirstVideo = isShowFirstVideo;
        // The game list fetch may start a game right away when one entry has can_show_game equal
        // to 1.
        initRoomGameListView();
    }

    /**
     * Without tags the box is shown only to the owner, who can pick one; with tags the first tag
     * is shown and the arrow hidden for non-owners. A Show_tag of "0" hides the box in every case.
     */
    public void setRoomTag() {
        RoomStateInfo roomStateInfo = getRoomStateInfo();
        if (roomStateInfo == null) {
            return;
        }
        //设置房间分类
        if (roomStateInfo.getTag() == null || roomStateInfo.getTag().size() == 0) {
            if (room_id == PreferenceManager.getInstance().getUserId()) {
                voice_classify_layout.setVisibility(View.VISIBLE);
            } else {
                voice_classify_layout.setVisibility(View.GONE);
            }
        } else {
            voice_classify_layout.setVisibility(View.VISIBLE);
            String tag = roomStateInfo.getTag().get(0);
            tv_voice_classify.setText(tag);
            TagUtils.getTagColors(tag);
            if (room_id != PreferenceManager.getInstance().getUserId()) {
                iv_voice_classify_arrow.setVisibility(View.GONE);
            }
        }

        if ("0".equals(roomStateInfo.getShow_tag())) {
            voice_classify_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Requires room state with a non-null title because of trim().
     */
    public void setTitle() {
        if (mRoomTitleView != null) {
            mRoomTitleView.setText(getRoomStateInfo().getRoom_title().trim());
        }
    }

    /**
     * "0" shows the open lock, any other non-null value the closed lock, and null leaves the icon
     * as it is.
     */
    public void updateLockState() {
        if (mLockView != null) {
            String roomLock = getRoomStateInfo().getRoom_lock();
            if (roomLock != null) {
                if ("0".equals(roomLock)) {
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_open);
                } else {
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_close);
                }
            }
        }
    }

    public void closeRoomVoiceOnlineDialog() {
        VoiceRoomOnlineDialog.getInstance().closeDialog();
    }

    /**
     * Returns a copy of source with one span over [start, end) that draws in mTypeface at 12 sp.
     * For a label of length 7 followed by "25", start is 7 and end is 9, so only the number is
     * restyled.
     */
    private CharSequence getCharSequence(CharSequence source, int start, int end) {
        SpannableString sp = new SpannableString(source);
        sp.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setTypeface(mTypeface);
                textPaint.setTextSize(OtherUtils.sp2px(12));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * The same text goes to both counters. Empty or null input is still remembered as current but
     * leaves both views unchanged.
     */
    public void setOnlineCount(String onlineCount) {
        if (currentOnlineCount != null && currentOnlineCount.equals(onlineCount)) {
            return;
        }
        currentOnlineCount = onlineCount;
        if (mOnlineCount != null && !TextUtils.isEmpty(onlineCount)) {
            String online = context.getString(R.string.voice_room_online);
            String result = online + onlineCount;
            int vStart = online.length();
            int vEnd = result.length();
            mOnlineCount.setText(getCharSequence(result, vStart, vEnd));
        }
        if (mOnlineCountTop != null && !TextUtils.isEmpty(onlineCount)) {
            String online = context.getString(R.string.voice_room_online);
            String result = online + onlineCount;
            int vStart = online.length();
            int vEnd = result.length();
            mOnlineCountTop.setText(getCharSequence(result, vStart, vEnd));
        }
    }

    /**
     * Unlike setOnlineCount there is no repeat check here; updateViewCount adds one. Empty input
     * is ignored.
     */
    public void setViewCount(String viewCount) {
        if (mViewCount != null && !TextUtils.isEmpty(viewCount)) {
            String online = context.getString(R.string.voice_room_cumulative);
            String result = online + viewCount;
            int vStart = online.length();
            int vEnd = result.length();
            mViewCount.setText(getCharSequence(result, vStart, vEnd));
        }
    }

    /**
     * Resets seat views and then empties seat_map; because seat_map may be the helper's own map,
     * the helper sees it emptied too.
     */
    public void clearSeatMap() {
        if (seat_map == null) {
            return;
        }
        //清除座位上的麦上用户
        for (int i = 0; i < seat_map.size(); i++) {
            removeSeat(i);
        }
        seat_map.clear();
        // Zeroing the timestamp guarantees the next setTalkList passes the 300 ms check.
        lastIntervalTime = 0;
    }

    /**
     * The view's tag records what is shown: the prompt's resource id or the notice text, or null
     * when hidden; switchGameLayout shows the notice icon only when the tag is non-null.
     * Room_notice must be non-null because of trim().
     */
    public void setNotice() {
        if (tv_voice_notice == null) {
            return;
        }
        String notice = getRoomStateInfo().getRoom_notice().trim();
        // The owner always sees the notice line; an empty notice becomes a prompt to set one.
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getRoomId())) {
            tv_voice_notice.setVisibility(View.VISIBLE);
            if (notice.isEmpty()) {
                tv_voice_notice.setText(R.string.pls_set_room_topic);
                tv_voice_notice.setTag(R.string.pls_set_room_topic);
            } else {
                tv_voice_notice.setText(notice);
                tv_voice_notice.setTag(notice);
            }
        } else {
            // Visitors see nothing at all when the notice is empty.
            if (notice.isEmpty()) {
                tv_voice_notice.setVisibility(View.GONE);
                tv_voice_notice.setTag(null);
            } else {
                tv_voice_notice.setVisibility(View.VISIBLE);
                tv_voice_notice.setText(notice);
                tv_voice_notice.setTag(notice);
            }
        }
    }

    /**
     * Applies a tag chosen at runtime and stores it as the first entry of RoomStateInfo's tag
     * list, creating the list when it is null. Unlike setRoomTag() it always shows the box, even
     * when Show_tag is "0". A null tag is ignored.
     */
    public void setRoomTag(String tag) {
        if (tag == null) {
            return;
        }
        tv_voice_classify.setText(tag);
        TagUtils.getTagColors(tag);
        if (room_id != PreferenceManager.getInstance().getUserId()) {
            iv_voice_classify_arrow.setVisibility(View.GONE);
        }
        if (getRoomStateInfo().getTag() == null) {
            getRoomStateInfo().setTag(new ArrayList<>());
        }
        if (getRoomStateInfo().getTag().size() == 0) {
            getRoomStateInfo().getTag().add(tag);
        } else {
            getRoomStateInfo().getTag().set(0, tag);
        }
        voice_classify_layout.setVisibility(View.VISIBLE);
    }

    /**
     * A rank that is null, empty or "0" is not stored. The experience text decides the audience
     * panel: non-empty shows the panel with that text, null or empty hides it.
     */
    public void updateRankAndIntegral(GiftModel giftModel) {

        if (giftModel.getRoom_rank() != null && !giftModel.getRoom_rank().isEmpty() && !"0".equals(giftModel.getRoom_rank())) {
            String rank = giftModel.getRoom_rank();

            RoomStateInfo roomStateInfo = getRoomStateInfo();
            if (roomStateInfo != null) {
                roomStateInfo.setRoom_rank(rank);
            }

        }
        if (giftModel.getRoom_exp_text() != null && !giftModel.getRoom_exp_text().isEmpty()) {
            String integral = giftModel.getRoom_exp_text();
            findViewById(R.id.linearLayout_jifen_audience).setVisibility(VISIBLE);
            tvJifenAudience.setText(integral);

            RoomStateInfo roomStateInfo = getRoomStateInfo();
            if (roomStateInfo != null) {
                roomStateInfo.setRoom_rank(integral);
            }
        } else {
            findViewById(R.id.linearLayout_jifen_audience).setVisibility(GONE);
        }
    }

    /**
     * Requires BaseRoomHelper and its presenter, dereferenced without checks. The anchor always
     * sees the plain queue label; others see the in-progress label while in ROOM_WANT_TALK or
     * ROOM_TALK. Both branches mark the queue open in the widgets helper.
     */
    public void openQueue() {
        if (RoomController.getInstance().isAnchor()) {
            setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai));
            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().setOpenQueue(true);
        } else {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                if (roomManager.getRoomStateType() == RoomStateType.ROOM_WANT_TALK) {
                    setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai_ing));
                } else if (RoomController.getInstance().getRoomManager().getRoomStateType() == RoomStateType.ROOM_TALK) {
                    setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai_ing));
                } else {
                    setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai));
                }
            }
            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().setOpenQueue(true);
        }

    }

    /**
     * Resets the label and marks the queue closed. A user who was waiting (ROOM_WANT_TALK) gets
     * the up-mic button back, loses the waiting avatar and icon, and has the pending request
     * cancelled.
     */
    public void closeQueue() {
        setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai));
        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().setOpenQueue(false);
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            if (roomManager.getRoomStateType() == RoomStateType.ROOM_WANT_TALK) {
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.VISIBLE);
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().cancelRequestMic(roomManager.getRoomId(), PreferenceManager.getInstance().getUserId());
            }
        }
    }

    public void setTvVoiceUpMicQueueText(String queue) {
        if (tv_voice_up_mic_queue != null) {
            tv_voice_up_mic_queue.setText(queue);
        }
    }

    /**
     * Maps seat numbers 1 to 8 to their views; 0, -1 or any other value returns seat1, so callers
     * must check seat numbers themselves.
     */
    private SeatView getSeatView(int seat) {
        switch (seat) {
            case 1:
                return seat1;
            case 2:
                return seat2;
            case 3:
                return seat3;
            case 4:
                return seat4;
            case 5:
                return seat5;
            case 6:
                return seat6;
            case 7:
                return seat7;
            case 8:
                return seat8;
        }
        return seat1;
    }

    /**
     * Entry point for each mic list: it records owner mute, re-applies the queue state, handles
     * the host (away overlay and remote mute for visitors, own mute for the owner), redraws seats
     * through setTalkList and may finally auto-open a first video once.
     */
    public void updateMicList(TalkUserList talkUserList) {
        MyApplication.getInstance().timeConsuming(TAG + " updateMicList ");
        List<TalkUserList.TalkUser> talkUserLists = talkUserList.getTalk_user();
        List<TalkUserList.SeatData> seatDataList = talkUserList.getSeat_list_data();
        boolean is_master_online = talkUserList.getMaster_online() == 1;
        // Owner video and owner mute arrive as the string "1"; TextUtils.equals makes null count
        // as off.
        boolean isMasterVideo = TextUtils.equals("1", talkUserList.getMaster_video());
        //房主禁麦状态信息获取
        boolean isMuteMaster = TextUtils.equals("1", talkUserList.getOwner_mute());
        isMasterMute = isMuteMaster;
        iv_host_mic_close.setVisibility(isMuteMaster ? View.VISIBLE : View.GONE);
        // Queue state is re-read from RoomStateInfo on every list, so closeQueue's cancellation
        // also runs again for a waiting user.
        if (getRoomStateInfo().getQueue() == 1) {
            openQueue();
        } else {
            closeQueue();
        }

        // Visitors mute the host stream when they silenced the host locally or the owner is muted.
        if (!TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), getHostUid())) {
            setMasterOnline(is_master_online);
            //房主麦状态
            muteRemoteAudioStream(getHostUid(), isCloseUserVolume(getHostUid()) || isMasterMute);
        } else {
            // The owner applies owner_mute to their own microphone.
            setMasterMuteMic(isMuteMaster);
        }

        setHostIcon(is_master_online, isMasterVideo);
        // The host game state is kept for the exit and minimize checks; setUserGameState throws on
        // a null state because it switches on the string.
        hostUserGameState = talkUserList.getUser_game_state();
        setUserGameState(iv_host_user_game_state, talkUserList.getUser_game_state());

        setTalkList(talkUserLists, seatDataList, is_master_online, isMasterVideo);

        // Runs once per init(boolean); auto-play also needs ChannelCheck to be 0.
        if (isShowFirstVideo) {
            isShowFirstVideo = false;
            if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                showFirstVideo(is_master_online, isMasterVideo);
            }
        }
    }

    /**
     * 设置第一次打开的直播视频
     *
     * @param is_master_online 房主是否在麦上
     * @param isMasterVideo    房主是否开启视频
     */
    private void showFirstVideo(boolean is_master_online, boolean isMasterVideo) {
        // Auto-plays the host when the host is online with video, the room is known, the viewer is
        // not the owner and the room's gender is "2". Otherwise it plays the first seat, in
        // seat_map iteration order, whose occupant is someone else, has video on and has gender 2;
        // if none qualifies nothing plays.
        if (is_master_online && isMasterVideo && room_id != 0 && room_id != PreferenceManager.getInstance().getUserId() && getRoomStateInfo() != null && TextUtils.equals("2", getRoomStateInfo().getGender())) {
            //房主在麦上并开启了视频
            clickHostVideoIcon();
        } else {
            //选择其他用户视频
            for (Map.Entry<Integer, TalkUserList.SeatData> seatData : seat_map.entrySet()) {
                int seat = seatData.getKey();
                TalkUserList.SeatData value = seatData.getValue();
                if (value.getUid() != 0 && value.getUid() != PreferenceManager.getInstance().getUserId() && value.getVideo() == 1) {
                    if (value.getUser().getGender() == 2) {
                        clickVideoIcon(seat);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置房主的状态、视频打开或关闭
     *
     * @param is_master_online 房主是否在麦上
     * @param isMasterVideo    房主是否开启视频
     */
    private void setHostIcon(boolean is_master_online, boolean isMasterVideo) {
        // With the host online and video on: icon_guanshipin while the host stream plays and the
        // user's own published video is not on screen, or while the owner shows their own
        // published video; icon_kaishipin otherwise. With the host video off or the host away the
        // icon hides, and a host stream still playing is switched off.
        String hostStreamId = getHostStreamId();
        String hostUid = getHostUid();
        if (is_master_online) {
            if (isMasterVideo) {
                iv_host_video_icon.setVisibility(View.VISIBLE);
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    boolean isPlaying = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), hostStreamId);
                    //正在播放房主视频
                    if (isPlaying && !roomManager.isShowPublishingVideo()) {
                        iv_host_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    } else if (!isPlaying && roomManager.isShowPublishingVideo() && roomManager.isPublishingVideo() && TextUtils.equals(getRoomId(), String.valueOf(PreferenceManager.getInstance().getUserId()))) { //房主自己推流视频并正在显示
                        iv_host_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    } else {
                        iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
                    }
                }
            } else {
                iv_host_video_icon.setVisibility(View.GONE);
                iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    boolean isPlaying = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), hostStreamId);
                    if (isPlaying) {//房主关闭视频时切换房主视频播放
                        roomManager.switchVideoPlay(hostUid, hostStreamId, false);
                    }
                }
            }
        } else {
            iv_host_video_icon.setVisibility(View.GONE);
            iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                boolean isPlaying = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), hostStreamId);
                if (isPlaying) {
                    roomManager.switchVideoPlay(hostUid, hostStreamId, false);
                }
            }
        }
    }

    /**
     * 设置房主是否在线
     *
     * @param is_master_online 房主是否在线
     */
    private void setMasterOnline(boolean is_master_online) {
        if (is_master_online) {
            civ_voice_host_leave.setVisibility(View.GONE);
            tv_host_leave.setVisibility(View.GONE);
        } else {
            civ_voice_host_leave.setVisibility(View.VISIBLE);
            tv_host_leave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置房间麦位号与用户信息
     *
     * @param talk_user     有id、用户昵称、头像
     * @param seat_list_add 有uid、麦位号、麦被关、封麦、视频播放状态
     */
    public void setTalkList(List<TalkUserList.TalkUser> talk_user, List<TalkUserList.SeatData> seat_list_add, boolean isMasterOnline, boolean isMasterVideo) {
        // PopLoading is hidden on every call, even when the list is then ignored.
        MyApplication.getInstance().timeConsuming(TAG + " setTalkList ");
        if (context != null) {
            PopLoading.INSTANCE.hide(context);
        }
        // Both lists are required; a null list leaves the seats and seat_map untouched.
        if (talk_user == null || seat_list_add == null) {
            return;
        }
        // Calls within 300 ms of the last accepted call are dropped whole, data included. Example:
        // accepted at 1000 ms, a call at 1200 ms returns (200 < 300), and a call at 1350 ms is
        // processed and becomes the new reference.
        if (System.currentTimeMillis() - lastIntervalTime < 300) {
            return;
        } else {
            lastIntervalTime = System.currentTimeMillis();
        }
        // Rebuilds seat to user by matching each talk user's id with a seat uid; the first
        // matching seat wins, and users with no seat are left out.
        new_talk_map.clear();
        for (int i = 0; i < talk_user.size(); i++) {
            for (int j = 0; j < seat_list_add.size(); j++) {
                if (talk_user.get(i).getId() == seat_list_add.get(j).getUid()) {
                    new_talk_map.put(seat_list_add.get(j).getSeat(), talk_user.get(i));
                    break;
                }
            }
        }
        // isMic tracks whether the current user sits on any seat; isVideoPlaying whether any
        // seat's stream is the one currently playing.
        boolean isMic = false;
        boolean isVideoPlaying = false;//是否有视频正在播放
        for (int m = 0; m < seat_list_add.size(); m++) {
            TalkUserList.SeatData seatData = seat_list_add.get(m);
            int seat = seatData.getSeat();
            int uid = (int) seatData.getUid();
            // setVideoIcon also switches off a playing stream whose seat lost its video or its
            // occupant.
            if (setVideoIcon(seatData)) {
                isVideoPlaying = true;
            }
            int mute = seatData.getMute();
            boolean isCloseVolume = mute == 1;
            ImageView seatImgMicCLose = getSeatView(seat).getSeatImgMicCLose();
            // The mute badge is set before removeSeat can run below, and removeSeat reads that
            // visibility to choose between the mute image and the add icon.
            seatImgMicCLose.setVisibility(isCloseVolume ? View.VISIBLE : View.INVISIBLE);

            //设置战力
            String cap_figure_state = seatData.getCap_figure_state();
            String cap_state = seatData.getCap_state();
            String cap_figure_num = seatData.getCap_figure_num();
            // State, count and type of the hat go to setSeatCapNum in that parameter order.
            setSeatCapNum(seat, cap_figure_state, cap_figure_num, cap_state);
            //游戏状态信息显示
            setUserGameState(getSeatView(seat).getSeatUserGameState(), seatData.getUser_game_state());
            // A closed seat is cleared and then shows the icon_yyl_fengjin image with no mute
            // badge and no add icon; its motion view is reset without resetting continuous motion.
            if (seatData.getClose() == 1) {//手动封麦
                removeSeat(seat);
                seatImgMicCLose.setVisibility(View.INVISIBLE);
                SimpleDraweeView seatAvatar = getSeatView(seat).getSeatAvatar();
                seatAvatar.setImageResource(R.drawable.icon_yyl_fengjin);
                seatAvatar.setVisibility(View.VISIBLE);
                getSeatView(seat).getDefaultBackground().setVisibility(View.INVISIBLE);
                getSeatView(seat).getAddImageView().setVisibility(View.INVISIBLE);
                if ((int) room_id != PreferenceManager.getInstance().getUserId()) {
                    seatImgMicCLose.setVisibility(View.INVISIBLE);
                }
                resetSeatMotion(seat, false);
            } else {
                // A map of 8 entries means an earlier list has been stored, so changes go through
                // setUpdateSeatInfo and uid 0 clears the seat. With fewer entries, as on the first
                // list after clearSeatMap, occupied seats with talk data are redrawn in full and
                // all others cleared.
                if (seat_map.size() == 8) {
                    if (uid == 0) {// 清空此麦位
                        removeSeat(seat);
                        resetSeatMotion(seat, true);
                    } else {
                        setUpdateSeatInfo(seatData, seat);
                    }
                } else if (uid != 0 && new_talk_map.get(seat) != null) {
                    // Forces a full redraw, since there is no earlier state to compare against.
                    isUpdateUid = true;
                    updateSeat(seat, new_talk_map.get(seat));

                } else {
                    removeSeat(seat);
                }
                //远端用户音量
                if (uid != 0 && uid != PreferenceManager.getInstance().getUserId()) {
                    // A seated user's remote audio is muted when the user silenced them locally or
                    // the seat is mic-muted; the current user's own seat is skipped.
                    muteRemoteAudioStream(String.valueOf(uid), isCloseUserVolume(String.valueOf(uid)) || isCloseVolume);
                }
            }

            // Before storing, a seat with no matching talk user, or with an empty nickname, empty
            // avatar or id 0, is rewritten to uid 0 and an empty stream id. The same object sits
            // in seat_list_add, so refreshVoiceAnim below sees the rewritten values. Nickname and
            // avatar must be non-null for isEmpty().
            if (new_talk_map.get(seat) == null) {
                seatData.setUid(0);
                seatData.setStream_id("");
            } else {
                if (new_talk_map.get(seat).getNickname().isEmpty() || new_talk_map.get(seat).getAvatar().isEmpty() || new_talk_map.get(seat).getId() == 0) {
                    seatData.setUid(0);
                    seatData.setStream_id("");
                }
            }
            // Taps, volume callbacks and video toggles read seats from this map; when it came from
            // the helper this write is visible there too.
            seat_map.put(seat, seatData);
            // Compares against the uid read before the rewrite above, so the user's own mute and
            // game state apply even when their talk data was incomplete.
            if (uid == PreferenceManager.getInstance().getUserId()) {
                setMuteMic(seat);
                myUserGameState = seatData.getUser_game_state();
                isMic = true;
            }
        }

        // Snapshot used by the next call's nickname, avatar, VIP and ward comparisons.
        old_talk_map.clear();
        old_talk_map.putAll(new_talk_map);

        // A non-anchor user no longer on any seat has the microphone turned off.
        if (!RoomController.getInstance().isAnchor() && !isMic) {
            toggleMic(false);
        }
        if (isHostVideoPlaying()) {
            isVideoPlaying = true;
        }
        //没有视频播放时，清除当前播放的视频流
        if (!isVideoPlaying) {
            // With nothing playing, the playing stream id is cleared; if the user is publishing
            // video, their own small view is shown instead and every icon is recomputed against
            // that new state.
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                if (!TextUtils.isEmpty(roomManager.getCurrentPlayingVideoStreamID())) {
                    roomManager.setCurrentPlayingVideoStreamID(null);
                    if (roomManager.isPublishingVideo()) {
                        roomManager.showSmallViewPublish();
                        roomManager.setShowPublishingVideo(true);
                        for (TalkUserList.SeatData seatData : seat_list_add) {
                            setVideoIcon(seatData);
                        }
                        setHostIcon(isMasterOnline, isMasterVideo);
                    }
                }
            }
        }
        // The voice-room background is hidden while any video plays and shown again only in layout
        // mode 1.
        if (isVideoPlaying || isMyVideoPlaying()) {
            //有视频播放时，隐藏语音房背景
            hideVoiceRoomBG();
        } else {
            if (layoutMode == 1) {
                showVoiceRoomBG();
            }
        }
        // Starts or stops the speaking polls from the rewritten seat data.
        refreshVoiceAnim(seat_list_add);
    }

    /**
     * 用户信息与麦位号更新设置
     *
     * @param seatData  麦位数据
     * @param seat_list 麦位号
     */
    private void setUpdateSeatInfo(TalkUserList.SeatData seatData, int seat_list) {
        // A new uid on an empty or occupied seat forces a full redraw. Otherwise each field is
        // compared with the previous talk user, and empty values on either side never count as a
        // change; e.g. nickname "A" becoming "B" raises only isUpdateNickname. Nothing is redrawn
        // when either SeatData is null.
        TalkUserList.SeatData oldSeatData = seat_map.get(seat_list);
        if (seatData != null && oldSeatData != null) {
            if ((oldSeatData.getUid() == 0 && seatData.getUid() != 0) || ((oldSeatData.getUid() != 0 && seatData.getUid() != 0) && oldSeatData.getUid() != seatData.getUid())) {
                isUpdateUid = true;
            } else {
                TalkUserList.TalkUser newTalkUser = new_talk_map.get(seat_list);
                TalkUserList.TalkUser oldTalkUser = old_talk_map.get(seat_list);
                // No previous talk user for this seat means nickname, avatar, VIP and ward are all
                // redrawn.
                if (oldTalkUser == null) {
                    isUpdateNickname = true;
                    isUpdateAvatar = true;
                    isUpdateVipData = true;
                    isUpdateWardData = true;
                } else {
                    if (newTalkUser != null) {
                        if (!newTalkUser.getNickname().isEmpty() && !oldTalkUser.getNickname().isEmpty()) {
                            if (!oldTalkUser.getNickname().equals(newTalkUser.getNickname())) {
                                isUpdateNickname = true;
                            }
                        }

                        if (!newTalkUser.getAvatar().isEmpty() && !oldTalkUser.getAvatar().isEmpty()) {
                            if (!oldTalkUser.getAvatar().equals(newTalkUser.getAvatar())) {
                                isUpdateAvatar = true;
                            }
                        }

                        Vip_data newVipData = newTalkUser.getVip_data();
                        Vip_data oldVipData = oldTalkUser.getVip_data();

                        // VIP and ward levels are compared only when both sides carry a non-empty
                        // level string.
                        if (newVipData != null && oldVipData != null && !newVipData.getLevel().isEmpty() && !oldVipData.getLevel().isEmpty()) {
                            if (!oldVipData.getLevel().equals(newVipData.getLevel())) {
                                isUpdateVipData = true;
                            }
                        }

                        Ward_data newWardData = newTalkUser.getWard_data();
                        Ward_data oldWardData = oldTalkUser.getWard_data();

                        if (newWardData != null && oldWardData != null && !newWardData.getLevel().isEmpty() && !oldWardData.getLevel().isEmpty()) {
                            if (!oldWardData.getLevel().equals(newWardData.getLevel())) {
                                isUpdateWardData = true;
                            }
                        }
                    }
                }
            }
            // Redraws with whatever flags were raised; when none were, updateSeat changes nothing
            // visible.
            updateSeat(seat_list, new_talk_map.get(seat_list));
        }
    }

    /**
     * 更新麦位信息
     *
     * @param seat      麦位号
     * @param talk_user 用户信息
     */
    private void updateSeat(int seat, TalkUserList.TalkUser talk_user) {
        // For a new occupant the speaking ring is stopped, the mute badge image reset to
        // icon_yyl_fengmai and the empty-seat background hidden, even when no talk user is
        // available.
        if (isUpdateUid) {
            ImageView seatStateAnimImg = getSeatView(seat).getSeatStateAnimImg();
            seatStateAnimImg.setVisibility(View.INVISIBLE);
            if (seatStateAnimImg.getAnimation() != null) {
                seatStateAnimImg.getAnimation().cancel();
                seatStateAnimImg.setAnimation(null);
            }
            getSeatView(seat).getSeatImgMicCLose().setImageResource(R.drawable.icon_yyl_fengmai);
            getSeatView(seat).getDefaultBackground().setVisibility(View.INVISIBLE);
        }
        // Without talk data only the occupant reset above applies.
        if (talk_user == null) {
            return;
        }
        TextView seatNameText = getSeatView(seat).getSeatNameText();

        // Name shown and waiting hint hidden when the occupant changed or the nickname differs.
        if (isUpdateUid || isUpdateNickname) {
            seatNameText.setVisibility(VISIBLE);
            seatNameText.setText(talk_user.getNickname());
            getSeatView(seat).getSeatTipText().setVisibility(View.INVISIBLE);
            isUpdateNickname = false;
        }
        // Avatar, background and add icon change together, so an occupied seat never shows the add
        // icon; the border is cleared so a new occupant does not inherit the speaking border.
        if (isUpdateUid || isUpdateAvatar) {
            SimpleDraweeView seatAvatar = getSeatView(seat).getSeatAvatar();
            seatAvatar.setImageURI(OtherUtils.getFileUrl(talk_user.getAvatar()));
            seatAvatar.getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.transparent));
            seatAvatar.setVisibility(VISIBLE);
            getSeatView(seat).getDefaultBackground().setVisibility(View.INVISIBLE);
            getSeatView(seat).getAddImageView().setVisibility(View.INVISIBLE);
            isUpdateAvatar = false;
        }
        if (isUpdateUid || isUpdateWardData) {
            Ward_data ward_data = talk_user.getWard_data();
            // No ward data counts as level "0", which lets the club level or the default badge
            // show instead.
            setSeatShouhu(seat, ward_data != null ? ward_data.getLevel() : "0", talk_user.getClub_level());
            isUpdateWardData = false;
        }
        if (isUpdateUid || isUpdateVipData) {
            if (talk_user.getVip_data() != null) {
                if (!"0".equalsIgnoreCase(talk_user.getVip_data().getLevel())) {
                    // setCompoundDrawables needs explicit bounds, so the VIP icon is sized to 14
                    // dp square first. A level of "0" removes the icon; null VIP data leaves the
                    // earlier icon in place.
                    Drawable drawable = getContext().getResources().getDrawable(ImageRes.getVipLevel(talk_user.getVip_data().getLevel()));
                    drawable.setBounds(0, 0, OtherUtils.dpToPx(14), OtherUtils.dpToPx(14));
                    seatNameText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    seatNameText.setCompoundDrawables(null, null, null, null);
                }
            }
            isUpdateVipData = false;
        }
        // Clearing isUpdateUid last keeps it in effect for every section above.
        isUpdateUid = false;
    }

    /**
     * 在麦位上移除上麦用户信息
     *
     * @param seat 麦位号
     */
    private void removeSeat(int seat) {
        // Returns a seat to its empty look: no ward badge, no name, no avatar, the default
        // background, and no speaking ring.
        ImageView seatShouHu = getSeatView(seat).getSeatShouHu();
        seatShouHu.setImageDrawable(null);
        seatShouHu.setVisibility(View.INVISIBLE);
        getSeatView(seat).getSeatNameText().setVisibility(View.INVISIBLE);
        // The waiting hint is not shown in the game layout.
        if (layoutMode != 2) {
            getSeatView(seat).getSeatTipText().setVisibility(View.VISIBLE);
        }
        SimpleDraweeView seatAvatar = getSeatView(seat).getSeatAvatar();
        seatAvatar.getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.transparent));
        seatAvatar.setVisibility(View.INVISIBLE);
        ImageView defaultBackground = getSeatView(seat).getDefaultBackground();
        defaultBackground.setVisibility(View.VISIBLE);
        ImageView seatImgMicCLose = getSeatView(seat).getSeatImgMicCLose();
        // A seat whose mute badge is visible keeps the mute image and hides both the add icon and
        // the default background; otherwise the add icon appears.
        if (seatImgMicCLose.getVisibility() == View.VISIBLE) {
            seatImgMicCLose.setImageResource(R.drawable.icon_yyl_fengmai);
            getSeatView(seat).getAddImageView().setVisibility(View.INVISIBLE);
            defaultBackground.setVisibility(View.INVISIBLE);
        } else {
            getSeatView(seat).getAddImageView().setVisibility(View.VISIBLE);
        }
        ImageView seatStateAnimImg = getSeatView(seat).getSeatStateAnimImg();
        seatStateAnimImg.setVisibility(View.INVISIBLE);
        if (seatStateAnimImg.getAnimation() != null) {
            seatStateAnimImg.getAnimation().cancel();
            seatStateAnimImg.setAnimation(null);
        }
    }

    /**
     * 麦位正在说话动画
     */
    private void updateSeatMicStatus(int seat, boolean isUsing) {
        // Starting does nothing if an animation is already attached, so repeated loud samples do
        // not restart it. Stopping also removes the pending 200 + seat cancel, restores the
        // transparent border and hides the ring.
        ImageView iv_anim = getSeatView(seat).getSeatStateAnimImg();
        if (isUsing) {
            if (iv_anim.getAnimation() == null) {
                getSeatView(seat).getSeatAvatar().getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.room_mic_used));
                if (iv_anim.getVisibility() != VISIBLE)
                    iv_anim.setVisibility(VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.audio_used_anim);
                iv_anim.setAnimation(anim);
                anim.start();
            }
        } else {
            handler.removeMessages(200 + seat);
            getSeatView(seat).getSeatAvatar().getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.transparent));
            if (iv_anim.getVisibility() != INVISIBLE)
                iv_anim.setVisibility(INVISIBLE);
            if (iv_anim.getAnimation() != null) {
                iv_anim.getAnimation().cancel();
                iv_anim.setAnimation(null);
            }
        }
    }

    /**
     * 主持人麦状态
     */
    private void updateHostMicStatus(boolean isUsing) {
        // The ring's visibility keeps the host animation from restarting. Stopping removes the
        // delayed host cancel and sets the border to white30, unlike the transparent border of
        // guest seats.
        if (civ_voice_host_avatar == null || iv_voice_host_anim == null) return;
        if (isUsing) {
            if (iv_voice_host_anim.getVisibility() == VISIBLE) return;
            civ_voice_host_avatar.getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.room_mic_used));
            if (iv_voice_host_anim.getVisibility() != VISIBLE)
                iv_voice_host_anim.setVisibility(VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.audio_used_anim);
            iv_voice_host_anim.setAnimation(anim);
            anim.start();
        } else {
            handler.removeMessages(MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_HOST);
            civ_voice_host_avatar.getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.white30));
            if (iv_voice_host_anim.getVisibility() != INVISIBLE)
                iv_voice_host_anim.setVisibility(INVISIBLE);
            if (iv_voice_host_anim.getAnimation() != null) {
                iv_voice_host_anim.getAnimation().cancel();
                iv_voice_host_anim.setAnimation(null);
            }
        }
    }



    /**
     * 麦位守护标识
     */
    public void setSeatShouhu(int seat, String ward_level_id, String love_level_id) {
        // Badge priority: a ward level other than "0" shows the ward icon, else a non-empty club
        // level shows the fans-group icon, else yy_pt. The club level goes through
        // Integer.parseInt, so a non-numeric value throws NumberFormatException to the caller.
        ImageView iv_seat_shouhu = getSeatView(seat).getSeatShouHu();
        if (!TextUtils.equals("0", ward_level_id)) {
            iv_seat_shouhu.setVisibility(VISIBLE);
            iv_seat_shouhu.setImageResource(ImageRes.getVoiceWardLevel(ward_level_id));
        } else {
            if (!TextUtils.isEmpty(love_level_id)) {
                iv_seat_shouhu.setVisibility(VISIBLE);
                iv_seat_shouhu.setImageResource(ImageRes.getFansGroupVoiceRoomIcon(Integer.parseInt(love_level_id)));
            } else {
                iv_seat_shouhu.setVisibility(VISIBLE);
                iv_seat_shouhu.setImageResource(R.drawable.yy_pt);
            }
        }
    }

    /**
     * 设置麦位帽子数
     *
     * @param seat 位置
     */
    public void setSeatCapNum(int seat, String figure_welfare, String figure_welfare_id, String figure_cmd) {
        // With figure_welfare "1" the count layout shows figure_welfare_id as text and figure_cmd
        // picks the hat: "1" gj_maozi, "-1" dj_maozi, anything else none. Any other figure_welfare
        // hides the layout and clears text and hat. The image view's tag caches the drawable id (0
        // for none) so an unchanged hat is not reloaded.
        ImageView iv_seat_cap = getSeatView(seat).getSeatCap();
        TextView tv_seat_cap_num = getSeatView(seat).getSeatCapNum();
        View rl_seat_cap_num_layout = getSeatView(seat).getSeatCapNumLayout();
        if (TextUtils.equals("1", figure_welfare)) {
            if (rl_seat_cap_num_layout.getVisibility() != View.VISIBLE) {
                rl_seat_cap_num_layout.setVisibility(View.VISIBLE);
            }
            // Text and visibility are written only when they differ, which avoids extra relayouts
            // on every mic list.
            if (!TextUtils.equals(tv_seat_cap_num.getText(), figure_welfare_id)) {
                tv_seat_cap_num.setText(figure_welfare_id);
            }
            if (TextUtils.equals("1", figure_cmd)) {
                // Once set, the tag always holds an Integer, so the cast is valid; a null tag
                // means no image was ever set.
                if (iv_seat_cap.getTag() != null) {
                    if ((int) iv_seat_cap.getTag() != R.drawable.gj_maozi) {
                        iv_seat_cap.setImageResource(R.drawable.gj_maozi);
                    }
                } else {
                    iv_seat_cap.setImageResource(R.drawable.gj_maozi);
                }
                iv_seat_cap.setTag(R.drawable.gj_maozi);
            } else if (TextUtils.equals("-1", figure_cmd)) {
                if (iv_seat_cap.getTag() != null) {
                    if ((int) iv_seat_cap.getTag() != R.drawable.dj_maozi) {
                        iv_seat_cap.setImageResource(R.drawable.dj_maozi);
                    }
                } else {
                    iv_seat_cap.setImageResource(R.drawable.dj_maozi);
                }
                iv_seat_cap.setTag(R.drawable.dj_maozi);
            } else {
                if (iv_seat_cap.getTag() != null) {
                    if ((int) iv_seat_cap.getTag() != 0) {
                        iv_seat_cap.setImageDrawable(null);
                    }
                } else {
                    iv_seat_cap.setImageDrawable(null);
                }
                iv_seat_cap.setTag(0);
            }
        } else {
            if (rl_seat_cap_num_layout.getVisibility() != View.GONE) {
                rl_seat_cap_num_layout.setVisibility(View.GONE);
            }
            if (!TextUtils.equals(tv_seat_cap_num.getText(), "")) {
                tv_seat_cap_num.setText("");
            }
            if (iv_seat_cap.getTag() != null) {
                if ((int) iv_seat_cap.getTag() != 0) {
                    iv_seat_cap.setImageDrawable(null);
                }
            } else {
                iv_seat_cap.setImageDrawable(null);
            }
            iv_seat_cap.setTag(0);
        }
    }

    /**
     * 设置游戏状态
     */
    public void setUserGameState(ImageView imageView, String user_game_state) {
        // "1", "2" and "3" map to weizhunbei, yizhunbei and game_ing; anything else hides the
        // view. A null state throws NullPointerException from the string switch.
        switch (user_game_state) {
            case "1":
                imageView.setImageResource(R.drawable.weizhunbei);
                imageView.setVisibility(View.VISIBLE);
                break;
            case "2":
                imageView.setImageResource(R.drawable.yizhunbei);
                imageView.setVisibility(View.VISIBLE);
                break;
            case "3":
                imageView.setImageResource(R.drawable.game_ing);
                imageView.setVisibility(View.VISIBLE);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both online counters open the online list with seat 0; failures are only logged.
            case R.id.onlineCount:
            case R.id.onlineCountTop:
                try {
                    VoiceRoomOnlineDialog.getInstance().showOnlineDialog(getContext(), getRoomStateInfo(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.roomTitleEdit:
                pressedRename();
                break;
            case R.id.linearLayout_jifen_audience:
                // Passes the room id to H5.INSTANCE.rankFans.
                H5.INSTANCE.rankFans(String.valueOf(room_id));
                break;
            case R.id.lock:
                setLockPwd();
                break;
            case R.id.iv_host_video_icon:
                clickHostVideoIcon();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // An occupied seat opens the same user menu as a tap; an empty or closed seat goes to the
        // owner and admin seat menu. A seat not in seat_map does nothing.
        switch (v.getId()) {
            case R.id.seat1:
                if (seat_map.get(1) != null) {
                    if (seat_map.get(1).getUid() != 0)
                        onSeatLongClicked(1);
                    else
                        onEmptySeatLongClicked(1);
                }
                break;
            case R.id.seat2:
                if (seat_map.get(2) != null) {
                    if (seat_map.get(2).getUid() != 0)
                        onSeatLongClicked(2);
                    else
                        onEmptySeatLongClicked(2);
                }
                break;
            case R.id.seat3:
                if (seat_map.get(3) != null) {
                    if (seat_map.get(3).getUid() != 0)
                        onSeatLongClicked(3);
                    else
                        onEmptySeatLongClicked(3);
                }
                break;
            case R.id.seat4:
                if (seat_map.get(4) != null) {
                    if (seat_map.get(4).getUid() != 0)
                        onSeatLongClicked(4);
                    else
                        onEmptySeatLongClicked(4);
                }
                break;
            case R.id.seat5:
                if (seat_map.get(5) != null) {
                    if (seat_map.get(5).getUid() != 0)
                        onSeatLongClicked(5);
                    else
                        onEmptySeatLongClicked(5);
                }
                break;
            case R.id.seat6:
                if (seat_map.get(6) != null) {
                    if (seat_map.get(6).getUid() != 0)
                        onSeatLongClicked(6);
                    else
                        onEmptySeatLongClicked(6);
                }
                break;
            case R.id.seat7:
                if (seat_map.get(7) != null) {
                    if (seat_map.get(7).getUid() != 0)
                        onSeatLongClicked(7);
                    else
                        onEmptySeatLongClicked(7);
                }
                break;
            case R.id.seat8:
                if (seat_map.get(8) != null) {
                    if (seat_map.get(8).getUid() != 0)
                        onSeatLongClicked(8);
                    else
                        onEmptySeatLongClicked(8);
                }
                break;
        }
        // Returning true consumes every long press, so Android does not also deliver a click for
        // it.
        return true;
    }

    /**
     * 封闭单个麦位
     */
    private void onCloseSeat(int clickSeat) {
        // A closed seat is handled like a long press on an empty seat, so only the owner or an
        // admin gets the seat menu.
        onEmptySeatLongClicked(clickSeat);
    }

    /**
     * Occupied seats behave the same for a tap and a long press.
     */
    private void onSeatLongClicked(final int clickSeat) {
        doSeatUser(clickSeat);
    }

    private void onEmptySeatLongClicked(final int clickSeat) {
        long myId = PreferenceManager.getInstance().getUserId();
        // The owner skips the permission request and gets the empty-seat menu directly.
        if (room_id == myId) {
            onEmptySeatClicked(clickSeat);
            return;
        }
        // Asks for the current user's permissions in this room; only is_admin above 0 produces a
        // menu, so other users see nothing.
        String url = ApiUtils.getApiUserInfo("shut_up_state|can_close_seat|can_mute_seat|can_kick|can_shut_up|is_admin" + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        FastJsonRequest<Room_User_Info> jr = new FastJsonRequest<>(url, Room_User_Info.class, (user, response) -> {
            try {
                if (user.getIs_admin() > 0) {
                    PopMenuView popMenuView = PopMenuView.getInstance();
                    popMenuView.setBgColor(R.color.white);
                    popMenuView.setTextColor(R.color.gray_3);
                    popMenuView.setLineColor(R.color.gray_f7);
                    popMenuView.setHasCancelItem(true);
                    TalkUserList.SeatData seatData = seat_map.get(clickSeat);
                    if (seatData != null) {
                        // The invite item opens the online list preset to this seat and installs a
                        // listener that dismisses that list once it fires.
                        popMenuView.addMenu(context.getString(R.string.voice_room_invite_mic), v -> {
                            VoiceRoomOnlineDialog onlineDialog = VoiceRoomOnlineDialog.getInstance();
                            onlineDialog.showOnlineDialog(getContext(), getRoomStateInfo(), clickSeat);
                            onlineDialog.setOnClickDistoryedViewListener(() -> {
                                if (onlineDialog.getDialog() != null && onlineDialog.getDialog().isShowing()) {
                                    onlineDialog.setOnClickDistoryedViewListener(null);
                                    onlineDialog.getDialog().dismiss();
                                    onlineDialog.closeDialog();
                                }
                            });
                        });
                        // Adds the seal or unseal and mute or unmute items for the seat's current
                        // state.
                        handleData(clickSeat, popMenuView, seatData);
                    }
                    // The menu is shown even when no seat items were added because the seat had no
                    // data.
                    popMenuView.show(getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        // Volley retry policy: one attempt plus up to three retries; with multiplier 1.0 the
        // timeout doubles each time, giving 5, 10, 20 and 40 seconds. Most requests below use the
        // same settings.
        jr.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jr);
    }

    private void onSeatClicked(final int clickSeat) {
        doSeatUser(clickSeat);
    }

    private void onEmptySeatClicked(final int clickSeat) {
        long myId = PreferenceManager.getInstance().getUserId();
        // The owner gets the same seat menu as an admin, without fetching permissions.
        if (room_id == myId) {
            PopMenuView popMenuView = PopMenuView.getInstance();
            popMenuView.setBgColor(R.color.white);
            popMenuView.setTextColor(R.color.gray_3);
            popMenuView.setLineColor(R.color.gray_f7);
            popMenuView.setHasCancelItem(true);
            TalkUserList.SeatData seatData = seat_map.get(clickSeat);
            if (seatData != null) {
                popMenuView.addMenu(context.getString(R.string.voice_room_invite_mic), v -> {
                    VoiceRoomOnlineDialog onlineDialog = VoiceRoomOnlineDialog.getInstance();
                    onlineDialog.showOnlineDialog(getContext(), getRoomStateInfo(), clickSeat);
                    onlineDialog.setOnClickDistoryedViewListener(() -> {
                        if (onlineDialog.getDialog() != null && onlineDialog.getDialog().isShowing()) {
                            onlineDialog.setOnClickDistoryedViewListener(null);
                            onlineDialog.getDialog().dismiss();
                            onlineDialog.closeDialog();
                        }
                    });
                });
                handleData(clickSeat, popMenuView, seatData);
            }
            popMenuView.show(context);
        } else {
            // Others ask for audio permission and, if it is granted, request that specific seat
            // for themselves.
            RoomController.checkAudioPermissions(context, isAccepted -> {
                if (isAccepted) {
                    doUpMicBySeat(PreferenceManager.getInstance().getUserId(), clickSeat);
                }
                return null;
            });
        }
    }

    private void handleData(int clickSeat, PopMenuView popMenuView, TalkUserList.SeatData seatData) {
        // Each pair offers the opposite of the current state: close 0 offers sealing, otherwise
        // unsealing; mute 0 offers muting, otherwise unmuting.
        if (seatData.getClose() == 0) {
            popMenuView.addMenu(context.getString(R.string.voice_room_ban_this_mic), view -> doRequestCloseSeat(clickSeat));
        } else {
            popMenuView.addMenu(context.getString(R.string.voice_room_unseal_this_mic), view -> doRequestOpenSeat(clickSeat));
        }
        if (seatData.getMute() == 0) {
            popMenuView.addMenu(context.getString(R.string.voice_room_ban_mic), view -> doRequestCloseMic(clickSeat));
        } else {
            popMenuView.addMenu(context.getString(R.string.voice_room_unseal_mic), view -> doRequestOpenMic(clickSeat));
        }
    }

    /**
     * 设置主持禁麦
     */
    public void setMasterMuteMic(boolean isMute) {
        // The mute flag is stored in the helper first. Muting always turns the mic off; unmuting
        // turns it on only when the user's own toggle wants it on.
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.setMuteMic(isMute);
        }
        if (isMute) {
            toggleMic(false);
        } else {
            if (baseRoomHelper != null && baseRoomHelper.isUserMicToggle()) {
                toggleMic(true);
            }
        }
    }

    /**
     * 刷新麦位静音状态
     */
    public void setMuteMic(int seat) {
        // isMicOn is read before the helper's mute flag changes, and the mic is toggled only when
        // its state has to change.
        boolean isMicOn = isMicOn();
        TalkUserList.SeatData seatData = seat_map.get(seat);
        if (seatData == null) {
            return;
        }
        boolean isMute = (seatData.getMute() == 1);
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.setMuteMic(isMute);
        }
        if (isMute) {
            if (isMicOn) {
                toggleMic(false);
            }
        } else {
            if (baseRoomHelper != null && baseRoomHelper.isUserMicToggle()) {
                if (!isMicOn) {
                    toggleMic(true);
                }
            }
        }
    }

    public int getUserSeat(long userId) {
        // Returns the seat holding userId, or -1. Empty seats carry uid 0, so passing 0 returns
        // some empty seat.
        for (Map.Entry<Integer, TalkUserList.SeatData> integerSeatDataEntry : seat_map.entrySet()) {
            Integer seat = integerSeatDataEntry.getKey();
            TalkUserList.SeatData seatData = seat_map.get(seat);
            if (seatData != null) {
                if (seatData.getUid() == userId) return seat;
            }
        }
        return -1;
    }

    /**
     * 请求封闭麦位
     */
    private void doRequestCloseSeat(int seat) {
        // The four seat requests share this shape: a GET with room id and seat whose response goes
        // to showErrorCode. Nothing here changes seat_map or the seat views; the new state appears
        // when the next mic list arrives.
        String params = "&id=" + room_id + "&seat=" + seat;
        String url = ApiUtils.getApiRoomCloseSeat(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 请求解封麦位
     */
    private void doRequestOpenSeat(int seat) {
        String params = "&id=" + room_id + "&seat=" + seat;
        String url = ApiUtils.getApiRoomOpenSeat(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 请求房间禁麦
     */
    private void doRequestCloseMic(int seat) {
        String params = "&id=" + room_id + "&seat=" + seat;
        String url = ApiUtils.getApiRoomCloseMic(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 请求房间解除禁麦
     */
    private void doRequestOpenMic(int seat) {
        String params = "&id=" + room_id + "&seat=" + seat;
        String url = ApiUtils.getApiRoomOpenMic(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    public void doRequestKickOutByList(final long user_id) {
        // The seat is looked up when the user confirms, not when the dialog opens.
        PopConfirmView.getInstance().setText(context.getString(R.string.pop_kick_out))
                .setYesClickListener(view -> doRequestKickOut(user_id, getUserSeat(user_id))).show(context);
    }

    public boolean isUserOnSeat(long userId) {
        return getUserSeat(userId) != -1;
    }

    private void doRequestKickOut(final long user_id, int uSeat) {
        // The seat is sent only for seated users; -1 is left out.
        String params = "&uid=" + user_id + "&id=" + room_id;
        //如果是上麦用户踢麦才需传seat
        if (uSeat > 0)
            params += "&seat=" + uSeat;
        String url = ApiUtils.getApiRoomKick(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                String status = response.getString("status");
                // On success the online list, if showing, drops the user. Errors are toasted
                // except uid_or_token_err, which stays silent.
                if (status.equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.pop_kick_out_success), 0).show();
                    if (VoiceRoomOnlineDialog.getInstance().getDialog() != null && VoiceRoomOnlineDialog.getInstance().getDialog().isShowing()) {
                        VoiceRoomOnlineDialog.getInstance().kickUserRefresh(user_id);
                    }
                } else {
                    String errCode = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    if (!errCode.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(context, err_msg, 0).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }


    private void confirmStopVoice(final long user_id) {
        // Asks for confirmation before stopVoice sends anything.
        PopConfirmView.getInstance().setTitle(context.getString(R.string.pop_voice_stop))
                .setText(context.getString(R.string.pop_whether_voice_stop))
                .setYesClickListener(view -> {
                    stopVoice(user_id);
                })
                .show(context);
    }

    private void stopVoice(long user_id) {
        // Zero retries: a single attempt of at most 5 seconds.
        String url = ApiUtils.getApiRoomStopVoice("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(context, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void setTempMute(final boolean isMuted, long user_id) {
        // The request carries no direction; isMuted only chooses the toast text.
        String url = ApiUtils.getApiRoomShutUp("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (response.getString("status").equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(context, isMuted ? context.getString(R.string.ban_talk_success) : context.getString(R.string.has_cancel_ban_talk));
                } else {
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void setAdmin(final boolean isAdmin, final long user_id) {
        // isAdmin is the user's current status, so true yields the unset-admin text; the request
        // itself carries no direction.
        String url = ApiUtils.getApiRoomSetAdmin("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (response.getString("status").equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(context, isAdmin ? context.getString(R.string.unset_admin_success) : context.getString(R.string.set_admin_success), Toast.LENGTH_SHORT).show();
                } else {
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    public void showUserInfoPopWindow(String userid, String nick_name, String avator, TalkUserList.SeatData seatData) {
        // Requires the helper chain; the popup's kick and video callbacks come back into this
        // view.
        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().showUserInfoPopWindow(userid, nick_name, avator, null, seatData, new UserInfoPopwindow2.OnOperateListener() {
            @Override
            public void onDoRequestKickOutByList(long uid) {
                doRequestKickOutByList(uid);
            }

            @Override
            public void onClickVideoIcon(int seat) {
                clickVideoIcon(seat);
            }
        });
    }

    public void doOperaUser(long user_id) {
        doOperaUser(user_id, false);
    }

    public void doOperaUser(long user_id, boolean isQueue) {
        // Tapping yourself does nothing. Otherwise the target's nickname, avatar and permissions
        // are fetched and the menu is built from that response.
        if (user_id == PreferenceManager.getInstance().getUserId()) {
            return;
        }
        String url = ApiUtils.getApiUserInfo("nickname|avatar|can_kick|can_shut_up|shut_up_state|is_admin|can_stop_live|can_lock|can_invite_talk&uid=" + user_id + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);

        FastJsonRequest<Room_User_Info> request = new FastJsonRequest<>(url, Room_User_Info.class, (response, headers) -> {
            try {
                PopMenuView popMenuView = PopMenuView.getInstance();
                popMenuView.setBgColor(R.color.dialog_sign_task_bg);
                popMenuView.setTextColor(R.color.white);
                popMenuView.setLineColor(R.color.black30);
                popMenuView.setHasCancelItem(true);

                // Header row with the nickname and an empty click handler.
                popMenuView.addMenu(81, OtherUtils.dpToPx(30), 12, OtherUtils.dpToPx(0), R.color.gray_9, response.getNickname(), v -> {

                });

                // 给他送礼
                popMenuView.addMenu(R.color.pink_1, context.getString(R.string.voice_room_send_gift), v -> {
                    // The online list is closed before the gift view opens.
                    VoiceRoomOnlineDialog.getInstance().closeDialog();
                    showGiftView(user_id, response.getNickname(), response.getAvatar());
                });

                // 查看他的主页
                popMenuView.addMenu(context.getString(R.string.view_his_page), v -> {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", (int) user_id);
                    context.startActivity(intent);
                });

                // From the queue, the anchor or anyone with can_invite_talk can accept the
                // request; outside it, an invite is offered only to unseated users who are not the
                // owner.
                if (isQueue) {
                    // 同意上麦
                    if (RoomController.getInstance().isAnchor() || response.isCan_invite_talk())
                        popMenuView.addMenu(context.getString(R.string.agree_on_mic), v -> {
                            agreeUserUpMic(user_id);
                        });
                } else {
                    if (getUserSeat(user_id) == -1 && response.isCan_invite_talk() && user_id != room_id) {
                        // 邀请他上麦
                        popMenuView.addMenu(context.getString(R.string.voice_room_invite_mic), v -> {
                            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speak_up_to_speak_invite), Toast.LENGTH_LONG).show();
                            inviteMic(user_id);
                        });
                    }

                }
                // 设置/取消 管理员
                if (room_id == PreferenceManager.getInstance().getUserId()) {
                    // Only the owner can change admin status.
                    popMenuView.addMenu(response.getIs_admin() > 0 ? context.getResources().getString(R.string.manager_cancel) : context.getResources().getString(R.string.manager_set), v -> {
                        setAdmin(response.getIs_admin() > 0, user_id);
                    });
                }
                // 禁聊
                if (response.isCan_shut_up()) {
                    boolean isMuted = response.getShut_up_state() > 0;
                    popMenuView.addMenu(isMuted ? context.getString(R.string.cancel_ban_talk) : context.getString(R.string.ban_talk), v -> {
                        setTempMute(!isMuted, user_id);
                    });
                }
                // 踢出房间
                if (response.isCan_kick()) {
                    popMenuView.addMenu(context.getString(R.string.kick_room), v -> {
                        doRequestKickOutByList(user_id);
                    });
                }
                // These final colours replace the ones set at the top before the menu shows.
                popMenuView.setBgColor(R.color.voice_room_widget_background_color)
                        .setLineColor(R.color.gray_3)
                        .show(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void doSeatUser(int seat) {
        // A seat without data or without a user does nothing. Another user's seat opens the info
        // popup; only the user's own seat goes on to the permission fetch and menu.
        TalkUserList.SeatData seat_data = seat_map.get(seat);
        if (seat_data == null) {
            return;
        }
        TalkUserList.SeatData.User user = seat_data.getUser();
        if (user == null) {
            return;
        }

        long uid = seat_data.getUid();
        String url;
        if (uid == PreferenceManager.getInstance().getUserId()) {
            url = ApiUtils.getApiUserInfo("shut_up_state|can_close_seat|can_mute_seat|can_kick|can_shut_up|is_admin|can_stop_voice&uid=" + uid + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        } else {
            showUserInfoPopWindow(String.valueOf(uid), user.getNickname(), user.getAvatar(), seat_data);
            return;
        }

        HttpListenerWithHeaders<Room_User_Info> headers = (response, headers1) -> {
            try {
                PopMenuView popMenuView = PopMenuView.getInstance();
                popMenuView.setBgColor(R.color.white);
                popMenuView.setTextColor(R.color.gray_3);
                popMenuView.setLineColor(R.color.gray_f7);
                popMenuView.setHasCancelItem(true);
                if (user.getNickname() != null) {
                    popMenuView.addMenu(81, OtherUtils.dpToPx(25), 12, 0, R.color.gray_9, user.getNickname(), v -> {

                    });
                }

                //视频
                if (getRoomStateInfo() != null) {
                    if (seat_data.getUid() == PreferenceManager.getInstance().getUserId()) {
                        // The video item appears only when Talk_video is "1"; in the game layout
                        // it shows a dialog instead of switching video.
                        if ("1".equals(getRoomStateInfo().getTalk_video())) {
                            popMenuView.addMenu(isMyVideoPlaying() ? MyApplication.getInstance().getString(R.string.close_video) : MyApplication.getInstance().getString(R.string.open_video), v -> {
                                // 布局模式 2 为游戏中，不能切换视频
                                if (layoutMode != 2) {
                                    switchVideo(seat);
                                } else {
                                    AlertDialog.Builder(getContext())
                                            .setTitle(getContext().getString(R.string.hint))
                                            .setMessage(getContext().getString(R.string.dialog_at_play_game)).build().show();
                                }
                            });
                        }
                    } else {
                        if (1 == seat_data.getVideo()) {
                            //打开/关闭他的视频
                            popMenuView.addMenu(TextUtils.equals(getCurrentPlayingVideoStreamID(), seat_data.getStream_id()) ? context.getString(R.string.close_his_video) : context.getString(R.string.open_his_video), v -> {
                                if (layoutMode != 2) {
                                    clickVideoIcon(seat);
                                } else {
                                    AlertDialog.Builder(getContext())
                                            .setTitle(getContext().getString(R.string.hint))
                                            .setMessage(context.getString(R.string.dialog_at_play_game_no_video)).build().show();
                                }
                            });
                        }
                    }
                }

                // 清空当前值
                popMenuView.addMenu(context.getString(R.string.clear_current_value), v -> {
                    clearNum(seat);
                });

                // 给他送礼
                if (room_id == PreferenceManager.getInstance().getUserId() || seat_data.getUid() != PreferenceManager.getInstance().getUserId()) {
                    // The owner, or anyone viewing another's seat, gets the gift item; a non-owner
                    // on their own seat gets the leave-mic item instead.
                    popMenuView.addMenu(R.color.pink_1, context.getString(R.string.voice_room_send_gift), v -> {
                        showGiftView(seat_data.getUid(), user.getNickname(), user.getAvatar());
                    });
                } else {
                    popMenuView.addMenu(context.getString(R.string.off_mic), v -> {
                        closeUserMic(PreferenceManager.getInstance().getUserId());
                    });
                }

                // 查看他的主页
                popMenuView.addMenu(context.getString(R.string.view_his_page), v -> {
                    Intent intent = new Intent(getContext(), HomepageActivity.class);
                    intent.putExtra("uid", (int) seat_data.getUid());
                    context.startActivity(intent);
                });

                // Each remaining item depends on one permission flag from the response.
                if (response.isCan_mute_seat()) {
                    if (seat_data.getMute() == 1) {// 取消禁用麦位
                        popMenuView.addMenu(context.getString(R.string.voice_room_unseal_mic), v -> {
                            doRequestOpenMic(seat);
                        });
                    } else {// 禁用麦位
                        popMenuView.addMenu(context.getString(R.string.voice_room_ban_mic), v -> {
                            doRequestCloseMic(seat);
                        });
                    }
                }
                // 踢出房间
                if (response.isCan_kick()) {
                    popMenuView.addMenu(context.getString(R.string.kick_out_from_room), v -> {
                        doRequestKickOutByList(uid);
                    });
                }
                // 设置/取消 管理员
                if (room_id == PreferenceManager.getInstance().getUserId()) {
                    popMenuView.addMenu(response.getIs_admin() > 0 ? context.getResources().getString(R.string.manager_cancel) : context.getResources().getString(R.string.manager_set), v -> {
                        setAdmin(response.getIs_admin() > 0, uid);
                    });
                }

                // 关闭麦位
                if (response.isCan_close_seat()) {
                    popMenuView.addMenu(context.getString(R.string.voice_room_ban_this_mic), v -> {
                        doRequestCloseSeat(seat);
                    });
                }
                // 禁聊
                if (response.isCan_shut_up()) {
                    boolean isMuted = response.getShut_up_state() > 0;
                    popMenuView.addMenu(isMuted ? context.getString(R.string.cancel_ban_talk) : context.getString(R.string.ban_talk), v -> {
                        setTempMute(!isMuted, uid);
                    });
                }
                // 暂停语聊
                if (response.isCan_stop_voice()) {
                    popMenuView.addMenu(context.getString(R.string.voice_chat_suspend), v -> {
                        confirmStopVoice(uid);
                    });
                }
                popMenuView.show(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        // The listener built above is the success callback; errors show the Volley error.
        FastJsonRequest<Room_User_Info> request1 = new FastJsonRequest<Room_User_Info>(url, Room_User_Info.class, headers, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request1.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().addToRequestQueue(request1);
    }

    /**
     * 清空当前值
     *
     * @param seat 麦位
     */
    private void clearNum(int seat) {
        // Only the room id is sent; the seat argument is not part of the request.
        String url = ApiUtils.getApiRoomClearFigure("&room_id=" + getRoomId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(getContext(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void userOperateHost() {
        String url;
        // Fetches the current user's can_lock and can_stop_voice over the host in this room.
        url = ApiUtils.getApiUserInfo("can_lock|can_stop_voice&uid=" + room_id + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        FastJsonRequest<Room_User_Info> request = new FastJsonRequest<>(url, Room_User_Info.class, (response, headers) -> {
            try {
                PopMenuView popMenuView = PopMenuView.getInstance();
                popMenuView.setBgColor(R.color.white);
                popMenuView.setTextColor(R.color.gray_3);
                popMenuView.setLineColor(R.color.gray_f7);
                popMenuView.setHasCancelItem(true);

                // Header row with the host's nickname from room state.
                popMenuView.addMenu(81, OtherUtils.dpToPx(30), 12, OtherUtils.dpToPx(0), R.color.gray_9, getRoomStateInfo().getNickname(), v -> {

                });

                // 封号
                if (response.isCan_lock()) {
                    // Blocking needs the helper's activity; failures are only logged.
                    popMenuView.addMenu(R.color.pink_1, context.getString(R.string.block_account), v -> {
                        try {
                            Activity activity = RoomController.getInstance().getBaseRoomHelper().getActivity();
                            PopLockAccountView.getInstance().setUid(room_id).show(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                if (response.isCan_stop_voice()) {
                    popMenuView.addMenu(R.color.pink_1, context.getString(R.string.text_stop_live), v -> {
                        confirmStopVoice(room_id);
                    });
                }
                // 送礼
                popMenuView.addMenu(R.color.pink_1, context.getString(R.string.voice_room_send_gift), v -> {
                    showGiftView(room_id, getRoomStateInfo().getNickname(), getRoomStateInfo().getAvatar());
                });

                // The ward item needs ChannelCheck 0; the fans rank also needs Show_income above
                // 0.
                if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                    popMenuView.addMenu(context.getResources().getString(R.string.pay_ward), v -> {
                        H5.INSTANCE.store("", String.valueOf(room_id));
                    });
                }
                // 粉丝榜
                if (getRoomStateInfo().getShow_income() > 0 && PreferenceManager.getInstance().getChannelCheck() == 0) {
                    popMenuView.addMenu(context.getString(R.string.fans_rank), v -> {
                        startRoomRankActivity();
                    });
                }
                // 查看主页
                popMenuView.addMenu(context.getResources().getString(R.string.room_speak_check_personal), v -> {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", (int) room_id);
                    context.startActivity(intent);
                });
                popMenuView.show(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    public void hostOperateHost() {
        // 女用户直接显示开播，其他用户按 is_show 决定
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            // Users whose stored gender is 2 get the start-show item without a request; everyone
            // else fetches is_show, and any parse or network failure falls back to false.
            hostOperateHostIsShow(true);
        } else {
            String apiUserInfo = ApiUtils.getApiUserInfo("is_show");
            JsonObjectRequest request = new JsonObjectRequest(apiUserInfo, null, response -> {
                try {
                    hostOperateHostIsShow(JSON.parseObject(response.toString(), User.class).getIs_show() == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    hostOperateHostIsShow(false);
                }
            }, error -> {
                hostOperateHostIsShow(false);
            });
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
            MySingleton.getInstance().getRequestQueue().add(request);
        }
    }

    //房主操作房主显示
    private void hostOperateHostIsShow(boolean needStartShow) {
        // Builds the owner's own menu on the shared PopMenuView instance.
        PopMenuView popMenuView = PopMenuView.getInstance();

        //开始视频模式
        if (needStartShow && PreferenceManager.getInstance().getChannelCheck() == 0)
            popMenuView.addMenu(R.color.pink_1, context.getResources().getString(R.string.room_speak_dialog_setting_start), v -> {
                // Switching to live is refused in the game layout.
                if (layoutMode != 2) {
                    RoomController.getInstance().getBaseRoomHelper().changeToLive();
                } else {
                    AlertDialog.Builder(getContext())
                            .setTitle(context.getString(R.string.hint))
                            .setMessage(context.getString(R.string.dialog_at_play_game_not_open_video))
                            .build()
                            .show();
                }
            });

        //查看个人主页
        popMenuView.addMenu(context.getResources().getString(R.string.room_speak_check_personal), v -> {
            Intent intent = new Intent(context, HomepageActivity.class);
            intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
            context.startActivity(intent);
        });

        // Without room state only the open-queue item is offered.
        if (getRoomStateInfo() != null) {
            //视频开启，摄像头可操作
            if ("1".equals(getRoomStateInfo().getTalk_video()))
                popMenuView.addMenu(isMyVideoPlaying() ? MyApplication.getInstance().getString(R.string.close_video) : MyApplication.getInstance().getString(R.string.open_video), v -> {
                    if (layoutMode != 2) {
                        switchVideo(-1);
                    } else {
                        AlertDialog.Builder(getContext())
                                .setTitle(getContext().getString(R.string.hint))
                                .setMessage(getContext().getString(R.string.dialog_at_play_game))
                                .build()
                                .show();
                    }
                });

            // Queue 0 offers opening, any other value closing.
            if (getRoomStateInfo().getQueue() == 0)
                popMenuView.addMenu(getContext().getString(R.string.voice_room_open_pai_mai), v -> RoomController.getInstance().getBaseRoomHelper().openQueue());
            else
                popMenuView.addMenu(getContext().getString(R.string.voice_room_close_pai_mai), v -> RoomController.getInstance().getBaseRoomHelper().closeQueue());
        } else {
            popMenuView.addMenu(getContext().getString(R.string.voice_room_open_pai_mai), v -> RoomController.getInstance().getBaseRoomHelper().openQueue());
        }

        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            popMenuView.addMenu(getContext().getString(R.string.fans_rank), v ->
                    startRoomRankActivity());
        }

        //分享
        popMenuView.addMenu(context.getResources().getString(R.string.room_speak_dialog_setting_share),
                v -> {
                    // Sharing needs the view's context to be a BaseRoomActivity; otherwise the
                    // item does nothing.
                    if (context instanceof BaseRoomActivity) {
                        VoiceRoomShareDialog.getInstance().showShareRoomDialog((BaseRoomActivity) context, room_id);
                    }
                });

        //小窗模式
        popMenuView.addMenu(context.getResources().getString(R.string.room_speak_dialog_setting_minimize),
                v -> minimize());

        //退出房间
        popMenuView.addMenu(context.getResources().getString(R.string.room_speak_dialog_setting_out),
                v -> {
                    // With a host game state of "3" the exit first asks for confirmation.
                    if (TextUtils.equals("3", hostUserGameState)) {
                        checkUserGameStateShowDialog();
                        return;
                    }
                    RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().logout();
                });

        popMenuView.setBgColor(R.color.white).setTextColor(R.color.gray_3).setLineColor(R.color.gray_f7).show(context);
        popMenuView.setHasCancelItem(true);
    }

    private void startRoomRankActivity() {
        // "0" means no RoomManager exists, so nothing is opened.
        String roomId = getRoomId();
        if (!TextUtils.equals("0", roomId)) {
            H5.INSTANCE.rankFans(roomId);
        }
    }

    private String getRoomId() {
        // Returns "0" without a RoomManager, which makes owner comparisons with a real user id
        // fail.
        if (RoomController.getInstance().getRoomManager() == null) {
            return "0";
        }
        return RoomController.getInstance().getRoomManager().getRoomId();
    }

    private RoomStateInfo getRoomStateInfo() {
        // No null check: without a RoomManager this throws NullPointerException, so callers that
        // can run before the room exists must guard it. The two host getters below behave the
        // same.
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    private String getHostStreamId() {
        return RoomController.getInstance().getRoomManager().getHostStreamId();
    }

    private String getHostUid() {
        return RoomController.getInstance().getRoomManager().getHostUid();
    }

    private void setPlayVolume(int vloume, String streamID) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.setPlayVolume(vloume, streamID);
        }
    }

    private void muteRemoteAudioStream(String uid, boolean mute) {
        // Muting is always applied. Unmuting is applied only while the speaker is on, and with no
        // helper the speaker counts as on; with the speaker off an unmute request leaves the
        // stream as it was.
        boolean bSpeakerOn = RoomController.getInstance().getBaseRoomHelper() != null ? RoomController.getInstance().getBaseRoomHelper().isbSpeakerOn() : true;
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null)
            return;
        if (mute) {
            roomManager.muteRemoteAudioStream(uid, true);
        } else {
            if (bSpeakerOn)
                roomManager.muteRemoteAudioStream(uid, false);
        }
    }

    public void showGiftView(long uid, String nick_name, String avator) {
        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().showGiftView(uid, nick_name, avator);
    }

    public void getMicList(long room_id) {
        // Delegates to the helper; like the other delegates below, it throws NullPointerException
        // when no BaseRoomHelper exists.
        RoomController.getInstance().getBaseRoomHelper().getMicList(room_id);
    }

    public TalkUserList getMicList() {
        // Returns the helper's current list rather than fetching one.
        return RoomController.getInstance().getBaseRoomHelper().getMicList();
    }

    public void doUpMicBySeat(long toUid, final int position) {
        RoomController.getInstance().getBaseRoomHelper().doUpMicBySeat(toUid, position);
    }

    public void closeUserMic(long toUid) {
        RoomController.getInstance().getBaseRoomHelper().closeUserMic(toUid);
    }

    public void doUpMicFromH5Game(long toUid){
        RoomController.getInstance().getBaseRoomHelper().doUpMicFromH5Game(toUid);
    }

    public void closeUserMicFromH5Game(long toUid){
        RoomController.getInstance().getBaseRoomHelper().closeUserMicFromH5Game(toUid);
    }

    public boolean isMicOn() {
        return RoomController.getInstance().getBaseRoomHelper().isMicOn();
    }

    public void toggleMic(boolean enable) {
        RoomController.getInstance().getBaseRoomHelper().toggleMic(enable);
    }

    public void inviteMic(long uid) {
        RoomController.getInstance().getBaseRoomHelper().inviteMic(uid);
    }

    private void agreeUserUpMic(long tui) {
        RoomController.getInstance().getBaseRoomHelper().agreeUserMic(tui);
    }

    public Map<Integer, TalkUserList.TalkUser> getNewTalkMap() {
        // With a helper, its own map is returned so both sides share updates; otherwise a new
        // empty HashMap that nothing else sees.
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        return baseRoomHelper != null ? baseRoomHelper.getNewTalkMap() : new HashMap<>();
    }

    public Map<Integer, TalkUserList.TalkUser> getOldTalkMap() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        return baseRoomHelper != null ? baseRoomHelper.getOldTalkMap() : new HashMap<>();
    }

    public Map<Integer, TalkUserList.SeatData> getSeatMap() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        return baseRoomHelper != null ? baseRoomHelper.getSeatMap() : new HashMap<>();
    }

    public void closeMic() {
        // The owner stops the host publish poll and ring; others stop the own-seat poll and ring
        // on whichever seat holds their uid.
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getRoomId())) {
            handler.removeMessages(MESSAGE_PUBLISH_QUALITY_UPDATE_HOST);
            updateHostMicStatus(false);
        } else {
            for (Map.Entry<Integer, TalkUserList.SeatData> seat : seat_map.entrySet()) {
                int position = seat.getKey();
                TalkUserList.SeatData seatData = seat.getValue();
                if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                    handler.removeMessages(MESSAGE_PUBLISH_QUALITY_UPDATE);
                    updateSeatMicStatus(position, false);
                }
            }
        }

    }

    public void openMic() {
        // Goes through the stream-id overload with an empty id.
        publishQualityUpdate("");
    }

    public void refreshVoiceAnim(List<TalkUserList.SeatData> seatDataList) {
        // An occupied, unmuted, open seat starts the publish poll if it is the user's own, or the
        // play poll for its stream otherwise. Any other seat has its ring stopped and its play
        // poll (100 + seat) removed, plus the own-seat poll when the seat belongs to the user.
        for (int i = 0; i < seatDataList.size(); i++) {
            final TalkUserList.SeatData seatData = seatDataList.get(i);
            int seat = seatData.getSeat();
            if (seatData.getUid() != 0 && seatData.getMute() != 1 && seatData.getClose() != 1) {
                if (PreferenceManager.getInstance().getUserId() == seatData.getUid()) {
                    publishQualityUpdateForSeat(seat, seatData);
                } else {
                    playQualityUpdateForSeat(seatData.getStream_id(), seat, seatData);
                }
            } else {
                updateSeatMicStatus(seat, false);
                if (PreferenceManager.getInstance().getUserId() == seatData.getUid()) {
                    handler.removeMessages(MESSAGE_PUBLISH_QUALITY_UPDATE);
                }
                handler.removeMessages(100 + seat);
            }
        }
    }

    public void updateAudioVolumeIndication(String uid, int totalVolume) {
        // Volume reports are routed by uid: the user's own goes to the publish side, anyone else's
        // to the play side.
        if (TextUtils.equals(uid, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            publishQualityUpdate(totalVolume);
        } else {
            playQualityUpdate(uid, totalVolume);
        }
    }

    public void publishQualityUpdate(int volume) {
        // The owner's own volume drives the host ring, and only while the mic is on.
        if (TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), getRoomId())) {
            handler.removeMessages(MESSAGE_PUBLISH_QUALITY_UPDATE_HOST);
            if (RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
                publishQualityUpdateAnimForHost(volume);
            } else {
                updateHostMicStatus(false);
            }
        } else {
            // A non-owner whose helper reports the mic off ignores the sample.
            if (RoomController.getInstance().getBaseRoomHelper() != null && !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
                return;
            }
            boolean isUp = false;
            for (Map.Entry<Integer, TalkUserList.SeatData> seat : seat_map.entrySet()) {
                int position = seat.getKey();
                TalkUserList.SeatData seatData = seat.getValue();
                if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                    isUp = true;
                    // On an unmuted, open seat the mic is turned back on when the user's toggle
                    // wants it, or unconditionally when no helper exists.
                    if (seatData.getMute() == 0 && seatData.getClose() == 0) {
                        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (baseRoomHelper != null) {
                            if (baseRoomHelper.isUserMicToggle() && !isMicOn()) {
                                toggleMic(true);
                            }
                        } else {
                            if (!isMicOn()) {
                                toggleMic(true);
                            }
                        }
                    }

                    publishQualityUpdateAnim(position, seatData, volume);

                }
            }
            // Not found on any seat: the mic is turned off.
            if (!isUp) {
                toggleMic(false);
            }
        }
    }

    private void publishQualityUpdateAnimForHost(int soundLevel) {
        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateHostMicStatus(false);
        } else {
            // A sample above 28 lights the ring and reschedules its cancel 1200 ms later; a sample
            // at or below 28 stops it at once. Example: 40 at t = 0 and 35 at t = 500 ms keep the
            // ring until 1700 ms, while 20 at t = 500 ms would stop it then.
            if (soundLevel > 28) {
                updateHostMicStatus(true);
                handler.removeMessages(MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_HOST);
                handler.sendEmptyMessageDelayed(MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_HOST, 1200);
            } else {
                updateHostMicStatus(false);
            }
        }
    }

    private void publishQualityUpdateAnim(int seat, TalkUserList.SeatData seatData, int soundLevel) {
        // Same threshold and timing for a guest seat; a muted or closed seat, or the mic being
        // off, always stops the ring.
        if (seatData.getMute() == 1 || seatData.getClose() == 1 || !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateSeatMicStatus(seat, false);
        } else {
            if (soundLevel > 28) {
                updateSeatMicStatus(seat, true);
                handler.removeMessages(200 + seat);
                handler.sendEmptyMessageDelayed(200 + seat, 1200);
            } else {
                updateSeatMicStatus(seat, false);
            }
        }
    }

    /**
     * 他人上麦
     */
    public void playQualityUpdate(String uid, int volume) {
        // The host's volume mutes or unmutes the host stream (local silence or owner mute) and
        // drives the host ring.
        if (TextUtils.equals(uid, getHostUid())) {
            boolean closeVolume = isCloseUserVolume(uid);
            muteRemoteAudioStream(uid, closeVolume || isMasterMute);
            playQualityUpdateAnimForHost(volume);
            return;
        }
        boolean isUp = false;
        // A uid on several seats is handled for each; a uid on no seat is logged through
        // MqttReceiver and muted.
        for (Map.Entry<Integer, TalkUserList.SeatData> entry : seat_map.entrySet()) {
            int seat = entry.getKey();
            final TalkUserList.SeatData seatData = entry.getValue();
            if (TextUtils.equals(uid, String.valueOf(seatData.getUid()))) {
                isUp = true;
                boolean closeVolume = isCloseUserVolume(uid);
                boolean talkMute = seatData.getMute() == 1;
                muteRemoteAudioStream(uid, closeVolume || talkMute);
                playQualityUpdateAnim(seat, seatData, volume);
            }
        }
        if (!isUp) {
            MqttReceiver.getInstance().showLogMsg("VoiceRoomSeatView setVolume:'0'\nuid:" + uid);
            muteRemoteAudioStream(uid, true);
        }
    }

    private void playQualityUpdateAnimForHost(int soundLevel) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null)
            return;
        // Without a known host uid the host ring is stopped whatever the volume.
        if (TextUtils.isEmpty(roomManager.getHostUid())) {
            updateHostMicStatus(false);
        } else {
            if (soundLevel > 28) {
                updateHostMicStatus(true);
                handler.removeMessages(MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_HOST);
                handler.sendEmptyMessageDelayed(MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_HOST, 1200);
            } else {
                updateHostMicStatus(false);
            }
        }

    }

    private void playQualityUpdateAnim(int seat, TalkUserList.SeatData seatData, int soundLevel) {
        // Muted or closed seats never light up; otherwise the same 28 threshold and 1200 ms cancel
        // apply as on the publish side.
        if (seatData.getMute() == 1 || seatData.getClose() == 1) {
            updateSeatMicStatus(seat, false);
        } else {
            if (soundLevel > 28) {
                updateSeatMicStatus(seat, true);
                handler.removeMessages(200 + seat);
                handler.sendEmptyMessageDelayed(200 + seat, 1200);
            } else {
                updateSeatMicStatus(seat, false);
            }
        }

    }

    public void publishQualityUpdate(String streamID) {
        // The owner restarts the host publish poll; others get the same mic checks as the volume
        // variant, then the own-seat poll.
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getRoomId())) {
            publishQualityUpdateForHost();
        } else {
            if (RoomController.getInstance().getBaseRoomHelper() != null && !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
                return;
            }
            boolean isUp = false;
            for (Map.Entry<Integer, TalkUserList.SeatData> seat : seat_map.entrySet()) {
                int position = seat.getKey();
                TalkUserList.SeatData seatData = seat.getValue();
                if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                    isUp = true;
                    if (seatData.getMute() == 0 && seatData.getClose() == 0) {
                        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (baseRoomHelper != null) {
                            if (baseRoomHelper.isUserMicToggle() && !isMicOn()) {
                                toggleMic(true);
                            }
                        } else {
                            if (!isMicOn()) {
                                toggleMic(true);
                            }
                        }
                    }

                    publishQualityUpdateForSeat(position, seatData);
                }
            }
            if (!isUp) {
                toggleMic(false);
            }
        }
    }

    private void publishQualityUpdateForHost() {
        // Removing before sending keeps only one host publish poll queued; MyHandler reposts it
        // every 1000 ms.
        handler.removeMessages(MESSAGE_PUBLISH_QUALITY_UPDATE_HOST);
        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateHostMicStatus(false);
        } else {
            handler.sendEmptyMessage(MESSAGE_PUBLISH_QUALITY_UPDATE_HOST);
        }
    }

    private void publishQualityUpdateAnimForHost() {
        // Run by each host publish poll; it only switches the ring off when the mic is off,
        // leaving the switch-on to the volume path.
        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateHostMicStatus(false);
        }
    }

    private void publishQualityUpdateForSeat(int seat, TalkUserList.SeatData seatData) {
        // The own-seat poll uses the single code 100, so starting it for one seat replaces any
        // earlier one. With the mic off only a one-off check runs. seatData goes into the Bundle
        // with putSerializable, so SeatData must be Serializable.
        handler.removeMessages(MESSAGE_PUBLISH_QUALITY_UPDATE);
        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            publishQualityUpdateAnim(seat, seatData);
        } else {
            android.os.Message m = android.os.Message.obtain();
            m.what = MESSAGE_PUBLISH_QUALITY_UPDATE;
            Bundle bundle = new Bundle();
            bundle.putInt("seat", seat);
            bundle.putSerializable("seatData", seatData);
            m.obj = bundle;
            handler.sendMessage(m);
        }
    }

    private void publishQualityUpdateAnim(int seat, TalkUserList.SeatData seatData) {
        // Only turns the ring off; lighting it is left to the volume path.
        if (seatData.getMute() == 1 || seatData.getClose() == 1 || !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateSeatMicStatus(seat, false);
        }
    }

    public void playQualityUpdate(String streamID) {
        // Host stream: full volume and a restarted host play poll. streamID must be non-null.
        if (streamID.equals(getHostStreamId())) {
            setPlayVolume(100, streamID);
            handler.removeMessages(MESSAGE_PLAY_QUALITY_UPDATE_HOST);
            handler.sendEmptyMessage(MESSAGE_PLAY_QUALITY_UPDATE_HOST);
            return;
        }
        boolean isUp = false;
        for (Map.Entry<Integer, TalkUserList.SeatData> entry : seat_map.entrySet()) {
            int seat = entry.getKey();
            final TalkUserList.SeatData seatData = entry.getValue();
            if (streamID.equals(seatData.getStream_id())) {
                isUp = true;
                // Seat streams play at 0 when silenced locally and at 100 otherwise, then start
                // their seat poll; an unknown stream is logged and set to 0.
                setPlayVolume(isCloseUserVolume(String.valueOf(seatData.getUid())) ? 0 : 100, streamID);
                playQualityUpdateForSeat(streamID, seat, seatData);
            }
        }
        if (!isUp) {
            MqttReceiver.getInstance().showLogMsg("VoiceRoomSeatView setVolume:'0'\nstreamID:" + streamID);
            setPlayVolume(0, streamID);
        }
    }

    private void playQualityUpdateForSeat(String streamID, int seat, TalkUserList.SeatData seatData) {
        // One poll per seat: the previous 100 + seat message is removed first, so for seat 3 any
        // pending 103 is replaced.
        handler.removeMessages(100 + seat);
        android.os.Message m = android.os.Message.obtain();
        m.what = 100 + seat;
        Bundle bundle = new Bundle();
        bundle.putString("streamID", streamID);
        bundle.putInt("seat", seat);
        bundle.putSerializable("seatData", seatData);
        m.obj = bundle;
        handler.sendMessage(m);
    }

    private void playQualityUpdateAnim(String streamID, int seat, TalkUserList.SeatData seatData) {
        // Each seat poll stops the ring while the seat is muted or closed.
        if (seatData.getMute() == 1 || seatData.getClose() == 1) {
            updateSeatMicStatus(seat, false);
        } else {
            double soundLevel = 0;
            Log.v(TAG, "playQualityUpdateAnim: seat: " + seat + " streamID: " + streamID + " soundLevel: " + soundLevel);
        }
    }

    private void playQualityUpdateAnimForHost() {
        // Without a RoomManager nothing happens; an empty host stream id stops the host ring.
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null)
            return;
        String streamID = roomManager.getHostStreamId();
        if (streamID != null && !streamID.isEmpty()) {
            double soundLevel = 0;
            Log.v(TAG, "playQualityUpdateAnimForHost: " + " soundLevel: " + soundLevel);
        } else {
            updateHostMicStatus(false);
        }

    }

    public void release() {
        // Removing every message ends all self-reposting polls; the game layout is then left.
        handler.removeCallbacksAndMessages(null);
        overRoomGame();
    }


    public void setMotion(String type, String room_id, String data) {
        // The motion entity is built for audio or video UI depending on the room type, and its
        // created_by decides between the host view and a seat.
        CommonChatEntity.UIType uiType;
        if (RoomController.getInstance().isVoice()) {
            uiType = CommonChatEntity.UIType.AUDIO;
        } else {
            uiType = CommonChatEntity.UIType.VIDEO;
        }
        RoomMotionEntity motionEntity = new RoomMotionEntity(uiType, room_id, data);
        String uid = motionEntity.getCreated_by();
        // created_by must be non-null. A guest motion goes to the first seat in seat_map order
        // whose uid matches; with no match it is dropped.
        if (!uid.equalsIgnoreCase(getRoomId())) {
            for (Map.Entry<Integer, TalkUserList.SeatData> entry : seat_map.entrySet()) {
                int seat = entry.getKey();
                TalkUserList.SeatData seatData = entry.getValue();
                if (String.valueOf(seatData.getUid()).equalsIgnoreCase(uid)) {
                    SeatView seatView = getSeatView(seat);
                    VoiceRoomMotionView voiceRoomMotionView = seatView.getSeatVoiceMotion();
                    if (voiceRoomMotionView != null) {
                        voiceRoomMotionView.setMotion(type, room_id, data);
                    }
                    break;
                }
            }
        } else {
            if (voice_host_motion != null) {
                voice_host_motion.setMotion(type, room_id, data);
            }
        }
    }

    public void resetMotionView() {
        Log.v(TAG, "resetMotionView");
        //主播
        if (voice_host_motion != null) {
            voice_host_motion.reset(false);
        }
        //嘉宾
        for (int i = 1; i < 9; i++) {
            // Seats 1 to 8 are reset without resetting continuous motion.
            resetSeatMotion(i, false);
        }
    }

    private void resetSeatMotion(int seatIndex, boolean resetContinueMotion) {
        SeatView seatView = getSeatView(seatIndex);
        if (seatView != null) {
            VoiceRoomMotionView voiceRoomMotionView = seatView.getSeatVoiceMotion();
            if (voiceRoomMotionView != null) {
                voiceRoomMotionView.reset(resetContinueMotion);
            }
        }
    }

    private boolean isMyVideoPlaying() {
        boolean isVideoPlaying = false;
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            isVideoPlaying = baseRoomHelper.isVideoPlaying();
        }
        return isVideoPlaying;
    }

    public void switchVideo(int seat) {
        // Toggles the user's own video through the helper: a playing video ends, otherwise it
        // starts; -1 stands for the host position. Nothing happens without a helper.
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            boolean isVideoPlaying = baseRoomHelper.isVideoPlaying();
            if (isVideoPlaying) {
                baseRoomHelper.endVideo(seat); //关闭流
            } else {
                baseRoomHelper.startVideo(seat); //开启流
            }
        }
    }

    private boolean isHostVideoPlaying() {
        // True only when the playing stream id equals the host's non-empty stream id.
        boolean isPlayingVideo = false;
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            String hostStreamId = getHostStreamId();
            isPlayingVideo = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), hostStreamId);
        }
        return isPlayingVideo;
    }

    private String getCurrentPlayingVideoStreamID() {
        // Returns "" without a RoomManager, otherwise whatever the manager holds, which may be
        // null.
        String currentPlayingVideoStreamID = "";
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
        }
        return currentPlayingVideoStreamID;
    }

    private String getStreamIdBySeat(int seat) {
        // Null for an unknown seat; a seat rewritten by setTalkList returns "".
        String streamId = null;
        if (seat_map == null) {
            return streamId;
        }
        if (seat_map.get(seat) == null) {
            return streamId;
        }
        streamId = seat_map.get(seat).getStream_id();
        return streamId;
    }

    private String getUidBySeat(int seat) {
        // Null for an unknown seat, otherwise the uid as text, "0" for an empty seat.
        String uid = null;
        if (seat_map == null) {
            return uid;
        }
        if (seat_map.get(seat) == null) {
            return uid;
        }
        TalkUserList.SeatData seatData = seat_map.get(seat);
        if (seatData == null) {
            return uid;
        }
        uid = String.valueOf(seatData.getUid());
        return uid;
    }

    public void clickVideoIcon(int seat) {
        if (seat_map == null) {
            return;
        }
        if (seat_map.get(seat) == null) {
            return;
        }
        long uid = seat_map.get(seat).getUid();
        long currentUserId = PreferenceManager.getInstance().getUserId();
        // Own seat: if the user's published video is not on screen, video starts, this seat's icon
        // becomes icon_guanshipin and other icons are reset; if it is on screen, switchVideo
        // toggles it.
        if (uid == currentUserId) {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                boolean isShowPublishingVideo = roomManager.isShowPublishingVideo();
                if (!isShowPublishingVideo) {
                    roomManager.startVideo();
                    SeatView seatView = getSeatView(seat);
                    ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
                    iv_seat_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    changeOtherVideoIcon(seat);
                } else {
                    switchVideo(seat);
                }
            }
            return;
        }
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            String playStreamId = getStreamIdBySeat(seat);
            String playUid = getUidBySeat(seat);
            String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
            // Another seat: clicking the stream already playing passes isShowPublishingVideo as
            // the play flag, while a different stream is switched to with true. The result is then
            // read back from RoomManager to choose the icon.
            if (isEqualsStreamId(currentPlayingVideoStreamID, playStreamId)) {
                roomManager.switchVideoPlay(playUid, playStreamId, roomManager.isShowPublishingVideo());
            } else {
                roomManager.switchVideoPlay(playUid, playStreamId, true);
            }
            currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
            boolean isPlaying = isEqualsStreamId(currentPlayingVideoStreamID, playStreamId);
            SeatView seatView = getSeatView(seat);
            ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
            iv_seat_video_icon.setImageResource(isPlaying ? R.drawable.icon_guanshipin : R.drawable.icon_kaishipin);
            if (isPlaying) {
                changeOtherVideoIcon(seat);
            }
            // With nothing playing and no video being published, the room background returns in
            // layout mode 1; any video hides it.
            boolean isHostPushing = roomManager.isPublishingVideo();
            if (TextUtils.isEmpty(currentPlayingVideoStreamID) && !isHostPushing) {
                if (layoutMode == 1) {
                    showVoiceRoomBG();
                }
            } else {
                hideVoiceRoomBG();
            }
        }
    }

    public void clickHostVideoIcon() {
        long currentUserId = PreferenceManager.getInstance().getUserId();
        // The owner toggles their own published video, with -1 as the host position.
        if (room_id == currentUserId) {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                boolean isShowPublishingVideo = roomManager.isShowPublishingVideo();
                if (!isShowPublishingVideo) {
                    roomManager.startVideo(); //开始推视频流
                    iv_host_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    changeOtherVideoIcon(-1);
                } else {
                    switchVideo(-1);
                }
            }
        } else {
            // Visitors toggle the host stream by the same rules as a guest seat.
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                String playStreamId = getHostStreamId();
                String playUid = getHostUid();
                String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                if (isEqualsStreamId(currentPlayingVideoStreamID, playStreamId)) {
                    roomManager.switchVideoPlay(playUid, playStreamId, roomManager.isShowPublishingVideo());
                } else {
                    roomManager.switchVideoPlay(playUid, playStreamId, true);
                }
                currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                boolean isPlaying = isEqualsStreamId(currentPlayingVideoStreamID, playStreamId);
                iv_host_video_icon.setImageResource(isPlaying ? R.drawable.icon_guanshipin : R.drawable.icon_kaishipin);
                if (isPlaying) changeOtherVideoIcon(-1);
                boolean isHostPushing = roomManager.isPublishingVideo();
                if (TextUtils.isEmpty(currentPlayingVideoStreamID) && !isHostPushing) {
                    if (layoutMode == 1) {
                        showVoiceRoomBG();
                    }
                } else {
                    hideVoiceRoomBG();
                }
            }
        }
    }

    public void changeMyVideoIcon(int mySeat, boolean isEnd) {
        // Seat -1 is the host avatar. isEnd true shows the published small view for the host or
        // the back live view for a seat and sets icon_guanshipin; false sets icon_kaishipin. Other
        // icons are then reset.
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            if (mySeat == -1) {
                if (isEnd) {
                    roomManager.showSmallViewPublish();
                    iv_host_video_icon.setImageResource(R.drawable.icon_guanshipin);
                } else {
                    iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
                }
                changeOtherVideoIcon(mySeat);
            } else {
                SeatView seatView = getSeatView(mySeat);
                ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
                if (isEnd) {
                    roomManager.showBackViewLive();
                    iv_seat_video_icon.setImageResource(R.drawable.icon_guanshipin);
                } else {
                    iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
                }
                changeOtherVideoIcon(mySeat);
            }
        }
    }

    public void changeOtherVideoIcon(int mySeat) {
        // Any seat other than the host resets the host icon. Every other seat goes back to
        // icon_kaishipin unless its stream is the one playing and the user's own published video
        // is not shown; e.g. with seat 2 playing and mySeat 5, seat 2 keeps its icon.
        if (mySeat != -1) {
            iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
        }
        if (seat_map == null) {
            return;
        }
        for (Map.Entry<Integer, TalkUserList.SeatData> seat : seat_map.entrySet()) {
            int seatIndex = seat.getKey();
            if (seatIndex == mySeat) continue;
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                String seatStreamId = seat_map.get(seatIndex).getStream_id();
                if (!isEqualsStreamId(currentPlayingVideoStreamID, seatStreamId) || (roomManager.isShowPublishingVideo() && roomManager.isPublishingVideo())) {
                    SeatView seatView = getSeatView(seatIndex);
                    ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
                    iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
                }
            }
        }
    }

    private boolean isEqualsStreamId(String streamId, String streamId2) {
        boolean equalsRes = false;
        // Null or empty ids never match, so two empty ids count as different; this stops empty
        // seats from looking like the playing stream.
        if (TextUtils.isEmpty(streamId) || TextUtils.isEmpty(streamId2)) {
            return equalsRes;
        }
        equalsRes = streamId.equals(streamId2);
        return equalsRes;
    }

    private boolean setVideoIcon(TalkUserList.SeatData seatData) {
        boolean isPlaying = false;
        int seatIndex = seatData.getSeat();
        String streamId = seatData.getStream_id();
        String uid = String.valueOf(seatData.getUid());
        SeatView seatView = getSeatView(seatIndex);
        ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
        // Empty seat or video off: the icon is hidden and reset, and if this seat's stream was
        // playing it is switched off.
        if (seatData.getUid() == 0 || seatData.getVideo() != 1) {
            iv_seat_video_icon.setVisibility(View.INVISIBLE);
            iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                boolean isSeatVideo = isEqualsStreamId(currentPlayingVideoStreamID, streamId);
                if (isSeatVideo) {
                    roomManager.switchVideoPlay(uid, streamId, false);
                }
            }
        } else {
            iv_seat_video_icon.setVisibility(View.VISIBLE);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                isPlaying = isEqualsStreamId(currentPlayingVideoStreamID, streamId);
                // Playing stream: icon_kaishipin while the user's own published video is shown,
                // else icon_guanshipin. Not playing: icon_guanshipin only on the user's own seat
                // while their published video is shown.
                if (isPlaying) {
                    if (roomManager.isShowPublishingVideo()) {
                        iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
                    } else {
                        iv_seat_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    }
                } else {
                    //没有播放其它嘉宾的视频,播放我自己的视频，图标是展示的关视频
                    if (roomManager.isShowPublishingVideo() && roomManager.isPublishingVideo() && seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                        iv_seat_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    } else {
                        iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
                    }
                }
            }
        }

        // True only for a seat with video whose stream is the one playing; setTalkList uses it to
        // decide whether any video is playing.
        return isPlaying;
    }

    public void showVoiceRoomBG() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.showVoiceRoomBG();
        }
    }

    public void hideVoiceRoomBG() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.hideVoiceRoomBG();
        }
    }

    /**
     * Screen coordinates of the given guest seat, written into a fresh two-element array as
     * {x, y}.
     */
    public int[] getlocation(int seat) {
        int[] location = new int[2];
        SeatView seatView = getSeatView(seat);
        seatView.getLocationOnScreen(location);
        return location;
    }

    public int[] getlocation() {
        // Screen position of the host avatar as {x, y}.
        int[] location = new int[2];
        civ_voice_host_avatar.getLocationOnScreen(location);

        return location;
    }

    public int getSeatViewMeasure() {
        // Measured width of seat1; when it is 0 the view is measured again, and 75 dp is returned
        // if it is still 0.
        if (seat1.getMeasuredWidth() != 0) {
            return seat1.getMeasuredWidth();
        } else {
            measureView();
            if (seat1.getMeasuredWidth() != 0) {
                return seat1.getMeasuredWidth();
            } else {
                return OtherUtils.dpToPx(75);
            }
        }
    }

    public int getAnchorAvatorViewMeasure() {
        // Same as above for the host avatar, with 85 dp as the fallback.
        if (civ_voice_host_avatar.getMeasuredWidth() != 0) {
            return civ_voice_host_avatar.getMeasuredWidth();
        } else {
            measureView();
            if (civ_voice_host_avatar.getMeasuredWidth() != 0) {
                return civ_voice_host_avatar.getMeasuredWidth();
            } else {
                return OtherUtils.dpToPx(85);
            }
        }
    }

    public DragonBall2 getDragonBall() {
        return dragonBall;
    }

    private void refreshOnlineCount(final String room_id) {
        // The count is the size reported by the room user list; a null response shows "0".
        String url = ApiUtils.getApiRoomUserList("&id=" + room_id);
        FastJsonRequest<ChatRoomMemberList> req = new FastJsonRequest<>(url, ChatRoomMemberList.class, (response, msg) -> {
            String count = String.valueOf(response != null ? response.getCount() : 0);
            setOnlineCount(count);
        }, volleyError -> MySingleton.showVolleyError(context, volleyError));
        req.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(req);
    }

    public void updateViewCount(String viewCount) {
        // Repeated values are skipped; a new non-empty value is shown and written back to room
        // state.
        if (currentAccumulationCount != null && currentAccumulationCount.equals(viewCount)) return;
        currentAccumulationCount = viewCount;
        if (!TextUtils.isEmpty(viewCount)) {
            setViewCount(viewCount);
            if (getRoomStateInfo() != null) {
                getRoomStateInfo().setView_count(viewCount);
            }
        }
    }

    private void addMenu(long room_id, boolean isAdmin) {
        // isAdmin here is the owner flag from the close button. Owners whose stored gender is 2
        // get the start-live item directly; other owners fetch is_show and fall back to false on
        // any error. Non-owners get the basic menu.
        if (isAdmin) {
            if (PreferenceManager.getInstance().getUserGender() == 2) {
                showMenu(room_id, true, true);
            } else {
                String url = ApiUtils.getApiUserInfo("is_show");
                JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                    try {
                        User user = JSON.parseObject(response.toString(), User.class);
                        showMenu(room_id, true, user.getIs_show() == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMenu(room_id, true, false);
                    }
                }, error -> showMenu(room_id, true, false));
                request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(request);
            }
        } else {
            showMenu(room_id, false, false);
        }
    }

    private void showMenu(long room_id, boolean admin, boolean isShowStartLive) {
        // Owner items: optional start live, password, rename, background, queue toggle and fans
        // rank. Everyone then gets share, minimize and exit.
        PopMenuView mPopMenuView = PopMenuView.getInstance();
        if (admin) {
            // Start live also needs ChannelCheck 0, and is refused in the game layout.
            if (isShowStartLive && PreferenceManager.getInstance().getChannelCheck() == 0) {
                mPopMenuView.addMenu(R.color.pink_1, context.getResources().getString(R.string.room_speak_dialog_setting_start), v -> {
                    if (layoutMode != 2) {
                        RoomController.getInstance().getBaseRoomHelper().changeToLive();
                    } else {
                        AlertDialog.Builder(getContext())
                                .setTitle(context.getString(R.string.hint))
                                .setMessage(context.getString(R.string.dialog_at_play_game_not_open_video))
                                .build()
                                .show();
                    }
                });
            }
            mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_set_room_pwd), v -> {
                setLockPwd();
            });
            mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_change_room_name), v -> {
                pressedRename();
            });
            mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_change_room_bg), v -> {
                if (layoutMode != 2) {
                    Intent intent = new Intent(context, ChatBackgroundActivity.class);
                    intent.putExtra("type", "speek");
                    context.startActivity(intent);
                } else {
                    AlertDialog.Builder(getContext())
                            .setTitle(context.getString(R.string.hint))
                            .setMessage(context.getString(R.string.dialog_at_play_game_not_change_bg))
                            .build()
                            .show();
                }
            });
            // A queue value other than 0 offers closing; 0 or missing room state offers opening.
            if (getRoomStateInfo() != null && getRoomStateInfo().getQueue() != 0) {
                mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_close_pai_mai), v -> {
                    RoomController.getInstance().getBaseRoomHelper().closeQueue();
                });
            } else {
                mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_open_pai_mai), v -> {
                    RoomController.getInstance().getBaseRoomHelper().openQueue();
                });
            }
            if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.fans_rank), v -> {
                    String roomId = getRoomId();
                    if (!TextUtils.equals("0", roomId)) {
                        H5.INSTANCE.rankFans(roomId);
                    }
                });
            }
        }

        mPopMenuView.addMenu(R.color.gray_3, context.getResources().getString(R.string.room_speak_dialog_setting_share), v -> {
            if (context instanceof BaseRoomActivity) {
                VoiceRoomShareDialog.getInstance().showShareRoomDialog((BaseRoomActivity) context, room_id);
            }
        });
        mPopMenuView.addMenu(R.color.gray_3, context.getResources().getString(R.string.room_speak_dialog_setting_minimize), v -> minimize());
        mPopMenuView.addMenu(R.color.gray_3, context.getResources().getString(R.string.room_speak_dialog_setting_out), v -> {
            // The owner's exit checks the host game state, anyone else's their own; "3" asks for
            // confirmation instead of leaving.
            if (admin) {
                if (TextUtils.equals("3", hostUserGameState)) {
                    checkUserGameStateShowDialog();
                    return;
                }
            } else if (TextUtils.equals("3", myUserGameState)) {
                checkUserGameStateShowDialog();
                return;
            }
            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().logout();
        });
        mPopMenuView.setHasCancelItem(true);
        mPopMenuView.setBgColor(R.color.white)
                .setTextColor(R.color.gray_3)
                .setLineColor(R.color.gray_f7)
                .show(context);
    }

    //用户退出派麦房
    private void checkUserGameStateShowDialog() {
        // Only selectId 1 logs out; any other choice does nothing here.
        SelectDialog.Builder(getContext())
                .setTitle(context.getString(R.string.hint))
                .setMessage(context.getString(R.string.voice_room_exit_confirm))
                .setOnSelectedListener((selectId, noLonger) -> {
                    if (selectId == 1) {
                        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().logout();
                    }
                })
                .build()
                .show();
    }

    /**
     * 设置房间密码
     */
    private void setLockPwd() {
        // A cached password that is not the empty string opens the edit dialog with a remove
        // option; an empty cache opens the set dialog. Both send the new password through
        // upDataRoomLockedForNet.
        if (!"".equals(mLockedPassword)) {
            VoiceRoomEditInforDialog inforDialog = new VoiceRoomEditInforDialog();
            inforDialog.showRoomInforDialog(getContext(), mLockedPassword, "room_locked", password -> {
                upDataRoomLockedForNet(password);
            });
            inforDialog.setOnResultRemoveListener(() -> {
                removeRoomLockedForNet();
            });
        } else {
            VoiceRoomEditInforDialog inforDialog = new VoiceRoomEditInforDialog();
            inforDialog.showRoomInforDialog(getContext(), null, "room_uklock", password -> {
                upDataRoomLockedForNet(password);
            });
        }
    }

    /**
     * 更换房间名称
     */
    private void pressedRename() {
        // Prefills the current title and sends the new one to upDataRoomNameForNet.
        VoiceRoomEditInforDialog inforDialog = new VoiceRoomEditInforDialog();
        inforDialog.showRoomInforDialog(getContext(), getRoomStateInfo().getRoom_title(), "room_name", roomName -> {
            upDataRoomNameForNet(roomName);
        });
    }

    private void roomLockOrOpen() {
        // Visitors read the owner's room_lock: "0" shows the open lock, anything else the closed
        // one. Network errors are ignored and leave the icon unchanged.
        String requestUrl = ApiUtils.getApiUserInfo("room_lock&uid=" + getRoomStateInfo().getId());
        JsonObjectRequest stringRequest = new JsonObjectRequest(requestUrl, null, response -> {
            try {
                String room_lock = response.getString("room_lock");
                if (room_lock.equals("0")) {
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_open);
                } else {
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_close);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    private void getRoomPassword() {
        // Fetches the logged-in user's own room_password, so it only fits the owner, who is its
        // only caller.
        String url = ApiUtils.getApiUserInfo("room_password");
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, response -> {
            try {
                mLockedPassword = response.getString("room_password");
                // An empty password shows the open lock.
                if ("".equals(mLockedPassword)) {
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_open);
                } else {
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_close);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * 更新房间密码
     */
    private void upDataRoomLockedForNet(final String password) {
        // On "ok" the cache and lock icon switch to locked and any server message is toasted;
        // otherwise err_msg is toasted. Network errors are ignored.
        String url = ApiUtils.getApiRoomSetPassword("&id=" + getRoomStateInfo().getId() + "&password=" + password);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                    mLockedPassword = password;
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_close);
                    if (jsonObject.has("msg")) {
                        ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("msg"));
                    }

                } else {
                    ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("err_msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * 取消房间密码
     */
    private void removeRoomLockedForNet() {
        String url = ApiUtils.getApiRoomRemovePassword("&id=" + getRoomStateInfo().getId());
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                    // Clearing the cache to "" makes the next setLockPwd offer the set dialog.
                    mLockedPassword = "";
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_open);
                    if (jsonObject.has("msg")) {
                        ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("msg"));
                    }

                } else {
                    ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("err_msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    private void upDataRoomNameForNet(final String title) {
        String url = ApiUtils.getApiUserSet("&uid=" + getRoomStateInfo().getId() + "&key=room_title&value=" + title);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                    // The new title is stored in the shared room state as well as shown.
                    getRoomStateInfo().setRoom_title(title);
                    mRoomTitleView.setText(title);
                } else {
                    ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("err_msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }


    /**
     * 是否静麦
     */
    public boolean isCloseUserVolume(String uid) {
        // False without a helper, so nobody counts as silenced locally.
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            return baseRoomHelper.isCloseUserVolume(uid);
        }
        return false;
    }

    private void initRoomGameListView() {
        // A Show_room_game_list of 1 shows the game bar. The list is kept for the popup, and the
        // first entry with can_show_game 1 goes through handleRoomGameData.
        String url = ApiUtils.getApiUserInfo("show_room_game_list|room_game_list&uid=" + getRoomId());
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, response -> {
            try {
                int showRoomGameList = response.optInt("show_room_game_list");
                mRoomGameView.setVisibility(showRoomGameList == 1 ? View.VISIBLE : View.GONE);
                List<RoomGameData> list = JSONUtil.fromJson2List(response.optString("room_game_list"), RoomGameData.class);
                roomGameDataList = (ArrayList<RoomGameData>) list;
                if (list.size() > 0) {
                    for (RoomGameData data : list) {
                        if (data.getCan_show_game() == 1) {

                            handleRoomGameData(data);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    private void startRoomGame(RoomGameData gameData) {
        try {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                // Starting a game ends video: the playing stream id is cleared and the user's own
                // video ended, at -1 for the anchor or at their seat otherwise.
                if (!TextUtils.isEmpty(roomManager.getCurrentPlayingVideoStreamID())) {
                    roomManager.setCurrentPlayingVideoStreamID(null);
                }
            }
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                if (baseRoomHelper.isVideoPlaying()) {
                    baseRoomHelper.endVideo(RoomController.getInstance().isAnchor() ? -1 : baseRoomHelper.getSeat());
                }
            }
            //拉取网页
            switchLayout(2);
            // switchLayout(2) above has already rearranged the seats; now the game title is set
            // and the container made visible.
            mGameNameView.setText(gameData.getTitle());
            if (roomGameWebViewLayout != null) {
                roomGameWebViewLayout.setVisibility(View.VISIBLE);
            }
            if (roomGameWebView != null) {
                roomGameWebView.setOnOperateListener(new RoomGameWebView.OnOperateListener() {
                    @Override
                    public void onStartTalk() {
                        // Game-driven talk: non-anchors take the mic, after audio permission, when
                        // the game starts talk and release it when talk ends; the anchor is
                        // unaffected.
                        if (!RoomController.getInstance().isAnchor()) {
                            RoomController.checkAudioPermissions(context, granted -> {
                                if (granted) {
                                    doUpMicFromH5Game(PreferenceManager.getInstance().getUserId());
                                }
                                return null;
                            });
                        }
                    }

                    @Override
                    public void onEndTalk() {
                        if (!RoomController.getInstance().isAnchor()) {
                            closeUserMicFromH5Game(PreferenceManager.getInstance().getUserId());
                        }
                    }
                });
                // The URL is set before loading.
                roomGameWebView.setUrl(gameData.getUrl());
                roomGameWebView.loadUrl();
            }
            if (baseRoomHelper != null) {
                VoiceWidgetsHelper widgetsHelper = baseRoomHelper.getVoiceRoomPresenter().getWidgetsHelper();
                if (widgetsHelper != null) {
                    if (widgetsHelper.getIvVoiceRoomBg() != null) {
                        // The room background is replaced by the game's, with default_slide_cover
                        // as placeholder.
                        OtherUtils.displayImage(getContext(), gameData.getBackground(), widgetsHelper.getIvVoiceRoomBg(), R.drawable.default_slide_cover);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间游戏结束
     */
    public void overRoomGame() {
        try {
            //切换回普通模式
            switchLayout(0);
            // Only the anchor gets the game bar back; switchGameLayout hid it for everyone.
            if (RoomController.getInstance().isAnchor()) {
                mRoomGameView.setVisibility(VISIBLE);
            }
            // The room's own background replaces the game background when room state exists.
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                VoiceWidgetsHelper widgetsHelper = baseRoomHelper.getVoiceRoomPresenter().getWidgetsHelper();
                if (widgetsHelper != null) {
                    if (widgetsHelper.getIvVoiceRoomBg() != null) {
                        if (getRoomStateInfo() != null) {
                            OtherUtils.displayImage(getContext(), getRoomStateInfo().getRoom_background(), widgetsHelper.getIvVoiceRoomBg(), R.drawable.default_slide_cover);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleCanShowGameMessage(JSONObject data) {
        // Parses a pushed game message and applies it like a list entry.
        RoomGameData gameData = JSONUtil.fromJSON(data, RoomGameData.class);
        handleRoomGameData(gameData);
    }

    public void handleRoomGameData(RoomGameData gameData) {
        // can_show_game 1 starts the game only if the container exists and is hidden, so a running
        // game is not restarted; any other value ends the game.
        if (gameData.getCan_show_game() == 1) {
            if (roomGameWebViewLayout != null) {
                if (roomGameWebViewLayout.getVisibility() == View.GONE) {
                    startRoomGame(gameData);
                }
            }
        } else {
            overRoomGame();
        }
    }

    /**
     * 切换布局
     */
    public void switchLayout(int mode) {
        Log.d(TAG, "switchLayout: mode: " + mode + " current layoutMode: " + layoutMode);
        // Repeating the current mode does nothing. The new mode is stored before the switch, so an
        // unknown value such as 5 becomes layoutMode while the default layout is shown.
        if (layoutMode == mode) return;
        layoutMode = mode;
        switch (mode) {
            case 0:
                //默认模式
                switchDefaultLayout();
                break;
            case 1:
                switchVideoLayout();
                break;
            case 2:
                //游戏模式
                switchGameLayout();
                break;
            default:
                switchDefaultLayout();
                break;
        }
    }

    /**
     * 游戏布局模式
     */
    private void switchGameLayout() {
        // The notice icon replaces the notice text only when setNotice left a tag, that is, when
        // there is something to show.
        if (tv_voice_notice.getTag() != null) {
            ivVoiceNotice.setVisibility(VISIBLE);
        }
        tv_voice_host_name.setVisibility(GONE);
        mGameNameView.setVisibility(VISIBLE);
        mOnlineCountTop.setVisibility(VISIBLE);
        voice_classify_layout.setVisibility(GONE);
        tv_voice_notice.setVisibility(GONE);
        mViewCount.setVisibility(GONE);
        mOnlineCount.setVisibility(GONE);
        mRoomGameView.setVisibility(GONE);
        findViewById(R.id.linearLayout_jifen_audience).setVisibility(GONE);
        user_sign_in.setVisibility(GONE);
        View seatUser1 = getSeatView(1);
        View seatUser4 = getSeatView(4);
        View seatUser5 = getSeatView(5);
        View seatUser8 = getSeatView(8);
        View seatLayout = findViewById(R.id.gameLayoutSeatSpace);
        // Seats are regrouped: seat 1 anchors to gameLayoutSeatSpace, seat 4 ends at seat 5's
        // start and seat 5 starts after seat 4. In ConstraintLayout -1 is UNSET and 0 is
        // PARENT_ID.
        LayoutParams seatUser1LayoutParams = (LayoutParams) seatUser1.getLayoutParams();
        seatUser1LayoutParams.topToTop = seatLayout.getId();
        seatUser1LayoutParams.bottomToTop = -1;
        seatUser1LayoutParams.bottomToBottom = 0;
        seatUser1LayoutParams.topMargin = 0;
        seatUser1LayoutParams.setMarginStart(OtherUtils.dpToPx(9));
        seatUser1.setLayoutParams(seatUser1LayoutParams);
        LayoutParams seatUser4LayoutParams = (LayoutParams) seatUser4.getLayoutParams();
        seatUser4LayoutParams.endToStart = seatUser5.getId();
        seatUser4LayoutParams.endToEnd = -1;
        seatUser4.setLayoutParams(seatUser4LayoutParams);
        LayoutParams seatUser5LayoutParams = (LayoutParams) seatUser5.getLayoutParams();
        seatUser5LayoutParams.startToEnd = seatUser4.getId();
        seatUser5LayoutParams.startToStart = -1;
        seatUser5LayoutParams.topToTop = seatLayout.getId();
        seatUser5LayoutParams.bottomMargin = OtherUtils.dpToPx(0);
        seatUser5.setLayoutParams(seatUser5LayoutParams);
        LayoutParams seatUser8LayoutParams = (LayoutParams) seatUser8.getLayoutParams();
        seatUser8LayoutParams.setMarginEnd(OtherUtils.dpToPx(9));
        seatUser8.setLayoutParams(seatUser8LayoutParams);
        // Every seat shrinks: mic layout and ring to 40 dp, background, avatar and motion to 30
        // dp, ward badge to 36 dp; rings are stopped and names and hints hidden.
        for (int i = 1; i <= 8; i++) {
            View seatSateCompoundLayout = getSeatView(i).getSeatMicLayout();
            ViewGroup.LayoutParams compoundLayoutParams = seatSateCompoundLayout.getLayoutParams();
            compoundLayoutParams.width = OtherUtils.dpToPx(40);
            compoundLayoutParams.height = OtherUtils.dpToPx(40);
            seatSateCompoundLayout.setLayoutParams(compoundLayoutParams);
            View mSeatStateAnimImg = getSeatView(i).getSeatStateAnimImg();
            ViewGroup.LayoutParams stateAnimLayoutParams = mSeatStateAnimImg.getLayoutParams();
            stateAnimLayoutParams.width = OtherUtils.dpToPx(40);
            stateAnimLayoutParams.height = OtherUtils.dpToPx(40);
            mSeatStateAnimImg.setLayoutParams(stateAnimLayoutParams);
            mSeatStateAnimImg.setVisibility(INVISIBLE);
            if (mSeatStateAnimImg.getAnimation() != null) {
                mSeatStateAnimImg.getAnimation().cancel();
                mSeatStateAnimImg.setAnimation(null);
            }
            View mDefaultBackgroundImg = getSeatView(i).getDefaultBackground();
            ViewGroup.LayoutParams defaultBgLayoutParams = mDefaultBackgroundImg.getLayoutParams();
            defaultBgLayoutParams.width = OtherUtils.dpToPx(30);
            defaultBgLayoutParams.height = OtherUtils.dpToPx(30);
            mDefaultBackgroundImg.setLayoutParams(defaultBgLayoutParams);
            View mAvatar = getSeatView(i).getSeatAvatar();
            ViewGroup.LayoutParams avatarLayoutParams = mAvatar.getLayoutParams();
            avatarLayoutParams.width = OtherUtils.dpToPx(30);
            avatarLayoutParams.height = OtherUtils.dpToPx(30);
            mAvatar.setLayoutParams(avatarLayoutParams);
            View seatShouHu = getSeatView(i).getSeatShouHu();
            ViewGroup.LayoutParams seatShouHuLayoutParams = seatShouHu.getLayoutParams();
            seatShouHuLayoutParams.width = OtherUtils.dpToPx(36);
            seatShouHuLayoutParams.height = OtherUtils.dpToPx(36);
            seatShouHu.setLayoutParams(seatShouHuLayoutParams);
            View mVoiceMotionLine = getSeatView(i).getSeatVoiceMotion();
            ViewGroup.LayoutParams voiceMotionLayoutParams = mVoiceMotionLine.getLayoutParams();
            voiceMotionLayoutParams.width = OtherUtils.dpToPx(30);
            voiceMotionLayoutParams.height = OtherUtils.dpToPx(30);
            mVoiceMotionLine.setLayoutParams(voiceMotionLayoutParams);
            getSeatView(i).getSeatNameText().setVisibility(INVISIBLE);
            getSeatView(i).getSeatTipText().setVisibility(INVISIBLE);
        }
        // These widget changes need the helper chain; a missing part throws and is only logged,
        // leaving the seats rearranged but the message list untouched.
        try {
            RoomController controller = RoomController.getInstance();
            BaseRoomHelper baseRoomHelper = controller.getBaseRoomHelper();
            VoiceWidgetsHelper widgetsHelper = baseRoomHelper.getVoiceRoomPresenter().getWidgetsHelper();
            View roomAwardLayout = widgetsHelper.getRoomAwardLayout();
            LayoutParams roomAwardLayoutParams = (LayoutParams) roomAwardLayout.getLayoutParams();
            roomAwardLayoutParams.bottomMargin = OtherUtils.dpToPx(180);
            roomAwardLayout.setLayoutParams(roomAwardLayoutParams);
            RoomMessageList messageList = widgetsHelper.getRoomMessageList();
            ViewGroup.LayoutParams messageListLayoutParams = messageList.getLayoutParams();
            int statusBarHeight = OtherUtils.getStatusBarHeight(getContext());
            // Message-list height is the real screen height minus 100 dp minus the game container
            // height (screen width times 1.2533333). Example: 2340 px tall, 1080 px wide, 100 dp =
            // 300 px gives 2340 − 300 − 1353 = 687 px; on a notched screen the status bar is also
            // subtracted, e.g. 687 − 90 = 597.
            int gameHeight = OtherUtils.getRealHeight(getContext()) - OtherUtils.dpToPx(100) - (int) (OtherUtils.getScreenWidth(getContext()) * 1.2533333f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    OtherUtils.hasNotchScreen(MyApplication.getInstance().getTopActivityStance())) {
                gameHeight = gameHeight - statusBarHeight;
            }
            // Writing only on change avoids extra layout passes; a new height scrolls the list to
            // its bottom.
            if (messageListLayoutParams.height != gameHeight) {
                messageListLayoutParams.height = gameHeight;
                messageList.setLayoutParams(messageListLayoutParams);
                ChatRoomMsgListPanel chatRoomMsgListPanel = messageList.getChatRoomMsgListPanel();
                if (chatRoomMsgListPanel != null) {
                    chatRoomMsgListPanel.scrollToBottom();
                }
            }
            View msgSpace = widgetsHelper.getMsgSpace();
            ViewGroup.LayoutParams msgSpaceLayoutParams = msgSpace.getLayoutParams();
            if (msgSpaceLayoutParams.height != gameHeight) {
                msgSpaceLayoutParams.height = gameHeight;
                msgSpace.setLayoutParams(msgSpaceLayoutParams);
            }
            // While folded, a touch more than 42 dp above the list's bottom edge unfolds it and is
            // consumed; touches near the bottom, and all touches once unfolded, pass through.
            messageList.setOnInterceptTouchListener((v, event) -> {
                if (layoutMode == 2) {
                    if (isFoldRoomMessageList) {
                        if (v.getHeight() - event.getY() > OtherUtils.dpToPx(42)) {
                            unFoldRoomMessageList();
                            return true;
                        }
                    }
                }
                return false;
            });
            ImageView msgFoldImageView = widgetsHelper.getMsgFoldImageView();
            msgFoldImageView.setVisibility(INVISIBLE);
            // The fold button toggles between the two states; it starts hidden and
            // unfoldRoomMessageList shows it.
            msgFoldImageView.setOnClickListener(v -> {
                if (isFoldRoomMessageList) {
                    unFoldRoomMessageList();
                } else {
                    foldRoomMessageList();
                }
            });
            // Every entry into the game layout starts folded.
            isFoldRoomMessageList = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchDefaultLayout() {
        // Reverses switchGameLayout: header texts return, the room tag and notice are re-applied,
        // the audience panel and sign-in are refreshed, and the host ring is hidden.
        ivVoiceNotice.setVisibility(GONE);//隐藏房间公告
        tv_voice_host_name.setVisibility(VISIBLE);//显示主持人名称
        mGameNameView.setVisibility(GONE);//隐藏房间游戏名
        mOnlineCountTop.setVisibility(GONE);//隐藏顶部在线人数
        setRoomTag();//房间标签
        setNotice();//房间公告
        mViewCount.setVisibility(VISIBLE);//房间查看人数
        mOnlineCount.setVisibility(VISIBLE);//房间在线人数
        //更新贡献值排行和新人签到
        GiftModel giftModel = new GiftModel();
        giftModel.setRoom_exp_text(getRoomStateInfo().getRoom_exp_text());
        updateRankAndIntegral(giftModel);
        initSignIn();
        iv_voice_host_anim.setVisibility(GONE);//隐藏主持人开麦动画
        if (iv_voice_host_anim.getAnimation() != null) {
            iv_voice_host_anim.getAnimation().cancel();
            iv_voice_host_anim.setAnimation(null);
        }
        //隐藏房间游戏
        if (roomGameWebViewLayout != null) {
            // The game container is hidden and its web view cleared and detached from its
            // listener, but not destroyed; onClose does that.
            roomGameWebViewLayout.setVisibility(GONE);
            if (roomGameWebView != null) {
                roomGameWebView.setOnOperateListener(null);
                roomGameWebView.clear();
            }
        }
        //恢复坑位布局
        ConstraintLayout.LayoutParams seat1LayoutParams;
        ConstraintLayout.LayoutParams seat4LayoutParams;
        ConstraintLayout.LayoutParams seat5LayoutParams;
        ConstraintLayout.LayoutParams seat8LayoutParams;
        View seat1View = getSeatView(1);
        View seat4View = getSeatView(4);
        View seat5View = getSeatView(5);
        View seat8View = getSeatView(8);
        seat1LayoutParams = (ConstraintLayout.LayoutParams) seat1View.getLayoutParams();
        // Seat constraints return to the default: seat 1 above seat 5 with a 12 dp top margin,
        // seat 4 to the parent end, seat 5 to the parent start with a 24 dp bottom margin.
        seat1LayoutParams.topToTop = LayoutParams.UNSET;
        seat1LayoutParams.bottomToTop = seat5View.getId();
        seat1LayoutParams.bottomToBottom = LayoutParams.UNSET;
        seat1LayoutParams.topMargin = OtherUtils.dpToPx(12);
        seat1LayoutParams.setMarginStart(0);
        seat1View.setLayoutParams(seat1LayoutParams);
        seat4LayoutParams = (ConstraintLayout.LayoutParams) seat4View.getLayoutParams();
        seat4LayoutParams.endToStart = LayoutParams.UNSET;
        seat4LayoutParams.endToEnd = 0;
        seat4View.setLayoutParams(seat4LayoutParams);
        seat5LayoutParams = (ConstraintLayout.LayoutParams) seat5View.getLayoutParams();
        seat5LayoutParams.startToEnd = LayoutParams.UNSET;
        seat5LayoutParams.startToStart = 0;
        seat5LayoutParams.topToTop = LayoutParams.UNSET;
        seat5LayoutParams.bottomMargin = OtherUtils.dpToPx(24);
        seat5View.setLayoutParams(seat5LayoutParams);
        seat8LayoutParams = (ConstraintLayout.LayoutParams) seat8View.getLayoutParams();
        seat8LayoutParams.setMarginEnd(OtherUtils.dpToPx(0));
        seat8View.setLayoutParams(seat8LayoutParams);
        //恢复坑位
        for (int i = 1; i <= 8; i++) {
            //开麦音响
            View seatMicLayout = getSeatView(i).getSeatMicLayout();
            ViewGroup.LayoutParams layoutParams = seatMicLayout.getLayoutParams();
            // The mic layout becomes 0 by 0 here, replacing the one-fifth-of-screen-width size
            // from initView.
            layoutParams.width = 0;
            layoutParams.height = 0;
            seatMicLayout.setLayoutParams(layoutParams);
            //坑位状态
            View seatStateAnimImg = getSeatView(i).getSeatStateAnimImg();
            layoutParams = seatStateAnimImg.getLayoutParams();
            // Default sizes: ring 70 dp, background, avatar and motion 50 dp, ward badge 60 dp.
            layoutParams.width = OtherUtils.dpToPx(70);
            layoutParams.height = OtherUtils.dpToPx(70);
            seatStateAnimImg.setLayoutParams(layoutParams);
            seatStateAnimImg.setVisibility(INVISIBLE);
            if (seatStateAnimImg.getAnimation() != null) {
                seatStateAnimImg.getAnimation().cancel();
                seatStateAnimImg.setAnimation(null);
            }
            //底部圈
            View seatState = getSeatView(i).getDefaultBackground();
            layoutParams = seatState.getLayoutParams();
            layoutParams.width = OtherUtils.dpToPx(50);
            layoutParams.height = OtherUtils.dpToPx(50);
            seatState.setLayoutParams(layoutParams);
            //头像
            View avatar = getSeatView(i).getSeatAvatar();
            layoutParams = avatar.getLayoutParams();
            layoutParams.width = OtherUtils.dpToPx(50);
            layoutParams.height = OtherUtils.dpToPx(50);
            avatar.setLayoutParams(layoutParams);
            //守护
            View seatShouHu = getSeatView(i).getSeatShouHu();
            layoutParams = seatShouHu.getLayoutParams();
            layoutParams.width = OtherUtils.dpToPx(60);
            layoutParams.height = OtherUtils.dpToPx(60);
            seatShouHu.setLayoutParams(layoutParams);
            //语音波纹
            View seatVoiceMotion = getSeatView(i).getSeatVoiceMotion();
            layoutParams = seatVoiceMotion.getLayoutParams();
            layoutParams.width = OtherUtils.dpToPx(50);
            layoutParams.height = OtherUtils.dpToPx(50);
            seatVoiceMotion.setLayoutParams(layoutParams);
            //坑位名字
            TextView seatNameText = getSeatView(i).getSeatNameText();
            seatNameText.setVisibility(VISIBLE);
            //是否有等待坐上提示
            if (TextUtils.isEmpty(seatNameText.getText())) {
                // The waiting hint returns only on seats without a name.
                getSeatView(i).getSeatTipText().setVisibility(VISIBLE);
            }
        }
        try {
            VoiceWidgetsHelper voiceWidgetsHelper = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper();
            //房间飘心
            View view = voiceWidgetsHelper.getRoomAwardLayout();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = OtherUtils.dpToPx(10);
            view.setLayoutParams(layoutParams);
            //房间消息
            RoomMessageList roomMessageList = voiceWidgetsHelper.getRoomMessageList();
            ViewGroup.LayoutParams msgViewLayoutParams = roomMessageList.getLayoutParams();
            // Message-list height is one third of the screen height, e.g. 780 px on a 2340 px
            // screen, and the spacer view is set to match.
            int roomMessageListHeight = OtherUtils.getScreenHeight(MyApplication.applicationContext) / 3;
            if (msgViewLayoutParams.height != roomMessageListHeight) {
                msgViewLayoutParams.height = roomMessageListHeight;
                roomMessageList.setLayoutParams(msgViewLayoutParams);
                ChatRoomMsgListPanel chatRoomMsgListPanel = roomMessageList.getChatRoomMsgListPanel();
                if (chatRoomMsgListPanel != null) {
                    chatRoomMsgListPanel.scrollToBottom();
                }
            }
            // Removing the interceptor ends fold handling outside the game layout.
            roomMessageList.setOnInterceptTouchListener(null);
            View msgSpace = voiceWidgetsHelper.getMsgSpace();
            ViewGroup.LayoutParams spaceLayoutParams = msgSpace.getLayoutParams();
            if (spaceLayoutParams.height != roomMessageListHeight) {
                spaceLayoutParams.height = roomMessageListHeight;
                msgSpace.setLayoutParams(spaceLayoutParams);
            }
            voiceWidgetsHelper.getMsgFoldImageView().setVisibility(INVISIBLE);
            isFoldRoomMessageList = true;
            // The message background is removed, matching the folded look.
            voiceWidgetsHelper.getMsgView().setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchVideoLayout() {

    }

    public void updateRoomMoney(long money) {

    }

    public void foldRoomMessageList() {
        // Folding restores the game-layout height with the same formula as switchGameLayout and
        // hides the fold button and the message background.
        try {
            isFoldRoomMessageList = true;
            VoiceWidgetsHelper voiceWidgetsHelper = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper();
            voiceWidgetsHelper.getMsgFoldImageView().setVisibility(INVISIBLE);
            voiceWidgetsHelper.getMsgView().setBackground(null);
            RoomMessageList roomMessageList = voiceWidgetsHelper.getRoomMessageList();
            ViewGroup.LayoutParams msgViewLayoutParams = roomMessageList.getLayoutParams();
            int marginEdges = OtherUtils.dpToPx(100);
            int marginBottom = (int) (OtherUtils.getScreenWidth(getContext()) * 1.2533333f);
            int statusBarHeight = OtherUtils.getStatusBarHeight(getContext());
            int roomMessageListHeight = OtherUtils.getRealHeight(getContext()) - marginEdges - marginBottom;
            if (Build.VERSION.SDK_INT >= 21 && OtherUtils.hasNotchScreen(MyApplication.getInstance().getTopActivityStance())) {
                roomMessageListHeight -= statusBarHeight;
            }
            if (msgViewLayoutParams.height != roomMessageListHeight) {
                msgViewLayoutParams.height = roomMessageListHeight;
                roomMessageList.setLayoutParams(msgViewLayoutParams);
                ChatRoomMsgListPanel chatRoomMsgListPanel = roomMessageList.getChatRoomMsgListPanel();
                if (chatRoomMsgListPanel != null) {
                    chatRoomMsgListPanel.scrollToBottom();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unFoldRoomMessageList() {
        // Unfolding sets a fixed 214 dp height, shows the fold button and applies
        // room_game_msg_bg.
        try {
            isFoldRoomMessageList = false;
            VoiceWidgetsHelper voiceWidgetsHelper = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper();
            voiceWidgetsHelper.getMsgFoldImageView().setVisibility(VISIBLE);
            voiceWidgetsHelper.getMsgView().setBackgroundResource(R.drawable.room_game_msg_bg);
            //房间消息
            RoomMessageList roomMessageList = voiceWidgetsHelper.getRoomMessageList();
            ViewGroup.LayoutParams msgViewLayoutParams = roomMessageList.getLayoutParams();
            int roomMessageListHeight = OtherUtils.dpToPx(214);
            if (msgViewLayoutParams.height != roomMessageListHeight) {
                msgViewLayoutParams.height = roomMessageListHeight;
                roomMessageList.setLayoutParams(msgViewLayoutParams);
                ChatRoomMsgListPanel chatRoomMsgListPanel = roomMessageList.getChatRoomMsgListPanel();
                if (chatRoomMsgListPanel != null) {
                    chatRoomMsgListPanel.scrollToBottom();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRoomGamePop(View view) {
        // The arrow points up while the popup is open and back down on dismiss. Choosing a game
        // closes the popup and toggles the game. The popup sits 20 dp higher than a plain
        // drop-down.
        mIvRoomGameArrowView.setImageResource(R.drawable.icon_up_arrow);
        mPopupWindow = new RoomGamePopupWindow(getContext());
        mPopupWindow.setOnDismissListener(() -> {
            mIvRoomGameArrowView.setImageResource(R.drawable.icon_down_arrow);
        });
        mPopupWindow.setOnClickRoomGameListener(roomGameData -> {
            hideRoomGamePop();
            clickRoomGame(roomGameData);
        });
        mPopupWindow.setData(roomGameDataList);
        mPopupWindow.showAsDropDown(view, 0, OtherUtils.dpToPx(-20));
    }

    public void clickRoomGame(RoomGameData roomGameData) {
        // Starts the chosen game only when the container exists and is hidden; otherwise,
        // including when no container was ever set, the current game ends.
        if (roomGameWebViewLayout != null && roomGameWebViewLayout.getVisibility() == GONE) {
            startRoomGame(roomGameData);
        } else {
            overRoomGame();
        }
    }

    public void hideRoomGamePop() {
        mPopupWindow.dismiss();
    }

    public boolean onBackPressed() {
        // Always reports the back press as handled.
        return minimize();
    }

    public boolean minimize() {
        // only layout mode 2 keeps the room open while a game is being played
        if (layoutMode != 2) {
            // Outside the game layout minimizing always finishes the activity. Inside it the
            // anchor is refused while the host game state is "3", and others while their own is;
            // otherwise the activity finishes. The result is always true.
            RoomController.getInstance().getBaseRoomHelper().finishActivity();
        } else {
            if (RoomController.getInstance().isAnchor()) {
                if (TextUtils.equals("3", hostUserGameState)) {
                    AlertDialog.Builder(getContext())
                            .setTitle(getContext().getString(R.string.hint))
                            .setMessage(getContext().getString(R.string.dialog_at_play_game_not_small))
                            .build()
                            .show();
                } else {
                    RoomController.getInstance().getBaseRoomHelper().finishActivity();
                }
            } else {
                if (TextUtils.equals("3", myUserGameState)) {
                    AlertDialog.Builder(getContext())
                            .setTitle(getContext().getString(R.string.hint))
                            .setMessage(getContext().getString(R.string.dialog_at_play_game_not_small))
                            .build()
                            .show();
                } else {
                    RoomController.getInstance().getBaseRoomHelper().finishActivity();
                }
            }
        }
        return true;
    }

    public void onClose() {
        try {
            // The container is emptied first, then the web view is stopped, emptied and destroyed;
            // nulling it makes later game calls skip it.
            if (roomGameWebViewLayout != null) {
                roomGameWebViewLayout.removeAllViews();
            }
            if (roomGameWebView != null) {
                roomGameWebView.stopLoading();
                roomGameWebView.removeAllViews();
                roomGameWebView.destroy();
                roomGameWebView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * As an inner class it refers to this view. Each message first checks the helper, its
     * activity, the RoomManager, a room type of "voice" and that the activity is not finishing; if
     * any check fails every pending message is removed, which stops all polls.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (RoomController.getInstance().getBaseRoomHelper() == null) {
                removeCallbacksAndMessages(null);
                return;
            }
            if (RoomController.getInstance().getBaseRoomHelper().getActivity() == null) {
                removeCallbacksAndMessages(null);
                return;
            }
            if (RoomController.getInstance().getRoomManager() == null) {
                removeCallbacksAndMessages(null);
                return;
            }
            if (!"voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                removeCallbacksAndMessages(null);
                return;
            }
            if (RoomController.getInstance().getBaseRoomHelper().getActivity().isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case MESSAGE_PUBLISH_QUALITY_UPDATE:
                    // Own-seat poll: re-checks the seat with the stored data and reposts itself
                    // with the same Bundle every 1000 ms until code 100 is removed.
                    Bundle bundle = (Bundle) msg.obj;
                    int whichSeat = bundle.getInt("seat");
                    TalkUserList.SeatData ownSeatData = (TalkUserList.SeatData) bundle.getSerializable("seatData");
                    publishQualityUpdateAnim(whichSeat, ownSeatData);
                    Message message = Message.obtain();
                    message.what = MESSAGE_PUBLISH_QUALITY_UPDATE;
                    message.obj = bundle;
                    sendMessageDelayed(message, 1000);
                    break;
                case MESSAGE_PLAY_QUALITY_UPDATE_1:
                case MESSAGE_PLAY_QUALITY_UPDATE_2:
                case MESSAGE_PLAY_QUALITY_UPDATE_3:
                case MESSAGE_PLAY_QUALITY_UPDATE_4:
                case MESSAGE_PLAY_QUALITY_UPDATE_5:
                case MESSAGE_PLAY_QUALITY_UPDATE_6:
                case MESSAGE_PLAY_QUALITY_UPDATE_7:
                case MESSAGE_PLAY_QUALITY_UPDATE_8:
                    // Guest poll: reposts under the same code, so removeMessages(100 + seat) stops
                    // it.
                    bundle = (Bundle) msg.obj;
                    String streamID = bundle.getString("streamID");
                    whichSeat = bundle.getInt("seat");
                    ownSeatData = (TalkUserList.SeatData) bundle.getSerializable("seatData");
                    playQualityUpdateAnim(streamID, whichSeat, ownSeatData);
                    message = Message.obtain();
                    message.what = msg.what;
                    message.obj = bundle;
                    sendMessageDelayed(message, 1000);
                    break;
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_1:
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_2:
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_3:
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_4:
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_5:
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_6:
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_7:
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_8:
                    //坑位
                    int seat = msg.what - 200;
                    // The code is 200 + seat, so 205 clears seat 5's ring.
                    updateSeatMicStatus(seat, false);
                    break;
                case MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_HOST:
                    //房主
                    updateHostMicStatus(false);
                    break;
                case MESSAGE_PUBLISH_QUALITY_UPDATE_HOST:
                    // Host polls repost every 1000 ms like the seat polls.
                    publishQualityUpdateAnimForHost();
                    sendEmptyMessageDelayed(MESSAGE_PUBLISH_QUALITY_UPDATE_HOST, 1000);
                    break;
                case MESSAGE_PLAY_QUALITY_UPDATE_HOST:
                    playQualityUpdateAnimForHost();
                    sendEmptyMessageDelayed(MESSAGE_PLAY_QUALITY_UPDATE_HOST, 1000);
                    break;
            }
        }
    }
}
