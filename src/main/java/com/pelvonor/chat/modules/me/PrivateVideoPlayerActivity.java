package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.databinding.ActivityPrivateVideoPlayerBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ExoPlayerUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

/**
 * The burn-after-viewing player of a private video (a chat's private-video message, another user's
 * video list while the burn switch is on). It is opened with the video's "id", and from a chat with
 * its "chat_text_id". It asks video/view: a seen video plays at once; otherwise the price prompt
 * the server sends is shown and video/mai buys it, and its coin log goes to the registered
 * OnCallBack. The video plays once while tvCountDown counts its length; at the end it is burned
 * (onIsSeen("1")) and the page closes. The list caller gets "video" and "position" back.
 */
public class PrivateVideoPlayerActivity extends BaseActivity {

    public interface OnCallBack {
        void onCallBack(Coin_log coin_log);

        void onIsSeen(String is_seen);
    }

    private static OnCallBack callBack;

    /** The most recently registered callback gets the results of the next player opened. */
    public static void setCallBack(OnCallBack onCallBack) {
        callBack = onCallBack;
    }

    private ActivityPrivateVideoPlayerBinding binding;
    private SimpleExoPlayer exoPlayer;
    private String id;
    private String chatTextId;
    private Video video;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivateVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        chatTextId = intent.getStringExtra("chat_text_id");
        video = (Video) intent.getSerializableExtra("video");
        position = intent.getIntExtra("position", -1);
        String transitionName = intent.getStringExtra("transitionName");
        binding.cover.setTransitionName(TextUtils.isEmpty(transitionName) ? "cover" : transitionName);
        binding.likeLayout.setVisibility(View.GONE);
        binding.backBtn.setOnClickListener(v -> finish());
        exoPlayer = ExoPlayerUtil.INSTANCE.getExoPlayer();
        binding.playView.setPlayer(exoPlayer);
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    PopLoading.INSTANCE.hide(PrivateVideoPlayerActivity.this);
                    binding.cover.setVisibility(View.GONE);
                    binding.playView.setVisibility(View.VISIBLE);
                } else if (state == Player.STATE_ENDED) {
                    burn();
                }
            }
        });
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        view();
    }

    private String chatParam() {
        return TextUtils.isEmpty(chatTextId) ? "" : "&chat_text_id=" + chatTextId;
    }

    private void view() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiVideoView("&from=old&expand=price&id=" + id + chatParam()), null, response -> {
            PopLoading.INSTANCE.hide(this);
            if (MySingleton.showErrorCode(this, response)) {
                finish();
                return;
            }
            Video viewed = JSONUtil.fromJSON(response.optString("video"), Video.class);
            if (viewed != null) {
                video = viewed;
            }
            if (video != null && "1".equals(video.getIs_seen())) {
                play();
                return;
            }
            JSONObject dialog = response.optJSONObject("dialog");
            if (dialog == null) {
                consume();
                return;
            }
            PromptPayView.Builder(this)
                    .setTitle(getString(R.string.warm_tips))
                    .setMessage(dialog.optString("title"))
                    .setNoLongerCheckBoxStatus(false, false)
                    .setVipMessage(dialog.optString("vip_text"))
                    .setOnSelectedListener((which, isChecked) -> {
                        if (which == 0) {
                            finish();
                            return;
                        }
                        consume();
                    }).build().show();
        }, error -> {
            PopLoading.INSTANCE.hide(this);
            MySingleton.showVolleyError(this, error);
            finish();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void consume() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiVideoMai("&from=old&id=" + id + chatParam()), null, response -> {
            PopLoading.INSTANCE.hide(this);
            if (MySingleton.showErrorCode(this, response)) {
                finish();
                return;
            }
            Coin_log coin_log = response.has("coin_log") ? JSON.parseObject(response.optString("coin_log"), Coin_log.class) : null;
            if (callBack != null) {
                callBack.onCallBack(coin_log);
            }
            if (video != null) {
                video.setPay(1);
            }
            play();
        }, error -> {
            PopLoading.INSTANCE.hide(this);
            MySingleton.showVolleyError(this, error);
            finish();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void play() {
        if (video == null || video.getFilename() == null) {
            finish();
            return;
        }
        ProgressiveMediaSource mediaSource = ExoPlayerUtil.INSTANCE.getMediaItem(video.getFilename());
        if (mediaSource == null) {
            finish();
            return;
        }
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
        exoPlayer.play();
        binding.tvCountDown.setTimeMillis(video.getLength());
        binding.tvCountDown.start();
    }

    /** Once watched, the video counts as seen and the page closes. */
    private void burn() {
        if (video != null) {
            video.setIs_seen("1");
        }
        if (callBack != null) {
            callBack.onIsSeen("1");
        }
        finish();
    }

    @Override
    public void finish() {
        if (video != null) {
            setResult(RESULT_OK, new Intent().putExtra("video", video).putExtra("position", position));
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        if (exoPlayer != null) {
            exoPlayer.stop();
            if (isFinishing()) {
                exoPlayer.release();
                exoPlayer = null;
            }
        }
        binding.tvCountDown.stop();
        super.onPause();
    }
}
