// Stand-in for the WuTa beauty SDK's renderer interface (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.message.RenderTask;

/** Runs render tasks and follows the display surface. */
interface Renderer {
    void render(RenderTask task, boolean onDemand);

    void updateSurface(Object surface, int w, int h);

    void destroySurface(Object surface);
}
