// Stand-in for the WuTa beauty SDK's output surface entry (the SDK's camera classes for it are not in the tree and can't be had).
package com.brivivo.wutasdk.camera;

import android.view.Surface;

/** An output surface with the size it was attached at. */
final class SurfaceEntry {
    final Surface surface;
    final int width;
    final int height;

    SurfaceEntry(Surface surface, int width, int height) {
        this.surface = surface;
        this.width = width;
        this.height = height;
    }
}
