package com.torvalia.trtclibrary.CustomVideo.OpenGLBaseModule;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The custom-capture GL thread: it owns the SurfaceTexture that the beauty library renders into and
 * hands each frame's texture to its listener. A plain stand-in for the GL side: it makes no EGL
 * context and draws nothing, so frames pass with their texture id unchanged and no context (null).
 */
public class GLThread {

    public interface IGLSurfaceTextureListener {
        void onSurfaceTextureAvailable(SurfaceTexture surface);

        int onTextureProcess(int textureID, EGLContext eglContext14);

        void onSurfaceTextureDestroy(SurfaceTexture surface);
    }

    private static final int TEXTURE_ID = 1;

    private IGLSurfaceTextureListener listener;
    private HandlerThread thread;
    private Handler handler;
    private SurfaceTexture surfaceTexture;
    private int inputWidth;
    private int inputHeight;

    public void setListener(IGLSurfaceTextureListener listener) {
        this.listener = listener;
    }

    public void setInputSize(int width, int height) {
        this.inputWidth = width;
        this.inputHeight = height;
    }

    public int getInputWidth() {
        return inputWidth;
    }

    public int getInputHeight() {
        return inputHeight;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("GLThread_" + System.currentTimeMillis());
        thread.start();
        handler = new Handler(thread.getLooper());
        final SurfaceTexture newTexture = new SurfaceTexture(TEXTURE_ID);
        surfaceTexture = newTexture;
        handler.post(() -> {
            newTexture.setOnFrameAvailableListener(texture -> {
                if (listener != null) {
                    listener.onTextureProcess(TEXTURE_ID, null);
                }
            }, handler);
            if (listener != null) {
                listener.onSurfaceTextureAvailable(newTexture);
            }
        });
    }

    public synchronized void stop() {
        if (thread == null) {
            return;
        }
        final HandlerThread oldThread = thread;
        thread = null;
        final SurfaceTexture oldTexture = surfaceTexture;
        surfaceTexture = null;
        handler.post(() -> {
            if (listener != null) {
                listener.onSurfaceTextureDestroy(oldTexture);
            }
            oldTexture.setOnFrameAvailableListener(null);
            oldTexture.release();
            oldThread.quitSafely();
        });
        handler = null;
    }
}
