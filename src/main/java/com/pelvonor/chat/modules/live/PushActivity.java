/*
 * Runs the broadcaster side of a live room. Before going live it shows a setup layer where the
 * user picks a cover image, chooses at most one share target, and opens the beauty or camera
 * controls. After that it starts, restarts and ends the broadcast through the app server. The
 * static start methods first enter the user's own room through startEnterRoom, ending a
 * speed-dating session first when one is active, and then launch this activity or a voice room
 * with the returned RoomStateInfo. Server replies are turned into Messages on MyHandler, so view
 * changes run on the handler's thread. Camera state lives in flags that pauseCamera arms and
 * resumeCamera consumes.
 */
package com.pelvonor.chat.modules.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brivivo.demo.wutasdk.WTBeauty;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.ShareInfo;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment2;
import com.pelvonor.chat.modules.chatroom.fragment.ConnectDialogFragment;
import com.pelvonor.chat.modules.chatroom.fragment.RoomKeeperFragment;
import com.pelvonor.chat.modules.chatroom.helper.ResourceHelper;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.EndLiveEntity;
import com.pelvonor.chat.modules.chatroom.widget.RoomCloseDialog;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.task.UploadFileTask;
import com.pelvonor.chat.task.UploadTaskManager;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the setup-layer buttons all route through onClick.
 * Implements BeautyDialogFragment2.SeekBarCallback so that the non-WTBeauty beauty panel can
 * report slider changes back through onProgressChanged.
 */
public class PushActivity extends RoomActivity implements View.OnClickListener, BeautyDialogFragment2.SeekBarCallback {

    public static final String TAG = PushActivity.class.getSimpleName();

    /**
     * Permissions needed for pushing. onCreate assigns this array to the superclass field.
     * checkPushPermissions checks it with request code 2, and resumeCamera checks it with request
     * code 1.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    // request code 2: push permissions
    static public boolean checkPushPermissions(BaseActivity context) {
        return context.permissionCheck(permissionManifest, 2);
    }

    /**
     * Same array and request code as the BaseActivity overload, for callers typed as MainActivity.
     * It returns whatever permissionCheck reports.
     */
    static public boolean checkPushPermissions(MainActivity context) {
        return context.permissionCheck(permissionManifest, 2);
    }

    /**
     * Convenience overload that passes a null room type down to the three-argument start.
     */
    public static void start(final Activity context, final boolean enter) {
        start(context, enter, null);
    }

