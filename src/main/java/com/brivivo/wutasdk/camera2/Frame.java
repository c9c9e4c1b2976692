/*
 * Holds one pooled frame's texture id (-1 when unset), its FrameState and a timestamp; index only
 * labels it in toString.
 */
package com.brivivo.wutasdk.camera2;

import com.brivivo.wutasdk.gl.FrameState;

public final class Frame {
    public int textureId = -1;
    public FrameState state = new FrameState();
    public long timestampNs = 0;
    private int index;

    public Frame(int idx){
        index = idx;
    }

    @Override
    public String toString() {
        return "Frame (" + index + ")";
    }
}
