package com.brivivo.demo.wutasdk.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.annotation.NonNull;

import com.torvalia.wtbeautylibrary.camera.CameraHelper;
import com.torvalia.wtbeautylibrary.utils.D;
import com.brivivo.wutasdk.util.Size;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public class WTCameraController implements Handler.Callback {

    private static final String TAG = "CameraManager";

    /**
     * 为HandlerThread的Handler传递Message的类型与数据
     */
    private static final int WHAT_OPEN_CAMERA = 0x10;
    private static final int WHAT_CLOSE_CAMERA = 0x12;

    /**
     * Camera Listener
     */
    private WTCameraListener mCameraListener;

    /**
     * Camera state
     */
    private enum State {
        OPENED,
        CLOSED
    }
    private State mCurState = State.CLOSED;

    /**
     * Camera object,和camera id and camera facing
     */
    private Camera mCamera = null;
    private int mCameraId = -1;
    private int mCameraFacing = -1;
    private boolean mCameraIsFacingFront = true;
    private boolean mCameraOpened = false;

    /**
     * Camera Size: 预览分辨率
     */
    private Size mPreviewCameraSize = new Size(1280, 720);

    /**
     * Camera 的 CallbackBuffer
     */
    private final CallbackBuffers mPreviewBuffers = new CallbackBuffers(10);
    private final CallbackBuffers mPictureBuffers = new CallbackBuffers(1);

    /**
     * 为Camera的操作提供一个独立的线程
     */
    private final HandlerThread mHandlerThread;
    private final Handler mThreadHandler;


    public WTCameraController() {
        // Priority 5 is passed as the thread priority; the timestamp keeps thread names distinct.
        mHandlerThread = new HandlerThread(String.valueOf("Camera_" + System.currentTimeMillis()),
                5);
        mHandlerThread.start();
        mThreadHandler = new Handler(mHandlerThread.getLooper(), this);
    }

    /**
     * Holder-class idiom: the instance and its handler thread are created lazily on first call,
     * thread-safely by class initialization; destroy() puts a new one in its place.
     */
    public static WTCameraController getInstance() {
        return WTCameraProviderHolder.sInstance;
    }

    /**
     * 内部类静态实例
     */
    private static class WTCameraProviderHolder {
        private static volatile WTCameraController sInstance = new WTCameraController();
    }


    /**
     * set camera listener
     * @param listener 相机状态回调
     */
    public void setCameraListener(@NonNull WTCameraListener listener) {
        this.mCameraListener = listener;
        // Resetting id and facing makes the next resumeCamera fall through to the default front
        // camera.
        mCameraId = -1;
        mCameraFacing = -1;
    }

    /**
     * 提供给外部使用: 重新检测开启摄像头
     */
    public void resumeCamera(Context context) {
        // Reopens the last facing recorded by a successful open; any other value, including -1,
        // picks the front camera.
        switch (mCameraFacing) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                openCamera(mCameraFacing);
                break;
            default:
                openDefaultCamera();
                break;
        }
    }

    /**
     * swap current camera
     */
    public void switchCamera() {
        // With no recorded facing, switching opens the front camera instead of toggling.
        switch (mCameraFacing) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                break;
            default:
                openDefaultCamera();
                break;
        }
    }

    /**
     * open default camera
     */
    private void openDefaultCamera() {
        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * call open camera
     *
     * @param facing should be either Camera.CameraInfo.CAMERA_FACING_BACK
     *              or Camera.CameraInfo.CAMERA_FACING_FRONT
     */
    private void openCamera(final int facing) {
        // Facing is resolved on the caller's thread; the open itself runs on the camera thread so
        // calls are serialized.
        int facingToUse = CameraHelper.checkAndGetAvailableFacing(facing);
        Message msg = mThreadHandler.obtainMessage(WHAT_OPEN_CAMERA, facingToUse, 0);
        mThreadHandler.sendMessage(msg);
    }


    public void closeCamera() {
        // Queued behind any pending open, so a close sent after an open closes that camera.
        mThreadHandler.sendEmptyMessage(WHAT_CLOSE_CAMERA);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Exceptions are swallowed so one failed operation does not kill the camera thread.
        try {
            switch (msg.what) {
                case WHAT_OPEN_CAMERA:
                    int facing = msg.arg1;
                    openCameraInThread(facing);
                    break;
                case WHAT_CLOSE_CAMERA:
                    closeCameraInThread();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * In Thread: open camera and call back for listener
     *
     * @param facing should be either Camera.CameraInfo.CAMERA_FACING_BACK
     *              or Camera.CameraInfo.CAMERA_FACING_FRONT
     */
    private void openCameraInThread(final int facing) {
        boolean isFacingFront = (facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        // openCameraInternal closes any current camera first, so a failed open leaves no camera
        // open.
        Camera camera = openCameraInternal(facing);
        if (camera == null) {
            // try again
            try {
                // One retry after 200 ms gives a camera still being released elsewhere time to
                // free up.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            camera = openCameraInternal(facing);
        }
        try {
            if (camera == null) {
                throw new Exception("open camera failed");
            }
            onCameraOpened(camera, isFacingFront);
        } catch (Exception e) {
            e.printStackTrace();
            onCameraOperateFailed(isFacingFront);
        }
    }


    /**
     * In Thread: inner call for camera listener
     */
    private void onCameraOpened(Camera camera, boolean isFacingFront) {
        // Any exception from here on is caught by openCameraInThread and reported as an open
        // failure.
        Camera.Parameters parameters = camera.getParameters();

        // set rotate
        parameters.setRotation(0);
        // set anti banding
        List<String> antBandList = parameters.getSupportedAntibanding();
        if (antBandList != null) {
            for(String ant: antBandList) {
                // Picks the first mode whose lowercase name equals 50hz; otherwise the device
                // default stays.
                if(ant.toLowerCase().equals("50hz")) {
                    parameters.setAntibanding(ant);
                    break;
                }
            }
        }
        int preferred_width = 1280;
        int preferred_height = 720;

        Size preferredSize = new Size(preferred_width, preferred_height);
        // set preview size
        List<Camera.Size> preSizeList = parameters.getSupportedPreviewSizes();
        Size bestPreviewSize = null;
        Size tmpSize;
        // Chooses the 16:9 size whose size() is nearest 1280x720; on a tie the earlier-listed size
        // is kept.
        for (Camera.Size tmp: preSizeList) {
            tmpSize = new Size(tmp.width, tmp.height);
            if (tmpSize.isRatio(16, 9)) {
                //only select 16:9 size
                if (bestPreviewSize == null) {
                    bestPreviewSize = tmpSize;
                } else {
                    // keep the size closest to the preferred one
                    int tmpDistance = Math.abs(tmpSize.size() - preferredSize.size());
                    int bestDistance = Math.abs(bestPreviewSize.size() - preferredSize.size());

                    if (tmpDistance < bestDistance) {
                        bestPreviewSize = tmpSize;
                    }
                }
            }
        }

        //set current camera size
        mPreviewCameraSize = (bestPreviewSize != null) ? bestPreviewSize : new Size(640, 360);

        parameters.setPreviewSize(mPreviewCameraSize.width, mPreviewCameraSize.height);

        // Continuous focus is set only for the back camera.
        if (!isFacingFront) {
            // set focus mode, in front mode= no focus.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // add callback buffer, cost much memory
        mPreviewBuffers.addCallbackBuffers(mCamera, mPreviewCameraSize);
        // record state
        mCurState = State.OPENED;
        mCameraOpened = true;
        // The listener is notified on the camera thread, not the caller's thread.
        if (mCameraListener != null) mCameraListener.onCameraOpened(camera, mCameraId);
    }


    /**
     * In Thread: inner call for open camera
     *
     * @return Camera
     */
    private Camera openCameraInternal(int facing) {
        try {
            // Closing first also fires onCameraClosed, so listeners see a close before every open.
            closeCameraInternal();
            int cameraId = CameraHelper.getCameraId(facing);
            mCamera = Camera.open(cameraId);
            // Id and facing change only after Camera.open succeeds, so a failed open keeps the
            // previous values.
            mCameraId = cameraId;
            mCameraFacing = facing;
            mCameraIsFacingFront = (facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        } catch (Exception e) {
            e.printStackTrace();
            mCamera = null;
        }
        return mCamera;
    }


    /**
     * In Thread: inner call for camera listener
     *
     * @param isFacingFront switch to CAMERA_FACING_FRONT
     */
    private void onCameraOperateFailed(boolean isFacingFront) {
        // Fires onCameraClosed before onCameraOpenFailed.
        closeCameraInternal();
        if (mCameraListener != null) {
            mCameraListener.onCameraOpenFailed(isFacingFront);
        }
    }

    /**
     * In Thread: close camera in thread
     */
    private void closeCameraInThread() {
        // Closing when already closed only logs; no close callback is sent.
        if (mCurState == State.CLOSED) {
            D.e(TAG, "Close Camera State Incorrect: " + mCurState);
        } else {
            closeCameraInternal();
        }
    }

    /**
     * In Thread: inner call for close camera
     */
    private void closeCameraInternal() {
        if (mCamera != null) {
            try {
                // Callbacks and the texture are detached before stopPreview and release so no
                // frame is delivered to a released camera.
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.setPreviewTexture(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even if a step above throws, so a later open never reuses a
                // half-released camera.
                mCamera = null;
            }
        }
        // State resets and the close callback fires even when no camera was open.
        mCurState = State.CLOSED;
        mCameraOpened = false;
        if (mCameraListener != null) {
            // Reports the facing of the last successful open, not necessarily the camera just
            // closed.
            mCameraListener.onCameraClosed(mCameraIsFacingFront);
        }
    }

    public void destroy() {
        // The thread is quit below, so a destroyed singleton is replaced for later getInstance()
        // callers.
        if (WTCameraProviderHolder.sInstance == this) {
            WTCameraProviderHolder.sInstance = new WTCameraController();
        }
        // Runs on the camera thread, behind any open or close already queued, so it never overlaps
        // one.
        mThreadHandler.post(() -> {
            closeCameraInternal();
            try {
                mCameraListener = null;
                if (mHandlerThread != null) {
                    // quit drops messages queued after destroy; those opens or closes are not
                    // executed.
                    mHandlerThread.quit();
                }
                mPreviewBuffers.release();
                mPictureBuffers.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public Size getmPreviewCameraSize() {
        return mPreviewCameraSize;
    }
}
