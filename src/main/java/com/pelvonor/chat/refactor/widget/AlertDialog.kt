/*
 * A one-button alert dialog whose Builder forwards each setter straight to a privately constructed
 * instance. The init block sizes and dims the window, hides the negative button and divider, and
 * wires two click paths: the positive button records ACTION_BUTTON_CLICKED before dismissing,
 * while a tap on the content area dismisses only when cancelable. Every dismiss reports the
 * recorded action and the do-not-remind checkbox state to the listener, then resets the action.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.databinding.DialogUniversalBinding
import com.pelvonor.chat.refactor.util.PressEffectUtil

class AlertDialog private constructor(context: Context) : AppCompatDialog(context) {

    /**
     * Starts as a no-op so dismiss can always invoke it without a null check.
     */
    private var listener: (Int, Boolean) -> Unit = { _, _ -> }
    private val binding = DialogUniversalBinding.inflate(layoutInflater)

    /**
     * Holds -1, which equals ACTION_DISMISS, unless the positive button sets it to 0. Both show
     * and dismiss reset it, so a later back press or outside tap reports -1 rather than a stale
     * click.
     */
    private var action = -1
    /**
     * Mirrors the flag given to setCancelable, because the content-area tap handler reads this
     * value.
     */
    private var cancelable = true

    class Builder(context: Context) {
        /**
         * The dialog is created eagerly and each setter applies at once, so every call to build
         * returns the same instance.
         */
        private val dialog: AlertDialog = AlertDialog(context)

        fun build(): AlertDialog {
            return dialog
        }

        fun setTitle(title: CharSequence): Builder {
            dialog.setTitle(title)
            return this
        }

        fun setTitle(titleId: Int): Builder {
            dialog.setTitle(titleId)
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            dialog.setMessage(message)
            return this
        }

        fun setMessage(messageId: Int): Builder {
            dialog.setMessage(messageId)
            return this
        }

        fun setButtonText(text: CharSequence): Builder {
            dialog.setButtonText(text)
            return this
        }

        fun setButtonText(textId: Int): Builder {
            dialog.setButtonText(textId)
            return this
        }

        fun setCancelable(flag: Boolean): Builder {
            dialog.setCancelable(flag)
            return this
        }

        fun setMessageGravity(gravity: Int): Builder {
            dialog.setMessageGravity(gravity)
            return this
        }

        fun showDoNotRemindAgain(show: Boolean, checked: Boolean): Builder {
            dialog.showDoNotRemindAgain(show, checked)
            return this
        }

        fun setListener(listener: (Int, Boolean) -> Unit): Builder {
            dialog.setListener(listener)
            return this
        }
    }

    init {
        setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setDimAmount(0.4f)
        setContentView(binding.root)

        // 初始化UI
        binding.apply {
            negativeButton.isVisible = false
            lineV.isVisible = false
            positiveButton.setText(R.string.i_know)
            // A tap on the content area leaves action at -1, so the listener receives
            // ACTION_DISMISS.
            contentLayout.onClick {
                if (cancelable) dismiss()
            }
            positiveButton.onClick {
                action = ACTION_BUTTON_CLICKED
                dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        // The press effect is added on every show and removed on every dismiss, which keeps the
        // two calls paired.
        PressEffectUtil.addPressEffect(binding.positiveButton)
        action = -1
    }

    override fun dismiss() {
        super.dismiss()
        // For example, a button click yields (0, isChecked) and a back press yields (-1,
        // isChecked). The checkbox state is passed even when the checkbox is hidden.
        listener.invoke(action, binding.noPrompt.isChecked)
        action = -1
        PressEffectUtil.removePressEffect(binding.positiveButton)
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    override fun setTitle(title: CharSequence?) {
        binding.alertTitle.run {
            text = title
            // The title view hides itself when the text is empty, so setTitle("") removes the
            // title row.
            isVisible = text.isNotEmpty()
        }
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getString(titleId))
    }

    fun setMessage(message: CharSequence) {
        binding.alertMessage.run {
            text = message
            // An empty message hides the message view in the same way as the title.
            isVisible = text.isNotEmpty()
        }
    }

    fun setMessage(messageId: Int) {
        setMessage(context.getString(messageId))
    }

    fun setButtonText(text: CharSequence) {
        binding.positiveButton.text = text
    }

    fun setButtonText(textId: Int) {
        setButtonText(context.getString(textId))
    }

    fun setMessageGravity(gravity: Int) {
        binding.alertMessage.gravity = gravity
    }

    fun showDoNotRemindAgain(show: Boolean, checked: Boolean) {
        binding.noPrompt.run {
            isVisible = show
            // The checked state is kept even when show is false, and dismiss still reports it.
            isChecked = checked
        }
    }

    fun setListener(listener: (Int, Boolean) -> Unit) {
        this.listener = listener
    }

    companion object {
        /**
         * Matches the -1 sentinel used for action whenever the button was not clicked.
         */
        const val ACTION_DISMISS = -1
        const val ACTION_BUTTON_CLICKED = 0
    }
}
