/*
 * Shows a teen-mode prompt that can be closed only through its two buttons, because back presses
 * and outside taps are disabled. Either button sets the show-dialog preference to false before
 * dismissing; the teenagerMode button also opens TeenagerPwdActivity with the type extra set to
 * set_pwd.
 */
package com.pelvonor.chat.modules.me.teenager

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.databinding.DialogTeenagerPromptBinding
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.utils.OtherUtils

class TeenagerDialog(context: Context) : AppCompatDialog(context) {

    init {
        setWindowAttributes(this, DialogStyle.STYLE_NORMAL_DIALOG)
        val binding = DialogTeenagerPromptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.attributes?.apply {
            // 80 percent of the screen width, e.g. 864 px on a 1080 px screen; the attributes are
            // assigned back to the window so the new size is applied.
            width = (OtherUtils.getScreenWidth(context) * 0.8).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = this
        }
        binding.teenagerMode.setOnClickListener { v ->
            val intent = Intent(context, TeenagerPwdActivity::class.java)
            intent.putExtra("type", "set_pwd")
            context.startActivity(intent)
            // Saving the preference before dismiss means this prompt is flagged as handled even
            // though the activity is starting.
            PreferenceManager.getInstance().setShowTeenageModelDialog(false)
            dismiss()
        }

        binding.confirm.setOnClickListener { v ->
            PreferenceManager.getInstance().setShowTeenageModelDialog(false)
            dismiss()
        }
        // Neither an outside tap nor the back key closes the dialog, so the buttons' dismiss calls
        // close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
