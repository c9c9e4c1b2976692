/*
 * Resolves a webp URL to a local file path, using a cache file named by the md5 of the URL in
 * FileDirs' cache dir and downloading through DownloadManager when that file is absent.
 * downLoadWebp checks the cache through getWebp first and reports either the path or a failure to
 * the listener.
 */
package com.pelvonor.chat.modules.chatroom.helper;

import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WebpHelper {
    private static WebpHelper instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static WebpHelper getInstance() {
        if (instance == null) {
            instance = new WebpHelper();
        }
        return instance;
    }

    public void downLoadWebp(String url, final OnDownLoadWebpListener listener) {
        // Without a listener there is nobody to report to, so nothing is done.
        if (listener == null) {
            return;
        }
        if (url == null) {
            listener.fail();
            return;
        }
        try {
            final String webp = getWebp(url);
            if (webp != null) {
                listener.downloadSuccess(webp);
            } else {
                // Downloads into a per-URL "webp" cache file, then renames it to the md5 of the URL,
                // the name getWebp looks up next time.
                DownloadManager.INSTANCE.download(url, new File(FileDirs.INSTANCE.getCacheDir(),
                                "webp_" + OtherUtils.md5_code(url)),
                        (downloadStatus, progress, total, file) -> {
                            // Statuses other than SUCCESS and FAILED, such as progress updates,
                            // are ignored.
                            if (downloadStatus == DownloadManager.DownloadStatus.SUCCESS) {
                                File cachedFile = new File(FileDirs.INSTANCE.getCacheDir(),
                                        OtherUtils.md5_code(url));
                                // The result of renameTo is not checked; the listener receives
                                // cachedFile's path in either case.
                                file.renameTo(cachedFile);
                                listener.downloadSuccess(cachedFile.getAbsolutePath());
                            } else if (downloadStatus == DownloadManager.DownloadStatus.FAILED) {
                                listener.fail();
                            }
                            return null;
                        });
            }
        } catch (Exception e) {
            // Any exception thrown while checking the cache or starting the download is reported
            // as fail.
            e.printStackTrace();
            listener.fail();
        }
    }




    private String getWebp(String name) {
        if (name == null) {
            return null;
        }
        // Returns null, which leads to a download, when external storage is missing, the cache dir
        // is absent or not a directory, or the cached file does not exist.
        if (!OtherUtils.existSD()) {
            return null;
        }
        File cacheDir = FileDirs.INSTANCE.getCacheDir();
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return null;
        }
        String path = cacheDir + File.separator + OtherUtils.md5_code(name);
        File cachedFile = new File(path);
        if (!cachedFile.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            // The stream is opened only to confirm the file can be read, and it is closed in
            // finally before the path reaches the caller.
            inputStream = new FileInputStream(cachedFile);
            return cachedFile.getAbsolutePath();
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
        void downloadSuccess(String path);

        void fail();
    }
}
