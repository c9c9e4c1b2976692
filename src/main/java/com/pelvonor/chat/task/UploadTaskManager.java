/*
 * Runs caller-built AsyncTasks on a shared pool of three threads and supplies their parameters.
 * The Runnable overloads pass a start and an end Runnable as the task's two parameters,
 * substituting empty Runnables for null. The IUploadCallback overload passes a single callback,
 * substituting one that ignores both results.
 */
package com.pelvonor.chat.task;

import android.os.AsyncTask;

import com.pelvonor.chat.db.models.UploadFile;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadTaskManager {
    private static UploadTaskManager instance;
    private static ExecutorService fixedThreadPool;

    public static UploadTaskManager getInstance() {
        if (instance == null) {
            instance = new UploadTaskManager();
        }
        return instance;
    }

    private UploadTaskManager() {
        fixedThreadPool = Executors.newFixedThreadPool(3);
    }

    public void addTask(AsyncTask<Runnable, Integer, String> uploadTask) {
        addTask(uploadTask, null, null);
    }

    public void addTask(AsyncTask<Runnable, Integer, String> uploadTask, Runnable onTaskStart) {
        addTask(uploadTask, onTaskStart, null);
    }


    public void addTask(AsyncTask<Runnable, Integer, String> uploadTask, Runnable onTaskStart, Runnable onTaskEnd) {

        if (onTaskStart == null) {
            onTaskStart = new Runnable() {
                @Override
                public void run() {

                }
            };
        }
        if (onTaskEnd == null) {
            onTaskEnd = new Runnable() {
                @Override
                public void run() {

                }
            };
        }

        // The task receives onTaskStart as params[0] and onTaskEnd as params[1]. When either runs
        // depends on the task's own code.
        uploadTask.executeOnExecutor(fixedThreadPool, onTaskStart, onTaskEnd);
    }

    /**
     * 适用于新的任务队列
     */
    public void addTask(AsyncTask<IUploadCallback, Integer, String> uploadTask, IUploadCallback onTaskCallBack) {
        // A no-op callback replaces null, so a task such as UploadFileTask2 still uploads instead
        // of returning "failure" for a missing callback.
        if (onTaskCallBack == null) {
            onTaskCallBack = new IUploadCallback() {
                @Override
                public void onSuccess(int index, ArrayList<UploadFile> filePath) {

                }

                @Override
                public void onFailure(int index, int error, int info) {
                }
            };
        }

        uploadTask.executeOnExecutor(fixedThreadPool, onTaskCallBack);
    }
}
