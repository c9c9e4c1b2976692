/*
 * Keeps a rolling record of HTTP results in a SQLite table and exports it to a text file on
 * demand. The database is opened only in the app's main process. In other processes it is null, so
 * onResponse and onError do nothing and getLogFile returns null. onResponse writes on a background
 * IO task while onError writes on the caller's thread. Both, the startup cleanup and getLogFile
 * all lock on this object, so inserts, deletes and exports never interleave. Every insert is
 * followed by deleting rows whose recordTime is older than saveLogTimeoutMs.
 */
package com.pelvonor.chat.refactor.net.uploadlog

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Process
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.net.NewHttpDNS
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.PrintStream
import java.net.URL
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * http请求后存相关记录帮助类
 */
object HttpRequestLogHelper {

    //最后一小时的日志
    private var saveLogTimeoutMs = 60 * 60 * 1000L

    //是否是主进程
    private val isMainProcess = RefactorLibrary.application.packageName ==
        (RefactorLibrary.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            .find { it.pid == Process.myPid() }?.processName.orEmpty()

    private val charset = Charset.forName("UTF-8")
    /**
     * If the formatter cannot be built it stays null, and getLogFile then prints requestTime as
     * raw milliseconds.
     */
    private val format = try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    } catch (e: Throwable) {
        null
    }

    private const val LOG_TABLE_NAME = "request_log"

