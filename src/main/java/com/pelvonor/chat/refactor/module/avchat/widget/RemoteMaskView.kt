/*
 * A ConstraintLayout overlay for the remote video area that shows a placeholder image and text
 * whenever the remote picture should be hidden. On attach it points its context at AVChatManager's
 * current activity, then observes three AVChatManager LiveData streams with that activity as
 * lifecycle owner; detach removes the same three observers. The kan-ta and chat-in observers both
 * feed updateRemote, which picks a MaskStatus, and setStatus writes the text and image for it. The
 * zoom observer resizes the text and swaps the short and long strings only while the stored status
 * is REMOTE_ERROR.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.MaskViewLayoutBinding
import com.pelvonor.chat.refactor.model.ChatInModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.resToString

class RemoteMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MaskViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Last status passed to setStatus, read by the zoom observer; it starts as NORMAL, so zoom
     * changes alter only the text size until setStatus runs.
     */
    private var status = MaskStatus.NORMAL

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The context must be swapped before the cast below, because the cast decides whether any
        // observer gets registered.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        // Without an AppCompatActivity nothing is observed; the removeObserver calls on detach
        // then have nothing to remove.
        val activity = context as? AppCompatActivity ?: return
        AVChatManager.avChatKanTaLiveData.observe(activity, kanTaObserver)
        AVChatManager.chatInLiveData.observe(activity, chatInObserver)
        AVChatManager.remoteLayoutZoomInLiveData.observe(activity,remoteLayoutZoomInObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.avChatKanTaLiveData.removeObserver(kanTaObserver)
        AVChatManager.chatInLiveData.removeObserver(chatInObserver)
        AVChatManager.remoteLayoutZoomInLiveData.removeObserver(remoteLayoutZoomInObserver)
    }

    private val kanTaObserver = Observer<Boolean> {
        // When kan-ta is false this passes null, but updateRemote reads the flag again and shows
        // LOCAL_OFF_REMOTE regardless of chat-in data.
        val chatIn = if (it) AVChatManager.chatInLiveData.value else null
        updateRemote(chatIn)
    }

    private val chatInObserver = Observer<ChatInModel> {
        // A chat-in update only counts while kan-ta is not false; otherwise it is treated as absent.
        val data = if (AVChatManager.avChatKanTaLiveData.value != false) it else null
        updateRemote(data)
    }

    private val remoteLayoutZoomInObserver = Observer<Boolean>{ isZoomIn ->
        if (isZoomIn) {
            // Zoomed in uses 14dp text and zoomed out uses 36dp.
            binding.maskViewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14F)
        } else {
            binding.maskViewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,36F)
        }
        // Only the REMOTE_ERROR text depends on zoom, so other statuses keep their strings.
        if(status == MaskStatus.REMOTE_ERROR) {
            binding.maskViewText.text = if (!isZoomIn) {
                 resToString(R.string.illegal_small)
            }else{
                 resToString(R.string.illegal_big)

            }
        }
    }


    private fun updateRemote(chatIn: ChatInModel?) {

        // A null kan-ta value counts as true, so before any value is posted the chat-in fields
        // decide, e.g. magiskOpen 1 gives REMOTE_OFF.
        if (AVChatManager.avChatKanTaLiveData.value != false) {
            // The magiskOpen check comes first, so when both fields are 1 the result is
            // REMOTE_OFF; a null chatIn reads both as 0 and hides the view.
            when {
                (chatIn?.magiskOpen ?: 0) == 1 -> {
                    visibility = View.VISIBLE
                    setStatus(MaskStatus.REMOTE_OFF)
                }

                (chatIn?.toUserIsPorn ?: 0) == 1 -> {
                    visibility = View.VISIBLE
                    setStatus(MaskStatus.REMOTE_ERROR)
                }

                else -> {
                    visibility = View.GONE
                }

            }
        } else {
            visibility = View.VISIBLE
            setStatus(MaskStatus.LOCAL_OFF_REMOTE)
        }

    }

    private fun setStatus(status: MaskStatus) {
        this.status = status
        // The placeholder is made visible for every status here, and only the REMOTE_ERROR branch
        // hides it again.
        binding.maskViewPlaceholder.visibility = View.VISIBLE
        when (status) {
            MaskStatus.LOCAL_OFF -> {
                binding.maskViewText.text = context.getString(R.string.has_close_camera)
                binding.maskViewPlaceholder.setImageResource(R.drawable.room_camera_l)
            }

            MaskStatus.LOCAL_OFF_REMOTE -> {
                binding.maskViewText.text = context.getString(R.string.not_see_him)
                binding.maskViewPlaceholder.setImageResource(R.drawable.ic_sp_gbdf_off_l)
            }

            MaskStatus.REMOTE_OFF -> {

                binding.maskViewText.text = context.getString(R.string.he_is_close_camera_big)
                binding.maskViewPlaceholder.setImageResource(R.drawable.room_camera_l)
            }

            MaskStatus.REMOTE_ERROR -> {
                binding.maskViewPlaceholder.visibility = View.GONE
                binding.maskViewText.text =
                      if(AVChatManager.remoteLayoutZoomInLiveData.value == false){
                          resToString(R.string.illegal_small)
                      }else{
                          resToString(R.string.illegal_big)
                      }
            }

            else -> {
                // This branch handles NORMAL by hiding the whole overlay.
                visibility = View.GONE
            }
        }

    }

    enum class MaskStatus {
        NORMAL,
        LOCAL_OFF,
        LOCAL_OFF_REMOTE,
        REMOTE_OFF,
        REMOTE_ERROR
    }


}
