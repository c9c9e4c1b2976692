// Stand-in for the WuTa beauty SDK's render target values (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

/** The output the engine renders for; DISPLAY is drawn at a fixed rate. */
public final class RenderTarget {
    public static final int DISPLAY = DriverMode.FIXED_RATE;

    private RenderTarget() {
    }
}
