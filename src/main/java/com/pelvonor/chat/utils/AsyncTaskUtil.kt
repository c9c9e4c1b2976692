/*
 * Runs work in GlobalScope on coroutine dispatchers. Work either runs fire-and-forget, or, through
 * AsyncTask, computes a value away from Main and hands it to a callback on Main.
 */
package com.pelvonor.chat.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.pelvonor.chat.refactor.base.withDefaultDispatcher
import com.pelvonor.chat.refactor.base.withIODispatcher

object AsyncTaskUtil {

    /**
     * 计算密集型异步任务
     */
    fun executeComputeIntensiveTask(work: suspend () -> Unit): Job = GlobalScope.launch(Dispatchers.Default) {
        work()
    }

    /**
     * IO密集型异步任务
     */
    fun executeIOIntensiveTask(work: suspend () -> Unit): Job = GlobalScope.launch(Dispatchers.IO) {
        work()
    }

    /**
     * MainThread密集型异步任务
     */
    fun executeMainIntensiveTask(work: suspend () -> Unit): Job = GlobalScope.launch(Dispatchers.Main) {
        work()
    }

    /**
     * 计算密集型异步任务,返回 AsyncTask,通过 result 获取异步结果
     */
    fun <T> runComputeIntensiveTask(work: () -> T) = AsyncTask(0, work)

    /**
     * IO密集型异步任务,返回 AsyncTask,通过 result 获取异步结果
     */
    fun <T> runIOIntensiveTask(work: () -> T) = AsyncTask(1, work)

    /**
     * dispatcher 0 selects withDefaultDispatcher and any other value selects withIODispatcher;
     * nothing runs until result is called, and each call runs task again.
     */
    class AsyncTask<T>(private val dispatcher: Int, private val task: () -> T) {
        fun result(function: suspend (T) -> Unit): Job = GlobalScope.launch(Dispatchers.Main) {
            val result = if (dispatcher == 0) {
                withDefaultDispatcher { task() }
            } else {
                withIODispatcher { task() }
            }
            // function runs back on Main after task finishes; an exception thrown from task skips
            // it.
            function(result)
        }
    }
}
