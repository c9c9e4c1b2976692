/*
 * Shows a small popup of live-room controls just above an anchor view and sends each tap to the
 * room objects held by RoomController. showPopUp stores the activity and share listener, inflates
 * the layout, and lets initView wire every control to onClick and set each control's visibility
 * from the anchor role and the room helper's state. It then measures the content and places the
 * popup. onClick looks up the RoomController singleton on every tap instead of caching it, so it
 * acts on whichever helper or manager exists at that moment. The popup, activity and toggle fields
 * are shared state, so showPopUp must run before any click arrives.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.widgets.RoomAdminListDialog;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

public class LiveRoomBottomPopupWindow implements IRoomBottomPopupWindow, View.OnClickListener {
    /**
     * Created by each showPopUp call and set to null by dismiss(). onClick calls dismiss on it
     * directly, so clicks assume a popup is currently shown.
     */
    private PopupWindow mPopupWindow;
    private OnShareClickListener mOnShareClickListener;
    private TextView audioAGCView;
    private ToggleButton micView;
    private ToggleButton modeView;

    /**
     * Kept from showPopUp for the banned-microphone toast text, the admin list dialog and the
     * fragment manager used by the AGC dialog.
     */
    private Activity activity;

    public void showPopUp(Activity activity, View anchorView, OnShareClickListener onShareClickListener) {
        this.activity = activity;
        this.mOnShareClickListener = onShareClickListener;
        //2.加载View
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_live_room_bottom, null, false);
        //3.初始化View
        initView(contentView);
        //4.创建PopupWindow
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //6.设置是否可以响应外部的点击事件
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        //7.设置popupWindow动画
        mPopupWindow.setAnimationStyle(R.style.UniversalDialogAnimationStyle);

        //测量contentView的宽高
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentViewHeight = contentView.getMeasuredHeight();
        int contentViewWidth = contentView.getMeasuredWidth();
        //获取锚点View的屏幕位置
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Centers the popup horizontally on the anchor and puts its bottom 4dp above the anchor's
        // top. Example: anchor at x=500 and 100 wide, content 300 wide gives 500 - 150 + 50 = 400,
        // so the popup spans 400 to 700 and its center, 550, matches the anchor's center.
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY
                , location[0] - contentViewWidth / 2 + anchorView.getWidth() / 2
                , location[1] - contentViewHeight - OtherUtils.dpToPx(4));
    }

    private void initView(View contentView) {
        View rootView = contentView.findViewById(R.id.root);
        TextView cameraView = contentView.findViewById(R.id.camera);
        TextView beautyView = contentView.findViewById(R.id.beauty);
        TextView shareView = contentView.findViewById(R.id.share);
        micView = contentView.findViewById(R.id.mic);
        TextView adminView = contentView.findViewById(R.id.admin);
        modeView = contentView.findViewById(R.id.mode);
        audioAGCView = contentView.findViewById(R.id.audioAGC);

        cameraView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        micView.setOnClickListener(this);
        adminView.setOnClickListener(this);
        modeView.setOnClickListener(this);
        audioAGCView.setOnClickListener(this);

        rootView.setBackgroundResource(R.drawable.room_rq_four_w);

        // With no room helper, the camera and beauty entries keep the layout's visibility and the
        // mic toggle keeps its layout checked state.
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            // Camera and beauty are offered to the anchor, or to a viewer while video is playing.
            cameraView.setVisibility(RoomController.getInstance().isAnchor() || roomHelper.isVideoPlaying() ? View.VISIBLE : View.GONE);
            beautyView.setVisibility(RoomController.getInstance().isAnchor() || roomHelper.isVideoPlaying() ? View.VISIBLE : View.GONE);
            micView.setChecked(roomHelper.isMicOn());
        }
        // The mic toggle is offered only to non-anchors, while the admin and mode entries are
        // offered only to the anchor.
        micView.setVisibility(RoomController.getInstance().isAnchor() ? View.GONE : View.VISIBLE);
        adminView.setVisibility(RoomController.getInstance().isAnchor() ? View.VISIBLE : View.GONE);
        // The mode toggle is checked when the stored audio mode is 1, the value onClick treats as
        // music mode.
        modeView.setChecked(PreferenceManager.getInstance().getAudioMode() == 1);
        modeView.setVisibility(RoomController.getInstance().isAnchor() ? View.VISIBLE : View.GONE);
        // The AGC entry is hidden for every role here.
        audioAGCView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching the camera leaves the popup open; mic and admin taps also leave it open.
            case R.id.camera: {
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    roomManager.switchCamera();
                }
            }
            break;
            case R.id.beauty: {
                BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null) {
                    roomHelper.getBaseRoomPresenter().getWidgetsHelper().showBeautyPanel();
                }
                mPopupWindow.dismiss();
            }
            break;
            case R.id.share: {
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShareClick();
                }
                mPopupWindow.dismiss();
            }
            break;
            case R.id.mic: {
                BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null) {
                    // A user who is on the mic but muted by the room gets a toast and nothing
                    // else: the mic is not changed and the popup stays open.
                    if (roomHelper.isOnMic() && roomHelper.isMuteMic()) {
                        ToastUtils.getInstance().showToast(activity.getString(R.string.toast_you_have_ban_microphone));
                        return;
                    }
                    // toggleMic runs only when the toggle and the real mic state disagree.
                    // Example: the toggle is now checked and the mic is off, so toggleMic(true)
                    // runs. The user's choice is recorded either way.
                    if (micView.isChecked() != roomHelper.isMicOn()) {
                        roomHelper.toggleMic(micView.isChecked());
                    }
                    roomHelper.setUserMicToggle(micView.isChecked());
                }
            }
            break;
            case R.id.admin: {
                // Shown only when a room manager exists, as in the other cases.
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    new RoomAdminListDialog(activity).show(activity, roomManager.getRoomId());
                }
            }
            break;
            case R.id.mode: {
                // On a change, checked stores mode 1 and turns AGC and ANS on, while unchecked
                // stores mode 2 and turns both off. Without a room manager the stored mode is left
                // unchanged, but the popup still closes.
                boolean isMusicMode = PreferenceManager.getInstance().getAudioMode() == 1;
                if (modeView.isChecked() != isMusicMode) {
                    RoomManager roomManager = RoomController.getInstance().getRoomManager();
                    if (roomManager != null) {
                        PreferenceManager.getInstance().setAudioMode(modeView.isChecked() ? 1 : 2);
                        roomManager.trtcEnableAGC(modeView.isChecked());
                        roomManager.trtcEnableANS(modeView.isChecked());
                    }
                }
                mPopupWindow.dismiss();
            }
            break;
            case R.id.audioAGC: {
                // The volume dialog opens only in mode 1 and only when a room manager exists; it
                // starts from the manager's current AGC level. Each slider change looks up the
                // manager again, so a change made after the room is gone is dropped. The dialog
                // needs the support fragment manager, so it is shown only from an
                // AppCompatActivity.
                if (PreferenceManager.getInstance().getAudioMode() == 1) {
                    RoomManager roomManager = RoomController.getInstance().getRoomManager();
                    if (roomManager != null) {
                        AudioAGCVolumeBarDialog dialog = new AudioAGCVolumeBarDialog();
                        dialog.setVolume(roomManager.trtcGetAudioAGCLevel());
                        dialog.setVolumeChangeListener(progress -> {
                            RoomManager manager = RoomController.getInstance().getRoomManager();
                            if (manager != null) {
                                manager.trtcEnableAGC(true, progress);
                            }
                        });
                        if (activity instanceof AppCompatActivity) {
                            AppCompatActivity act= (AppCompatActivity) activity;
                            dialog.show(act.getSupportFragmentManager(), "AudioAGCVolumeBarDialog");

                        }
                    }
                }
                mPopupWindow.dismiss();
            }
            break;
        }
    }

    @Override
    public void dismiss() {
        // Clears the popup after closing it, so repeated calls do nothing until showPopUp creates
        // a new popup.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Called on a share tap, after which the popup closes.
     */
    public interface OnShareClickListener {
        void onShareClick();
    }

}
