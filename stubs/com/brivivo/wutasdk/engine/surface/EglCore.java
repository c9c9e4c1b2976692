// Stand-in for the WuTa beauty SDK's EGL core (the SDK's EGL code is not in the tree and can't be had):
// no EGL display or context; making a surface current succeeds while the surface is live, swaps show nothing.
package com.brivivo.wutasdk.engine.surface;

/** One EGL context, optionally shared with another core. */
public final class EglCore {
    private final String name;
    private final EglType type;
    private final Object config = new Object();
    private final Object display = new Object();
    private EglCore shared;
    private EglSurface current;

    public EglCore(String name, EglType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public EglType getType() {
        return type;
    }

    public synchronized void setSharedContext(EglCore core) {
        this.shared = core;
    }

    public synchronized EglCore getSharedContext() {
        return shared;
    }

    public Object getConfig() {
        return config;
    }

    public Object getDisplay() {
        return display;
    }

    public synchronized boolean makeCurrent(EglSurface surface) {
        if (surface == null || !surface.isValid()) {
            return false;
        }
        current = surface;
        return true;
    }

    public void setPresentationTime(EglSurface surface, long timestampNs) {
        surface.presentationTimeNs = timestampNs;
    }

    public void swapBuffers(EglSurface surface) {
        surface.frames++;
    }

    public synchronized void release() {
        current = null;
        shared = null;
    }
}
