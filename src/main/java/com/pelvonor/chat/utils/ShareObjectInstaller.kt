/*
 * Fetches a list of native library entries (name, server path, MD5) from an API, downloads each
 * one whose copy in the app's private "libs" directory is missing or has a different MD5, and can
 * extend the class loader's native search path to that directory. install and installFmmr follow
 * the same flow. A Volley request goes on the shared queue, and a new thread checks each entry
 * with isUpdate. It fetches with download into a cache temp file, verifies with calcFileMD5,
 * renames into libDir, and posts the result to the main thread. Each flow has its own busy flag
 * guarded by this object's monitor. addNativeLibraryPath is separate and is not called by the
 * install methods.
 */
package com.pelvonor.chat.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.MySingleton

import dalvik.system.PathClassLoader

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

import org.json.JSONObject
import com.pelvonor.chat.refactor.util.JSONUtil

/**
 * so文件安装工具类
 */

object ShareObjectInstaller {

    /**
     * Busy flag for installFmmr only, separate from isInstalling, so the filtered install and the
     * full install can run at the same time.
     */
    private var isFmmrInstalling = false

    /**
     * Busy flag for install; it is read and written only inside synchronized blocks on this
     * object, because the worker thread clears it.
     */
    private var isInstalling = false

    /**
     * Bound to the main looper, so callbacks posted from the worker thread run on the main thread,
     * like the Volley listeners.
     */
    private val mainLooperHandler = Handler(Looper.getMainLooper())

