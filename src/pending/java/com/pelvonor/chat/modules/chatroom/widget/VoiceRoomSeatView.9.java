package com.pelvonor.chat.modules.chatroom.widget;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.RoomGameData;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMsgListPanel;
import com.pelvonor.chat.modules.room.Helper.VoiceWidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.AlertDialog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {
    private TextView mGameNameView;//房间游戏名
    private TextView mOnlineCountTop;//房间在线人数
    private TextView mViewCount;//房间查看人数
    private TextView mOnlineCount;//房间在线人数

    private TextView tv_voice_host_name;//主持人名称

    private ImageView iv_voice_host_anim;//主持人开麦动画
    private View ivVoiceNotice;//房间公告

    private RoomGameWebView roomGameWebView;
    private FrameLayout roomGameWebViewLayout;//房间游戏
    private RoomGamePopupWindow mPopupWindow;
    private ImageView mIvRoomGameArrowView;//房间游戏
    private ArrayList<RoomGameData> roomGameDataList = new ArrayList<>();
    public int layoutMode = -1;
    private String hostUserGameState;
    private String myUserGameState;

    private void switchDefaultLayout() {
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
        // The running host animation is cancelled and detached, not just hidden, so it stops after
        // the view is gone.
        if (iv_voice_host_anim.getAnimation() != null) {
            iv_voice_host_anim.getAnimation().cancel();
            iv_voice_host_anim.setAnimation(null);
        }
        //隐藏房间游戏
        if (roomGameWebViewLayout != null) {
            roomGameWebViewLayout.setVisibility(GONE);
            if (roomGameWebView != null) {
                // The listener is detached before clearing so the game page cannot call back into
                // this view during or after the reset.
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
        // Seats 1, 4, 5 and 8 get their default constraints back; seat 1 is anchored above seat 5
        // with a 12 dp top margin.
        seat1LayoutParams = (ConstraintLayout.LayoutParams) seat1View.getLayoutParams();
        seat1LayoutParams.topToTop = LayoutParams.UNSET;
        seat1LayoutParams.bottomToTop = seat5View.getId();
        seat1LayoutParams.bottomToBottom = LayoutParams.UNSET;
        seat1LayoutParams.topMargin = OtherUtils.dpToPx(12);
        seat1LayoutParams.setMarginStart(0);
        seat1View.setLayoutParams(seat1LayoutParams);
        seat4LayoutParams = (ConstraintLayout.LayoutParams) seat4View.getLayoutParams();
        seat4LayoutParams.endToStart = LayoutParams.UNSET;
        // A value of 0 targets the parent, so seat 4 ends at the parent end and seat 5 starts at
        // the parent start.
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
            // A width and height of 0 hide the mic speaker view by size while it stays in the
            // layout.
            layoutParams.width = 0;
            layoutParams.height = 0;
            seatMicLayout.setLayoutParams(layoutParams);
            //坑位状态
            View seatStateAnimImg = getSeatView(i).getSeatStateAnimImg();
            layoutParams = seatStateAnimImg.getLayoutParams();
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
                getSeatView(i).getSeatTipText().setVisibility(VISIBLE);
            }
        }
        // Room helpers may not exist yet while the layout switches, so the whole message-area
        // reset is guarded and failures are only logged.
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
            // In the default layout the message list and its spacer both take one third of the
            // screen height.
            int roomMessageListHeight = OtherUtils.getScreenHeight(MyApplication.applicationContext) / 3;
            if (msgViewLayoutParams.height != roomMessageListHeight) {
                msgViewLayoutParams.height = roomMessageListHeight;
                roomMessageList.setLayoutParams(msgViewLayoutParams);
                ChatRoomMsgListPanel chatRoomMsgListPanel = roomMessageList.getChatRoomMsgListPanel();
                if (chatRoomMsgListPanel != null) {
                    chatRoomMsgListPanel.scrollToBottom();
                }
            }
            roomMessageList.setOnInterceptTouchListener(null);
            View msgSpace = voiceWidgetsHelper.getMsgSpace();
            ViewGroup.LayoutParams spaceLayoutParams = msgSpace.getLayoutParams();
            if (spaceLayoutParams.height != roomMessageListHeight) {
                spaceLayoutParams.height = roomMessageListHeight;
                msgSpace.setLayoutParams(spaceLayoutParams);
            }
            voiceWidgetsHelper.getMsgFoldImageView().setVisibility(INVISIBLE);
            // Resetting to default leaves the message list folded, matching foldRoomMessageList.
            isFoldRoomMessageList = true;
            voiceWidgetsHelper.getMsgView().setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchVideoLayout() {

    }

    public void updateRoomMoney(long money) {

    }

    boolean isFoldRoomMessageList = true;

    public void foldRoomMessageList() {
        try {
            isFoldRoomMessageList = true;
            VoiceWidgetsHelper voiceWidgetsHelper = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper();
            voiceWidgetsHelper.getMsgFoldImageView().setVisibility(INVISIBLE);
            voiceWidgetsHelper.getMsgView().setBackground(null);
            RoomMessageList roomMessageList = voiceWidgetsHelper.getRoomMessageList();
            ViewGroup.LayoutParams msgViewLayoutParams = roomMessageList.getLayoutParams();
            int marginEdges = OtherUtils.dpToPx(100);
            // Height below the list scales with screen width; on a 1080 px wide screen this is
            // 1080 * 1.2533333 ≈ 1353 px.
            int marginBottom = (int) (OtherUtils.getScreenWidth(getContext()) * 1.2533333f);
            int statusBarHeight = OtherUtils.getStatusBarHeight(getContext());
            // List height is the real screen height minus 100 dp and that width-based space, e.g.
            // 2340 - 300 - 1353 = 687 px at 3x density.
            int roomMessageListHeight = OtherUtils.getRealHeight(getContext()) - marginEdges - marginBottom;
            // On notched screens (API 21+) the status bar height is also taken off.
            if (Build.VERSION.SDK_INT >= 21 && OtherUtils.hasNotchScreen(MyApplication.getInstance().getTopActivityStance())) {
                roomMessageListHeight -= statusBarHeight;
            }
            // The layout is only reapplied, and the list scrolled to its end, when the height
            // really changes, which keeps the newest messages in view.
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
        try {
            isFoldRoomMessageList = false;
            VoiceWidgetsHelper voiceWidgetsHelper = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper();
            voiceWidgetsHelper.getMsgFoldImageView().setVisibility(VISIBLE);
            voiceWidgetsHelper.getMsgView().setBackgroundResource(R.drawable.room_game_msg_bg);
            //房间消息
            RoomMessageList roomMessageList = voiceWidgetsHelper.getRoomMessageList();
            ViewGroup.LayoutParams msgViewLayoutParams = roomMessageList.getLayoutParams();
            // Unfolded, the message list has a fixed height of 214 dp whatever the screen size.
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
        mIvRoomGameArrowView.setImageResource(R.drawable.icon_up_arrow);
        mPopupWindow = new RoomGamePopupWindow(getContext());
        // The arrow flips up while the popup is open and back down on any dismissal, including the
        // one done before a game is clicked.
        mPopupWindow.setOnDismissListener(() -> {
            mIvRoomGameArrowView.setImageResource(R.drawable.icon_down_arrow);
        });
        mPopupWindow.setOnClickRoomGameListener(roomGameData -> {
            hideRoomGamePop();
            clickRoomGame(roomGameData);
        });
        mPopupWindow.setData(roomGameDataList);
        // The negative offset of 20 dp pulls the popup up to overlap the anchor.
        mPopupWindow.showAsDropDown(view, 0, OtherUtils.dpToPx(-20));
    }

    public void clickRoomGame(RoomGameData roomGameData) {
        // Acts as a toggle: with the game layout hidden a game starts, otherwise any click
        // (including a null layout) ends the current game.
        if (roomGameWebViewLayout != null && roomGameWebViewLayout.getVisibility() == GONE) {
            startRoomGame(roomGameData);
        } else {
            overRoomGame();
        }
    }

    public void hideRoomGamePop() {
        // Only valid after showRoomGamePop has created the popup; called earlier this field is
        // null.
        mPopupWindow.dismiss();
    }

    public boolean onBackPressed() {
        return minimize();
    }

    public boolean minimize() {
        // only layout mode 2 keeps the room open while a game is being played
        if (layoutMode != 2) {
            RoomController.getInstance().getBaseRoomHelper().finishActivity();
        } else {
            if (RoomController.getInstance().isAnchor()) {
                // The host is checked against the host's game state and any other user against
                // their own; state "3" blocks leaving with a hint dialog.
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
        // Always reports the back press as handled, even when the dialog is shown and nothing
        // closes.
        return true;
    }

    public void onClose() {
        try {
            // The container is emptied before the web view is destroyed and its reference cleared,
            // so nothing keeps the destroyed view attached.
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

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every poll re-checks that the room helper, its activity and the room manager still
            // exist, the room type is "voice" and the activity is not finishing; if any check
            // fails, all pending messages are dropped so the one-second loops below stop instead
            // of touching a dead room.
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
                case 100:
                    Bundle bundle = (Bundle) msg.obj;
                    int whichSeat = bundle.getInt("seat");
                    TalkUserList.SeatData ownSeatData = (TalkUserList.SeatData) bundle.getSerializable("seatData");
                    publishQualityUpdateAnim(whichSeat, ownSeatData);
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = bundle;
                    // The same bundle is re-sent every 1000 ms, so this publish-quality animation
                    // keeps polling until the room checks above fail or the messages are removed
                    // elsewhere.
                    sendMessageDelayed(message, 1000);
                    break;
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                    bundle = (Bundle) msg.obj;
                    String streamID = bundle.getString("streamID");
                    whichSeat = bundle.getInt("seat");
                    ownSeatData = (TalkUserList.SeatData) bundle.getSerializable("seatData");
                    playQualityUpdateAnim(streamID, whichSeat, ownSeatData);
                    message = Message.obtain();
                    // Reusing msg.what keeps each of the eight play-quality loops (101..108)
                    // separate, so removing one code stops only that seat's loop.
                    message.what = msg.what;
                    message.obj = bundle;
                    sendMessageDelayed(message, 1000);
                    break;
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                    //坑位
                    int seat = msg.what - 200;
                    updateSeatMicStatus(seat, false);
                    break;
                case 211:
                    //房主
                    updateHostMicStatus(false);
                    break;
                case 110:
                    publishQualityUpdateAnimForHost();
                    // Host publish and play quality loops (110 and 111) reschedule themselves
                    // every second just like the seat loops.
                    sendEmptyMessageDelayed(110, 1000);
                    break;
                case 111:
                    playQualityUpdateAnimForHost();
                    sendEmptyMessageDelayed(111, 1000);
                    break;
            }
        }
    }
}
