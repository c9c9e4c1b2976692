/*
 * Writes timestamped log lines into one text file per day, placed beside the cache directory, and
 * deletes older files on request. All file work in one instance runs as tasks on a single-thread
 * executor, so writes and cleanups run one at a time in the order they were submitted. writeLog
 * asks getLogFile for today's file, which is created with a device and app header the first time
 * it is used, then appends a line and an optional stack trace. Constructing the writer queues a
 * startup line.
 */
package com.pelvonor.chat.refactor.net.msgservice.mqtt

import android.content.Context
import android.os.Build
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.Log
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

class MqttLogWriter(private val context: Context) {

    private val writeLogThreadPool = Executors.newSingleThreadExecutor()

    /**
     * This is the parent of FileDirs.cacheDir, and construction throws if that path has no parent.
     */
    private val logFileDir = File(FileDirs.cacheDir.parent!!)

    init {
        writeLog("----启动了APP----", null)
    }

    fun clearLog() {
        writeLogThreadPool.execute {

            val logFiles = logFileDir.listFiles()
                ?.filter { it.isFile && it.name.startsWith("mqtt-connector-log_") }?.toList() ?: emptyList()

            for (logFile in logFiles) {

                // The calendar is re-read for each file and then reused to break down that file's
                // modification time.
                val calendar = Calendar.getInstance(Locale.getDefault())
                val presentYear = calendar.get(Calendar.YEAR)
                val presentMonth = calendar.get(Calendar.MONTH)
                val presentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

                calendar.time = Date(logFile.lastModified())
                val fileYear = calendar.get(Calendar.YEAR)
                val fileMonth = calendar.get(Calendar.MONTH)
                val fileDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

                // A file is kept only if it is from this year and month and at most three days
                // old, so with today the 10th, a file from the 7th (10-7=3) stays and one from the
                // 6th (4) is deleted.
                if (
                    fileYear != presentYear ||
                    fileMonth != presentMonth ||
                    (presentDayOfMonth - fileDayOfMonth) > 3
                ) logFile.delete()
            }
        }
    }

    fun writeLog(log: String, exception: Throwable?) {
        writeLogThreadPool.execute {
            try {

                val file = getLogFile()
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val logString = "${dateFormat.format(Date(System.currentTimeMillis()))} -> $log"
                Log.d("MqttConnectorLog", logString)
                // The writer opens in append mode, so lines pile up under the header that
                // getLogFile wrote.
                val fileWriter = FileWriter(file, true)
                fileWriter.write(logString + "\n")
                if (exception != null) {
                    Log.printStackTrace(exception)
                    // Closing the PrintWriter also closes the wrapped fileWriter, so each branch
                    // closes the file exactly once.
                    PrintWriter(fileWriter).also {
                        exception.printStackTrace(it)
                        it.flush()
                        it.close()
                    }
                } else {
                    fileWriter.flush()
                    fileWriter.close()
                }
            } catch (e: Exception) {
                //ignore
            }
        }
    }

    private fun getLogFile(): File {

        // The name carries the date, so the first write after midnight starts a new file.
        val fileName = "mqtt-connector-log_${
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(Date(System.currentTimeMillis()))
        }.txt"

        val file = File(logFileDir, fileName).apply {

            if (!exists()) {

                // This writer opens without append and runs only when the file is absent, so the
                // header sits at the top of a new file.
                FileWriter(this).also { writer ->

                    with(context.packageManager.getPackageInfo(context.packageName, 0)) {
                        writer.write(
                            "BRAND:" + Build.BRAND + ", MODEL:" + Build.MODEL
                                    + ", DEVICE:" + Build.DEVICE
                                    + ", OS_VERSION_CODE:" + Build.VERSION.SDK_INT
                                    + ", OS_VERSION_NAME:" + Build.VERSION.RELEASE
                                    + ", APP_VERSION_CODE:" + versionCode + ", APP_VERSION_NAME:" + versionName
                                    + "\n\n"
                        )
                    }

                    writer.flush()
                    writer.close()
                }
            }
        }

        return file
    }
}
