/*
 * Collects OkHttp log lines for one exchange and writes them to the debug log as one block when
 * the response end line arrives. Lines that look like a JSON object or array are pretty-printed
 * first.
 */
package com.pelvonor.chat.refactor.troll.util

import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.net.uploadlog.CrashStatusLogHelper
import com.pelvonor.chat.refactor.util.JSONUtil
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    private  val mMessage: StringBuilder = StringBuilder()

    override fun log(message: String) {
        // Only a POST or GET request start line clears the buffer; lines for other methods are
        // appended to the previous exchange's text.
        if (message.startsWith("--> POST") || message.startsWith("--> GET")){
        mMessage.setLength(0)
    }
        var retult = message
        if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
            val json = JSONUtil.formatJson(message)
            retult = "$json"
        }

        try{
             mMessage!!.append(retult)
            mMessage!!.append("\n")
            // Only the end marker flushes the buffer; it is not cleared here, only at the next
            // POST or GET start.
            if (message.startsWith("<-- END HTTP")) {
                LoggUtil.logDebug(mMessage!!.toString())
            }
            return
        } catch (e: ArrayIndexOutOfBoundsException) {

            // On ArrayIndexOutOfBoundsException the current line goes to the crash status log
            // instead.
            CrashStatusLogHelper.writerLog("长度超过限制  ${e.printStackTrace()} \n $retult \n\n")
            e.printStackTrace()

        }
    }


}
