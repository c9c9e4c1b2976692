/*
 * Skippable placeholder that the fixed-rate driver renders when its queue is empty.
 */
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.message.RenderTask;

final class IdleTask extends RenderTask {

    IdleTask(RenderDriver driver, int type) {
        super(-1048375);
    }

    @Override
    public final boolean canSkip() {
        return true;
    }

}
