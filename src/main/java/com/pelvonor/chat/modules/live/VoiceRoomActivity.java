/*
 * Runs a voice chat room screen on top of RoomActivity. onCreate reads the room id and room state
 * from the launching intent, builds the link-mic manager and the loading views, then
 * startPullStream picks one of three paths: enter as the room owner, show the finished-room view,
 * or enter as a listener. Mic state changes go to a single registered MicEnableCallBack, while
 * seat lists and user popups go to the VoiceRoomFragment's seat and top views. Leaving the room
 * goes through onClose, which calls startExitRoom and then the live helper's exit, and successful
 * QQ or WeChat shares are reported to the server.
 */
package com.pelvonor.chat.modules.live;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.fragment.VoiceRoomFragment;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.EndLiveEntity;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.thridparty.wx.WXShareListener;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

public class VoiceRoomActivity extends RoomActivity implements QQLoginHelper.QQShareListener, WXShareListener {


    /**
     * Lets one listener mirror the mic enabled and checked states; each call to
     * setMicEnableCallBack replaces the previous listener.
     */
    public interface MicEnableCallBack {
        void onMicEnabled(boolean enabled);

        void onMicChecked(boolean isChecked);
    }

    private MicEnableCallBack micEnableCallBack;

    public void setMicEnableCallBack(MicEnableCallBack callBack) {
        micEnableCallBack = callBack;
    }

    /**
     * When no callback is registered these forwarders do nothing, so events sent before
     * registration are dropped, not queued.
     */
    public void onMicEnabled(boolean enabled) {
        if (micEnableCallBack != null) micEnableCallBack.onMicEnabled(enabled);
    }

    public void onMicChecked(boolean isChecked) {
        if (micEnableCallBack != null) micEnableCallBack.onMicChecked(isChecked);
    }

    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    public static String TAG = VoiceRoomActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult checks before closing the online-users dialog.
     */
    public static final int INTNET_ONLINE_BACK_REQUIRE_CODE = 300;

    /**
     * Assigned to the superclass field in onCreate before super.onCreate runs.
     */
    private static final String[] permissionManifest = {
            "android.permission.WAKE_LOCK",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"
    };

    public boolean userMicToggle = true;

    /**
     * Looks up the current user's seat in the last list stored by setMicList and goes up on that
     * seat with its mute flag. It does nothing until a list has arrived, and it handles every seat
     * that carries the user's uid.
     */
    public void doUpMemberVideo() {
        if (talkUserList != null) {
            List<TalkUserList.SeatData> list = talkUserList.getSeat_list_data();
            for (TalkUserList.SeatData value : list) {
                if (value.getUid() == PreferenceManager.getInstance().getUserId()) {
                    int seat = value.getSeat();
                    doUpMemberVideo(seat, value.getMute());
                }
            }
        }
    }

    /**
     * A mute value of 0 opens the mic, so upMemberVideo(true) is called; any other value goes up
     * muted. The live helper is only called outside ROOM_TALK, so a repeat call while already
     * talking only refreshes the seat view.
     */
    public void doUpMemberVideo(int seat, int mute) {

        if (getRoomFragment() != null && getRoomFragment().isAdded()) {
            ((VoiceRoomFragment) (getRoomFragment())).getVoiceRoomSeatView().setMuteMic(seat);
        }
        if (getRoomStateType() != RoomStateType.ROOM_TALK) {
            userMicToggle = true;
            if (getLiveHelper() != null) {
                getLiveHelper().upMemberVideo(mute == 0);
            }
        }
    }

    /**
     * The mic is closed before leaving the stream, and only in ROOM_TALK. The mic callbacks are
     * cleared in every state, so the UI always ends with the mic off.
     */
    public void downMemberVideo() {
        if (getRoomStateType() == RoomStateType.ROOM_TALK) {
            if (getLiveHelper() != null) {
                getLiveHelper().toggleMic(false);
                getLiveHelper().downMemberVideo();
            }
        }
        onMicEnabled(false);
        onMicChecked(false);
    }

    @Override
    public void setMicList(TalkUserList talkUserList) {
        // A null list is ignored, so doUpMemberVideo keeps working from the previous list.
        if (talkUserList != null) {
            Log.e("setMicList", "talk user:" + talkUserList.getTalk_user_count());
            Log.e("setMicList", "want_talk user:" + talkUserList.getWant_talk_user_count());
            this.talkUserList = talkUserList;
            if (roomFragment != null) {
                ((VoiceRoomFragment) roomFragment).getVoiceRoomSeatView().updateMicList(talkUserList);
            }
        }
    }

    private boolean mIsActivityPaused = true;
    boolean bChangeToVideoPull = false;

