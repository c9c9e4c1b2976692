/*
 * Drives press-and-hold voice input for the room's text dialog. Pressing the dialog's voice button
 * starts a speech recognizer, releasing it stops or cancels, and recognized text is passed to the
 * dialog to send. The integer status field is shared by the touch handler, changeStatus and
 * handleMsg; handleMsg copies in the state codes that the recognizer listener posts to the
 * handler. baiduCreate must run before initVoiceView, because the touch path uses the recognizer
 * and parameters it creates.
 */
package com.pelvonor.chat.modules.room.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.voicedemo.control.MyRecognizer;
import com.baidu.android.voicedemo.recognization.CommonRecogParams;
import com.baidu.android.voicedemo.recognization.IStatus;
import com.baidu.android.voicedemo.recognization.MessageStatusRecogListener;
import com.baidu.android.voicedemo.recognization.StatusRecogListener;
import com.baidu.android.voicedemo.recognization.online.OnlineRecogParams;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.modules.chatroom.widget.InputTextMsgDialog;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.util.Log;
import com.pelvonor.chat.modules.im.ui.VoiceSendingView;

import java.util.Map;

public class BaiduRecognizationActivity extends BaseActivity implements IStatus {

    public static final String TAG = BaiduRecognizationActivity.class.getSimpleName();

    // 自定义控制类
    private MyRecognizer myRecognizer;  //识别控制器，使用MyRecognizer控制识别的流程
    private CommonRecogParams apiParams;  //识别参数保存类
    private boolean isHoldVoiceBtn;  //是否长按语音键

    private Handler handler = new Handler();
    /**
     * Holds 2 after initRecog, 8001 after a start, 10 after a stop, or a code copied from a
     * handler message; changeStatus branches on it.
     */
    private int status;

    private VoiceSendingView voiceSendingView;  //录音波动图
    private TextView btn; //"按住说话"按钮
    private InputTextMsgDialog inputTextMsgDialog;

    public void baiduCreate() {
        // The handler is replaced before initRecog, so the listener built there posts to this
        // instance and its messages reach handleMsg.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }

        };
        initRecog();
    }

    public void initVoiceView(){
        inputTextMsgDialog = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getInputTextMsgDialog();
        voiceSendingView = inputTextMsgDialog.getVoiceSendingView();
        btn = inputTextMsgDialog.getVoiceBtn();
        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Every branch returns true so the button keeps receiving the rest of the gesture.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isHoldVoiceBtn = true;
                        updateVoiceView();
                        // A press while status is still 10 cancels the stopped session and resets
                        // to 2, so changeStatus below starts a fresh recognition instead of
                        // cancelling.
                        if (status == 10) {
                            voiceCancel();
                            status = 2;
                        }
                        changeStatus();
                        return true;
                    case MotionEvent.ACTION_UP:
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        boolean isCancelled = isCancelled(v, event);
                        cancelSendVoice(isCancelled);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Moving only updates the cancel highlight; the button text and background
                        // stay as they are until release.
                        isHoldVoiceBtn = false;
                        boolean isCanceled = isCancelled(v, event);
                        selectedBG(isCanceled);
                        return true;
                }
                return true;
            }
        });
    }

    /**
     * Example: a press at status 2 starts recognition and sets 8001. A release inside the button
     * calls this again, which stops it and sets 10.
     */
    private void changeStatus() {
        switch (status) {
            case 2: // 初始状态
                voiceStart();
                status = 8001;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8001:
                voiceStop();
                status = 10;
                break;
            case 10: // 点击了“停止”
                voiceCancel();
                status = 2;
                break;
        }
    }

    public void selectedBG(boolean isCanceled) {
        voiceSendingView.setSelected(isCanceled);
    }

    private void updateVoiceView(){
        if (isHoldVoiceBtn) {
            btn.setText(getResources().getString(R.string.chat_release_send));
            btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_voice_pressed));
            voiceViewStart();
        } else {
            btn.setText(getResources().getString(R.string.chat_press_talk));
            btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_voice_normal));
        }
    }

    /**
     * A cancelled release cancels recognition and resets status to 2. Otherwise the recording view
     * is hidden and changeStatus stops the recognizer rather than cancelling it.
     */
    private void cancelSendVoice(boolean isCanceled) {
        if (isCanceled) {
            voiceViewCancel();
            voiceCancel();
            status = 2;
        } else {
            voiceViewStop();
            changeStatus();
        }
    }

    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A touch counts as cancelled when the finger leaves the button sideways or rises more
        // than 40 px above its top; below the button is not checked. Example: button at x 100,
        // width 200, top 500: rawX 350 or rawY 450 cancels, rawY 470 does not.
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    protected void initRecog() {
        StatusRecogListener listener = new MessageStatusRecogListener(handler);
        myRecognizer = new MyRecognizer(this, listener);
        apiParams = getApiParams();
        status = 2;
    }

    /**
     * Parameters are fetched again from the default shared preferences on every start.
     */
    public void voiceStart(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, Object> params = apiParams.fetch(sp);
        myRecognizer.start(params);
    }

    private void voiceViewStart(){
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.setChronometerVisibility(View.GONE);
        voiceSendingView.showRecording();
    }

    public void voiceStop(){
        myRecognizer.stop();
    }

    private void voiceViewStop(){
        voiceViewCancel();
    }

    private void voiceCancel(){
        myRecognizer.cancel();
    }

    private void voiceViewCancel(){
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        voiceSendingView.setSelected(false);
    }

    protected CommonRecogParams getApiParams() {
        return new OnlineRecogParams(this);
    }

    protected void handleMsg(Message msg) {
        switch (msg.what) { // 处理MessageStatusRecogListener中的状态回调
            case 6:
                // Only message 6 with arg2 equal to 1 sends its text. It then falls through, so
                // status becomes 6, just as codes 2 to 5 are stored.
                if (msg.arg2 == 1) {
                    Log.e(TAG, "handleMsg: " + msg.obj.toString());
                    inputTextMsgDialog.doSendVoiceText(msg.obj.toString());
                }
            case 2: // 初始状态
            case 3:
            case 4:
            case 5:
                status = msg.what;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        myRecognizer.release();
        if (handler != null) {
            // A null token removes every pending callback and message, so handleMsg does not run
            // after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
        Log.w(TAG, "onDestroy: ");

    }
}
