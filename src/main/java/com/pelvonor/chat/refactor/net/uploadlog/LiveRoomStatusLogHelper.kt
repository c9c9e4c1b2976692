/*
 * Appends timestamped live-room status lines to one text file per day and deletes old files. All
 * file work is queued on a single-thread executor. As a result, writes and cleanup run one at a
 * time in submission order and never on the caller's thread. A day's file is created on its first
 * write and starts with a header line of device and app version details. Any exception during a
 * write is swallowed, and that line is lost.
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
import java.util.concurrent.Executors

object LiveRoomStatusLogHelper {

    private val writeLogThreadPool = Executors.newSingleThreadExecutor()

    /**
     * The parent of the cache directory, the same place HttpRequestLogHelper puts its exports.
     */
    private val logFileDir = File(FileDirs.cacheDir.parent!!)

    private const val LOG_TAG = "RoomManager"

    /**
     * 清理旧日志
     */
    fun clearLog() {
        writeLogThreadPool.execute {
            // Only files with the prefix produced by getLogFile are candidates.
            logFileDir.listFiles()?.filter { file ->
                file.isFile && file.name.startsWith("room-status-log_")
            }?.forEach { file ->
                Calendar.getInstance(Locale.getDefault()).run {
                    val year = get(Calendar.YEAR)
                    val month = get(Calendar.MONTH)
                    val date = get(Calendar.DATE)
                    // Today's fields are read before this line replaces the calendar time with the
                    // file's last-modified time.
                    time = Date(file.lastModified())
                    val createYear = get(Calendar.YEAR)
                    val createMonth = get(Calendar.MONTH)
                    val createDate = get(Calendar.DATE)
                    //如果不是在当月创建的超过3天就删掉
                    if (createYear != year || createMonth != month || date - createDate > 3) {
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * 写入日志
     */
    fun writerLog(log: String, enter: Int = 0) {
        writeLogThreadPool.execute {
            try {
                val logFile = getLogFile()
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val line = buildString {
                    append(format.format(Date(System.currentTimeMillis())))
                    append(" -> ")
                    append(log)
                    // Only enter == 2 adds the four extra newlines, which with the trailing
                    // newline written below separate blocks of log. Any other value ends the line
                    // normally.
                    if (enter == 2) {
                        append("\n")
                        append("\n")
                        append("\n")
                        append("\n")
                    }
                }
                // Append mode keeps earlier lines of the same day.
                val fileWriter = FileWriter(logFile, true)
                fileWriter.write(line + "\n")
                fileWriter.flush()
                fileWriter.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 获取日志文件
     */
    @Throws(Exception::class)
    private fun getLogFile(): File {
        // The name contains only the date, so every write on the same calendar day goes to one
        // file.
        val logFileName = buildString {
            append("room-status-log_")
            append(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis())))
            append(".txt")
        }
        val logFile = File(logFileDir, logFileName)
        if (!logFile.exists()) {
            // The header is written only when the file is new. An exception here, such as a failed
            // package lookup, reaches writerLog's catch and drops that entry.
            val fileWriter = FileWriter(logFile)
            val packageInfo = RefactorLibrary.application.packageManager.getPackageInfo(RefactorLibrary.application.packageName, 0)
            fileWriter.write(
                buildString {
                    append("BRAND:")
                    append(Build.BRAND)
                    append(", ")
                    append("MODEL:")
                    append(Build.MODEL)
                    append(", ")
                    append("DEVICE:")
                    append(Build.DEVICE)
                    append(", ")
                    append("OS_VERSION_CODE:")
                    append(Build.VERSION.SDK_INT)
                    append(", ")
                    append("OS_VERSION_NAME:")
                    append(Build.VERSION.RELEASE)
                    append(", ")
                    append("APP_VERSION_CODE:")
                    append(packageInfo.versionCode)
                    append(", ")
                    append("APP_VERSION_NAME:")
                    append(packageInfo.versionName)
                }
            )
            fileWriter.write("\n")
            fileWriter.write("\n")
            fileWriter.flush()
            fileWriter.close()
        }
        return logFile
    }
}
