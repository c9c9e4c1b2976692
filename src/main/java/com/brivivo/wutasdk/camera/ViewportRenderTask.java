/*
 * Render step for one attached surface: copies the entry's width and height at construction, so
 * later changes to the entry don't affect it, then on run sets the viewport and selects the render
 * target; run always returns true.
 */
package com.brivivo.wutasdk.camera;

import android.opengl.GLES20;

import com.brivivo.wutasdk.engine.RenderAction;
import com.brivivo.wutasdk.engine.SurfaceRenderer;

final class ViewportRenderTask extends RenderAction {
    private int width;
    private int height;
    private int renderIndex;

    ViewportRenderTask(SurfaceEntry surface, int renderIndex) {
        this.width = surface.width;
        this.height = surface.height;
        this.renderIndex = renderIndex;
    }

    @Override
    public boolean run() {
        GLES20.glViewport(0, 0, this.width, this.height);
        SurfaceRenderer.INSTANCE.selectTarget(renderIndex);
        return true;
    }
}
