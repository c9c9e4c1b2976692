/*
 * Runs one draw on the surface engine's handler thread for a given surface and timestamp.
 */
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.engine.surface.EglSurface;

final class SurfaceEngineTask implements Runnable {

    private Object surface;
    private long timestamp;
    private SurfaceDrawer task;

    private SurfaceEngine engine;

    SurfaceEngineTask(SurfaceEngine engine, Object surface, long timestamp, SurfaceDrawer task) {
        this.engine = engine;
        this.surface = surface;
        this.timestamp = timestamp;
        this.task = task;
    }

    @Override
    public final void run() {
        EglSurface target = null;
        // The map lock is held only for the lookup, not while drawing. A surface removed before
        // this runs makes the task do nothing.
        synchronized (engine.surfaces) {
            target = (EglSurface) engine.surfaces.get(surface);
        }

        if(target != null) {

            if(engine.renderThread.makeCurrent(target)) {
                task.draw();
                // The presentation time is set before swapBuffers so that it applies to the frame
                // being swapped.
                engine.renderThread.setPresentationTime(target, timestamp);
                engine.renderThread.swapBuffers(target);
            }

        }
    }
}
