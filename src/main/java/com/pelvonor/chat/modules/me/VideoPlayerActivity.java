/*
 * Full-screen player for a single Video passed in the intent, with an optional like/dislike bar.
 * onCreate reads the extras, then initView must run before initData: initView wires the views and
 * the player taken from ExoPlayerUtil, and initData's cover-load callback uses both. Playback
 * starts only once the cover image load returns. When the player first reports ready, the loading
 * popup is hidden and the cover is swapped for the player view. Like and dislike send Volley
 * requests and refresh the counts and icons from the reply, and onBackPressed hands the updated
 * video back as the result.
 */
package com.pelvonor.chat.modules.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ExoPlayerUtil;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VideoPlayerActivity extends BaseActivity {
    private SimpleExoPlayer exoPlayer;
    private PlayerView playerView;
    private Typeface typeface;
    private ImageView cover;

    private Video video;

    private View topBar;
    private TextView likeCountView;
    private SimpleDraweeView likeStatusView;
    private TextView dislikeCountView;
    private ImageView dislikeStatusView;
    /**
     * List position read from the intent and returned unchanged in the result from onBackPressed.
     */
    private int position;

    private Handler autoHideControllerHandler = new Handler(msg -> {
        topBar.animate().cancel();
        topBar.animate().alpha(0).setDuration(200).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topBar.setVisibility(View.GONE);
            }
        }).start();
        return true;
    });
    /**
     * When false, the like bar is hidden and its counts and icons are never filled in.
     */
    private boolean showLikeLayout;

    /** Plays one video given by its cover and address (a full url or a stored path), without the like bar. */
    public static void start(Activity activity, String cover, String url, int length) {
        Video video = new Video();
        video.setCover(cover);
        video.setFilename(url);
        video.setLength(length);
        // No width, height, position or transitionName extras are sent, so onCreate falls back to
        // a 0 by 0 cover, position 0 and the "cover" transition name.
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("video", video).putExtra("showLikeLayout", false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        video = (Video) intent.getSerializableExtra("video");
        int width = intent.getIntExtra("width",0);
        int height = intent.getIntExtra("height",0);
        position = intent.getIntExtra("position", 0);
        showLikeLayout = intent.getBooleanExtra("showLikeLayout", false);
        String transitionName = intent.getStringExtra("transitionName");
        // With no video there is nothing to play, so the screen closes before any view is
        // inflated, which leaves playerView and cover null.
        if (video == null) {
            supportFinishAfterTransition();
            return;
        }
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }

        setWindowAttributes();
        setStatusBarIconAndTextStyle(com.pelvonor.chat.base.RootActivity.StatusBarIconAndTextStyle.LIGHT);
        setContentView(R.layout.activity_video_player);

        typeface = FontsUtil.INSTANCE.getDINEXPBold();

        // The player must be fetched before initView, because initView attaches it to playerView
        // and registers the ready listener on it.
        exoPlayer = ExoPlayerUtil.INSTANCE.getExoPlayer();
        initView();
        initData();

        if (!TextUtils.isEmpty(transitionName)) {
            cover.setTransitionName(transitionName);
        } else {
            cover.setTransitionName("cover");
        }
        getWindow().setNavigationBarColor(Color.BLACK);

        // Without width and height extras both default to 0, so the cover gets a 0 by 0 size.
        cover.getLayoutParams().width = width;
        cover.getLayoutParams().height = height;

        // The popup stays up until the player listener in initView sees STATE_READY.
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        // The enter transition waits for the cover bitmap, and starts too when it comes back null.
        supportPostponeEnterTransition();
        // The callback runs startPlay whether or not a bitmap arrived, so a failed cover load does
        // not block playback.
        ImageLoader.INSTANCE.loadImage(this, video.getCover_filename(), new Function1<Bitmap, Unit>() {
            @Override
            public Unit invoke(Bitmap bitmap) {
                startPlay();
                if (bitmap != null) {
                    cover.setImageBitmap(bitmap);
                }
                supportStartPostponedEnterTransition();
                return null;
            }
        });
        if (!showLikeLayout) {
            findViewById(R.id.likeLayout).setVisibility(View.GONE);
        } else {
            likeCountView.setText(String.valueOf(video.like_count));
            dislikeCountView.setText(String.valueOf(video.dislike_count));

            // 1 = liked, 2 = disliked, anything else = neutral
            switch (video.like) {
                case 1:
                    likeStatusView.setController(null);
                    likeStatusView.setImageResource(R.drawable.fabulous_press);
                    dislikeStatusView.setImageResource(R.drawable.tread_noraml);
                    break;
                case 2:
                    likeStatusView.setController(null);
                    likeStatusView.setImageResource(R.drawable.fabulous_normal);
                    dislikeStatusView.setImageResource(R.drawable.tread_press);
                    break;
                default:
                    likeStatusView.setController(null);
                    likeStatusView.setImageResource(R.drawable.fabulous_normal);
                    dislikeStatusView.setImageResource(R.drawable.tread_noraml);
                    break;
            }
        }
    }

    private void initView() {
        // The topLine spacer takes the status bar height so the top bar sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = OtherUtils.getStatusBarHeight(this);
            View topLine = findViewById(R.id.topLine);

            ConstraintLayout.LayoutParams topLineLayoutParams = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            topLineLayoutParams.height = statusBarHeight;
            topLine.setLayoutParams(topLineLayoutParams);
        }

        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());

        likeCountView = findViewById(R.id.likeCount);
        likeCountView.setTypeface(typeface);
        likeStatusView = findViewById(R.id.likeStatusView);

        dislikeCountView = findViewById(R.id.dislikeCount);
        dislikeCountView.setTypeface(typeface);
        dislikeStatusView = findViewById(R.id.dislikeStatusView);

        findViewById(R.id.likeClickView).setOnClickListener(v -> like());
        findViewById(R.id.dislikeClickView).setOnClickListener(v -> dislike());

        topBar = findViewById(R.id.topBar);
        cover = findViewById(R.id.cover);
        playerView = findViewById(R.id.playView);
        playerView.setPlayer(exoPlayer);

        // Playback controls hide after 1000 ms without interaction.
        playerView.setControllerShowTimeoutMs(1000);

        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // STATE_READY can fire more than once, for example after rebuffering, and each
                // time the same hide-and-swap runs again 200 ms later, which has no further
                // effect.
                if (state == Player.STATE_READY) {
                    cover.postDelayed(() -> {
                        PopLoading.INSTANCE.hide(VideoPlayerActivity.this);
                        cover.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                    }, 200);
                }
            }
        });
    }

    private void startPlay() {
        // With a null filename no source is set, the player never becomes ready and the cover
        // stays in place.
        if (video.getFilename() != null) {
            ProgressiveMediaSource mediaItem = ExoPlayerUtil.INSTANCE.getMediaItem(video.getFilename());
            exoPlayer.setMediaSource(mediaItem);
            exoPlayer.prepare();
            exoPlayer.play();
        }
    }

    private void stopPlay() {
        exoPlayer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
    }

    private void like() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        // The video id is sent as an "&id=" query fragment appended to the like endpoint.
        String url = ApiUtils.getApiVideoLike("&id=" + video.getId());
        JsonObjectRequest memberRequest = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(this, response)) {
                        // Each field falls back to its current value when the reply lacks it: with
                        // like_count 5 and a reply of {"like":1,"like_count":6}, the count becomes
                        // 6 and dislike_count stays the same.
                        video.like_count = response.optInt("like_count", video.like_count);
                        video.dislike_count = response.optInt("dislike_count", video.dislike_count);
                        video.like = response.optInt("like", video.like);

                        // A like state of 1 plays the like animation from a res: URI. Any other
                        // state plays the cancel animation, and the old controller is passed so
                        // Fresco can reuse it.
                        if (video.like == 1) {

                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.like_animation)).build())
                                    .setAutoPlayAnimations(true)
                                    .setOldController(likeStatusView.getController())
                                    .build();
                            likeStatusView.setController(controller);
                        } else {
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.cancel_like_animation)).build())
                                    .setAutoPlayAnimations(true)
                                    .setOldController(likeStatusView.getController())
                                    .build();
                            likeStatusView.setController(controller);
                        }
                        // After a like request the dislike icon always returns to its normal
                        // state.
                        dislikeStatusView.setImageResource(R.drawable.tread_noraml);
                        likeCountView.setText(String.valueOf(video.like_count));
                        dislikeCountView.setText(String.valueOf(video.dislike_count));
                    }
                    PopLoading.INSTANCE.hide();
                },
                error -> {
                    PopLoading.INSTANCE.hide();
                    MySingleton.showVolleyError(this, error);
                });
        // Timeout starts at 5000 ms with up to 3 retries. A backoff multiplier of 1.0 makes Volley
        // double the timeout on each retry, so the attempts wait 5, 10, 20 and 40 seconds.
        memberRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(memberRequest);
    }

    private void dislike() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiVideoDislike("&id=" + video.getId());
        JsonObjectRequest memberRequest = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(this, response)) {
                        video.like_count = response.optInt("like_count", video.like_count);
                        video.dislike_count = response.optInt("dislike_count", video.dislike_count);
                        video.like = response.optInt("like", video.like);
                        // A like value of 2 means disliked, matching the switch in initData.
                        if (video.like == 2) {
                            dislikeStatusView.setImageResource(R.drawable.tread_press);
                        } else {
                            dislikeStatusView.setImageResource(R.drawable.tread_noraml);
                        }
                        // Drops any animated controller left by like() before the static normal
                        // like icon is set.
                        likeStatusView.setController(null);
                        likeStatusView.setImageResource(R.drawable.fabulous_normal);
                        likeCountView.setText(String.valueOf(video.like_count));
                        dislikeCountView.setText(String.valueOf(video.dislike_count));
                    }
                    PopLoading.INSTANCE.hide();
                },
                error -> {
                    PopLoading.INSTANCE.hide();
                    MySingleton.showVolleyError(this, error);

                });
        memberRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(memberRequest);
    }

    @Override
    protected void onPause() {
        // Only when the activity is finishing is the player reset, released and dropped, so the
        // rest of the class must not use exoPlayer after this point.
        if (isFinishing()) {
            exoPlayer.stop(true);
            exoPlayer.release();
            exoPlayer = null;
        }
        playerView.onPause();
        // This check is needed because the branch above may have just set the player to null.
        if (exoPlayer != null)
            exoPlayer.stop();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Returns the video, with any like changes made here, together with the position it was
        // opened with.
        Intent intent = new Intent();
        intent.putExtra("video", video);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        supportFinishAfterTransition();
    }

    @Override
    public void finishAfterTransition() {
        // views are not set up yet when finishing early from onCreate
        if (playerView != null) {
            // Showing the cover in place of the player lets the return transition animate the
            // cover image.
            playerView.setVisibility(View.GONE);
        }
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
        }
        super.finishAfterTransition();
    }

    /**
     * The status bar methods below are empty, so calls to them change nothing here; onCreate sets
     * this screen's status bar style itself.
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
    public void setStatusBarStyle(int color, boolean transparent_bg, boolean font_dark_color) {

    }

    @Override
    public void setStatusBarColor(int id) {

    }
}
