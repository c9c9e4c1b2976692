/*
 * Plays a V-and-S entrance over a Lottie animation, started by startVS with a total duration and
 * an end callback. Both letters start invisible. startVS waits for layout if needed, then scales
 * the letters up and lets them shrink in, V first and S half an entry later. Each letter then
 * pulses through bounce. When S finishes its pulses, endVS flies both letters out, hides the
 * Lottie view and calls the callback. isAnimationStarted blocks a second run until S's exit ends.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvonor.chat.R;

public class VSAnimationView extends FrameLayout {

    /**
     * Set when a run begins and cleared only when S's exit animation ends.
     */
    private boolean isAnimationStarted;
    private View vView;
    private View sView;
    /**
     * Translations from the inflated layout, restored at the start of each run so every run begins
     * from the same place after endVS has moved the letters off.
     */
    private float initsViewTx;
    private float initvViewTx;
    private LottieAnimationView animation_view;

    public VSAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public VSAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent for its layout params, then added as the child.
        addView(inflater.inflate(R.layout.vs_animation_view, this, false));
        vView = findViewById(R.id.v);
        sView = findViewById(R.id.s);
        animation_view = findViewById(R.id.animation_view);
        initsViewTx = sView.getTranslationX();
        initvViewTx = vView.getTranslationX();
        vView.setAlpha(0f);
        sView.setAlpha(0f);

    }

    public void startVS(long duration, OnAnimateEndListener onAnimateEndListener) {
        if (isAnimationStarted) {
            return;
        }
        // If either letter is not on screen, the call returns without starting and without calling
        // the listener.
        if (!vView.isShown() || !sView.isShown()) {
            return;
        }
        // Not measured yet: wait for the letter's first layout, then start.
        if (!vView.isLaidOut()) {
            vView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The one-shot listener removes itself, then calls startVS again with the same
                    // arguments, which now passes the checks because the letter has a size.
                    v.removeOnLayoutChangeListener(this);
                    startVS(duration, onAnimateEndListener);
                }
            });
            return;
        }
        isAnimationStarted = true;
        vView.setAlpha(0f);
        sView.setAlpha(0f);
        vView.setTranslationX(initvViewTx);
        vView.setTranslationY(0);
        sView.setTranslationX(initsViewTx);
        sView.setTranslationY(0);
        // For example, a 1080 by 600 view and a 100 by 120 letter give 600 / 100 * 3 = 18, so the
        // letters start eighteen times their size and shrink to 1.
        float max = (float) Math.min(getWidth(), getHeight());
        float min = (float)Math.min(vView.getWidth(), vView.getHeight());
        float scaleMax = max / min * 3;
        vView.setScaleX(scaleMax);
        vView.setScaleY(scaleMax);
        sView.setScaleX(scaleMax);
        sView.setScaleY(scaleMax);
        // For a duration of 5000 ms, the entry takes 500 ms and (5000 - 500 - 500) / 800 = 5
        // pulses of 800 ms follow. S also waits 250 ms and then exits over another 500 ms, so the
        // whole run lasts about 5250 ms.
        long startDuration = (long) (duration * 1f / 10);
        int centerCount = (int) ((duration - startDuration - startDuration) / 800);
        // ViewPropertyAnimator keeps its delay, interpolator and listener from one animation to
        // the next, so each chain here sets them again.
        vView
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(startDuration)
                .setStartDelay(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // V's pulses end in an empty callback; only S's chain decides when the run
                        // ends.
                        bounce(vView, 800, centerCount, () -> {
                        });
                    }
                })
                .setInterpolator(new DecelerateInterpolator())
                .start();
        sView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(startDuration).setStartDelay(startDuration / 2).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The Lottie view appears only once S has landed.
                        circleImageViewAnimationStart();
                        bounce(sView, 800, centerCount, () -> endVS(startDuration,onAnimateEndListener));
                    }
                })
                .start();
    }


    /**
     * The exit uses the entry duration, so a run ends as fast as it started.
     */
    private void endVS(long duration, OnAnimateEndListener onAnimateEndListener) {
        circleImageViewAnimationEnd();
        // Setting V's listener to null drops the listener left over from its last pulse, which
        // would otherwise fire again when this exit ends.
        vView
                .animate()
                .alpha(0f)
                .setDuration(duration)
                .setStartDelay(0)
                .translationX(initvViewTx + vView.getWidth())
                .translationY(-vView.getHeight() * 2)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(null)
                .start();
        // V leaves up and to the right and S down and to the left, each moving by its own width
        // and twice its height.
        sView
                .animate()
                .alpha(0f)
                .setDuration(duration)
                .setStartDelay(0)
                .translationX(initsViewTx - sView.getWidth())
                .translationY(sView.getHeight() * 2)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The flag is cleared before the callback so that the listener can start a
                        // new run straight away.
                        isAnimationStarted = false;
                        if(onAnimateEndListener != null) onAnimateEndListener.onAnimateEnd();
                    }
                })
                .start();



    }

    /**
     * One pulse scales the view to 1.04 over half the duration and back to 1 over the other half;
     * the second half's listener then recurses with count - 1.
     */
    private void bounce(View view, long duration, int count, OnAnimateEndListener onAnimateListener) {
        view
                .animate()
                .setDuration(duration / 2)
                .scaleY(1.04f)
                .scaleX(1.04f)
                .setStartDelay(0)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view
                                .animate()
                                .setStartDelay(0)
                                .setInterpolator(new DecelerateInterpolator())
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(duration / 2 )
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // A count of 0 or 1 both give a single pulse before the
                                        // callback; a startVS duration under 1000 ms produces 0.
                                        if (count > 1) {
                                            bounce(view, duration, count - 1, onAnimateListener);
                                        } else {
                                            onAnimateListener.onAnimateEnd();
                                        }
                                    }
                                })
                                .start();
                    }
                })
                .start();
    }

    // 显示并播放动画
    private void circleImageViewAnimationStart() {
        animation_view.setVisibility(View.VISIBLE);
        animation_view.playAnimation();
    }

    // 隐藏动画
    private void circleImageViewAnimationEnd() {
        // Only hides the view; the next run shows it again when S lands.
        animation_view.setVisibility(View.GONE);
    }


    public interface OnAnimateEndListener {
        void onAnimateEnd();
    }
}
