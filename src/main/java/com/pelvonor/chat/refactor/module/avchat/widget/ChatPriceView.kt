/*
 * Shows the per-minute price from AVChatManager.chatInLiveData, rendering its videoChatJiJiaText
 * as HTML. While attached to a window the view observes that LiveData, with the hosting
 * AppCompatActivity as lifecycle owner, and it drops the observer on detach, so price updates
 * reach it only between those two callbacks.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.databinding.LayoutAvchatChatPriceBinding
import com.pelvonor.chat.refactor.model.ChatInModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil

/**
 * 每分钟价格视图
 */
class ChatPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutAvchatChatPriceBinding =
        LayoutAvchatChatPriceBinding.inflate(LayoutInflater.from(context), this, true)

    private val chatInObserver = Observer<ChatInModel> { chatInModel ->
        chatInModel?.run {
            // A null videoChatJiJiaText leaves the previous price text in place rather than
            // clearing it.
            videoChatJiJiaText?.let {
                binding.tvPerMinutePrice.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs before the activity lookup on the next line, which reads this view's context.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        // If no AppCompatActivity is found, nothing is observed and the price never updates.
        val activity = (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)
        activity?.run {
            AVChatManager.chatInLiveData.observe(this, chatInObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The same observer instance undoes the observe() from attach; removing an observer that
        // was never added does nothing.
        AVChatManager.chatInLiveData.removeObserver(chatInObserver)
    }
}
