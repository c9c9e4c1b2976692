// Stand-in for the WuTa beauty SDK's engine listener (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.message.RenderTask;

/** Told of the engine's states and of each render task; onRender answers whether a frame came out. */
public interface EngineListener {
    void onEngineCreate(RenderTask task);

    void onEngineAttached(EngineControl engine);

    boolean onRender(RenderTask task);

    void onEngineStop(RenderTask task);

    void onEngineDestroy();

    void onSurfaceUpdate(Object surface, int w, int h);
}
