package com.pelvonor.chat.modules.room.floating;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Keeps the room's floating icon (FloatLayout) on screen while the user is outside the room:
 * started and stopped by FloatActionController, it puts the icon in an overlay window at the
 * right edge and answers the controller's show, hide and image calls.
 */
public class FloatService extends Service implements FloatCallBack {

    private WindowManager windowManager;
    private FloatLayout floatLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatLayout = new FloatLayout(this);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = getResources().getDisplayMetrics().widthPixels;
        params.y = getResources().getDisplayMetrics().heightPixels / 2;
        floatLayout.setParams(params);
        try {
            windowManager.addView(floatLayout, params);
        } catch (RuntimeException e) {
            // no overlay permission: the room goes on without its icon
            floatLayout = null;
        }
        FloatActionController.getInstance().registerFloatCallBack(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void show() {
        if (floatLayout != null) {
            floatLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (floatLayout != null) {
            floatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageUrl(String url) {
        if (floatLayout != null) {
            floatLayout.setImageUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        FloatActionController.getInstance().registerFloatCallBack(null);
        if (floatLayout != null) {
            windowManager.removeViewImmediate(floatLayout);
            floatLayout = null;
        }
        super.onDestroy();
    }
}
