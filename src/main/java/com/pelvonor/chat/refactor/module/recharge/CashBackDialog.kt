/*
 * Shows a cash-back coupon dialog with its title, text and icon, closed by either of two buttons,
 * by a touch outside it, or on its own after the coupon's autoHidden seconds. The coupon travels
 * in the fragment arguments, so the dialog must be built through the coupon constructor.
 */
package com.pelvonor.chat.refactor.module.recharge

import android.os.Bundle
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.DialogCashbackBinding
import com.pelvonor.chat.refactor.model.CashBackModel
import com.pelvonor.chat.refactor.util.ImageLoader

class CashBackDialog() :
    BaseBindingDialogFragment<DialogCashbackBinding>() {
    /**
     * The coupon goes into arguments rather than a field so that it is restored when the system
     * recreates the fragment through the empty constructor.
     */
    constructor(coupon: CashBackModel.Data.Coupon) : this() {
        arguments = Bundle().apply { putSerializable(COUPON, coupon) }
    }

    /**
     * Read from arguments on every access; it throws if the dialog was created without a coupon.
     */
    private val coupon: CashBackModel.Data.Coupon get() = requireArguments().getSerializable(COUPON) as CashBackModel.Data.Coupon

    companion object {
        private const val COUPON = "coupon"
    }

    override fun touchOutCancel(): Boolean = true

    override fun initView() {
        binding.cashBackIKnow.onClick { dismiss() }
        binding.cashBackClose.onClick { dismiss() }
        if (coupon.autoHidden > 0) {
            // autoHidden is in seconds, so 5 gives a 5000 ms delay; zero or a negative value turns
            // automatic closing off.
            binding.root.postDelayed({ dismiss() }, coupon.autoHidden * 1000L)
        }
        binding.cashBackCount.text = coupon.title
        binding.cashBackTips.text = coupon.text
        context?.let {
            ImageLoader.displayImage(it, coupon.icon, binding.cashBackImg, false)
        }
    }
}
