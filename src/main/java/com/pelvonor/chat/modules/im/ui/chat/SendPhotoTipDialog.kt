/*
 * Shows a tip about sending photos for a given level. The level is kept in the fragment arguments
 * and read back from there, so it survives the fragment being recreated.
 */
package com.pelvonor.chat.modules.im.ui.chat

import android.os.Bundle
import androidx.fragment.app.FragmentManager

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogSendPhotoTipBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick

class SendPhotoTipDialog() : BaseBindingDialogFragment<DialogSendPhotoTipBinding>() {
    constructor(level: Int) : this() {
        arguments = Bundle().apply { putInt(LEVEL, level) }
    }

    /**
     * requireArguments throws when the dialog was built with the no-argument constructor and no
     * arguments were set.
     */
    val level: Int get() = requireArguments().getInt(LEVEL)

    companion object {
        private const val LEVEL = "level"

        fun show(fragmentManager: FragmentManager, level: Int) {
            SendPhotoTipDialog(level).show(fragmentManager, "SendPhotoTipDialog")
        }
    }

    override fun touchOutCancel(): Boolean = true

    override fun initView() {
        binding.tvTitle.text = getString(R.string.send_photo_tip_title, getLevelZh())
        // Level 2 fills the template with "10", "2" and "2".
        binding.tvTip.text = getString(R.string.send_photo_tip, (5 * level).toString(), level.toString(), level.toString())
        binding.tvBtnOk.onClick {
            dismiss()
        }
    }

    /**
     * Maps levels 1 to 4 to Chinese numerals; any other level, including 0, gives the numeral for
     * five.
     */
    private fun getLevelZh() = when (level) {
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        else -> "五"
    }

}
