package com.pelvonor.chat.modules.chatroom.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A small background pool for room work (e.g. the room-in message queue of MqttReceiver) and the
 * main-thread handler its Tasks answer on. Queued SimpleTasks run by priority.
 */
public final class TinyTaskExecutor {

    private static final int WORKERS = 2;

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(WORKERS, WORKERS,
            30, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), runnable -> {
        Thread thread = new Thread(runnable, "tiny-task");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile Handler mainThreadHandler;

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private TinyTaskExecutor() {
    }

    public static void execute(SimpleTask task) {
        EXECUTOR.execute(task);
    }

    public static Handler getMainThreadHandler() {
        if (mainThreadHandler == null) {
            synchronized (TinyTaskExecutor.class) {
                if (mainThreadHandler == null) {
                    mainThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainThreadHandler;
    }
}
