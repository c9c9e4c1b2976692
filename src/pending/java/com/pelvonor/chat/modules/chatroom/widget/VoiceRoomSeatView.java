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
import com.pelvonor.chat.customview.NoDoubleClickListener;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.model.RoomGameData;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Voice-room header and seat panel: a host slot plus eight guest seats (seat1 to seat8), with room
 * title, counts, notice, mic queue and room-game entry. It handles both plain clicks and long
 * presses on seats.
 */
public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {

    public static final String TAG = "VoiceRoomSeatView";

    private long room_id;

    private ImageView iv_voice_host_anim;
    /**
     * A level above this counts as speaking; the Agora engine reports on a different scale, so it
     * has its own, higher threshold below.
     */
    private static final float SOUND_LEVEL = 5f;//开始说话的音量大小
    private static final float AGORA_SOUND_LEVEL = 28f;// 声网语音说话音量大小
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_1 = 101;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_2 = 102;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_3 = 103;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_4 = 104;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_5 = 105;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_6 = 106;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_7 = 107;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_8 = 108;
    /**
     * Play-quality codes are 101 to 108 for seats 1 to 8 and 111 for the host; each cancel code is
     * its update code plus 100.
     */
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_HOST = 111;
    private static final int MESSAGE_PUBLISH_QUALITY_UPDATE_HOST = 110;
    private static final int MESSAGE_PUBLISH_QUALITY_UPDATE = 100;

    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_1 = 201;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_2 = 202;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_3 = 203;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_4 = 204;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_5 = 205;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_6 = 206;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_7 = 207;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_8 = 208;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_HOST = 211;

    /**
     * Two cancel delays, one for the Agora path and one for the other path; keep them apart if
     * either is tuned.
     */
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_DELAYED_AGORA = 1200;
    private static final int MESSAGE_PLAY_QUALITY_UPDATE_CANCEL_DELAYED = 1500;

    private static final int REFRESH_ANIM_INTERVAL = 1000;

    private Context context;
    //最新的麦上数据列表
    private Map<Integer, TalkUserList.TalkUser> new_talk_map = getNewTalkMap();
    //旧的麦上数据列表
    private Map<Integer, TalkUserList.TalkUser> old_talk_map = getOldTalkMap();
    //具体座位的人数据列表
    private Map<Integer, TalkUserList.SeatData> seat_map = getSeatMap();

    private SeatView seat1, seat2, seat3, seat4;
    private SeatView seat5, seat6, seat7, seat8;

    private boolean isUpdateUid = false;// 当前用户的uid发生变化
    private boolean isUpdateNickname = false;// 当前用户的昵称发生变化
    private boolean isUpdateAvatar = false;// 当前用户的头像发生变化
    private boolean isUpdateVipData = false;// 当前用户的vip状态发生变化
    private boolean isUpdateWardData = false;// 当前用户的xvip状态发生变化

    private View voice_classify_layout;
    private TextView tv_voice_classify;
    private ImageView mLockView, iv_voice_classify_arrow, iv_host_mic_close, iv_host_video_icon, iv_host_user_game_state;
    private TextView tv_host_leave, tv_voice_host_name;
    private SimpleDraweeView civ_voice_host_avatar, civ_voice_host_leave, user_sign_in;
    private VoiceRoomMotionView voice_host_motion;
    private TextView mRoomTitleView, mIdView, mOnlineCount, mOnlineCountTop, mViewCount, tv_voice_notice, tv_voice_up_mic_queue, tvJifenAudience, mGameNameView;
    private ImageView mRoomTitleEditView, mIvRoomGameArrowView;
    private RelativeLayout rl_voice_up_mic_queue;
    private Typeface mTypeface;
    private ArrayList<RoomGameData> roomGameDataList = new ArrayList<>();
    private RoomGamePopupWindow mPopupWindow;
    private View ivVoiceNotice;
    private DragonBall2 dragonBall;
    private ConstraintLayout mRoomGameView;

    private String mLockedPassword;
    private String currentOnlineCount;
    private String currentAccumulationCount;
    private long lastIntervalTime;

    private boolean isMasterMute = false;
    private boolean isShowFirstVideo = false;

    private MyHandler handler = new MyHandler();

    public int layoutMode = -1;

    boolean isFoldRoomMessageList = true;

    private String myUserGameState;
    private String hostUserGameState;

    /**
     * Every constructor funnels into init(), so the view is built the same way from code or from
     * XML.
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

    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this view, and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.voice_room_seat_view, this, true);
        initView();
    }

    private FrameLayout roomGameWebViewLayout;
    private RoomGameWebView roomGameWebView;

    public void setRoomGameWebViewLayout(FrameLayout roomGameWebViewLayout) {
        this.roomGameWebViewLayout = roomGameWebViewLayout;
        // Starts hidden; the game web view only appears when a game is shown.
        roomGameWebViewLayout.setVisibility(GONE);

        // The cast needs the layout's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) roomGameWebViewLayout.getLayoutParams();
        // The height is tied to screen width. For example, 1080 px wide gives 1080 * 1.2533333 =
        // 1353.6, which is truncated to 1353 px.
        layoutParams.height = (int) (OtherUtils.getScreenWidth(getContext()) * 1.2533333f);
        roomGameWebViewLayout.setLayoutParams(layoutParams);

        // The web view is built with the application context, not this view's context, and it is
        // added each time this setter is called.
        roomGameWebView = new RoomGameWebView(MyApplication.applicationContext);
        roomGameWebViewLayout.addView(roomGameWebView);
    }

    private NoDoubleClickListener noDoubleClickListener;

    protected void initView() {
        // This must run first, because the seats, avatar, queue, notice and close views below all
        // receive this listener; if it ran later they would get null.
        initNoDoubleClickListener();
        mLockView = findViewById(R.id.lock);
        mRoomTitleView = findViewById(R.id.roomTitle);
        mRoomTitleEditView = findViewById(R.id.roomTitleEdit);
        findViewById(R.id.close).setOnClickListener(noDoubleClickListener);
        mTypeface = FontsUtil.INSTANCE.getDINEXPBold();
        mIdView = findViewById(R.id.tvId);
        mIdView.setTypeface(mTypeface);
        mGameNameView = findViewById(R.id.game_name);
        mOnlineCount = findViewById(R.id.onlineCount);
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
        // A tap on the room-game bar opens the game popup through a method reference, so it does
        // not go through onClick.
        mRoomGameView.setOnClickListener(this::showRoomGamePop);
        mIvRoomGameArrowView = findViewById(R.id.iv_room_game_arrow);
        dragonBall = findViewById(R.id.voiceDragonBall);
        // A new help dialog is created on every tap.
        dragonBall.setOnClickListener(view -> new DragonBallHelpDialog(getContext()).show());
        seat1 = findViewById(R.id.seat1);
        seat2 = findViewById(R.id.seat2);
        seat3 = findViewById(R.id.seat3);
        seat4 = findViewById(R.id.seat4);
        seat5 = findViewById(R.id.seat5);
        seat6 = findViewById(R.id.seat6);
        seat7 = findViewById(R.id.seat7);
        seat8 = findViewById(R.id.seat8);

        // Seat taps are de-bounced through noDoubleClickListener, while long presses go straight
        // to this view's onLongClick.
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

        // The mic layout size is one fifth of the screen width. For example, 1080 px gives 216 px,
        // with integer division.
        setIvMicLayout(OtherUtils.getScreenWidth(context) / 5);

        // Seats are numbered 1 to 8, inclusive. finalI is an effectively final copy of i so the
        // lambda can capture each seat's own number.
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

        // The user id is turned into a string and compared with the room id, so when the current
        // user owns the room, the host slot starts out as online.
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getRoomId())) {
            setMasterOnline(true);
        }

        // This runs last, after every child is bound and sized by setIvMicLayout.
        measureView();
    }
}
