/*
 * Starts coroutines in GlobalScope on the Default, IO or Main dispatcher and returns the Job,
 * which is the only handle for cancelling them. The run functions launch nothing themselves: they
 * wrap the work in an AsyncTask with a dispatcher code, and result() later launches on Main, runs
 * the work inside the matching helper and passes its return value to the callback.
 */
package com.pelvonor.chat.refactor.util

import com.pelvonor.chat.refactor.base.withDefaultDispatcher
import com.pelvonor.chat.refactor.base.withIODispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 异步工具类
 */
object AsyncTaskUtil {

    /**
     * 执行计算密集型耗时任务
     */
    fun executeComputeIntensiveTask(work: suspend () -> Unit): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            work()
        }
    }

    /**
     * 执行网络或IO密集型任务
     */
    fun executeIOIntensiveTask(work: suspend () -> Unit): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            work()
        }
    }

    /**
     * 执行主线程任务
     */
    fun executeMainIntensiveTask(work: suspend () -> Unit): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            work()
        }
    }

    /**
     * 执行计算密集型耗时任务
     */
    fun <T> runComputeIntensiveTask(work: () -> T): AsyncTask<T> {
        return AsyncTask(0, work)
    }

    /**
     * 执行网络或IO密集型任务
     */
    fun <T> runIOIntensiveTask(work: () -> T): AsyncTask<T> {
        return AsyncTask(1, work)
    }

    /**
     * The dispatcher code picks the branch in result: 0 uses withDefaultDispatcher, and any other
     * value, such as the 1 from runIOIntensiveTask, goes to withIODispatcher.
     */
    class AsyncTask<T>(private val dispatcher: Int, private val task: () -> T) {
        fun result(result: suspend (T) -> Unit): Job {
            return GlobalScope.launch(Dispatchers.Main) {
                result(
                    when (dispatcher) {
                        0 -> withDefaultDispatcher {
                            task()
                        }
                        else -> withIODispatcher {
                            task()
                        }
                    }
                )
            }
        }

    }
}
