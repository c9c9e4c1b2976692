/*
 * A floating icon placed in its own window through WindowManager. Dragging moves the window by
 * rewriting its layout params, and a press shorter than 0.1 s counts as a click. The icon loads
 * FloatActionController.IMAGE_URL when constructed, and setImageUrl can replace it later.
 * setParams must supply the window's params before any drag.
 */
package com.pelvonor.chat.modules.room.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

public class FloatLayout extends FrameLayout {

    private SimpleDraweeView civ_icon;
    private final WindowManager mWindowManager;

    /**
     * Touch point inside the view at press time. Subtracting it keeps the same spot under the
     * finger while the window moves.
     */
    private float mTouchStartX;
    private float mTouchStartY;

    private Context mContext;
    private WindowManager.LayoutParams mWmParams;

    /**
     * 根据按下与抬起的时间间隔判定是否为点击操作
     */
    private boolean isclick;
    /**
     * 手指落下屏幕的时间
     */
    private long startTime;
    /**
     * 手指松开屏幕的时间
     */
    private long endTime;

    public FloatLayout(@NonNull Context context) {
        this(context,null);
        mContext = context;
    }

    public FloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_layout, this);
        civ_icon = findViewById(R.id.civ_icon);
        // Loads whatever URL the controller stored before this view was created.
        setImageUrl(FloatActionController.IMAGE_URL);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates position the window, while the view-local coordinates below
        // measure the drag distance.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录手指按下的时间
                startTime = System.currentTimeMillis();
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float mCurrentX = event.getX();
                float mCurrentY = event.getY();
                // The window moves only when both axes have changed by more than 3px. A press at
                // (10,10) moved to (20,12) changes y by only 2, so the window stays put.
                if (Math.abs(mTouchStartX - mCurrentX) > 3 && Math.abs(mTouchStartY - mCurrentY) > 3) {
                    // For example, a raw pointer at (500,800) with a press offset of (20,30) puts
                    // the window at (480,770).
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                //根据落下和抬起屏幕的时间，来判断是否是一个点击事件
                if ((endTime - startTime) > 0.1 * 1000L) {//如果点击时间大于0.1秒估计再拖动了，点击事件不执行
                    isclick = false;
                } else {
                    isclick = true;
                }
                break;
            default:
                break;
        }
        // isclick is tested after every event and keeps the value set by the latest ACTION_UP.
        if (isclick) {
            //执行自己的点击操作
            ToastUtils.getInstance().showToast("点击");
        }
        // Every event that reaches here is consumed, so the view receives the rest of the gesture.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }


    /**
     * The URL goes through OtherUtils.getFileUrl, the same as the gift images in the adapters.
     */
    public void setImageUrl(String url) {
        if (null != civ_icon) {
            civ_icon.setImageURI(OtherUtils.getFileUrl(url));
        }
    }
}