    /**
     * Re-enters the current room as a non-owner, which is the false argument.
     */
    private void doRepull() {
        mLiveHelper.startEnterRoom(false, "" + room_id);
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        super.enterRoomComplete(id_status, succ);
        hideLoading();
        // If the activity was opened with ROOM_UP_MIC, the user goes up on ROOM_SEAT once entry
        // completes, defaulting to seat 0. The seat is read from the intent field that onCreate
        // sets.
        if (null != getIntent() && getIntent().getBooleanExtra("ROOM_UP_MIC", false)) {
            int seat = intent.getIntExtra("ROOM_SEAT", 0);
            linkMicManager.setSeat(seat);
            getLiveHelper().upMemberVideo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent for the same ROOM_USER_ID is ignored, and a missing extra counts as 0 on both
        // sides. A different id resets the state to unknown, stores the new intent and closes the
        // current room.
        if (this.intent.getLongExtra("ROOM_USER_ID", 0) != intent.getLongExtra("ROOM_USER_ID", 0)) {
            setRoomStateType(RoomStateType.STATE_UNKNOWN);
            this.intent = intent;
            onClose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This field, room_id and room_state_info are all set before super.onCreate runs.
        super.permissionManifest = permissionManifest;
        intent = getIntent();
        room_id = getIntent().getLongExtra("ROOM_USER_ID", 0);
        // With no ROOM_USER_ID extra the id is 0, so the user opens their own room.
        if (room_id == 0) {
            room_id = PreferenceManager.getInstance().getUserId();
        }
        room_state_info = (RoomStateInfo) getIntent().getSerializableExtra("ROOM_STATE");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_sending);
        linkMicManager = new LinkMicManager(this, room_id);

        linearLayout_loading = (LinearLayout) findViewById(R.id.list);
        imageView_loading = (ImageView) findViewById(R.id.imageView_mic);
        textView_loading = (TextView) findViewById(R.id.textView_my_award);
        // The loading image's drawable must be an AnimationDrawable, otherwise this cast throws.
        animationDrawable_loading = (AnimationDrawable) imageView_loading.getDrawable();

        qqLoginHelper.setQqShareListener(this);
        // Pads the content by the status bar height so it sits below the status bar.
        findViewById(R.id.contentPanel).setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);

        startPullStream();
    }

    public void startPullStream() {
        Log.e(TAG, "startPullStream");
        initLoadingBG();
        // On the owner path the state becomes ROOM_VOICE and the mic is shown as enabled and
        // checked before entering as host. Every other path needs room_state_info to be non-null.
        // A room whose chat type is "live_end" only joins the group and shows the finish view.
        if (room_id == PreferenceManager.getInstance().getUserId() || room_id == 0) {
            state = RoomStateType.ROOM_VOICE;
            onMicEnabled(true);
            onMicChecked(true);
            mLiveHelper.startEnterRoom(true, PreferenceManager.getInstance().getUserId() + "");
        } else {
            if (room_state_info.getRoom_chat_type().equalsIgnoreCase("live_end")) {
                mLiveHelper.joinRoomGroup("" + room_id);
                showFinish(null, false);
            } else {
                mLiveHelper.startEnterRoom(false, room_id + "");
            }
        }
    }


