/*
 * Uploads a batch of local files. For each one it asks the server whether the file is already
 * stored, then either records it as done or starts an asynchronous OSS put. doInBackground issues
 * all checks in order, waits until uploadCount reaches the batch size, and reports the succeeded
 * files through the callback. Every outcome goes through one of three synchronized methods that
 * increment uploadCount.
 */
package com.pelvonor.chat.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.db.models.UploadFile;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONObject;

public class UploadTask2 extends AsyncTask<IUploadCallback, Integer, String> {

    private ArrayList<UploadFile> fileItems;
    private ArrayList<UploadFile> uploadSuccessFiles;
    /**
     * Counts files whose outcome is known. It is volatile so the polling loop sees increments made
     * on OSS callback threads.
     */
    private volatile int uploadCount = 0;


    public UploadTask2(ArrayList<UploadFile> fileItems) {
        uploadSuccessFiles = new ArrayList<>();
        this.fileItems = fileItems;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(IUploadCallback... iUploadCallbacks) {
        // A null or empty list fails at once with onFailure(0,0,0) when a callback is given.
        if (fileItems == null || fileItems.isEmpty()) {
            if (iUploadCallbacks.length > 0 && iUploadCallbacks[0] != null) {
                iUploadCallbacks[0].onFailure(0, 0, 0);
            }
            return null;
        }

        uploadCount = 0;
        uploadSuccessFiles.clear();

        for (UploadFile itemUploadFile : fileItems) {
            // checkFile makes the server check synchronously on this thread, one file after
            // another. Only the OSS put runs asynchronously.
            checkFile(itemUploadFile);
        }

        // Polls every 50 ms until the OSS callbacks finish. The counter and the list are also
        // changed from callback threads, under this task's lock.
        while (uploadCount != fileItems.size()) {
            try {
                Thread.currentThread().sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (iUploadCallbacks.length > 0 && iUploadCallbacks[0] != null) {
            if (uploadSuccessFiles != null && !uploadSuccessFiles.isEmpty()) {

                // Rebuilds the successes in fileItems order by matching local paths, because OSS
                // callbacks can arrive in any order. For example, inputs A, B, C with successes
                // arriving as C then A give [A, C].
                ArrayList<UploadFile> tempList = new ArrayList<>();
                for (UploadFile itemFile : fileItems) {
                    for (UploadFile itemSuccess : uploadSuccessFiles) {
                        if (TextUtils.equals(itemSuccess.getFile_path(), itemFile.getFile_path())) {
                            tempList.add(itemSuccess);
                            break;
                        }
                    }
                }

                if (!tempList.isEmpty()) {
                    // A partial success still goes to onSuccess, carrying only the uploaded files,
                    // with index 0.
                    iUploadCallbacks[0].onSuccess(0, tempList);
                } else {
                    iUploadCallbacks[0].onFailure(0, 0, 0);
                }

            } else {
                iUploadCallbacks[0].onFailure(0, 0, 0);
            }
        }


        return null;
    }


    /**
     * Queries the file-check API with &path=<file_name>. An "exist" value of 0 starts an upload to
     * the returned bucket under the returned name. Any other value counts as already stored and is
     * recorded under the server's name. An error code, a non-2xx response, a missing "exist" key
     * or any exception counts as one failure.
     */
    private void checkFile(UploadFile uploadFile) {
        try {
            String file_name = uploadFile.getFile_name();
            String file_path = uploadFile.getFile_path();

            if (!new File(file_path).exists()) {
                onLocalFileMissed();
                return;
            }

            String params = "&path=" + file_name;
            String url = ApiUtils.getApiFileCheck(params);

            Response mResponse = OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute();

            if (mResponse.isSuccessful()) {
                String response = mResponse.body().string();
                JSONObject json = new JSONObject(response);
                // A true result from showErrorCode is treated as a failed file.
                if (MySingleton.showErrorCode(MyApplication.applicationContext, json)) {
                    onUploadFailed();
                } else {
                    if (json.has("exist")) {
                        int exist = json.optInt("exist");
                        String file_name_aliyun = json.optString("name");
                        if (exist == 0) {
                            String bucket = json.optString("bucket");
                            // 异步上传至阿里云
                            syncPutObjectFromLocalFile(bucket, file_name_aliyun, file_path);
                        } else {
                            UploadFile uploadFile1 = new UploadFile();
                            uploadFile1.setFile_name(file_name_aliyun);
                            uploadFile1.setFile_path(file_path);
                            onUploadSuccess(uploadFile1);
                        }
                    } else {
                        onUploadFailed();
                    }
                }
            } else {
                onUploadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onUploadFailed();
        }
    }


    /**
     * The put is asynchronous, so this returns before the upload ends. One of the two callbacks
     * later counts the file.
     */
    private void syncPutObjectFromLocalFile(String bucket, final String name, final String file_path) {
        AliOSS.getInstance(MyApplication.applicationContext).asyncPutObjectFromLocalFile(
                bucket, name, file_path,
                new OSSCompletedCallback() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFile_name(name);
                        uploadFile.setFile_path(file_path);
                        onUploadSuccess(uploadFile);
                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        onUploadFailed();
                    }
                }
        );
    }

    private synchronized void onUploadSuccess(UploadFile uploadFile) {
        uploadSuccessFiles.add(uploadFile);
        uploadCount += 1;

    }

    private synchronized void onLocalFileMissed() {
        uploadCount += 1;
    }

    private synchronized void onUploadFailed() {
        uploadCount += 1;
    }

    @Override
    protected void onPostExecute(String result) {
    }
}
