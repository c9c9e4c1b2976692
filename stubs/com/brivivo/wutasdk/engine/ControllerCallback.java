// Stand-in for the WuTa beauty SDK's controller callback (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.message.RenderTask;

/** Hands RenderHub's reports on to the controller's listener, and runs the controller's queued tasks on each render. */
final class ControllerCallback implements RenderCallback {
    private final EngineController controller;

    ControllerCallback(EngineController controller) {
        this.controller = controller;
    }

    @Override
    public void onCreate(RenderTask task) {
        controller.listener.onEngineCreate(task);
        controller.listener.onEngineAttached(controller);
    }

    @Override
    public boolean onRender(RenderTask task) {
        controller.taskQueue.runNext();
        return controller.listener.onRender(task);
    }

    @Override
    public void onStop(RenderTask task) {
        controller.listener.onEngineStop(task);
    }

    @Override
    public void onDestroy() {
        controller.state = EngineState.DESTROYED;
        controller.listener.onEngineDestroy();
    }

    @Override
    public void onSurfaceUpdate(Object surface, int w, int h) {
        controller.listener.onSurfaceUpdate(surface, w, h);
    }
}
