/*
 * Runs UploadTask2 batches on its own pool of five threads. Each addFiles call builds one task for
 * the given list and starts it with the optional callback. getHandler exposes a Handler bound to
 * the main looper for other code to post to.
 */
package com.pelvonor.chat.task;

import android.os.Handler;
import android.os.Looper;

import com.pelvonor.chat.db.models.UploadFile;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传管理器
 */
public class UploadFilesTaskManager {
    private static UploadFilesTaskManager instance;
    private static ExecutorService fixedThreadPool;
    /** Receives UploadTask's outcome messages (0 success, 1 failure, 3 local file missing); no one listens for them. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UploadFilesTaskManager getInstance() {
        if (instance == null) {
            instance = new UploadFilesTaskManager();
        }
        return instance;
    }


    private UploadFilesTaskManager() {
        fixedThreadPool = Executors.newFixedThreadPool(5);
    }

    /**
     * With no callback, UploadTask2 still uploads the files but reports the outcome to nobody.
     */
    public void addFiles(ArrayList<UploadFile> fileItems) {
        addFiles(fileItems, null);
    }

    public Handler getHandler() {
        return handler;
    }

    public void addFiles(ArrayList<UploadFile> fileItems, IUploadCallback iUploadCallback) {
        UploadTask2 uploadTask = new UploadTask2(fileItems);
        uploadTask.executeOnExecutor(fixedThreadPool, iUploadCallback);
    }
}
