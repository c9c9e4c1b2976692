/*
 * Forwards a display view's surface events to the binder's renderer target.
 */
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.util.Logger;
import com.brivivo.wutasdk.view.SurfaceCallback;

final class SurfaceListener implements SurfaceCallback {

    private SurfaceBinderImpl binder;

    SurfaceListener(SurfaceBinderImpl binder) {
        this.binder = binder;
    }

    @Override
    public final void onSurfaceDestroyed(Object surface) {
        Logger.info("Destroy surface");
        binder.target.destroySurface(surface);
    }

    @Override
    public final void onSurfaceChanged(Object surface, int width, int height) {
        Logger.info("onSurfaceUpdate: w: " + width + " , h: " + height);
        // The size is stored on the binder before the renderer gets it, so the binder holds the
        // last size reported.
        binder.width = width;
        binder.height = height;
        binder.target.updateSurface(surface, binder.width, binder.height);
    }

}
