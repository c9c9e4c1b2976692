/*
 * Drives camera preview capture by pairing two per-frame inputs from the legacy Camera API. The
 * preview texture is rendered in onFrameReady into a Frame taken from a FramePool and parked in a
 * single currentFrame slot. The byte buffer arriving in onPreviewFrame claims that slot,
 * optionally loads the bytes natively, queues the frame as ready and posts task 4675. The engine
 * then calls handleEvent, which takes a ready frame, runs the native pipeline and passes the
 * resulting texture id to the onFrameCaptured hook for subclasses. startPreview must run before
 * frames flow; the slot and queue are shared under lock, and running gates onPreviewFrame and
 * handleEvent.
 */
package com.brivivo.wutasdk.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.brivivo.wutasdk.RenderCallback;
import com.brivivo.wutasdk.engine.EglContext;
import com.brivivo.wutasdk.engine.EngineControl;
import com.brivivo.wutasdk.engine.EngineEvent;
import com.brivivo.wutasdk.engine.SurfaceRenderer;
import com.brivivo.wutasdk.message.RenderTask;
import com.brivivo.wutasdk.gl.ExternalTexture;
import com.brivivo.wutasdk.gl.FrameCallback;
import com.brivivo.wutasdk.camera2.CameraConfig;
import com.brivivo.wutasdk.camera2.Frame;
import com.brivivo.wutasdk.camera2.FramePool;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.util.FPSMeter;
import com.brivivo.wutasdk.util.Logger;

public abstract class AbstractCameraPreview implements Camera.PreviewCallback, FrameCallback {

    final SurfaceRenderer renderer;

    EglContext glContext;

    private CameraConfig cameraDevice;
    private FramePool frameQueue;
    private ExternalTexture currentRenderer;
    /**
     * Single slot holding a frame rendered from the texture and waiting for its byte buffer; read
     * and written only under lock, and handed back to the ready queue on restart or stop.
     */
    private Frame currentFrame;
    private EngineControl engine;

    private int previewWidth, previewHeight;
    private boolean running;
    boolean useNativeConvert;
    RenderCallback renderCallback;

    /**
     * Wall-clock time in nanoseconds taken at the first rendered frame of a session; -1 until
     * then, and reset by startPreview.
     */
    private long baseTimestamp;
    /**
     * Renderer timestamp of that first frame; later frame timestamps are offsets from it.
     */
    private long firstRenderTimestamp;
    private final Object lock;

    private int frameCounter;
    private long fpsWindowStart;
    private int targetFps;

