/*
 * Installs a SurfaceListener on the bound view. The listener forwards surface changes and
 * destruction to the target renderer and records the latest size in width and height.
 */
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.view.SurfaceCallback;
import com.brivivo.wutasdk.view.WTDisplayView;

import java.lang.ref.WeakReference;

final class SurfaceBinderImpl implements SurfaceBinder {

    final Renderer target;

    int width;

    int height;

    private WeakReference surfaceRef;

    private SurfaceCallback callback;

    SurfaceBinderImpl(Renderer target) {
        this.callback = new SurfaceListener(this);
        this.target = target;
    }

    @Override
    public final void bindView(WTDisplayView view) {
        view.setSurfaceCallback(callback);
    }

    @Override
    public final void unbind() {
        surfaceRef = null;
    }
}
