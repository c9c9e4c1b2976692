package com.pelvonor.chat.task;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelvonor.chat.refactor.util.UploadFileUtil;

import com.pelvonor.chat.utils.ApiUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;

/**
 * Stand-in for the client of the object storage server, which can't be had: a file put under an
 * object key is handed to the app's own upload endpoint (upload/file, UploadFileUtil), and the
 * callback gets onSuccess when that upload is answered with a stored URL, onFailure otherwise. An
 * object is read back from the asset host (ApiUtils.getFileDomain) under its key.
 */
public class AliOSS {

    private static final String BUCKET = "upload";
    private static AliOSS instance;

    public static synchronized AliOSS getInstance(Context context) {
        if (instance == null) {
            instance = new AliOSS();
        }
        return instance;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void asyncPutObjectFromFile(String objectKey, String uploadFilePath, final OSSCompletedCallback callback) {
        final PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, uploadFilePath);
        UploadFileUtil.INSTANCE.newUploadTask().addFile(uploadFilePath).start(result -> {
            if (callback != null) {
                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                    callback.onSuccess(request, new PutObjectResult());
                } else {
                    callback.onFailure(request, new ClientException("upload failed: " + objectKey), null);
                }
            }
            return Unit.INSTANCE;
        });
    }

    public static void asyncPutObjectFromLocalFile(String objectKey, String uploadFilePath, OSSCompletedCallback callback) {
        asyncPutObjectFromFile(objectKey, uploadFilePath, callback);
    }

    public void asyncPutObjectFromLocalFile(String bucket, String objectKey, String uploadFilePath, OSSCompletedCallback callback) {
        asyncPutObjectFromFile(objectKey, uploadFilePath, callback);
    }

    /** Raised by stopAll; a download started before it stops at its next read. */
    private volatile int generation;

    /** Downloads the object into destFile on the calling thread, reporting progress in percent. */
    public void getObjectSample(String objectKey, String destFile, FileDownloadManager.DownloadListener listener) {
        int started = generation;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiUtils.getFileDomain() + objectKey).openConnection();
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (started != generation) throw new java.io.IOException("stopped");
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) listener.onDownloadProgress((int) (done * 100 / total));
                }
            }
            listener.onDownloadSuccess();
        } catch (Exception e) {
            listener.onDownloadFailed();
        }
    }

    public void stopAll() {
        generation++;
    }
}
