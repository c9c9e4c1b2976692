// Stand-in for the WuTa beauty SDK's GL helpers (the SDK's GL renderer is not in the tree and can't be had):
// no GL calls; texture and program ids are handed out from a counter, so nothing is drawn.
package com.brivivo.wutasdk.util;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids for textures and programs, and the full-screen quad (x, y per vertex, as a triangle strip). */
public final class GlUtil {
    public static final float[] quadVertices = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
    };

    private static final AtomicInteger ids = new AtomicInteger(0);

    private GlUtil() {
    }

    static int nextId() {
        return ids.incrementAndGet();
    }

    public static int createExternalTexture() {
        return nextId();
    }

    public static int createProgram(String vertexShader, String fragmentShader) {
        return nextId();
    }

    public static void deleteTexture(int textureId) {
    }

    public static void clear(float r, float g, float b, float a) {
    }
}
