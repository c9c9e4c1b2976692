/*
 * Gathers the HTTP request log and the current day's MQTT log into one zip in the cache directory,
 * uploads it, and then reports the uploaded names to a log-analysis endpoint. uploadLogFiles
 * drives the chain. State is read in the task started by AsyncTaskUtil, file work runs on the IO
 * dispatcher, and the upload starts on the main dispatcher. The upload result then feeds
 * requestFileName. The source log files are deleted once their contents are in the zip.
 */
package com.pelvonor.chat.http.uploadlog

import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.NewStateUtil
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.refactor.base.withIODispatcher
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
import kotlin.io.copyTo

object UploadLogFileHelper {
    /**
     * Encoding for the state text appended to the request log.
     */
    private val signCharset = Charset.forName("UTF-8")

    /**
     * 上传对数据日志到服务器
     */
    fun uploadLogFiles() {
        AsyncTaskUtil.executeMainIntensiveTask {
            // State is captured before switching to IO, then appended to the request log so that
            // it travels inside the zip.
            val state = NewStateUtil.getState()
            withIODispatcher {
                // 请求信息
                val requestLogFile: File? = getRequestLogFile(state)
                // Without a request log, nothing is zipped or uploaded, even when an MQTT log
                // exists.
                if (requestLogFile == null) return@withIODispatcher

                val mqttLogFile = getMqttLogFile()
                // The millisecond timestamp in the name keeps successive zips from overwriting
                // each other.
                val zipFile = File(
                    MyApplication.getInstance().cacheDir,
                    "log_" + System.currentTimeMillis() + ".zip"
                )

                // 生成zip压缩包- 将日志和mqtt日志合并在一起
                if (mqttLogFile != null) {
                    zipFile(zipFile, requestLogFile, mqttLogFile)
                    // Only the copy made by getMqttLogFile is deleted; the day's original in the
                    // data directory stays and keeps receiving writes.
                    mqttLogFile.delete()
                } else {
                    zipFile(zipFile, requestLogFile)
                }
                requestLogFile.delete()

                // The upload starts from the main dispatcher. Its callback gets either null, which
                // is ignored, or a result whose data entries are joined into a comma-separated
                // list.
                withContext(Dispatchers.Main) {
                    UploadFileUtil.newUploadTask()
                        .addFile(zipFile.absolutePath)
                        .start { result: UploadFileUtil.UploadTaskResult? ->
                            if (result != null) {
                                val fileName = StringBuilder()
                                result.data.forEach {
                                    fileName.append(it).append(",")
                                }
                                // Drops the trailing comma, e.g. "a,b," becomes "a,b". An empty
                                // result.data gives an empty name.
                                val name = fileName.removeSuffix(",").toString()
                                requestFileName(name)
                            }
                        }
                }
            }
        }
    }

    private fun requestFileName(fileName: String) {
        // The joined name list is appended as the filename query parameter of the analysis URL.
        val url = ApiUtils.getApiLogAnalysis() + "&filename=" + fileName
        // The success response is ignored; only errors are shown, on the top activity.
        val request = JsonObjectRequest(url, null,
            { },
            { error: VolleyError ->
                MySingleton.showVolleyError(
                    MyApplication.getInstance().getTopActivityStance(),
                    error
                )
            }
        )
        // 设置请求超时时间
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        // With the policy set above (5000 ms timeout, up to 3 retries, multiplier 1.0 so every
        // attempt keeps the 5000 ms timeout), the request goes onto the shared Volley queue.
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /** 压缩文件 */
    private fun zipFile(outputFile: File, vararg srcFiles: File) {
        // FileOutputStream truncates any existing file at outputFile.
        val zipOutputStream = ZipOutputStream(FileOutputStream(outputFile))
        val buffer = ByteArray(8196)
        for (file in srcFiles) {
            // Entries are named by the file name alone, with no directory path.
            val zipEntry = ZipEntry(file.name)
            zipOutputStream.putNextEntry(zipEntry)

            val input: FileInputStream = FileInputStream(file)
            var len: Int
            // Copies in chunks of up to the 8196-byte buffer until read returns -1 at end of file.
            while (input.read(buffer).also { len = it } != -1) {
                zipOutputStream.write(buffer, 0, len)
            }
            zipOutputStream.flush()
            input.close()
        }
        zipOutputStream.close()
    }

    /**
     * 获取 Http 请求日志文件
     */
    private fun getRequestLogFile(state: NewStateUtil.State?): File? {
        // Returns null when the helper gives no file or the file no longer exists, which makes
        // uploadLogFiles stop.
        val requestLogFile = HttpRequestLogHelper.getLogFile()
        if (requestLogFile == null || !requestLogFile.exists()) return null

        val fileOutputStream = FileOutputStream(requestLogFile, true)
        // Appends a blank line and the state's string form in UTF-8; a null state is written as
        // the text null.
        fileOutputStream.write(("\n\n$state").toByteArray(signCharset))
        fileOutputStream.flush()
        fileOutputStream.close()
        return requestLogFile
    }

    /**
     * 获取mqtt日志文件
     */
    private fun getMqttLogFile(): File? {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val fileName = "mqtt-connector-log_" + dateFormat.format(Date(System.currentTimeMillis())) + ".txt"
        // The temp file is the one MqttLogWriter writes, in the parent of the cache directory; it
        // is copied into the cache directory for zipping.
        val mqttLogFileTemp = File(MyApplication.getInstance().getCacheDir().parentFile, fileName)
        val mqttLogFile = File(MyApplication.getInstance().getCacheDir(), fileName)
        if (mqttLogFileTemp.exists()) {
            // Kotlin's copyTo throws if the target exists and overwrite is not set, so a leftover
            // copy is removed first.
            if (mqttLogFile.exists()) mqttLogFile.delete()
            mqttLogFileTemp.copyTo(mqttLogFile)
            if (mqttLogFile.exists()) {
                return mqttLogFile
            }
        }
        // Only today's file is looked for, so MQTT logs from earlier days are never included.
        return null
    }
}
