/*
 * Fans each processed camera frame out to a set of Android Surfaces and, while a capture is
 * active, to a ScreenshotCapture. Surfaces map to their size entries, and the map's own monitor
 * guards adding, removing, rendering and clearing them.
 */
package com.brivivo.wutasdk.camera;

import android.view.Surface;

import com.brivivo.wutasdk.ScreenshotListener;
import com.brivivo.wutasdk.engine.EngineControl;
import com.brivivo.wutasdk.engine.SurfaceRenderer;
import com.brivivo.wutasdk.camera2.Frame;
import com.brivivo.wutasdk.util.RenderTargets;

import java.util.HashMap;
import java.util.Iterator;

public final class SurfacePreview extends AbstractCameraPreview {

    private final HashMap surfaces = new HashMap();
    private final ScreenshotCapture screenshotCapture;

    public SurfacePreview(EngineControl engine){
        super(engine);
        this.screenshotCapture = new ScreenshotCapture();
        // Starts on the default render target index.
        SurfaceRenderer.INSTANCE.selectTarget(RenderTargets.defaultTarget());
    }

    public void removeSurface(Surface surface) {
        synchronized (surfaces) {
            surfaces.remove(surface);
            renderer.detachSurface(surface);
        }
    }

    public void captureScreenshot(ScreenshotListener listener, int width, int height) {
        screenshotCapture.startCapture(renderer, width, height, listener);
    }

    @Override
    void onFrameCaptured(Frame frame, int screenshotTarget) {
        // The screenshot is requested before the surfaces, using the texture id from the pipeline
        // as its render target index.
        if (screenshotCapture.isCapturing()) {
            screenshotCapture.captureFrame(screenshotTarget);
        }
        // Iterated under the map lock, like add and remove.
        synchronized (surfaces) {
        // Each surface is drawn with the frame's timestamp and a ViewportRenderTask sized to its
        // entry; the render callback fires once per frame, and only when at least one surface is
        // attached.
        if (!surfaces.isEmpty()) {
            Object viewport;
            Iterator iterator = surfaces.keySet().iterator();
            while (iterator.hasNext()) {
                viewport = iterator.next();
                final SurfaceEntry target = (SurfaceEntry)this.surfaces.get(viewport);
                renderer.renderToSurface(viewport, frame.timestampNs, new ViewportRenderTask(target, screenshotTarget));
            }
            renderCallback.onSurfaceRenderFinished();
        }
        }
    }

    public void setUseNativeConvert(boolean useNativeConvert) {
        this.useNativeConvert = useNativeConvert;
    }

    public boolean addSurface(Surface new_surface, int screenshotWidth, int screenshotHeight) {

        synchronized (surfaces) {
            // The surface is stored only when the renderer accepts it; adding the same surface
            // again replaces its size entry.
            if (renderer.attachSurface(new_surface, screenshotWidth, screenshotHeight)) {
                surfaces.put(new_surface, new SurfaceEntry(new_surface, screenshotWidth, screenshotHeight));
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void stopPreview() {
        super.stopPreview();
        synchronized (surfaces) {
            // Runs after the base stop, which has already ended frame delivery.
            surfaces.clear();
        }
    }
}
