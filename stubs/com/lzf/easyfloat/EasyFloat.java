// Stand-in for EasyFloat (com.lzf.easyfloat), written from its callers: app-wide float windows kept
// by tag. A window is a WindowManager overlay (the activity's own window when the app may not draw
// over other apps), shown by ShowPattern while the app is in the foreground or the background and
// hidden over filtered activities; it can be dragged and snapped to a side.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatWindow> WINDOWS = new HashMap<>();
    private static Application sApplication;
    private static int sStartedActivities;
    private static Activity sResumedActivity;

    public static Builder with(Activity activity) {
        registerLifecycle(activity.getApplication());
        return new Builder(activity);
    }

    public static void dismiss(String tag) {
        FloatWindow window = WINDOWS.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.remove();
        }
    }

    /** Whether a window with this tag exists and is visible. */
    public static boolean isShow(String tag) {
        FloatWindow window = WINDOWS.get(tag == null ? DEFAULT_TAG : tag);
        return window != null && window.root.getVisibility() == View.VISIBLE && !window.userHidden;
    }

    /** Hides the window without removing it. */
    public static void hide(String tag) {
        FloatWindow window = WINDOWS.get(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.userHidden = true;
            window.updateVisibility();
        }
    }

    private static void registerLifecycle(Application application) {
        if (sApplication != null || application == null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                sStartedActivities++;
                updateAll();
            }

            @Override
            public void onActivityResumed(Activity a) {
                sResumedActivity = a;
                updateAll();
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
                sStartedActivities = Math.max(0, sStartedActivities - 1);
                updateAll();
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (sResumedActivity == a) {
                    sResumedActivity = null;
                }
                for (String tag : WINDOWS.keySet().toArray(new String[0])) {
                    FloatWindow window = WINDOWS.get(tag);
                    if (window != null && window.ownerActivity == a) {
                        dismiss(tag);
                    }
                }
            }
        });
    }

    private static void updateAll() {
        for (FloatWindow window : WINDOWS.values()) {
            window.updateVisibility();
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private int mLayoutId;
        private OnInvokeView mInvokeView;
        private ShowPattern mShowPattern = ShowPattern.FOREGROUND;
        private SidePattern mSidePattern = SidePattern.DEFAULT;
        private String mTag = DEFAULT_TAG;
        private boolean mDragEnable = true;
        private boolean mImmersionStatusBar;
        private int mGravity = Gravity.TOP | Gravity.START;
        private int mOffsetX;
        private int mOffsetY;
        private final Set<Class<?>> mFilter = new HashSet<>();

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            mLayoutId = layoutId;
            mInvokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            mShowPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            mSidePattern = sidePattern;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            mDragEnable = dragEnable;
            return this;
        }

        /** Whether the window may extend under the status bar. */
        public Builder setImmersionStatusBar(boolean immersion) {
            mImmersionStatusBar = immersion;
            return this;
        }

        /**
         * Ignores the animator, so windows appear and disappear with no animation, whereas
         * EasyFloat runs the given animator when a float is shown or dismissed.
         */
        public Builder setAnimator(OnFloatAnimator animator) {
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            mGravity = gravity;
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            return this;
        }

        /** Activities over which the window is hidden. */
        public Builder setFilter(Class<?>... activities) {
            mFilter.addAll(Arrays.asList(activities));
            return this;
        }

        public void show() {
            if (WINDOWS.containsKey(mTag)) {
                return;
            }
            FloatWindow window = new FloatWindow(this);
            WINDOWS.put(mTag, window);
            window.add();
            if (mInvokeView != null) {
                mInvokeView.invoke(window.content);
            }
        }
    }

    private static class FloatWindow extends FrameLayout {
        final Builder builder;
        final Activity ownerActivity;
        final FrameLayout root = this;
        final View content;
        final WindowManager windowManager;
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final boolean appWide;
        final int touchSlop;
        boolean userHidden;
        boolean added;
        float downRawX;
        float downRawY;
        int downX;
        int downY;
        boolean dragging;

        FloatWindow(Builder builder) {
            super(builder.mActivity);
            this.builder = builder;
            Context context = builder.mActivity;
            appWide = PermissionUtils.checkPermission(context);
            ownerActivity = appWide ? null : builder.mActivity;
            windowManager = (WindowManager) (appWide ? context.getApplicationContext() : context)
                    .getSystemService(Context.WINDOW_SERVICE);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            content = LayoutInflater.from(context).inflate(builder.mLayoutId, this, false);
            addView(content);
            if (appWide) {
                params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                params.token = builder.mActivity.getWindow().getDecorView().getWindowToken();
            }
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | (builder.mImmersionStatusBar ? WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS : 0);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = builder.mGravity;
            params.x = builder.mOffsetX;
            params.y = builder.mOffsetY;
        }

        void add() {
            if (!added) {
                windowManager.addView(this, params);
                added = true;
            }
            updateVisibility();
        }

        void remove() {
            if (added) {
                windowManager.removeViewImmediate(this);
                added = false;
            }
        }

        void updateVisibility() {
            boolean foreground = sStartedActivities > 0;
            boolean show = !userHidden;
            if (appWide) {
                // Any pattern other than FOREGROUND shows the window only while no activity is
                // started, so ALL_TIME acts like BACKGROUND here, while EasyFloat keeps an
                // ALL_TIME float visible in both the foreground and the background.
                show &= builder.mShowPattern == ShowPattern.FOREGROUND ? foreground : !foreground;
            }
            if (sResumedActivity != null && builder.mFilter.contains(sResumedActivity.getClass())) {
                show = false;
            }
            setVisibility(show ? VISIBLE : GONE);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!builder.mDragEnable) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startDrag(ev);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
                default:
                    return false;
            }
        }

        private void startDrag(MotionEvent ev) {
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            downX = params.x;
            downY = params.y;
            dragging = false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!builder.mDragEnable) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startDrag(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    // Offsets count from the gravity's edges, so they grow the other way on END/BOTTOM.
                    int signX = (Gravity.getAbsoluteGravity(params.gravity, getLayoutDirection()) & Gravity.RIGHT) == Gravity.RIGHT ? -1 : 1;
                    int signY = (params.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -1 : 1;
                    params.x = downX + signX * (int) (ev.getRawX() - downRawX);
                    params.y = downY + signY * (int) (ev.getRawY() - downRawY);
                    windowManager.updateViewLayout(this, params);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only RESULT_HORIZONTAL moves the window after a drag; EasyFloat's other side
                    // patterns, such as those that keep the float on one edge, have no effect in
                    // this stub.
                    if (dragging && builder.mSidePattern == SidePattern.RESULT_HORIZONTAL) {
                        snapHorizontal();
                    }
                    dragging = false;
                    return true;
                default:
                    return true;
            }
        }

        private void snapHorizontal() {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int[] location = new int[2];
            getLocationOnScreen(location);
            boolean toLeft = location[0] + getWidth() / 2 < screenWidth / 2;
            params.gravity = (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) | (toLeft ? Gravity.LEFT : Gravity.RIGHT);
            params.x = 0;
            windowManager.updateViewLayout(this, params);
        }
    }
}