    /**
     * When MyApplication.SpeedDatingState is non-zero, the dating session is ended first. The room
     * is then entered only from endDatingSuccess, the one callback overridden here.
     */
    public static void start(final Activity context, final boolean enter, final String room_type) {
        if (MyApplication.SpeedDatingState == 0) {
            localStart(context, enter, room_type);
        } else {
            SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                @Override
                public void endDatingSuccess() {
                    localStart(context, enter, room_type);
                }
            });
        }
    }

    /**
     * Refuses with a long toast when wtEnabled is set and the system is below API 19 (KitKat).
     * Otherwise it enters the room whose id is the current user's id. With enter true the result
     * opens VoiceRoomActivity; with enter false it opens PushActivity.
     */
    protected static void localStart(final Activity context, final boolean enter, final String room_type) {
        if (MyApplication.wtEnabled && Build.VERSION.SDK_INT < 19) {
            ToastUtils.getInstance().showToast(context, "Android系统版本过低，不支持该功能", Toast.LENGTH_LONG);
        } else {
            startEnterRoom(context, PreferenceManager.getInstance().getUserId(), null, room_type, new EnterRoomCallback() {
                @Override
                public void onEnterSuc(RoomStateInfo roomStateInfo) {
                    Intent intent = new Intent();
                    // The room activity currently registered with the application is closed when
                    // it is the other kind. A PullActivity is closed before a voice room opens,
                    // and a VoiceRoomActivity is closed before this push room opens.
                    Activity activity = MyApplication.getInstance().getRoomActivityStance();
                    intent.putExtra("ROOM_STATE", roomStateInfo);
                    if (enter) {
                        intent.setClass(context, VoiceRoomActivity.class);
                        if (activity != null) {
                            if (activity instanceof PullActivity) {
                                ((PullActivity) activity).onClose();
                            }
                        }
                    } else {
                        intent.setClass(context, PushActivity.class);
                        if (activity != null) {
                            if (activity instanceof VoiceRoomActivity) {
                                ((VoiceRoomActivity) activity).onClose();
                            }
                        }
                    }
                    // FLAG_ACTIVITY_SINGLE_TOP makes Android deliver the intent to an existing
                    // instance at the top of the task instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }

                @Override
                public void onEnterError(JSONObject response) {
                }
            });
        }
    }


    /**
     * Variant that carries a local cover path as ROOM_COVER; onCreate turns it into a file URI.
     * Unlike localStart, it has no speed-dating step and no API-level check.
     */
    public static void start(final Context context, final String path) {
        startEnterRoom(context, PreferenceManager.getInstance().getUserId(), new EnterRoomCallback() {
            @Override
            public void onEnterSuc(RoomStateInfo roomStateInfo) {
                Intent intent = new Intent();
                intent.putExtra("ROOM_COVER", path);
                intent.putExtra("ROOM_STATE", roomStateInfo);
                intent.setClass(context, PushActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }

            @Override
            public void onEnterError(JSONObject response) {

            }
        });

    }

    private LinearLayout mRg_share;

    private ImageView mIv_qq;
    private ImageView mIv_qqzone;

    private ImageView mIv_wechat;

    private ImageView mIv_moments;


    private RelativeLayout relativeLayout_create_room;
    private RelativeLayout relativeLayout_avatar;

    private ImageView imageView_avatar;
    private CircleImageView imageView_avatar2;

    private TextView textView_nickname;
    private TextView textView_change;
    private TextView textView_back_hall_big;

    private ImageView iv_vip_level;
    private TextView textView_time;
    private TextView textView_count;
    private TextView textView_income;

    private ImageButton imageButton_close;
    private ImageButton imageButton_camera;
    private ImageButton imageButton_beauty;

    private Button button_start;

    /**
     * Share-target flags. Selecting any target calls clearImage first, so at most one flag is true
     * at a time. Moments starts selected, so a fresh setup screen shares there unless the user
     * deselects it.
     */
    private boolean isQQSelect = false;
    private boolean isQQZoneSelect = false;
    private boolean isWechatSelect = false;
    private boolean isMomentsSelect = true;
    /**
     * Set when onStartLive hands off to a share. onResume clears it and calls createRoom, so going
     * live waits until the user comes back from the share screen.
     */
    private boolean mShareNotPublish = false;

    /**
     * Message.what codes handled by MyHandler. Server and download callbacks post these codes
     * instead of touching views themselves.
     */
    public static final int MESSAGE_WHAT_START_PUSH = 100;
    public static final int MESSAGE_WHAT_SHOW_FINISH = 101;
    private static final int MESSAGE_WHAT_SAVE_ROOM_COVER = 102;
    private static final int MESSAGE_DELAY_CLOSE_EFFECT = 103;
    private static final int MESSAGE_WHAT_RESTART_PUSH = 104;
    private static final int MESSAGE_WHAT_SET_VIDEO_EFFECT = 105;

    private ConnectDialogFragment mConnectDialogFragment;
    private RoomKeeperFragment mRoomKeeperFragment;
    private DialogFragment mBeautyDialogFragment;
    private WTBeauty mWTBeauty;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the activity, which
     * is the main thread for an Android activity.
     */
    private Handler handler = new MyHandler();

    /**
     * Inner (non-static) class, so its cases read and write the activity's fields and call its
     * methods directly.
     */
    class MyHandler extends Handler {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted 200 ms after start-live succeeds on a first start. It hides the setup
                // layer, marks the room live, and builds the room and message fragments.
                case MESSAGE_WHAT_START_PUSH:
                    relativeLayout_create_room.setVisibility(View.GONE);
                    state = RoomStateType.ROOM_LIVE;
                    initRoomFragment();
                    initRoomMesageFragment();
                    break;
                // A Message holds only two int args, so the broadcast length travels boxed in obj.
                // endRoom fills in these three values from the end-live reply.
                case MESSAGE_WHAT_SHOW_FINISH:
                    int in_money = msg.arg1;
                    int view_count = msg.arg2;
                    int length = (Integer) msg.obj;
                    showFinishDialog(in_money, view_count, length);
                    break;
                // Stores the cover on the room state, then saves it to the profile using the file
                // name that UploadFileTask derives from it.
                case MESSAGE_WHAT_SAVE_ROOM_COVER:
                    String room_cover = (String) msg.obj;
                    room_state_info.setRoom_cover(room_cover);
                    saveData(UploadFileTask.getFileName(room_cover));
                    break;
                // Clears the sticker by passing an empty name, then has the beauty panel restore
                // its effect. mWTBeauty exists only when wtEnabled, and that same branch of
                // onCreate creates a BeautyDialogFragment, so the cast matches once the guard
                // passes.
                case MESSAGE_DELAY_CLOSE_EFFECT:
                    if (mWTBeauty != null && mWTBeauty.getBeautyCallback() != null) {
                        mWTBeauty.getBeautyCallback().onStickerChanged("");
                        if (getBeautyDialogFragment() != null) {
                            ((BeautyDialogFragment) getBeautyDialogFragment()).recoverEffect();
                        }
                    }
                    break;
                case MESSAGE_WHAT_RESTART_PUSH:
                    restartLive();
                    break;
                // Cancels any pending clear so that each new sticker gets the full duration. For
                // example, a sticker set at 0 s would clear at 8 s; if another arrives at 5 s, the
                // first clear is removed and the clear happens at 13 s.
                case MESSAGE_WHAT_SET_VIDEO_EFFECT: {
                    int gid = msg.arg1;
                    String name = ResourceHelper.getInstance().getEffectName(gid);
                    handler.removeMessages(MESSAGE_DELAY_CLOSE_EFFECT);
                    if (mWTBeauty.getBeautyCallback() != null)
                        mWTBeauty.getBeautyCallback().onStickerChanged(gid, name);
                    handler.sendEmptyMessageDelayed(MESSAGE_DELAY_CLOSE_EFFECT, VIDEO_EFFECT_TIME_DURATION);
                    break;
                }
            }
        }
    }

    /**
     * End-of-live summary popup. showFinishDialog builds it lazily, and every dismiss path sets it
     * back to null, so the next summary inflates a fresh view.
     */
    private PopupWindow popupWindow = null;
    private boolean need_resume_tx_camera = false;
    /**
     * Copied once when the activity is constructed, so later changes to MyApplication.wtEnabled do
     * not switch engines for this instance.
     */
    private boolean wtEnabled = MyApplication.wtEnabled;
    /**
     * Starts true so that the first resumeCamera resumes WTBeauty without needing an earlier
     * pauseCamera.
     */
    private boolean need_resume_wt = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate runs, so this activity's permission list is already in place
        // for anything the superclass does there.
        super.permissionManifest = permissionManifest;

        // The push room uses the current user's id as its room id, the same id that localStart
        // entered with.
        room_id = PreferenceManager.getInstance().getUserId();
        // Must be supplied by the launching intent: the cover checks below call methods on
        // room_state_info without a null check.
        room_state_info = (RoomStateInfo) getIntent().getSerializableExtra("ROOM_STATE");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customview_lock_account_view);

        mRg_share = findViewById(R.id.rightArrow);

        mIv_qq = findViewById(R.id.iv_rank_avatar);
        mIv_qqzone = findViewById(R.id.iv_rank_level);
        mIv_wechat = findViewById(R.id.jifenText);
        mIv_moments = findViewById(R.id.iv_more);
        mIv_moments.setOnClickListener(this);
        mIv_wechat.setOnClickListener(this);
        mIv_qqzone.setOnClickListener(this);
        mIv_qq.setOnClickListener(this);

        linearLayout_loading = findViewById(R.id.list);
        imageView_loading = findViewById(R.id.imageView_mic);
        textView_loading = findViewById(R.id.textView_my_award);

        // The loading image in the layout must hold an AnimationDrawable; any other drawable type
        // makes this cast throw ClassCastException.
        animationDrawable_loading = (AnimationDrawable) imageView_loading.getDrawable();


        relativeLayout_create_room = findViewById(R.id.relative_invite);
        relativeLayout_avatar = findViewById(R.id.relative_first);
        imageView_avatar = findViewById(R.id.imageView_avatar_second);
        textView_change = findViewById(R.id.textView_coin_encourage);

        button_start = findViewById(R.id.cancel);

        button_start.setOnClickListener(new NoDoubleClickListener(5000) {
            @Override
            public void onNoDoubleClick(View v) {
                onStartLive();
            }
        });
        relativeLayout_avatar.setOnClickListener(this);

        imageButton_close = findViewById(R.id.imageButton_gift);
        imageButton_camera = findViewById(R.id.imageButton_close);
        imageButton_beauty = findViewById(R.id.imageButton_chat);

        imageButton_close.setOnClickListener(this);
        imageButton_camera.setOnClickListener(this);
        imageButton_beauty.setOnClickListener(this);


        if (getIntent().getStringExtra("ROOM_COVER") != null) {
            room_state_info.setRoom_cover("file://" + getIntent().getStringExtra("ROOM_COVER"));
        }

        // A blank or missing cover leaves the placeholder and keeps the change label hidden.
        // onStartLive uses the same test to refuse going live without a cover.
        if (room_state_info.getRoom_cover() != null && !room_state_info.getRoom_cover().trim().isEmpty()) {
            OtherUtils.displayImage(this, room_state_info.getRoom_cover(), imageView_avatar, R.drawable.image_default);
            textView_change.setVisibility(View.VISIBLE);
        }

        mConnectDialogFragment = new ConnectDialogFragment();
        mConnectDialogFragment.setActivity(this);
        mRoomKeeperFragment = new RoomKeeperFragment();

        linkMicManager = new LinkMicManager(this, room_id);

        mLiveHelper.startEnterRoom(true, "" + PreferenceManager.getInstance().getUserId());
        onLoginDone();
        // wtEnabled picks the beauty implementation: BeautyDialogFragment backed by a WTBeauty
        // engine, or BeautyDialogFragment2 without one. The camera methods below guard their
        // mWTBeauty calls with the same flag.
        if (wtEnabled) {
            mBeautyDialogFragment = new BeautyDialogFragment();
            mWTBeauty = new WTBeauty();
            mWTBeauty.initData(this);
        } else {
            mBeautyDialogFragment = new BeautyDialogFragment2();
        }

        // Both panels are padded by the status bar height so that their content starts below the
        // bar.
        findViewById(R.id.rl_visitor).setPadding(0, ScreenUtil.getStatusBarHeight(PushActivity.this),0,0);
        findViewById(R.id.contentPanel).setPadding(0, ScreenUtil.getStatusBarHeight(PushActivity.this),0,0);
    }

    public WTBeauty getWTBeauty() {
        return mWTBeauty;
    }

    /**
     * The camera restarts only while needResumeCamera is true, which endRoom clears. A go-live
     * deferred by a share is completed here, with createRoom(mSetCover) giving the same restart
     * choice as onStartLive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needResumeCamera) {
            resumeCamera();
        }
        if (mShareNotPublish) {
            mShareNotPublish = false;
            createRoom(mSetCover);
        }
    }

    /**
     * Pauses the camera only when OtherUtils.isAppOnForeground() returns false. Stopping behind
     * another screen while that check is true keeps the camera state as it is.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!OtherUtils.isAppOnForeground()) {
            pauseCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!bChangToVoice) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * In set-cover mode, back simply finishes. Otherwise the message fragment and then the room
     * fragment may consume back; if neither does, onClose offers the close dialog. When
     * roomFragment is null, the default back handling runs as well.
     */
    @Override
    public void onBackPressed() {
        if (mSetCover) {
            finish();
        } else {
            if (roomFragment == null) {
                super.onBackPressed();
            }
            if ((roomMessageFragment == null || !roomMessageFragment.onBackPressed())
                    && (roomFragment == null || !roomFragment.onBackPressed())) {
                onClose();
            }
        }
    }

    /**
     * A room fragment that consumes back suppresses the dialog. Otherwise RoomCloseDialog asks the
     * user how to leave.
     */
    @Override
    public void onClose() {
        if (roomFragment == null || !roomFragment.onBackPressed()) {
            RoomCloseDialog roomCloseDialog = new RoomCloseDialog(this);
            roomCloseDialog.show();
        }
    }

    /**
     * Ends the room with the out flag, calls startExitRoom(false) on the live helper, and closes
     * the activity.
     */
    public void onForceStop() {
        endRoom(true);
        mLiveHelper.startExitRoom(false);
        finish();
    }

    /**
     * Same server and helper calls as onForceStop, but the activity stays open so that the finish
     * summary can be shown over it.
     */
    public void onStopRoom() {
        endRoom(true);
        mLiveHelper.startExitRoom(false);
    }

    /**
     * bChangToVoice is set first so that onDestroy skips its own exit calls. The room ends without
     * the out flag, and start(this, true) then enters the voice room before this activity
     * finishes.
     */
    public void onChangeToVoice() {
        bChangToVoice = true;
        endRoom(false);
        mLiveHelper.startExitRoom(false);
        PushActivity.start(this, true);
        finish();
    }

    /**
     * Room exit runs here only when the activity is not switching to voice. When wtEnabled, the
     * engine is paused, recording is stopped on KitKat and above, and the engine is then
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!bChangToVoice) {
            mLiveHelper.startExitRoom(!bChangToVoice);
            startExitRoom();
        }
        if (wtEnabled) {
            mWTBeauty.onPause();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                mWTBeauty.stopRecordOne();
            mWTBeauty.onDestroy();
        }
    }

    /**
     * Location tracking starts only if permissionCheck reports the location permissions as already
     * granted. Going live needs a non-blank cover. With a share target selected, the share runs
     * first and onResume later calls createRoom. Without one, createRoom(true) takes the restart
     * path in set-cover mode and createRoom(false) performs a first start.
     */
    private void onStartLive() {
        // request code 3: location permissions
        if (permissionCheck(MyApplication.locHelper.permissionMustNeedManifest
                , 3)) {
            MyApplication.locHelper.start();
        }
        if (room_state_info.getRoom_cover() != null && !room_state_info.getRoom_cover().trim().isEmpty()) {
            if (isMomentsSelect || isQQSelect || isQQZoneSelect || isWechatSelect) {
                mShareNotPublish = true;
                share();
            } else {
                if (mSetCover) {
                    createRoom(true);
                } else {
                    createRoom(false);
                }
            }
        } else {
            ToastUtils.getInstance().showToast(this, getResources().getString(R.string.room_no_cover_warning));
        }
    }

    /**
     * View ids do not match the field names. imageButton_chat is the beauty button,
     * imageButton_close switches the camera, imageButton_gift closes, iv_more is moments, and
     * iv_rank_avatar, iv_rank_level and jifenText are mIv_qq, mIv_qqzone and mIv_wechat.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_chat:
                // The cover picker is hidden while the beauty panel is open; showRelativeAvatar
                // brings it back.
                showBeautyPanel();
                relativeLayout_avatar.setVisibility(View.INVISIBLE);
                break;
            case R.id.imageButton_close:
                switchCamera();
                break;
            case R.id.imageButton_gift:
                finish();
                break;
            // Tapping the selected target deselects it and leaves no target selected. Tapping
            // another target clears all four first, so the selection stays exclusive.
            case R.id.iv_more:
                if (isMomentsSelect) {
                    isMomentsSelect = false;
                    mIv_moments.setImageResource(R.drawable.zhibojian_kaishi_pengyouquanweidianzhong);
                } else {
                    clearImage();
                    mIv_moments.setImageResource(R.drawable.zhibojian_kaishi_pengyouquandianzhong);
                    isMomentsSelect = true;
                }
                break;
            case R.id.iv_rank_avatar:
                if (isQQSelect) {
                    mIv_qq.setImageResource(R.drawable.zhibojian_kaishi_qqweidianzhong);
                    isQQSelect = false;
                } else {
                    clearImage();
                    mIv_qq.setImageResource(R.drawable.zhibojian_kaishi_qqdianzhong);
                    isQQSelect = true;
                }
                break;
            case R.id.iv_rank_level:
                if (isQQZoneSelect) {
                    isQQZoneSelect = false;
                    mIv_qqzone.setImageResource(R.drawable.zhibojian_kaishi_qqkongjianweidianzhong);
                } else {
                    clearImage();
                    mIv_qqzone.setImageResource(R.drawable.zhibojian_kaishi_qqkongjiandianzhong);
                    isQQZoneSelect = true;
                }
                break;
            case R.id.jifenText:
                if (isWechatSelect) {
                    isWechatSelect = false;
                    mIv_wechat.setImageResource(R.drawable.zhibojian_kaishi_weixinweidianzhong);
                } else {
                    clearImage();
                    mIv_wechat.setImageResource(R.drawable.zhibojian_kaishi_weixindianzhong);
                    isWechatSelect = true;
                }
                break;
            // The camera is paused before the image picker opens; when the user returns, onResume
            // resumes it. An active speed-dating session is ended before picking.
            case R.id.relative_first:
                pauseCamera();
                if (MyApplication.SpeedDatingState == 0) {
                    pickAndCrop();
                } else {
                    SpeedDatingConstants.endDating(this, new SpeedDatingCallBack() {
                        @Override
                        public void endDatingSuccess() {
                            pickAndCrop();
                        }
                    });
                }
        }
    }

    /**
     * The crop result is delivered to onImageCropCompleteListener, which uploads it and saves it
     * as the room cover.
     */
    private void pickAndCrop() {
        AndroidImagePicker.getInstance().pickAndCrop(PushActivity.this, true, 1024, onImageCropCompleteListener);
    }

    /**
     * Resets all four share icons to their unselected drawables and clears every share flag.
     */
    private void clearImage() {
        mIv_qq.setImageResource(R.drawable.zhibojian_kaishi_qqweidianzhong);
        mIv_qqzone.setImageResource(R.drawable.zhibojian_kaishi_qqkongjianweidianzhong);
        mIv_wechat.setImageResource(R.drawable.zhibojian_kaishi_weixinweidianzhong);
        mIv_moments.setImageResource(R.drawable.zhibojian_kaishi_pengyouquanweidianzhong);
        isMomentsSelect = false;
        isQQSelect = false;
        isQQZoneSelect = false;
        isWechatSelect = false;
    }

    /**
     * Fetches share_info for the current user. The share goes to the first selected target,
     * checked in this order: mIv_qq, mIv_qqzone, mIv_wechat, moments. If the reply has no
     * share_info, nothing is shared.
     */
    private void share() {
        final long uid = PreferenceManager.getInstance().getUserId();
        final String appName = getResources().getString(R.string.app_name);
        String url = String.format("https://app-server.example/user/info?p=android&v=%d&c=%s&token=%s&infos=share_info&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), PreferenceManager.getInstance().getUserId());

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        ShareInfo shareInfo = JSON.parseObject(response.toString(), ShareInfo.class);
                        if (shareInfo == null || shareInfo.getShare_info() == null) {
                            return;
                        }
                        shareInfo.getShare_info();
                        if (isQQSelect) {
                            ShareHelper.shareToQQ(getQqLoginHelper(), uid, 0, appName, shareInfo);//QQ好友
                        } else if (isQQZoneSelect) {
                            ShareHelper.shareToQQ(getQqLoginHelper(), uid, 1, appName, shareInfo);//QQ空间
                        } else if (isWechatSelect) {
                            ShareHelper.shareToWechat(PushActivity.this, uid, 0, shareInfo);//微信好友
                        } else if (isMomentsSelect) {
                            ShareHelper.shareToWechat(PushActivity.this, uid, 1, shareInfo);//朋友圈
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Volley's DefaultRetryPolicy grows the timeout by timeout × multiplier on each retry.
        // With 5000 ms, 3 retries and the default multiplier of 1, the attempts wait 5, 10, 20 and
        // 40 s. The other requests in this class use the same policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * POSTs the new room_cover file name to the profile update endpoint. The loading popup is
     * hidden on reply and on network error alike, and the cached user's cover changes only on
     * status ok.
     */
    private void saveData(final String filename) {
        String url = String.format("https://app-server.example/user/update?p=android&v=%d&c=%s&token=%s&infos=", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("room_cover", filename);
        NormalPostRequest normalPostRequest = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        PopLoading.getInstance().hide(PushActivity.this);
                        try {
                            String status = response.getString("status");
                            if (status.equalsIgnoreCase("ok")) {
                                ToastUtils.getInstance().showToast(PushActivity.this, "设置直播间封面成功！");
                                UserHelper.getInstance().getUser().setRoom_cover(filename);
                            } else {
                                // JSONObject.getString throws when a key is absent. In that case
                                // the catch below swallows the reply and no message is shown.
                                String err_code = response.getString("err_code");
                                String err_msg = response.getString("err_msg");

                                // Token errors produce no toast here; every other error code shows
                                // the server's message.
                                if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                                    ToastUtils.getInstance().showToast(PushActivity.this, err_msg, Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(PushActivity.this);
            }
        }, params);
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
    }

    /**
     * The restart argument decides two things. Only a first start shows the loading view, and on
     * success it posts START_PUSH. A restart from set-cover mode posts RESTART_PUSH instead. Both
     * messages are posted with a 200 ms delay.
     */
    private void createRoom(final boolean restart) {
        if (!restart) {
            showLoading();
        }
        String url = String.format("https://app-server.example/room/start-live?p=android&v=%d&c=%s&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null
                , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("ok")) {
                        if (restart) {
                            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_RESTART_PUSH, 200);
                        } else {
                            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_PUSH, 200);
                        }
                    } else {
                        String err_code = response.getString("err_code");
                        final String err_msg = response.getString("err_msg");
                        // uid_or_token_err is silent. kicked shows a toast and an info popup that
                        // finishes the activity when dismissed. no_auth offers AuthNameActivity.
                        // Any other code shows err_msg in an info popup.
                        if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                            if (err_code.equalsIgnoreCase("kicked")) {
                                ToastUtils.getInstance().showToast(PushActivity.this, err_msg, Toast.LENGTH_LONG).show();
                                PopInfoView.getInstance().setText(err_msg)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        }).show(PushActivity.this);
                            } else {
                                switch (err_code) {
                                    case "no_auth":
                                        PopConfirmView.getInstance().setText(err_msg)
                                                .setYesClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startActivity(new Intent(PushActivity.this, AuthNameActivity.class));
                                                    }
                                                }).setYesText("去认证").show(PushActivity.this);
                                        break;
                                    default:
                                        if (err_msg != null)
                                            PopInfoView.getInstance().setText(err_msg).show(PushActivity.this);
                                        break;
                                }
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

                MySingleton.showVolleyError(PushActivity.this, error);

            }

        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Local teardown runs before the request. needResumeCamera=false stops onResume from
     * restarting the camera. stopRecordOne=true makes this pauseCamera also stop recording. The
     * push then stops whether or not the server answers.
     */
    private void endRoom(boolean endRoom) {
        needResumeCamera = false;
        stopRecordOne = true;
        pauseCamera();
        mLiveHelper.stopPush();
        String url = String.format("https://app-server.example/room/end-live?p=android&v=%d&c=%s&token=%s&id=%d"
                , MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken(), room_id);
        // out=1 is sent from onForceStop and onStopRoom; onChangeToVoice passes false and omits
        // it.
        if (endRoom) {
            url += "&out=1";
        }
        Log.e("endRoom", " id:" + room_id + " out:" + endRoom);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null
                , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    // On ok, the room view switches to its finished state first, then the summary
                    // is posted with income, view count and length. A missing key throws, and the
                    // catch below drops the summary.
                    if (status.equalsIgnoreCase("ok")) {
                        showFinish(null, false);
                        Message message = Message.obtain();
                        message.what = MESSAGE_WHAT_SHOW_FINISH;
                        message.arg1 = response.getInt("in_money");
                        message.arg2 = response.getInt("view_count");
                        message.obj = response.getInt("length");
                        handler.sendMessage(message);

                    } else {
                        String err_code = response.getString("err_code");
                        final String err_msg = response.getString("err_msg");
                        if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                            if (err_code.equalsIgnoreCase("kicked")) {
                                ToastUtils.getInstance().showToast(PushActivity.this, err_msg, Toast.LENGTH_SHORT).show();
                                PopInfoView.getInstance().setText(err_msg)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        }).show(PushActivity.this);
                            } else {
                                ToastUtils.getInstance().showToast(PushActivity.this, err_msg, Toast.LENGTH_SHORT).show();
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

                MySingleton.showVolleyError(PushActivity.this, error);

            }

        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * After the base finish handling, the room background is reset. The restart-live control is
     * shown only when user is set and roomFragment is attached.
     */
    @Override
    public void showFinish(ArrayList<EndLiveEntity.LiveItem> list, boolean retry) {
        super.showFinish(list, retry);
        setRoomBackground();

        if (user != null) {
            if (roomFragment != null && roomFragment.isAdded()) {
                roomFragment.setRestartLiveVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes the setup layer's background transparent.
     */
    public void show() {
        relativeLayout_create_room.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Showing a DialogFragment that is already added throws IllegalStateException, so an open
     * panel is left alone.
     */
    public void showBeautyPanel() {
        if (mBeautyDialogFragment != null && !mBeautyDialogFragment.isAdded()) {
            mBeautyDialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Only the WTBeauty engine can switch cameras here; without wtEnabled the button does nothing.
     */
    public void switchCamera() {
        if (wtEnabled) {
            mWTBeauty.switchCamera();
        }
    }

    @Override
    public void onProgressChanged(int item, int value) {
    }

    /**
     * True while the setup layer is shown again after a broadcast, from showSetCover until
     * restartLive. In this mode back finishes the activity and starting live takes the restart
     * path.
     */
    private boolean mSetCover = false;

    /**
     * The file name is taken from the bitmap before the upload so that it can be sent as
     * room_cover afterwards. The Runnable handed to UploadTaskManager with the task posts that
     * name. On status ok the user cache, room state, cover image and change label are all updated.
     */
    private AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteListener = new AndroidImagePicker.OnImageCropCompleteListener() {
        @Override
        public void onImageCropComplete(Bitmap bmp, float ratio) {
            final String fileName = UploadFileTask.getFileName(bmp);
            PopLoading.getInstance().setText("保存中").show(PushActivity.this);
            UploadFileTask uploadFileTask = new UploadFileTask(PushActivity.this, bmp);
            UploadTaskManager.getInstance().addTask(uploadFileTask, new Runnable() {
                @Override
                public void run() {
                    String url = String.format("https://app-server.example/user/update?p=android&v=%d&c=%s&token=%s&infos=", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager
                            .getInstance().getUserToken());
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("room_cover", fileName);
                    NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            PopLoading.getInstance().hide(PushActivity.this);
                            try {
                                String status = response.getString("status");
                                if (status.equalsIgnoreCase("ok")) {
                                    ToastUtils.getInstance().showToast(PushActivity.this, "设置直播间封面成功！");
                                    UserHelper.getInstance().getUser().setRoom_cover(fileName);
                                    room_state_info.setRoom_cover(fileName);
                                    OtherUtils.displayImage(PushActivity.this, fileName, imageView_avatar);
                                    textView_change.setVisibility(View.VISIBLE);
                                } else {
                                    String err_code = response.getString("err_code");
                                    String err_msg = response.getString("err_msg");

                                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                                        ToastUtils.getInstance().showToast(PushActivity.this, err_msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            PopLoading.getInstance().hide(PushActivity.this);
                        }
                    }, params);
                    normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
                }
            });
        }
    };

    /**
     * Only restores the cover picker while the setup layer is not GONE, so after going live it
     * stays hidden.
     */
    public void showRelativeAvatar() {
        if (relativeLayout_create_room.getVisibility() != View.GONE) {
            relativeLayout_avatar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built on first use and reused until a dismiss path sets popupWindow back to null. The
     * end-live figures are formatted with format3Num and getTimeStr each time the summary is
     * shown.
     */
    private void showFinishDialog(int in_money, int view_count, int length) {
        if (popupWindow == null) {
            View root_view = LayoutInflater.from(this).inflate(R.layout.chat_room_no_online, null);
            imageView_avatar2 = root_view.findViewById(R.id.imageView_avatar_second);
            textView_nickname = root_view.findViewById(R.id.textView_num10);
            textView_back_hall_big = root_view.findViewById(R.id.textView_change);
            iv_vip_level = root_view.findViewById(R.id.iv_visitor_enter);
            textView_time = root_view.findViewById(R.id.textView_type);
            textView_count = root_view.findViewById(R.id.textView_fav);
            textView_income = root_view.findViewById(R.id.textView_lack_coins);
            root_view.findViewById(R.id.imageButton_connect)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dismiss is skipped while finishing, but the field is cleared
                            // either way so that a later call rebuilds the popup.
                            if (!isFinishing())
                                popupWindow.dismiss();
                            popupWindow = null;
                        }
                    });
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing())
                        popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            popupWindow = new PopupWindow(root_view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        textView_income.setText(OtherUtils.format3Num(in_money));
        textView_count.setText(OtherUtils.format3Num(view_count));
        textView_time.setText(OtherUtils.getTimeStr(length));
        textView_back_hall_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing())
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
        OtherUtils.displayImage(this, getRoomStateInfo().getAvatar(), imageView_avatar2);

        textView_nickname.setText(getRoomStateInfo().getNickname());

        // A VIP level of "0" hides the badge. If vip_data or its level is null, the badge
        // visibility is left unchanged.
        if (getRoomStateInfo().getVip_data() != null && getRoomStateInfo().getVip_data().getLevel() != null) {
            if (!"0".equalsIgnoreCase(getRoomStateInfo().getVip_data().getLevel())) {
                iv_vip_level.setImageResource(ImageRes.getVipLevel(getRoomStateInfo().getVip_data().getLevel()));
                iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                iv_vip_level.setVisibility(View.GONE);
            }
        }
        // Not shown while the activity is finishing, so a late end-live reply does not attach a
        // popup to an activity that is closing.
        if (!isFinishing())
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * After the superclass's handling, this activity also finishes.
     */
    @Override
    protected void closePushActivity() {
        super.closePushActivity();
        finish();
    }

    /**
     * On this path the room state is marked live, and recording starts on KitKat and above when
     * wtEnabled. Any exception from starting recording is printed rather than thrown, and
     * onLoginDone then runs.
     */
    @Override
    public void enterRoomComplete(int id_status, boolean isSuccess) {
        if (!isSuccess)
            finish();
        state = RoomStateType.ROOM_LIVE;
        if (wtEnabled) {
            try {
                if (wtEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWTBeauty.startRecordOne();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onLoginDone();
    }

    /**
     * Besides the base handling, the mic action toggles the connect dialog.
     */
    @Override
    public void onClickMic() {
        super.onClickMic();
        toggleConnectDialogFragment();
    }

    /**
     * Shown through getFragmentManager(), unlike the beauty panel, which uses
     * getSupportFragmentManager(). The isAdded check keeps it from being shown twice.
     */
    public void toggleConnectDialogFragment() {
        if (mConnectDialogFragment != null && !mConnectDialogFragment.isAdded()) {
            if (!mConnectDialogFragment.isVisible()) {
                mConnectDialogFragment.show(getFragmentManager(), "");
            } else {
                mConnectDialogFragment.dismiss();
            }
        }
    }

    public ConnectDialogFragment getmConnectDialogFragment() {
        return mConnectDialogFragment;
    }

    public DialogFragment getBeautyDialogFragment() {
        return mBeautyDialogFragment;
    }

    /**
     * Sticker lifetime: 8 × 1000 = 8000 ms before MESSAGE_DELAY_CLOSE_EFFECT clears it.
     */
    private static final int VIDEO_EFFECT_TIME_DURATION = 8*1000;

    /**
     * Makes sure the resource for gid is present, passing gid as a string. On DownloadFinish, gid
     * is posted in arg1 so that the sticker is applied on the handler's thread. A download error
     * leaves the current effect in place.
     */
    public void setVideoEffect(int gid) {
        final int fgid = gid;
        ResourceHelper.getInstance().checkOneResourceFile("" + gid, new ResourceHelper.IDownloadRes() {
            @Override
            public void DownloadFinish() {
                Message msg = Message.obtain();
                msg.what = MESSAGE_WHAT_SET_VIDEO_EFFECT;
                msg.arg1 = fgid;
                handler.sendMessage(msg);
            }

            @Override
            public void DownloadError() {

            }
        });
    }

    /**
     * Same show pattern as the connect dialog, for the room keeper fragment.
     */
    public void toggleRoomKeeper() {
        Log.w(TAG, "toggleRoomKeeper: ");
        if (mRoomKeeperFragment != null && !mRoomKeeperFragment.isAdded()) {
            if (!mRoomKeeperFragment.isVisible()) {
                mRoomKeeperFragment.show(getFragmentManager(), "");
            } else {
                mRoomKeeperFragment.dismiss();
            }
        }
    }

    public RoomKeeperFragment getRoomKeeperFragment() {
        return mRoomKeeperFragment;
    }

    /**
     * Reached through MESSAGE_WHAT_RESTART_PUSH after createRoom(true). It leaves set-cover mode,
     * marks the room live, hides loading and the setup layer, shows the panels that showSetCover
     * hid, and rebuilds both room fragments.
     */
    public void restartLive() {
        mSetCover = false;
        state = RoomStateType.ROOM_LIVE;
        onLoginDone();
        hideAllLoading();
        relativeLayout_create_room.setVisibility(View.GONE);
        findViewById(R.id.contentPanel).setVisibility(View.VISIBLE);
        findViewById(R.id.swipe_content).setVisibility(View.VISIBLE);
        initRoomFragment();
        initRoomMesageFragment();
    }

    /**
     * Counterpart of restartLive, used after a broadcast ends. It enters set-cover mode, re-arms
     * the resume flags for whichever engine is active, re-enters through mLiveHelper, resumes the
     * camera, and swaps the live panels for the setup layer.
     */
    public void showSetCover() {
        mSetCover = true;
        needResumeCamera = true;
        if (MyApplication.wtEnabled) {
            need_resume_wt = true;
        } else {
            need_resume_tx_camera = true;
        }
        mLiveHelper.startEnterRoom(true, "" + PreferenceManager.getInstance().getUserId());
        resumeCamera();
        findViewById(R.id.contentPanel).setVisibility(View.GONE);
        findViewById(R.id.swipe_content).setVisibility(View.GONE);
        relativeLayout_create_room.setVisibility(View.VISIBLE);
        hideAllLoading();
    }

    /**
     * Each resume is one-shot: the flag is cleared before the permission check, so an armed resume
     * is used up even when permissionCheck returns false. Without wtEnabled, only
     * need_resume_tx_camera is cleared.
     */
    private void resumeCamera() {
        if (wtEnabled) {
            if (need_resume_wt) {
                need_resume_wt = false;
                // request code 1: camera permissions
                if (permissionCheck(PushActivity.permissionManifest
                        , 1)) {
                    mWTBeauty.onResume();
                }
            }
        } else {
            if (need_resume_tx_camera) {
                need_resume_tx_camera = false;
            }
        }
    }

    /**
     * needResumeCamera gates the camera restart in onResume; endRoom clears it and showSetCover
     * sets it. stopRecordOne is set by endRoom so that the next pauseCamera also stops recording,
     * once.
     */
    private boolean needResumeCamera = true;
    private boolean stopRecordOne = false;

    /**
     * Arms the matching resume flag for the active engine. With wtEnabled it pauses WTBeauty, and
     * only when stopRecordOne is set does it clear that flag and stop recording on KitKat and
     * above.
     */
    private void pauseCamera() {
        if (wtEnabled) {
            need_resume_wt = true;
            mWTBeauty.onPause();
            if(stopRecordOne){
                stopRecordOne = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWTBeauty.stopRecordOne();
                }
            }
        } else {
            need_resume_tx_camera = true;
        }
    }

    /**
     * Set by onChangeToVoice before the activity finishes; onDestroy reads it to skip the exit
     * calls that the switch has already made.
     */
    boolean bChangToVoice = false;
}
