/*
 * Both public methods open a stream, pass it to unzip and close it; unzip walks the entries in
 * order, making folders and copying each file through one shared 8 KB buffer.
 */
package com.pelvonor.chat.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives (downloaded resource packs, or archives shipped in the assets) into a
 * folder. Entries that would land outside the folder are skipped.
 */
public class ZipUtils {

    private ZipUtils() {
    }

    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        try (InputStream in = new java.io.FileInputStream(zipFile)) {
            unzip(in, folderPath);
        }
    }

    /** Unpacks the asset archive assetName into outputPath. */
    public static void unZipAssetsFolder(Context context, String assetName, String outputPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetName)) {
            unzip(in, outputPath);
        }
    }

    private static void unzip(InputStream source, String folderPath) throws IOException {
        File folder = new File(folderPath);
        if (!folder.exists()) folder.mkdirs();
        // The trailing separator stops a sibling such as /data/out2 from passing the prefix test
        // against /data/out/.
        String root = folder.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(source)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                // Canonical paths resolve ".." segments, so an entry named ../x resolves above
                // root.
                if (!out.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // An archive may list a file without a directory entry before it.
                if (parent != null && !parent.exists()) parent.mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // read returns -1 at the end of the current entry, so this copies one entry;
                    // an existing file is overwritten.
                    while ((len = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
