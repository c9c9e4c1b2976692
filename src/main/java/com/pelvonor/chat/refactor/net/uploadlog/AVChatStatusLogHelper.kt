/*
 * Appends timestamped lines to one text file per calendar day, named avchat-status-log_ plus the
 * date, in the parent directory of FileDirs.cacheDir, and deletes older files with that prefix.
 * writerLog and clearLog only queue work on a single-thread executor, so writes and deletions run
 * one at a time, in call order, off the caller's thread. Each queued write asks getLogFile for
 * today's file, which is created with a device and app header line on first use, and then appends
 * the entry.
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

object AVChatStatusLogHelper {

    private const val LOG_TAG = "TRTCAVChatService"

    /**
     * A single worker thread means the exists check and header write in getLogFile cannot
     * interleave with another append.
     */
    private val writeLogThreadPool: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * The !! throws if cacheDir has no parent, which fails initialization of the whole object.
     */
    private val logFileDir: File = File(FileDirs.cacheDir.parent!!)

    /**
     * 清除3天前的音视频通话日志文件
     */
    fun clearLog() {
        writeLogThreadPool.execute(Runnable {
            // listFiles gives null when the directory is missing or unreadable, and the safe calls
            // then skip cleanup entirely.
            val files = logFileDir.listFiles()?.filter { it.isFile && it.name.startsWith("avchat-status-log_") }
            files?.forEach { file ->
                val calendar = Calendar.getInstance(Locale.getDefault())
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                calendar.time = Date(file.lastModified())
                val fileYear = calendar[Calendar.YEAR]
                val fileMonth = calendar[Calendar.MONTH]
                val fileDay = calendar[Calendar.DAY_OF_MONTH]
                // A file from another month or year is deleted whatever its age; within the same
                // month, today 10 and file day 6 give 4 > 3 and delete, while file day 7 gives 3
                // and is kept.
                if (fileYear != year || fileMonth != month || day - fileDay > 3) {
                    file.delete()
                }
            }
        })
    }

    fun writerLog(log: String, enter: Int = 0, isAll: Boolean = false) {
        writeLogThreadPool.execute(Runnable {
            try {
                // Any exception, including one thrown inside getLogFile, is swallowed, so the
                // entry is silently lost.
                val saveLogFile = getLogFile()
                val logData = StringBuilder().apply {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    this.append(dateFormat.format(Date(System.currentTimeMillis())))
                    this.append(" -> ")
                    this.append(log)
                    // Only enter == 2 appends four extra line breaks after the entry; any other
                    // value adds none.
                    if (enter == 2) {
                        this.append("\n")
                        this.append("\n")
                        this.append("\n")
                        this.append("\n")
                    }
                }.toString()
                // Append mode keeps earlier entries and the header.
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
        // The name comes from the current date, so a write after midnight creates and starts a new
        // file.
        val fileName = "avchat-status-log_${SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).format(Date(System.currentTimeMillis()))}.txt"
        val saveLogFile = File(logFileDir, fileName)
        // The header is written only when the file does not exist yet, so it appears once, as the
        // first line.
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

            // One comma-separated line of KEY:value pairs, followed by a blank line before the
            // first entry.
            fileWriter.write("$brand, $model, $device, $osVersionCode, $osVersionName, $appVersionCode, $appVersionName\n\n")
            fileWriter.flush()
            fileWriter.close()
        }
        return saveLogFile
    }
}
