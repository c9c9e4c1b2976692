// Stand-in for the WuTa beauty SDK's render-loop modes (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

/** How RenderDriver runs its tasks: as they arrive, or one per tick at a fixed rate. */
final class DriverMode {
    static final int ON_DEMAND = 0;
    static final int FIXED_RATE = 1;

    private DriverMode() {
    }
}
