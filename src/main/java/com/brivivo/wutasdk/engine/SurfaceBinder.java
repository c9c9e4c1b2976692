/*
 * Binds a display view's surface events to the renderer; unbind drops the held surface.
 */
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.view.WTDisplayView;

interface SurfaceBinder {
    void bindView(WTDisplayView preview);
    void unbind();
}
