/*
 * Displays a voice signature and plays it through a checkable toggle. setVoiceData stores the
 * record and picks the look by status: -1 or 0 shows a prompt, and 1 or 2 shows the length. A
 * click on the whole view either opens VoiceSignActivity for a result or flips the toggle. The
 * toggle's checked listener does the actual start and stop through MusicManager, keyed by the
 * asset host plus the record path. Until setVoiceData runs, mVoiceData is null, so clicks and
 * toggle() do nothing.
 */
package com.pelvonor.chat.modules.homepage.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.TimeUtil
import com.pelvonor.chat.databinding.LayoutHomepageAudioPlayBinding
import com.pelvonor.chat.model.VoiceSign
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.homepage.VoiceSignActivity
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils

class VoiceSignView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutHomepageAudioPlayBinding = LayoutHomepageAudioPlayBinding.inflate(LayoutInflater.from(context), this, true)
    private var mVoiceData: VoiceSign? = null
    /**
     * The handler runs on the main looper, so the delayed auto-uncheck changes the toggle on the
     * UI thread.
     */
    private val playHandler = Handler(Looper.getMainLooper())

    init {
        binding.playToggleButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // In the checked state the animated wave is swapped in first; with no record set,
                // only the animation changes and nothing plays.
                ImageLoader.displayAnimatedWebp(context, R.drawable.audio_animated, binding.ivWaveView)
                mVoiceData?.let {
                    // Duration is treated as milliseconds here: a value of 15000 unchecks the
                    // toggle 15000 ms later, which re-enters this listener's unchecked branch.
                    MusicManager.getInstance().StartMusic(ApiUtils.getAssetHost() + it.path, 0)
                    // uncheck once the recording has played through
                    playHandler.postDelayed({
                        binding.playToggleButton.isChecked = false
                    }, it.duration.toLong())
                }
            } else {
                ImageLoader.displayImage(context, R.drawable.audio_animated_frame, binding.ivWaveView)

                // Posted runnables carry what 0, so this also drops a pending auto-uncheck;
                // otherwise an old timer could uncheck a later playback early.
                playHandler.removeMessages(0)
                mVoiceData?.let {
                    // Stop uses the same host-plus-path string as the start call.
                    MusicManager.getInstance().StopMusic(ApiUtils.getAssetHost() + it.path)
                }
            }

        }


        onClick(this) {
            // A null mVoiceData matches no branch, so clicks before setVoiceData are ignored.
            when(mVoiceData?.status) {
                0, -1 -> {
                    if (context is Activity) {
                        // Only an Activity context can start for a result; the request code
                        // depends on whether the host is HomepageActivity.
                        context.startActivityForResult(Intent(context, VoiceSignActivity::class.java), if (context is HomepageActivity) 0x14 else 0x74)
                    }
                }
                1, 2 -> {
                    toggle()
                }
            }
        }
    }


    /**
     * Flips the toggle instead of calling MusicManager, so all playback goes through the checked
     * listener; does nothing without a record.
     */
    fun toggle() {
        mVoiceData?.let {
            binding.playToggleButton.isChecked = !binding.playToggleButton.isChecked
        }
    }

    fun setHintText(text: String) {
        binding.ivWaveView.visibility = GONE
        binding.audioTime.text = text
    }


    fun setVoiceData(voiceData: VoiceSign) {
        this.mVoiceData = voiceData

        when (voiceData.status) {
            -1, 0 -> {
                // For -1 and 0, the INVISIBLE set here is replaced by GONE inside setHintText; the
                // prompt depends on whether the host is EditProfileActivity.
                binding.ivWaveView.visibility = View.INVISIBLE
                if (context is EditProfileActivity) {
                    setHintText(context.getString(R.string.record_audio_intro))
                } else {
                    setHintText(context.getString(R.string.go_to_voice_record))
                }
            }

            1, 2 -> {
                binding.ivWaveView.visibility = View.VISIBLE
                // Integer division drops the remainder, e.g. 15800 ms is formatted as 15 seconds.
                binding.audioTime.text = TimeUtil.secToTime(voiceData.duration / 1000)
            }
        }
    }

    fun stopPlay() {
        // Setting false on an already unchecked toggle fires no listener, so this has no effect
        // when nothing plays.
        binding.playToggleButton.isChecked = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unchecking here stops the audio and clears the delayed callback when the view leaves the
        // window.
        stopPlay()
    }
}
