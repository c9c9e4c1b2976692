/*
 * Connects a host's own camera and GL loop to the native beauty pipeline by passing frames between
 * two callbacks. onDrawFrame acquires a pooled frame, draws the camera texture into that frame's
 * framebuffer and parks it as pendingFrame. The next onPreviewFrame claims it, uploads the preview
 * bytes through the native side and queues it as ready. A later onDrawFrame takes the ready frame
 * and runs the native pipeline, returning its output texture. Both callbacks touch the pool and
 * pendingFrame, so every access goes through frameLock.
 */
package com.brivivo.wutasdk;

import android.opengl.GLES20;

import com.brivivo.wutasdk.camera2.CameraConfig;
import com.brivivo.wutasdk.camera2.Frame;
import com.brivivo.wutasdk.camera2.FramePool;
import com.brivivo.wutasdk.effect.FaceAdjustment;
import com.brivivo.wutasdk.gl.ShaderDrawer;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.util.FPSMeter;

final class PreviewRenderer extends WTSDKImpl implements WTSDKAdaptQN {

    static final PreviewRenderer INSTANCE = new PreviewRenderer();

    private final CameraConfig cameraState = CameraConfig.INSTANCE;

    /**
     * Height of the first preview frame after a start, passed to every native pipeline run.
     */
    private int previewHeight;

    /**
     * 预览帧同步锁及帧队列
     */
    private final Object frameLock;
    /**
     * Replaced in onSurfaceCreated and reset in onSurfaceDestroyed.
     */
    private FramePool frameQueue;
    /**
     * Holds at most one frame whose camera texture is drawn and which waits for preview bytes.
     * onDrawFrame sets it and onPreviewFrame clears it.
     */
    private Frame pendingFrame;

    //上次输出的纹理
    private int lastTextureId;
    /**
     * 相机纹理绘制器
     */
    private ShaderDrawer transformRenderer;

    /**
     * Until the first onPreviewFrame sets this, onDrawFrame returns srcTexture unchanged.
     */
    private boolean previewStarted;

    private PreviewRenderer(){
        this.frameLock = new Object();
        this.frameQueue = new FramePool();
        this.pendingFrame = null;
        // Stays -1 until the first pipeline run, so a started preview with no ready frame yet
        // makes onDrawFrame return -1.
        this.lastTextureId = -1;
        this.transformRenderer = new ShaderDrawer();
        this.previewStarted = false;
    }

    /**
     * Takes at most one ready frame per call. The lock covers only the dequeue, not the native
     * pipeline call.
     */
    private int renderCurrent() {

        Frame frame = null;
        synchronized (frameLock) {
            if(frameQueue != null) {
                frame = frameQueue.takeReady();
            }
        }

        if(frame != null) {
            FPSMeter.meter("renderPreview");
            // The pipeline gets the uploaded data texture, the framebuffer texture holding the
            // drawn camera image, the preview height and two fixed flags.
            lastTextureId = NativeBridge.initPipeline(
                    frame.textureId,
                    frame.state.getTextureId(),
                    previewHeight,
                    false,
                    true
            );
            return lastTextureId;
        }

        //上一帧无数据, 直接返回上一次数据
        return lastTextureId;
    }

    ///////override methods/////////

    @Override
    public final int onDrawFrame(int srcTexture, int viewHeight, int viewWidth, float[] texMatrix) {

        // releaseOne runs on every draw before any other step, even before the preview has
        // started.
        synchronized (frameLock) {
            //释放上一帧(如有)
            if(frameQueue != null) {
                frameQueue.releaseOne();
            }
        }

        if (!previewStarted) {
            return srcTexture;
        }

        Frame frame = null;

        // A new frame is acquired only when none is pending, so at most one frame waits for camera
        // bytes. If the pool yields none, frame stays null and nothing is drawn on this pass.
        synchronized (frameLock) {
                //尝试更新
                if (null == pendingFrame && frameQueue!= null) {
                    //取得一个新 frame
                    frame = frameQueue.acquire();
                }
                if (null != frame) {
                    pendingFrame = frame;
                }
        }

        // Renders srcTexture with texMatrix into the frame's own framebuffer, sized viewWidth by
        // viewHeight. Note that the parameters arrive height first.
        if (frame != null) {
            //将相机纹理绘制到帧缓冲
            frame.state.allocate(viewWidth, viewHeight);
            //draw
            frame.state.bind();
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            transformRenderer.setStMatrix(texMatrix);
            transformRenderer.drawTexture(srcTexture);
            // Rebinding framebuffer 0 sends any later drawing back to the default surface.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            frame.state.getTextureId();
        }

        // Whether or not a frame was drawn above, the result comes from the ready queue, or else
        // from the last output texture.
        return renderCurrent();
    }

    @Override
    public final void onPreviewFrame(
            boolean needMirror, byte[] data, int orientation, int width, int height, int dataFormat, long timeStamp
    ) {
        // Only the first frame after a start records the size and orientation; later changes are
        // ignored until onSurfaceDestroyed clears previewStarted.
        if (!previewStarted) {
            previewStarted = true;
            previewHeight = height;

            cameraState.updatePreview(needMirror, orientation, width, height);

            NativeBridge.getVersion();
        }

        Frame snapshot;
        synchronized (frameLock) {
            //尝试更新
            snapshot = pendingFrame;
            // If no frame has been drawn for these bytes, they are dropped.
            if (null == snapshot) {
                return;
            }
            // Clearing pendingFrame under the lock claims the frame, so the upload below can run
            // outside the lock.
            pendingFrame = null;
        }

        FPSMeter.meter("CameraPreview");
        // Only the byte array reaches the native side; width, height, dataFormat and timeStamp are
        // not passed on.
        int textureId = NativeBridge.loadData(data);
        snapshot.textureId = textureId;
        synchronized (frameLock) {
            if(frameQueue != null) {
                //放到Ready队列, 供onDraw使用
                frameQueue.offerReady(snapshot);
            }
        }
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        NativeBridge.bindSurface(
                ModeHolder.getMode(),
                null, width, height
        );
    }

    @Override
    public final void onSurfaceCreated() {
        // Three face adjustments are set to 100 each time a surface is created.
        FaceAdjustment.setLevel(FaceType.XIAO_LIAN, 100);
        FaceAdjustment.setLevel(FaceType.DA_YAN, 100);
        FaceAdjustment.setLevel(FaceType.SHOU_LIAN, 100);
        // Any state from a previous surface is torn down first, so a recreated surface starts with
        // no pending or queued frames.
        onSurfaceDestroyed();

        synchronized (frameLock) {
            frameQueue = new FramePool();
        }
        NativeBridge.attachHandle(sdkStore);
    }

    @Override
    public final void onSurfaceDestroyed() {
        // Clearing this makes the next onPreviewFrame read size and orientation again.
        previewStarted = false;
        synchronized (frameLock) {
            frameQueue.reset();
            pendingFrame = null;
        }
        transformRenderer.release();
        sdkStore.releaseAll();
        NativeBridge.detachHandle(sdkStore);
    }
}
