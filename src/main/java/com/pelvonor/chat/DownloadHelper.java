/*
 * Resolves a remote file URL to a local file path and reports it through OnDownLoadListener. A
 * cached copy is checked first, and only a miss starts an OkHttpUtils download into the given
 * directory. Cached and downloaded files are both named by OtherUtils.md5_code of the raw URL, so
 * a finished download is found on the next call. On a cache hit success runs before downLoad
 * returns; otherwise it runs later from the FileCallBack.
 */
package com.pelvonor.chat;

import com.pelvonor.chat.utils.OtherUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;

public class DownloadHelper {
    public interface OnDownLoadListener {

        void success(String path);
        void  fail();
    }

    /**
     * Same as downLoad, with AppHelper.getLBAudioCachePathDir() as both the cache lookup directory
     * and the save directory.
     */
    public void downLoadAudio(String url, OnDownLoadListener onDownLoadListener){
        downLoad(url, AppHelper.getLBAudioCachePathDir(), onDownLoadListener);
    }


    /**
     * A null listener returns quietly because there is nobody to tell, and a null URL fails at
     * once; any exception while checking the cache or building the request is also reported as
     * fail.
     */
    public void downLoad(final String url, String path, final OnDownLoadListener onDownLoadListener) {
        if (onDownLoadListener == null)
            return;
        if (url == null) {
            onDownLoadListener.fail();
            return;
        }
        try {
            String absolutePath = getAbsolutePath(url, path);
            if(absolutePath != null) {
                onDownLoadListener.success(absolutePath);
                return;
            }
            // The request goes to OtherUtils.getFileUrl(url), but the file is saved under the md5
            // of the raw url so that getAbsolutePath finds it later.
            OkHttpUtils
                    .get()
                    .url(OtherUtils.getFileUrl(url))
                    .build()
                    .execute(new FileCallBack(path, OtherUtils.md5_code(url)) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onDownLoadListener.fail();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            onDownLoadListener.success(response.getAbsolutePath());
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            onDownLoadListener.fail();
        }
    }

    /**
     * Returns null for a null url, no SD storage, a missing or non-directory path, a missing file,
     * or a file that cannot be opened; a null result makes downLoad fetch the file.
     */
    private String getAbsolutePath(String url, String path) {
        if (url == null)
            return null;
        if (!OtherUtils.existSD())
            return null;

        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory())
            return null;

        File file = new File(dir + File.separator + OtherUtils.md5_code(url));
        if (!file.exists())
            return null;
        FileInputStream fileInputStream = null;
        try {
            // Opening the stream checks that the file can be read; finally closes it even though
            // the path is returned here.
            fileInputStream = new FileInputStream(file);
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
