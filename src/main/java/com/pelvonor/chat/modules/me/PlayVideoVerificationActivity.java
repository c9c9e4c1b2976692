/*
 * Shows a user's verification video with their profile details and action buttons, fed only by
 * string extras that navToActivity packs into the Intent. parseIntent copies those extras into
 * fields, fills the header views, picks the bottom button's look and starts loading the cover
 * image. Playback starts through startPlay only after that image finishes loading. The player
 * obtained from ExoPlayerUtil is attached to the PlayerView in initView, paused in onPause,
 * restarted in onResume through the resumeOnReturn flag, and released and nulled in finish.
 * onClick routes taps to chat, follow, mute, room entry, photo and video lists, or a video call.
 */
package com.pelvonor.chat.modules.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ExoPlayerUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.image.ImageLoader;
import com.pelvonor.common.image.ImageLoaderUtil;
import com.pelvonor.common.image.LoadImgListener;

public class PlayVideoVerificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Profile values copied from the Intent by parseIntent. The flag fields is_fav, is_in_live and
     * is_online are compared as the strings "0" and "1" and are never parsed, so a null flag
     * simply matches neither value.
     */
    private String uid;
    private String filename;
    private String avatar;
    private String nickname;
    private String is_fav;
    private String room_cover;
    private String room_enter_cover;
    private String is_in_live;
    private String in_room;
    private String is_online;

    private ImageView coverView;
    private PlayerView playerView;
    private ProgressBar loadingView;
    private SimpleExoPlayer exoPlayer;
    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView signView;
    private TextView btn_fav;
    private TextView btn_audio;
    private TextView bottomBtn;
    /**
     * Current mute state, starting unmuted; the audio button flips it and setBtnAudio draws its
     * icon from it.
     */
    private boolean isMute = false;
    /**
     * Set only when onPause paused a player that was playing, and cleared on every onResume, so
     * playback restarts only if it was running when the screen was left.
     */
    private boolean resumeOnReturn = false;

    /**
     * Each argument is stored as a String extra under its own parameter name, and parseIntent
     * reads back the same twelve keys, so a renamed key must change in both places.
     */
    public static void navToActivity(Context context, String uid, String cover_filename, String filename, String avatar, String nickname, String sign, String is_fav, String room_cover, String room_enter_cover, String is_in_live, String in_room, String is_online) {
        Intent intent = new Intent(context, PlayVideoVerificationActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("cover_filename", cover_filename);
        intent.putExtra("filename", filename);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sign", sign);
        intent.putExtra("is_fav", is_fav);
        intent.putExtra("room_cover", room_cover);
        intent.putExtra("room_enter_cover", room_enter_cover);
        intent.putExtra("is_in_live", is_in_live);
        intent.putExtra("in_room", in_room);
        intent.putExtra("is_online", is_online);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // own onCreate.
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        getSwipeBackLayout().setEdgeTrackingEnabled(8);
        getSwipeBackLayout().setEdgeSize(OtherUtils.getScreenHeight(this));

        // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
        setContentView(R.layout.activity_play_video_verification);
        // The player is fetched before initView, which attaches it to the PlayerView; if it is
        // null, every player call below is skipped.
        exoPlayer = ExoPlayerUtil.INSTANCE.getExoPlayer();
        initView();
        // parseIntent must run after initView because it writes into the views that initView looks
        // up.
        parseIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance refreshes every field and view from the new extras, and playback
        // restarts once the new cover loads.
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        uid = intent.getStringExtra("uid");
        String cover_filename = intent.getStringExtra("cover_filename");
        filename = intent.getStringExtra("filename");
        avatar = intent.getStringExtra("avatar");
        nickname = intent.getStringExtra("nickname");
        String sign = intent.getStringExtra("sign");
        is_fav = intent.getStringExtra("is_fav");
        room_cover = intent.getStringExtra("room_cover");
        room_enter_cover = intent.getStringExtra("room_enter_cover");
        is_in_live = intent.getStringExtra("is_in_live");
        in_room = intent.getStringExtra("in_room");
        is_online = intent.getStringExtra("is_online");
        avatarView.setImageURI(OtherUtils.getFileUrl(avatar));
        nicknameView.setText(nickname);
        signView.setText(sign);
        setBtnFav();
        // Bottom button, in priority order: a user in a live session gets the enter-room label; an
        // offline user, a uid equal to in_room, or a call manager that is not idle gets the
        // alternate background with no new text; otherwise the button offers a video call. onClick
        // checks the same conditions in the same order, so the two must stay in step.
        if (TextUtils.equals(is_in_live, "1")) {
            bottomBtn.setText(getString(R.string.enter_in_live_room));
            bottomBtn.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);
        } else if (TextUtils.equals(is_online, "0")) {
            bottomBtn.setBackgroundResource(R.drawable.rzsp_dashan);
        } else if (TextUtils.equals(uid, in_room)) {
            bottomBtn.setBackgroundResource(R.drawable.rzsp_dashan);
        } else {
            if (!AVChatManager.INSTANCE.isIdle()) {
                bottomBtn.setBackgroundResource(R.drawable.rzsp_dashan);
            } else {
                bottomBtn.setText(getString(R.string.video_call));
                bottomBtn.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);
            }
        }
        bottomBtn.setOnClickListener(this);
        // Playback is tied to the cover: startPlay runs only in onLoadingComplete, so a failed or
        // cancelled cover load leaves the video unstarted.
        OtherUtils.displayImage(this, cover_filename, coverView, new LoadImgListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                coverView.setImageBitmap(loadedImage);
                startPlay();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume() restores the PlayerView. If onPause left a paused player, playback continues;
        // the cover is hidden at once when the player is already ready, and otherwise the
        // STATE_READY listener hides it later.
        resume();
        if (resumeOnReturn && exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            if (exoPlayer.getPlaybackState() == Player.STATE_READY) {
                coverView.setVisibility(View.GONE);
            }
        }
        resumeOnReturn = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While playing, the player is paused and the cover is shown so it hides the video surface
        // during the pause; otherwise the view is paused and the player stopped.
        if (exoPlayer == null || exoPlayer.isPlaying()) {
            coverView.setVisibility(View.VISIBLE);
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
                resumeOnReturn = true;
            }
        } else {
            // resumeOnReturn is not set on this path, so onResume will not restart this stopped
            // player; only a new cover load through onNewIntent calls startPlay again.
            pause();
            exoPlayer.stop();
        }
    }

    private void initView() {
        View topLine = findViewById(R.id.topLine);
        // The spacer takes the status bar height because onCreate turns off fitsSystemWindows, so
        // content is laid out under the status bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        layoutParams.height = OtherUtils.getStatusBarHeight(this);
        topLine.setLayoutParams(layoutParams);
        coverView = findViewById(R.id.cover);
        playerView = findViewById(R.id.playView);
        // Playback controls hide after 1000 ms without interaction.
        playerView.setControllerShowTimeoutMs(1000);
        loadingView = findViewById(R.id.loadingView);
        playerView.setPlayer(exoPlayer);
        avatarView = findViewById(R.id.sdv_avatar);
        nicknameView = findViewById(R.id.nickname);
        signView = findViewById(R.id.sign);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.btn_chat).setOnClickListener(this);
        btn_fav = findViewById(R.id.btn_fav);
        btn_fav.setOnClickListener(this);
        btn_audio = findViewById(R.id.btn_audio);
        btn_audio.setOnClickListener(this);
        findViewById(R.id.btn_go_room).setOnClickListener(this);
        findViewById(R.id.btn_private_photo).setOnClickListener(this);
        findViewById(R.id.btn_private_video).setOnClickListener(this);
        bottomBtn = findViewById(R.id.bottomBtn);
        bottomBtn.setOnClickListener(this);
    }

    /**
     * A player that is still playing is stopped first; then the filename is resolved to a full URL
     * by OtherUtils.getFileDomainUrl and played.
     */
    private void startPlay() {
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            stopPlay();
        }
        startPlay(filename, OtherUtils.getFileDomainUrl(filename));
    }

    /**
     * Returns without changing anything when either argument is empty, for example when the
     * filename extra is missing. Otherwise the cover stays over the video until the listener sees
     * STATE_READY and hides both the cover and the loading spinner.
     */
    private void startPlay(String uuid, String url) {
        if (
                TextUtils.isEmpty(uuid) ||
                        TextUtils.isEmpty(url)
        )
            return;
        coverView.setVisibility(View.VISIBLE);
        if (exoPlayer != null) {
            // The source must be set before prepare(); setPlayWhenReady(true) then starts playback
            // as soon as enough has buffered.
            exoPlayer.setMediaSource(ExoPlayerUtil.INSTANCE.getMediaItem(url));
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY) {
                        loadingView.setVisibility(View.GONE);
                        coverView.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    private void stopPlay() {
        stopPlay(filename);
    }

    private void stopPlay(String uuid) {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    /**
     * Pauses only the PlayerView, not the player; onPause pairs it with stopping the player.
     */
    private void pause() {
        playerView.onPause();
    }

    private void resume() {
        playerView.onResume();
    }

    public void mute(boolean mute) {
        mute(filename, mute);
    }

    /**
     * Volume 0 silences the player and 1 restores full volume. isMute is updated even without a
     * player, so the button icon still follows the tap.
     */
    public void mute(String uuid, boolean mute) {
        isMute = mute;
        if (exoPlayer != null) {
            exoPlayer.setVolume(mute ? 0 : 1);
        }
    }


    @Override
    public void finish() {
        if (exoPlayer != null) {
            exoPlayer.stop(true);
            exoPlayer.release();
            exoPlayer = null;
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        super.finish();
    }

    /**
     * These empty overrides replace the base class's status bar hooks with no-ops; this screen
     * sets up its own window and status bar style in onCreate.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    public void hideStatusBar() {

    }

    @Override
    public void showStatusBar() {

    }

    @Override
    public void setStatusBarColor(int color) {

    }

    @Override
    public void setStatusBarStyle(int color, boolean isNight, boolean isFitsOp) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_chat:
                ChatActivity.toChat(this, uid, nickname, avatar);
                break;
            case R.id.btn_fav:
                fav();
                break;
            case R.id.btn_audio:
                mute(!isMute);
                setBtnAudio();
                break;
            case R.id.btn_go_room:
                goRoom(uid);
                break;
            case R.id.btn_private_photo:
                startActivity(new Intent(this, PhotoListActivity.class).putExtra("uid", uid));
                break;
            case R.id.btn_private_video:
                startActivity(new Intent(this, VideoListActivity.class).putExtra("uid", uid));
                break;
            // Uses the same order as parseIntent, so the action matches the button's look: a live
            // user leads to the room, the alternate cases go to chatAccostContent, and only an
            // idle call manager places a video call.
            case R.id.bottomBtn:
                if (TextUtils.equals(is_in_live, "1")) {
                    goRoom(uid);
                } else if (TextUtils.equals(is_online, "0")) {
                    chatAccostContent();
                } else if (TextUtils.equals(uid, in_room)) {
                    chatAccostContent();
                } else {
                    if (!AVChatManager.INSTANCE.isIdle()) {
                        chatAccostContent();
                        return;
                    }
                    // Integer.parseInt throws NumberFormatException when uid is null or not
                    // numeric, so this path needs a numeric uid. The callback closes this screen
                    // only when status is true, and it returns null to satisfy the callback's
                    // return type.
                    AVChatManager.INSTANCE.call(this,
                            Integer.parseInt(uid),
                            avatar,
                            nickname,
                            "video",
                            CreateInType.HOME_PAGE.getValue(),
                            (status, reqCall) -> {
                                if (status) {
                                    finish();
                                }
                                return null;
                            });
                }
                break;
        }
    }

    private void chatAccostContent() {
    }

    /**
     * 关注
     */
    private void fav() {
        // A request is sent only while is_fav is "0"; a tap on an already followed user does
        // nothing. When MySingleton.showErrorCode reports no error, the flag flips, the icon is
        // redrawn and a toast reports the new state. The loading popup is hidden after both a
        // response and a network error.
        if (TextUtils.equals(is_fav, "0")) {
            PopLoading.INSTANCE.setText(getString(R.string.handling)).show(this);
            String url = ApiUtils.getApiUserFavCreate("&fuid=" + uid);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
                if (!MySingleton.showErrorCode(this, jsonObject)) {
                    if (TextUtils.equals(is_fav, "0")) {
                        is_fav = "1";
                    } else {
                        is_fav = "0";
                    }
                    setBtnFav();
                    ToastUtils.getInstance().showToast(this, getString(TextUtils.equals(is_fav, "0") ? R.string.fav_delete_success : R.string.fav_success));
                }
                PopLoading.INSTANCE.hide();
            }, volleyError -> {
                MySingleton.showVolleyError(this, volleyError);
                PopLoading.INSTANCE.hide();
            });
            // Volley's retry timeout grows by timeout times the multiplier on each retry, so with
            // a multiplier of 1 the attempts wait 5000, 10000, 20000 and 40000 ms across the three
            // retries.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Any is_fav value other than "0", including null, draws the followed icon. setBounds is
     * needed because setCompoundDrawables uses the drawable's own bounds rather than its intrinsic
     * size.
     */
    private void setBtnFav() {
        Drawable topDrawable;
        if (TextUtils.equals(is_fav, "0")) {
            topDrawable = getResources().getDrawable(R.drawable.rzsp_gz_nor);
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        } else {
            topDrawable = getResources().getDrawable(R.drawable.rzsp_gz_pas);
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        }
        btn_fav.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * onClick calls mute before this, so the icon reflects the new isMute value.
     */
    private void setBtnAudio() {
        Drawable topDrawable;
        if (isMute) {
            topDrawable = getResources().getDrawable(R.drawable.rzsp_jy);
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        } else {
            topDrawable = getResources().getDrawable(R.drawable.rzsp_sy);
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        }
        btn_audio.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * 进入房间
     */
    private void goRoom(String uid) {
        // Shows a prompt and stops while RoomController reports an ongoing live session. Otherwise
        // both room images are fetched on a worker thread while the main thread hands the cover
        // names to RoomController, starts the room for uid and closes this screen, so entering the
        // room does not wait for the fetch.
        if (RoomController.getInstance().isLiving()) {
            ToastUtils.getInstance().showToast(this, getString(R.string.text_prompt_end_room2), 1).show();
            return;
        }
        ImageLoader roomCoverImageLoader = new ImageLoader.Builder().url(OtherUtils.getFileUrl(room_cover)).build();
        ImageLoader roomEnterImageLoader = new ImageLoader.Builder().url(OtherUtils.getFileUrl(room_enter_cover)).build();
        AppExecutors.INSTANCE.workThread().execute(() -> {
            ImageLoaderUtil.getInstance().loadImageFile(MyApplication.getInstance(), roomCoverImageLoader);
            ImageLoaderUtil.getInstance().loadImageFile(MyApplication.getInstance(), roomEnterImageLoader);
        });
        RoomController.getInstance().setRoom_cover(room_cover);
        RoomController.getInstance().setRoom_enter_cover(room_enter_cover);
        RoomController.getInstance().startLiveRoom(this, uid);
        finish();
    }
}
