/*
 * A banner with remaining time and a recharge hint that follows AVChatManager state while
 * attached. On attach it swaps in the current activity as context, looks up the activity and
 * observes chat-in and status LiveData with it; detach removes both observers. Each chat-in update
 * renders surplusTimeText as HTML and shows the view only when isPay is "0" and surplusTime is
 * under 6000. When showMai is "1", the recharge tips appear with a heart-beat animation. A status
 * change or the close button hides and stops the tips.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.LayoutAvchatRemoteSurplusBinding
import com.pelvonor.chat.refactor.model.ChatInModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil

class RemoteSurPlusTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        LayoutAvchatRemoteSurplusBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)?.let {
            AVChatManager.chatInLiveData.observe(it, chatInObserver)
            AVChatManager.avChatStatusLiveData.observe(it, statusObserve)
        }
        // The close listener is set again on each attach, replacing the earlier one.
        binding.remoteRechargeClose.onClick {
            binding.remoteRechargeTips.clearAnimation()
            binding.remoteRechargeTips.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.chatInLiveData.removeObserver(chatInObserver)
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserve)
    }


    private val chatInObserver = Observer<ChatInModel> {
        it?.run {
            // A null surplusTimeText leaves the previous text in place.
            surplusTimeText?.let {text->
                binding.remoteSurplusTime.text = HtmlCompat.fromHtml(text,0)
            }
            // For example, isPay "0" with surplusTime 5999 shows the view, while 6000 or any isPay
            // other than "0" hides it.
            if (isPay == "0" && surplusTime < 6000) {
                visibility = View.VISIBLE
                if (showMai == "1") {
                    // This guard stops the animation from restarting on every update while the
                    // tips are already showing.
                    if (binding.remoteRechargeTips.visibility != View.VISIBLE) {
                        binding.remoteRechargeTips.visibility = View.VISIBLE
                        binding.remoteRechargeTips.clearAnimation()
                        binding.remoteRechargeTips.startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.anim_heart_beat_small
                            )
                        )
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    private val statusObserve = Observer<AVChatManager.Status> {
        // The status value itself is ignored, so every status emission hides the tips.
        binding.remoteRechargeTips.clearAnimation()
        binding.remoteRechargeTips.visibility = View.GONE
    }

}
