/*
 * Binds the voice room's views once a root view is set, and wires the mic button, the switch-room
 * button and back handling. setRootView runs initViews, which looks up the views, gives the seat
 * view the game web layout and registers the large award view with RoomGiftsManager. Tapping the
 * mic button checks audio permission first. doUpMic then picks an action from the anchor role, the
 * queue flag set by setOpenQueue and the room state. onBackPressed lets the message list, then the
 * seat view, consume a back press.
 */
package com.pelvonor.chat.modules.room.Helper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.widget.DragonBallBoomAnimationView;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomSeatView;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.room.widgets.CurrentConnectMicListDialog;
import com.pelvonor.chat.utils.OtherUtils;

public class VoiceWidgetsHelper extends AWidgetsHelper {

    private ImageView ivVoiceRoomBg;
    private FrameLayout roomGameWebViewLayout;
    private View roomAwardLayout; // 直播间全屏动画
    private DragonBallBoomAnimationView dragonBallBoomAnimationView;
    private RoomCommonAwardView room_common_award_view_big;
    private View up_mic;
    private ImageView iv_up_mic;
    private ConstraintLayout connectMicLayout;
    private SimpleDraweeView connectMicAvatar;
    private SimpleDraweeView sdv_wait_up_mic_avatar;
    private View iv_wait_up_mic_icon;
    private View iv_huanyihuan;
    /**
     * Read by doUpMic. While true, a non-anchor always requests the mic instead of going up
     * directly.
     */
    private boolean isOpenQueue = false; // 开启上麦队列

    public VoiceWidgetsHelper(ARoomPresenter aRoomPresenter) {
        // aRoomPresenter is inherited from AWidgetsHelper. doUpMic and the switch-room click both
        // read it.
        this.aRoomPresenter = aRoomPresenter;
    }

