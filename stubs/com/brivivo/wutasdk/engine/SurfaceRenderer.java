// Stand-in for the WuTa beauty SDK's surface renderer (the SDK's GL renderer is not in the tree and can't be had):
// it keeps the attached surfaces and runs each action for them, but draws nothing onto them.
package com.brivivo.wutasdk.engine;

import java.util.HashMap;
import java.util.Map;

/** Output surfaces (encoder, screenshot) and the render target chosen for the next draw. */
public final class SurfaceRenderer {
    public static final SurfaceRenderer INSTANCE = new SurfaceRenderer();

    private final Map<Object, int[]> surfaces = new HashMap<>();
    private int target;

    private SurfaceRenderer() {
    }

    public synchronized void selectTarget(int target) {
        this.target = target;
    }

    public synchronized int getTarget() {
        return target;
    }

    public synchronized boolean attachSurface(Object surface, int w, int h) {
        if (surface == null || w <= 0 || h <= 0) {
            return false;
        }
        surfaces.put(surface, new int[]{w, h});
        return true;
    }

    public synchronized void detachSurface(Object surface) {
        surfaces.remove(surface);
    }

    /** Runs the action for a surface that is attached; answers whether it ran and drew. */
    public boolean renderToSurface(Object surface, long timestampNs, RenderAction action) {
        synchronized (this) {
            if (!surfaces.containsKey(surface)) {
                return false;
            }
        }
        return action.run();
    }
}
