/*
 * Calls a listener about once per second from a background thread that start() launches and that
 * stop() ends by setting a flag the loop checks each pass; set the listener before start().
 */
package com.pelvonor.chat.modules.avchat;

import android.os.SystemClock;

public class TimerUtils {
    private long oldTime, currentTime;
    private boolean stop = false;
    public OnTimeTickListener onTimeTickListener;

    public void start() {
        stop = false;
        // Resetting the base time means the first tick comes about a second after start.
        oldTime = SystemClock.elapsedRealtime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (stop) {
                        break;
                    }
                    currentTime = SystemClock.elapsedRealtime();
                    // At start, 5000 ms minus 5000 ms is 0, so there is no tick. After the sleep,
                    // 6000 ms minus 5000 ms is 1000, so it ticks.
                    if (currentTime - oldTime >= 1000) {
                        oldTime = currentTime;
                        // Runs on the worker thread, not the caller's.
                        onTimeTickListener.onTimeTickListener();
                    }
                    try {
                        Thread.currentThread().sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void stop() {
        // The loop exits at its next flag check, up to about a second later.
        stop = true;
    }

    public void setOnTimeTickListener(OnTimeTickListener onTimeTickListener) {
        this.onTimeTickListener = onTimeTickListener;
    }

    public interface OnTimeTickListener {
        void onTimeTickListener();
    }
}
