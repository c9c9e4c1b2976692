/*
 * Downloads files over HTTP into caller-chosen locations and shares one network transfer among all
 * callers that ask for the same URL key. Each download call registers a Task under that key in a
 * shared map, guarded by the object's lock. Only the first request for a key hands it to a
 * four-thread pool, and later requests join the set. The worker fetches into a __temp_ file under
 * the cache directory, retrying up to ten times with byte-range resumption. It reports progress to
 * every task still in the set, then copies the finished file to each task's saveFile, while cancel
 * shrinks a set until the worker stops.
 */
package com.pelvonor.chat.refactor.util

import android.os.Process
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.net.NewHttpDNS
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

object DownloadManager {
    /**
     * Last id handed out; ids start at 1 and grow by one on every download call, including calls
     * that only join an existing transfer.
     */
    private var currentMaxTaskId = 0

    private data class Task(
        val id: Int,
        val saveFile: File,
        val callback: (status: DownloadStatus, downloadedLength: Int, totalLength: Int, file: File?) -> Unit
    )

    private val downloadThreadPool = Executors.newFixedThreadPool(4)
    /**
     * Keyed by the value of OtherUtil.getFileDomainUrl for the requested URL. A key present with
     * an empty set means every task was cancelled but the worker has not yet noticed.
     */
    private val downloadTasks = HashMap<String, HashSet<Task>>()
    private val tempFileDir = File(FileDirs.cacheDir, "dm")

    enum class DownloadStatus {
        STARTED, DOWNLOADING, SUCCESS, FAILED, CANCELLED
    }

    /**
     * Runs on first use of the object and sweeps leftover temp files, and a plain file occupying
     * the directory name is removed so createDirs can make the directory later.
     */
    init {
        if (tempFileDir.exists()) {
            if (!tempFileDir.isDirectory) {
                tempFileDir.delete()
            } else {
                tempFileDir.listFiles()
                    ?.filter { it.name.startsWith("__temp_") }
                    ?.forEach { it.delete() }
            }
        }
    }

    fun download(url: String, saveDirPath: String, callback: (status: DownloadStatus, downloadedLength: Int, totalLength: Int, file: File?) -> Unit): Int {
        val saveDir = File(saveDirPath)
        return download(url, saveDir, callback)
    }

    /**
     * Returns the new task id for use with cancel, even when the call only joins a transfer
     * already under way. The save name is the URL's last path segment, so two URLs with the same
     * last segment saved to one directory target the same file.
     */
    fun download(url: String, saveDir: File, callback: (status: DownloadStatus, downloadedLength: Int, totalLength: Int, file: File?) -> Unit): Int {
        // 保存文件
        val saveFile = File(saveDir, generateFileName(url))

        // 任务id自增
        val taskId = newTaskId()
        val task = Task(taskId, saveFile, callback)
        val domainUrl = OtherUtil.getFileDomainUrl(url)

        // 添加到下载任务集合
        synchronized(this) {
            // A transfer for this URL is already queued or running. The caller gets STARTED at
            // once and joins it, and no second transfer is started.
            if (downloadTasks.containsKey(domainUrl)) {
                callback(DownloadStatus.STARTED, 0, 0, null)
                downloadTasks[domainUrl]!!.add(task)
                return taskId
            } else {
                downloadTasks[domainUrl] = HashSet()
                downloadTasks[domainUrl]!!.add(task)
            }
        }

        // The worker looks up tasks with the URL it receives here, which is also the map key.
        download(domainUrl)

        return taskId
    }

    /**
     * Removes the task from whichever set holds it but leaves the set in the map even when it
     * becomes empty. The worker treats an empty set as cancellation at its next chunk, and a
     * download call made before then joins and keeps the transfer alive; unknown ids change
     * nothing.
     */
    fun cancel(id: Int) {
        synchronized(this) {
            downloadTasks.values.forEach { task -> task.removeAll { it.id == id } }
        }
    }