    @Override
    public void setRootView(View rootView) {
        // Views are looked up only after the parent has handled the root view.
        super.setRootView(rootView);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivVoiceRoomBg = findViewById(R.id.iv_voice_room_bg);
        roomGameWebViewLayout = findViewById(R.id.roomGameWebViewLayout);
        // voiceRoomSeatView is an inherited field, and onBackPressed later reads it through its
        // getter.
        voiceRoomSeatView = findViewById(R.id.voice_seat_view);
        voiceRoomSeatView.setRoomGameWebViewLayout(roomGameWebViewLayout);
        roomAwardLayout = findViewById(R.id.room_award_layout);
        dragonBallBoomAnimationView = findViewById(R.id.dragonBallBoom);
        room_common_award_view_big = findViewById(R.id.room_common_award_view_big);
        // Registered here and again in initRoomGiftsManager, so the gifts manager ends up pointing
        // at this view whichever runs last.
        RoomGiftsManager.getInstance().setLocalRoomCommonAwardView(room_common_award_view_big);
        up_mic = findViewById(R.id.up_mic);
        up_mic.setOnClickListener(v -> {
            // The mic action runs only when the permission callback reports true. A denial does
            // nothing.
            RoomController.checkAudioPermissions(v.getContext(), bool -> {
                if (bool) {
                    doUpMic();
                }
                return null;
            });
        });
        iv_up_mic = findViewById(R.id.iv_up_mic);
        // Anchors get the lianmai icon and others the shangmai icon. setOpenQueue later switches
        // either one to paimai while the queue is open.
        iv_up_mic.setImageResource(RoomController.getInstance().isAnchor() ? R.drawable.lianmai : R.drawable.shangmai);
        connectMicLayout = findViewById(R.id.connectMicLayout);
        connectMicAvatar = findViewById(R.id.connectMicAvatar);
        sdv_wait_up_mic_avatar = findViewById(R.id.sdv_wait_up_mic_avatar);
        sdv_wait_up_mic_avatar.setImageURI(OtherUtils.getFileUrl(PreferenceManager.getInstance().getUserAvatar()));
        iv_wait_up_mic_icon = findViewById(R.id.iv_wait_up_mic_icon);
        iv_huanyihuan = findViewById(R.id.iv_huanyihuan);
        iv_huanyihuan.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                // Moves to the next room only when the presenter's activity is a BaseRoomActivity.
                // Otherwise the tap is ignored.
                if (aRoomPresenter.getActivity() instanceof BaseRoomActivity) {
                    ((BaseRoomActivity) aRoomPresenter.getActivity()).clickNavNextRoom();
                }
            }
        });
    }

    /**
     * An anchor opens CurrentConnectMicListDialog. A non-anchor requests the mic through the voice
     * room presenter when the queue is open or the room state is ROOM_WANT_TALK. Otherwise it goes
     * up on the mic directly with the user's id through the base room helper.
     */
    final void doUpMic() {
        try {
            if (RoomController.getInstance().isAnchor()) {
                CurrentConnectMicListDialog currentConnectMicListDialog = new CurrentConnectMicListDialog(aRoomPresenter.getActivity());
                currentConnectMicListDialog.show(aRoomPresenter.getActivity());
            } else {
                if (isOpenQueue) {
                    RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().doRequestMic(RoomController.getInstance().getRoomManager().getRoomId(), PreferenceManager.getInstance().getUserId());
                } else {
                    RoomManager roomManager = RoomController.getInstance().getRoomManager();
                    // A null room manager falls through to the direct up-mic path.
                    if (null != roomManager &&
                            roomManager.getRoomStateType() == RoomStateType.ROOM_WANT_TALK) {
                        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().doRequestMic(RoomController.getInstance().getRoomManager().getRoomId(), PreferenceManager.getInstance().getUserId());
                    } else {
                        RoomController.getInstance().getBaseRoomHelper().doUpMic(PreferenceManager.getInstance().getUserId());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown while choosing or starting the action is caught and printed, so
            // it never reaches the click handler.
            e.printStackTrace();
        }
    }

    /**
     * Empty override: level updates are ignored here.
     */
    @Override
    public void updateLiveLevel(int liveLevel, int liveNextLevel, String liveLevelPercent) {

    }

    /**
     * For an anchor, opening the queue shows the mic icon with paimai, and closing it hides the
     * icon, resets it to lianmai and hides the connect-mic layout. For a non-anchor, only the icon
     * switches between paimai and shangmai.
     */
    public void setOpenQueue(boolean openQueue) {
        isOpenQueue = openQueue;
        if (RoomController.getInstance().isAnchor()) {
            if (getIv_up_mic() != null) {
                getIv_up_mic().setVisibility(openQueue ? View.VISIBLE : View.GONE);
                getIv_up_mic().setImageResource(openQueue ? R.drawable.paimai : R.drawable.lianmai);
            }
            if (getConnectMicLayout() != null) {
                // Closing hides the connect-mic layout, while opening leaves its visibility
                // unchanged.
                if (!openQueue) {
                    getConnectMicLayout().setVisibility(View.GONE);
                }
            }
        } else {
            if (getIv_up_mic() != null) {
                getIv_up_mic().setImageResource(openQueue ? R.drawable.paimai : R.drawable.shangmai);
            }
        }
    }

    public RoomCommonAwardView getRoomCommonAwardViewBig() {
        return room_common_award_view_big;
    }

    @Override
    public void initRoomGiftsManager() {
        super.initRoomGiftsManager();
        // Registers the large award view again after the parent's setup has run.
        RoomGiftsManager.getInstance().setLocalRoomCommonAwardView(getRoomCommonAwardViewBig());
    }

    public ImageView getIvVoiceRoomBg() {
        return ivVoiceRoomBg;
    }

    public VoiceRoomSeatView getVoiceRoomSeatView() {
        return voiceRoomSeatView;
    }

    public View getRoomAwardLayout() {
        return roomAwardLayout;
    }

    /**
     * Returns true when a view consumed the back press, and false when none did.
     */
    public boolean onBackPressed() {
        boolean processed = false;
        // The message list's onBackPressed runs once; if it does not handle back, the message view
        // is hidden.
        if (getRoomMessageList() != null) {
            processed = getRoomMessageList().onBackPressed();
            if (!processed) {
                processed = getRoomMessageList().hideRoomMessageView();
            }
        }
        // The seat view gets the back press only if the message list is absent or neither of its
        // steps handled it.
        if (!processed && getVoiceRoomSeatView() != null) {
            processed = getVoiceRoomSeatView().onBackPressed();
        }
        return processed;
    }

    public DragonBallBoomAnimationView getDragonBallBoomAnimationView() {
        return dragonBallBoomAnimationView;
    }

    public View getUp_mic() {
        return up_mic;
    }

    public ImageView getIv_up_mic() {
        return iv_up_mic;
    }

    public View getConnectMicLayout() {
        return connectMicLayout;
    }

    public SimpleDraweeView getConnectMicAvatar() {
        return connectMicAvatar;
    }

    public SimpleDraweeView getSdv_wait_up_mic_avatar() {
        return sdv_wait_up_mic_avatar;
    }

    public View getIv_wait_up_mic_icon() {
        return iv_wait_up_mic_icon;
    }

    public View getIv_huanyihuan() {
        return iv_huanyihuan;
    }

    public RoomStateInfo getRoomStateInfo() {
        // Not cached: reads the current room manager's state through RoomController on every call.
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    public ImageView getMsgFoldImageView() {
        // Looked up on each call instead of being stored in a field.
        return findViewById(R.id.iv_fold);
    }

}
