/*
 * Forwards SurfaceTexture frame notifications to the callback of the ExternalTexture that owns it.
 */
package com.brivivo.wutasdk.gl;

import android.graphics.SurfaceTexture;

final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {

    private ExternalTexture owner;

    FrameListener(ExternalTexture owner) {
        this.owner = owner;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        // Without a callback the frame is consumed and dropped
        synchronized (owner) {
            // Holding the owner's monitor serializes this callback with any other code that
            // synchronizes on the same ExternalTexture.
            if (owner.callback != null) {
                owner.callback.onFrameReady(owner);
            } else {
                owner.update();
                owner.unlatch();
            }
        }
    }


}
