// Stand-in for the WuTa beauty SDK's render hub callback (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.message.RenderTask;

/** What RenderHub reports: its start and stop, each task it renders and each display surface size. */
interface RenderCallback {
    void onCreate(RenderTask task);

    boolean onRender(RenderTask task);

    void onStop(RenderTask task);

    void onDestroy();

    void onSurfaceUpdate(Object surface, int w, int h);
}
