/*
 * Holds executors that are shared across the process and created when the object is first used.
 * There is a single-threaded pool for disk work, a fixed pool of 10 threads for network work, a
 * cached pool for other background work, and a main-thread executor. Callers get them through the
 * accessor methods.
 */
package com.pelvonor.chat.modules.im.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 * 应用程序的全局线程池
 */
object AppExecutors {

    /**
     * There is only one thread, so disk tasks run one after another in the order they were
     * submitted.
     */
    private val diskIO: Executor = Executors.newSingleThreadExecutor()// 磁盘IO

    private val networkIO: Executor = Executors.newFixedThreadPool(10)// 网络IO

    private val workThread: Executor = Executors.newCachedThreadPool()

    private val mainThread = MainThreadExecutor()// 主线程

    fun diskIO(): Executor {
        return diskIO
    }

    fun networkIO(): Executor {
        return networkIO
    }

    fun workThread(): Executor {
        return workThread
    }

    fun mainThread(): MainThreadExecutor {
        return mainThread
    }


    /**
     * Executor that runs a task on the main thread.
     * 运行在主线程上的线程池
     */
    class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }

        fun executeDelay(time: Long, command: Runnable) {
            mainThreadHandler.postDelayed(command, time)
        }
    }
}
