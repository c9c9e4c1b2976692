/*
 * Base activity that prepares the window before AppCompat's onCreate runs, then records the
 * display height. Window setup lives in the overridable setWindowAttributes.
 * setStatusBarIconAndTextStyle toggles the status bar icon colour on Android M and later.
 */
package com.pelvonor.chat.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvonor.chatlibrary.util.ActivityFixO;

public abstract class RootActivity extends AppCompatActivity {
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These run before super.onCreate, so window flags are in place before any subclass sets
        // its content.
        setMaxAspect();
        setWindowAttributes();
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);

        // getRealSize includes the system bars; the fallback display metrics may leave them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            screenHeight = point.y;
        } else {
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
    }

    protected void setWindowAttributes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // Content lays out behind both the status bar and the navigation bar, which are
                // drawn transparent.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                // LIGHT clears the light-status-bar flag so icons stay light.
                setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.LIGHT);
            } else {
                // KitKat has no bar colour setter, so translucent flags are used instead; below
                // KitKat nothing is changed.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    private void setMaxAspect() {
        ApplicationInfo applicationInfo = null;
        // A lookup failure is swallowed and leaves applicationInfo null, so the put below is
        // skipped.
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {

        }

        if (applicationInfo != null) {
            applicationInfo.metaData.putString("android.max_aspect", "2.1");
        }
    }

    public void setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (style == StatusBarIconAndTextStyle.DARK) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Returns 0 until onCreate has run.
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    public enum StatusBarIconAndTextStyle {
        LIGHT, DARK
    }
}
