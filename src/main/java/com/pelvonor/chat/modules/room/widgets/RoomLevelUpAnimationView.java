/*
 * Plays a one-shot level-up overlay: an animated image loaded through Fresco, plus a "LV." label.
 * show loads the image, and when the final image arrives while the view is still visible,
 * loadingSuccess fades both in over 200ms, waits 2.6s, fades them out, then hides the view. Calls
 * made while an overlay is running are dropped, not queued. working is reset on a load failure, a
 * null image, a hidden view, or the end of the fade-out.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomLevelUpAnimationView extends ConstraintLayout {

    /**
     * Blocks new calls from show until the current overlay finishes or fails.
     */
    private boolean working = false;
    private TextView tv_level_up;
    private SimpleDraweeView sdv_room_level_up;

    public RoomLevelUpAnimationView(Context context) {
        super(context);
        init();
    }

    public RoomLevelUpAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomLevelUpAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.room_level_up_animation, this, true);
        sdv_room_level_up = findViewById(R.id.sdv_room_level_up);
        tv_level_up = findViewById(R.id.tv_level_up);
    }

    /**
     * 显示动画
     */
    public void show(final int level, String gif) {
        // A call made while one is running is ignored, so that level-up is never shown.
        if (working) {
            return;
        }
        working = true;
        // Clears the previous label so it does not show while the new image loads.
        tv_level_up.setText("");
        setVisibility(VISIBLE);
        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // No image info means nothing to show, so only the flag is cleared and the view
                // stays visible.
                if (imageInfo == null) {
                    working = false;
                } else {
                    // If the view was hidden during loading, the text and animation are skipped.
                    if (getVisibility() == VISIBLE) {
                        loadingSuccess(level);
                    } else {
                        working = false;
                    }
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                working = false;
            }
        };
        // Autoplay starts the animated image as soon as it loads; the old controller is passed in
        // for reuse.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(OtherUtils.getFileUrl(gif))
                .setAutoPlayAnimations(true)
                .setOldController(sdv_room_level_up.getController())
                .build();
        sdv_room_level_up.setController(controller);
    }

    private void loadingSuccess(final int level) {
        // For example, level 12 shows "LV.12".
        tv_level_up.setText("LV." + level);
        // 开始展示动画和文字
        sdv_room_level_up.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // 2.6s后消失
                sdv_room_level_up.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sdv_room_level_up.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // working clears only after the fade-out, so show stays blocked
                                // for the whole run.
                                working = false;
                                setVisibility(GONE);
                            }
                        }).start();
                        tv_level_up.animate().alpha(0f).setDuration(200).start();
                    }
                }, 2_600);
            }
        }).start();
        // The label fades in alongside the image.
        tv_level_up.animate().alpha(1f).setDuration(200).start();
    }
}