    /**
     * Picks the reconnect path from the room server: "qq" re-enters the room, and any other server
     * only rejoins the group. It then cancels a pending delayed end-live and removes the finish
     * view if the fragment is attached.
     */
    public void rePullStream() {
        Log.e(TAG, "rePullStream");
        showLoading();
        if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            mLiveHelper.startEnterRoom(false, "" + room_id);
        } else {
            mLiveHelper.joinRoomGroup("" + room_id);
        }
        if (getRoomFragment() != null && getRoomFragment().isAdded()) {
            getRoomFragment().clearDelayEndLive();
        }
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.removeFinish();
        }
    }

    private void initLoadingBG() {
        showLoading();
        showLoadingCover(getResources().getDrawable(R.drawable.moren));
        setRoomBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The paused flag is set only for rooms whose server is not "qq".
        if (room_state_info != null && !room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            mIsActivityPaused = true;
        }
    }

    public interface ExitCallBack {
        void onExitSuccess();

        void onExitFail();
    }

    /**
     * Sets the flag marking this exit as a switch to video pulling, then exits the room; the
     * callback receives the exit result.
     */
    public void doChangeToVideoPull(final ExitCallBack callBack) {
        bChangeToVideoPull = true;
        mLiveHelper.startExitRoom(true, callBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The message fragment gets the back press first, then the room fragment, and the room
        // closes only if neither one consumes it.
        if (roomFragment == null) {
            super.onBackPressed();
        } else {
            if (roomMessageFragment != null && roomMessageFragment.onBackPressed()) {
                return;
            }
            if (roomFragment != null && roomFragment.onBackPressed()) {
                return;
            }
            onClose();
        }
    }

    @Override
    public void onClose() {
        onClose(null);
    }

    /**
     * When the user is the owner, the room fragment's onBackPressed can stop the close by
     * returning true. Otherwise both branches run startExitRoom first and then the live helper's
     * exit, passing the callback, which may be null.
     */
    public void onClose(ExitCallBack exitCallBack) {
        if (room_id == PreferenceManager.getInstance().getUserId()) {
            if (roomFragment != null && roomFragment.onBackPressed()) {
                return;
            } else {
                startExitRoom();
                mLiveHelper.startExitRoom(true, exitCallBack);
                return;
            }
        } else {
            startExitRoom();
            mLiveHelper.startExitRoom(true, exitCallBack);
        }
    }

    @Override
    public void showFinish(ArrayList<EndLiveEntity.LiveItem> endLiveEntityArrayList, boolean needExitLive) {
        super.showFinish(endLiveEntityArrayList, needExitLive);
        mLiveHelper.startExitRoom(false);
        needPullStream = false;
        hideLoading();
        setRoomBackground();
        if (room_state_info != null && roomFragment != null && roomFragment.isAdded()) {
            roomFragment.showfinish(room_state_info, endLiveEntityArrayList, needExitLive);
        }
    }

    @Override
    public void shareQQSuccess(String type) {
        reportShareInfo(type);
    }

    @Override
    public void shareWXSuccess() {
        reportShareInfo(ShareHelper.type);
    }


    /**
     * Builds a GET URL with the version code, channel, user token, room id and share type. A
     * response goes to showErrorCode and a failure to showVolleyError.
     */
    private void reportShareInfo(String type) {

        String url = String.format("https://chat.example/room/shared?p=android&v=%d&c=%s&token=%s&id=%d&type=%s",
                MyApplication.VERSION_CODE,
                MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken(),
                room_id, type
        );
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MySingleton.showErrorCode(VoiceRoomActivity.this, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(VoiceRoomActivity.this, error);
            }
        });
        // 5000 ms timeout, 3 retries and a backoff multiplier of 1.0, so every attempt keeps the 5
        // s timeout, for up to 4 attempts in all.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void closeVoiceRoomActivity() {
        super.closeVoiceRoomActivity();
        onClose();
    }

    @Override
    public void onClickMic() {
        super.onClickMic();
        linkMicManager.doRequestMic(room_id, PreferenceManager.getInstance().getUserId());
    }

    @Override
    protected void initRoomFragment() {
        // The fragment is created once and reused, and nothing happens while the activity is
        // finishing. Until the fragment is added, each call commits a replace and posts itself
        // again after 200 ms. Once the fragment is added it is initialised, given the danmaku
        // view, and for a non-owner in a "live_end" room the finish view is shown.
        if (roomFragment == null) {
            roomFragment = new VoiceRoomFragment();
        }
        if (isFinishing()) {
            return;
        }
        if (!roomFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, roomFragment, "room_fragment").addToBackStack("room_fragment").commitAllowingStateLoss();
            // Retry once the fragment transaction has been applied
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRoomFragment();
                }
            }, 200);
        } else {
            roomFragment.init();
            roomFragment.setDanmakuView((DanmakuView) findViewById(R.id.swipe_content));
            if (room_id != PreferenceManager.getInstance().getUserId() && room_state_info.getRoom_type().equalsIgnoreCase("live_end")) {
                showFinish(null, false);
            }
        }
    }

    /**
     * The userId is not used; this closes the room with a callback that does nothing on success or
     * failure.
     */
    public void anchorStartLive(long userId) {
        onClose(new ExitCallBack() {
            @Override
            public void onExitSuccess() {

            }

            @Override
            public void onExitFail() {

            }
        });
    }

    @Override
    public void showUserInfoPopWindow(long uid, String content) {
        if (roomFragment != null && roomFragment.isAdded()) {
            ((VoiceRoomFragment) roomFragment).getVoiceRoomSeatView().showUserInfoPopWindow(String.valueOf(uid), content, null, null);
        }
    }


    @Override
    public void refreshUserList(int livePersionCount, String content) {
        if (roomFragment != null) {
            ((VoiceRoomFragment) roomFragment).getVoiceRoomTopView().refreshUserList(livePersionCount, content);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The online dialog is closed for this request code whatever the result code.
        if (requestCode == INTNET_ONLINE_BACK_REQUIRE_CODE) {
            ((VoiceRoomFragment) roomFragment).getVoiceRoomTopView().closeRoomVoiceOnlineDialog();
        }
    }
}
