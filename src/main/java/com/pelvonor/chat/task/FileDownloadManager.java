/*
 * Runs object downloads on a shared pool of three worker threads, each job passing an object key,
 * a destination path and a listener to AliOSS.getInstance(...).getObjectSample. getInstance builds
 * the single manager on first use, and its constructor creates the pool. stopAll asks AliOSS to
 * stop its work and then replaces the pool.
 */
package com.pelvonor.chat.task;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloadManager {
    private static FileDownloadManager instance;
    private boolean bStop;
    private static ExecutorService fixedThreadPool;

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }

        return instance;
    }

    private FileDownloadManager() {
        fixedThreadPool = Executors.newFixedThreadPool(3);
    }

    /**
     * Returns at once. The download runs later on a pool thread, and the listener is handed
     * unchanged to getObjectSample.
     */
    public void doDownlod(final Context context, final String objectKey, final String dest_file, final DownloadListener listener) {
        bStop = false;

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                AliOSS.getInstance(context.getApplicationContext()).getObjectSample(objectKey, dest_file, listener);
            }
        });
        fixedThreadPool.execute(t);
    }

    public void stopAll() {
        bStop = true;
        AliOSS.getInstance(null).stopAll();
        // After shutdownNow a fresh pool is built, so a later doDownlod call is still accepted
        // by the executor.
        if (fixedThreadPool != null &&
                !fixedThreadPool.isShutdown() &&
                !fixedThreadPool.isTerminated()) {
            fixedThreadPool.shutdownNow();
            fixedThreadPool = Executors.newFixedThreadPool(3);
        }
    }

    /**
     * Listener for one download: progress as a percent, then success or failure.
     */
    public interface DownloadListener {
        void onDownloadProgress(int percent);

        void onDownloadSuccess();

        void onDownloadFailed();
    }
}
