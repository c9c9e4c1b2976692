/*
 * Shows a gift message's details in a dialog: effect image, name, count, coin price and a caption
 * that differs for sender and receiver, all read from message.data. getRootView inflates the
 * binding and initView then fills it, so getRootView must run first. The close button dismisses
 * the dialog.
 */
package com.pelvonor.chat.modules.main

import android.app.Activity
import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogAccostGiftDetailBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.utils.OtherUtils

class AccostGiftDialog(
    val hostActivity: Activity,
    var message: Message,
) :
    BaseDialogFragment() {

    private lateinit var binding: DialogAccostGiftDetailBinding

    override fun getRootView(): View {
        binding = DialogAccostGiftDetailBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun initView() {
        OtherUtils.displayImage(hostActivity, message.data?.effect_pic, binding.giftImg)

        binding.giftName.text = message.data?.name
        binding.giftNumber.text = "x${message.data?.number}"
        // The price line is the value string, the price and the coin string joined with no spaces;
        // for example, a price of 100 gives value text, then "100", then coin text.
        binding.tvCoinNum.text = "${getString(R.string.value)}${message.data?.price}${getString(R.string.coin)}"
        // Sender sees prefix_text, receiver sees prefix_text_to
        binding.textSendOrReceive.text =
            if (message.data?.uid == Login.uid) message.data?.prefix_text else message.data?.prefix_text_to
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    private var dismissed = false
    override fun dismiss() {
        dismissed = true
        super.dismiss()
    }

    override fun touchOutCancel(): Boolean {
        return true
    }

}
