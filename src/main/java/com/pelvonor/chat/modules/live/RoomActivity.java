/*
 * Shared base screen for live rooms: it joins and leaves a room over HTTP, hosts the room and
 * message fragments, runs push-to-talk speech input, and manages a loading cover. startEnterRoom
 * fetches the room state and hands it to a callback. The room layer then reports back through the
 * LiveView callbacks. enterRoomComplete builds the fragments, and quiteRoomComplete either
 * finishes or switches to the room named in intent. Most UI calls reach roomFragment only once it
 * is attached. Voice input is a small state machine: the button's touch events and the recognizer
 * messages in handleMsg both update status, and changeStatus picks the next recognizer call from
 * it.
 */
package com.pelvonor.chat.modules.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.android.voicedemo.control.MyRecognizer;
import com.baidu.android.voicedemo.recognization.CommonRecogParams;
import com.baidu.android.voicedemo.recognization.IStatus;
import com.baidu.android.voicedemo.recognization.MessageStatusRecogListener;
import com.baidu.android.voicedemo.recognization.StatusRecogListener;
import com.baidu.android.voicedemo.recognization.online.InFileStream;
import com.baidu.android.voicedemo.recognization.online.OnlineRecogParams;
import com.baidu.android.voicedemo.util.Logger;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.LiveHelper;
import com.pelvonor.chat.modules.avchat.widgets.LiveView;
import com.pelvonor.chat.modules.chatroom.fragment.RoomFragment;
import com.pelvonor.chat.modules.chatroom.fragment.RoomMessageFragment;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.EndLiveEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.chatroom.module.UserInfoPopwindow;
import com.pelvonor.chat.modules.chatroom.widget.InputTextMsgDialog;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;
import com.pelvonor.chat.modules.im.ui.VoiceSendingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

/**
 * Implements LiveView so the room layer can push messages, user lists and mic lists into this
 * screen. Behaviour that differs per screen is chosen with instanceof checks against PullActivity,
 * PushActivity and VoiceRoomActivity, which this code also casts itself to.
 */
public class RoomActivity extends BaseActivity implements LiveView, IStatus {

    public static final String EXTRA_ROOM_SEAT = "ROOM_SEAT";
    public static final String EXTRA_ROOM_STATE = "ROOM_STATE";
    public static final String EXTRA_ROOM_UP_MIC = "ROOM_UP_MIC";
    /**
     * quiteRoomComplete reads this extra from intent as the id of the room to switch to, with 0
     * when it is missing.
     */
    public static final String EXTRA_ROOM_USER_ID = "ROOM_USER_ID";
    public static final String EXTRA_ROOM_COVER = "ROOM_COVER";

    /**
     * These values are compared case-insensitively with room_state_info.getRoom_type(). For a pull
     * screen, live_end makes initRoomFragment show the finish view.
     */
    public static final String ROOM_TYPE_LIVE = "live";
    public static final String ROOM_TYPE_VOICE = "voice";
    public static final String ROOM_TYPE_LIVE_END = "live_end";
    /**
     * The result for this request code carries an is_fav extra; onActivityResult handles it.
     */
    public static final int REQUEST_CODE_REFRESH_HOST_INFO = 100;

    public final String TAG = RoomActivity.class.getSimpleName();

    protected AnimationDrawable animationDrawable_loading;
    protected CommonRecogParams apiParams;
    /**
     * Names the room to move to after leaving the current one. quiteRoomComplete reads
     * EXTRA_ROOM_USER_ID and EXTRA_ROOM_STATE from it, and a null intent means the screen just
     * finishes.
     */
    protected Intent intent;
    protected boolean isHoldVoiceBtn;
    protected ImageView imageView_loading;
    protected InputTextMsgDialog mInputTextMsgDialog;
    protected LinearLayout linearLayout_loading;
    protected LiveHelper mLiveHelper;
    protected MyRecognizer myRecognizer;
    protected PopupWindow roomAlertPop;
    protected RoomFragment roomFragment;
    protected RoomMessageFragment roomMessageFragment;
    protected RoomStateInfo room_state_info;
    protected DestroySelfReceiver destroySelfReceiver;
    /**
     * Voice state. initRecog sets it to 2, changeStatus and the touch handler advance it, and
     * handleMsg overwrites it with recognizer codes 2 to 6.
     */
    protected int status;
    protected QQLoginHelper qqLoginHelper;

    protected TalkUserList talkUserList;

