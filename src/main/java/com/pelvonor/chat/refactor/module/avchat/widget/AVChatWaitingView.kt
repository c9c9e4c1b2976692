/*
 * Waiting overlay that is visible only while the call status is SPEED_DATING. On attach it swaps
 * its context for the call activity and registers LiveData observers bound to that activity. It
 * also adds press effects, wires the beauty and float-window buttons, and fetches
 * dating/start-info to show an optional price label. Detach removes the observers and press
 * effects and clears the private letter fragment shared through AVChatManager. clickPrivateLetter
 * toggles that shared fragment in the activity's fragment container and creates it through the
 * bridge listener when none is held.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.LayoutAvchatWaitingBinding
import com.pelvonor.chat.refactor.model.TRTCSDKConfig
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil

class AVChatWaitingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {
    private val binding = LayoutAvchatWaitingBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The context is replaced before the activity lookup, so the observers follow the call
        // activity's lifecycle.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)?.apply {
            AVChatManager.avChatStatusLiveData.observe(this, observer)
            AVChatManager.unreadDotLiveData.observe(this, unreadNumberObserve)
        }
        // Press effects are added on every attach and removed in onDetachedFromWindow, so the two
        // calls stay paired.
        PressEffectUtil.addPressEffect(
            binding.actionSpeedBeauty,
            binding.tvFloatWindow
        )
        // Both run on every attach, so re-attaching rewires the listeners and requests the price
        // info again.
        initClick()
        initData()
    }

    private fun initClick() {
        if (RefactorLibrary.bytedEffectEnabled) {
            binding.beforeSpeedBeautyText.text = context.getString(R.string.text_beauty)
        } else {
            binding.beforeSpeedBeautyText.text =
                context.getString(R.string.beauty_not_active)
        }
        onClick(binding.actionSpeedBeauty) {
            // While magiskStateIsOpen is true, the tap is ignored.
            if (AVChatManager.magiskStateIsOpen) return@onClick
            if (RefactorLibrary.bytedEffectEnabled) {
                AVChatManager.beautySettingsDialog?.show()
            } else {
                // When effects are disabled, the tap passes the view's context to
                // uploadVersionCallback, if one is set.
                RefactorLibrary.uploadVersionCallback?.invoke(it.context)
            }
        }
        onClick(binding.tvFloatWindow) {
            // The flag is set before the view hides and before the activity's close action runs.
            // Closing happens only when the context is an AVChatNewActivity.
            AVChatManager.isShowFloatWindow = true
            visibility = GONE
            (context as? AVChatNewActivity)?.actionCloseClick()
        }
    }

    private fun initData() {
        post("dating/start-info").start(TRTCSDKConfig::class.java) {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                val data = it.parsedData.data
                // Only a value of 1 shows the label, and its text is the text_price string
                // followed by videoChatJiaText. For example, 1 with the text "20" shows the price
                // string plus "20". Any other value hides the label. On an error code the label is
                // left unchanged.
                if (data.videoChatJiaIsShow == 1) {
                    binding.videoChatJia.visibility = VISIBLE
                    binding.videoChatJia.text = context.getString(R.string.text_price) + data.videoChatJiaText
                } else {
                    binding.videoChatJia.visibility = GONE
                }
            }
        }
    }

    private val observer = Observer<AVChatManager.Status> {
        // Every status other than SPEED_DATING hides the overlay.
        visibility = when (it) {
            AVChatManager.Status.SPEED_DATING -> VISIBLE
            else -> GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PressEffectUtil.removePressEffect(
            binding.actionSpeedBeauty,
            binding.tvFloatWindow
        )
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
        AVChatManager.unreadDotLiveData.removeObserver(unreadNumberObserve)
        // Clearing the shared reference makes the next clickPrivateLetter ask the bridge listener
        // for a new fragment.
        AVChatManager.privateLetterFragment = null
    }

    private fun clickPrivateLetter() {
        // The fragment is created only when AVChatManager holds none, and later clicks reuse it.
        if (AVChatManager.privateLetterFragment == null) {
            AVChatManager.privateLetterFragment =
                RefactorLibrary.iBridgeListener?.getPrivateLetterFragment()
        }

        (OtherUtil.findContextTargetActivity(context) as? AVChatNewActivity)?.apply {
            val transaction = supportFragmentManager.beginTransaction()
            // The fragment is toggled in three cases. If it is added and visible, it is hidden. If
            // it is added and hidden, it is shown. If it is not added, it is added under a tag.
            // commitNowAllowingStateLoss runs synchronously, so isAdded and isVisible already
            // reflect this click on the next one.
            if (AVChatManager.privateLetterFragment!!.isAdded) {
                if (AVChatManager.privateLetterFragment!!.isVisible) {
                    transaction.hide(AVChatManager.privateLetterFragment!!)
                        .commitNowAllowingStateLoss()
                } else {
                    transaction.show(AVChatManager.privateLetterFragment!!)
                        .commitNowAllowingStateLoss()
                }
            } else {
                transaction.add(
                    R.id.avChatFragmentContainer,
                    AVChatManager.privateLetterFragment!!,
                    "privateLetterFragment"
                ).commitNowAllowingStateLoss()
            }
        }
    }

    private val unreadNumberObserve = Observer<Boolean> {

    }
}
