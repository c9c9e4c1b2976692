/*
 * Appends timestamped MQTT connection log lines, with optional stack traces, to one text file per
 * local calendar day in the parent directory of the app's cache directory, and deletes older such
 * files. Every write and every prune is queued on one single-thread executor. They therefore run
 * one at a time, in the order they were submitted, off the caller's thread. Creating a writer
 * queues a startup line, and each day's file begins with a device and app header.
 */
package com.pelvonor.chat.http.uploadlog

import android.content.pm.PackageManager
import android.os.Build
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.refactor.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MqttLogWriter {
    //初始化线程池
    private val writeLogThreadPool: ExecutorService = Executors.newSingleThreadExecutor()
    private val logFileDir: File

    init {
        val cacheDir = MyApplication.getInstance().cacheDir!!
        // Logs live beside the cache directory rather than inside it;
        // UploadLogFileHelper.getMqttLogFile looks for them in this same directory.
        logFileDir = File(cacheDir.parent!!)
        writeLog("----启动了APP----", null)
    }

    fun clearLog() {
        this.writeLogThreadPool.execute(Runnable {
            val logFiles: MutableList<File> = ArrayList()
            val listFiles: Array<out File?>? = logFileDir.listFiles()
            if (listFiles != null) {
                for (file: File? in listFiles) {
                    // Only files whose names start with the prefix used by getLogFile are
                    // candidates, so other files in the app's data directory are left alone.
                    if (file!!.isFile() && file.getName().startsWith("mqtt-connector-log")) {
                        logFiles.add(file)
                    }
                }
            }

            for (file in logFiles) {
                // A fresh calendar supplies today's fields first, and is then reused to read the
                // file's last-modified date.
                val calendar: Calendar =
                    Calendar.getInstance(Locale.getDefault())
                val nowYear = calendar.get(Calendar.YEAR)
                val nowMonth = calendar.get(Calendar.MONTH)
                val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
                calendar.time = Date(file.lastModified())
                val logYear = calendar.get(Calendar.YEAR)
                val logMonth = calendar.get(Calendar.MONTH)
                val logDay = calendar.get(Calendar.DAY_OF_MONTH)

                // 保留当月内最近几天的日志
                if (logYear == nowYear && logMonth == nowMonth && nowDay - logDay <= 3) continue

                // Example: on the 10th, a file last modified on the 7th of the same month is kept
                // (10 - 7 = 3). One from the 6th is deleted, and any file from an earlier month or
                // year is deleted whatever its day.
                file.delete()
            }
        })
    }

    /**
     * 写入自定义输出日志信息
     * @param log
     * @param exception
     */
    fun writeLog(log: String, exception: Throwable?) {
        // The work runs later on the executor, so the caller returns at once; any failure,
        // including one thrown by getLogFile, is swallowed by the empty catch.
        this.writeLogThreadPool.execute(Runnable {
            try {
                // getLogFile runs first so that a new day's file gets its header before this line
                // is appended.
                val logFile = getLogFile()
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val fullLog = dateFormat.format(Date(System.currentTimeMillis())) + " -> " + log
                Log.d("MqttConnectorLog", fullLog)

                // Opened in append mode, so the day's earlier lines are kept.
                val fileWriter = FileWriter(logFile, true)
                fileWriter.write(fullLog + "\n")

                if (exception != null) {
                    Log.d("MqttConnectorLog", exception.message)
                    // The PrintWriter wraps the same FileWriter, so closing it also flushes and
                    // closes the file; that is why each branch closes only one writer.
                    val printWriter = PrintWriter(fileWriter)
                    exception.printStackTrace(printWriter)
                    printWriter.flush()
                    printWriter.close()
                } else {
                    fileWriter.flush()
                    fileWriter.close()
                }
            } catch (_: Exception) {
            }
        })
    }

    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    private fun getLogFile(): File {
        // The name changes with the local date, so each calendar day gets its own file.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val fileName: String =
            "mqtt-connector-log" + "_" + dateFormat.format(Date(System.currentTimeMillis())) + ".txt"
        val fileWriter: FileWriter
        val logFile = File(logFileDir, fileName)
        // The header is written only when the file is created, so it appears once at the top of
        // each day's file. getPackageInfo may throw NameNotFoundException, which writeLog's catch
        // absorbs.
        if (!logFile.exists()) {
            fileWriter = FileWriter(logFile)
            val packageInfo =
                MyApplication.getInstance().packageManager.getPackageInfo(
                    MyApplication.getInstance().packageName, 0
                )
            fileWriter.write(
                "BRAND:" + Build.BRAND + ", MODEL:" + Build.MODEL
                        + ", DEVICE:" + Build.DEVICE + ", OS_VERSION_CODE:" + Build.VERSION.SDK_INT
                        + ", OS_VERSION_NAME:" + Build.VERSION.RELEASE
                        + ", APP_VERSION_CODE:" + packageInfo.versionCode + ", APP_VERSION_NAME:" + packageInfo.versionName + "\n\n"
            )
            fileWriter.flush()
            fileWriter.close()
        }
        return logFile
    }
}
