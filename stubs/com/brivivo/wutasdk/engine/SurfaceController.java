// Stand-in for the WuTa beauty SDK's surface controller interface (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

/** Output surfaces the engine draws frames onto. */
public interface SurfaceController {
    boolean addSurface(Object surface, int w, int h);

    void removeSurface(Object surface);

    void postTask(Object surface, long timestamp, SurfaceDrawer drawer);
}
