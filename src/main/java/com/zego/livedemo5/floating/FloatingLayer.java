/*
 * Shows a draggable floating icon in its own window above an Activity, as one lazily created
 * instance shared by the whole process. The constructor inflates the layout, gets the
 * WindowManager, places the window near the bottom-right corner and installs a touch listener that
 * moves it and detects taps. show() posts a runnable that waits for the Activity's window token,
 * retrying at 500 ms intervals, then loads the icon images and adds the view; close() removes it.
 * The layout params, isShow and the listener are shared by touch handling, showing, retrying and
 * closing.
 */
package com.zego.livedemo5.floating;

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
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.math.BigDecimal;

public class FloatingLayer {

    private static FloatingLayer sFloatingLayer;
    private static final String TAG = FloatingLayer.class.getSimpleName();
    /**
     * Read only when the view is added, so it must be set before show() for the icon to use it.
     */
    public static String ImageUrl = "";

    private boolean isShow = false;

    private View mPopView;

    private WindowManager.LayoutParams mLayoutParams = null;
    private int mWidth;
    private int mHeight;
    private Handler mHandler = new Handler();
    private WindowManager mWindowManager;
    private float mPrevX;
    private float mPrevY;
    private BigDecimal mStartClickTime;

    private boolean isMove = false;

    /**
     * Order matters: initLayoutParams reads mWindowManager, and initDrag needs mPopView to exist.
     */
    private FloatingLayer(Context context) {
        initView(context);
        initWindowManager(context);
        initLayoutParams(context);
        initDrag();
    }

    /**
     * Only the first call's context is used to build the view; later calls ignore their argument
     * and return the same instance.
     */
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
        mPopView = LayoutInflater.from(context).inflate(R.layout.float_layout, null);
    }

    private void initWindowManager(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void initLayoutParams(Context context) {

        // These resource sizes become the drag bounds, while the start position below is taken
        // from the display metrics.
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        mHeight = context.getResources().getDisplayMetrics().heightPixels;

        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // TOP|START makes x and y offsets from the top-left corner, which the drag code and the
        // clamps below rely on.
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // For example, with a 1080-pixel width and dpToPx(60) returning 180, the window starts at
        // x = 900.
        mLayoutParams.x = screenWidth - OtherUtils.dpToPx(60);
        mLayoutParams.y = screenHeight - OtherUtils.dpToPx(100) - OtherUtils.getStatusBarHeight(context);
    }

    private void initDrag() {
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view itself moves, so
                        // view-relative coordinates would shift under the finger.
                        float deltaX = event.getRawX() - mPrevX;
                        float deltaY = event.getRawY() - mPrevY;
                        mLayoutParams.x = (int) (mLayoutParams.x + deltaX);
                        mLayoutParams.y = (int) (mLayoutParams.y + deltaY);
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        // Keeps the window on screen; for y the bottom limit subtracts twice the
                        // view height, so with mHeight 1920 and a 150-pixel view y stops at 1620.
                        if (mLayoutParams.x < 0) {
                            mLayoutParams.x = 0;
                        }
                        if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
                            mLayoutParams.x = mWidth - mPopView.getWidth();
                        }
                        if (mLayoutParams.y < 0) {
                            mLayoutParams.y = 0;
                        }
                        if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2) {
                            mLayoutParams.y = mHeight - mPopView.getHeight() * 2;
                        }

                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }

                        // Only a positive change above 10 pixels on either axis within one move
                        // event counts as a drag; a later tap check reads this flag.
                        if (deltaX > 10 | deltaY > 10) {
                            isMove = true;
                        }
                        break;
                    // Resets drag state and records the start point and time that the move and up
                    // branches compare against.
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        mStartClickTime = BigDecimal.valueOf(System.currentTimeMillis());
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Cancel is handled like up: a release with no drag and under 200 ms since
                        // the down fires onClick.
                        BigDecimal endClickTime = BigDecimal.valueOf(System.currentTimeMillis());
                        if (!isMove) {
                            if (Math.abs(endClickTime.subtract(mStartClickTime).floatValue()) < 200) {
                                if (mListener != null) {
                                    mListener.onClick();
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Ignored while the view is shown; otherwise a new runnable replaces mGetTokenRunnable and
     * runs on the next handler pass.
     */
    public void show(Activity context) {
        if (!isShow) {
            mGetTokenRunnable = new GetTokenRunnable(context);
            mHandler.postDelayed(mGetTokenRunnable, 0);
        }

    }

    /**
     * Errors from removing the view are only logged; isShow stays true if removal throws before it
     * is cleared.
     */
    public void close() {
        try {
            if (isShow) {
                mWindowManager.removeViewImmediate(mPopView);
                isShow = false;
                if (mListener != null)
                    mListener.onClose();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    private GetTokenRunnable mGetTokenRunnable;

    /**
     * Repeatedly tries to attach the floating view to the Activity's window token, counting its
     * attempts in count.
     */
    class GetTokenRunnable implements Runnable {
        private Activity mActivity;
        int count = 0;

        public GetTokenRunnable(Activity context) {
            mActivity = context;
        }

        @Override
        public void run() {
            if (mActivity == null) {
                return;
            }
            IBinder token = null;
            try {
                // The token stays null until the Activity's decor view is attached to a window,
                // which is why a retry path exists.
                token = mActivity.getWindow().getDecorView().getWindowToken();
            } catch (Exception e) {
            }

            if (token != null) {
                try {
                    mLayoutParams.token = token;
                    OtherUtils.displayImage(mActivity, ImageUrl, (ImageView) mPopView.findViewById(R.id.civ_icon));
                    Glide.with(MyApplication.applicationContext).asGif().load(R.drawable.online).into((ImageView) mPopView.findViewById(R.id.iv_float_online));
                    mWindowManager.addView(mPopView, mLayoutParams);
                    isShow = true;
                    // Drops the Activity reference once shown so the runnable no longer holds it.
                    mActivity = null;
                    return;
                } catch (Exception e) {
                }
            }
            // window token not ready yet: retry a limited number of times
            count++;
            // Clearing the token keeps a failed attempt's token from lingering in the shared
            // params.
            mLayoutParams.token = null;
            if (count < 10 && mLayoutParams != null) {
                // Reposts the field's current runnable, so at most ten attempts spanning about 4.5
                // seconds are made before giving up silently.
                mHandler.postDelayed(mGetTokenRunnable, 500);
            }
        }
    }

    private FloatingLayerListener mListener;

    /**
     * The listener is stored only once the instance exists, and the instance is returned so calls
     * can be chained.
     */
    public FloatingLayer setListener(FloatingLayerListener listener) {
        if (sFloatingLayer != null) {
            mListener = listener;
        }
        return sFloatingLayer;
    }

    /**
     * Callbacks invoked from the touch listener on a tap and from close() after the view is
     * removed.
     */
    public interface FloatingLayerListener {
        void onShow();

        void onClose();

        void onClick();
    }
}