    fun install(context: Context, callback: ((success: Boolean) -> Unit)) {
        // While a run is in progress the call returns at once and this caller's callback is never
        // invoked.
        if (isInstalling())
            return

        synchronized(this@ShareObjectInstaller) {
            isInstalling = true
        }

        //获取路径
        val libDir = context.getDir("libs", Context.MODE_PRIVATE)

        // A null request body makes this a GET. Volley delivers the listener on the main thread,
        // so the file work below is moved to a new thread.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("android_components"), null,
                Response.Listener<JSONObject> { body ->
                    try {
                        // When showErrorCode returns true the body is not parsed, the flag is
                        // cleared and the callback gets false.
                        if (!MySingleton.showErrorCode(context,body)){
                        // Gson fills datas from the "android_components" array via the
                        // SerializedName annotations on ShareObjects.
                        val soObjects: ShareObjects? = JSONUtil.fromJSON(body, ShareObjects::class.java)
                        // A null result or an empty list counts as failure, not as "nothing to
                        // update".
                        if (soObjects != null && !soObjects.datas.isNullOrEmpty()) {
                            val thread = Thread(Runnable {
                                var isInstallSuccess = true
                                // Entries are handled one after another. A failed entry sets the
                                // result to false, but the loop still tries every remaining entry.
                                soObjects.datas.forEach {
                                    val soFile = File(libDir, it.name)
                                    // Entries whose installed file already has the expected MD5
                                    // are skipped, so repeat runs only fetch missing or changed
                                    // libraries.
                                    if (isUpdate(soFile, it.md5)) {
                                        //下载到临时目录
                                        val tempFile = File(context.cacheDir, "temp_${System.currentTimeMillis()}.so")
                                        // The file is fetched into the cache dir first, so libDir
                                        // only receives content that passed the MD5 check. The
                                        // timestamped name makes each entry start from a new file,
                                        // while retries inside download resume that same file.
                                        if (download(it.path, tempFile)) {
                                            // calcFileMD5 yields 32 lowercase hex digits and the
                                            // comparison is case-sensitive, so the server's
                                            // file_md5 must use the same form to match.
                                            if (it.md5 == calcFileMD5(tempFile)) {
                                                // The verified file is moved into libDir under the
                                                // entry's name, which is the name later library
                                                // loading looks for.
                                                tempFile.renameTo(soFile)
                                            } else {
                                                isInstallSuccess = false
                                            }
                                        } else {
                                            isInstallSuccess = false
                                        }
                                    }
                                }

                                // The flag is cleared before the callback is posted, so the
                                // callback itself may start a new install.
                                synchronized(this@ShareObjectInstaller) {
                                    isInstalling = false
                                }

                                // The result is true only if every entry that needed an update was
                                // downloaded and verified.
                                mainLooperHandler.post { callback(isInstallSuccess) }
                            })

                            thread.start()
                        } else {
                            synchronized(this@ShareObjectInstaller) {
                                isInstalling = false
                            }
                            // This is already the main thread, because Volley delivers responses
                            // there, so the callback is called directly.
                            callback(false)
                        }
                    } else{
                            synchronized(this@ShareObjectInstaller) {
                                isInstalling = false
                            }
                            callback(false)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                },
                Response.ErrorListener { error ->
                    error.printStackTrace()
                    synchronized(this@ShareObjectInstaller) {
                        isInstalling = false
                    }
                    // Reached after the retry policy is used up or on a network or parse error;
                    // the flag is cleared so a later call can try again.
                    callback(false)
                }
        )

        // Volley's policy here is a 5000 ms initial timeout and up to 3 retries. The multiplier of
        // 1.0 doubles the timeout each retry: 5000, 10000, 20000, then 40000 ms.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(request)
    }

    /**
     * Reading under the same monitor as the writers makes the worker thread's write visible to the
     * caller.
     */
    fun isInstalling(): Boolean {
        synchronized(this@ShareObjectInstaller) {
            return isInstalling
        }
    }

    /**
     * 根据共享数据对象下载so包
     * @param context
     */
    fun installFmmr(context: Context, callback: ((success: Boolean) -> Unit)) {
        if (isFmmrInstalling())
            return

        synchronized(this@ShareObjectInstaller) {
            isFmmrInstalling = true
        }

        val libDir = context.getDir("libs", Context.MODE_PRIVATE)

        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("android_components"), null,
                Response.Listener<JSONObject> { body ->
                    try {
                        if (!MySingleton.showErrorCode(context,body)) {
                        val soObjects: ShareObjects? = JSONUtil.fromJSON(body, ShareObjects::class.java)
                        if (soObjects != null && !soObjects.datas.isNullOrEmpty()) {
                            val thread = Thread(Runnable {
                                var isInstallSuccess = true
                                // This is the same flow as install, except that only the five
                                // names listed are installed. Any other entry is ignored and
                                // cannot make the result false.
                                soObjects.datas.forEach { it ->
                                    when (it.name) {
                                        "libffmpeg_mediametadataretriever_jni.so",
                                        "libavcodec.so",
                                        "libswscale.so",
                                        "libavformat.so",
                                        "libavutil.so" -> {
                                            val soFile = File(libDir, it.name)
                                            if (isUpdate(soFile, it.md5)) {
                                                //下载到临时目录
                                                val tempFile = File(context.cacheDir, "temp_${System.currentTimeMillis()}.so")
                                                if (download(it.path, tempFile)) {
                                                    if (it.md5 == calcFileMD5(tempFile)) {
                                                        tempFile.renameTo(soFile)
                                                    } else {
                                                        isInstallSuccess = false
                                                    }
                                                } else {
                                                    isInstallSuccess = false
                                                }
                                            }
                                        }
                                    }
                                }

                                synchronized(this@ShareObjectInstaller) {
                                    isFmmrInstalling = false
                                }

                                mainLooperHandler.post { callback(isInstallSuccess) }
                            })

                            thread.start()
                        } else {
                            synchronized(this@ShareObjectInstaller) {
                                isFmmrInstalling = false
                            }
                            callback(false)
                        }
                    } else{
                            synchronized(this@ShareObjectInstaller) {
                                isFmmrInstalling = false
                            }
                            callback(false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                },
                Response.ErrorListener { error ->
                    error.printStackTrace()
                    synchronized(this@ShareObjectInstaller) {
                        isFmmrInstalling = false
                    }
                    callback(false)
                }
        )

        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(request)
    }

    /**
     * Same visibility reasoning as isInstalling, applied to the installFmmr flag.
     */
    fun isFmmrInstalling(): Boolean {
        synchronized(this@ShareObjectInstaller) {
            return isFmmrInstalling
        }
    }

    /**
     * 检测是否需要更新so文件
     *
     * @param soFile
     * @param md5
     * @return 文件不存在或MD5不一致时返回true
     */
    private fun isUpdate(soFile: File, md5: String): Boolean {
        // A missing file always needs a download; no hashing is done for it.
        if (!soFile.exists())
            return true

        // The whole installed file is hashed on every check, so the cost grows with the library's
        // size.
        val fileMd5 = calcFileMD5(soFile)

        return (fileMd5 != md5)
    }

    /**
     * 计算文件MD5值
     *
     * @param file
     * @return 十六进制MD5字符串
     */
    private fun calcFileMD5(file: File): String {
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        // Reading in fixed 8196-byte chunks keeps memory use constant whatever the file size.
        val buffer = ByteArray(8196)

        var length: Int
        val fis = FileInputStream(file)
        while (true) {
            length = fis.read(buffer)
            if (length != -1) {
                digest.update(buffer, 0, length)
            } else {
                break
            }
        }

        fis.close()

        // Signum 1 makes BigInteger treat the digest as positive. %032x zero-pads, so a digest
        // starting with byte 0x0a still gives "0a…" and always 32 lowercase characters.
        return String.format("%032x", BigInteger(1, digest.digest()))
    }

    /**
     * 下载原生分享库到指定目录
     *
     * @param url
     * @param outputFile
     * @return 下载成功返回true
     */
    private fun download(url: String, outputFile: File): Boolean {
        if (!outputFile.exists()) {
            outputFile.delete()
        }

        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream?
        var outputStream: FileOutputStream
        var tryTimes = 0
        var isDone = false
        // tryTimes runs from 0 to 10, allowing up to 11 attempts. Each failure, whether a status
        // other than 200/206 or an exception, adds one. On the 11th failure the partial file is
        // deleted and false is returned.
        while (!isDone && tryTimes <= 10) {
            try {
                // The entry's path from the API is appended to a fixed base address.
                val urlFullPath: URL = URL("https://files.example/" + url)
                urlConnection = urlFullPath.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                // Each attempt gets its own 5-second connect and read timeouts, so a stalled
                // attempt fails and counts toward the retry limit.
                urlConnection.connectTimeout = 5 * 1000
                urlConnection.readTimeout = 5 * 1000

                // If an earlier attempt left bytes behind, only the rest is requested. For
                // example, a 40000-byte partial file sends "bytes=40000-".
                if (outputFile.exists()) {
                    urlConnection.setRequestProperty("Range", "bytes=" + outputFile.length() + "-")
                }

                val code = urlConnection.responseCode
                // 200 is a full body and 206 is the partial content answering the Range header.
                if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                    val bytes = ByteArray(8196)

                    var len: Int
                    inputStream = urlConnection.inputStream
                    // Append mode joins resumed data onto the bytes already written by earlier
                    // attempts.
                    outputStream = FileOutputStream(outputFile, true)

                    while (true) {
                        len = inputStream.read(bytes)
                        if (len != -1) {
                            outputStream.write(bytes, 0, len)
                        } else {
                            break
                        }
                    }

                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()

                    urlConnection.disconnect()

                    // Success ends the loop. The content is not checked here; callers verify it
                    // with the MD5.
                    isDone = true
                } else {
                    tryTimes++
                    if (tryTimes > 10) {
                        outputFile.delete()
                        return false
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                tryTimes++
                if (tryTimes > 10) {
                    outputFile.delete()
                    return false
                }
            }
        }

        return true
    }



    /**
     * 共享数据传输对象
     */
    data class ShareObjects(
            /**
             * 共享数据列表
             */
            @SerializedName("android_components")
            val datas: ArrayList<ShareObjects.ShareObject>
    ) {

        /**
         * 共享数据
         */
        data class ShareObject(
                /**
                 * 名称
                 */
                @SerializedName("name")
                val name: String,

                /**
                 * 保存路径
                 */
                @SerializedName("path")
                val path: String,

                /**
                 * md5值
                 */
                @SerializedName("file_md5")
                val md5: String
        ) {

        }
    }

    /**
     * Puts the app's private libs directory ahead of the class loader's native library search path
     * by reflection on BaseDexClassLoader.pathList, so downloaded libraries can be found by name.
     * Every failure is swallowed, and the app sees no error.
     */
    fun addNativeLibraryPath(context: Context) {
        try {
            val pathClassLoader = context.classLoader as PathClassLoader
            val pathLoaderClass = Class.forName("dalvik.system.BaseDexClassLoader")
            //  拿到属性值
            val getDeclaredField = pathLoaderClass.getDeclaredField("pathList")
            getDeclaredField.isAccessible = true
            //  实际类型 dalvik.system.DexPathList
            val element = getDeclaredField.get(pathClassLoader)
            val aClass = element.javaClass
            try {
                val nativeLibraryDirectories = ArrayList<File>()//so库路径列表
                nativeLibraryDirectories.add(context.getDir("libs", Context.MODE_PRIVATE))
                // The loader's system directories are added after libs, so the private copies are
                // searched first.
                val systemNativeLibraryDirectories = aClass.getDeclaredField(
                        "systemNativeLibraryDirectories")//'系统'路径
                systemNativeLibraryDirectories.isAccessible = true
                nativeLibraryDirectories.addAll(
                        systemNativeLibraryDirectories.get(element) as List<File>)
                // Above API 25 makePathElements takes one List. Earlier versions take the
                // directories, a list to collect exceptions and a ClassLoader.
                val newVersion = Build.VERSION.SDK_INT > 25
                val makeElements = if (newVersion)
                    aClass.getDeclaredMethod("makePathElements", List::class.java)
                else
                    aClass.getDeclaredMethod("makePathElements", List::class.java,
                            List::class.java, ClassLoader::class.java)
                makeElements.isAccessible = true
                //  生成新的路径元素
                val invoke = if (newVersion)
                    makeElements.invoke(pathClassLoader, nativeLibraryDirectories)
                else
                    makeElements.invoke(pathClassLoader, nativeLibraryDirectories,
                            ArrayList<Any>(), pathClassLoader)
                //  需要更新的 native 数组
                val elementHandler = invoke as Array<*>
                //  native 目录集合
                val nativeLibraryPathElements = aClass.getDeclaredField(
                        "nativeLibraryPathElements")
                nativeLibraryPathElements.isAccessible = true
                val cacheLibraryPathElements = nativeLibraryPathElements.get(element) as Array<*>
                // New elements come first, then the loader's existing ones. With 3 new and 4 old
                // the array has length 7: indices 0–2 are new and 3–6 are old.
                val newLength = elementHandler.size + cacheLibraryPathElements.size

                // The element type is taken from the first new element. The list always holds at
                // least libs, so the makePathElements result is expected to have at least one
                // element.
                val replaceArray = java.lang.reflect.Array.newInstance(elementHandler[0]!!.javaClass, newLength)//   创建新的数组
                var index = 0
                while (index < newLength) {
                    if (index < elementHandler.size)
                        java.lang.reflect.Array.set(replaceArray, index, elementHandler[index])
                    else
                        java.lang.reflect.Array.set(replaceArray, index, cacheLibraryPathElements[index - elementHandler.size])
                    index++
                }
                // Replaces the loader's field in place, so the change applies to this loader for
                // the rest of the process.
                nativeLibraryPathElements.set(element, replaceArray)
            } catch (nativeLibraryPathElements: Throwable) {
                //  失败时直接追加到 nativeLibraryDirectories
                try {
                    // The fallback appends libs at the end of nativeLibraryDirectories, so here it
                    // is searched after the existing directories. Both the array form and the list
                    // form of the field are handled.
                    val git = aClass.getDeclaredField("nativeLibraryDirectories")
                    git.isAccessible = true
                    val arr = git.get(element)
                    if (arr is Array<*>) {
                        git.set(element, arrayOf(*(arr as Array<File>), context.getDir("libs", Context.MODE_PRIVATE)))
                    } else if (arr is ArrayList<*>) {
                        val list = arr as ArrayList<File>
                        list.add(context.getDir("libs", Context.MODE_PRIVATE))
                        git.set(element, list)
                    }
                } catch (nativeLibraryPathElements: Throwable) {
                }

            }

        } catch (ignored: Throwable) {
        }

    }


}
