// Stand-in for the WuTa beauty SDK's render action (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

/** One piece of drawing for an output surface; run answers whether it drew. */
public abstract class RenderAction {
    public abstract boolean run();
}
