/*
 * An ImageView that loads the animation resource "unicom_anim_loading" and gives it a linear
 * interpolator. Start and stop requests are posted to a Handler on the main looper, so they run on
 * the UI thread whichever thread calls them. All three constructors perform the same setup.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class UnicomLoadingView extends ImageView {
    Animation mAnimation;
    private LinearInterpolator mLinearInterpolator;
    /**
     * Bound to the main looper, so posted work runs on the UI thread even when the view is created
     * elsewhere.
     */
    private Handler uiHandler;
    public UnicomLoadingView(Context context) {
        super(context);
        this.mAnimation = null;
        this.mLinearInterpolator = null;
        this.uiHandler = new Handler(Looper.getMainLooper());
        initView(context);
    }
    private void initView(Context context) {
        this.mAnimation = AnimationUtils.loadAnimation(context, com.unicom.xiaowo.account.shield.c.b.a(context, "unicom_anim_loading"));
        // A linear interpolator keeps the animation's rate constant from start to end.
        this.mLinearInterpolator = new LinearInterpolator();
        this.mAnimation.setInterpolator(this.mLinearInterpolator);
    }
    /**
     * Returns at once, and the posted work runs later; any exception thrown while posting is
     * swallowed.
     */
    public void startAnimation() {
        try {
            this.uiHandler.post(new k(this));
        } catch (Exception unused) {
        }
    }

    public void stopAnimation() {
        try {
            this.uiHandler.post(new l(this));
        } catch (Exception unused) {
        }
    }

    public UnicomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mAnimation = null;
        this.mLinearInterpolator = null;
        this.uiHandler = new Handler(Looper.getMainLooper());
        initView(context);
    }

    public UnicomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mAnimation = null;
        this.mLinearInterpolator = null;
        this.uiHandler = new Handler(Looper.getMainLooper());
        initView(context);
    }

}
