package com.pelvonor.chat.common.util.storage;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * Free-space checks before the app writes media to its external cache.
 */
public class StorageUtil {

    /**
     * True when the app's external cache (or, without one, its internal cache) has the space the
     * type needs; otherwise false, with a toast when tip is set.
     */
    public static boolean hasEnoughSpaceForWrite(Context context, StorageType type, boolean tip) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        boolean enough = dir.getUsableSpace() >= type.getRequiredBytes();
        if (!enough && tip) {
            Toast.makeText(context, "存储空间不足", Toast.LENGTH_SHORT).show();
        }
        return enough;
    }
}
