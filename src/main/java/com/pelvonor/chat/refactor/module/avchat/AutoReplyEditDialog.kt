/*
 * A dialog for adding or editing one auto-reply text of at most 25 characters. Callers use
 * show(editString, callback), which stores the original text and the callback, picks the title,
 * fills the field and shows the dialog. A text watcher enables the positive button only when the
 * text is not blank and differs from the original, and it cuts input beyond 25 characters. Button
 * clicks record an action code before dismissing, and dismiss then passes that code and the
 * trimmed text to the callback.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.databinding.DialogAutoReplyBinding
import com.pelvonor.chat.refactor.util.PressEffectUtil

class AutoReplyEditDialog(context: Context) : AppCompatDialog(context, 0) {

    /**
     * Codes passed as the first callback argument; ACTION_DISMISS covers any close not made by a
     * button, such as a tap on the content layout.
     */
    companion object {
        const val ACTION_DISMISS = -1
        const val ACTION_POSITIVE_BUTTON_CLICKED = 0
        const val ACTION_NEGATIVE_BUTTON_CLICKED = 1
    }

    private lateinit var binding: DialogAutoReplyBinding
    /**
     * Must be set before any text change, because the watcher compares against it;
     * show(editString, callback) assigns it before calling setText.
     */
    private lateinit var originString: String

    private var listener: ((Int, String) -> Unit) = { _, _ -> }
    private var action: Int = ACTION_DISMISS
    /**
     * Mirrors the flag given to setCancelable, so the content layout click handler can decide
     * whether a tap closes the dialog.
     */
    private var cancelable: Boolean = true

    init {
        setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setDimAmount(0.4f) // 设置遮罩层透明度 0层透明度最高，1层透明度最低
        binding = DialogAutoReplyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.positiveButton.setText(R.string.ok)
        binding.negativeButton.setText(R.string.cancel)

        binding.contentLayout.setOnClickListener {
            if (cancelable) {
                dismiss()
            }
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                val text = binding.editText.text.toString()
                if (text.trim().isEmpty()) {
                    binding.positiveButton.setTextColor(ResourcesCompat.getColor(context.resources, R.color.red_FF4D81_40, null))
                    binding.positiveButton.isEnabled = false
                } else {
                    // The untrimmed text is compared: with original "Hi", typing "Hi" keeps the
                    // button disabled, while "Hi!" enables it.
                    if (binding.editText.text.toString() != originString) {
                        binding.positiveButton.setTextColor(ResourcesCompat.getColor(context.resources, R.color.red_FF4D81, null))
                        binding.positiveButton.isEnabled = true
                    } else {
                        binding.positiveButton.setTextColor(ResourcesCompat.getColor(context.resources, R.color.red_FF4D81_40, null))
                        binding.positiveButton.isEnabled = false
                    }
                }

                val length: Int = binding.editText.text.toString().length
                if (length <= 25) {
                    binding.textCount.text = "$length/25"
                } else {
                    // setText fires afterTextChanged again with 25 characters, and that second
                    // pass updates the counter; pasting 30 characters leaves the first 25 and
                    // shows "25/25".
                    binding.editText.setText(binding.editText.text.toString().substring(0, 25))
                    // setText moves the cursor, so it is put back at the end.
                    binding.editText.setSelection(binding.editText.text.toString().length)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.positiveButton.setOnClickListener {
            // The action is set before dismiss so that dismiss reports which button closed the
            // dialog.
            action = ACTION_POSITIVE_BUTTON_CLICKED
            dismiss()
        }

        binding.negativeButton.setOnClickListener {
            action = ACTION_NEGATIVE_BUTTON_CLICKED
            dismiss()
        }
    }

    override fun show() {
        super.show()

        PressEffectUtil.addPressEffect(binding.positiveButton, binding.negativeButton)
        // Reset so that a reopened dialog reports ACTION_DISMISS unless a button is pressed.
        action = ACTION_DISMISS
    }

    override fun dismiss() {
        // The guard stops the callback from running again when dismiss is called on a dialog that
        // is already hidden.
        if (isShowing) {
            super.dismiss()

            // The callback gets the trimmed text, so surrounding spaces are never returned.
            listener.invoke(action, binding.editText.text.toString().trim())
            action = ACTION_DISMISS

            PressEffectUtil.removePressEffect(binding.positiveButton, binding.negativeButton)
        }
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)

        cancelable = flag
    }

    fun show(editString: String, callback: (Int, String) -> Unit) {
        listener = callback
        originString = editString
        // An empty original selects the add title; any other text selects the edit title.
        if (editString.isEmpty()) {
            binding.alertTitle.text = context.getString(R.string.auto_reply_add)
        } else {
            binding.alertTitle.text = context.getString(R.string.auto_reply_edit)
        }

        binding.editText.setText(editString)
        show()

        // Focus is requested after show so the field is ready for typing.
        binding.editText.requestFocus()
    }
}
