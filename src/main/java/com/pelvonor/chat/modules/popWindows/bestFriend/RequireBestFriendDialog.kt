/*
 * Shows a pop-up dialog filled from an optional PopBean: it loads a fixed background image and the
 * bean's gift icon, title, description and button text, and parses the bean's list field as JSON
 * into a User. Tapping the button sends a gift-log request naming that user as recipient and the
 * bean's label as gift id. The close icon and tip text both dismiss it, and the companion show
 * method opens it under a fixed tag.
 */
package com.pelvonor.chat.modules.popWindows.bestFriend

import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSON
import com.pelvonor.chat.databinding.DialogRequireBestfriendBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.popWindows.PopBean
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils

class RequireBestFriendDialog(private val data: PopBean? = null) : BaseBindingDialogFragment<DialogRequireBestfriendBinding>() {
    override fun initView() {
        context?.let { context ->
            ImageLoader.displayImage(context, "/assets/app/bestfriend/gxtc_yx_bg3x.png", binding.ivBg)
            // With a null bean, or no context, only the two dismiss handlers are set up, so the
            // button does nothing.
            if (data != null) {
                ImageLoader.displayImage(context, data.icon, binding.ivGift)
                binding.tvTitle.text = data.title
                binding.tvGiftDesc.text = data.text
                binding.tvBtn.text = data.button
                // This User is parsed once, when the view is built, and the click handler reuses
                // its uid on every tap.
                val userInfo: User = JSON.parseObject(data.list, User::class.java)

                onClick(binding.tvBtn) {//点击赠送礼物中
                    // The request sends a quantity of 1 and a room id of 0, and names this dialog
                    // as the source; the dialog stays open after the call.
                    val params = "&to_uid=${userInfo.uid}&gift_id=${data.label}&number=1&roomid=0&created_in=RequireBestFriendDialog"
                    ApiUtils.getApiGiftLogCreate(params)
                }
            }
        }

        onClick(binding.ivClose){
            hide()
        }
        onClick(binding.tvTip){
            hide()
        }
    }
    private fun hide() {
        dismiss()
    }
    companion object {
        fun show(fragmentManager: FragmentManager,  data: PopBean?) {
            RequireBestFriendDialog(data).show(fragmentManager, "RequireBestFriendDialog")
        }
    }
}
