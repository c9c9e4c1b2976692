/*
 * Keeps a daily crash log: every entry becomes a timestamped line appended to crash-status-log_
 * plus today's date in the parent of FileDirs.cacheDir, and clearLog removes old files with that
 * prefix. Both public calls hand their work to one shared single-thread executor and return at
 * once, so file work is serialized in submission order. getLogFile resolves the current day's file
 * and seeds a new file with a device and app header before writerLog appends to it.
 */
package com.pelvonor.chat.refactor.net.uploadlog

import android.os.Build
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.constants.FileDirs
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CrashStatusLogHelper {

    private const val LOG_TAG = "CrashManager"

    /**
     * Serializing all tasks on one thread keeps header creation and appends for the same file from
     * overlapping.
     */
    private val writeLogThreadPool: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Throws during object initialization if cacheDir has no parent directory.
     */
    private val logFileDir: File = File(FileDirs.cacheDir.parent!!)

    /**
     * 清除3天前的崩溃日志文件
     */
    fun clearLog() {
        writeLogThreadPool.execute(Runnable {
            // A null listing from an absent or unreadable directory leaves files null, so nothing
            // is deleted.
            val files = logFileDir.listFiles()?.filter { it.isFile && it.name.startsWith("crash-status-log_") }
            files?.forEach { file ->
                val calendar = Calendar.getInstance(Locale.getDefault())
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                // The same Calendar is reused: today's fields are read first, then it is set to
                // the file's modification time.
                calendar.time = Date(file.lastModified())
                val fileYear = calendar[Calendar.YEAR]
                val fileMonth = calendar[Calendar.MONTH]
                val fileDay = calendar[Calendar.DAY_OF_MONTH]
                // Deletes whenever year or month differs, even for a file one day old; otherwise
                // only when the day gap exceeds 3, e.g. 20 minus 16 is 4.
                if (fileYear != year || fileMonth != month || day - fileDay > 3) {
                    file.delete()
                }
            }
        })
    }

    fun writerLog(log: String, enter: Int = 0) {
        writeLogThreadPool.execute(Runnable {
            try {
                // Failures from getLogFile or from writing are caught below and ignored, dropping
                // this entry.
                val saveLogFile = getLogFile()
                val logData = StringBuilder().apply {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    this.append(dateFormat.format(Date(System.currentTimeMillis())))
                    this.append(" -> ")
                    this.append(log)
                    // enter == 2 adds four line breaks as a separator; other values leave the
                    // entry as one line.
                    if (enter == 2) {
                        this.append("\n")
                        this.append("\n")
                        this.append("\n")
                        this.append("\n")
                    }
                }.toString()
                // Opened in append mode and closed after each entry.
                val fileWriter = FileWriter(saveLogFile, true)
                fileWriter.write("${logData}\n")
                fileWriter.flush()
                fileWriter.close()
            } catch (e: Exception) {
                // 写日志失败时忽略
            }
        })
    }

    private fun getLogFile(): File {
        // One file per date string, so entries written on different days land in different files.
        val fileName = "crash-status-log_${SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).format(Date(System.currentTimeMillis()))}.txt"
        val saveLogFile = File(logFileDir, fileName)
        // Only a newly created file gets the header, which keeps it at the top.
        if (!saveLogFile.exists()) {
            val fileWriter = FileWriter(saveLogFile)
            val packageInfo = RefactorLibrary.application.packageManager.getPackageInfo(
                RefactorLibrary.application.packageName,
                0
            )
            //设备品牌
            val brand = "BRAND:${Build.BRAND}"
            //设备型号
            val model = "MODEL:${Build.MODEL}"
            //设备
            val device = "DEVICE:${Build.DEVICE}"
            //系统版本号
            val osVersionCode = "OS_VERSION_CODE:${Build.VERSION.SDK_INT}"
            //系统版本名
            val osVersionName = "OS_VERSION_NAME:${Build.VERSION.RELEASE}"
            //当前应用版本号
            val appVersionCode =
                "APP_VERSION_CODE:${packageInfo.versionCode}"
            //当前应用版本名
            val appVersionName =
                "APP_VERSION_NAME:${packageInfo.versionName}"

            // The header is a single comma-joined line of KEY:value fields, then an empty line.
            fileWriter.write("$brand, $model, $device, $osVersionCode, $osVersionName, $appVersionCode, $appVersionName\n\n")
            fileWriter.flush()
            fileWriter.close()
        }
        return saveLogFile
    }
}
