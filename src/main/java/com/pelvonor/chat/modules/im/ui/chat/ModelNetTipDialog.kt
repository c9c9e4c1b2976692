/*
 * Gates callback behind a one-time tip. show runs callback at once when the saved "model_net_tip"
 * flag is true, and otherwise opens this dialog, whose confirm saves the checkbox, runs callback
 * and closes.
 */
package com.pelvonor.chat.modules.im.ui.chat

import androidx.fragment.app.FragmentManager

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.databinding.DialogModelNetTipBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.manager.getSpValue
import com.pelvonor.chat.refactor.manager.putSpValue

class ModelNetTipDialog(val callback: () -> Unit = {}) : BaseBindingDialogFragment<DialogModelNetTipBinding>() {
    companion object {
        fun show(fragmentManager: FragmentManager, callback: () -> Unit) {
            if (MyApplication.getInstance().getSpValue("model_net_tip", false)){
                callback()
            }else{
                ModelNetTipDialog(callback).show(fragmentManager, "ModelNetTipDialog")
            }
        }
    }

    override fun touchOutCancel(): Boolean = true

    override fun initView() {
        binding.tvCancel.onClick {
            dismiss()
        }
        // Only confirm runs callback; cancel just closes.
        binding.tvConfirm.onClick {
            context?.putSpValue("model_net_tip",binding.cbAgreement.isChecked)
            callback()
            dismiss()
        }
        // Saves on every toggle, so ticking the box and then cancelling still skips the dialog on
        // the next show.
        binding.cbAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
            context?.putSpValue("model_net_tip",isChecked)
        }
    }

}
