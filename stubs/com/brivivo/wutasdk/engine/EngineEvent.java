// Stand-in for the WuTa beauty SDK's engine event ids (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

/** Render task ids posted to the engine; RENDER asks for the next queued camera frame to be drawn. */
public final class EngineEvent {
    public static final int RENDER = 4675;

    private EngineEvent() {
    }
}
