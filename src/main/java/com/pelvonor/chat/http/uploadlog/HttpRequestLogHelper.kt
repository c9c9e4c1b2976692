/*
 * Keeps a rolling record of HTTP request outcomes in a local SQLite table and exports it as a text
 * file. The database is opened only in the process whose name equals the package name. In any
 * other process, or if opening fails, logDatabase is null and each public method returns early.
 * onResponse and onError insert one row and then delete rows older than saveLogTimeoutMs, while
 * getLogFile writes the rows still inside that window. All database work synchronizes on the
 * object itself.
 */
package com.pelvonor.chat.http.uploadlog

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Process
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.utils.AsyncTaskUtil
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Locale

object HttpRequestLogHelper {

    private const val LOG_TABLE_NAME = "request_log"
    private val charset = Charset.forName("UTF-8")
    /**
     * False when the current pid is not found among running processes, because the fallback name
     * is empty.
     */
    private val isMainProcess: Boolean
    private val logDatabase: SQLiteDatabase?
    private var saveLogTimeoutMs = 30*60*1000L
    /**
     * When null, exported request times are printed as raw milliseconds.
     */
    private var format: SimpleDateFormat? = null


    init {
        val packageName = MyApplication.getInstance().packageName
        val process = (MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .runningAppProcesses.find { it.pid == Process.myPid() }?.processName ?: ""
        isMainProcess = packageName == process
        format = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        } catch (e: Throwable) {
            null
        }
        logDatabase = try {
            if (isMainProcess) {
                object : SQLiteOpenHelper(MyApplication.getInstance(), "request_log.db3", null, 1) {
                    override fun onCreate(db: SQLiteDatabase) {
                        // Only _id and recordTime have declared types; other columns keep whatever
                        // type each insert supplies.
                        db.execSQL("CREATE TABLE $LOG_TABLE_NAME(_id integer primary key, requestUrl, requestTime, timeConsume, responseType, response, recordTime integer)")
                    }

                    /**
                     * Schema version stays 1, so no migration runs.
                     */
                    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

                }.writableDatabase
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }

        if (logDatabase != null) {
            // Startup cleanup runs off the calling thread and takes the same lock as the writers.
            AsyncTaskUtil.executeIOIntensiveTask{
                synchronized(HttpRequestLogHelper) {
                    cleanExpiredLogs()
                }
            }
        }
    }

    /**
     * Records a successful response as responseType 0.
     */
    fun onResponse(requestTimeMs:Long, requestUrl:String, timeConsumeMs:Long, response:String) {
        logDatabase ?: return
        synchronized(HttpRequestLogHelper) {
            val contentValues = ContentValues()
            contentValues.put("requestUrl", requestUrl)
            contentValues.put("timeConsume", timeConsumeMs)
            contentValues.put("responseType", 0)
            // Strips every space, newline and carriage return, including inside values. For
            // example, { "a": 1 } is stored as {"a":1}.
            contentValues.put("response", response.replace(" ", "").replace("\n", "").replace("\r", ""))
            contentValues.put("requestTime", requestTimeMs)
            contentValues.put("recordTime", System.currentTimeMillis())
            // An insert failure is printed and swallowed, and expired rows are still cleaned.
            try {
                logDatabase.insert(LOG_TABLE_NAME, null, contentValues)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            cleanExpiredLogs()
        }
    }

    /**
     * Records a failure as responseType 1, storing the full stack trace with its line breaks.
     */
    fun onError(requestTimeMs:Long, requestUrl:String, timeConsumeMs:Long, error:Throwable) {
        logDatabase ?: return
        synchronized(HttpRequestLogHelper) {
            val out = ByteArrayOutputStream()
            val printStream = PrintStream(out)
            // Captures the stack trace text into memory rather than printing it to the console.
            error.printStackTrace(printStream)
            val errorMessage = String(out.toByteArray(), charset)
            out.close()

            val contentValues = ContentValues()
            contentValues.put("requestUrl", requestUrl)
            contentValues.put("timeConsume", timeConsumeMs)
            contentValues.put("responseType", 1)
            contentValues.put("response", errorMessage)
            contentValues.put("requestTime", requestTimeMs)
            contentValues.put("recordTime", System.currentTimeMillis())
            try {
                logDatabase.insert(LOG_TABLE_NAME, null, contentValues)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            cleanExpiredLogs()
        }
    }

    /**
     * Writes the last 30 minutes of rows, oldest first, to a new cache file named with the current
     * millis. I/O errors propagate to the caller.
     */
    @Throws(IOException::class)
    fun getLogFile():File? {
        logDatabase ?: return null
        synchronized(HttpRequestLogHelper){
            val cursor = logDatabase.rawQuery("SELECT * FROM $LOG_TABLE_NAME where recordTime >= ? ORDER BY recordTime asc",
                arrayOf((System.currentTimeMillis() - saveLogTimeoutMs).toString())
            ) ?: return null
            val context = MyApplication.getInstance()
            val file = File(context.cacheDir, "request-log_${System.currentTimeMillis()}.txt")
            val fileOutputStream = FileOutputStream(file)
            val outputStream = BufferedOutputStream(fileOutputStream)
            val builder = StringBuilder()
            val map = HashMap<String, Int>()
            while (cursor.moveToNext()) {
                // Column indexes are looked up once, on the first row.
                if (map.isEmpty()) {
                    cursor.columnNames.forEach {
                        map[it] = cursor.getColumnIndex(it)
                    }
                }
                builder.clear()
                builder.append("requestTime:    ").append(format?.format(cursor.getLong(map["requestTime"]!!)) ?: cursor.getLong(map["requestTime"]!!)).append("\n")
                builder.append("requestUrl :    ").append(cursor.getString(map["requestUrl"]!!)).append("\n")
                builder.append("timeConsume:    ").append(cursor.getLong(map["timeConsume"]!!)).append("ms").append("\n")
                // Type 0 is labelled as a response and any other value as an error.
                builder.append(if (cursor.getInt(map["responseType"]!!) == 0) "response   :    " else "error      :    ").append(cursor.getString(map["response"]!!)).append("\n")
                // Adds blank lines to separate entries.
                builder.append("\n").append("\n").append("\n").append("\n")
                outputStream.write(builder.toString().toByteArray(charset))
            }
            cursor.close()
            outputStream.flush()
            outputStream.close()
            return file
        }
    }

    /**
     * Returns the number of rows deleted, or null on failure. Callers hold the lock and have
     * already checked that logDatabase is non-null. For example, at now = 10,000,000 it deletes
     * rows whose recordTime is below 8,200,000.
     */
    private fun cleanExpiredLogs():Int? {
        return try {
            logDatabase!!.delete(LOG_TABLE_NAME, "recordTime < ?", arrayOf((System.currentTimeMillis() - saveLogTimeoutMs).toString()))
        } catch (e: Throwable) {
            null
        }
    }
}
