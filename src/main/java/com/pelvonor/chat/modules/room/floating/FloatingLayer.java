/*
 * Keeps one app-wide draggable overlay view that floats above an activity as an attached-dialog
 * window. getInstance builds it once: it inflates the layout, reads the screen size, places it
 * near the bottom-right corner and installs the touch handling. show posts a GetTokenRunnable that
 * waits for the activity's window token, loads the icon from ImageUrl and a GIF, and adds the
 * view, retrying every 100 ms for up to 10 runs. Dragging moves and clamps the window, a short
 * still touch reaches the listener as onClick, and close removes the view and calls onClose;
 * isShow is shared by all three paths.
 */
package com.pelvonor.chat.modules.room.floating;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

import java.math.BigDecimal;

public class FloatingLayer {


    /**
     * Read on every attach and passed through OtherUtils.getFileUrl for the icon, so set it before
     * calling show.
     */
    public static String ImageUrl = "";
    /**
     * Built with the context of the first getInstance call; contexts passed to later calls are
     * ignored.
     */
    private static FloatingLayer sFloatingLayer;
    /**
     * Becomes true only after addView succeeds and false again in close, so show does nothing
     * while the view is attached.
     */
    private boolean isShow = false;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private View mPopView;
    /**
     * mWidth and mHeight come from the resource display metrics and serve only as drag bounds.
     */
    private int mWidth;
    private int mHeight;
    private FloatingLayerListener mListener;
    /**
     * The pending attach attempt; it is removed from mHandler before a new one is posted and on
     * close.
     */
    private GetTokenRunnable mGetTokenRunnable;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the first getInstance
     * call must run on a thread that has one.
     */
    private Handler mHandler = new Handler();

    /**
     * Last raw touch position, so each move adds only the travel since the previous event.
     */
    private float mPrevX;
    private float mPrevY;
    private BigDecimal mStartClickTime;
    private boolean isMove = false;


    private FloatingLayer(Context context) {
        initView(context);
        initWindowManager(context);
        initLayoutParams(context);
        initDrag();
    }

    public static FloatingLayer getInstance(Context context) {
        if (sFloatingLayer == null) {
            synchronized (FloatingLayer.class) {
                if (sFloatingLayer == null) {
                    sFloatingLayer = new FloatingLayer(context);
                }
            }
        }
        return sFloatingLayer;
    }

    private void initView(Context context) {
        mPopView = LayoutInflater.from(context)
                .inflate(R.layout.float_layout, null);
    }

    private void initWindowManager(Context context) {
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    private void initLayoutParams(Context context) {
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        mHeight = context.getResources().getDisplayMetrics().heightPixels;
        // An attached-dialog window needs the token of an activity window, which is why attaching
        // waits in GetTokenRunnable; FLAG_NOT_FOCUSABLE leaves key input with the activity.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP|START makes x and y offsets from the top-left corner, which the placement and drag
        // arithmetic assume.
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;

        DisplayMetrics outMetrics = new DisplayMetrics();
        // 获取屏幕 信息
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        // If dpToPx(60) returns 180 on a 1080 px wide screen, x is 900, leaving 180 px to the
        // right edge.
        mLayoutParams.x = screenWidth - OtherUtils.dpToPx(60);
        mLayoutParams.y = screenHeight - OtherUtils.dpToPx(100) - OtherUtils.getStatusBarHeight(context);

    }

    private void initDrag() {


        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:

                        // Example: previous rawX 500 and current rawX 512 give dx 12, so x grows
                        // by 12; the compound += truncates the float sum to int.
                        float dx = event.getRawX() - mPrevX;
                        float dy = event.getRawY() - mPrevY;

                        mLayoutParams.x += dx;
                        mLayoutParams.y += dy;

                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();

                        if (mLayoutParams.x < 0) {
                            mLayoutParams.x = 0;
                        }
                        if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
                            mLayoutParams.x = mWidth - mPopView.getWidth();
                        }
                        if (mLayoutParams.y < 0) {
                            mLayoutParams.y = 0;
                        }
                        // The bottom limit is twice the view height above mHeight: with mHeight
                        // 1920 and a 150 px view, y stops at 1620.
                        if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2) {
                            mLayoutParams.y = mHeight - mPopView.getHeight() * 2;
                        }
                        // updateViewLayout throws when the view is not attached, so a drag before
                        // attaching is logged instead of crashing.
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A single move event with a delta above 10 px marks the gesture as a
                        // drag, which suppresses the click on release.
                        if (dx > 10 | dy > 10) {
                            isMove = true;
                        }

