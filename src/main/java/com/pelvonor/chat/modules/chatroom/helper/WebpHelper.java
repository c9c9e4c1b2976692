package com.pelvonor.chat.modules.chatroom.helper;

import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lazy singleton without synchronization; meant for one thread.
 */
public class WebpHelper {
    private static WebpHelper instance;

    public static WebpHelper getInstance() {
        if (instance == null) {
            instance = new WebpHelper();
        }
        return instance;
    }

    /**
     * Without a listener nothing is done. A cached file is reported at once; otherwise the result
     * arrives through the download callback.
     */
    public void downLoadWebp(String str, final OnDownLoadWebpListener listener) {
        if (listener == null) {
            return;
        }
        if (str == null) {
            listener.fail();
            return;
        }
        try {
            final String webp = getWebp(str);
            if (webp != null) {
                listener.downloadSuccess(webp);
            } else {
                // Downloads into a per-URL "webp" cache file, then renames it to the md5 of the URL,
                // the name getWebp looks up next time.
                DownloadManager.INSTANCE.download(str, new File(FileDirs.INSTANCE.getCacheDir(),
                                "webp_" + OtherUtils.md5_code(str)),
                        (downloadStatus, progress, total, file) -> {
                            if (downloadStatus == DownloadManager.DownloadStatus.SUCCESS) {
                                File file1 = new File(FileDirs.INSTANCE.getCacheDir(),
                                        OtherUtils.md5_code(str));
                                // The rename result is not checked, so success is reported with
                                // the md5 path even if the move failed.
                                file.renameTo(file1);
                                listener.downloadSuccess(file1.getAbsolutePath());
                            } else if (downloadStatus == DownloadManager.DownloadStatus.FAILED) {
                                listener.fail();
                            }
                            return null;
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.fail();
        }
    }




    /**
     * Returns the cached path only when storage is present and the md5-named file can be opened;
     * otherwise returns null.
     */
    private String getWebp(String name) {
        if (name == null) {
            return null;
        }
        if (!OtherUtils.existSD()) {
            return null;
        }
        File file = FileDirs.INSTANCE.getCacheDir();
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }
        String path = file + File.separator + OtherUtils.md5_code(name);
        File file1 = new File(path);
        if (!file1.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            // The stream only checks that the file can be opened; it is closed in finally before
            // the path is returned.
            inputStream = new FileInputStream(file1);
            return file1.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }



    public interface OnDownLoadWebpListener {
        void downloadSuccess(String str);

        void fail();
    }
}
