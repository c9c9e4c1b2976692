/*
 * A confirmation dialog with an optional title, image, message and "no prompt" checkbox plus
 * positive and negative buttons, created only through Builder, whose setters forward to one dialog
 * and return the builder for chaining. However the dialog closes, dismiss reports one result to
 * the listener: the action recorded by the clicked button, or ACTION_DISMISS otherwise, together
 * with the checkbox state. show resets the action and attaches press effects to both buttons, and
 * dismiss detaches them.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.databinding.DialogUniversalBinding
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.PressEffectUtil

/**
 * 确认框
 * */
class SelectDialog private constructor(context: Context) : AppCompatDialog(context) {
    /**
     * Window setup runs inside the inflation during construction, so it happens before any Builder
     * setter; it needs the inflated root for setContentView. Both buttons default to the ok and
     * cancel strings.
     */
    private val binding: DialogUniversalBinding =
        DialogUniversalBinding.inflate(layoutInflater).also {
            setWindowAttributes(this, DialogStyle.STYLE_NORMAL_DIALOG)
            window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setDimAmount(0.4f)
            setContentView(it.root)

            it.positiveButton.setText(R.string.ok)
            it.negativeButton.setText(R.string.cancel)

            // Tapping the content layout closes the dialog only while cancelable is true, matching
            // the flag passed to setCancelable.
            it.contentLayout.onClick {
                if (cancelable) {
                    dismiss()
                }
            }

            // The action is recorded before dismiss so that dismiss passes it to the listener.
            it.positiveButton.onClick {
                action = ACTION_POSITIVE_BUTTON_CLICKED
                dismiss()
            }
            it.negativeButton.onClick {
                action = ACTION_NEGATIVE_BUTTON_CLICKED
                dismiss()
            }
        }

    /**
     * The empty default lets dismiss invoke the listener without a null check when none was set.
     */
    private var listener: ((action: Int, doNotRemindTodayAgain: Boolean) -> Unit) =
        { _: Int, _: Boolean -> }
    private var action: Int = ACTION_DISMISS
    /**
     * Kept here because the contentLayout click handler has to read the flag set through
     * setCancelable.
     */
    private var cancelable = true

    companion object {
        /**
         * 取消
         */
        const val ACTION_DISMISS = -1

        /**
         * 确定
         */
        const val ACTION_POSITIVE_BUTTON_CLICKED = 0

        /**
         * 取消
         */
        const val ACTION_NEGATIVE_BUTTON_CLICKED = 1
    }

    override fun show() {
        super.show()
        PressEffectUtil.addPressEffect(binding.positiveButton, binding.negativeButton)
        // Set after super.show so a close without a button click reports ACTION_DISMISS.
        action = ACTION_DISMISS
    }

    override fun dismiss() {
        // The isShowing guard limits the listener to one call per showing, even if dismiss is
        // called again.
        if (isShowing) {
            super.dismiss()
            // The checkbox state is reported even when the checkbox is hidden, so the value given
            // to showDoNotRemindAgain still reaches the listener.
            listener.invoke(action, binding.noPrompt.isChecked)
            action = ACTION_DISMISS
            PressEffectUtil.removePressEffect(binding.positiveButton, binding.negativeButton)
        }
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        this.cancelable = flag
    }

    override fun setTitle(title: CharSequence?) {
        binding.alertTitle.text = title
        // A null or empty title hides the title view instead of leaving a blank row.
        binding.alertTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getString(titleId))
    }

    fun setImageURI(uri: String) {
        ImageLoader.displayImage(context, uri, binding.alertImg)
        // The load is requested even for an empty uri; only the visibility depends on the string
        // being empty.
        binding.alertImg.visibility = if (uri.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setImageURI(resId: Int) {
        binding.alertImg.setImageResource(resId)
        // A resource id of 0 hides the image view.
        binding.alertImg.visibility = if (resId == 0) View.GONE else View.VISIBLE
    }

    fun setMessage(message: CharSequence) {
        binding.alertMessage.text = message
        binding.alertMessage.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setMessage(messageId: Int) {
        setMessage(context.getString(messageId))
    }

    fun setPositiveButtonText(text: CharSequence) {
        binding.positiveButton.text = text
    }

    fun setPositiveButtonText(textId: Int) {
        setPositiveButtonText(context.getString(textId))
    }

    fun setNegativeButtonText(text: CharSequence) {
        binding.negativeButton.text = text
    }

    fun setNegativeButtonText(textId: Int) {
        setNegativeButtonText(context.getString(textId))
    }

    fun setMessageGravity(gravity: Int) {
        binding.alertMessage.gravity = gravity
    }

    /**
     * 显示 > 不再提醒
     * @param show 是否显示 > 不再提醒
     * @param setCheck 设置勾选 > 不再提醒
     */
    fun showDoNotRemindAgain(show: Boolean, setCheck: Boolean) {
        binding.noPrompt.visibility = if (show) View.VISIBLE else View.GONE
        // The checked state is applied whether or not the checkbox is shown.
        binding.noPrompt.isChecked = setCheck
    }

    fun setListener(listener: (action: Int, doNotRemindTodayAgain: Boolean) -> Unit) {
        this.listener = listener
    }

    /**
     * builder
     * */
    class Builder(context: Context) {
        /**
         * The dialog is built when the Builder is created, so every setter acts on the same
         * instance, and each build call returns that instance.
         */
        private val dialog: SelectDialog = SelectDialog(context)

        fun build(): SelectDialog = dialog

        fun setTitle(title: CharSequence): Builder {
            dialog.setTitle(title)
            return this
        }

        fun setTitle(titleId: Int): Builder {
            dialog.setTitle(titleId)
            return this
        }

        fun setImageURI(resId: Int): Builder {
            dialog.setImageURI(resId)
            return this
        }

        fun setImageURI(uri: String): Builder {
            dialog.setImageURI(uri)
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

        fun setPositiveButtonText(text: CharSequence): Builder {
            dialog.setPositiveButtonText(text)
            return this
        }

        fun setPositiveButtonText(textId: Int): Builder {
            dialog.setPositiveButtonText(textId)
            return this
        }

        fun setNegativeButtonText(text: CharSequence): Builder {
            dialog.setNegativeButtonText(text)
            return this
        }

        fun setNegativeButtonText(textId: Int): Builder {
            dialog.setNegativeButtonText(textId)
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

        fun showDoNotRemindAgain(showDoNotRemindAgain: Boolean, setCheck: Boolean): Builder {
            dialog.showDoNotRemindAgain(showDoNotRemindAgain, setCheck)
            return this
        }

        fun setListener(listener: (action: Int, doNotRemindTodayAgain: Boolean) -> Unit): Builder {
            dialog.setListener(listener)
            return this
        }
    }
}
