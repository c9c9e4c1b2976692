/*
 * Routes log calls by LogType to the matching Logger method. The convenience methods fix the type.
 */
package com.pelvonor.chat.refactor.logger

import android.content.Context

object LoggUtil {

    public enum class LogType{
        ERROR,DEBUG,WARING,INFO
    }
    public fun log(type:LogType,log:String){
        when(type){
            LogType.ERROR->{
                Logger.e(log)
            }
            LogType.DEBUG->{
                Logger.d(log)
            }
            LogType.WARING->{
                Logger.w(log)
            }
            LogType.INFO->{
                Logger.i(log)
            }
        }
    }
    fun logInfo(log: String){
        log(LogType.INFO,log)
    }
    fun logDebug(log: String){
        log(LogType.DEBUG,log)
    }
    /**
     * Calls Logger.json directly and bypasses log and LogType.
     */
    fun logJson(json: String){
        Logger.json(json)
    }
    fun logError(log: String){
        log(LogType.ERROR,log)
    }


    /**
     * Has an empty body, so calling it has no effect here.
     */
    fun initLogger(context: Context) {
        // 不做任何初始化
    }

}
