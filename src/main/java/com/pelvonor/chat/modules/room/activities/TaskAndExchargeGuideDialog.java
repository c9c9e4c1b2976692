/*
 * Full-screen, non-cancelable dialog that overlays a copy of a caller's SimpleDraweeView at the
 * same vertical position, and opens RoomTaskActivity when that copy is tapped.
 * show(SimpleDraweeView, int) records the parent view, aligns the copy to it, hides the original
 * and sets the copy's image. A tap restores the original, dismisses the dialog and starts the
 * activity. updateJifenTaskLayoutStatus switches the copy between an animated, a static and an
 * empty image, and can also be called while the dialog is showing.
 */
package com.pelvonor.chat.modules.room.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class TaskAndExchargeGuideDialog extends AppCompatDialog {

    private SimpleDraweeView jifenTaskAnimationView;
    private SimpleDraweeView parentJifenTaskAnimationView;
    /**
     * Height given to the window. It is measured in the constructor before setWindowAttributes
     * reads it.
     */
    private int screenHeight;

    public TaskAndExchargeGuideDialog(Activity activity) {
        super(activity);

        // On API 21 and up, getRealSize gives the full display height including system bars. Older
        // versions fall back to the display metrics height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            screenHeight = point.y;
        } else {
            screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }

        setWindowAttributes();
        // Back presses and outside touches do not dismiss the dialog.
        setCancelable(false);

        setContentView(R.layout.dialog_task_and_excharge_guide);

        jifenTaskAnimationView = findViewById(R.id.jifen_task_animation);

        jifenTaskAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent was hidden in show, so it is made visible before the dialog goes.
                // This needs show(SimpleDraweeView, int) to have run, since only that method sets
                // the field.
                parentJifenTaskAnimationView.setVisibility(View.VISIBLE);

                dismiss();

                activity.startActivity(new Intent(activity, RoomTaskActivity.class));
            }
        });
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // Half dims the screen behind the dialog. The transparent background and zero decor
        // padding let the layout fill the full width and the measured height.
        window.setDimAmount(0.5f);
        window.setBackgroundDrawable(new ColorDrawable(0));

        window.getDecorView().setPadding(0, 0, 0, 0);

        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = screenHeight;

        window.setAttributes(layoutParams);

        // 0 turns off the window's open and close animations, so the copy appears in place at
        // once.
        window.setWindowAnimations(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 21 and up the window is laid out behind transparent status and navigation
            // bars. On API 19 and 20 translucent bar flags are used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    public void show(SimpleDraweeView parentJifenTaskAnimationView, int jifenTaskShowStatus) {
        this.parentJifenTaskAnimationView = parentJifenTaskAnimationView;

        int[] location = new int[2];
        parentJifenTaskAnimationView.getLocationOnScreen(location);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) jifenTaskAnimationView.getLayoutParams();
        // Aligns the copy's top with the parent's on-screen top, less the status bar height. For
        // example, a parent at y 600 with a 72 px status bar gives a top margin of 528.
        layoutParams.topMargin = location[1] - OtherUtils.getStatusBarHeight(getContext());
        jifenTaskAnimationView.setLayoutParams(layoutParams);

        // INVISIBLE keeps the parent's space in its layout, so nothing around it shifts while only
        // the copy shows.
        parentJifenTaskAnimationView.setVisibility(View.INVISIBLE);

        updateJifenTaskLayoutStatus(jifenTaskShowStatus);

        show();
    }

    public void updateJifenTaskLayoutStatus(int status) {
        switch (status) {
            case 1:
                // The view tag caches the status last applied; with no tag yet, it counts as -1.
                int cacheStatus = -1;
                if (jifenTaskAnimationView.getTag() != null) {
                    cacheStatus = (int) jifenTaskAnimationView.getTag();
                }
                // The animated controller is built only on a change to 1, so repeated calls with 1
                // do not restart the animation. setOldController lets Fresco reuse the existing
                // controller.
                if (1 != cacheStatus) {
                    jifenTaskAnimationView.setTag(1);
                    jifenTaskAnimationView.setController(Fresco.newDraweeControllerBuilder()
                            .setOldController(jifenTaskAnimationView.getController())
                            .setAutoPlayAnimations(true)
                            .setUri(new Uri.Builder()
                                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                                    .path(String.valueOf(R.drawable.icon_zbj_mrrw_play))
                                    .build())
                            .build());
                }
                jifenTaskAnimationView.setEnabled(true);
                break;
            case 3:
                // Status 3 clears the image and leaves the enabled state as it was.
                jifenTaskAnimationView.setTag(3);
                jifenTaskAnimationView.setController(null);
                jifenTaskAnimationView.setImageBitmap(null);
                break;
            case 0:
            case 2:
                // Statuses 0 and 2 share tag 0 and the static image. Statuses not listed here
                // change nothing.
                jifenTaskAnimationView.setTag(0);
                jifenTaskAnimationView.setController(null);
                jifenTaskAnimationView.setImageResource(R.drawable.icon_zbj_mrrw);
                jifenTaskAnimationView.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
