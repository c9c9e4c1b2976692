/*
 * Drives the match intro once the match video effect starts playing: it animates the match ball in
 * and the tag cloud out, schedules the GONECLOUDVIEW and STARTDATING handler messages, and plays
 * the audio file through the fragment's MediaPlayer. Shared Ref holders let the caller see whether
 * the intro already ran and supply the audio path, which is read at play time. Playback errors
 * fall back to playMatchVideoEffect(true), or to playMatchLocalEffect when already at low
 * resolution.
 */
package com.pelvonor.chat.modules.index.dating

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.pelvonor.chat.refactor.widget.VideoEffectView
import kotlin.jvm.internal.Ref

private class PlayMatchVideoEffectListener(
    private val loop: Ref.BooleanRef,
    private val fragment: IndexMatchFragment,
    private val audio: Ref.ObjectRef<String>,
    private val lowResolution: Boolean,
) : (VideoEffectView.PlayState) -> Unit {
    override fun invoke(state: VideoEffectView.PlayState) {
        if (state == VideoEffectView.PlayState.PLAYING) {
            // The loop flag makes later PLAYING callbacks skip the intro.
            if (!loop.element) {
                loop.element = true
                // 播放匹配 logo 动画
                fragment.binding.apply {
                    matchBallView.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(800)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                    // Starting at 200 ms and lasting 400 ms, the cloud finishes fading at 600 ms,
                    // before GONECLOUDVIEW fires at 800 ms.
                    tagCloudView.animate()
                        .alpha(0f)
                        .setStartDelay(200)
                        .scaleX(2.4f)
                        .scaleY(2.4f)
                        .setDuration(400)
                        .setInterpolator(AccelerateInterpolator())
                        .start()
                }
                // Removing before sending keeps a single pending STARTDATING and GONECLOUDVIEW
                // message, even if this listener is triggered again.
                fragment.handle.removeMessages(IndexMatchFragment.STARTDATING)
                fragment.handle.sendEmptyMessageDelayed(IndexMatchFragment.STARTDATING, 1500)
                fragment.handle.removeMessages(IndexMatchFragment.GONECLOUDVIEW)
                fragment.handle.sendEmptyMessageDelayed(IndexMatchFragment.GONECLOUDVIEW, 800)
                // reset returns the player to idle so setDataSource is allowed even after a
                // previous track.
                fragment.mediaPlayer.reset()
                fragment.mediaPlayer.setDataSource(audio.element)
                fragment.mediaPlayer.setOnPreparedListener {
                    fragment.mediaPlayer.start()
                }
                fragment.mediaPlayer.prepareAsync()
            }
        } else if (state == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED ||
            state == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN
        ) {
            if (!lowResolution) {
                fragment.playMatchVideoEffect(true)
            } else {
                fragment.playMatchLocalEffect()
            }
        }
    }

}
