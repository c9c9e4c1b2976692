// Stand-in for the WuTa beauty SDK's EGL window surface (the SDK's EGL code is not in the tree and can't be had): no EGL surface.
package com.brivivo.wutasdk.engine.surface;

/** An output surface bound for drawing; it counts the frames swapped onto it. */
public final class EglSurface {
    private final Object config;
    private Object surface;
    private int width;
    private int height;
    long presentationTimeNs;
    int frames;

    public EglSurface(Object config) {
        this.config = config;
    }

    public synchronized boolean create(EglCore core, Object surface, int w, int h) {
        if (core == null || surface == null || w <= 0 || h <= 0) {
            return false;
        }
        this.surface = surface;
        this.width = w;
        this.height = h;
        return true;
    }

    public synchronized boolean isValid() {
        return surface != null;
    }

    public synchronized void release(Object display) {
        surface = null;
        width = 0;
        height = 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getPresentationTime() {
        return presentationTimeNs;
    }

    public int getFrameCount() {
        return frames;
    }
}
