package com.pelvonor.chat.modules.popWindows.incomingCall

import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.modules.avchat.manager.AVChatController
import com.pelvonor.chat.modules.popWindows.PopBean
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.DialogIncomingCallBinding
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * PopHelper's "IncomingCall" pop: a user's call invitation laid out as an incoming call (icon,
 * title, text, label). Answering starts a video call to the pop's from_uid; refusing or closing
 * only dismisses it.
 */
class IncomingCallDialog(private val data: PopBean? = null) : BaseBindingDialogFragment<DialogIncomingCallBinding>() {
    override fun initView() {
        data?.let {
            ImageLoader.displayImage(requireContext(), it.icon, binding.sdvAvatar)
            binding.tvName.text = it.title
            binding.tvContent.text = it.text
            binding.tvVideoChatPrice.text = it.label
        }
        binding.btnOk.onClick {
            data?.from_uid?.let { uid ->
                AVChatController.getInstance().startVideoChat(requireContext(), uid, CreateInType.AVCHAT.value, null)
            }
            dismiss()
        }
        binding.tvBtnRefuse.onClick { dismiss() }
        binding.ivCancel.onClick { dismiss() }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, data: PopBean?) {
            IncomingCallDialog(data).show(fragmentManager, "IncomingCallDialog")
        }
    }
}