                        break;
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        mStartClickTime = BigDecimal.valueOf(System.currentTimeMillis());
                        break;
                    // Example: down at t and up at t+150 ms with no drag flagged calls onClick; up
                    // at t+250 ms does not.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        BigDecimal endClickTime = BigDecimal.valueOf(System.currentTimeMillis());
                        if (!isMove && Math.abs(endClickTime.subtract(mStartClickTime).floatValue()) < 200) {
                            if (mListener != null) {
                                mListener.onClick();
                            }
                        }
                        break;
                }
                // Not consuming the event lets the view's own touch handling run as well.
                return false;
            }
        });

    }

    /**
     * Posting instead of attaching at once lets the decor view get its window token first, for
     * example when called from onCreate.
     */
    public void show(Activity activity) {

        if (!isShow) {

            if (mGetTokenRunnable != null) {
                mHandler.removeCallbacks(mGetTokenRunnable);
            }
            mGetTokenRunnable = new GetTokenRunnable(activity);
            mHandler.post(mGetTokenRunnable);
        }

    }

    /**
     * isShow is cleared before onClose runs; the removal is immediate, and any failure is only
     * logged.
     */
    public void close() {
        try {
            if (isShow) {
                isShow = false;
                if (mListener != null) {
                    mListener.onClose();
                }
                if (mGetTokenRunnable != null) {
                    mHandler.removeCallbacks(mGetTokenRunnable);
                }
                mWindowManager.removeViewImmediate(mPopView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the singleton so calls can be chained after getInstance.
     */
    public FloatingLayer setListener(FloatingLayerListener listener) {
        if (sFloatingLayer != null) {
            this.mListener = listener;
        }
        return sFloatingLayer;
    }


    class GetTokenRunnable implements Runnable {
        /**
         * Number of runs so far, limiting the retries.
         */
        int count = 0;
        private Activity mActivity;

        public GetTokenRunnable(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void run() {
            if (mActivity == null) {
                return;
            }
            IBinder windowToken = null;
            try {
                // The token stays null until the decor view is attached to a window; that case
                // falls through to the retry.
                windowToken = mActivity.getWindow().getDecorView().getWindowToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (windowToken != null) {

                try {
                    mLayoutParams.token = windowToken;

                    SimpleDraweeView image = (SimpleDraweeView) mPopView.findViewById(R.id.civ_icon);
                    // The icon is reloaded on every attach, so a changed ImageUrl shows the next
                    // time.
                    image.setImageURI(OtherUtils.getFileUrl(ImageUrl));

                    ImageView iv_float_online = (ImageView) mPopView.findViewById(R.id.iv_float_online);
                    // Loading through the application context ties the GIF load to the application
                    // rather than the activity.
                    Glide.with(MyApplication.applicationContext).asGif().load(R.drawable.online).into(iv_float_online);

                    if (!mActivity.isFinishing()) {
                        mWindowManager.addView(mPopView, mLayoutParams);
                        isShow = true;
                    }
                    // Ends after a successful attach and also when the activity is finishing, so
                    // neither case posts a retry.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Drops the activity reference once the layer is attached or the activity is
                    // finishing, so the singleton does not hold it after that. A failed attach
                    // keeps it for the retry below. Only an attached layer is marked shown.
                    if (isShow || mActivity.isFinishing()) {
                        mActivity = null;
                    }
                }

            }
            // no token yet (or attaching failed): retry a limited number of times
            count++;
            // Clears the unused token so a later attach cannot keep a stale one.
            mLayoutParams.token = null;
            // At most 10 runs spaced 100 ms apart, about one second of waiting before giving up.
            if (count < 10) {
                if (mLayoutParams != null) {
                    mHandler.postDelayed(mGetTokenRunnable, 100);
                }
            }
        }
    }


    /**
     * The shown code calls onClick after a short, still touch and onClose from close.
     */
    public interface FloatingLayerListener {
        void onClick();

        void onClose();

        void onShow();
    }
}
