/*
 * Receives the result of an upload batch: onSuccess with the uploaded files, or onFailure with an
 * index and two integer codes.
 */
package com.pelvonor.chat.task;

import com.pelvonor.chat.db.models.UploadFile;

import java.util.ArrayList;

public interface IUploadCallback {
    //index 代表下标
    public void onSuccess(int index,
                          ArrayList<UploadFile> filePaths);

    public void onFailure(int index,
                          int error,
                          int info);
}
