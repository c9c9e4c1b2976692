/*
 * Shows a dialog with a text field for adding or editing a word and reports the result through one
 * callback. show(editString, callback) stores the callback, picks the title and prefills the
 * field. Later, dismiss passes an action code and the trimmed text to that callback. action is
 * reset to ACTION_DISMISS on each show and after each dismiss, so closing without a button reports
 * -1.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatDialog
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogChatUpBinding
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.util.PressEffectUtil

class ChatUpDialog(context: Context) : AppCompatDialog(context, 0) {
    private val binding = DialogChatUpBinding.inflate(layoutInflater)

    private var listener: (Int, String) -> Unit = { _, _ -> }

    init {
        this.setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.window!!.setDimAmount(0.4f)
        setContentView(binding.root)
        binding.positiveButton.setText(com.pelvonor.chat.R.string.confirm)
        binding.negativeButton.setText(com.pelvonor.chat.R.string.cancel)
        binding.contentLayout.setOnClickListener {
            // Tapping the content area closes the dialog only while cancelable is true, and
            // setCancelable keeps that flag in sync.
            if (cancelable) dismiss()
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                val text = binding.editText.text.toString()
                val l = text.length
                // The label changes only while the text is 120 characters or fewer. Longer text
                // leaves the previous label in place, so at 121 characters it still reads 120/120
                // if the user typed up to that length.
                if (l <= 120) {
                    binding.textCount.text = "$l/120"
                }
            }
        })
        binding.positiveButton.setOnClickListener {
            action = ACTION_POSITIVE_BUTTON_CLICKED
            dismiss()
        }
        binding.negativeButton.setOnClickListener {
            action = ACTION_NEGATIVE_BUTTON_CLICKED
            dismiss()
        }
    }

    /**
     * Button handlers set this just before calling dismiss, which hands it to the listener.
     */
    private var action = ACTION_DISMISS

    private var cancelable = true

    override fun show() {
        super.show()
        PressEffectUtil.addPressEffect(binding.positiveButton, binding.negativeButton)
        action = ACTION_DISMISS
    }

    override fun dismiss() {
        // The isShowing guard makes the listener fire at most once per showing, even if dismiss is
        // called again.
        if (isShowing) {
            super.dismiss()
            // The listener runs after the window closes and gets trimmed text, so "  hi " arrives
            // as "hi".
            listener(action, binding.editText.text.toString().trim())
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
        // An empty string selects the add title, and any other value selects the edit title.
        if (editString.isEmpty()) {
            binding.alertTitle.text = context.getString(R.string.add_new_word)
        } else {
            binding.alertTitle.text = context.getString(R.string.edit_word)
        }
        binding.editText.setText(editString)
        show()
    }

    //0 点击确定 1 点击取消 -1 没点击 默认传递-1
    companion object {
        const val ACTION_POSITIVE_BUTTON_CLICKED = 0
        const val ACTION_NEGATIVE_BUTTON_CLICKED = 1
        const val ACTION_DISMISS = -1
    }
}
