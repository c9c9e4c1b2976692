/*
 * Plays a splash video at full screen width, then continues app startup through initContinue
 * exactly once. showHandler inflates the layout, sizes the video view, and plays a copy of the
 * bundled splash.mp4 kept under FileDirs.fileDir. The notInit flag is shared between the playback
 * callback and onResume. Whichever trigger comes first clears the flag and calls initContinue: a
 * finished, failed or stopped video, or a resume after a pause. Later triggers then do nothing.
 * The video view is released in onStop and stopped when the jump callback runs.
 */
package com.pelvonor.chat.modules

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.databinding.SplashActivityBinding
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.widget.VideoEffectView
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

open class SplashActivity : BaseSplashActivity() {

    private var isPause = false
    var notInit = true
    private lateinit var binding: SplashActivityBinding

    override fun showHandler() {
        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        waitShowHandlerEnd = true

        // 调整配置的视频尺寸和期望的尺寸一致
        val layoutParams = binding.videoEffectView.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        // Keeps a 360:500 width-to-height ratio, and the added 0.5 rounds to the nearest pixel.
        // For example, a width of 1080 gives 1080/360*500 = 1500.
        layoutParams.height = (layoutParams.width / 360f * 500f + 0.5f).toInt()
        binding.videoEffectView.layoutParams = layoutParams

        playSplash(binding.videoEffectView)
    }

    override fun onStop() {
        // binding is only assigned in showHandler, so onStop can run before it exists.
        if (::binding.isInitialized) binding.videoEffectView.release()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        // If the user leaves during the splash and comes back, startup continues without waiting
        // for the video to end.
        if (notInit && isPause) {
            notInit = false
            initContinue()
        }
    }

    override fun jumpCallBack() {
        super.jumpCallBack()
        binding.videoEffectView.stop()
    }

    private fun playSplash(playView: VideoEffectView) {
        val videoFileName = "splash.mp4"
        val videoFile = File(FileDirs.fileDir, videoFileName)
        // The asset is copied only once; later launches play the existing file.
        if (!videoFile.exists()) {
            val open: InputStream = this.assets.open(videoFileName)
            val out = FileOutputStream(videoFile)
            val buffer = ByteArray(40 * 2049)
            var read = 0
            while (open.read(buffer).also { read = it } != -1) {
                out.write(buffer, 0, read)
            }
            out.flush()
            out.close()
            open.close()
        }

        val filePath = videoFile.absolutePath
        playView.playVideoEffect(filePath, true) {
            // An over-sized error stops playback first, then counts as an end state below.
            if (it === VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED) playView.stop()
            // 只要准备初始化 初始化未完成之前结束播放 以及 初始化完成之后 结束播放 都进行页面跳转
            if (it === VideoEffectView.PlayState.PLAY_COMPLETION_ONCE
                || it === VideoEffectView.PlayState.PLAY_COMPLETION
                || it === VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN
                || it === VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED
                || it === VideoEffectView.PlayState.STOP_PLAY
            ) {
                MyApplication.getInstance().timeConsuming("playSplash $notInit")
                // Guards against a second initContinue when onResume already continued startup.
                if (notInit) {
                    notInit = false
                    initContinue()
                }
            }
        }
    }
}
