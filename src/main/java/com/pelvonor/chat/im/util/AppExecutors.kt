/*
 * Process-wide executors: one single-thread pool for disk work, a fixed pool of ten threads for
 * network, a cached pool that grows as needed for other work, and a main-looper executor. Callers
 * choose one by its accessor.
 */
package com.pelvonor.chat.im.util

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 各个线程
 */
object AppExecutors {

    private val diskIO = Executors.newSingleThreadExecutor()
    private val networkIO = Executors.newFixedThreadPool(10)
    private val workThread = Executors.newCachedThreadPool()
    private val mainThread = MainThreadExecutor()

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun workThread(): Executor = workThread

    fun mainThread(): MainThreadExecutor = mainThread

    class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Always queues onto the main looper, so the command runs later even when called from
            // the main thread.
            mainThreadHandler.post(command)
        }

        fun executeDelay(time: Long, command: Runnable) {
            mainThreadHandler.postDelayed(command, time)
        }
    }
}
