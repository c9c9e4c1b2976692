/*
 * Uploads one cached file and reports the outcome to UploadFilesTaskManager's handler as a Message
 * carrying the UploadFile. The work runs in doInBackground: checkFile first asks the signing
 * endpoint whether the server already holds the file under its name. If the server does not have
 * it, the file is sent through AliOSS, and that step's callback reports the result. Message codes
 * are 0 for success, 1 for failure and 3 for a missing local file.
 */
package com.pelvonor.chat.task;

import android.os.AsyncTask;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.db.models.UploadFile;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Response;

import org.json.JSONObject;

public class UploadTask extends AsyncTask<Runnable, Integer, String> {

    private String file_path;
    private String file_name;
    private UploadFile uploadFileItem;

    /**
     * The path and name are taken from the record once here; the same record is sent back in every
     * outcome message.
     */
    public UploadTask(UploadFile uploadFileItem) {
        this.uploadFileItem = uploadFileItem;
        file_path = uploadFileItem.getFile_path();
        file_name = uploadFileItem.getFile_name();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Runnable... params) {
        checkFile();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
    }

    private void checkFile() {
        try {
            File file = new File(file_path);
            // A missing cache copy is reported with code 3 and makes no network call.
            if (!file.exists()) {
                onLocalFileMissed();
            } else {
                String url = String.format("https://chat.app.example/file/sign?p=android&v=%d&c=%s&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
                // The request runs synchronously on this background thread, and it sends the file
                // name as "fileinfos".
                Response response = OkHttpUtils.post().url(url).addParams("fileinfos", file_name).build().execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The reply's data maps each file name to a number, where 0 means the
                        // server lacks the file and any other value means it is already stored.
                        if (data.has(file_name)) {
                            int exists = data.getInt(file_name);
                            if (exists == 0) {
                                syncPutObjectFromLocalFile();
                            } else {
                                // An existing file counts as uploaded, so the same content is not
                                // sent twice.
                                onUploadSuccess();
                            }
                        }
                    }
                } else {
                    onUploadFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onUploadFailed();
        }
    }

    private void syncPutObjectFromLocalFile() {
        AliOSS.getInstance(MyApplication.applicationContext);
        // The upload finishes after doInBackground has returned, so its outcome is known only
        // through this callback and never through onPostExecute.
        AliOSS.asyncPutObjectFromLocalFile(file_name, file_path, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                onUploadSuccess();
            }

            @Override
            public void onFailure(OSSRequest ossRequest, ClientException clientException, ServiceException serviceException) {
                onUploadFailed();
            }
        });
    }

    // 文件已存在，再上传成功
    private void onUploadSuccess() {
        // Message.obtain() draws from the shared message pool, and what and obj are read by the
        // manager's handler on that handler's thread.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = uploadFileItem;
        UploadFilesTaskManager.getInstance().getHandler().sendMessage(message);
    }

    // 本地文件不存在
    private void onLocalFileMissed() {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = uploadFileItem;
        UploadFilesTaskManager.getInstance().getHandler().sendMessage(message);
    }

    // 上传文件失败，请检查网络
    private void onUploadFailed() {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = uploadFileItem;
        UploadFilesTaskManager.getInstance().getHandler().sendMessage(message);
    }
}