    protected TextView btn;
    protected TextView textView_loading;
    protected TextView tv_content;
    protected UserInfoPopwindow userInfoPopwindow;
    protected VoiceSendingView voiceSendingView;
    /**
     * The loading cover is removed only when both entered_room and loaded_video are true. Each
     * path sets its own flag and then checks both.
     */
    private boolean entered_room = false;
    private boolean loaded_video = false;
    protected boolean needPullStream = false;

    /**
     * Stays 0 until it is set. startExitRoom, quiteRoomComplete and getCreateInID all read it.
     */
    protected long room_id = 0;
    protected RoomStateType state = RoomStateType.STATE_UNKNOWN;

    /**
     * onCreate replaces this with a handler that forwards to handleMsg; this plain instance is
     * only used until then.
     */
    protected Handler handler = new Handler();

    /**
     * When this is non-null and getSeat() is above 0, startExitRoom also sends the seat.
     */
    public LinkMicManager linkMicManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        hideStatusBar();

        qqLoginHelper = new QQLoginHelper(this);

        // Paired with unregisterDestroySelfReceiver in onDestroy. A broadcast carrying
        // DestroySelfReceiver.ACTION with destroySelf true finishes this screen.
        registerDestroySelfReceiver();

        // 初始化和UI有关的参数
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.InputDialog);

        // 初始化Live的帮助类
        mLiveHelper = new LiveHelper(this, this);

        InFileStream.setContext(this);

        // Reads views from mInputTextMsgDialog, so it has to run after the dialog is built.
        initVoiceView();

        // The handler is reassigned before Logger.setHandler and initRecog so that the recognizer
        // listener receives this instance. If it were built after them, the listener would hold
        // the plain Handler and handleMsg would never run.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };

        Logger.setHandler(handler);

        initRecog();

        //设置房间号
        RoomGiftsManager.getInstance().setRoomId(room_id);
    }

    public void initVoiceView() {
        voiceSendingView = mInputTextMsgDialog.getVoiceSendingView();
        btn = mInputTextMsgDialog.getVoiceBtn();
        // Push-to-talk: a press starts recognition, and a release inside the button stops it so a
        // result can arrive. A release outside the button, or a cancelled gesture, drops the
        // session. Returning true consumes every event, so MOVE and UP keep arriving.
        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isHoldVoiceBtn = true;

                        updateVoiceView();

                        // 识别器状态码，与handleMsg中收到的状态一致
                        if (status == 10) {
                            // A press while status is 10 cancels that session and resets status to
                            // 2, so the changeStatus call below starts a new session.
                            voiceCancel();
                            status = 2;
                        }
                        changeStatus();
                        break;
                    case MotionEvent.ACTION_UP:
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        // isCancelled decides whether the finger was lifted outside the button.
                        cancelSendVoice(isCancelled(v, event));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        cancelSendVoice(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move updates the cancel highlight. isHoldVoiceBtn is cleared here
                        // without redrawing the button.
                        isHoldVoiceBtn = false;
                        selectedBG(isCancelled(v, event));
                        break;
                }
                return true;
            }
        });
    }

    public LiveHelper getLiveHelper() {
        return mLiveHelper;
    }

    /**
     * Chooses the recognizer call from status. 2 starts and moves to 8001; 3 to 6 or 8001 stops
     * and moves to 10; 10 cancels and moves back to 2; any other value does nothing. Example: a
     * press at 2 calls voiceStart and sets 8001, then a release inside calls voiceStop and sets
     * 10.
     */
    private void changeStatus() {
        switch (status) {
            case 2:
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
            case 10:
                voiceCancel();
                status = 2;
                break;
        }
    }

    /**
     * Only the pressed state shows the recording view; voiceViewStop or voiceViewCancel hides it.
     */
    private void updateVoiceView() {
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
     * A cancel drops the session and sets status to 2 directly. A send hides the view and lets
     * changeStatus stop recognition.
     */
    private void cancelSendVoice(boolean isCancel) {
        if (isCancel) {
            voiceViewCancel();
            voiceCancel();
            status = 2;
        } else {
            voiceViewStop();
            changeStatus();
        }
    }

    /**
     * True when the raw touch point is left or right of the view, or more than 40 pixels above its
     * top. Example: for a view spanning x 100 to 300 with its top at 1500, a touch at rawY 1450 is
     * below 1460 and cancels, while a touch at rawY 1470 does not.
     */
    private static boolean isCancelled(View view, MotionEvent motionEvent) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return motionEvent.getRawX() < location[0] ||
                motionEvent.getRawX() > location[0] + view.getWidth() ||
                motionEvent.getRawY() < location[1] - 40;
    }

    protected void initRecog() {
        // The local listener named status shadows the field. this.status sets the field to 2, the
        // state in which changeStatus starts recognition.
        StatusRecogListener status = new MessageStatusRecogListener(handler);
        myRecognizer = new MyRecognizer(this, status);
        // getApiParams can be overridden; voiceStart reads the result on every start.
        apiParams = this.getApiParams();
        this.status = 2;
    }

    public long getRoomID() {
        return room_id;
    }

    public RoomStateType getRoomStateType() {
        return state;
    }

    public void setRoomStateType(RoomStateType type) {
        this.state = type;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseWakeLock in onDestroy.
        acquireWakeLock();
        getMicList();
    }

    @Override
    protected void onDestroy() {
        // 要在回调中释放资源
        myRecognizer.release();
        super.onDestroy();

        if (userInfoPopwindow != null) {
            userInfoPopwindow.dismiss();
        }
        if (roomAlertPop != null && roomAlertPop.isShowing() && !isFinishing()) {
            roomAlertPop.dismiss();
        }
        if (mLiveHelper != null) {
            mLiveHelper.onDestory();
        }
        releaseWakeLock();
        unregisterDestroySelfReceiver();
    }

    public RoomStateInfo getRoomStateInfo() {
        return room_state_info;
    }

    /**
     * Reports leaving the room, sending the current state value, so the value in state when this
     * is called is the one sent. For a non-ok reply, token errors stay silent; kicked shows a
     * toast plus a popup that finishes on dismiss; any other code only shows a toast.
     */
    protected void startExitRoom() {
        String url = "https://api.roomchat.example/room/out?p=android&v=%d&c=%s&token=%s&id=%d&created_in_action=%s";
        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, state.getValue());
        Log.e("startExitRoom", "id:" + room_id);

        //如果在连麦说话，则多传入座位参数
        if (linkMicManager != null && linkMicManager.getSeat() > 0) {
            url = url + "&seat=" + linkMicManager.getSeat();
        }

        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.getString("status").equalsIgnoreCase("ok")) {
                        String code = response.getString("err_code");
                        String err_msg = response.getString("err_msg");
                        if (!code.equalsIgnoreCase("uid_or_token_err")) {
                            if (code.equalsIgnoreCase("kicked")) {
                                ToastUtils.getInstance().showToast(RoomActivity.this, err_msg, Toast.LENGTH_SHORT).show();
                                PopInfoView.getInstance().setText(err_msg).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                }).show(RoomActivity.this);
                            } else {
                                ToastUtils.getInstance().showToast(RoomActivity.this, err_msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(RoomActivity.this, error);
            }
        });
        // The first timeout is 5 s, with up to 3 retries. With backoff multiplier 1.0, Volley
        // doubles the timeout on each retry: 5, 10, 20 and 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same as the full overload, with no password and no room type.
     */
    protected static void startEnterRoom(final Context context, long room_id, final EnterRoomCallback callback) {
        startEnterRoom(context, room_id, null, null, callback);
    }

    /**
     * Password and room type are URL-encoded and appended only when non-null; an empty password
     * still adds password= with no value. An ok reply is parsed whole as RoomStateInfo and passed
     * to onEnterSuc. Any other status calls onEnterError after a message, though token errors and
     * need_password show no message here.
     */
    protected static void startEnterRoom(final Context context, long room_id, String password, String room_type, final EnterRoomCallback callback) {
        String extraParams = "";
        if (password != null) {
            extraParams = "&password=" + Uri.encode(password);
        }
        if (room_type != null) {
            extraParams += "&room_type=" + Uri.encode(room_type);
        }
        String url = "https://api.roomchat.example/room/in?p=android&v=%d&c=%s&token=%s&id=%d";
        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id) + extraParams;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.w("PullActivity", "onResponse: " + response.toString());
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        try {
                            UserHelper.getInstance().refreshUserInfo();
                            RoomStateInfo info = JSON.parseObject(response.toString(), RoomStateInfo.class);
                            if (callback != null) {
                                callback.onEnterSuc(info);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String code = response.getString("err_code");
                        String err_msg = response.getString("err_msg");
                        if (!code.equalsIgnoreCase("uid_or_token_err")) {
                            if (code.equalsIgnoreCase("kicked")) {
                                ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                            } else if (!code.equalsIgnoreCase("need_password")) {
                                MySingleton.showErrorCode(context, response);
                            }
                        }
                        if (callback != null) {
                            callback.onEnterError(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a message; no callback is called.
                MySingleton.showVolleyError(context, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    public void registerDestroySelfReceiver() {
        destroySelfReceiver = new DestroySelfReceiver();
        registerReceiver(destroySelfReceiver, new IntentFilter(DestroySelfReceiver.ACTION));
    }

    public void unregisterDestroySelfReceiver() {
        unregisterReceiver(destroySelfReceiver);
    }

    public void onClose() {

    }

    /** Closing steps of the pull, push and voice room screens; each adds its own on top. */
    protected void closePullActivity() {
    }

    protected void closePushActivity() {
    }

    protected void closeVoiceRoomActivity() {
    }

    /**
     * Fragment commits run later, so isAdded stays false right after replace. The method reposts
     * itself every 200 ms until the fragment is attached. It then initialises the fragment, hooks
     * up the danmaku view, and shows the finish view for a PullActivity in an ended live room,
     * which needs room_state_info to be set.
     */
    protected void initRoomFragment() {
        if (roomFragment == null) {
            roomFragment = new RoomFragment();
        }
        if (!isFinishing()) {
            if (roomFragment.isAdded() == false) {
                // commitAllowingStateLoss lets the transaction run even after the state was saved,
                // at the cost of losing it if the state is restored.
                getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, roomFragment, "room_fragment").addToBackStack("room_fragment").commitAllowingStateLoss();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initRoomFragment();
                    }
                }, 200);
            } else {
                roomFragment.init();
                roomFragment.setDanmakuView((DanmakuView) findViewById(R.id.swipe_content));
                if (this instanceof PullActivity && room_state_info.getRoom_type().equalsIgnoreCase(RoomActivity.ROOM_TYPE_LIVE_END)) {
                    showFinish(null, false);
                }
            }
        }
    }

    /**
     * Adds the message fragment hidden, with the room state under the key ROOM_STATE, then
     * rechecks every 50 ms until it is attached. The state is bound only when the fragment is
     * first created.
     */
    protected void initRoomMesageFragment() {
        if (roomMessageFragment == null) {
            roomMessageFragment = new RoomMessageFragment();
            Bundle args = new Bundle();
            args.putSerializable("ROOM_STATE", room_state_info);
            roomMessageFragment.setArguments(args);
        }
        if (roomMessageFragment.isAdded() == false && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentPanel, roomMessageFragment, "room_message_fragment").addToBackStack("room_message_fragment").hide(roomMessageFragment).commitAllowingStateLoss();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRoomMesageFragment();
                }
            }, 50);
        }
    }

    public void showLocalGiftEffect(GiftChatEntity gift_entity) {
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.showLocalGiftEffect(gift_entity);
        }
    }

    /**
     * Closes the text input first, then shows a full-screen popup that is built once and reused.
     * Later calls only change the text in tv_content. Both tap targets dismiss it. Nothing is
     * shown until roomFragment is attached.
     */
    public void showAlert(String text) {
        hideInputWindow();
        if (roomFragment != null && roomFragment.isAdded()) {
            if (roomAlertPop == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.room_continue_gift_container, null);
                roomAlertPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                roomAlertPop.setFocusable(true);
                roomAlertPop.setBackgroundDrawable(new BitmapDrawable());
                tv_content = (TextView) view.findViewById(R.id.tv_dating_ann);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (roomAlertPop != null && roomAlertPop.isShowing() && !isFinishing()) {
                            roomAlertPop.dismiss();
                        }
                    }
                };
                view.findViewById(R.id.round).setOnClickListener(listener);
                view.findViewById(R.id.tv_online_count).setOnClickListener(listener);
            }
            tv_content.setText(text);
            if (!isFinishing()) {
                roomAlertPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    public void showUserInfoPopWindow(long uid, String username) {
        showUserInfoPopWindow(uid, username, null);
    }

    /**
     * The popup is created once against the decor view. The uid and room id are passed as strings,
     * and view may be null.
     */
    public void showUserInfoPopWindow(long uid, String username, View view) {
        hideInputWindow();
        if (roomFragment != null && roomFragment.isAdded()) {
            if (userInfoPopwindow == null) {
                userInfoPopwindow = new UserInfoPopwindow(this, getWindow().getDecorView());
            }
            userInfoPopwindow.show(String.valueOf(uid), username, null, String.valueOf(getRoomID()), view);
        }
    }

    public void showInputWindow(String userId, String name, String avatar) {
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.showInputWindow(userId, name, avatar);
        }
    }

    public InputTextMsgDialog getmInputTextMsgDialog() {
        return mInputTextMsgDialog;
    }

    /**
     * Returns true only when it dismissed a dialog that was showing.
     */
    public boolean hideInputWindow() {
        if (mInputTextMsgDialog != null && mInputTextMsgDialog.isShowing()) {
            mInputTextMsgDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The base version only clears loaded_video, which lets showLoadingCover display the cover
     * again.
     */
    public void showFinish(ArrayList<EndLiveEntity.LiveItem> follows, boolean isPublish) {
        loaded_video = false;
    }

    public void showCloseButton() {
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.showCloseButton();
        }
    }

    public void updateRoomMoney(long total) {
        if (roomFragment != null && roomFragment.isAdded() && roomFragment.getRoomUserList() != null) {
            roomFragment.getRoomUserList().updateRoomMoney(total);
        }
    }

    public void updateMyCoins(long coins, long updated_at) {
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.updateMycoins(coins, updated_at);
        }
    }

    /**
     * For REQUEST_CODE_REFRESH_HOST_INFO, the host's favourite flag is updated only when the
     * returned is_fav differs from the current one, and the fragment is refreshed if attached.
     * Every other request code goes to the login helper's share handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_REFRESH_HOST_INFO) {
            if (data != null && data.hasExtra("is_fav")) {
                // The current flag is the default, so an extra with no boolean value leaves the
                // flag unchanged.
                boolean isFav = data.getBooleanExtra("is_fav", room_state_info.is_fav());
                if (isFav != room_state_info.is_fav()) {
                    room_state_info.setIs_fav(isFav);
                    if (roomFragment != null && roomFragment.isAdded()) {
                        roomFragment.refreshHostFavInfo(isFav);
                    }
                }
            }
        } else {
            if (qqLoginHelper != null) {
                qqLoginHelper.onActivityResultShare(requestCode, resultCode, data);
            }
        }

    }

    public QQLoginHelper getQqLoginHelper() {
        return qqLoginHelper;
    }

    public void setRoomFragmentBottomMargin(int bottom) {
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.setMessageListBottomMargin(bottom);
        }
    }

    /**
     * Results of startEnterRoom: onEnterSuc receives the parsed state for an ok reply, and
     * onEnterError receives the raw reply for any other status.
     */
    public interface EnterRoomCallback {
        void onEnterSuc(RoomStateInfo info);

        void onEnterError(JSONObject response);
    }

    /*---------------------------------实现LiveView接口-------------------------------*/

    @Override
    public void enterRoomComplete(int id, boolean succ) {  // 聊天房间初始化完成
        if (!succ) {   // 如果聊天室没有初始化成功关闭该页面
            finish();
        }

        // onLoginDone sets entered_room and may hide the loading cover.
        onLoginDone();

        // Pull and voice screens build their fragments here, only once room_state_info is known
        // and roomFragment is not yet attached.
        if ((this instanceof PullActivity || this instanceof VoiceRoomActivity) && (roomFragment == null || !roomFragment.isAdded()) && room_state_info != null) {
            initRoomFragment();
            initRoomMesageFragment();
        }
    }

    @Override
    public void quiteRoomComplete(int id, boolean succ, User user) {
        if (succ && id == 101)//退出聊天室
        {
            if (this instanceof PullActivity) {
                // With no target intent, or a target equal to the current room, the screen
                // finishes. Otherwise it switches in place to the room in intent, reinitialises
                // the fragments and restarts the stream.
                if (intent == null || intent.getLongExtra(RoomActivity.EXTRA_ROOM_USER_ID, 0) == getRoomID()) {
                    finish();
                } else {
                    room_id = intent.getLongExtra(RoomActivity.EXTRA_ROOM_USER_ID, 0);
                    room_state_info = (RoomStateInfo) intent.getSerializableExtra(RoomActivity.EXTRA_ROOM_STATE);

                    if (roomFragment != null) {
                        roomFragment.init();
                    }
                    if (roomMessageFragment != null) {
                        roomMessageFragment.setRoomStateInfo(room_state_info);
                    }
                    ((PullActivity) this).startPullStream();
                }
            } else if (this instanceof VoiceRoomActivity && getRoomStateType() != RoomStateType.ROOM_VOICE) {
                // Voice screens switch only when not in the ROOM_VOICE state. If the extra gives
                // no id, room_id falls back to the id in the passed room state.
                if (intent == null || intent.getLongExtra(RoomActivity.EXTRA_ROOM_USER_ID, 0) == getRoomID()) {
                    finish();
                } else {
                    room_id = intent.getLongExtra(RoomActivity.EXTRA_ROOM_USER_ID, 0);
                    room_state_info = (RoomStateInfo) intent.getSerializableExtra(RoomActivity.EXTRA_ROOM_STATE);

                    if (room_id == 0) {
                        room_id = room_state_info.getId();
                    }
                    if (roomFragment != null) {
                        roomFragment.init();
                    }
                    if (roomMessageFragment != null) {
                        roomMessageFragment.setRoomStateInfo(room_state_info);
                    }
                    ((VoiceRoomActivity) this).startPullStream();
                }
            } else if (this instanceof RoomActivity) {
                // this is always a RoomActivity, so any other successful leave with id 101
                // finishes.
                finish();
            }
        }

        // Runs on every call, whatever succ and id are.
        if (this instanceof PushActivity) {
            state = RoomStateType.STATE_UNKNOWN;
        }
    }

    @Override
    public void showInviteDialog() {

    }

    @Override
    public void refreshText(String text, String id) {
        if (roomFragment != null) {
            // The text reaches the fragment as a ROOM_SYS_MSG message.
            roomFragment.refreshMessage(MsgTypeEnum.ROOM_SYS_MSG.getKey(), text);
        }
    }

    @Override
    public void refreshMessage(String msg_type, String data) {
        if (roomFragment != null) {
            roomFragment.refreshMessage(msg_type, data);
        }
    }

    @Override
    public void refreshUI(String id) {

    }

    @Override
    public void refreshUserList(int online_count, String user_list) {
        if (roomFragment != null && roomFragment.getRoomUserList() != null) {
            roomFragment.getRoomUserList().refreshUserList(online_count, user_list);
        }
    }

    @Override
    public void refreshMicList(String data) {
        // data is a JSON talk-user list. After it is stored, a push screen refreshes its connect
        // dialog if resumed. Any other screen in a live room with at least one talker calls
        // preMicReConnect(false). Every exception, including parse errors, is caught and printed.
        try {
            TalkUserList talkUserList = JSON.parseObject(data, TalkUserList.class);
            if (talkUserList != null) {
                setMicList(talkUserList);
                if (this instanceof PushActivity) {
                    if (((PushActivity) this).getmConnectDialogFragment() != null && ((PushActivity) this).getmConnectDialogFragment().isResumed()) {
                        ((PushActivity) this).getmConnectDialogFragment().updateMicList();
                    }
                } else if (talkUserList.getTalk_user_count() > 0 && room_state_info.getRoom_type().equalsIgnoreCase(RoomActivity.ROOM_TYPE_LIVE)) {
                    ((PullActivity) this).preMicReConnect(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TalkUserList getMicList() {
        return talkUserList;
    }

    /**
     * A null list is ignored, so the last list stays. Otherwise the new list replaces the stored
     * one and is pushed to the mic list view and, on a push screen, to the resumed connect dialog.
     */
    public void setMicList(TalkUserList talkUserList) {
        if (talkUserList != null) {
            Log.e("setMicList", "talk user:" + talkUserList.getTalk_user_count());
            Log.e("setMicList", "want_talk user:" + talkUserList.getWant_talk_user_count());
            this.talkUserList = talkUserList;
            initOnMicList();
        }
    }

    private void initOnMicList() {
        if (talkUserList != null) {
            // The mic list view is updated only while the fragment is attached.
            if (roomFragment != null && roomFragment.isAdded()) {
                roomFragment.getRoomMicList().updateMicList(talkUserList);
            }
        }

        try {
            if (this instanceof PushActivity && ((PushActivity) this).getmConnectDialogFragment() != null && ((PushActivity) this).getmConnectDialogFragment().isResumed()) {
                ((PushActivity) this).getmConnectDialogFragment().updateMicList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean showInviteView(String userID) {
        return false;
    }

    @Override
    public void cancelInviteView(String userID) {

    }

    @Override
    public void cancelMemberView(String userID) {

    }

    @Override
    public void memberJoin(String usernName, String groupName) {

    }

    @Override
    public void stopStreamSucc() {

    }

    @Override
    public void startRecordCallback(boolean record) {

    }

    @Override
    public void stopRecordCallback(boolean success, List<String> filePaths) {

    }

    @Override
    public void hideInviteDialog() {
    }

    @Override
    public void hostLeave(String id, String name) {
    }

    @Override
    public void hostBack(String id, String name) {
    }

    public void showUserIn(String avatar, int level, String nick_name, Vip_data vip_data, Ward_data ward_data) {
        // getContext() is null while the fragment is detached, so these calls are skipped then.
        if (roomFragment != null && roomFragment.getContext() != null) {
            roomFragment.showUserIn(avatar, level, nick_name, vip_data, ward_data);
        }
    }

    public void showGiftView(long uid, String nick_name) {
        if (roomFragment != null && roomFragment.getContext() != null) {
            roomFragment.showGiftView(uid, nick_name);
        }
    }

    public void toggleGiftView() {
        if (roomFragment != null && roomFragment.getContext() != null) {
            roomFragment.toggleGiftView();
        }
    }

    public void hideGiftView() {
        if (roomFragment != null && roomFragment.getContext() != null) {
            roomFragment.hideGiftPickerView();
        }
    }

    @Override
    public void refreshThumbUp(int count) {
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.refreshThumbUp(count);
        }
    }

    /**
     * Flips the visibility of the message fragment that initRoomMesageFragment adds hidden.
     */
    public void toggleRoomMessageView() {
        if (roomMessageFragment != null) {
            if (roomMessageFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(roomMessageFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().show(roomMessageFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Returns true only when it hid a visible message view.
     */
    public boolean hideRoomMessageView() {
        if (roomMessageFragment != null && roomMessageFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(roomMessageFragment).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    public RoomFragment getRoomFragment() {
        if (roomFragment != null) {
            return roomFragment;
        }
        return null;
    }

    public void delayEndLive(int seconds) {
        // Only a PullActivity forwards the delay.
        if (this instanceof PullActivity && roomFragment != null && roomFragment.isAdded()) {
            roomFragment.delayEndLive(seconds);
        }
    }

    @Override
    public String getCreateIn() {
        return CreateInType.ROOM.getValue();
    }

    @Override
    public String getCreateInAction() {
        return getRoomStateType().getValue();
    }

    @Override
    public int getCreateInID() {
        // Narrowing cast: ids above Integer.MAX_VALUE wrap, so 2147483648 becomes -2147483648.
        return (int) room_id;
    }

    public void setUnReadNum(int num) {
        if (roomFragment != null) {
            roomFragment.setUnReadNum(num);
        }
    }

    public void onClickMic() {

    }

    /**
     * Fetches the talk-user list for the given room and stores it through setMicList. The list is
     * read from the reply's data field, and only when showErrorCode returns false.
     */
    public void getMicList(long room_id) {
        String url = "https://api.roomchat.example/room/talk-user-list?p=android&v=%d&c=%s&token=%s&id=%d";
        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(RoomActivity.this, response) && response.get("data") != null) {
                        TalkUserList talkUserList = JSON.parseObject(response.getString("data"), TalkUserList.class);
                        if (talkUserList != null) {
                            setMicList(talkUserList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(RoomActivity.this, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    public void voiceStart() {
        // Recognition options are rebuilt from the default shared preferences on every start, so
        // preference changes apply from the next press.
        SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, Object> params = apiParams.fetch(preferences);
        myRecognizer.start(params);
    }

    private void voiceViewStart() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.setChronometerVisibility(View.GONE);
        voiceSendingView.showRecording();
    }

    public void voiceStop() {
        myRecognizer.stop();
    }

    /**
     * Stopping only hides the view; changeStatus stops the recognizer itself.
     */
    private void voiceViewStop() {
        voiceViewCancel();
    }

    private void voiceCancel() {
        myRecognizer.cancel();
    }

    /**
     * Releases the view, hides it and clears the cancel highlight set by selectedBG.
     */
    private void voiceViewCancel() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        voiceSendingView.setSelected(false);
    }

    public void selectedBG(boolean selected) {
        voiceSendingView.setSelected(selected);
    }

    protected CommonRecogParams getApiParams() {
        // Overridable factory; the base version uses online recognition parameters.
        CommonRecogParams apiParams = new OnlineRecogParams(this);
        return apiParams;
    }

    /**
     * Handles recognizer status messages. For what 6 with arg2 1, msg.obj is sent as voice text
     * through the input dialog. That case then falls through to cases 2 to 5, which store what in
     * status. Any other what leaves status unchanged.
     */
    protected void handleMsg(Message msg) {
        switch (msg.what) { // 处理MessageStatusRecogListener中的状态回调
            case 6:
                if (msg.arg2 == 1) {
                    Log.e(TAG, "handleMsg: " + msg.obj.toString());
                    mInputTextMsgDialog.doSendVoiceText(msg.obj.toString());
                }
            case 2:
            case 3:
            case 4:
            case 5:
                status = msg.what;
                break;
        }
    }

    public class DestroySelfReceiver extends BroadcastReceiver {
        public static final String DESTROY_SELF = "destroySelf";
        public static final String ACTION = "DestroySelfReceiver.ACTION";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false, so the screen stays open.
            boolean destroySelf = intent.getBooleanExtra(DESTROY_SELF, false);

            if (destroySelf) {
                finish();
            }
        }
    }

    /**********房间布局相关**********/

    protected void setRoomBackground() {
        // With no background URL, the bundled end background is used. Otherwise the image is
        // loaded as the cover, with a fallback to the bundled one on failure. Start and cancel
        // events do nothing.
        if (room_state_info == null || (room_state_info.getRoom_background() == null || room_state_info.getRoom_background().isEmpty())) {
            showLoadingCover(getResources().getDrawable(R.drawable.zhibojian_end_bg));
        } else {
            try {
                String room_cover = room_state_info.getRoom_background();
                OtherUtils.loadImage(this, OtherUtils.getFileUrl(room_cover), null, new LoadImgListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        RoomActivity.this.showLoadingCover(RoomActivity.this.getResources().getDrawable(R.drawable.zhibojian_end_bg));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A null bitmap leaves the current cover in place.
                        if (loadedImage != null) {
                            RoomActivity.this.showLoadingCover(new BitmapDrawable(loadedImage));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadingfinish() {
        // Marks the video as loaded only while a loading view is visible, and clears the cover
        // image. The loading views go away only if the room was also entered. These views are
        // never assigned in this class, so a subclass must set them before any loading method
        // runs.
        if (imageView_loading.getVisibility() == View.VISIBLE || linearLayout_loading.getVisibility() == View.VISIBLE) {
            loaded_video = true;
            linearLayout_loading.setBackgroundDrawable(null);
            if (loaded_video && entered_room) {
                if (animationDrawable_loading != null)
                    animationDrawable_loading.stop();
                imageView_loading.setVisibility(View.GONE);
                textView_loading.setVisibility(View.GONE);
                linearLayout_loading.setVisibility(View.GONE);
            }
        }
    }

    public void onLoginDone() {
        // A push screen in a live room counts its video as loaded here, so entering the room alone
        // can close the cover.
        if (this instanceof PushActivity && room_state_info.getRoom_type().equalsIgnoreCase(RoomActivity.ROOM_TYPE_LIVE)) {
            loaded_video = true;
        }

        // entered_room is set only while the spinner is visible; if the spinner was already
        // hidden, the flag stays false.
        if (imageView_loading.getVisibility() == View.VISIBLE) {
            entered_room = true;
            if (loaded_video && entered_room) {
                if (animationDrawable_loading != null)
                    animationDrawable_loading.stop();
                imageView_loading.setVisibility(View.GONE);
                textView_loading.setVisibility(View.GONE);
                linearLayout_loading.setVisibility(View.GONE);
            }
        }
    }

    public void showLoadingCover(Drawable image) {
        // Shows the cover only while either flag is still false. A null image keeps the current
        // background.
        if (!loaded_video || !entered_room) {
            linearLayout_loading.setVisibility(View.VISIBLE);
            if (image != null) {
                linearLayout_loading.setBackgroundDrawable(image);
            }
        }
    }

    public void showLoading() {
        linearLayout_loading.setVisibility(View.VISIBLE);
        imageView_loading.setVisibility(View.VISIBLE);
        // The animation may be null, in which case the spinner view still shows.
        if (animationDrawable_loading != null)
            animationDrawable_loading.start();
    }

    public void hideLoading() {
        // Hides the spinner and text but keeps the cover layout. hideAllLoading does the reverse,
        // hiding the layout and leaving the spinner view's visibility as it is.
        if (imageView_loading.getVisibility() == View.VISIBLE) {
            if (animationDrawable_loading != null)
                animationDrawable_loading.stop();
            imageView_loading.setVisibility(View.GONE);
            textView_loading.setVisibility(View.GONE);
        }
    }

    public void hideAllLoading() {
        linearLayout_loading.setVisibility(View.GONE);
        if (animationDrawable_loading != null) {
            animationDrawable_loading.stop();
        }
    }

}
