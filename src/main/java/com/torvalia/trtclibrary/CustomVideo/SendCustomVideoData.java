/*
 * Runs a GL thread whose callbacks carry beauty-processed camera frames on to the TRTC SDK. When
 * the thread's surface texture becomes available, a Surface wrapping it is registered with the
 * beauty module as its encode target, sized from the camera preview. Each processed texture is
 * then wrapped in a texture-type TRTC video frame and sent through the TRTC manager. mIsStarting
 * makes repeated start or stop calls no-ops, and the surface callbacks share a lock with start and
 * stop.
 */
package com.torvalia.trtclibrary.CustomVideo;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.view.Surface;

import com.torvalia.trtclibrary.CustomVideo.OpenGLBaseModule.GLThread;
import com.torvalia.trtclibrary.TRTCApiManager;
import com.torvalia.wtbeautylibrary.WTBeautyApiManager;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.trtc.TRTCCloudDef;

/**
 * 采集数据的美颜处理,并发送到sdk
 */
public class SendCustomVideoData implements GLThread.IGLSurfaceTextureListener {

    private static final String TAG = "SendCustomVideoData";

    private GLThread mGLThread;
    private int mWidth;
    private int mHeight;
    private boolean mIsStarting;

    private Surface mEncodeSurface = null;
    private SurfaceTexture mEncodeTexture = null;
    private TRTCApiManager trtcApiManager;


    /**
     * Besides storing the manager, this sets up the beauty module and stops any running GL thread,
     * so startGLThread must be called again afterwards.
     */
    public void setTRTCApiManager(TRTCApiManager apiManager){
        trtcApiManager = apiManager;
        WTBeautyApiManager.setDebug(true);
        WTBeautyApiManager.setBackgroundColor(0.5f, 0.0f, 0.0f, 1.0f);
        WTBeautyApiManager.setCameraListener();
        if (mIsStarting) {
            stopGLThread();
        }
        mIsStarting = false;
    }


    public synchronized void startGLThread() {
        if (mIsStarting) {
            return;
        }
        // The flag is set before the thread starts, so a second call returns early.
        mIsStarting = true;
        mGLThread = new GLThread();
        mGLThread.setListener(this);
        mGLThread.start();
        Log.w(TAG, "startGLThread");
    }

    public synchronized void stopGLThread() {
        if (!mIsStarting) {
            return;
        }
        mIsStarting = false;
        if (mGLThread != null) {
            mGLThread.stop();
        }
        Log.w(TAG, "stopGLThread");
    }

    private void registerEncodeSurface() {
        WTBeautyApiManager.registerEncodeSurface(mEncodeSurface, mWidth, mHeight);
        Log.w(TAG, "registerEncodeSurface: width: " + mWidth + " height: " + mHeight);
    }

    /**
     * Does nothing when no surface is held, so it may run from both the available and destroy
     * callbacks.
     */
    private void unregisterEncodeSurface() {
        if (mEncodeSurface != null) {
            WTBeautyApiManager.unregisterEncodeSurface(mEncodeSurface);
            mEncodeSurface.release();
            mEncodeSurface = null;
            Log.w(TAG, "unregisterEncodeSurface: ");
        }
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface) {
        // Width and height are swapped: a 1280x720 preview gives a 720x1280 frame.
        mWidth = WTBeautyApiManager.getPreviewCameraHeight();
        mHeight = WTBeautyApiManager.getPreviewCameraWidth();

        mGLThread.setInputSize(mWidth, mHeight);
        // The buffer size matches the input size so frames arrive at mWidth by mHeight.
        surface.setDefaultBufferSize(mWidth, mHeight);
        // A GL thread started right after a stop can get here before the stopped thread's destroy,
        // so the stopped thread's encode surface goes first.
        unregisterEncodeSurface();
        mEncodeSurface = new Surface(surface);
        // Kept so onSurfaceTextureDestroy can tell whether the destroyed texture belongs to the
        // current encode surface.
        mEncodeTexture = surface;
        registerEncodeSurface();
        Log.w(TAG, "onSurfaceTextureAvailable: width: " + mWidth + " height: " + mHeight);
    }


    @Override
    public int onTextureProcess(int textureID, EGLContext eglContext14) {
        // Runs without the lock and reads the size last set by onSurfaceTextureAvailable.
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.texture = new TRTCCloudDef.TRTCTexture();
        frame.texture.textureId = textureID;
        frame.texture.eglContext14 = eglContext14;
        frame.width = mWidth;
        frame.height = mHeight;
        frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
        frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
        // With no manager set, the frame is dropped.
        if (trtcApiManager != null){
            trtcApiManager.sendCustomVideoData(frame);
        }

        // The input texture is returned unchanged.
        return textureID;
    }


    @Override
    public synchronized void onSurfaceTextureDestroy(SurfaceTexture surface) {
        // Only the encode surface of this texture goes; a newer GL thread's surface stays.
        if (surface == mEncodeTexture) {
            unregisterEncodeSurface();
        }
    }

}
