package com.brivivo.wutasdk.message;

/**
 * The only task type shown that may be skipped (dropped when a newer task is queued).
 */
public final class AddRenderTask extends RenderTask {

    public AddRenderTask(int what) {
        super(what);
    }

    @Override
    public final boolean canSkip() {
        return true;
    }
}
