/*
 * Shows a small control panel centred above an anchor view during a video chat, with buttons for
 * the camera or camera mask, beauty, loudspeaker, microphone and audio mode. The host must be an
 * AVChatActivity: its magisk_state field picks the mask icons, and switchMask writes the server's
 * answer back into it. Speaker, mic, camera switch and audio processing changes go straight to the
 * AVChatManager held by AVChatController. The mask toggle asks the server first and changes local
 * video only once the server replies. videoSwitchView is an outside button whose background
 * follows the mask state.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.avchat.manager.AVChatManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * Each showPopUp call replaces the window and the views held in these fields.
 */
public class AVChatBottomPopupWindow implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    private ToggleButton modeView;
    private Activity activity;
    private TextView beautyView;
    private TextView cameraView;
    private View videoSwitchView;

    /**
     * Inflates and wires the panel, then measures it so it can be placed above anchorView.
     */
    public void showPopUp(Activity activity, View videoSwitchView, View anchorView) {
        this.activity = activity;
        this.videoSwitchView = videoSwitchView;
        LayoutInflater inflater = LayoutInflater.from(activity);

        View contentView = inflater.inflate(R.layout.popup_avchat_bottom, null, false);

        initView(contentView);


        // Passing true makes the window focusable, so it takes key input and closes on back.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击其他没有的地方window消失，需要给pop设置一个背景color
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        //弹出和消失的动画
        mPopupWindow.setAnimationStyle(R.anim.bottom_in);
        //点击外部关闭窗口
        mPopupWindow.setOutsideTouchable(true);

        //获取popwindow中控件的宽高必须调用下面这句话，而调用measure()自己设置的数值往往为0
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //获取popwindow的宽高
        final int popupHeight = contentView.getMeasuredHeight();
        final int popupWidth = contentView.getMeasuredWidth();

        //获取anchor位于屏幕上的坐标
        int[] location = new int[2];

        // x is anchorX - popupWidth/2 + anchorWidth/2 and y is anchorY - popupHeight - 4dp; for an
        // anchor at x 500 with width 100 and a 300 px wide panel, x is 400, so the panel spans 400
        // to 700 around the anchor's centre at 550 and ends 4dp above the anchor's top.
        anchorView.getLocationOnScreen(location);
        //在anchor上居中显示
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - popupWidth / 2 + anchorView.getWidth() / 2, location[1] - popupHeight - OtherUtils.dpToPx(4));
    }

    private void initView(View contentView) {
        // The cast is unchecked, so the activity given to showPopUp must be an AVChatActivity;
        // magisk_state 1 means the camera is masked.
        int magisk_state = ((AVChatActivity) activity).magisk_state;
        final boolean isHeidden = magisk_state == 1;


        cameraView = contentView.findViewById(R.id.camera);
        cameraView.setOnClickListener(this);
        beautyView = contentView.findViewById(R.id.beauty);
        beautyView.setOnClickListener(this);
        // Gender 1 gets the mask-aware camera and beauty icons; other users get the plain camera
        // icon, and the beauty button keeps the drawable from the layout.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            if (isHeidden) {
                cameraView.setCompoundDrawables(null, getDrawable(activity, R.drawable.room_gb_camera_w), null, null);
                beautyView.setCompoundDrawables(null, getDrawable(activity, R.drawable.room_gbmakeup_w), null, null);
            } else {
                cameraView.setCompoundDrawables(null, getDrawable(activity, R.drawable.room_kq_camera_w), null, null);
                beautyView.setCompoundDrawables(null, getDrawable(activity, R.drawable.room_makeup_w), null, null);
            }
        } else {
            cameraView.setCompoundDrawables(null, getDrawable(activity, R.drawable.room_camera), null, null);
        }

        ToggleButton loudspeaker = contentView.findViewById(R.id.loudspeaker);
        loudspeaker.setOnClickListener(this);
        // Both toggles start from the manager's current speaker and mic state, so their checked
        // look matches the live call.
        loudspeaker.setChecked(AVChatController.getInstance().getAvChatManager().getSpeakerState());
        ToggleButton mic = contentView.findViewById(R.id.mic);
        mic.setOnClickListener(this);
        mic.setChecked(AVChatController.getInstance().getAvChatManager().getMicState());
        modeView = contentView.findViewById(R.id.mode);
        modeView.setOnClickListener(this);
        // Stored audio mode 1 shows as checked; any other value shows unchecked.
        modeView.setChecked(PreferenceManager.getInstance().getAudioMode() == 1);
    }

    /**
     * setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are set
     * to its intrinsic size first.
     */
    private Drawable getDrawable(Context context, int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                // For gender 1 the camera button toggles the mask through the server; for others
                // it calls switchCamera on the manager.
                if (PreferenceManager.getInstance().getUserGender() == 1) {
                    switchMask();
                } else {
                    AVChatController.getInstance().getAvChatManager().switchCamera();
                }
                break;
            case R.id.beauty:
                // While masked, the beauty button does nothing and the panel stays open.
                if (((AVChatActivity) activity).magisk_state == 1) {
                    return;
                }
                if (activity instanceof AVChatActivity) {
                    ((AVChatActivity) activity).showBeautyPanel();
                }
                mPopupWindow.dismiss();
                break;
            case R.id.loudspeaker:
                // The ToggleButton has already flipped its own checked state, and the manager is
                // told to flip to match.
                AVChatController.getInstance().getAvChatManager().changeSpeaker();
                break;
            case R.id.mic:
                AVChatController.getInstance().getAvChatManager().changeMic();
                break;
            case R.id.mode:
                // By the time onClick runs the ToggleButton has already flipped, so isChecked is
                // the requested state; it is applied only when it differs from the stored mode.
                boolean isHigh = (PreferenceManager.getInstance().getAudioMode() == 1);
                if (modeView.isChecked() != isHigh) {
                    AVChatManager manager = AVChatController.getInstance().getAvChatManager();
                    if (manager != null) {
                        // Checked stores 1 and turns AGC and ANS on; unchecked stores 2 and turns
                        // both off. With a null manager nothing is stored and the toggle keeps its
                        // flipped look.
                        PreferenceManager.getInstance().setAudioMode(!modeView.isChecked() ? 2 : 1);
                        manager.trtcEnableAGC(modeView.isChecked());
                        manager.trtcEnableANS(modeView.isChecked());
                    }
                }
                break;
        }
    }

    private void switchMask() {
        int isHiden = (((AVChatActivity) activity).magisk_state == 1 ? 1 : 0);

        // Asks for the opposite of the current state: open_magisk 0 when masked, 1 when not.
        String magisk_change = isHiden == 1 ? "0" : "1";
        String url = ApiUtils.getApiUserInfo("magisk_change&open_magisk=" + magisk_change);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // On success the server's magisk_change value becomes the new state; optInt gives
                // 0 when the key is absent, which counts as unmasked.
                if (!MySingleton.showErrorCode(activity, response)) {
                    ((AVChatActivity) activity).magisk_state = response.optInt("magisk_change");
                    boolean isHiden2 = ((AVChatActivity) activity).magisk_state == 1;
                    ToastUtils.getInstance().showToast(activity, isHiden2 ? "关闭摄像头" : "开启摄像头");

                    videoSwitchView.setBackgroundResource(isHiden2 ? R.drawable.sp_kq_camera : R.drawable.sp_gb_camera);

                    Drawable drawable = getDrawable(activity, isHiden2 ? R.drawable.room_gb_camera_w : R.drawable.room_kq_camera_w);
                    cameraView.setCompoundDrawables(null, drawable, null, null);

                    drawable = getDrawable(activity, isHiden2 ? R.drawable.room_gbmakeup_w : R.drawable.room_makeup_w);
                    beautyView.setCompoundDrawables(null, drawable, null, null);

                    AVChatManager avChatManager = AVChatController.getInstance().getAvChatManager();

                    // Masking shuts off video on both the manager and its TRTC side and mutes
                    // local video; unmasking undoes the same steps in the same order.
                    if (isHiden2) {
                        avChatManager.updatePublishViewMask(true);
                        avChatManager.disableVideo();
                        avChatManager.enableCamera(false);
                        avChatManager.stopPreview();
                        avChatManager.trtcStopLocalPreview();
                        avChatManager.trtcMuteLocalVideo(true);
                    } else {
                        avChatManager.updatePublishViewMask(false);
                        avChatManager.enableVideo();
                        avChatManager.enableCamera(true);
                        avChatManager.startPreview();
                        avChatManager.trtcStartLocalPreview();
                        avChatManager.trtcMuteLocalVideo(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        // The error listener is empty, so a failed request leaves the state and icons as they
        // were.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Closes and drops the window; a second call finds null and does nothing.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

}
