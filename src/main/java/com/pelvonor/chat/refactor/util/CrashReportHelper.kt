/*
 * Records an error or message in the local crash log and posts it to the server. The Throwable
 * overload flattens the exception into one string, and both overloads write a level-tagged log
 * entry before sending the content, level name and active value to the bug endpoint.
 */
package com.pelvonor.chat.refactor.util

import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.net.uploadlog.CrashStatusLogHelper

/**
 * crash异常错误捕获工具
 */
object CrashReportHelper {
    private const val TAG = "CrashReportHelper"
    enum class CrashLevel {
        ERROR, DEBUG, WARING, INFO
    }

    fun report(exception: Throwable, level: CrashLevel, active: Int = 1) {
        val builder = StringBuilder()
        // A null message is appended as "null", and the first stack frame follows it with no
        // separator.
        builder.append(exception.message)
        for (element in exception.stackTrace) {
            builder.append(element.toString()).append("\n")
        }
        report(builder.toString(), level, active)
    }

    fun report(message: String, level: CrashLevel, active: Int = 1) {
        CrashStatusLogHelper.writerLog("$level  \n $message \n\n\n")
        reportToServer(message, level, active)
    }

    private fun reportToServer(message: String, level: CrashLevel, active: Int) {
        Requester.post("help/bug", "help/bug")
                .addParam("content", message)
                .addParam("level", level.name)
                .addParam("active", active)
                .start()
    }
}
