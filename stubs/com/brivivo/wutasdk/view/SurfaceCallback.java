// Stand-in for the WuTa beauty SDK's surface callback (the SDK's view classes are not in the tree and can't be had).
package com.brivivo.wutasdk.view;

/** Told when the display view's surface (a SurfaceTexture) gets a size or goes away. */
public interface SurfaceCallback {
    void onSurfaceChanged(Object surface, int width, int height);

    void onSurfaceDestroyed(Object surface);
}
