package com.pelvonor.chat.task;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelvonor.chat.refactor.util.UploadFileUtil;

import kotlin.Unit;

/**
 * Stand-in for the client of the object storage server, which can't be had: a file put under an
 * object key is handed to the app's own upload endpoint (upload/file, UploadFileUtil), and the
 * callback gets onSuccess when that upload is answered with a stored URL, onFailure otherwise.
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
}
