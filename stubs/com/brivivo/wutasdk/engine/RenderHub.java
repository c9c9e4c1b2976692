// Stand-in for the WuTa beauty SDK's render hub (the SDK's GL renderer is not in the tree and can't be had):
// no GL work; it reports its states and each task to its callback, and frames pass unchanged.
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.engine.surface.EglCore;
import com.brivivo.wutasdk.engine.surface.EglType;
import com.brivivo.wutasdk.gl.ShaderDrawer;
import com.brivivo.wutasdk.message.RenderTask;
import com.brivivo.wutasdk.util.Logger;

/** The render thread's side of the engine: hands each task and surface change to its callback. */
public final class RenderHub implements Renderer {
    /** Shared drawer for camera textures. */
    public static final ShaderDrawer drawer = new ShaderDrawer();

    private final RenderCallback callback;
    private final EglCore eglCore = new EglCore("WTRenderHub", EglType.MAIN);
    private final EglContext glContext = new EglContext();
    private boolean started;

    RenderHub(RenderCallback callback) {
        this.callback = callback;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        callback.onCreate(new RenderTask(0));
    }

    public synchronized void release() {
        if (!started) {
            return;
        }
        started = false;
        callback.onStop(new RenderTask(0));
        glContext.release();
        eglCore.release();
        callback.onDestroy();
    }

    public EglCore getEglCore() {
        return eglCore;
    }

    public EglContext getGlContext() {
        return glContext;
    }

    @Override
    public void render(RenderTask task, boolean onDemand) {
        if (started) {
            callback.onRender(task);
        }
    }

    @Override
    public void updateSurface(Object surface, int w, int h) {
        Logger.log("RenderHub surface " + w + "x" + h);
        callback.onSurfaceUpdate(surface, w, h);
    }

    @Override
    public void destroySurface(Object surface) {
        Logger.log("RenderHub surface destroyed");
    }
}
