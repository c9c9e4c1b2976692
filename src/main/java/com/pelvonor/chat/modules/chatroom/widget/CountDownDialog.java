/*
 * Shows a full-screen, dimmed dialog that plays a 3-2-1 countdown and then closes itself. show
 * resets count and queues four handler messages at 1, 1001, 2001 and 3001 ms. The handler swaps
 * the image for count 0, 1 and 2, each time with a zoom-in fade, and at count 3 dismisses the
 * dialog. count is the only state shared between show and the handler.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.R;

public class CountDownDialog extends AppCompatDialog {
    private ImageView imageView;
    private int count;
    /**
     * Each message resets the image to double size and fully transparent, then animates it to
     * normal size and opaque over 400 ms. The message code is not read; count alone picks the
     * step.
     */
    private Handler handler = new Handler((msg) -> {
        imageView.setScaleX(2);
        imageView.setScaleY(2);
        imageView.setAlpha(0.0f);
        switch (count) {
            case 0:
                imageView.setImageResource(R.drawable.djs_3);
                break;
            case 1:
                imageView.setImageResource(R.drawable.djs_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.djs_1);
                break;
            case 3:
                dismiss();
                break;
        }
        imageView.animate().setDuration(400)
                .scaleX(1)
                .scaleY(1)
                .alpha(1)
                .start();
        // Advances so that the next message shows the next image or dismisses.
        ++count;
        return true;
    });

    public CountDownDialog(Context context) {
        super(context, 0);
        setWindowAttributes();
        // The dialog cannot be closed by the user; only the fourth message closes it.
        setCancelable(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setContentView(imageView);
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.4f);
    }

    @Override
    public void show() {
        // Drops pending messages from an earlier show and restarts at the first image. The
        // messages are queued before super.show, and the first one arrives 1 ms later.
        handler.removeMessages(200);
        count = 0;
        handler.sendEmptyMessageDelayed(200, 1);
        handler.sendEmptyMessageDelayed(200, 1001);
        handler.sendEmptyMessageDelayed(200, 2001);
        handler.sendEmptyMessageDelayed(200, 3001);
        super.show();
    }
}
