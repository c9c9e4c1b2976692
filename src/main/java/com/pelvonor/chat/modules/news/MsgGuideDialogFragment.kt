/*
 * Shows a frameless full-width guide dialog whose button closes it, logging events through
 * OtherUtils.onEvent when it appears, when the button is clicked and when it closes.
 */
package com.pelvonor.chat.modules.news

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment

import com.pelvonor.chat.databinding.DialogFragmentMsgGuideBinding
import com.pelvonor.chat.utils.OtherUtils

class MsgGuideDialogFragment : AppCompatDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = DialogFragmentMsgGuideBinding.inflate(inflater, container, false)
        view.btn.setOnClickListener {
            OtherUtils.onEvent("回复消息可赚钱对话框点击按钮", "tab_msg_guide_dialog_click_btn")
            // dismiss() also triggers onDismiss, so a button press logs the click event followed
            // by the dismiss event.
            dismiss()
        }
        return view.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Outside touches no longer close the dialog; it stays cancelable, so the back key still
        // dismisses it.
        requireDialog().setCanceledOnTouchOutside(false)
        //去掉边框
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())

        requireDialog().window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        requireDialog().window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT

        // Registered here, before DialogFragment shows the dialog in onStart, so the first showing
        // is logged.
        requireDialog().setOnShowListener {
            OtherUtils.onEvent("回复消息可赚钱对话框显示", "tab_msg_guide_dialog_show")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        OtherUtils.onEvent("回复消息可赚钱对话框结束", "tab_msg_guide_dialog_on_dismiss")
    }
}
