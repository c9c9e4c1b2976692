/*
 * Plays short sounds through one shared SoundPool routed as voice-call audio, and looks up each
 * pool sound ID by asset name.
 */
package com.pelvonor.chat.refactor.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool

object SoundsUtil {
    private val soundPool: SoundPool = SoundPool.Builder()
        .setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_VOICE_CALL).build())
        .setMaxStreams(1)
        .build()
    private val loadedSounds: HashMap<String, Int> = HashMap()

    fun init(context: Context) {
    }

    fun playSound(assetName: String, volume: Float = 1f, loop: Int = 0) {
        // Names with no stored ID are ignored silently.
        loadedSounds[assetName]?.let {
            // Both channels get the same volume, at normal rate; loop 0 plays once.
            soundPool.play(it, volume, volume, 1, loop, 1.0f)
        }
    }
}
