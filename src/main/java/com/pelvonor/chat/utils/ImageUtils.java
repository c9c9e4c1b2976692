package com.pelvonor.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture helpers for uploads and video covers: recompress under a size, rotate, store.
 */
public class ImageUtils {

    /** Target size (KB) when none is given. */
    private static final int DEFAULT_MAX_KB = 256;
    /** Long side (px) a picture is scaled down to before it is recompressed. */
    private static final int MAX_SIDE = 1920;

    private ImageUtils() {
    }

    public static void compressAndGenImage(String sourcePath, String destPath, boolean keepPng) throws IOException {
        compressAndGenImage(sourcePath, destPath, DEFAULT_MAX_KB, keepPng);
    }

    /**
     * Writes the picture at sourcePath to destPath no larger than maxKB (JPEG, lowering quality
     * step by step; PNG stays PNG when keepPng).
     */
    public static void compressAndGenImage(String sourcePath, String destPath, int maxKB, boolean keepPng) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            throw new IOException("cannot read " + sourcePath);
        }
        if (keepPng && sourcePath.toLowerCase().endsWith(".png")) {
            store(bitmap, destPath, Bitmap.CompressFormat.PNG, 100);
        } else {
            compressAndGenImage(bitmap, destPath, maxKB);
        }
    }

    /** Writes the picture as a JPEG no larger than maxKB (lowest quality 10). */
    public static void compressAndGenImage(Bitmap bitmap, String destPath, int maxKB) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > maxKB && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(dest)) {
            bytes.writeTo(out);
        }
    }

    /** The picture turned clockwise by degrees. */
    public static Bitmap photoRotation(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Stores the picture as a JPEG (quality 90) at path. */
    public static void storeImage(Bitmap bitmap, String path) throws IOException {
        store(bitmap, path, Bitmap.CompressFormat.JPEG, 90);
    }

    private static void store(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) throws IOException {
        if (bitmap == null) throw new IOException("no picture for " + path);
        File dest = new File(path);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(format, quality, out);
        }
    }
}
