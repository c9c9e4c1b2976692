// Stand-in for the WuTa beauty SDK's texture coordinates (the SDK's own util classes are not in the tree and can't be had).
package com.brivivo.wutasdk.util;

/** Texture coordinates (u, v per vertex) matching GlUtil.quadVertices. */
public final class TexCoords {
    public static final float[] texCoords = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f
    };

    private TexCoords() {
    }

    public static float[] getCoords() {
        return texCoords.clone();
    }
}
