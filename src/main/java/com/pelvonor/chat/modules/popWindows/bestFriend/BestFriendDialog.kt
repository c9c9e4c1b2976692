/*
 * Shows a dialog that loads a fixed asset as its background, takes the title from the optional
 * PopBean, and tells the caller through onResultInterface which button was tapped before
 * dismissing itself.
 */
package com.pelvonor.chat.modules.popWindows.bestFriend

import com.pelvonor.chat.databinding.DialogBestfriendBinding
import com.pelvonor.chat.modules.popWindows.PopBean
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * 开通闺蜜弹窗
 */
class BestFriendDialog(private val data: PopBean? = null) : BaseBindingDialogFragment<DialogBestfriendBinding>() {

    /**
     * Set by the caller before the dialog shows; while it is null, button taps only close the
     * dialog.
     */
    var onResultInterface: OnResultInterface? = null

    override fun initView() {
        context?.let {
            ImageLoader.displayImage(it, "/assets/app/bestfriend/gxtc_yx_bg3x.png", binding.ivBg)

            if (data != null) {
                binding.tvTitle.text = data.title
            }
        }

        // onResult codes: 1 for tvBtn, 2 for tvVoiceBtn, 3 for tvTip; the close icon reports
        // nothing.
        binding.tvBtn.onClick {
            onResultInterface?.onResult(1)
            hide()
        }

        binding.tvVoiceBtn.onClick {
            onResultInterface?.onResult(2)
            hide()
        }

        binding.tvTip.onClick {
            onResultInterface?.onResult(3)
            hide()
        }

        binding.ivClose.onClick {
            hide()
        }
    }

    private fun hide() {
        dismiss()
    }

    interface OnResultInterface {
        fun onResult(type: Int)
    }
}
