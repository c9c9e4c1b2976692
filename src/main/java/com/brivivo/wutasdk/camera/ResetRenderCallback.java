/*
 * Render callback installed by stopPreview and endRender; its constructor ignores the preview and
 * the finish hook is empty.
 */
package com.brivivo.wutasdk.camera;

import com.brivivo.wutasdk.RenderCallback;

/**
 *  Ignores render-finished notifications.
 */

final class ResetRenderCallback implements RenderCallback {
    ResetRenderCallback(AbstractCameraPreview ctx) {

    }

    @Override
    public final void onSurfaceRenderFinished() {

    }
}