    private final RenderCallback idleCallback;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (null == data) {
            return;
        }
        camera.addCallbackBuffer(data);
        // The buffer is re-queued above, before this check, so skipped frames still return it to
        // the camera.
        if (!running || currentRenderer == null) {
            return;
        }
        final long fpsStamp_millSec = System.currentTimeMillis();
        if (frameCounter == 0) {
            fpsWindowStart = fpsStamp_millSec;
        }
        // Average interval per counted frame; with fewer than two counted frames it is forced to
        // 100000 so the frame passes. At 25 fps the limit is 1000/25 = 40 ms: 10 frames over 350
        // ms average 35 ms, and the frame is dropped.
        final long elapsed_ms = frameCounter > 1 ? (fpsStamp_millSec - fpsWindowStart) / frameCounter : 100000;
        if (elapsed_ms < (1000 / targetFps)) {
            return;
        } else {
            // The window restarts once accepted frames exceed twice the target rate, e.g. 51 at 25
            // fps, so the average covers only recent frames.
            if (++frameCounter > ((targetFps << 1))) {
                frameCounter = 0;
            }
        }
        Frame capturedFrame = null;
        synchronized (lock) {
            capturedFrame = currentFrame;
            // No texture frame is waiting; if earlier frames are still queued the task is reposted
            // so they get processed.
            if (capturedFrame == null) {
                if (frameQueue.hasReady()) {
                    engine.addTask(4675, true);
                }
                return;
            }
            currentFrame = null;
        }
        FPSMeter.meter("CameraPreview");
        // -1 marks that no native load was done; processNextFrame passes it on to the pipeline.
        capturedFrame.textureId = useNativeConvert ? NativeBridge.loadData(data) : -1;
        frameQueue.offerReady(capturedFrame);
        engine.addTask(4675, true);
    }

    void onFrameCaptured(Frame frame, int textureId) {

    }

    /**
     * Changes the throttle limit used by onPreviewFrame from the next frame on; a render task is
     * also posted.
     */
    public final void setTargetFps(int fps) {
        targetFps = fps;
        engine.addTask(EngineEvent.RENDER, false);
    }

    @Override
    public final void onFrameReady(ExternalTexture renderer) {
        // Ignores callbacks from an ExternalTexture that a later startPreview has replaced.
        if (!renderer.equals(currentRenderer)) {
            return;
        }
        Frame frame = null;
        synchronized (lock) {
            // A new pool frame is taken only when the slot is empty, so an unclaimed frame is
            // never overwritten.
            if (currentFrame == null) {
                frame = frameQueue.acquire();
            }
            if (frame != null) {
                currentFrame = frame;
                // Rebases when either timestamp is unset; milliseconds times 1000 times 1000 gives
                // nanoseconds.
                if (baseTimestamp <= 0 || firstRenderTimestamp <= 0) {
                    baseTimestamp = System.currentTimeMillis() * 1000 * 1000;
                }
            }
        }
        if (frame != null) {
            renderer.renderTo(frame.state, previewWidth, previewHeight, false);
            renderer.unlatch();
            if (firstRenderTimestamp <= 0) {
                firstRenderTimestamp = renderer.getTimestamp();
                frame.timestampNs = baseTimestamp;
            } else {
                // Example: a first renderer stamp of 1,000,000 and a current one of 34,000,000
                // give base + 33,000,000.
                frame.timestampNs = baseTimestamp + (renderer.getTimestamp() - firstRenderTimestamp);
            }
        } else {
            // No frame to fill, so the texture is still updated and unlatched, discarding this
            // image.
            renderer.update();
            renderer.unlatch();
        }
    }

    public final boolean startPreview(Camera camera, int texInputTarget, RenderCallback callback) {
        // Cleared first so onPreviewFrame and handleEvent ignore frames while the camera is
        // reconfigured.
        running = false;

        synchronized (lock) {
            if (currentFrame != null) {
                frameQueue.offerReady(currentFrame);
            }
            currentFrame = null;
        }

        boolean succeed = true;
        synchronized (glContext) {
            renderCallback = callback;
            try {
                // Unset timestamps make the first frame of this session rebase the clock in
                // onFrameReady.
                baseTimestamp = firstRenderTimestamp = -1;

                cameraDevice.setupCamera(camera, texInputTarget);
                previewWidth = cameraDevice.getWidth();
                previewHeight = cameraDevice.getHeight();
                camera.setPreviewCallbackWithBuffer(this);

                boolean error_happened = false;
                // A failed makeCurrent, or any exception from the camera calls, leaves succeed
                // false and so running false.
                if (!glContext.makeCurrent()) {
                    Logger.error("ERROR: Sub Engine make current failed");
                    error_happened = true;
                } else {
                    if (currentRenderer != null) {
                        // The old texture is released before a new one, constructed with this
                        // object as its FrameCallback, replaces it.
                        currentRenderer.release(true);
                    }
                    currentRenderer = new ExternalTexture(this);
                    SurfaceTexture surfaceTexture = currentRenderer.getSurfaceTexture();
                    // The buffer size matches the camera preview size, the same size frames are
                    // rendered at in onFrameReady.
                    surfaceTexture.setDefaultBufferSize(previewWidth, previewHeight);
                    camera.setPreviewTexture(surfaceTexture);

                    NativeBridge.getVersion();

                    camera.startPreview();
                }

                if (error_happened) {
                    throw new Exception("start preview failed!");
                }
            } catch (Exception e) {
                succeed = false;
            }
        }
        running = succeed;

        if (running) {
            return true;
        } else {
            return false;
        }
    }

    // 4675 is the event posted once a camera frame is queued
    public final boolean handleEvent(RenderTask task) {
        // An empty ready queue or a failed pipeline yields -1 and so false.
        return running && task.what == 4675 && processNextFrame() != -1;

    }

    public final void pausePreview() {
        running = false;
    }

    public final void clearFrameQueue() {
        frameQueue.releaseOne();
    }

    /**
     * Unlike pausePreview, this releases the texture, returns the slot frame, resets the pool and
     * installs the idle callback; startPreview must run again before frames flow.
     */
    public void stopPreview() {
        running = false;
        if (currentRenderer != null) {
            currentRenderer.release(true);
        }
        currentRenderer = null;

        synchronized (lock) {
            if (currentFrame != null) {
                frameQueue.offerReady(currentFrame);
            }
            currentFrame = null;

            frameQueue.reset();
        }
        renderCallback = idleCallback;
    }

    public final void endRender() {
        glContext.release();
        renderCallback = idleCallback;
    }

    /**
     * Returns -1 when no frame is ready or the native pipeline fails; onFrameCaptured is called
     * only for a valid id.
     */
    private int processNextFrame() {
        Frame frame = null;
        synchronized (lock) {
            frame = frameQueue.takeReady();
        }
        int textureId = -1;
        if (frame != null) {
            textureId = NativeBridge.initPipeline(
                    frame.textureId, frame.state.getTextureId(), 0, true, useNativeConvert);
            if (textureId != -1) {
                onFrameCaptured(frame, textureId);
            }
        }
        return textureId;
    }

    /**
     * Defaults are native conversion on, a 25 fps target and unset timestamps; the GL context and
     * renderer come from the engine, and the camera config is the shared CameraConfig instance.
     */
    AbstractCameraPreview(EngineControl engine) {
        cameraDevice = CameraConfig.INSTANCE;
        frameQueue = new FramePool();
        running = false;

        useNativeConvert = true;
        renderCallback = new DefaultRenderCallback(this);

        baseTimestamp = -1;
        firstRenderTimestamp = -1;
        lock = new Object();

        frameCounter = 0;
        fpsWindowStart = 0;
        targetFps = 25;

        idleCallback = new ResetRenderCallback(this);

        this.engine = engine;
        glContext = this.engine.getGlContext();
        renderer = this.engine.getRenderer();
    }

    public final void requestRender() {
        engine.addTask(EngineEvent.RENDER, false);
    }
}
