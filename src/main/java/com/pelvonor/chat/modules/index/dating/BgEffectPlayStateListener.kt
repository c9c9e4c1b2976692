/*
 * Reacts to background effect playback states for IndexMatchFragment: a failed full-resolution
 * play is retried with playBgEffect(true), and playback that starts while the fragment is not
 * resumed is suspended.
 */
package com.pelvonor.chat.modules.index.dating

import com.pelvonor.chat.refactor.widget.VideoEffectView

private class BgEffectPlayStateListener(
    private val lowResolution: Boolean,
    private val fragment: IndexMatchFragment,
) : (VideoEffectView.PlayState) -> Unit {
    override fun invoke(state: VideoEffectView.PlayState) {
        // An error during a play that already has lowResolution set gets no retry here.
        if (!lowResolution &&
            (state == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED ||
                    state == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN)
        ) {
            fragment.playBgEffect(true)
        }
        // 页面未处于 resume 状态时暂停背景特效
        if (state == VideoEffectView.PlayState.PLAYING && !fragment.resume) {
            fragment.binding.bgEffectView.suspend()
        }
    }
}
