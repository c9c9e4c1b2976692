package com.pelvonor.chat.modules.homepage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.VoiceSign;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Callers set the listener and open the dialog with show(VoiceSign). Closing it by any route goes
 * through dismiss, which drops an unsaved local recording, so a sign recorded but not saved is
 * lost.
 */
public class VoiceSignDialog extends AppCompatDialog {
    /**
     * Fresco URI for an animated drawable resource, shown in iconView while the player is
     * preparing its source.
     */
    private static final Uri LOADING_ANIMATION_URI = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(String.valueOf(R.drawable.loading_white_8s))
            .build();
    /**
     * Animated drawable shown in iconView while audio is actually playing.
     */
    private static final Uri PLAY_ANIMATION_URI = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(String.valueOf(R.drawable.playing_voice_sign_anim))
            .build();

    private TextView voiceSignDurationView;
    private View playOrRecordButton;
    private SimpleDraweeView iconView;
    private TextView hintView;
    private View saveButton;
    /**
     * Translation read from the layout in initView, used as the hidden position; animating to 0
     * slides the button into view. Comparing the current translation with this value is how the
     * code tells whether the save button is showing.
     */
    private float saveButtonTx;
    private View deleteButton;
    private float deleteButtonTx;

    /**
     * Cap in milliseconds, shared by the recorder's max duration and the ring animation so both
     * end together.
     */
    private int voiceSignMaxDuration = 60000;
    private VoiceSign voiceSign;
    private boolean recording;
    private boolean playing;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private Timer recordTimer;

    private OnSuccessListener onSuccessListener;

    /**
     * Built once per dialog; the constructor colours part of it for the under-review hint.
     */
    private CharSequence clickPlayReviewingText = new SpannableString(getContext().getString(R.string.click_play_reviewing));

