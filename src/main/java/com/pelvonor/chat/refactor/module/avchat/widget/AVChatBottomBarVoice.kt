/*
 * Builds the in-call bottom bar for a voice chat, with shop, gift, microphone, speaker and hang-up
 * controls, and shows it only while the shared call status is CHATTING. Four observers created
 * once in init mirror the manager's status, room data, microphone and speaker LiveData into this
 * view; they are registered on attach and removed on detach. Click and checked-change listeners
 * are set again on every attach, and the two checkboxes write back into the same mic and speaker
 * LiveData, so the bar and the manager share that state in both directions.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.LayoutAvchatBottomBarVoiceBinding
import com.pelvonor.chat.refactor.model.RoomDatingIn
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils

/**
 * 音频通话的底部排版栏
 */
class AVChatBottomBarVoice @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutAvchatBottomBarVoiceBinding
    private val statusObserver: Observer<AVChatManager.Status>
    private val roomDatingInObserver: Observer<RoomDatingIn>
    private val micObserve: Observer<Boolean>
    private val speakerObserve: Observer<Boolean>

    private companion object {
        @Deprecated("")
        const val GIFT_PICK_FRAGMENT_TAG = "AVChatGiftPickerDialogFragment"
    }

    /**
     * Set only by the room observer; a gift tap before the first RoomDatingIn arrives is ignored.
     */
    private lateinit var roomData: RoomDatingIn

    init {

        // attachToParent is true, so the inflated layout becomes this ConstraintLayout's child.
        binding = LayoutAvchatBottomBarVoiceBinding.inflate(LayoutInflater.from(context), this, true)

        statusObserver = Observer<AVChatManager.Status> {
            visibility = if (it == AVChatManager.Status.CHATTING) View.VISIBLE else GONE
        }

        // Keeps only the latest room snapshot; the gift tap reads its nickname and avatar.
        roomDatingInObserver = Observer<RoomDatingIn> {
            roomData = it
        }

        // Setting isChecked to the value it already holds does not call the checked-change
        // listener, so the echo from that listener back into the LiveData stops after one round.
        micObserve = Observer<Boolean> {
            binding.audioMic.isChecked = it
        }

        speakerObserve = Observer<Boolean> {
            binding.audioLoudspeaker.isChecked = it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PressEffectUtil.addPressEffect(
            binding.audioMallButton,
            binding.audioGiftLayout,
            binding.audioMic,
            binding.audioLoudspeaker,
            binding.audioHangUp
        )
        // Runs before the cast below, which reads this view's context as it stands after this
        // call; if that context is not an AppCompatActivity, none of the four observers is
        // registered.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (context as? AppCompatActivity)?.apply {
            AVChatManager.avChatStatusLiveData.observe(this, statusObserver)
            AVChatManager.roomDatingInLiveData.observe(this, roomDatingInObserver)
            AVChatManager.avChatAudioMicLiveData.observe(this, micObserve)
            AVChatManager.avChatSpeakerLiveData.observe(this, speakerObserve)
        }
        // Listeners are bound after the observers; when the activity is already started, the
        // current mic and speaker values can reach the checkboxes before their listeners exist, so
        // that first sync is not written back to the LiveData.
        initClickListener()
        initSendGiftIcon()
        // Clickable so touches on the bar's empty space are consumed here instead of reaching
        // views behind it.
        isFocusable = true
        isClickable = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PressEffectUtil.removePressEffect(
            binding.audioMallButton,
            binding.audioGiftLayout,
            binding.audioMic,
            binding.audioLoudspeaker,
            binding.audioHangUp
        )
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserver)
        AVChatManager.roomDatingInLiveData.removeObserver(roomDatingInObserver)
        AVChatManager.avChatAudioMicLiveData.removeObserver(micObserve)
        AVChatManager.avChatSpeakerLiveData.removeObserver(speakerObserve)
        // The change listeners are cleared before resetting the checkboxes, so the shared mic and
        // speaker LiveData keep their values; they are set again on the next attach.
        binding.audioMic.setOnCheckedChangeListener(null)
        binding.audioLoudspeaker.setOnCheckedChangeListener(null)
        binding.audioMic.isChecked = false
        binding.audioLoudspeaker.isChecked = false
    }

    private fun initClickListener() {
        binding.audioMallButton.onClick {
            // Passes an empty first argument and the remote uid as a string to the host bridge;
            // with no bridge listener set, the tap does nothing.
            RefactorLibrary.iBridgeListener?.showMallStoreDialog("", AVChatManager.remoteUid.toString())
        }
        binding.audioMic.setOnCheckedChangeListener { _, isChecked ->
            AVChatManager.avChatAudioMicLiveData.value = isChecked
        }
        binding.audioLoudspeaker.setOnCheckedChangeListener { _, isChecked ->
            AVChatManager.avChatSpeakerLiveData.value = isChecked
        }
        binding.audioGiftLayout.onClick {
            if (::roomData.isInitialized) {
                RefactorLibrary.iBridgeListener?.showGiftPickDialog(GIFT_PICK_FRAGMENT_TAG, AVChatManager.remoteUid.toString(), roomData.nickname, roomData.avatar)
            }
        }
        binding.audioHangUp.onClick {
            // The log is recorded before the close call, so it is kept even when no
            // AVChatNewActivity is found from the context.
            UploadActionUtils.addAction("chat:voice_chat_off#${AVChatManager.remoteUid}", "音视频-语音通话中-挂断",
                action = "click")
            (OtherUtil.findContextTargetActivity(context) as? AVChatNewActivity)?.actionCloseClick()
        }
    }

    private fun initSendGiftIcon() {
        // Runs on each attach, loading the animated gift icon into the gift image view again.
        ImageLoader.displayAnimatedWebp(context, R.drawable.gif_maker, binding.audioGiftIv)
    }
}
