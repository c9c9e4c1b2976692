/*
 * A ConstraintLayout overlay for the local video area of an AV chat that shows an icon and text
 * when the local camera is off or the local user is flagged (userIsPorn == "1"). While the view is
 * attached, it observes three AVChatManager LiveData streams against the hosting
 * AppCompatActivity, and it removes them on detach. The server's mask state is written into
 * localMaskViewStateShowLiveData, whose observer moves to LOCAL_OFF. Chat-in updates move to
 * LOCAL_ERROR or hide the view, and zoom changes resize the text. The shared status field decides
 * which of these may override the others.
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
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.MaskViewLayoutBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.ChatInModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.resToColor
import com.pelvonor.chat.refactor.util.resToString
import org.json.JSONObject

class LocalMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated mask layout becomes a direct child of this view.
     */
    private val binding = MaskViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * chatInObserver reads this to leave a camera-off mask alone, and the zoom observer reads it
     * to refresh the error text.
     */
    private var status: MaskStatus = MaskStatus.NORMAL


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The context is replaced before the cast below, because the observe calls need an
        // AppCompatActivity as the LifecycleOwner; if the cast fails, no observer is registered.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)

        (context as? AppCompatActivity)?.run {
            AVChatManager.chatInLiveData.observe(this, chatInObserver)
            AVChatManager.localMaskViewStateShowLiveData.observe(this, localMaskObserver)
            AVChatManager.localLayoutZoomInLiveData.observe(this, localLayoutZoomInObserver)

        }

        // Exceptions here are printed rather than thrown, so attaching the view cannot crash.
        try {
            // The view is hidden for audio-only chats or when the stored gender value is 2;
            // otherwise the server is asked for the mask state.
            if (PreferenceManager.getInstance()
                    .userGender == 2 ||!AVChatManager.isVideoChat()
            ) {
                visibility = View.GONE
            } else {
                (context as? AppCompatActivity)?.run {
                    AVChatManager.localMaskViewStateShowLiveData.observe(this, localMaskObserver)
                }
                getMaskState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observers are bound to the activity's lifecycle, so they are removed here to stop
        // updates reaching a view that was detached before the activity ended.
        AVChatManager.chatInLiveData.removeObserver(chatInObserver)
        AVChatManager.localMaskViewStateShowLiveData.removeObserver(localMaskObserver)
        AVChatManager.localLayoutZoomInLiveData.removeObserver(localLayoutZoomInObserver)
    }

    /**
     * Null data takes the else branch and hides the view.
     */
    private fun updateLocal(data: ChatInModel?) {
        if (data?.userIsPorn == "1") {
            visibility = View.VISIBLE
            // setStatus resets the background to the drawable at alpha 1, so the translucent black
            // colour must be applied after it, as it is here.
            setStatus(MaskStatus.LOCAL_ERROR)
            binding.maskViewBg.setBackgroundColor(resToColor(R.color.black90))
            binding.maskViewBg.alpha = 0.7f
        } else {
            binding.maskViewBg.alpha = 1f
            binding.maskViewBg.setBackgroundResource(R.drawable.img_sp_mrbg)
            visibility = GONE
        }
    }

    /**
     * Background and placeholder are reset first, so nothing from an earlier LOCAL_ERROR stays
     * behind; the view is not made visible here, so callers set visibility themselves, and NORMAL
     * hides it.
     */
    fun setStatus(status: MaskStatus) {
        binding.maskViewBg.alpha = 1f
        binding.maskViewBg.setBackgroundResource(R.drawable.img_sp_mrbg)
        binding.maskViewPlaceholder.visibility = View.VISIBLE
        this.status = status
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
            MaskStatus.LOCAL_ERROR -> {
                binding.maskViewPlaceholder.visibility = View.GONE
                // Only an explicit false selects illegal_small; a zoom value that was never set
                // (null) falls through to illegal_big.
                binding.maskViewText.text = if (AVChatManager.localLayoutZoomInLiveData.value == false) resToString(
                                                                        R.string.illegal_small) else resToString(R.string.illegal_big)
            }
            else -> {
                visibility = View.GONE
            }
        }
    }

    enum class MaskStatus {
        NORMAL, LOCAL_OFF, LOCAL_OFF_REMOTE, REMOTE_OFF, LOCAL_ERROR
    }

    private val chatInObserver = Observer<ChatInModel> {
        // While the camera-off mask is showing, chat-in updates are ignored so they cannot replace
        // it.
        if (status != MaskStatus.LOCAL_OFF) {
            updateLocal(it)
        }
    }

    private val localMaskObserver = Observer<Boolean> {
        if (it && AVChatManager.isVideoChat()) {
            visibility = View.VISIBLE
            setStatus(MaskStatus.LOCAL_OFF)
        } else {
            visibility = View.GONE
            // status is reset directly rather than through setStatus, which lets chat-in updates
            // take effect again without touching the mask's views.
            if (status == MaskStatus.LOCAL_OFF) status = MaskStatus.NORMAL
        }
    }

    private val localLayoutZoomInObserver = Observer<Boolean> {
        if (it) {
            // true gives 14dip text and false gives 36dip; for text, true picks illegal_big and
            // false picks illegal_small.
            binding.maskViewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F)
        } else {
            binding.maskViewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36.0F)
        }
        if (status == MaskStatus.LOCAL_ERROR) binding.maskViewText.text = if (!it) resToString(
            R.string.illegal_small) else resToString(R.string.illegal_big)
    }

    // Asks the server for the magisk state and shows the mask when it is non-zero
    private fun getMaskState() {
        Requester.post("user/info", "mask").addParam("infos", "magisk_state").start {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                val jsonObject = JSONObject(it.responseData)
                // A missing key defaults to 0, which gives false and hides the mask; any non-zero
                // value, for example 1 or 2, gives true.
                AVChatManager.localMaskViewStateShowLiveData.value = jsonObject.optInt("magisk_state", 0) != 0
            }
        }
    }
}