    public VoiceSignDialog(Context context) {
        super(context, 0);

        // Colours characters 0 to 4, so the string must be at least five characters long or
        // setSpan throws.
        int color = 0xFFFD4C5C;
        ((SpannableString) clickPlayReviewingText).setSpan(new ForegroundColorSpan(color), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setWindowAttributes();
        setContentView(R.layout.dialog_voice_sign);

        initView();
    }

    /**
     * updateUI starts its own button animations, and the lines after it override them. The save
     * button snaps to hidden, the delete button's animation is cancelled and it snaps to hidden,
     * and only for an existing sign does it slide in 200 ms later.
     */
    public void show(VoiceSign voiceSign) {
        this.voiceSign = voiceSign;

        updateUI(false);
        saveButton.setTranslationX(saveButtonTx);
        deleteButton.animate().cancel();
        deleteButton.setTranslationX(deleteButtonTx);
        if (this.voiceSign != null) {
            deleteButton.postDelayed(() -> deleteButton.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start(), 200);
        }

        super.show();
    }

    @Override
    public void dismiss() {
        // Any recording is stopped and released, then any playback, before the local file is
        // removed and the reference cleared.
        recordComplete();

        stopMediaPlayer();

        // Only a local recording is removed from disk, using the path with the prefix stripped. A
        // server sign is left alone and only the reference is dropped.
        if (this.voiceSign != null && this.voiceSign.path.startsWith("file://")) {
            try {
                new File(this.voiceSign.path.replaceAll("file://", "")).delete();
            } catch (Exception e) {
            }
        }

        this.voiceSign = null;

        super.dismiss();
    }

    private void initView() {
        voiceSignDurationView = findViewById(R.id.voiceSignDuration);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCondensedBold.woff.ttf");
        voiceSignDurationView.setTypeface(typeface);

        playOrRecordButton = findViewById(R.id.playOrRecordButton);
        // Returning false lets the click listener still receive the tap. The press scale-up runs
        // in 1 ms, and the scale-down is posted 100 ms after release or cancel.
        playOrRecordButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    playOrRecordButton.animate().scaleX(1.08f).scaleY(1.08f).setDuration(1).setInterpolator(new DecelerateInterpolator()).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    playOrRecordButton.postDelayed(() -> playOrRecordButton.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new AccelerateInterpolator()).start(), 100);
                    break;
                default:
                    break;
            }
            return false;
        });
        playOrRecordButton.setOnClickListener(v -> {
            // With no sign, or while recording, the tap starts or stops a recording. With a sign
            // present it toggles playback, so a new recording needs the old sign deleted first.
            if (voiceSign == null || recording) {
                recordVoiceSign();
            } else {
                playVoiceSign();
            }
        });

        iconView = findViewById(R.id.icon);
        hintView = findViewById(R.id.hint);

        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(v -> saveVoiceSign());
        // Captured before any animation runs, so it is the layout's resting off-screen offset.
        saveButtonTx = saveButton.getTranslationX();

        deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(v -> deleteVoiceSign());
        deleteButtonTx = deleteButton.getTranslationX();

        recordProgressBar = findViewById(R.id.recordProgress);
    }

    /**
     * Rebuilds the view from voiceSign. showSaveButton only matters when a sign exists: true
     * slides the save button in, while false leaves it where it is rather than hiding it. Seconds
     * come from integer division, so 7400 ms shows "7s". Status 1, which saveVoiceSign sets after
     * a successful save, selects the coloured under-review hint.
     */
    private void updateUI(boolean showSaveButton) {
        if (voiceSign == null) {
            iconView.setController(null);
            iconView.setImageBitmap(null);
            // The format inserts the argument and appends a literal s, giving "0s".
            voiceSignDurationView.setText(String.format("%1$ss", "0"));
            hintView.setText(R.string.click_record);

            deleteButton.animate().translationX(deleteButtonTx).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            saveButton.animate().translationX(saveButtonTx).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();

            recordProgressBar.setVisibility(View.GONE);
        } else {
            voiceSignDurationView.setText(String.format("%1$ss", String.valueOf(voiceSign.duration / 1000)));
            if (voiceSign.status == 1) {
                hintView.setText(clickPlayReviewingText);
            } else {
                hintView.setText(R.string.click_play);
            }
            iconView.setController(null);
            iconView.setImageResource(R.drawable.icon_yyqm_play);

            deleteButton.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
            recordProgressBar.setVisibility(View.GONE);

            if (showSaveButton) {
                saveButton.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
            }
        }
    }

    /**
     * Requires a non-null voiceSign. A local recording is deleted from disk and the dialog returns
     * to the empty state without a request or a listener call. A server sign is cleared only after
     * the response passes the error-code check, and the listener then gets null. The loading popup
     * is hidden on every response path.
     */
    private void deleteVoiceSign() {
        stopMediaPlayer();

        if (voiceSign.path.startsWith("file://")) {
            try {
                new File(voiceSign.path.replaceAll("file://", "")).delete();
            } catch (Exception e) {
            }

            voiceSign = null;
            updateUI(false);
        } else {
            PopLoading.getInstance().setText(getContext().getString(R.string.pop_loading)).show(getContext());
            String path = ApiUtils.getApiUserDeleteVoiceSign();
            JsonObjectRequest request = new JsonObjectRequest(path, null, response -> {
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    voiceSign = null;
                    updateUI(false);
                    if (onSuccessListener != null) {
                        onSuccessListener.onSuccess(null);
                    }
                    ToastUtils.getInstance().showToast(getContext(), "删除成功");
                }
                PopLoading.getInstance().hide(getContext());
            }, error -> {
                MySingleton.showVolleyError(getContext(), error);
                PopLoading.getInstance().hide(getContext());
            });
            // 5000 ms timeout, up to 3 retries, and a backoff multiplier of 1.0, so every retry
            // keeps the same 5 s timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(request);
        }
    }

    private void saveVoiceSign() {
        PopLoading.getInstance().setText(getContext().getString(R.string.pop_loading)).show(getContext());
        UploadFileUtil.INSTANCE.newUploadTask()
                .addFile(voiceSign.path.replace("file://", ""))
                .start(result -> {
                    if (result != null) {
                        String path = result.getData().get(0);
                        // Query fragment appended as is, for example "&path=<uploaded
                        // path>&duration=7000".
                        String voiceSignUrl = ApiUtils.getApiUserEditVoiceSign("&path=" + path + "&duration=" + voiceSign.duration);
                        JsonObjectRequest request = new JsonObjectRequest(voiceSignUrl, null, response -> {
                            if (!MySingleton.showErrorCode(getContext(), response)) {
                                try {
                                    new File(voiceSign.path.replaceAll("file://", "")).delete();
                                } catch (Exception e) {
                                }

                                voiceSign.path = path;
                                voiceSign.status = 1;

                                if (onSuccessListener != null) {
                                    onSuccessListener.onSuccess(voiceSign);
                                }

                                ToastUtils.getInstance().showToast(getContext(), "保存成功");
                                dismiss();
                            }
                            PopLoading.getInstance().hide(getContext());
                        }, error -> {
                            MySingleton.showVolleyError(getContext(), error);
                            PopLoading.getInstance().hide(getContext());
                        });
                        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(request);
                    } else {
                        PopLoading.getInstance().hide(getContext());
                        ToastUtils.getInstance().showToast(getContext(), "上传失败!");
                    }
                    // The upload callback must return a value, and null is returned after every
                    // branch.
                    return null;
                });
    }

    /**
     * Toggles playback. Tapping while playing pauses and keeps the player, so the next tap resumes
     * through the mediaPlayer != null branch. The first tap creates a player, shows the loading
     * animation and prepares asynchronously; the play animation and start happen in the prepared
     * callback.
     */
    private void playVoiceSign() {
        if (playing) {
            playing = false;
            mediaPlayer.pause();
            // Passing whether the save button is currently off its hidden position keeps an
            // unsaved recording's save button visible after the refresh.
            updateUI(saveButton.getTranslationX() != saveButtonTx);
            return;
        }

        playing = true;
        hintView.setText(R.string.playing);

        // Resuming a paused player skips preparation and goes straight to the play animation.
        if (mediaPlayer != null) {
            mediaPlayer.start();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(PLAY_ANIMATION_URI)
                    .setAutoPlayAnimations(true)
                    .setOldController(iconView.getController())
                    .build();

            iconView.setController(controller);

            return;
        }

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(LOADING_ANIMATION_URI)
                .setAutoPlayAnimations(true)
                .setOldController(iconView.getController())
                .build();

        iconView.setController(controller);

        mediaPlayer = new MediaPlayer();

        boolean error = false;
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(voiceSign.path.startsWith("file://") ? voiceSign.path : ApiUtils.getFileDomain() + voiceSign.path), null);
        } catch (Exception e) {
            error = true;
        }

        if (error) {
            stopMediaPlayer();
            updateUI(saveButton.getTranslationX() != saveButtonTx);
            ToastUtils.getInstance().showToast(getContext(), "网络错误，播放失败");
            return;
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopMediaPlayer();
            updateUI(saveButton.getTranslationX() != saveButtonTx);
            ToastUtils.getInstance().showToast(getContext(), "网络错误，播放失败");
            return true;
        });

        mediaPlayer.setOnPreparedListener(mp -> {
            AbstractDraweeController playController = Fresco.newDraweeControllerBuilder()
                    .setUri(PLAY_ANIMATION_URI)
                    .setAutoPlayAnimations(true)
                    .setOldController(iconView.getController())
                    .build();

            iconView.setController(playController);

            mediaPlayer.start();
        });

        // Completion releases the player, so the next tap builds a new one and playback restarts
        // from the beginning.
        mediaPlayer.setOnCompletionListener(mp -> {
            stopMediaPlayer();
            updateUI(saveButton.getTranslationX() != saveButtonTx);
        });

        // prepareAsync can throw if the player is in the wrong state, and that case is handled
        // like a load error.
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopMediaPlayer();
            updateUI(saveButton.getTranslationX() != saveButtonTx);
            ToastUtils.getInstance().showToast(getContext(), "网络错误，播放失败");
        }
    }

    /**
     * stop and release each have their own try, so a failing stop, as with a player that was never
     * prepared, still lets release run. The field and the playing flag are reset even when there
     * is no player.
     */
    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
            }
            try {
                mediaPlayer.release();
            } catch (Exception e) {
            }

            mediaPlayer = null;
        }

        playing = false;
    }

    /**
     * The dialog becomes non-cancelable at once so back or an outside touch cannot close it
     * mid-recording; recordComplete restores it. A second call while recording stops it. A first
     * call records from the microphone into a timestamped file as AAC in ADTS at 48 kHz and 320
     * kbps, capped at voiceSignMaxDuration.
     */
    private void recordVoiceSign() {
        setCancelable(false);

        if (recording) {
            recordComplete();
            return;
        }

        recording = true;

        playOrRecordButton.setSelected(true);
        hintView.setText(R.string.recording);

        File file = new File(Environment.getExternalStorageDirectory(), "voice_sign_" + System.currentTimeMillis() + ".aac");

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioSamplingRate(48000);
        mediaRecorder.setAudioEncodingBitRate(320000);
        mediaRecorder.setMaxDuration(voiceSignMaxDuration);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        // When the recorder reaches the cap it reports through this listener, and the recording is
        // finished exactly as if the user had tapped.
        mediaRecorder.setOnInfoListener((mr, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                recordComplete();
            }
        });
        // If prepare or start throws, recordComplete clears the recording flag, so the block below
        // is skipped and no sign object is created.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            recordComplete();
        }

        if (recording) {
            voiceSign = new VoiceSign();
            voiceSign.path = "file://" + file.getAbsolutePath();

            // The ring fills over the full 60000 ms cap, which is 6 degrees per second, matching
            // the recorder's limit.
            recordProgressBar.startProgressAnimation(voiceSignMaxDuration);
            recordProgressBar.setVisibility(View.VISIBLE);

            startTimer();
        }
    }

    /**
     * Ticks run on the Timer's own thread: the first after 1000 ms, then every 1000 ms, each
     * adding 1000 to duration. Stopping after 4.9 s therefore counts 4000 ms. The text update is
     * posted to the UI thread and skipped if the sign was cleared in the meantime.
     */
    private void startTimer() {
        stopTimer();

        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                voiceSign.duration += 1000;
                voiceSignDurationView.post(() -> {
                    if (voiceSign != null) {
                        voiceSignDurationView.setText(String.format("%1$ss", String.valueOf(voiceSign.duration / 1000)));
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Cancelling the timer stops further ticks. The field is nulled so startTimer can tell there
     * is nothing left to cancel.
     */
    private void stopTimer() {
        if (recordTimer != null) {
            try {
                recordTimer.cancel();
            } catch (Exception e) {
            }

            recordTimer = null;
        }
    }

    /**
     * Also runs from dismiss with no recorder, and then only resets the timer, flags and ring. A
     * sign whose counted duration is under 5000 ms, for example 4000 after 4.9 s, is rejected with
     * a toast and passed to deleteVoiceSign.
     */
    private void recordComplete() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
            }
            try {
                mediaRecorder.release();
            } catch (Exception e) {
            }

            mediaRecorder = null;
        }

        stopTimer();
        recording = false;
        playOrRecordButton.setSelected(false);
        recordProgressBar.setVisibility(View.GONE);
        recordProgressBar.stopProgressAnimation();

        if (voiceSign != null && voiceSign.duration < 5000) {
            ToastUtils.getInstance().showToast(getContext(), getContext().getString(R.string.record_failed));
            deleteVoiceSign();
        }

        // Slides the save button in for a kept recording; if the sign was discarded above,
        // voiceSign is null and the empty state is shown instead.
        updateUI(true);
        setCancelable(true);
    }

    /**
     * A transparent background and zero decor padding let the layout span the full width. Together
     * with bottom gravity and the sheet animation style, this makes the dialog behave as a bottom
     * sheet.
     */
    private void setWindowAttributes() {
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BSheetDialog);
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public VoiceSignDialog setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
        return this;
    }

    private AnnulusProgressBar recordProgressBar;

    /**
     * Ring drawn clockwise from the top through sweepAngle degrees, using a stroke with a diagonal
     * two-colour gradient.
     */
    public static class AnnulusProgressBar extends View {
        private Paint paint;
        private RectF rectF;
        private float sweepAngle;
        private ValueAnimator animator;

        public AnnulusProgressBar(Context context) {
            this(context, null);
        }

        public AnnulusProgressBar(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AnnulusProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ScreenUtil.dip2px(3.0f));
        }

        /**
         * Fits the largest centred square in the view, then insets it by half the stroke width so
         * the centred stroke stays inside the bounds. For w=200 and h=120, left=40 gives a square
         * spanning 40..160 by 0..120, and a 9 px stroke shrinks it to 44.5..155.5 by 4.5..115.5.
         * The gradient runs along the view's whole diagonal.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            if (w > h) {
                float left = (w - h) / 2f;
                rectF = new RectF(left, 0, left + h, h);
            } else {
                float top = (h - w) / 2f;
                rectF = new RectF(0, top, w, top + w);
            }
            rectF.set(rectF.left + paint.getStrokeWidth() / 2f, rectF.top + paint.getStrokeWidth() / 2f, rectF.right - paint.getStrokeWidth() / 2f, rectF.bottom - paint.getStrokeWidth() / 2f);

            Shader shader = new LinearGradient(0, 0, w, h, 0xFFA677FF, 0xFFFF83AD, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            invalidate();
        }

        /**
         * Cancels any previous run, then animates sweepAngle linearly from 0 to 360 over duration
         * ms, redrawing on each frame. The animator cancels and drops itself once the value
         * reaches 360.
         */
        public void startProgressAnimation(int duration) {
            stopProgressAnimation();

            animator = ValueAnimator.ofFloat(0, 360f);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();

                if (sweepAngle == 360f) {
                    stopProgressAnimation();
                }
            });
            animator.start();
        }

        /**
         * Cancelling leaves sweepAngle at its last value; only the next start resets it to 0.
         */
        public void stopProgressAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Android measures angles clockwise from three o'clock, so 270 starts the arc at the
            // top.
            canvas.drawArc(rectF, 270f, sweepAngle, false, paint);
        }
    }

    /**
     * Receives the saved sign after a successful save, or null after a server sign is deleted.
     */
    public interface OnSuccessListener {
        void onSuccess(VoiceSign voiceSign);
    }
}
