/*
 * Shows a drop-down dialog below an anchor view with two choices, start live and my room. The
 * choice is reported to OnSelectedListener as ITEM_START_LIVE or ITEM_MY_ROOM. The constructor
 * sets up a transparent, full-width window at the top of the screen, inflates the layout and wires
 * the clicks. show(View) places contentLayout under the anchor and plays a downward scale and
 * fade-in. The overridden dismiss plays the reverse animation and closes the window only when it
 * ends, while the two item clicks close it at once.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * 开播选项的弹框
 */
public class KaiBoDialog extends AppCompatDialog {
    /**
     * The constants are the values passed to onSelected for the start-live and my-room items.
     */
    public interface OnSelectedListener {
        int ITEM_START_LIVE = 0;
        int ITEM_MY_ROOM = 1;

        void onSelected(int position);
    }

    /**
     * May be null, in which case item clicks just close the dialog.
     */
    private OnSelectedListener onSelectedListener;

    private View contentLayout;

    public KaiBoDialog(@NonNull Context context) {
        super(context, 0);
        setWindowAttributes();
        setContentView(R.layout.dialog_kaibo);
        // Tapping the area around the menu goes through the animated dismiss.
        findViewById(R.id.contentView).setOnClickListener(view -> dismiss());
        contentLayout = findViewById(R.id.contentLayout);

        findViewById(R.id.startLive).setOnClickListener(view -> {
            if (onSelectedListener != null) onSelectedListener.onSelected(OnSelectedListener.ITEM_START_LIVE);
            // super here is AppCompatDialog, so choosing an item closes the dialog at once without
            // the closing animation.
            super.dismiss();
        });
        findViewById(R.id.myRoom).setOnClickListener(view -> {
            if (onSelectedListener != null) onSelectedListener.onSelected(OnSelectedListener.ITEM_MY_ROOM);
            super.dismiss();
        });
    }

    /**
     * Runs before setContentView: transparent background, no decor padding, full width, pinned to
     * the top.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
        // Turns off the window's own animations, so only the view animations in show and dismiss
        // play.
        window.setWindowAnimations(0);
        window.setDimAmount(0.1f);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Must be called after the anchor has been laid out, because its position and height are read
     * here.
     */
    public void show(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        // Places the menu 2dp below the anchor's content. For example, an anchor at screen y 300
        // with height 120, bottom padding 20, 2dp = 6px and a status bar of 75 gives 300 + 120 -
        // 20 + 6 - 75 = 331.
        layoutParams.topMargin = location[1] + anchorView.getHeight() - anchorView.getPaddingBottom() + OtherUtils.dpToPx(2) - ScreenUtil.getStatusBarHeight(getContext());
        contentLayout.setLayoutParams(layoutParams);

        AnimationSet animationSet = new AnimationSet(true);
        // Scales Y from 0 to 1, pivoting at the horizontal center and the top edge, so the menu
        // grows downward from the anchor.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        contentLayout.startAnimation(animationSet);

        show();
    }

    /**
     * Replaces the immediate close with a 200ms collapse toward the top edge plus a fade-out.
     */
    @Override
    public void dismiss() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the window only once the collapse animation has finished.
                KaiBoDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.startAnimation(animationSet);
    }
}
