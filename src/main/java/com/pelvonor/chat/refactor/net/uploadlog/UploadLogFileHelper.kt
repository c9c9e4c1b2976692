/*
 * Gathers the current day's log files, packs them into one zip and uploads it. getUploadLogZipPath
 * reads the app state first, then on the IO dispatcher appends that state to the request log,
 * copies each dated log into the cache directory, zips everything beside the cache directory,
 * deletes the gathered files and passes the zip path to its callback on the main thread.
 * uploadLogFiles feeds that path to an upload task and reports the names in the upload result
 * through two posts in requestFileName.
 */
package com.pelvonor.chat.refactor.net.uploadlog

import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.base.withIODispatcher
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.NewStateUtil
import com.pelvonor.chat.refactor.util.UploadFileUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UploadLogFileHelper {

    /**
     * Each prefix gets a date and ".txt" appended in getLogFileByPrefix, giving names like
     * "mqtt-connector-log_yyyy-MM-dd.txt".
     */
    const val MQTT_LOG_FILE_NAME = "mqtt-connector-log_"

    const val AVCHAT_LOG_FILE_NAME = "avchat-status-log_"

    const val ROOM_LOG_FILE_NAME = "room-status-log_"

    const val CRASH_LOG_FILE_NAME = "crash-status-log_"

    /**
     * Encodes the state text that getRequestLogFile appends.
     */
    private val signCharset = Charset.forName("UTF-8")

    fun uploadLogFiles() {
        getUploadLogZipPath {
            UploadFileUtil.newUploadTask().addFile(it).start { result ->
                result?.also {
                    StringBuilder().apply {
                        // For data ["a", "b"] the builder holds "a,b," before the trailing comma
                        // is removed.
                        for (key in it.data) {
                            append(key).append(",")
                        }
                        // Drops the trailing comma; an empty it.data gives an empty name.
                        requestFileName(removeSuffix(",").toString())
                    }

                }
            }
        }
    }

    fun getUploadLogZipPath(callback: (filePath: String) -> Unit) {
        AsyncTaskUtil.executeMainIntensiveTask {
            // The state is read here, before the switch to the IO dispatcher, and then passed to
            // getRequestLogFile.
            val state = NewStateUtil.getState()
            withIODispatcher {
                val fileList = ArrayList<File>()
                getRequestLogFile(state)?.apply { fileList.add(this) }
                getLogFileByPrefix(MQTT_LOG_FILE_NAME)?.apply { fileList.add(this) }
                getLogFileByPrefix(AVCHAT_LOG_FILE_NAME)?.apply { fileList.add(this) }
                getLogFileByPrefix(ROOM_LOG_FILE_NAME)?.apply { fileList.add(this) }
                getLogFileByPrefix(CRASH_LOG_FILE_NAME)?.apply { fileList.add(this) }
                getEaseLogFile()?.apply { fileList.add(this) }
                getTRTCLogFile()?.apply { fileList.add(this) }
                // The zip is placed in the cache directory's parent and named by the current
                // millisecond; the !! throws if the cache directory has no parent.
                val zipFile = File(FileDirs.cacheDir.parent!!, "log_${System.currentTimeMillis()}" + ".zip")
                // Zipping must finish before the deletes below, because the sources are removed
                // afterwards.
                zipFile(zipFile, *(fileList.toTypedArray()))
                // This deletes the cache copies and also the request log itself, since
                // getRequestLogFile returns that file rather than a copy.
                fileList.forEach {
                    it.delete()
                }
                withContext(Dispatchers.Main) {
                    callback(zipFile.absolutePath)
                }
            }
        }
    }

    private fun requestFileName(fileName: String) {
        // The first post reports the uploaded names; the second sends the "upload_log" command
        // name to the del-command endpoint.
        Requester.post("user/log-analysis", "upload_complete").addParam("filename", fileName).start()
        Requester.post("user/del-command", "upload_complete").addParam("command", "upload_log").start()
    }

    private fun zipFile(outputFile: File, vararg srcFiles: File) {
        val zipOut = ZipOutputStream(FileOutputStream(outputFile))
        val buffer = ByteArray(8196)
        for (srcFile in srcFiles) {
            // Entries are named by file name only. A duplicate name makes putNextEntry throw a
            // ZipException.
            val zipEntry = ZipEntry(srcFile.name)
            zipOut.putNextEntry(zipEntry)

            val fis = FileInputStream(srcFile)
            // Copies up to 8196 bytes per pass until read returns -1 at end of file.
            var n = fis.read(buffer)
            while (n != -1) {
                zipOut.write(buffer, 0, n)
                n = fis.read(buffer)
            }
            zipOut.flush()

            fis.close()
        }
        zipOut.close()
    }

    // Appends the current state to the request log before it is packed
    private fun getRequestLogFile(state: NewStateUtil.State): File? {
        // apply yields the file when it exists. The non-local return makes the whole function
        // return null when it doesn't, and a null from getLogFile passes straight through.
        return HttpRequestLogHelper.getLogFile()?.apply {
            if (exists()) {
                // Append mode keeps the existing log; the blank line separates the state from it.
                FileOutputStream(this, true).apply {
                    write("\n\n${state}".toByteArray(signCharset))
                    flush()
                    close()
                }
            } else return null
        }
    }

    private fun getLogFileByPrefix(fileName: String): File? {
        val parentFile = FileDirs.cacheDir.parentFile
        val logFile = File(parentFile, fileName + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis()))+".txt")
        // The copy target has the same name inside the cache directory.
        val file = File(FileDirs.cacheDir, logFile.name)
        return logFile.takeIf {
            it.exists()
        }?.run {
            if (file.exists()) {
                // Kotlin's copyTo defaults to overwrite = false and throws if the target exists,
                // so any old copy is removed first.
                file.delete()
            }
            copyTo(file)
            // Only a copy that is actually present is returned; otherwise null.
            if (file.exists()) {
                file
            } else null
        }
    }

    fun getEaseLogFile(): File? {
        val parentFile = FileDirs.cacheDir.parentFile
        // This name is dated with Locale.CHINA rather than the default locale, and the file goes
        // through the same delete-then-copy steps.
        val easeFileName = "ease-connector-log_"+ SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis())) + ".txt"
        val easeLogFile = File(parentFile, easeFileName)
        val file = File(FileDirs.cacheDir, easeFileName)
        return easeLogFile.takeIf {
            it.exists()
        }?.run {
            if (file.exists()) {
                file.delete()
            }
            copyTo(file)
            if (file.exists()) {
                file
            } else null
        }

    }

    fun getTRTCLogFile(): File? {
        // This log uses a compact yyyyMMdd date and an ".xlog" extension, and it is read from
        // fileDir/log/liteav instead of the cache directory's parent.
        val easeFileName = "liteAV_R_"+ SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(System.currentTimeMillis())) + ".xlog"
        val root = FileDirs.fileDir
        val dir = File(root.absolutePath + File.separator + "log" + File.separator + "liteav")
        val easeLogFile = File(dir, easeFileName)
        val file = File(FileDirs.cacheDir, easeFileName)
        return easeLogFile.takeIf {
            it.exists()
        }?.run {
            if (file.exists()) {
                file.delete()
            }
            copyTo(file)
            if (file.exists()) {
                file
            } else null
        }

    }

}
