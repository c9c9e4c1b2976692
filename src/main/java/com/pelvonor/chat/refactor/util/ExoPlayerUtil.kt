/*
 * Builds ExoPlayer instances with a very short buffer, and turns a local path or a remote URL into
 * a progressive media source. The two methods share no state, and a source from getMediaItem is
 * not tied to any player. A null source means no URI could be resolved.
 */
package com.pelvonor.chat.refactor.util

import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.net.DefaultHttpDataSourceWithHeadersFactory
import java.io.File

object ExoPlayerUtil {

    /** 获取播放器   */
    fun getExoPlayer(): SimpleExoPlayer {
        val renderersFactory = DefaultRenderersFactory(RefactorLibrary.application)

        val trackSelector = DefaultTrackSelector(RefactorLibrary.application)

        // Buffers at most one second ahead, since min and max are both 1000 ms. Playback starts or
        // resumes once 10 ms is buffered. Because time is not prioritised over size, the byte
        // target can stop loading before the time target is reached.
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(
            1000,
            1000,
            10,
            10
        ).setPrioritizeTimeOverSizeThresholds(false).build()

        // Each call builds a new player, and the caller is responsible for releasing it.
        val exoPlayer = SimpleExoPlayer.Builder(RefactorLibrary.application, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()

        return exoPlayer
    }

    /** 获取视频项目资源文件  */
    @JvmOverloads
    fun getMediaItem(url: String, isLiveStream: Boolean = false): ProgressiveMediaSource? {
        val path = File(url)
        // A url that names an existing local file, such as /sdcard/a.mp4, is read with the default
        // data source. Anything else, such as an https address, goes to the header-aware branch.
        if (path.exists()) {
            val dataSourceFactory = DefaultDataSourceFactory(
                RefactorLibrary.application
            )
            return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(Uri.parse(url))
            )
        } else {
            // This one map instance reaches both setDataSource and the header factory, so any
            // entries setDataSource adds are the headers the factory is built with. For live
            // streams the map stays empty.
            val headers = HashMap<String, String>()
            // 设置header到源工厂
            val dataSourceFactory = if (isLiveStream) {
                Uri.parse(url)
            } else {
                OtherUtil.setDataSource(OtherUtil.getFileDomainUrl(url), headers)
            }
            val headerDataSourceFactory =
                DefaultHttpDataSourceWithHeadersFactory(headers)
            val uri = dataSourceFactory
            // If no URI is resolved, the method returns null instead of a source.
            return uri?.let {
                ProgressiveMediaSource.Factory(
                    headerDataSourceFactory
                ).createMediaSource(
                    MediaItem.fromUri(it)
                )

            }
        }
    }
}
