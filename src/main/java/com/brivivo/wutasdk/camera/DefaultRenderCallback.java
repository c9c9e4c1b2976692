/*
 * Render callback installed by the preview constructor; both the constructor and the finish hook
 * do nothing.
 */
package com.brivivo.wutasdk.camera;

import com.brivivo.wutasdk.RenderCallback;

/**
* Default render callback
* */

final class DefaultRenderCallback implements RenderCallback {
    DefaultRenderCallback(AbstractCameraPreview ctx) {

    }

    @Override
    public final void onSurfaceRenderFinished() {

    }
}
