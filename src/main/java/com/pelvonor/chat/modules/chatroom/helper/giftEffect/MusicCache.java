/*
 * Stores and finds sound files in the app's audio cache directory, naming each file by
 * OtherUtils.md5_code of a key string; MusicLoader passes the URL as that key. All three methods
 * return null when OtherUtils.existSD() is false. The two readers treat a file whose last-modified
 * time is EXPIRATION or more in the past as missing, but they leave it on disk. saveSound replaces
 * any existing file for the key.
 */
package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MusicCache {

    /**
     * Copies the whole stream into the key's cache file and returns its absolute path, or null on
     * IOException; the input stream is not closed here and stays the caller's to close.
     */
    public static String saveSound(InputStream inputStream, String md5) {
        if (!OtherUtils.existSD()) {
            return null;
        }
        File dir = new File(AppHelper.getLBAudioCachePathDir());
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        // The same name derivation as in the readers, so a key saved here is found by getSound
        // with that key.
        String cachedFileName = String.valueOf(OtherUtils.md5_code(md5));
        File mSoundFile = new File(dir + File.separator + cachedFileName);
        if (mSoundFile.exists()) {
            // The old copy is deleted so the write below starts from an empty file; if the delete
            // fails, the old file is kept and its path is returned without writing.
            mSoundFile.delete();
        }

        if (!mSoundFile.exists()) {
            try {
                mSoundFile.createNewFile();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(mSoundFile), 50 * 1024);
                byte[] bytes = new byte[50 * 1024];
                int len;
                // The loop ends at end of stream, when read returns -1; a read of 0 bytes also
                // ends it.
                while ((len = bufferedInputStream.read(bytes)) > 0) {
                    bufferedOutputStream.write(bytes, 0, len);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return mSoundFile.getAbsolutePath();
    }

    /**
     * Returns an open stream on a fresh cache file; the caller must close it.
     */
    public static InputStream getFileInputStream(String md5) {
        if (!OtherUtils.existSD()) {
            return null;
        }

        File dir = new File(AppHelper.getLBAudioCachePathDir());
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        String cachedFileName = String.valueOf(OtherUtils.md5_code(md5));
        File mSoundFile = new File(dir + File.separator + cachedFileName);
        if (!mSoundFile.exists()) {
            return null;
        }
        // 没有超出过期时间的声音文件。
        long now = System.currentTimeMillis();
        // Example: a file last modified 25 hours ago is 90,000,000 ms old, which is not below
        // 86,400,000, so null is returned.
        if (now - mSoundFile.lastModified() < EXPIRATION) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(mSoundFile);
                return fileInputStream;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the path of a fresh cache file. The stream is opened only to confirm the file can be
     * read and is closed in the finally block before the path is used.
     */
    public static String getSound(String md5) {
        if (!OtherUtils.existSD()) {
            return null;
        }
        File dir = new File(AppHelper.getLBAudioCachePathDir());
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        String cachedFileName = String.valueOf(OtherUtils.md5_code(md5));
        File mSoundFile = new File(dir + File.separator + cachedFileName);
        if (!mSoundFile.exists()) {
            return null;
        }
        // 没有超出过期时间的声音文件。
        long now = System.currentTimeMillis();
        if (now - mSoundFile.lastModified() < EXPIRATION) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(mSoundFile);
                return mSoundFile.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (null != fileInputStream) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; the product is computed in int and fits.
     */
    private static final long EXPIRATION = 1 * 24 * 60 * 60 * 1000;
}
