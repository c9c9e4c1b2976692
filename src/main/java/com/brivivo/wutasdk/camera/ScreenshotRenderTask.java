/*
 * Render step for a screenshot: sets the GL viewport to the capture's current width and height,
 * then selects the render target index given at construction; run always reports true.
 */
package com.brivivo.wutasdk.camera;

import android.opengl.GLES20;

import com.brivivo.wutasdk.engine.RenderAction;
import com.brivivo.wutasdk.engine.SurfaceRenderer;

final class ScreenshotRenderTask extends RenderAction {
    private ScreenshotCapture target;
    private int renderIndex;

    ScreenshotRenderTask(ScreenshotCapture target, int renderIndex) {
        this.target = target;
        this.renderIndex = renderIndex;
    }

    @Override
    public boolean run() {
        GLES20.glViewport(0, 0, target.width, target.height);
        SurfaceRenderer.INSTANCE.selectTarget(renderIndex);
        return true;
    }
}
