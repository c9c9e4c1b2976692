// Stand-in for the WuTa beauty SDK's render target index (the SDK's own util classes are not in the tree and can't be had).
package com.brivivo.wutasdk.util;

/** Index of the render target surfaces draw from unless another is chosen. */
public final class RenderTargets {
    private RenderTargets() {
    }

    public static int defaultTarget() {
        return 0;
    }
}
