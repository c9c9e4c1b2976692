// Stand-in for the WuTa beauty SDK's engine sync state (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

/** Shared frame sync state of the engine; the stand-in keeps none, so reset has nothing to clear. */
final class EngineSync {
    private EngineSync() {
    }

    static void reset() {
    }
}
