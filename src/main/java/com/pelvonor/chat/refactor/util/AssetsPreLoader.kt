/*
 * AssetsPreLoader keeps a persisted registry of downloaded asset files, keyed by name, and keeps
 * it in step with a server config. init restores saved records from SharedPreferences and posts a
 * request; the response handler compares each configured asset with its local record and then
 * reuses the file or downloads it. The beauty asset is refreshed by a license start time instead.
 * Callers whose asset is not ready are queued per name, and each queue is drained with the asset
 * or null once that asset is settled. preferences is set only in init, so saving records needs
 * init to have run.
 */
package com.pelvonor.chat.refactor.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.uploadlog.CrashStatusLogHelper
import com.pelvonor.chat.utils.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.ZipFile
import org.json.JSONObject

object AssetsPreLoader {

    /**
     * The three fields are joined with commas in savePref and split back in loadPref, so their
     * order matters.
     */
    data class Asset(val name: String, val url: String, val localPath: String)

    /**
     * These are the only names the callback form of getAsset accepts; they are sent comma-joined
     * to the server and processed in this order when the response arrives.
     */
    internal val assets = arrayOf("again_red_20", "red_heart", "match_effect", "bottle_res_v2", "rich_in", "live_streamer","douyin_beauty")

    private lateinit var preferences: SharedPreferences
    /**
     * True from preload until its response arrives; while it is set, the plain getAsset returns
     * null so callers queue instead of reading a record that may be stale.
     */
    private var checkUpdating = false
    private var init = false
    private val assetsDir = File(FileDirs.cacheDir, "assets")
    private val loadedAssets = HashMap<String, Asset>()
    /**
     * Waiting callers per asset name; a whole set is removed when it is delivered, so each queued
     * callback is called once for that delivery.
     */
    private val callbacks = HashMap<String, HashSet<(Asset?) -> Unit>>()

