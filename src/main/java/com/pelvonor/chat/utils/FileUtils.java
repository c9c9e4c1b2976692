package com.pelvonor.chat.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the upload and cache code: copy, save a picture, a name's extension, and
 * deleting or emptying a folder.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static void copyFile(String sourcePath, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /** Saves the picture as a JPEG of quality 100. */
    public static void saveBitToLocal(Bitmap bitmap, String destPath) throws IOException {
        saveBitToLocal(bitmap, destPath, Bitmap.CompressFormat.JPEG, 100);
    }

    public static void saveBitToLocal(Bitmap bitmap, String destPath, Bitmap.CompressFormat format, int quality) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(format, quality, out);
        }
    }

    /** "a/b.jpg" gives "jpg"; "" when the name has no extension. */
    public static String getExtension(String name) {
        if (name == null) return "";
        String fileName = new File(name).getName();
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1);
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            deleteFileNoDirectory(file);
        }
        return file.delete();
    }

    /** Deletes every file below the folder, folders included, but keeps the folder itself. */
    public static void deleteFileNoDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFileNoDirectory(file);
            }
            file.delete();
        }
    }
}
