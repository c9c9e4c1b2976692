// Stand-in for the WuTa beauty SDK's display view type (the SDK's view classes are not in the tree and can't be had).
package com.brivivo.wutasdk.view;

/** A view the engine renders into; it reports its surface to the callback it is given. */
public interface WTDisplayView {
    void setSurfaceCallback(SurfaceCallback callback);
}