    fun init(context: Context) {
        // A repeat call returns here, so only one login receiver is registered.
        if (init) return
        init = true
        preferences = context.getSharedPreferences("assets_preloader", Context.MODE_PRIVATE)
        loadPref()
        preload()
        // Each login broadcast runs the server check again.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            userLoginReceiver(),
            IntentFilter("com.pelvonor.chat.action.userLogin")
        )
    }

    private fun userLoginReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                preload()
            }
        }
    }

    fun getAsset(assetName: String): Asset? {
        if (checkUpdating) return null
        synchronized(this) {
            loadedAssets[assetName]
        }?.also {asset ->
            if (!File(asset.localPath).exists()) {
                synchronized(this) {
                    loadedAssets.remove(assetName)
                }
                savePref()
                return null
            }
            return asset
        }
        return null
    }

    /**
     * Unknown names get null at once, ready assets are returned synchronously, and others are
     * queued; a new check starts only if none is in flight, because a pending response will also
     * drain the new callback.
     */
    fun getAsset(assetName: String, callback: (Asset?) -> Unit) {
        Log.d("AAAA", "assetName: $assetName")
        if (!assets.contains(assetName)) {
            callback(null)
            return
        }
        getAsset(assetName)?.also {
            callback(loadedAssets[assetName])
            return
        }
        if (!callbacks.containsKey(assetName))
            callbacks[assetName] = HashSet()
        callbacks[assetName]!!.add(callback)
        if (!checkUpdating) preload()
    }

    //把服务器的配置文件与本地的相比较，选择是否需要下载资源
    private fun preload() {
        checkUpdating = true
        val assetList = StringBuilder()
        for (item in assets) {
            assetList.append(item)
            assetList.append(",")
        }
        // The loop leaves a trailing comma that substring removes, e.g. "a,b," becomes "a,b".
        Requester.post("system/online-resource", "preloadAssets")
            .addParam("infos", "asset")
            .addParam("asset_type", assetList.substring(0, assetList.length - 1))
            .start(preloadCallback)
    }

    //根据服务器返回的资源配置逐个检查资源
    private val preloadCallback: (Any?) -> Unit = { response ->
        checkUpdating = false
        try {
            // The response is expected to hold an "asset" object keyed by asset name; any
            // exception, such as a missing "file" key, stops the remaining names and leaves their
            // callbacks queued.
            val data = JSONObject(response.toString()).optJSONObject("asset")
            if (data != null) {
                for (item in assets) {
                    // Names missing from the config are skipped, and their queued callbacks wait
                    // for a later check.
                    val config = data.optJSONObject(item) ?: continue
                    if (item == "douyin_beauty")
                        downloadBeauty(item, config)
                    else
                        downloadByUrl(config.getString("file"), item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //美颜下载
    private fun downloadBeauty(asset: String, jsonObject: JSONObject) {
        val resourceUrl = jsonObject.getString("file")
        // Without a license object or start_time this returns without notifying the queued
        // callbacks.
        if (!jsonObject.has("license") || jsonObject["license"] !is JSONObject) return
        val licenseObject = jsonObject.getJSONObject("license")
        if (!licenseObject.has("start_time")) return
        val licenseUrl = licenseObject.getString("start_time")
        // A string that cannot be parsed throws into the catch in preloadCallback; a null result
        // counts as 0.
        val startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(licenseUrl)?.time ?: 0L
        val effectTime = PreferenceManager.getInstance().effectTime
        Log.e("zlj", "$effectTime $startTime ${effectTime < startTime} ")
        // Downloads only when the license is newer than the one applied and has already started,
        // e.g. effectTime 1000, startTime 2000 and now 3000 downloads, while now 1500 falls back
        // to the local record.
        if (effectTime < startTime && System.currentTimeMillis() >= startTime) {
            CrashStatusLogHelper.writerLog("更新美颜授权 $startTime ${System.currentTimeMillis()} ${System.currentTimeMillis() > startTime}")
            val resource = File(FileDirs.beautyPath, "resource")
            val resourceZip = File(FileDirs.beautyPath, "douyin_beauty.zip")
            // Old extracted files and the old zip are removed before the new download.
            if (resource.exists()) {
                CrashStatusLogHelper.writerLog("删除 ${resource.absoluteFile}")
                FileUtils.deleteFile(resource)
            }
            if (resourceZip.exists())
                FileUtils.deleteFile(resourceZip)
            val assetsFullUrl = Apis.getAssetsFullUrl(resourceUrl)
            val beautyPath = FileDirs.beautyPath!!
            DownloadManager.download(assetsFullUrl, beautyPath, downloadBeautyCallback(startTime, resourceUrl, asset))
        } else {
            AsyncTaskUtil.executeMainIntensiveTask(beautyFallback(asset))
        }
    }

    //美颜资源下载完成后记录授权时间并通知回调
    private fun downloadBeautyCallback(startTime: Long, resourceUrl: String, asset: String): (DownloadManager.DownloadStatus, Int, Int, File?) -> Unit =
        { status, _, _, file ->
            if (status == DownloadManager.DownloadStatus.SUCCESS) {
                var result: Asset? = null
                if (file != null && file.exists()) {
                    // effectTime advances only when a file arrived, so a failed download is
                    // retried on the next check.
                    PreferenceManager.getInstance().effectTime = startTime
                    result = Asset(asset, resourceUrl, file.absolutePath)
                    synchronized(this) {
                        loadedAssets[asset] = result
                    }
                    savePref()
                }
                // Waiters get the new asset, or null if the file was missing even though the
                // status was SUCCESS.
                AsyncTaskUtil.executeMainIntensiveTask {
                    callbacks.remove(asset)?.also {
                        for (callback in it)
                            callback(result)
                    }
                }
            } else if (status == DownloadManager.DownloadStatus.FAILED || status == DownloadManager.DownloadStatus.CANCELLED) {
                AsyncTaskUtil.executeMainIntensiveTask {
                    callbacks.remove(asset)?.also {
                        for (callback in it)
                            callback(null)
                    }
                }
            }
        }

    //授权无需更新时直接用本地记录通知回调
    private fun beautyFallback(asset: String): suspend () -> Unit = {
        val local = synchronized(this) { loadedAssets[asset] }
        callbacks.remove(asset)?.also {
            for (callback in it)
                callback(local)
        }
    }

    /**
     * If the URL is unchanged and the file still exists, the local file is reused; otherwise the
     * old record and file are discarded and the asset is fetched again. All of this runs under the
     * lock.
     */
    private fun downloadByUrl(url: String, asset: String) {
        synchronized(this) {
            if (loadedAssets.containsKey(asset)) {
                val source = loadedAssets[asset]!!
                if (source.url == url && File(source.localPath).exists()) {
                    AsyncTaskUtil.executeMainIntensiveTask(reuseAsset(asset, source))
                } else {
                    loadedAssets.remove(asset)
                    File(source.localPath).delete()
                    downloadAsset(asset, url)
                }
            } else
                downloadAsset(asset, url)
        }
    }

    //本地资源仍有效，直接通知回调
    private fun reuseAsset(asset: String, source: Asset): suspend () -> Unit = {
        callbacks.remove(asset)?.also {
            for (callback in it)
                callback(source)
        }
    }

    private fun downloadAsset(name: String, url: String) {
        // The download lands in assetsDir and is then renamed to the asset name, so each asset
        // keeps a stable path.
        DownloadManager.download(Apis.getAssetsFullUrl(url), assetsDir) { status, _, _, file ->
            if (status == DownloadManager.DownloadStatus.SUCCESS) {
                if (file != null && file.exists()) {
                    val target = File(assetsDir, name)
                    // If the rename fails, nothing is recorded and waiters receive null.
                    if (file.renameTo(target)) {
                        val asset = Asset(name, url, target.absolutePath)
                        synchronized(this) {
                            loadedAssets[name] = asset
                        }
                        savePref()
                        AsyncTaskUtil.executeMainIntensiveTask {
                            callbacks.remove(name)?.also {
                                for (callback in it)
                                    callback(asset)
                            }
                        }

                    } else {
                        AsyncTaskUtil.executeMainIntensiveTask {
                            callbacks.remove(name)?.also {
                                for (callback in it)
                                    callback(null)
                            }
                        }
                    }
                } else {
                    AsyncTaskUtil.executeMainIntensiveTask {
                        callbacks.remove(name)?.also {
                            for (callback in it)
                                callback(null)
                        }
                    }
                }

            } else if (status == DownloadManager.DownloadStatus.FAILED || status == DownloadManager.DownloadStatus.CANCELLED) {
                // Any status other than SUCCESS, FAILED or CANCELLED is ignored here, so waiters
                // stay queued until a final status arrives.
                AsyncTaskUtil.executeMainIntensiveTask {
                    callbacks.remove(name)?.also {
                        for (callback in it)
                            callback(null)
                    }
                }
            }

        }
    }

    private fun loadPref() {
        val records = HashMap<String, Asset>()
        // Each entry has the form "name,url,path"; an entry that does not split into exactly three
        // parts, such as one whose URL contains a comma, is skipped.
        val set = preferences.getStringSet("loaded_assets", HashSet<String>())!!
        for (item in set) {
            val parts = item.split(",")
            if (parts.size != 3) continue
            val target = File(parts[2])
            // Records whose file no longer exists are dropped while loading.
            if (target.exists())
                records[parts[0]] = Asset(parts[0], parts[1], parts[2])
        }
        // The map is replaced as a whole, so it never holds a mix of old and restored records.
        synchronized(this) {
            loadedAssets.clear()
            loadedAssets.putAll(records)
        }
    }

    private fun savePref() {
        val set = HashSet<String>()
        // The values are copied under the lock, and the write is committed asynchronously through
        // apply.
        synchronized(this) {
            val records = loadedAssets.values
            for (asset in records)
                set.add("${asset.name},${asset.url},${asset.localPath}")
        }
        preferences.edit().putStringSet("loaded_assets", set).apply()
    }

    /**
     * callBack receives true only after the asset is ready and fully extracted into effectDir; it
     * receives false if the asset is unavailable or extraction fails.
     */
    fun loadAssetFile(assetName: String, effectDir: File, callBack: (Boolean) -> Unit) {
        getAsset(assetName, loadAssetCallback(callBack, effectDir))
    }

    //资源就绪后解压到特效目录
    private fun loadAssetCallback(callBack: (Boolean) -> Unit, effectDir: File): (Asset?) -> Unit = { asset ->
        if (asset == null)
            callBack(false)
        else
            callBack(unzip(File(asset.localPath), effectDir))
    }

    //解压时跳过指向目标目录之外的条目
    private fun unzip(zip: File, targetDir: File): Boolean = try {
        // The trailing separator keeps a sibling such as "/fx2" from passing a "/fx" prefix check.
        val root = targetDir.canonicalPath + File.separator
        ZipFile(zip).use { zipFile ->
            for (entry in zipFile.entries()) {
                val out = File(targetDir, entry.name)
                // An entry that resolves outside the target, such as "../x", is skipped.
                if (!out.canonicalPath.startsWith(root)) continue
                if (entry.isDirectory) {
                    out.mkdirs()
                    continue
                }
                // The parent directories are created because a zip may lack entries for them.
                out.parentFile?.mkdirs()
                zipFile.getInputStream(entry).use { input ->
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
        true
    } catch (e: Exception) {
        // Any failure returns false, and files written before it stay in the target directory.
        false
    }
}
