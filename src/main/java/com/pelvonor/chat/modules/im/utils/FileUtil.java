package com.pelvonor.chat.modules.im.utils;

import com.pelvonor.chat.MyApplication;

import java.io.File;

/**
 * Files the chat keeps in the app's cache directory (recordings, downloaded pictures).
 */
public class FileUtil {

    private FileUtil() {
    }

    /** The cache directory the chat downloads into. */
    public static String getCache() {
        return MyApplication.applicationContext.getCacheDir().getAbsolutePath();
    }

    /** The path of a cached file of this name; a name that is already a path is kept. */
    public static String getCacheFilePath(String fileName) {
        if (fileName == null) return null;
        if (fileName.startsWith(File.separator)) return fileName;
        return new File(MyApplication.applicationContext.getCacheDir(), fileName).getAbsolutePath();
    }

    /** Whether a file of this name is in the cache. */
    public static boolean isCacheFileExist(String fileName) {
        String path = getCacheFilePath(fileName);
        return path != null && new File(path).exists();
    }

    /** Deletes a cached file; true when it is gone afterwards. */
    public static boolean deleteCacheFile(String path) {
        if (path == null || path.isEmpty()) return false;
        File file = new File(getCacheFilePath(path));
        return !file.exists() || file.delete();
    }
}
