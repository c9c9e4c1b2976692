/*
 * Shows a queue of profile cards with a playing video stream before sign-in, and routes the viewer
 * to a sign-in dialog or the login screen. initData fetches the list once. setData pops the head
 * item, fills the card and starts its stream through FakeSpeedDatingPullHelper. Each item waits
 * for two events, the player callback and a 1000 ms handler message, before a 5-second countdown
 * starts; if the callback has not come 4000 ms after that message, refresh skips to the next item.
 * The countdown reaching zero also calls refresh, so items cycle until the queue is empty and
 * close runs.
 */
package com.pelvonor.chat.modules.fake;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.CircleTextProgressbar;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;
import com.pelvonor.chat.customview.textview.DINTextView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.LoginPageMedia;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.modules.chatroom.helper.ResourceHelper;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.widgets.LoginDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FileUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FakeSpeedDatingActivity extends BaseActivity {


    private TextView tv_city;
    private TextView tv_age;
    private TextView job;
    private TextView detail_height;

    /**
     * Message codes for the two connection timers that MyHandler dispatches; each code is removed
     * before it is re-sent, so only one of each is pending.
     */
    private static final int WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME = 104;
    private static final int WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME = 105;
    /**
     * In milliseconds: an item keeps the loading layout for at least 1000 ms after startPlay, and
     * is skipped if it has not rendered 4000 ms after that, about 5000 ms in all.
     */
    private static final long CONNECTION_TIME_MIN = 1000;
    private static final long CONNECTION_TIME_MAX = 4000;
    /**
     * Holds the activity only weakly; onStop, onDestroy, close and refresh remove its pending
     * messages.
     */
    private final Handler mHandler = new MyHandler(this);
    private FrameLayout video_layout;
    private TextView tv_sign;
    private CircleTextProgressbar tv_count_down;
    private FakeSpeedDatingPullHelper speedDatingPullHelper;
    private SimpleDraweeView sdv_avatar;
    private TextView tv_nickname;
    private DINTextView tv_id;
    private FlowLayout mFlowLayout;
    private String uid;

    private TextView tv_count_down_label;
    private SimpleDraweeView sdv_loading;
    private View loading_layout;
    /**
     * Countdown length in seconds; countDownUpdate multiplies it by 1000, so 5 gives a 5000 ms
     * ring.
     */
    private int mCountDownTime = 5;

    /**
     * True once the minimum-wait message has arrived for the current item and the countdown has
     * not yet started.
     */
    private boolean mIsConnectionTime;
    /**
     * True once the player callback with code 0 has arrived and the countdown has not yet started.
     */
    private boolean mRenderingStart;

    /**
     * Requested with code 4 before the sign-in dialog; denials of WAKE_LOCK and
     * READ_EXTERNAL_STORAGE show no toast in onRequestPermissionsResult.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the request callback reaches setData, which
        // writes to these views; init creates the helper, without which setDataSource does
        // nothing.
        setContentView(R.layout.activity_fake_speed_dating);
        hideStatusBar();
        initView();
        init();
        initData();
    }

    private void initView() {
        // Pushes the top line down by the status bar height, on KITKAT and later, so it sits below
        // the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLayout = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
            params.topMargin = ScreenUtil.getStatusBarHeight(this);
            topLayout.setLayoutParams(params);
        }
        video_layout = findViewById(R.id.video_layout);
        findViewById(R.id.tv_close).setOnClickListener(noDoubleClickListener);
        sdv_avatar = findViewById(R.id.sdv_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_id = findViewById(R.id.tv_id);
        mFlowLayout = findViewById(R.id.speed_dating_describe);
        tv_city = findViewById(R.id.tv_city);
        tv_age = findViewById(R.id.tv_age);
        detail_height = findViewById(R.id.detail_height);
        job = findViewById(R.id.job);
        tv_sign = findViewById(R.id.tv_sign);
        tv_count_down = findViewById(R.id.tv_count_down);
        tv_count_down_label = findViewById(R.id.tv_count_down_label);
        loading_layout = findViewById(R.id.loading_layout);
        sdv_loading = findViewById(R.id.sdv_loading);

        findViewById(R.id.btn_refresh).setOnClickListener(noDoubleClickListener);

        findViewById(R.id.btn_rand).setOnClickListener(noDoubleClickListener);


        SimpleDraweeView btn_connect = findViewById(R.id.btn_connect);
        // A res: URI with the drawable id lets Fresco load and autoplay the animation;
        // setOldController lets the view reuse its previous controller.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.doudong)).build();
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setOldController(btn_connect.getController()).build();
        btn_connect.setController(draweeController);
        btn_connect.setOnClickListener(noDoubleClickListener);
        findViewById(R.id.fav).setOnClickListener(noDoubleClickListener);

    }

    /**
     * One listener for all buttons; a second click within 1000 ms is ignored. btn_rand and
     * btn_connect go through the permission check first, while fav opens the dialog directly.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.tv_close:
                    close();
                    break;
                case R.id.btn_refresh:
                    refresh();
                    break;
                case R.id.btn_rand:
                case R.id.btn_connect:
                    showLoginDialog();
                    break;
                case R.id.fav:
                    new LoginDialog(FakeSpeedDatingActivity.this).show();
                    break;
            }
        }
    };

    /**
     * 关闭
     */
    private void close() {
        // Clears the remaining queue, the timers, the countdown and the current stream before
        // leaving for LoginActivity and finishing this screen.
        login_page_media.clear();

        removeMsgConnectionWaiting();
        if (tv_count_down != null) {
            tv_count_down.stop();
        }
        if (speedDatingPullHelper != null) {
            speedDatingPullHelper.stopPlay(uid);
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Cancels both timers so a message armed for the previous item cannot fire for the next
        // one, shows the loading layout again, then advances; setData closes the screen on an
        // empty queue.
        removeMsgConnectionWaiting();
        showLoadingAnim();
        countDownEnd();
        setData();
    }

    /**
     * 登录框
     */
    private void showLoginDialog() {
        // If permissionCheck returns false, onRequestPermissionsResult for code 4 calls this
        // method again once every result is granted.
        if (permissionCheck(permissionManifest, 4)) {
            new LoginDialog(this).show();
        }
    }

    /**
     * Consumed from the front by setData and filled only by the first initData response, so each
     * item is shown once.
     */
    private List<LoginPageMedia> login_page_media = new ArrayList<>();
    /**
     * Makes a second run of the response listener return early instead of appending the list
     * again.
     */
    private boolean isLoadedData = false;

    private void initData() {
        String url = ApiUtils.getApiAppLoginPageMedia();
        // showErrorCode returning true, a parse exception or a Volley error all close the screen;
        // a null list still reaches setData, which then closes on the empty queue.
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {

            if (!isLoadedData) {
                isLoadedData = true;
            } else {
                return;
            }

            try {
                if (!MySingleton.showErrorCode(FakeSpeedDatingActivity.this, response)) {
                    List<LoginPageMedia> loginPageMedia = JSON.parseArray(response.getString("login_page_media"), LoginPageMedia.class);
                    if (loginPageMedia != null) {
                        login_page_media.addAll(loginPageMedia);
                    }
                    setData();
                } else {
                    close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                close();
            }
        }, volleyError -> close());
        // Volley adds timeout times multiplier on each retry, so with 1.0 the four attempts wait
        // 5000, 10000, 20000 and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                (int) DateUtils.SECOND_IN_MILLIS * 5, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void setData() {
        if (login_page_media.isEmpty()) {
            close();
            return;
        }
        // remove(0) takes the head item; nothing puts it back.
        LoginPageMedia loginPageMedia = login_page_media.remove(0);

        tv_count_down_label.setText(loginPageMedia.getTitle());

        sdv_avatar.setImageURI(OtherUtils.getFileUrl(loginPageMedia.getAvatar()));

        tv_nickname.setText(loginPageMedia.getNickname());
        tv_id.setText("ID:" + loginPageMedia.getUid());

        // Old tags are dropped; each new tag gets its own inflated view with a random background
        // from ImageRes.
        mFlowLayout.removeAllViews();
        if (mFlowLayout != null && loginPageMedia.getTag_list() != null) {
            for (Tag tagList : loginPageMedia.getTag_list()) {
                TextView flowlayout = (TextView) LayoutInflater.from(this).inflate(R.layout.fragment_speed_dating_describe, mFlowLayout, false);
                flowlayout.setText(tagList.getName());
                flowlayout.setBackgroundResource(ImageRes.getRandomColor());
                mFlowLayout.addView(flowlayout);
            }
        }

        tv_city.setText(loginPageMedia.getProvince());
        tv_age.setText(loginPageMedia.getAge());
        // Appends cm unless the height equals the placeholder 秘密: 170 shows as 170cm, while 秘密
        // shows as is.
        detail_height.setText(String.format(TextUtils.equals("秘密", loginPageMedia.getDetail_height()) ? "%1$s" : "%1$scm", loginPageMedia.getDetail_height()));
        job.setText(loginPageMedia.getJob());
        tv_sign.setText(loginPageMedia.getSign());
        String url = OtherUtils.getFileDomainUrl(loginPageMedia.getDating_play_url());
        // 停止上一条
        if (speedDatingPullHelper != null) {
            speedDatingPullHelper.stopPlay(uid);
        }
        uid = loginPageMedia.getUid();
        setDataSource(url);
    }

    private void setDataSource(String url) {
        Log.w(TAG, "url: " + url);
        if (this.speedDatingPullHelper != null) {
            // The callback is replaced for each item before startPlay.
            this.speedDatingPullHelper.setOnPlayCallback(code -> {
                if (code == 0) {
                    mRenderingStart = true;
                    // The countdown starts only when both the first-render callback and the
                    // minimum-time message have arrived. Whichever comes second starts it and
                    // clears both flags for the next item.
                    if (mIsConnectionTime) {
                        // 参数准备完成，并在之前已经到达最小连接时长，直接开始倒计时
                        mIsConnectionTime = false;
                        mRenderingStart = false;
                        // Cancelling the max timer keeps an item that rendered late from being
                        // skipped after its countdown starts.
                        mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME);
                        initCountDown();
                    }
                }
            });
            this.speedDatingPullHelper.startPlay(FakeSpeedDatingActivity.this, video_layout, uid, url);
            // 之前发消息前，先清楚掉，防止上一条的未到时间的连接中回调给重复了
            mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME);
            // After 1000 ms the handler calls arriveConnectionWaitingMinTime, which either starts
            // the countdown or arms the max timer.
            mHandler.sendEmptyMessageDelayed(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME, CONNECTION_TIME_MIN);

        }
    }

    /**
     * Runs once both wait conditions are met: hides the loading layout, shows the starting number
     * and starts the ring.
     */
    private void initCountDown() {
        if (loading_layout != null) {
            loading_layout.setVisibility(View.GONE);
        }
        if (tv_count_down != null) {
            tv_count_down.setText(String.valueOf(mCountDownTime));
        }
        countDownUpdate();
    }

    /**
     * 倒计时开启
     */
    private void countDownUpdate() {
        if (tv_count_down != null) {
            // 5 seconds times 1000 gives 5000 ms for the ring.
            tv_count_down.setTimeMillis(mCountDownTime * (int) DateUtils.SECOND_IN_MILLIS);
            tv_count_down.start();
            // When progress reaches 0 the item is done: the ring stops and refresh moves on to the
            // next item.
            tv_count_down.setCountdownProgressListener(0, (what, progress) -> {
                if (progress == 0) {
                    if (tv_count_down != null) {
                        tv_count_down.stop();
                    }
                    refresh();
                }
            });
        }
    }

    /**
     * 为倒计时初始化loading动画
     */
    private void showLoadingAnim() {
        // Installs a fresh autoplaying controller, so the loading animation plays again on each
        // refresh.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.speed_dating_loading)).build();
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setOldController(sdv_loading.getController()).build();
        if (sdv_loading != null) {
            sdv_loading.setController(draweeController);
        }
    }

    /**
     * 倒计时结束
     */
    private void countDownEnd() {
        // Shows the loading layout again and resets the ring so the next item's countdown starts
        // from full.
        if (loading_layout != null) {
            loading_layout.setVisibility(View.VISIBLE);
        }
        if (tv_count_down != null) {
            tv_count_down.stop();
            tv_count_down.resetProgress();
        }
    }

    /**
     * 连接时间已到最小值
     */
    private void arriveConnectionWaitingMinTime() {
        // The flag stays set while waiting, so a later play callback starts the countdown at once;
        // for example, min fires at 1000 ms and, with no render, the max timer fires at 5000 ms
        // and refresh runs.
        mIsConnectionTime = true;
        if (mRenderingStart) {
            // 参数准备完成，且已到达最小连接时长，直接开始倒计时
            mRenderingStart = false;
            mIsConnectionTime = false;
            initCountDown();
        } else {
            // 参数未准备完，等超时
            mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME);
            mHandler.sendEmptyMessageDelayed(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME, CONNECTION_TIME_MAX);
        }
    }

    /**
     * 连接时间已到最大值
     */
    private void arriveConnectionWaitingMaxTime() {
        // 连接当前主播超时，刷新另一个
        refresh();
    }

    /**
     * 去掉限制连接中时长需要用到的消息
     */
    private void removeMsgConnectionWaiting() {
        // Used on close, refresh, onStop and onDestroy, so no timer fires for an item that is no
        // longer current or while the screen is stopped.
        mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME);
        mHandler.removeMessages(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME);
    }


    private void init() {
        speedDatingPullHelper = new FakeSpeedDatingPullHelper();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the timers are dropped here; onRestart re-arms them if the current item is still
        // loading.
        removeMsgConnectionWaiting();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An item still connecting gets its connection timers back.
        if (uid != null && loading_layout != null && loading_layout.getVisibility() == View.VISIBLE) {
            // If the minimum wait had already passed, only the 4000 ms max timer is re-armed;
            // otherwise the 1000 ms min timer runs again and arms the max timer itself.
            if (mIsConnectionTime) {
                mHandler.sendEmptyMessageDelayed(WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME, CONNECTION_TIME_MAX);
            } else {
                mHandler.sendEmptyMessageDelayed(WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME, CONNECTION_TIME_MIN);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeMsgConnectionWaiting();
        if (tv_count_down != null) {
            tv_count_down.stop();
        }

        if (speedDatingPullHelper != null) {
            // uid is the last item started; the helper ignores a null or empty uid.
            speedDatingPullHelper.stopPlay(uid);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Same request code that showLoginDialog passes to permissionCheck.
        if (requestCode == 4) {
            boolean success = true;
            for (int i = 0; i < permissions.length; i++) {
                // Any denial clears success, so the dialog is not shown on this pass.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    success = false;
                    int noPermissionText = 0;
                    if (Manifest.permission.CAMERA.equals(permissions[i])) {
                        noPermissionText = R.string.no_camera_permission;
                    } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                        noPermissionText = R.string.no_record_audio_permission;
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        noPermissionText = R.string.no_write_external_storate;
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        noPermissionText = R.string.no_access_read_phone_state;
                    }
                    if (noPermissionText != 0) {
                        Toast.makeText(this, noPermissionText, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (success) {
                // On first install, the cache directory is cleared and resources are downloaded on
                // a background thread; the dialog is shown without waiting for it.
                if (PreferenceManager.getInstance().getFirstInstall()) {
                    new Thread(() -> {
                        FileUtils.deleteFileNoDirectory(new File(AppHelper.getLBRootCachePathDir()));
                        ResourceHelper.getInstance().DownloadAllResourceFile();
                    }).start();
                }
                // Goes through showLoginDialog, so permissionCheck runs again before the dialog
                // opens.
                showLoginDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 returning RESULT_OK is acted on, and it finishes this screen.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; once the activity is collected,
     * arriving messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<FakeSpeedDatingActivity> fakeSpeedDatingActivityWeakReference;

        public MyHandler(FakeSpeedDatingActivity fakeSpeedDatingActivity) {
            fakeSpeedDatingActivityWeakReference = new WeakReference<>(fakeSpeedDatingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FakeSpeedDatingActivity fakeSpeedDatingActivity = fakeSpeedDatingActivityWeakReference.get();
            if (fakeSpeedDatingActivity == null) {
                return;
            }
            // Routes each timer code to its activity method; any other code is ignored.
            switch (msg.what) {
                case WHAT_ARRIVE_CONNECTION_WAITING_MIN_TIME:
                    fakeSpeedDatingActivity.arriveConnectionWaitingMinTime();
                    break;
                case WHAT_ARRIVE_CONNECTION_WAITING_MAX_TIME:
                    fakeSpeedDatingActivity.arriveConnectionWaitingMaxTime();
                    break;
            }
        }
    }
}
