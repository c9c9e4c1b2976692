// Stand-in for the WuTa beauty SDK's GL context holder (the SDK's EGL code is not in the tree and can't be had): no EGL.
package com.brivivo.wutasdk.engine;

/** The context camera work runs on; making it current always succeeds until it is released. */
public final class EglContext {
    private boolean released;

    public synchronized boolean makeCurrent() {
        released = false;
        return true;
    }

    public synchronized void release() {
        released = true;
    }

    public synchronized boolean isReleased() {
        return released;
    }
}
