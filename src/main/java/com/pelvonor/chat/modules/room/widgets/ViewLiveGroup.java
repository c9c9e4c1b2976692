/*
 * A FrameLayout that switches between a small floating window and a view that fills its parent. In
 * window mode it can follow finger drags, kept within the screen, and a short touch counts as a
 * click. Screen and status-bar sizes are read once in each constructor and used as the drag
 * bounds. positionX and positionY hold the last window position. changeViewToWindow restores that
 * position, while full-screen mode leaves it untouched so it can be restored later.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvonor.chat.utils.OtherUtils;

public class ViewLiveGroup extends FrameLayout {
    /**
     * The last window-mode position, updated by drags and by the setters and applied in
     * winDisplayView. init does not change it.
     */
    private float positionX;
    private float positionY;
    //  是否可拖动
    private boolean isDraggable;
    /**
     * These sizes are captured once, so they are not refreshed if the screen size changes later.
     */
    private int statusBarHeight;
    private int screenWidth;
    private int screenHeight;
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Time of the last ACTION_DOWN, used to tell a tap from a drag on ACTION_UP.
     */
    private long startTime;
    private boolean isClick;

    public ViewLiveGroup(Context context) {
        super(context);
        statusBarHeight = OtherUtils.getStatusBarHeight(getContext());
        screenWidth = OtherUtils.getScreenWidth(getContext());
        screenHeight = OtherUtils.getScreenHeight(getContext());
    }

    public ViewLiveGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusBarHeight = OtherUtils.getStatusBarHeight(getContext());
        screenWidth = OtherUtils.getScreenWidth(getContext());
        screenHeight = OtherUtils.getScreenHeight(getContext());
    }

    public ViewLiveGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusBarHeight = OtherUtils.getStatusBarHeight(getContext());
        screenWidth = OtherUtils.getScreenWidth(getContext());
        screenHeight = OtherUtils.getScreenHeight(getContext());
    }

    /**
     * Sizes the window with the 19:6 ratio. On a 1080 px wide display, w = 1080 / 4 = 270 and h =
     * 270 * 19 / 6 = 855. It then places the view at x 0 and y = screenHeight / 3 * 2; with a
     * height of 2340 that is 780 * 2 = 1560. Dragging stays off.
     */
    public void init() {
        winDisplayView(this, 19, 6);
        setX(0);
        int height = screenHeight / 3 * 2;
        setY(height);
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public void setDraggable(boolean draggable) {
        isDraggable = draggable;
    }

    /**
     * Dragging is disabled first, so onTouchEvent returns false while the view fills its parent.
     */
    public void changeViewToFullScreen() {
        setDraggable(false);
        splitDisplayView(this);
    }
    /**
     * Uses the 16:9 ratio, so on a 1080 px display the window is 270 wide and 270 * 16 / 9 = 480
     * tall.
     */
    public void changeViewToWindow() {
        setDraggable(true);
        winDisplayView(this, 16, 9);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDraggable) {
            return false;
        }
        boolean isMove;
        float x;
        float y;
        // Raw coordinates are relative to the screen, while getX and getY are relative to the
        // view. Subtracting the down offset keeps the finger on the same spot of the view.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = false;
                startTime = System.currentTimeMillis();
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                // Either axis must move more than 5 px before the view moves.
                if (Math.abs(mTouchStartX - x) > 5 || Math.abs(mTouchStartY - y) > 5) {
                    isMove = true;
                    float newX = rawX - mTouchStartX;
                    if (newX < 0) {
                        newX = 0;
                    }
                    // X is clamped to the range 0 to screenWidth minus the view width. For
                    // example, with a screen 1080 wide, a view 270 wide, rawX 1100 and a start
                    // offset of 50, the new X is 1050 and is clamped to 810.
                    if (newX >= screenWidth - getWidth()) {
                        newX = screenWidth - getWidth();
                    }
                    positionX = newX;
                    setX(newX);
                    float newY = rawY - mTouchStartY;
                    // Y is clamped between the status-bar height and screenHeight minus the view
                    // height, so the window cannot cover the status bar.
                    if (newY <= statusBarHeight) {
                        newY = statusBarHeight;
                    }
                    if (newY >= screenHeight - getHeight()) {
                        newY = screenHeight - getHeight();
                    }
                    positionY = newY;
                    setY(newY);
                } else {
                    isMove = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                long endTime = System.currentTimeMillis() - startTime;

                // A release within 100 ms of the down event counts as a click, whatever distance
                // was moved.
                if (endTime > 100) {
                    isClick = false;
                } else {
                    isClick = true;
                }
                break;
            default:
                isMove = false;
                break;
        }
        // A click runs callOnClick and returns false. Every other case returns true, including
        // ACTION_DOWN, so the view keeps receiving the rest of the gesture.
        if (isMove) {
            return true;
        } else if (isClick) {
            callOnClick();
            return false;
        }
        return true;
    }
    private void winDisplayView(View view, int ratioX, int ratioY) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager, the size and position are left unchanged.
        if (windowManager == null)
            return;
        //获取屏幕大小
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaysMetrics);
        // The width is a quarter of the display width, and the height scales it by ratioX / ratioY
        // using integer division.
        int w = displaysMetrics.widthPixels / 4;
        int h = w * ratioX / ratioY;
        ViewParent viewParent = view.getParent();
        // The params class matches the parent's layout type, so the parent receives the params
        // type it expects.
        if (viewParent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new LayoutParams(w, h);
            view.setLayoutParams(layoutParams);
        } else if (viewParent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            view.setLayoutParams(layoutParams);
        } else if (viewParent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
            view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
            view.setLayoutParams(layoutParams);
        }
        // Restores the stored window position, which is 0,0 until a drag or a setter changes it.
        view.setX(positionX);
        view.setY(positionY);
    }

    /**
     * Fills the parent from 0,0. positionX and positionY are kept, so the next changeViewToWindow
     * returns to the earlier window spot.
     */
    private void splitDisplayView(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        } else if (viewParent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        } else if (viewParent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        }
        view.setX(0);
        view.setY(0);
    }
}
