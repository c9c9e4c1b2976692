// Stand-in for the WuTa beauty SDK's surface draw task (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

/** Draws one frame onto the surface that is current. */
public interface SurfaceDrawer {
    void draw();
}
