/*
 * Serves as a ZEGO capture device whose frames are rendered by WTSDK, not pushed by hand.
 * allocateAndStart keeps the client and attaches a camera listener. startPreview resumes WTSDK and
 * opens the camera, and the listener then starts WTSDK rendering from it. startCapture gives WTSDK
 * an encode Surface built on the client's SurfaceTexture, and stopCapture and stopAndDeAllocate
 * undo this. Most setters return 0 and do nothing.
 */
package com.zego.livedemo5.videocapture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;

import com.brivivo.demo.wutasdk.WTBeauty;
import com.brivivo.demo.wutasdk.camera.WTCameraController;
import com.brivivo.demo.wutasdk.camera.WTCameraListener;
import com.brivivo.wutasdk.RenderCallback;
import com.brivivo.wutasdk.WTSDK;
import com.brivivo.wutasdk.view.WTTextureView;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

public class VideoCaptureFromCamera extends ZegoVideoCaptureDevice {

    /**
     * Set in allocateAndStart and cleared in stopAndDeAllocate; startCapture reads its
     * SurfaceTexture, so it must be set by then.
     */
    private ZegoVideoCaptureDevice.Client mClient = null;
    private Context mContext = null;
    private WTSDK mWTSDK = WTSDK.sdk;
    /**
     * Non-null only between startCapture and stopCapture; the null check in stopCapture lets it
     * run more than once.
     */
    private Surface mEncodeSurface = null;

    VideoCaptureFromCamera(Context context) {
        mContext = context;
    }

    @Override
    protected void allocateAndStart(ZegoVideoCaptureDevice.Client client) {
        mClient = client;
        mWTSDK.setDebug(true); // enable wutasdk log.
        mWTSDK.setBackgroundColor(0.5f, 0, 0, 1); // set background
        WTCameraController.getInstance().setCameraListener(mCameraListener);
    }

    @Override
    protected void stopAndDeAllocate() {
        // Capture stops first, so the surface built on the client's texture is unregistered and
        // released before the client is destroyed.
        this.stopCapture();
        mClient.destroy();
        mClient = null;
    }

    @Override
    protected int startCapture() {
        SurfaceTexture temp = mClient.getSurfaceTexture();
        int width = WTCameraController.getInstance().getmPreviewCameraSize().width;
        int height = WTCameraController.getInstance().getmPreviewCameraSize().height;
        // The buffer is sized before the Surface is made, so a 1280x720 camera preview gives a
        // 1280x720 buffer, the same size registered with WTSDK.
        temp.setDefaultBufferSize(width, height);
        mEncodeSurface = new Surface(temp);
        mWTSDK.registerEncodeSurface(mEncodeSurface, width, height);
        return 0;
    }

    @Override
    protected int stopCapture() {
        if (mEncodeSurface != null) {
            mWTSDK.unregisterEncodeSurface(mEncodeSurface);
            mEncodeSurface.release();
            mEncodeSurface = null;
        }
        return 0;
    }

    @Override
    protected int supportBufferType() {
        // surface texture buffer type
        return 4;
    }

    @Override
    protected int setFrameRate(int frameRate) {
        return 0;
    }

    @Override
    protected int setResolution(int width, int height) {
        return 0;
    }

    @Override
    protected int setFrontCam(int bFront) {
        return 0;
    }

    @Override
    protected int setView(View view) {
        // Only a WTTextureView goes to WTSDK for display; other views are ignored, yet 0 is still
        // returned.
        if (view != null && view instanceof WTTextureView) {
            mWTSDK.updateDisplayView((WTTextureView)view);
        }
        return 0;
    }

    @Override
    protected int setViewMode(int nMode) {
        return 0;
    }

    @Override
    protected int setViewRotation(int nRotation) {
        return 0;
    }

    @Override
    protected int setCaptureRotation(int nRotation) {
        return 0;
    }

    @Override
    protected int startPreview() {
        // WTSDK resumes before the camera opens, so it is ready when onCameraOpened starts
        // rendering.
        mWTSDK.resume(mContext, WTBeauty.mValidateCode);
        mWTSDK.setRenderFPS(25);
        WTCameraController.getInstance().resumeCamera(mContext);
        return 0;
    }

    @Override
    protected int stopPreview() {
        mWTSDK.pause();
        WTCameraController.getInstance().closeCamera();
        return 0;
    }

    @Override
    protected int enableTorch(boolean bEnable) {
        return 0;
    }

    @Override
    protected int takeSnapshot() {
        return 0;
    }

    @Override
    protected int setPowerlineFreq(int nFreq) {
        return 0;
    }
    private WTCameraListener mCameraListener = new WTCameraListener() {

        @Override
        public void onCameraOpened(Camera camera, int cameraId) {
            // Starts WTSDK rendering from the newly opened camera; the finish callback does
            // nothing.
            mWTSDK.startPreview(camera, cameraId, new RenderCallback() {
                @Override
                public void onSurfaceRenderFinished() {

                }
            });
        }

        // Open failures and closes are not acted on.
        @Override
        public void onCameraOpenFailed(boolean front) {

        }

        @Override
        public void onCameraClosed(boolean front) {

        }
    };
}
