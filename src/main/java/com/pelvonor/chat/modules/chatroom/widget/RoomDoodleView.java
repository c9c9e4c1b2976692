/*
 * A transparent SurfaceView stamps a bitmap along the user's finger strokes. Each touch-down
 * starts a RoomDoodlePath. Each move repaints every saved path plus the current one and extends
 * the current path while drawing is allowed. Touch-up keeps the path only if it moved. Saved paths
 * and their point lists sit in two index-aligned lists, which back and reset always edit together,
 * and getListPoint exposes the point lists for sending. A listener receives whether any stroke is
 * saved and the running point count.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.RoomDoodlePath;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房间涂鸦画板
 */


public class RoomDoodleView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mSurfaceHolder = null;

    private RoomDoodlePath mCurPath = null;
    /**
     * mDoodlePathList and listPoint are kept parallel: entry i in each belongs to the same stroke,
     * added on ACTION_UP and removed by back or reset.
     */
    private List<RoomDoodlePath> mDoodlePathList = new ArrayList<RoomDoodlePath>();
    private List<List<Map<String, Float>>> listPoint = new ArrayList<>();
    private onDrawListener mListener;
    private Bitmap mBitmap;
    private boolean mIsCanDraw = true;

    /**
     * The status bar height is computed lazily on the first touch that needs it, then reused.
     */
    private int mStatusBarHeight;


    public List<List<Map<String, Float>>> getListPoint() {
        return listPoint;
    }

    public RoomDoodleView(Context context) {
        super(context);
        init();
    }

    public RoomDoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomDoodleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
        this.setFocusable(true);

    }

    public void setOnDrawLinister(onDrawListener listener) {
        this.mListener = listener;
    }

    //设置图片
    public void setBitmap(Bitmap resource) {
        mBitmap = resource;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A transparent format lets the content behind the surface show through everywhere except
        // the stamped points.
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused until setBitmap has been called, because each new path needs the
        // bitmap.
        if (mBitmap == null) {
            ToastUtils.getInstance().showToast(getContext().getString(R.string.toast_pic_load_unfinish));
            return false;
        }
        int numPoint = 0;
        int action = event.getAction();
        // A cancelled gesture returns false without saving the current path.
        if (action == MotionEvent.ACTION_CANCEL) {
            return false;
        }

        // Raw screen coordinates are used because the hosting dialog fills the screen; the
        // Activity cast below runs only when the instanceof check has passed.
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        // 低版本、非Activity或刘海屏时，要减去状态栏的高度
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ||
                !(getContext() instanceof Activity) || OtherUtils.hasNotchScreen((Activity) getContext())) {

            if (mStatusBarHeight == 0) {
                mStatusBarHeight = OtherUtils.getStatusBarHeight(getContext());
            }
            touchY = touchY - mStatusBarHeight;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // Every touch-down starts a new path, replacing any unsaved one.
            setCurPath();
        } else if (action == MotionEvent.ACTION_UP) {
            // 抬手时，有移动过才保存这条笔迹
            if (mCurPath.getMove_x() != 0 || mCurPath.getMove_y() != 0) {
                mDoodlePathList.add(mCurPath);
                listPoint.add(mCurPath.getListPoint());
            }
            if (mListener != null) {
                mListener.onDraw(!mDoodlePathList.isEmpty());
            }
            // Setting mCurPath to null ends the stroke; the next gesture must begin with
            // ACTION_DOWN to create a new one.
            mCurPath = null;
        } else if (action == MotionEvent.ACTION_MOVE) {
            Canvas canvas = null;
            try {
                canvas = mSurfaceHolder.lockCanvas();
                // The whole surface is cleared and repainted on every move, because a locked
                // SurfaceView canvas does not keep the previous frame.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                for (RoomDoodlePath doodlePath : mDoodlePathList) {
                    for (Point point : doodlePath.getPoint()) {
                        doodlePath.pointDraw(canvas, point.x, point.y);
                        // numPoint sums the points of the saved strokes and, after the move, the
                        // current stroke. For example, saved strokes of 10 and 6 points plus a
                        // current stroke of 4 report 20.
                        numPoint++;
                    }
                }
                for (Point point : mCurPath.getPoint()) {
                    mCurPath.pointDraw(canvas, point.x, point.y);
                }

                // Once the cap is reached, the current stroke is still repainted but no longer
                // extended, so the count stops rising.
                if (mIsCanDraw) {
                    mCurPath.move(touchX, touchY);
                    mCurPath.draw(canvas);
                }


                for (Point point : mCurPath.getPoint()) {
                    numPoint++;
                }
                if (mListener != null) {
                    mListener.onDraw(numPoint);
                }

            } finally {
                if (canvas != null) {
                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        return true;
    }

    public void setCanDraw(boolean isCan) {
        mIsCanDraw = isCan;
    }

    private void setCurPath() {
        mCurPath = new RoomDoodlePath(mBitmap, getContext());
    }


    /**
     * 撤回
     */
    public void back() {
        if (mDoodlePathList != null && mDoodlePathList.size() > 0) {
            // The last stroke is removed from both parallel lists so that getListPoint stays
            // aligned with what is shown.
            mDoodlePathList.remove(mDoodlePathList.size() - 1);
            listPoint.remove(listPoint.size() - 1);
            Canvas canvas = null;
            try {
                canvas = mSurfaceHolder.lockCanvas();
                canvas.drawColor(Color.WHITE);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                int numPoint = 0;
                // Only the remaining strokes are repainted and counted. For example, with strokes
                // of 10 and 6 points, undo reports true and then 10.
                for (RoomDoodlePath doodlePath : mDoodlePathList) {
                    for (Point point : doodlePath.getPoint()) {
                        doodlePath.pointDraw(canvas, point.x, point.y);

                        numPoint++;
                    }
                }

                if (mListener != null) {
                    mListener.onDraw(numPoint != 0);
                    mListener.onDraw(numPoint);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * 重置画布
     */
    public void reset() {
        // Nothing happens when no stroke has been saved; otherwise both lists are emptied and the
        // listener gets false and 0.
        if (mDoodlePathList != null && mDoodlePathList.size() > 0) {
            mDoodlePathList.clear();
            listPoint.clear();
            Canvas canvas = null;
            try {
                canvas = mSurfaceHolder.lockCanvas();
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (mListener != null) {
                    mListener.onDraw(false);
                    mListener.onDraw(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }


    /**
     * Both callbacks run on the UI thread from touch handling, back or reset: the boolean says
     * whether any stroke is saved, and the int is the current point total.
     */
    public interface onDrawListener {
        void onDraw(boolean hasDraw);

        // 画点的个数
        void onDraw(int point);
    }

}
