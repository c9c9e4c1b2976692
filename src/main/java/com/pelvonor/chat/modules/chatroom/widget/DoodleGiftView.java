/*
 * Plays a doodle gift on a see-through surface. setData clears the surface, stops any running
 * playback and starts a background thread that stamps the gift bitmap at each recorded point of
 * the model's doodle, one point every 50 ms. Points are fractions of the screen size, scaled to
 * pixels. Stamps build up in an off-screen bitmap that is copied to the surface on each frame.
 * However the thread ends (normally, by exception or by interrupt), it posts a message to the
 * view's handler, and the handler calls the listener only if that thread is still the current one.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.utils.OtherUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 涂鸦礼物
 */
public class DoodleGiftView extends SurfaceView implements SurfaceHolder.Callback {


    /**
     * Edge length of the square that each point's bitmap is drawn into: 34 dp converted to pixels.
     */
    private float mPicSize;
    private Bitmap mBitmap;
    private SurfaceHolder mSurfaceHolder = null;
    private int mScreenWidth;
    private int mScreenHeight;
    private GiftModel mGiftModel;
    /**
     * Screen-sized accumulation bitmap. It is recreated on every setData with drawable data, so a
     * new gift starts from an empty picture.
     */
    private Bitmap mLastBp = null;
    /**
     * Current playback thread. The handler compares each message's sender with this field to
     * ignore threads that have been replaced.
     */
    private DrawImage drawImg = null;
    private onDrawListener mListener;
    private MyHandler mMyHandler;


    public void setOnDrawListener(onDrawListener listener) {
        mListener = listener;
    }

    /**
     * Holds the view weakly so a pending message does not keep a detached view alive. Message 1
     * carries the ended playback thread as obj.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DoodleGiftView> mDoodleGiftView;

        private MyHandler(DoodleGiftView activity) {
            mDoodleGiftView = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DoodleGiftView cls = mDoodleGiftView.get();
            if (cls == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Only the latest thread reports completion. A thread stopped by rest() still
                    // sends its message, but by then drawImg is null or a newer thread, so the
                    // message is ignored.
                    if (msg.obj == cls.drawImg) {
                        cls.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public DoodleGiftView(Context context) {
        super(context);
        init();
    }

    public DoodleGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoodleGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPicSize = OtherUtils.dpToPx(34);
        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
        setFocusable(true);
        // Keeping the surface on top, together with the translucent format, lets the doodle
        // overlay whatever is behind the view.
        setZOrderOnTop(true);
        //设置半透明
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mMyHandler = new MyHandler(this);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    public void setData(GiftModel giftModel, Bitmap bitmap) {
        //清除画布上的涂鸦
        clearScreen();
        mGiftModel = giftModel;
        mBitmap = bitmap;
        // If either argument is null, nothing is drawn and the listener is told at once.
        if (bitmap != null && giftModel != null) {
            // Screen size is read once and then cached for later calls.
            if (mScreenHeight == 0 || mScreenWidth == 0) {
                mScreenHeight = OtherUtils.getScreenHeight(getContext());
                mScreenWidth = OtherUtils.getScreenWidth(getContext());
            }
            mLastBp = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
            // Stops the old thread and drops queued messages before the new thread exists, so the
            // old thread's end message cannot finish the new playback.
            rest();
            drawImg = new DrawImage();
            drawImg.start();
        } else {
            if (mListener != null) {
                mListener.onDrawFinish();
            }
        }
    }

    public void clearScreen() {
        Canvas canvas = null;
        try {
            canvas = mSurfaceHolder.lockCanvas();
            // Filling white and then clearing with CLEAR mode leaves every pixel fully
            // transparent. Any exception here is swallowed, and the canvas is unlocked only if one
            // was obtained.
            canvas.drawColor(Color.WHITE);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (canvas != null)
                mSurfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);//translucent半透明 transparent透明
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    private class DrawImage extends Thread {
        public DrawImage() {
        }

        @Override
        public void run() {
            Canvas canvas = null;
            Paint paint1 = null;
            float farctionX, farctionY;
            float mPointerX, mPointerY;
            try {
                List<List<GiftModel.DoodleBean>> doodle = mGiftModel.getDoodle();
                // Adds one more pass to the last stroke. Each frame posts mLastBp as it was before
                // the current point was stamped, so every point appears one frame late; this extra
                // pass lets the final real point show. It also changes the model's own list. An
                // empty outer list makes this call throw, which ends playback through the finally
                // block.
                doodle.get(doodle.size() - 1).add(new GiftModel.DoodleBean());
                for (List<GiftModel.DoodleBean> beanList : doodle) {
                    for (GiftModel.DoodleBean bean : beanList) {
                        farctionX = (bean.getX());
                        farctionY = bean.getY();
                        // Example: x = 0.25 on a 1080 px wide screen gives 270 px. The bitmap is
                        // drawn into a mPicSize square centred on that point.
                        mPointerX = (farctionX * mScreenWidth);
                        mPointerY = (farctionY * mScreenHeight);
                        try {
                            canvas = mSurfaceHolder.lockCanvas();
                            // The order matters: clear the surface, copy the accumulated picture
                            // onto it, then retarget the canvas to mLastBp and stamp the new point
                            // there.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                            canvas.drawBitmap(mLastBp, 0, 0, paint1);
                            canvas.setBitmap(mLastBp);
                            canvas.drawBitmap(mBitmap, null, new RectF(mPointerX - mPicSize / 2, mPointerY - mPicSize / 2,
                                    mPointerX + mPicSize / 2, mPointerY + mPicSize / 2), new Paint(Paint.ANTI_ALIAS_FLAG));
                        } catch (Exception e) {
                            e.getStackTrace();
                        } finally {
                            if (canvas != null)
                                mSurfaceHolder.unlockCanvasAndPost(canvas);

                        }
                        // 50 ms per point. An interrupt from rest() makes sleep throw, which
                        // leaves both loops.
                        Thread.sleep(50);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Sent whatever ended the loops. Passing this thread lets the handler tell current
                // playback from replaced playback.
                if (mMyHandler != null)
                    mMyHandler.obtainMessage(1, this).sendToTarget();
            }

        }
    }


    /**
     * Interrupts the thread without waiting for it, and clears every queued message and callback
     * on the handler.
     */
    private void rest() {
        try {
            if (drawImg != null) {
                drawImg.interrupt();
                drawImg = null;
            }
            if (mMyHandler != null) {
                mMyHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    private void finish() {
        if (mListener != null) {
            mListener.onDrawFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback when the view leaves the window. The stopped thread's later message no
        // longer matches drawImg, so the listener is not called.
        rest();
    }

    public interface onDrawListener {
        void onDrawFinish();
    }

}
