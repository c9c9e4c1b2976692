/*
 * Maps a failure's Throwable to one of six fixed negative codes by testing its type in order; only
 * the exception itself is examined, so a wrapped cause ends up as CODE_OTHER.
 */
package com.pelvonor.chat.refactor.troll

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Sorts a failed request's exception into a network error code.
 */
object NetExceptionCodeUtil {
    const val CODE_TIMEOUT = -1001
    const val CODE_UNKNOWN_HOST = -1002
    const val CODE_CONNECT = -1003
    const val CODE_SSL = -1004
    const val CODE_INTERRUPTED = -1005
    const val CODE_OTHER = -1000

    @JvmStatic
    fun getExceptionCode(e: Throwable): Int {
        // SocketTimeoutException is a subclass of InterruptedIOException, so its branch must stay
        // first, or timeouts would return -1005.
        return when (e) {
            is SocketTimeoutException -> CODE_TIMEOUT
            is UnknownHostException -> CODE_UNKNOWN_HOST
            is ConnectException -> CODE_CONNECT
            is SSLException -> CODE_SSL
            is InterruptedIOException -> CODE_INTERRUPTED
            else -> CODE_OTHER
        }
    }
}
