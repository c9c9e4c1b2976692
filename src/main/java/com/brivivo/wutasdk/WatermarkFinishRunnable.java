/*
 * Runs on the main thread and hands the task's bitmap to its callback, which the task has already
 * checked is non-null.
 */
package com.brivivo.wutasdk;

final class WatermarkFinishRunnable implements Runnable {


    private WatermarkCallbackTask task;

    WatermarkFinishRunnable(WatermarkCallbackTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.watermarkAddFinished(task.bitmap);
    }
}