    /**
     * A failure to open leaves the database null, which behaves the same as running outside the
     * main process.
     */
    private val logDatabase = try {
        if (isMainProcess) object : SQLiteOpenHelper(RefactorLibrary.application, "request_log.db3", null, 1) {

            override fun onCreate(db: SQLiteDatabase) {
                // Columns other than _id and recordTime have no declared type, so SQLite keeps
                // whatever type ContentValues supplies.
                db.execSQL("CREATE TABLE $LOG_TABLE_NAME" + "(_id integer primary key, requestUrl, requestTime, timeConsume, responseType, response, recordTime integer)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }.writableDatabase else null
    } catch (e: Throwable) {
        null
    }

    init {
        // Runs once on first access to the object and drops rows left over from earlier sessions,
        // off the calling thread.
        logDatabase?.run { AsyncTaskUtil.executeIOIntensiveTask { synchronized(HttpRequestLogHelper) { cleanExpiredLogs() } } }
    }

    /**
     *http返回结果成功后的记录
     */
    fun onResponse(requestTimeMs: Long, requestUrl: String, timeConsumeMs: Long, response: String) {
        logDatabase?.run {
            AsyncTaskUtil.executeIOIntensiveTask {
                synchronized(HttpRequestLogHelper) {
                    val contentValues = ContentValues().apply {
                        put("requestUrl", requestUrl)
                        put("timeConsume", timeConsumeMs)
                        // responseType 0 marks a success; getLogFile labels such rows "response"
                        // and any other value "error".
                        put("responseType", 0)
                        // Strips spaces, LF and CR so the body prints on a single line. For
                        // example, {"a": 1} plus a newline is stored as {"a":1}.
                        put("response", response.replace(" ", "").replace("\n", "").replace("\r", ""))
                        put("requestTime", requestTimeMs)
                        put("recordTime", System.currentTimeMillis())
                    }
                    try {
                        beginTransaction()
                        insert(LOG_TABLE_NAME, null, contentValues)
                        setTransactionSuccessful()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    endTransaction()
                    // Still inside the lock, so the delete cannot run concurrently with an export.
                    cleanExpiredLogs()
                }
            }
        }
    }

    /**
     *http返回错误后的记录
     */
    fun onError(requestTimeMs: Long, requestUrl: String, timeConsumeMs: Long, error: Throwable) {
        // The lock is taken on the caller's thread, so this call, including the lookup in
        // getHostIp, can wait for a running export or insert.
        synchronized(this) {
            // 记录异常堆栈信息
            logDatabase?.run {
                val arrayOutputStream = ByteArrayOutputStream()
                // Renders the full stack trace into memory and decodes it as UTF-8, so it can be
                // stored as text.
                error.printStackTrace(PrintStream(arrayOutputStream))
                val errorStackMessage = String(arrayOutputStream.toByteArray(), charset)
                arrayOutputStream.close()
                val contentValues = ContentValues().apply {
                    // The resolved IP is appended on a new line inside the URL column, so it
                    // appears under requestUrl in the export.
                    put("requestUrl", "$requestUrl\nrequestIp:${getHostIp(requestUrl)}")
                    put("timeConsume", timeConsumeMs)
                    put("responseType", 1)
                    put("response", errorStackMessage)
                    put("requestTime", requestTimeMs)
                    put("recordTime", System.currentTimeMillis())
                }
                try {
                    insert(LOG_TABLE_NAME, null, contentValues)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                cleanExpiredLogs()
            }
        }
    }

    /**
     * Parses the host out of the URL and converts NewHttpDNS.getApiIp's result for it to text. If
     * parsing or the lookup throws, it returns Unit's string form, "kotlin.Unit".
     */
    private fun getHostIp(url: String): String = try {
        val url = URL(url)
        NewHttpDNS.getApiIp(url.host).toString()
    } catch (e: Exception) {
        e.printStackTrace()
        Unit.toString()
    }

    /**
     * 获取最新日志文件
     */
    @Throws(IOException::class)
    fun getLogFile(): File? {
        logDatabase?.run {
            synchronized(this@HttpRequestLogHelper) {
                // Only rows inside the last saveLogTimeoutMs window are read, oldest first, so
                // stale rows that were not yet deleted are still excluded.
                val query = rawQuery(
                    "SELECT * FROM $LOG_TABLE_NAME where recordTime >= ? ORDER BY recordTime asc",
                    arrayOf("${System.currentTimeMillis() - saveLogTimeoutMs}")
                )
                query?.run {
                    // The name carries the current millis, so each export writes a new file next
                    // to the cache directory instead of overwriting an earlier one.
                    val logFileName = "request-log_${System.currentTimeMillis()}.txt"
                    val logFile = File(FileDirs.cacheDir.parentFile, logFileName)
                    val logFileOutputStream = logFile.outputStream().buffered()
                    val stringBuilder = StringBuilder()
                    val columnIndexMap = HashMap<String, Int>()
                    while (moveToNext()) {
                        // Column indices are resolved on the first row and reused for every later
                        // row.
                        if (columnIndexMap.isEmpty()) {
                            columnNames.forEach { columnName ->
                                columnIndexMap[columnName] = getColumnIndex(columnName)
                            }
                        }
                        stringBuilder.clear()
                        stringBuilder.append("requestTime:    ").append(
                            format?.format(getLong(columnIndexMap["requestTime"]!!))
                                ?: getLong(
                                    columnIndexMap["requestTime"]!!
                                ).toString()
                        ).append("\n")
                        stringBuilder.append("requestUrl :    ").append(getString(columnIndexMap["requestUrl"]!!))
                            .append("\n")
                        stringBuilder.append("timeConsume:    ").append(getLong(columnIndexMap["timeConsume"]!!))
                            .append("ms")
                            .append("\n")
                        stringBuilder.append(if (getInt(columnIndexMap["responseType"]!!) == 0) "response   :    " else "error      :    ")
                            .append(getString(columnIndexMap["response"]!!)).append("\n")
                            .append("\n").append("\n").append("\n")
                        logFileOutputStream.write(stringBuilder.toString().toByteArray(charset))
                    }
                    // The file is returned even when no row matched, in which case it is empty.
                    close()
                    logFileOutputStream.flush()
                    logFileOutputStream.close()
                    return logFile
                }
            }
        }
        return null
    }

    /**
     * 清理过期日志
     */
    private fun cleanExpiredLogs() = try {
        // The !! relies on every caller running inside logDatabase?.run. It returns the
        // deleted-row count, or null if the delete throws.
        logDatabase!!.delete(
            LOG_TABLE_NAME,
            "recordTime < ?",
            arrayOf("${System.currentTimeMillis() - saveLogTimeoutMs}")
        )
    } catch (e: Throwable) {
        null
    }

}
