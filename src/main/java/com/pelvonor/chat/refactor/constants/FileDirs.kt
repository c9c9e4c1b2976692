/*
 * Resolves the app's cache and file folders once, on first use of the object, and builds each
 * resource folder from them. The cache folder prefers external cache, and the files folder sits
 * beside it under the same parent. The init block creates only cache, files and chat; the other
 * folders are not created here.
 */
package com.pelvonor.chat.refactor.constants

import android.os.Environment
import com.pelvonor.chat.refactor.RefactorLibrary
import java.io.File

object FileDirs {

    /**
     * 缓存目录
     */
    val safeCacheDir = RefactorLibrary.application.cacheDir!!
    /**
     * externalCacheDir is null when shared storage is unavailable, so the internal cache is used
     * instead.
     */
    val cacheDir = RefactorLibrary.application.externalCacheDir ?: safeCacheDir
    /**
     * For example, a cache path ending in /cache gives a sibling folder ending in /files.
     */
    val fileDir = File(cacheDir.parentFile, "files")
    val chatPath = File(cacheDir, "chat")
    /**
     * 礼物效果文件
     */
    val giftEffectsDir = File(fileDir, "gift_effects")

    /**
     * 美颜额外模型文件
     */
    val beautyExtraModulePath = File(fileDir, "beauty_extra_module")

    /**
     * 腾讯美颜额外模型文件
     */
    @get:JvmName("getTXBeautyExtraModulePath")
    val txBeautyExtraModulePath = File(fileDir, "tx_beauty_extra_module")

    /**
     * 语言检测模型文件
     */
    val languageDetectorModulePath = File(fileDir, "lang_check_profiles")

    val matchEffectPath = File(fileDir, "match_effect")


    val withdrawPrizePath = File(fileDir, "withdraw_prize")

    val bottleResPath = File(fileDir, "bottle_res")

    val redHeartPath = File(fileDir, "red_heart")

    val againRed20Path = File(fileDir, "again_red_20")


    val richInPath = File(fileDir, "rich_in")

    /*
    * 视频文件
    * **/
    val videoEffectPath = File(fileDir, "video_effect")

    val liveStreamerPath = File(fileDir, "live_streamer")

    /**
     * 保存图片 vshow
     */
    val savePicDir = File(Environment.getExternalStorageDirectory(), "vshow")


    /**
     * 美颜资源文件
     */
    val beautyPath = RefactorLibrary.application.getExternalFilesDir("assets")

    init {
        cacheDir.mkdirs()
        fileDir.mkdirs()
        // A single mkdir is enough here, because property initializers and the cacheDir.mkdirs
        // call above run first, so the parent folder already exists.
        chatPath.mkdir()
    }

}
