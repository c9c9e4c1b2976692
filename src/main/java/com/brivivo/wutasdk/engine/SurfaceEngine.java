/*
 * Draws into extra output surfaces on its own handler thread with its own EglCore, which
 * setRenderer makes share the main render core's context. Each caller surface object maps to one
 * EglSurface. addSurface and removeSurface edit that map under its lock, and postTask queues a
 * SurfaceEngineTask that draws into the mapped surface.
 */
package com.brivivo.wutasdk.engine;

import android.os.Handler;
import android.os.HandlerThread;

import com.brivivo.wutasdk.engine.surface.EglCore;
import com.brivivo.wutasdk.engine.surface.EglSurface;
import com.brivivo.wutasdk.engine.surface.EglType;

import java.util.HashMap;

public final class SurfaceEngine implements SurfaceController {

    final HashMap surfaces = new HashMap();

    final EglCore renderThread;

    private final HandlerThread handlerThread;
    private final Handler handler;

    SurfaceEngine(RenderHub hub) {
        renderThread = new EglCore("WTSurfaceRender", EglType.SHARED);
        handlerThread = new HandlerThread( "WTSurfaceEngine_" + System.currentTimeMillis() );
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    final void release() {
        // Quitting the handler thread drops draws still queued, before the EGL core is released.
        handlerThread.quit();
        EngineLock.lock();
        EngineSync.reset();
        renderThread.release();
    }

    public final void setRenderer(EglCore rl) {
        renderThread.setSharedContext(rl);
    }

    @Override
    public final boolean addSurface(Object surface, int w, int h) {
        synchronized (surfaces) {
            EglSurface target = (EglSurface)surfaces.get(surface);
            if(target == null) {
                // An existing EglSurface for the same surface object is reused and created again
                // with the new size. On failure, false is returned and no new entry is stored.
                target = new EglSurface(renderThread.getConfig());
            }
            if(!target.create(renderThread, surface, w, h)) {
                return false;
            }
            surfaces.put(surface, target);
        }
        return true;
    }

    @Override
    public final void removeSurface(Object surface) {
        synchronized (surfaces) {
            EglSurface target = (EglSurface)surfaces.remove(surface);
            if(target != null) {
                target.release(renderThread.getDisplay());
            }
        }
    }

    @Override
    public final void postTask(Object surface, long timestamp, SurfaceDrawer renderTask) {
        handler.post(new SurfaceEngineTask(this, surface, timestamp, renderTask));
    }

}
