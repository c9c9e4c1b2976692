/*
 * Logging facade whose static methods forward to a swappable ILog. DebugLog writes to
 * android.util.Log and prints stack traces, and ReleaseLog discards everything. setDebug replaces
 * the implementation for all later calls.
 */
package com.pelvonor.chat.refactor.util

object Log {

    private var log: ILog

    init {
        // Every call goes to ReleaseLog, whose methods all do nothing, including printStackTrace,
        // until setDebug(true) switches to DebugLog.
        log = ReleaseLog()
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        // Can be called at any time; each call creates a fresh instance.
        log = if (debug) DebugLog() else ReleaseLog()
    }


    @JvmStatic
    fun i(tag: String, msg: String?) {
        // A null message is logged as the text null, since toString on a null String? yields
        // "null".
        log.i(tag, msg.toString())
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        log.e(tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        log.w(tag, msg.toString())
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        log.v(tag, msg.toString())
    }

    @JvmStatic
    fun printStackTrace(tr: Throwable) {
        log.printStackTrace(tr)
    }

    private interface ILog {

        fun i(tag: String, msg: Any)

        fun d(tag: String, msg: Any)

        fun e(tag: String, msg: Any)

        fun w(tag: String, msg: Any)

        fun v(tag: String, msg: Any)

        fun printStackTrace(tr: Throwable)

    }


    /**
     * Passes each call to the matching android.util.Log level with the caller's tag.
     */
    private class DebugLog : ILog {
        override fun i(tag: String, msg: Any) {
            android.util.Log.i(tag, msg.toString())
        }

        override fun d(tag: String, msg: Any) {
            android.util.Log.d(tag, msg.toString())
        }

        override fun e(tag: String, msg: Any) {
            android.util.Log.e(tag, msg.toString())
        }

        override fun w(tag: String, msg: Any) {
            android.util.Log.w(tag, msg.toString())
        }

        override fun v(tag: String, msg: Any) {
            android.util.Log.v(tag, msg.toString())
        }

        override fun printStackTrace(tr: Throwable) {
            tr.printStackTrace()
        }

    }

    private class ReleaseLog : ILog {
        override fun printStackTrace(tr: Throwable) {
        }

        override fun i(tag: String, msg: Any) {
        }

        override fun d(tag: String, msg: Any) {
        }

        override fun e(tag: String, msg: Any) {
        }

        override fun w(tag: String, msg: Any) {
        }

        override fun v(tag: String, msg: Any) {
        }

    }
}
