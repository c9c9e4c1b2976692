/*
 * Maintains a daily text log whose file name is LOG_FILE_NAME plus today's date, stored in the
 * parent of FileDirs.cacheDir, and prunes old ones by the same prefix. Writing and pruning are
 * posted to one single-thread executor, so they run sequentially in posting order without blocking
 * callers. On first use of the object it queues a startup marker line. getLogFile creates each
 * day's file with a header of device, screen and app details, and writerLog appends timestamped
 * entries to it.
 */
package com.pelvonor.chat.refactor.net.uploadlog

import android.os.Build
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.ScreenUtil
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object EaseLogHelper {

    private const val LOG_TAG = "EASE_MOB_TAG"

    /**
     * Shared by the file name and the cleanup filter; changing it leaves files with the old prefix
     * behind.
     */
    private const val LOG_FILE_NAME = "ease-connector-log_"

    /**
     * All file work runs on this one thread, in the order it was queued.
     */
    private val writeLogThreadPool: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * The !! makes object initialization throw if cacheDir has no parent.
     */
    private val logFileDir: File = File(FileDirs.cacheDir.parent!!)

    /**
     * Runs on first access, so the marker is queued before the task of whatever call triggered
     * initialization.
     */
    init {
        writerLog("----启动了APP----")
    }

    /**
     * 清除3天前的文件
     */
    fun clearLog() {
        writeLogThreadPool.execute(Runnable {
            // If listFiles returns null the chain stops and no file is touched.
            logFileDir.listFiles()?.filter{ it.isFile && it.name.startsWith(LOG_FILE_NAME)}?.forEach { file ->
                val calendar = Calendar.getInstance(Locale.getDefault())
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                calendar.time = Date(file.lastModified())
                val fileYear = calendar[Calendar.YEAR]
                val fileMonth = calendar[Calendar.MONTH]
                val fileDay = calendar[Calendar.DAY_OF_MONTH]
                // Any change of year or month deletes the file; within a month, today 12 and file
                // day 8 give 4 and delete, day 9 gives 3 and keeps.
                if (fileYear != year || fileMonth != month || day - fileDay > 3) {
                    file.delete()
                }
            }
        })
    }

    fun writerLog(log: String, enter: Int = 0) {
        writeLogThreadPool.execute(Runnable {
            try {
                // getLogFile runs inside this try, so its exceptions are swallowed along with
                // write errors.
                val saveLogFile = getLogFile()
                val logData = StringBuilder().apply {
                    // The timestamp uses Locale.CHINA, while the file name below uses the default
                    // locale.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    this.append(dateFormat.format(Date(System.currentTimeMillis())))
                    this.append(" -> ")
                    this.append(log)
                    // The value 2 alone adds four line breaks after the entry.
                    if (enter == 2) {
                        this.append("\n")
                        this.append("\n")
                        this.append("\n")
                        this.append("\n")
                    }
                }.toString()
                // Appends to today's file and closes the writer after each entry.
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
        // The current date picks the file, so each day starts a new one.
        val fileName = "${LOG_FILE_NAME}${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) .format(Date(System.currentTimeMillis())) }.txt"
        val saveLogFile = File(logFileDir, fileName)
        // The header goes only into a file that did not exist, so it is the file's first line.
        if (!saveLogFile.exists()) {
            val fileWriter = FileWriter(saveLogFile)
            val packageInfo = RefactorLibrary.application.packageManager.getPackageInfo(RefactorLibrary.application.packageName, 0)
            //设备品牌
            val brand = "BRAND:${Build.BRAND}"
            //设备型号
            val model = "MODEL:${Build.MODEL}"
            //设备
            val device = "DEVICE:${Build.DEVICE}"
            //设备分辨率
            val ratio = "DEVICE RATIO:${ScreenUtil.getScreenHeight()}x${ScreenUtil.getScreenWidth()}"
            //系统版本号
            val osVersionCode = "OS_VERSION_CODE:${Build.VERSION.SDK_INT}"
            //系统版本名
            val osVersionName = "OS_VERSION_NAME:${Build.VERSION.RELEASE}"
            //当前应用版本号
            val appVersionCode = "APP_VERSION_CODE:${packageInfo.versionCode}"
            //当前应用版本名
            val appVersionName = "APP_VERSION_NAME:${packageInfo.versionName}"

            // Eight comma-separated KEY:value fields on one line, followed by a blank line.
            fileWriter.write("$brand, $model, $device, $ratio, $osVersionCode, $osVersionName, $appVersionCode, $appVersionName\n\n")
            fileWriter.flush()
            fileWriter.close()
        }
        return saveLogFile
    }

}
