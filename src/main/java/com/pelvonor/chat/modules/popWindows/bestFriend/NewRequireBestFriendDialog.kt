/*
 * Shows a dialog offering the one gift in NewRequireBestFriendBean: the gift image and a formatted
 * line with its name and price. Tapping tvBtn passes the gift to onResultInterface with type 1,
 * tvTip passes null with type 2, and the close icon only dismisses.
 */
package com.pelvonor.chat.modules.popWindows.bestFriend

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogRequireBestfriendBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * 新的，还需xx爱心可成为闺蜜
 */
class NewRequireBestFriendDialog(private val data: NewRequireBestFriendBean? = null) : BaseBindingDialogFragment<DialogRequireBestfriendBinding>() {

    var onResultInterface: OnResultInterface? = null

    override fun initView() {
        context?.let {
            ImageLoader.displayImage(it, "/assets/app/bestfriend/gxtc_yx_bg3x.png", binding.ivBg)
        }

        // Without data or a context, tvBtn gets no click handler, so tapping it does nothing.
        if (data != null) {
            if (context != null){
                // Copies the bean's uid into the gift, so the gift passed to onResult carries it.
                data.gift.uid = data.uid
                ImageLoader.displayImage(context!!, data.gift.filename, binding.ivGift)
                binding.tvGiftDesc.text = String.format(resources.getString(R.string.bestfriend_send_gift_info), data.gift.name, data.gift.price)

                binding.tvBtn.onClick {
                    onResultInterface?.onResult(data.gift,1)
                    dismiss()
                }
            }
        }

        binding.ivClose.onClick {
            hide()
        }

        binding.tvTip.onClick {
            onResultInterface?.onResult(null,2)
            hide()
        }
    }

    private fun hide() {
        dismiss()
    }

    interface OnResultInterface {
        /**
         * 点击送礼物
         * @param giftBean 礼物
         * @param type 1发送礼物，2闺蜜说明
         */
        fun onResult(giftBean : NewRequireBestFriendGiftBean?, type: Int)
    }
}
