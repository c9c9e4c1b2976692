/*
 * Shows the prepare layout only when a chat status emission is IDLE and the dating status at that
 * moment is BEFORE_SPEED_DATING, and hides it otherwise. It observes the chat status for the
 * lifetime of the current call activity, after replacing its context on attach.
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
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil

class AVChatPrepareView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(
    context,
    attributeSet,
    defStyle
) {

    init {
        // The layout is inflated directly into this view.
        LayoutInflater.from(context).inflate(R.layout.layout_avchat_prepare, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (OtherUtil.findContextTargetActivity(getContext()) as? AppCompatActivity)?.apply {
            AVChatManager.avChatStatusLiveData.observe(this, observer)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
    }

    /**
     * The dating status is read only when the chat status emits. A change to the dating status
     * alone does not update visibility.
     */
    private val observer = Observer<AVChatManager.Status> {
        val mode = AVChatManager.datingStatusLiveData.value
        visibility = if (it == AVChatManager.Status.IDLE && mode == AVChatManager.SpeedDatingStatus.BEFORE_SPEED_DATING) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
