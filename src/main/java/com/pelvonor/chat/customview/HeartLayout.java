package com.pelvonor.chat.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvonor.chat.R;

import java.util.Random;

/**
 * Room "like" hearts: each addFavor floats one tinted heart from the bottom centre up to the top
 * along a random curve, fading out, then removes it. While the gift panel is open the hearts start
 * above it (setGiftLayoutHeght), otherwise from the bottom (setFavourtHeight).
 */
public class HeartLayout extends RelativeLayout {
    private static final long DURATION = 3000;
    private static final int[] COLORS = {
            Color.parseColor("#FF4D81"), Color.parseColor("#FFA940"), Color.parseColor("#4CA1FD"),
            Color.parseColor("#9B6BFF"), Color.parseColor("#3FD08A")
    };

    private final Random random = new Random();
    private int heartSize;
    /**
     * Distance of the hearts' start point from the bottom of this layout.
     */
    private int bottomOffset;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        heartSize = Math.round(32 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Hearts start just above the open gift panel of the given height.
     */
    public void setGiftLayoutHeght(int giftLayoutHeight) {
        bottomOffset = Math.max(giftLayoutHeight, 0);
    }

    /**
     * Hearts start from the bottom again.
     */
    public void setFavourtHeight() {
        bottomOffset = 0;
    }

    public void addFavor() {
        int w = getWidth();
        int h = getHeight() - bottomOffset;
        // Not laid out yet, or the panel covers everything: nothing to show.
        if (w <= heartSize || h <= heartSize) {
            return;
        }
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_index_heart);
        heart.setColorFilter(COLORS[random.nextInt(COLORS.length)]);
        addView(heart, new LayoutParams(heartSize, heartSize));

        float startX = (w - heartSize) / 2f;
        float startY = h - heartSize;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(random.nextInt(w - heartSize), startY * 2 / 3,
                random.nextInt(w - heartSize), startY / 3,
                random.nextInt(w - heartSize), 0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(heart, View.X, View.Y, path);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> heart.setAlpha(1 - animation.getAnimatedFraction()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Posted so the view is not removed while the animator is still calling back.
                post(() -> removeView(heart));
            }
        });
        animator.start();
    }
}
