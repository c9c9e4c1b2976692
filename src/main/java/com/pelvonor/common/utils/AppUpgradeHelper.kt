/*
 * Downloads an APK over HTTP with OkHttp into a given file, then installs it through a view
 * intent. downloadApk enqueues the single call built from url, swapping in a clone when that call
 * has already run. It streams the body to disk while posting progress to LiveData. cancelDownload
 * cancels that same call, and installApk expects the file that downloadApk wrote, choosing a
 * FileProvider or file Uri by API level.
 */
package com.pelvonor.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AppUpgradeHelper(val context: Context, val url: String) {

    private val request = Request.Builder()
        .url(url)
        .build()

    /**
     * This is a var because an OkHttp call can run only once; downloadApk replaces it with a clone
     * for repeat downloads.
     */
    private var call: Call = OkHttpClient().newCall(request)

    fun downloadApk(file: File): LiveData<Pair<Int, String>> {
        val liveData = MutableLiveData<Pair<Int, String>>()

        if (file.exists()) {
            file.delete()
        }
        if (call.isExecuted) {
            call = call.clone()
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            // This runs on OkHttp's worker thread, which is why progress goes through postValue
            // rather than setValue.
            override fun onResponse(call: Call, response: Response) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val totalBytes = body.contentLength()
                    var downloadedBytes = 0L
                    val totalSizeText = formatSize(totalBytes.toDouble(), 2)
                    body.byteStream().buffered(8 * 1024).use { inStream ->
                        FileOutputStream(file).buffered(8 * 1024).use { outStream ->
                            val buffer = ByteArray(8 * 1024)
                            var bytesRead: Int
                            while (inStream.read(buffer).also { bytesRead = it } != -1) {
                                outStream.write(buffer, 0, bytesRead)
                                downloadedBytes += bytesRead
                                // Multiplying before dividing keeps integer precision: 512 of 2048
                                // bytes gives 512*100/2048 = 25.
                                val progress = (downloadedBytes * 100 / totalBytes).toInt()
                                liveData.postValue(
                                    Pair(
                                        progress,
                                        "${formatSize(downloadedBytes.toDouble(), 2)}/$totalSizeText"
                                    )
                                )
                            }
                        }
                    }
                    // A final 100 is posted once the stream ends, with the total size shown on
                    // both sides.
                    liveData.postValue(Pair(100, "$totalSizeText/$totalSizeText"))
                }
            }
        })

        return liveData
    }

    fun cancelDownload() {
        if (!call.isCanceled) {
            call.cancel()
        }
    }

    fun installApk(context: Context, file: File) {
        if (!file.exists()) {
            return
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(
                getUriForFile(context, file),
                "application/vnd.android.package-archive"
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // From Android N the installer that receives the intent needs read permission on the
            // content Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        context.startActivity(intent)
    }

    private fun getUriForFile(context: Context, file: File): Uri {
        // Uses the packageName.fileprovider authority on API 24 to 28 and a plain file Uri on
        // other levels.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FileProvider.getUriForFile(
                context.applicationContext,
                "${context.packageName}.fileprovider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Divides by 1024 while the value is at least 1024, moving up one unit each time, then formats
     * with the given decimals in the default locale; for example, 1536.0 with 2 digits becomes
     * 1.50 KB.
     */
    fun formatSize(size: Double, digits: Int): String {
        val units = arrayOf("bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB")
        var tempSize = size
        var unitIndex = 0

        while (unitIndex < units.size && tempSize >= 1024) {
            tempSize /= 1024.0
            unitIndex++
        }
        val formattedSize = String.format("%.${digits}f", tempSize)
        return "$formattedSize ${units[unitIndex]}"
    }
}
