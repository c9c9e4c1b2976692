package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lkvolley.DefaultRetryPolicy;
import com.android.lkvolley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.chatroom.model.RoomGameData;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMsgListPanel;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.VoiceWidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Voice room seat area. It owns the room header widgets, the lock and title editing, and switching
 * between the default, video and game layouts. Network results update these views in place.
 */
public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {

    public static final String TAG;
    /**
     * Starts at -1, which matches no mode, so the first switchLayout call always applies a layout.
     */
    public int layoutMode = -1;
    private View voice_classify_layout, ivVoiceNotice;
    private TextView tv_voice_notice, tv_voice_host_name;
    private SimpleDraweeView user_sign_in;  //签到图标
    private ImageView mLockView;
    private Context context;
    private ConstraintLayout mRoomGameView;
    private TextView mOnlineCountTop, mOnlineCount, mViewCount, mRoomTitleView, mGameNameView;
    private RoomGameWebView roomGameWebView;
    private ArrayList<RoomGameData> roomGameDataList = new ArrayList<>();
    private String mLockedPassword;
    private FrameLayout roomGameWebViewLayout;

    /**
     * 设置房间密码
     */
    private void setLockPwd() {
        // An empty password means the room is unlocked, so the unlock dialog is shown. A null
        // password, before getRoomPassword has answered, takes the locked branch.
        if (!"".equals(mLockedPassword)) {
            VoiceRoomEditInforDialog inforDialog = new VoiceRoomEditInforDialog();
            // In the locked dialog the user can either change the password or remove it.
            inforDialog.showRoomInforDialog(getContext(), mLockedPassword, "room_locked", s -> {
                upDataRoomLockedForNet(s);
            });
            inforDialog.setOnResultRemoveListener(() -> {
                removeRoomLockedForNet();
            });
        } else {
            VoiceRoomEditInforDialog inforDialog = new VoiceRoomEditInforDialog();
            inforDialog.showRoomInforDialog(getContext(), null, "room_uklock", s -> {
                upDataRoomLockedForNet(s);
            });
        }
    }

    /**
     * 更换房间名称
     */
    private void pressedRename() {
        VoiceRoomEditInforDialog inforDialog = new VoiceRoomEditInforDialog();
        inforDialog.showRoomInforDialog(getContext(), getRoomStateInfo().getRoom_title(), "room_name", s -> {
            upDataRoomNameForNet(s);
        });
    }

    private void roomLockOrOpen() {
        String requestUrl = ApiUtils.getApiUserInfo("room_lock&uid=" + getRoomStateInfo().getId());
        JsonObjectRequest stringRequest = new JsonObjectRequest(requestUrl, null, response -> {
            try {
                String room_lock = response.getString("room_lock");
                // Here the lock state comes from room_lock, where "0" means open. Any other value
                // shows the closed icon.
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
        // Each request times out after 5000ms and is retried up to 3 times with a backoff
        // multiplier of 1.0, so the timeout does not grow. Failures are silently dropped.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    private void getRoomPassword() {
        String url = ApiUtils.getApiUserInfo("room_password");
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, response -> {
            try {
                mLockedPassword = response.getString("room_password");
                // The lock icon follows the password: empty shows open, anything else shows
                // closed.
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
        String url = ApiUtils.getApiRoomSetPassword("&id=" + getRoomStateInfo().getId() + "&password=" + password);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                // Success requires status "ok". Only then are the cached password and icon
                // updated. Otherwise err_msg is shown, and a missing err_msg throws into the
                // catch.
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
                    // Clearing to "" rather than null keeps setLockPwd on the unlocked branch next
                    // time.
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
                    // The cached title and the header text are updated only after the server
                    // accepts the change.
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
        // Without a room helper, every user counts as not muted.
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            return baseRoomHelper.isCloseUserVolume(uid);
        }
        return false;
    }

    private void initRoomGameListView() {
        // Two info keys are requested in one call, joined with '|'.
        String url = ApiUtils.getApiUserInfo("show_room_game_list|room_game_list&uid=" + getRoomId());
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, response -> {
            try {
                int showRoomGameList = response.optInt("show_room_game_list");
                // The game entry is visible only when the server returns exactly 1. A missing
                // field reads as 0 and hides it.
                mRoomGameView.setVisibility(showRoomGameList == 1 ? View.VISIBLE : View.GONE);
                List<RoomGameData> list = JSONUtil.fromJson2List(response.optString("room_game_list"), RoomGameData.class);
                // The whole list is kept, but only the first entry with can_show_game == 1 is
                // started.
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
                // The recorded playing stream id is cleared before the game takes over the screen.
                if (!TextUtils.isEmpty(roomManager.getCurrentPlayingVideoStreamID())) {
                    roomManager.setCurrentPlayingVideoStreamID(null);
                }
            }
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                if (baseRoomHelper.isVideoPlaying()) {
                    // The anchor ends video with -1. Other users pass their own seat.
                    baseRoomHelper.endVideo(RoomController.getInstance().isAnchor() ? -1 : baseRoomHelper.getSeat());
                }
            }
            //拉取网页
            switchLayout(2);
            mGameNameView.setText(gameData.getTitle());
            if (roomGameWebViewLayout != null) {
                roomGameWebViewLayout.setVisibility(View.VISIBLE);
            }
            if (roomGameWebView != null) {
                roomGameWebView.setOnOperateListener(new RoomGameWebView.OnOperateListener() {
                    @Override
                    public void onStartTalk() {
                        // Only non-anchor users are put on or taken off the mic from the H5 game.
                        // Putting them on the mic also requires the audio permission to be
                        // granted.
                        if (!RoomController.getInstance().isAnchor()) {
                            RoomController.checkAudioPermissions(context, aBoolean -> {
                                if (aBoolean) {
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
                roomGameWebView.setUrl(gameData.getUrl());
                roomGameWebView.loadUrl();
            }
            if (baseRoomHelper != null) {
                VoiceWidgetsHelper widgetsHelper = baseRoomHelper.getVoiceRoomPresenter().getWidgetsHelper();
                if (widgetsHelper != null) {
                    if (widgetsHelper.getIvVoiceRoomBg() != null) {
                        // The room background is replaced with the game's background image.
                        // overRoomGame restores the room's own background.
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
            // After a game ends, only the anchor gets the game entry view back.
            if (RoomController.getInstance().isAnchor()) {
                mRoomGameView.setVisibility(VISIBLE);
            }
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                VoiceWidgetsHelper widgetsHelper = baseRoomHelper.getVoiceRoomPresenter().getWidgetsHelper();
                if (widgetsHelper != null) {
                    if (widgetsHelper.getIvVoiceRoomBg() != null) {
                        // The room background is restored only when room state is available.
                        // Otherwise the game background stays.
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
        RoomGameData gameData = JSONUtil.fromJSON(data, RoomGameData.class);
        handleRoomGameData(gameData);
    }

    public void handleRoomGameData(RoomGameData gameData) {
        if (gameData.getCan_show_game() == 1) {
            if (roomGameWebViewLayout != null) {
                // A game is started only while the web view container is GONE. A repeated show
                // message for an already running game is ignored.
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
        // Repeating the current mode does nothing, so the relayout work below runs only on a real
        // change.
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
            // Unknown modes fall back to the default layout, but layoutMode still records the
            // unknown value.
            default:
                switchDefaultLayout();
                break;
        }
    }

    boolean isFoldRoomMessageList = true;

    /**
     * 游戏布局模式
     */
    private void switchGameLayout() {
        // The notice icon is shown only if a notice was stored as a tag on the notice text,
        // because the text itself is hidden in game mode.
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
        LayoutParams seatUser1LayoutParams = (LayoutParams) seatUser1.getLayoutParams();
        seatUser1LayoutParams.topToTop = seatLayout.getId();
        // -1 clears the constraint. 0 is the parent id, so seat 1 is pinned from the game spacer's
        // top to the parent's bottom.
        seatUser1LayoutParams.bottomToTop = -1;
        seatUser1LayoutParams.bottomToBottom = 0;
        seatUser1LayoutParams.topMargin = 0;
        seatUser1LayoutParams.setMarginStart(OtherUtils.dpToPx(9));
        seatUser1.setLayoutParams(seatUser1LayoutParams);
        LayoutParams seatUser4LayoutParams = (LayoutParams) seatUser4.getLayoutParams();
        // Seats 4 and 5 are chained end-to-start with each other, replacing their previous
        // start/end anchors.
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
        // Seats are numbered 1 to 8, and each one is shrunk to the smaller game size: 40dp mic
        // ring, 30dp avatar and background, 36dp frame.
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
            // The speaking animation is hidden and any running animation cancelled and detached,
            // so it doesn't keep playing on the resized view.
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
        // Any missing helper or widget throws here and skips all remaining adjustments to the
        // award layout and message list. The seat changes above are already applied.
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
            // Message list height in game mode is the real screen height minus 100dp minus screen
            // width × 1.2533333. For example, at width 1080, height 2340 and density 3: 2340 − 300
            // − 1353 = 687px. This can go negative on short screens.
            int gameHeight = OtherUtils.getRealHeight(getContext()) - OtherUtils.dpToPx(100) - (int) (OtherUtils.getScreenWidth(getContext()) * 1.2533333f);
            // On notched screens the status bar height is also taken off, so 687 becomes 687 −
            // statusBarHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    OtherUtils.hasNotchScreen(MyApplication.getInstance().getTopActivityStance())) {
                gameHeight = gameHeight - statusBarHeight;
            }
            // The height is reassigned and the list scrolled to the bottom only when the value
            // changes, so repeated calls don't relayout or jump the list.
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
            // The spacer is kept at the same height as the message list, so the two stay aligned
            // in game mode.
            if (msgSpaceLayoutParams.height != gameHeight) {
                msgSpaceLayoutParams.height = gameHeight;
                msgSpace.setLayoutParams(msgSpaceLayoutParams);
            }
            // While in game mode with the list folded, a touch more than 42dp above the list's
            // bottom edge unfolds it and consumes the event. Touches within that bottom strip, and
            // all touches in other modes, pass through.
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
            msgFoldImageView.setOnClickListener(v -> {
                if (isFoldRoomMessageList) {
                    unFoldRoomMessageList();
                } else {
                    foldRoomMessageList();
                }
            });
            // Every entry into game layout starts with the message list folded, whatever state it
            // was left in.
            isFoldRoomMessageList = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
