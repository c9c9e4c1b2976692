// Stand-in for the WuTa beauty SDK's texture upload helpers (the SDK's GL renderer is not in the tree and can't be had):
// no upload; the bitmap gets a texture id and is recycled when asked.
package com.brivivo.wutasdk.util;

import android.graphics.Bitmap;

/** Bitmap to texture: reuses the given id unless it is -1, and recycles the bitmap when recycle is true. */
public final class TextureUtils {
    private TextureUtils() {
    }

    public static int createTexture(Bitmap bitmap, int textureId, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        int id = textureId != -1 ? textureId : GlUtil.nextId();
        if (recycle) {
            bitmap.recycle();
        }
        return id;
    }

    public static void deleteTexture(int textureId) {
        GlUtil.deleteTexture(textureId);
    }
}
