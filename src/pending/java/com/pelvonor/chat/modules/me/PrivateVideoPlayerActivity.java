package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.OneKeyRechargeDialog;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.databinding.ActivityPrivateVideoPlayerBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ExoPlayerUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Burn-after-watching player for a private video, the video counterpart of
 * PrivatePhotoViewerActivity. Extras: "id" (video id), "chat_text_id" (set when opened from a chat
 * message), "video", "position", "showLikeLayout", "transitionName". The video is paid for through
 * /video/mai unless already seen; when playback ends it counts as seen. The chat message learns
 * of payment and the seen state through the static callback; a list caller gets "video" and
 * "position" back as the result.
 */
public class PrivateVideoPlayerActivity extends BaseActivity implements View.OnClickListener {

    public interface OnCallBack {
        void onCallBack(Coin_log coin_log);

        void onIsSeen(String is_seen);
    }

    private static OnCallBack callBack;

    /** Set by the opener just before starting the player; the latest opener receives the results. */
    public static void setCallBack(OnCallBack onCallBack) {
        callBack = onCallBack;
    }

    private ActivityPrivateVideoPlayerBinding binding;
    private SimpleExoPlayer exoPlayer;
    private String id;
    private String chat_text_id;
    private Video video = new Video();
    private int position;
    private boolean showLikeLayout;
    private String filename;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityPrivateVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.topLine.getLayoutParams().height = OtherUtils.getStatusBarHeight(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        chat_text_id = intent.getStringExtra("chat_text_id");
        if (intent.hasExtra("video")) {
            video = (Video) intent.getSerializableExtra("video");
        }
        position = intent.getIntExtra("position", 0);
        showLikeLayout = intent.getBooleanExtra("showLikeLayout", false);
        String transitionName = intent.getStringExtra("transitionName");
        if (!TextUtils.isEmpty(transitionName)) {
            binding.cover.setTransitionName(transitionName);
        }

        binding.likeLayout.setVisibility(showLikeLayout ? View.VISIBLE : View.GONE);
        binding.tvCountDown.setVisibility(View.GONE);
        binding.backBtn.setOnClickListener(this);
        binding.btnReview.setOnClickListener(this);
        binding.likeClickView.setOnClickListener(this);
        binding.dislikeClickView.setOnClickListener(this);

        exoPlayer = ExoPlayerUtil.INSTANCE.getExoPlayer();
        binding.playView.setPlayer(exoPlayer);
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    binding.loadingView.setVisibility(View.GONE);
                } else if (state == Player.STATE_ENDED) {
                    // Watched to the end: the video is burned for this user.
                    markSeen();
                    showBurned(null);
                }
            }
        });
        getWindow().setNavigationBarColor(Color.BLACK);
        loadVideo(true);
    }

    /**
     * Reads the video's state. On the first open an unseen video shows the pay prompt the server
     * sends; a review only shows the prompt again and never pays by itself.
     */
    private void loadVideo(boolean firstOpen) {
        String url = ApiUtils.getApiVideoView("&expand=price&id=" + id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            binding.loadingView.setVisibility(View.GONE);
            if (MySingleton.showErrorCode(this, response)) {
                if ("404".equals(response.optString("err_code"))) {
                    ToastUtils.getInstance().showToast(this, getString(R.string.video_404));
                }
                return;
            }
            if (!response.has("video")) {
                ToastUtils.getInstance().showToast(this, getString(R.string.video_404));
                onBackPressed();
                return;
            }
            Video loaded = JSONUtil.fromJSON(response.optString("video"), Video.class);
            filename = loaded.getFilename();
            price = String.valueOf(loaded.getPrice());
            OtherUtils.displayImage(this, loaded.getCover_filename(), binding.cover, -1, true);
            OtherUtils.displayImage(this, loaded.getCover_filename(), binding.videoCover, -1, true);
            if (firstOpen && "1".equals(loaded.getIs_seen())) {
                showBurned(response.optString("seen_text"));
                return;
            }
            binding.ivFen.setImageResource(R.drawable.fen_huo);
            binding.tvFen.setText(getString(R.string.read_and_burn));
            binding.tvReview.setVisibility(View.GONE);
            binding.btnReview.setVisibility(View.GONE);
            JSONObject dialog = response.optJSONObject("dialog");
            if (dialog != null && dialog.has("title")) {
                PromptPayView promptPayView = PromptPayView.Builder(this)
                        .setTitle(getString(R.string.warm_tips))
                        .setMessage(dialog.optString("title"))
                        .setNoLongerCheckBoxStatus(false, false)
                        .setVipMessage(dialog.optString("vip_text"))
                        .setOnOpenVipListener(() -> H5.INSTANCE.store("vip"))
                        .setOnSelectedListener((selectId, isNoLonger) -> {
                            if (selectId != 0) {
                                consume();
                            } else if (firstOpen) {
                                onBackPressed();
                            }
                        })
                        .build();
                promptPayView.setCanceledOnTouchOutside(false);
                promptPayView.show();
            } else {
                consume();
            }
        }, error -> binding.loadingView.setVisibility(View.GONE));
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void consume() {
        String fun = "&id=" + id;
        if (!TextUtils.isEmpty(chat_text_id)) {
            fun += "&chat_text_id=" + chat_text_id;
        }
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiVideoMai(fun), null, response -> {
            if ("ok".equals(response.optString("status"))) {
                Coin_log coin_log = null;
                if (response.has("coin_log")) {
                    coin_log = JSON.parseObject(response.optString("coin_log"), Coin_log.class);
                }
                if (callBack != null) {
                    callBack.onCallBack(coin_log);
                }
                play();
            } else if ("no_coin".equals(response.optString("err_code"))) {
                String scene = TextUtils.isEmpty(chat_text_id) ? CreateInType.VIDEO_LIST_ACTIVITY.getValue() : CreateInType.VIDEO_CHAT.getValue();
                OneKeyRechargeDialog.Companion.get(getString(R.string.private_photo_scan_text) + price + getString(R.string.coin), scene)
                        .show(getSupportFragmentManager(), "OneKeyRechargeDialog");
            } else if (!TextUtils.isEmpty(response.optString("err_msg"))) {
                ToastUtils.getInstance().showToast(this, response.optString("err_msg"));
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void play() {
        if (filename == null) return;
        binding.fenLayout.setVisibility(View.GONE);
        binding.cover.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.playView.setVisibility(View.VISIBLE);
        ProgressiveMediaSource source = ExoPlayerUtil.INSTANCE.getMediaItem(filename, false);
        exoPlayer.setMediaSource(source);
        exoPlayer.prepare();
        exoPlayer.play();
    }

    private void markSeen() {
        video.setIs_seen("1");
        if (callBack != null) {
            callBack.onIsSeen("1");
        }
    }

    /** The burned state: the cover overlay with the server's seen text and a review button. */
    private void showBurned(String seenText) {
        binding.playView.setVisibility(View.GONE);
        binding.cover.setVisibility(View.VISIBLE);
        binding.fenLayout.setVisibility(View.VISIBLE);
        binding.ivFen.setImageResource(R.drawable.fen_xiaohui_big);
        binding.tvFen.setText(getString(R.string.has_burn));
        if (!TextUtils.isEmpty(seenText)) {
            binding.tvReview.setText(seenText);
            binding.tvReview.setVisibility(View.VISIBLE);
        }
        binding.btnReview.setVisibility(View.VISIBLE);
    }

    private void vote(String url) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(this, response)) {
                binding.likeCount.setText(response.optString("like_count", binding.likeCount.getText().toString()));
                binding.dislikeCount.setText(response.optString("dislike_count", binding.dislikeCount.getText().toString()));
                int like = response.optInt("like");
                binding.likeStatusView.setImageResource(like == 1 ? R.drawable.fabulous_press : R.drawable.fabulous_normal);
                binding.dislikeStatusView.setImageResource(like == 2 ? R.drawable.tread_press : R.drawable.tread_noraml);
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(this, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backBtn) {
            onBackPressed();
        } else if (v == binding.btnReview) {
            loadVideo(false);
        } else if (v == binding.likeClickView) {
            vote(ApiUtils.getApiVideoLike("&id=" + id));
        } else if (v == binding.dislikeClickView) {
            vote(ApiUtils.getApiVideoDislike("&id=" + id));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        Intent intent = new Intent();
        intent.putExtra("video", video);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        supportFinishAfterTransition();
        overridePendingTransition(0, 0);
    }
}
