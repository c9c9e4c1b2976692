/*
 * A one-button prompt dialog that reports how it closed through a callback with an Int action
 * code. The companion show creates a new instance and fills in default strings from resources. The
 * instance show displays the fragment, then fills in the title, content and button, hiding any
 * text view whose string is empty. A button click sets the action to ACTION_BUTTON_CLICKED before
 * dismissing, and dismiss hands the current action to the listener.
 */
package com.pelvonor.chat.modules.widgets

import android.view.Gravity
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.databinding.DialogAgreementPromptBinding

class PromptDialog : BaseBindingDialogFragment<DialogAgreementPromptBinding>() {

    /**
     * Starts as a no-op and is replaced by the function passed to show, which may be null.
     */
    private var listener: ((Int) -> Unit)? = { }
    private var action = ACTION_DISMISS

    override fun initView() {
        binding.root.apply {
            // The width is the screen width minus OtherUtils.dpToPx(80).
            updateLayoutParams {
                width =
                    OtherUtils.getScreenWidth(MyApplication.applicationContext) - OtherUtils.dpToPx(80)
            }
        }
        binding.agree.onClick {
            action = ACTION_BUTTON_CLICKED
            dismiss()
        }
    }

    fun show(
        manager: FragmentManager,
        title: String,
        content: String,
        buttonText: String,
        gravity: Int,
        cancelable: Boolean,
        function: ((Int) -> Unit)? = null
    ) {
        // The views are filled after showing. The action is reset at the end, so each showing
        // counts as a plain dismissal unless the button is clicked.
        super.show(manager, "PromptDialog")
        listener = function
        binding.title.text = title
        binding.title.isGone = title.isEmpty()
        binding.content.text = content
        binding.content.gravity = gravity
        binding.content.isGone = content.isEmpty()
        binding.agree.text = buttonText
        // The safe call skips this when no dialog exists yet. The flag only controls touches
        // outside the dialog.
        dialog?.setCanceledOnTouchOutside(cancelable)
        // Added on every show and removed in dismiss, so the two calls stay paired.
        PressEffectUtil.addPressEffect(binding.agree)
        action = ACTION_DISMISS
    }

    override fun dismiss() {
        super.dismiss()
        // The listener runs after the fragment is dismissed and receives the code set by the
        // click, or ACTION_DISMISS.
        listener?.invoke(action)
        PressEffectUtil.removePressEffect(binding.agree)
    }

    companion object {

        const val ACTION_DISMISS = -1
        const val ACTION_BUTTON_CLICKED = 0

        fun show(
            manager: FragmentManager,
            title: String = resToString(R.string.warm_tips),
            content: String = resToString(R.string.agreement_prompt),
            buttonText: String = resToString(R.string.teacher_draw_know),
            gravity: Int = Gravity.LEFT,
            cancelable: Boolean = true,
            function: ((Int) -> Unit)? = null
        ) {
            // Each call creates a new dialog instance.
            PromptDialog().show(manager, title, content, buttonText, gravity, cancelable, function)
        }

    }

}
