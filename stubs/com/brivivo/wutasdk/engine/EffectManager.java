// Stand-in for the WuTa beauty SDK's effect manager (the SDK's effect engine is not in the tree and can't be had): applies no effect.
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.engine.surface.EglCore;

/** Holds the effects' GL side; here it only records whether it was set up. */
public final class EffectManager {
    private EglCore core;

    void init(EglCore core) {
        this.core = core;
    }

    void release() {
        core = null;
    }

    public boolean isReady() {
        return core != null;
    }
}
