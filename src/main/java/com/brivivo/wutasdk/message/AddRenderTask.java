package com.brivivo.wutasdk.message;

/**
 * The only task type shown that reports itself active.
 */
public final class AddRenderTask extends RenderTask {

    public AddRenderTask(int what) {
        super(what);
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
