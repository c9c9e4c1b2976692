/*
 * Holds an integer message code plus argument fields, and toString prints all of them for logging.
 */
package com.brivivo.wutasdk.message;

/**
 * The base task can never be skipped; subclasses such as AddRenderTask override canSkip.
 */
public class RenderTask {
    public final int what;
    private int arg1;
    private int arg2;
    private Object obj;

    private RenderTask(int what, int arg1, int arg2, Object obj) {
        this.arg1 = 0;
        this.arg2 = 0;
        this.obj = null;
        this.what = what;
    }

    public RenderTask(int what) {
        this(what, 0, 0, (Object)null);
    }

    public boolean canSkip() {
        return false;
    }

    @Override
    public String toString() {
        // Prints all four fields, e.g. "What: 3 arg1: 0 arg2: 0  obj: null".
        return "What: " + this.what + " arg1: " + this.arg1 + " arg2: " + this.arg2 + "  obj: " + this.obj;
    }
}