    private fun download(url: String) {
        downloadThreadPool.execute {
            Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_BACKGROUND)
            Thread.currentThread().name = "VShowDownloadManager-${Thread.currentThread().id}"

            // 回调开始下载状态
            synchronized(this) {
                // Returns only if the key is gone; an empty set still proceeds and stops at its
                // first chunk. STARTED goes through AsyncTaskUtil, while the progress and result
                // callbacks below run directly on this pool thread.
                val startedTasks = downloadTasks[url] ?: return@execute
                startedTasks.forEach {
                    AsyncTaskUtil.executeMainIntensiveTask {
                        it.callback(DownloadStatus.STARTED, 0, 0, null)
                    }
                }
            }

            // 临时文件名
            val tempFile = File(tempFileDir, generateTempFileName(url))
            val downloadingFileDir = tempFile.parentFile!!
            if (!downloadingFileDir.createDirs()) {
                // 创建临时文件夹失败
                synchronized(this) {
                    downloadTasks.remove(url)?.forEach {
                        AsyncTaskUtil.executeMainIntensiveTask {
                            it.callback(DownloadStatus.FAILED, 0, 0, null)
                        }
                    }
                }
                return@execute
            }

            var copiedFile: File?

            // 初始化完成，开始下载
            var downloadedLength = 0    // 已下载大小（字节）
            var totalLength = 0         // 总大小（字节）
            var cancelled = false
            // Any exception, such as a connect or read error, moves on to the next of ten attempts
            // unless it came from cancellation, and a status other than 200 or 206 also just
            // retries.
            for (j in 0..9) {
                try {
                    // 域名转IP
                    val u: URL = if (url.startsWith("http")) {
                        URL(url)
                    } else {
                        // A value without an http prefix is treated as a path on a fixed CDN host.
                        URL("http://asset-cdn.example/$url")
                    }
                    // The host is resolved through NewHttpDNS and its first address is used; a
                    // lookup failure is caught here so the attempt still goes ahead.
                    val ip = try {
                        NewHttpDNS.lookup(u.host)[0].hostAddress
                    } catch (e: Throwable) {
                        ""
                    }
                    // The request targets the resolved address, while the Host header and the
                    // hostname verifier keep the original name, so virtual hosting and certificate
                    // checks still see the domain.
                    val conn = URL(u.toString().replace(u.host, ip)).openConnection() as HttpURLConnection

                    if (conn is HttpsURLConnection) {
                        // 以IP访问，按原域名校验证书
                        conn.setHostnameVerifier(HostnameVerifier { _, session ->
                            HttpsURLConnection.getDefaultHostnameVerifier().verify(u.host, session)
                        })
                        // If no TLS factory could be built, the connection keeps its default one.
                        if (null != sslSocketFactory) {
                            conn.setSSLSocketFactory(sslSocketFactory)
                        }
                    }

                    conn.requestMethod = "GET"
                    conn.connectTimeout = 5000
                    conn.readTimeout = 5000
                    conn.addRequestProperty("HOST", u.host)

                    var ok = false
                    // The temp file is deleted at the end of every worker run and by the startup
                    // sweep, so it exists here only when an earlier attempt in this loop wrote
                    // part of it.
                    if (tempFile.exists()) {
                        // 临时文件已存在，需要继续下载
                        downloadedLength = tempFile.length().toInt()
                        conn.setRequestProperty("Range", "bytes=" + downloadedLength + "-")
                    }
                    val code = conn.responseCode
                    // 200 carries the whole body, so the count restarts at zero and the file is
                    // overwritten; 206 carries the remainder, so the total adds bytes already
                    // held. Example: 1000 bytes on disk and a 206 with Content-Length 4000 give
                    // totalLength 5000, and a first read of 800 bytes reports 1800.
                    if (code == 200) {
                        totalLength = conn.contentLength
                        downloadedLength = 0

                        ok = true
                    } else if (code == 206) {
                        // 继续下载
                        totalLength = conn.contentLength
                        totalLength += downloadedLength

                        ok = true
                    }
                    if (!ok) {
                        continue
                    }

                    val myInStream = conn.inputStream
                    // 从头下载时覆盖临时文件，续传时追加
                    val fos = FileOutputStream(tempFile, downloadedLength > 0)
                    // Each read, up to 81960 bytes, triggers one progress round to every waiting
                    // task.
                    val buf = ByteArray(40980 * 2)  // 缓冲选大一点
                    var numRead: Int
                    while (true) {
                        // 读取数据
                        numRead = myInStream.read(buf)
                        if (numRead == -1) {
                            // 文件已下载完毕
                            break
                        }
                        fos.write(buf, 0, numRead)
                        val downloadedLengthTemp = downloadedLength + numRead

                        // 更新进度
                        synchronized(this@DownloadManager) {
                            val callbackTasks = downloadTasks[url]
                            // With no task left, the streams are closed and the exception is
                            // thrown with cancelled set, so the catch leaves the retry loop
                            // instead of retrying.
                            if (callbackTasks == null || callbackTasks.isEmpty()) {
                                // 任务被取消了
                                downloadedLength = downloadedLengthTemp
                                cancelled = true
                                fos.close()
                                myInStream.close()
                                conn.disconnect()
                                throw RuntimeException("cancel")
                            } else {
                                downloadedLength = downloadedLengthTemp
                                callbackTasks.forEach {
                                    it.callback(DownloadStatus.DOWNLOADING, downloadedLength, totalLength, null)
                                }
                            }
                        }
                    }

                    // 下载完毕
                    fos.flush()
                    fos.close()
                    myInStream.close()
                    conn.disconnect()
                    // Removing the set before copying means that any later download call for this
                    // key starts a fresh transfer. Each task gets its own copy, and a failed copy
                    // for one task leaves the others unaffected.
                    val callbackTasks = downloadTasks.remove(url)
                    callbackTasks?.forEach { callback ->
                        // 复制
                        val saveFile = callback.saveFile     // 结果文件，去掉__temp_前缀
                        if (saveFile.exists()) {
                            saveFile.delete()
                        }
                        if (!saveFile.parentFile!!.createDirs()) {
                            callback.callback(DownloadStatus.FAILED, downloadedLength, totalLength, null)
                            return@forEach
                        } else {
                            copiedFile = saveFile
                        }

                        try {
                            tempFile.copyTo(saveFile, true)

                            callback.callback(DownloadStatus.SUCCESS, downloadedLength, totalLength, copiedFile)
                        } catch (t: Throwable) {
                            callback.callback(DownloadStatus.FAILED, downloadedLength, totalLength, null)
                        }
                    }
                    // The set is already gone, so the remove after the loop finds nothing and no
                    // FAILED is sent.
                    break
                } catch (t: Throwable) {
                    if (cancelled) {
                        break
                    }
                    continue
                }
            }

            // Reached after success, cancellation or ten failed attempts. After failures the
            // waiting tasks get FAILED with the counts reached; after cancellation, CANCELLED
            // reaches only a task that joined in between.
            val status = if (cancelled) DownloadStatus.CANCELLED else DownloadStatus.FAILED
            synchronized(this) {
                downloadTasks.remove(url)?.forEach {
                    it.callback(status, downloadedLength, totalLength, null)
                }
            }

            // Deleted on every path that reaches the loop, so no later transfer resumes from this
            // file.
            tempFile.delete()
        }
    }

    private fun newTaskId(): Int {
        currentMaxTaskId += 1
        return currentMaxTaskId
    }

    private fun generateFileName(url: String): String {
        val index = url.lastIndexOf("/")
        return if (index < 0) {
            url.hashCode().toString()
        } else {
            url.substring(index + 1)
        }
    }

    /**
     * The prefix matches the startup sweep, and the hash keeps two URLs with the same last segment
     * from sharing a temp file unless their hashes collide.
     */
    private fun generateTempFileName(url: String): String {
        return "__temp_" + url.hashCode() + "_" + generateFileName(url)
    }

    /**
     * Returns true only if a directory exists afterwards. It tries mkdirs, then a shell mkdir -p
     * whose process is not awaited, then mkdirs again, then each missing ancestor from the
     * outermost down.
     */
    private fun File.createDirs(): Boolean {
        val dir = this
        if (dir.exists()) {
            if (dir.isDirectory) {
                return true
            } else {
                // 存在同名非文件夹，先删除
                dir.delete()
            }
        }

        if (!dir.mkdirs() && !dir.exists()) {
            try {
                val commandLine = "mkdir -p ${dir.absolutePath}"
                Runtime.getRuntime().exec(commandLine)
            } catch (t: Throwable) {
            }
        }

        if (!dir.mkdirs() && !dir.exists()) {
            var parentFile = dir.parentFile
            val needCreateParentChain = mutableListOf<File>()
            // Inserting at index 0 orders ancestors root first; for /x/a/b/c with only /x present,
            // the list is /x/a then /x/a/b.
            while (parentFile != null && !parentFile.exists()) {
                needCreateParentChain.add(0, parentFile)
                parentFile = parentFile.parentFile
            }
            for (parent in needCreateParentChain) {
                if (!parent.mkdirs()) {
                    parent.mkdir()
                }
            }
        }

        return dir.exists() && dir.isDirectory
    }

    /**
     * Null arguments select the platform's default key and trust managers. It is initialized after
     * the init block, but only pool tasks read it, and they start only after the object is built.
     */
    private val sslSocketFactory = try {
        SSLContext.getInstance("TLS").apply {
            init(null, null, null)
        }.socketFactory
    } catch (t: Throwable) {
        null
    }
}
