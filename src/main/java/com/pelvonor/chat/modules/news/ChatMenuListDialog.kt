/*
 * Bottom-sheet menu for the chat list with clean, mark-read and cancel actions. Each action runs
 * its optional callback, if set, and then dismisses the dialog. Touching outside the dialog also
 * cancels it.
 */
package com.pelvonor.chat.modules.news

import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.DialogChatListMenuBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.common.utils.clickWithTrigger

/**
 * 聊天列表dialog
 */
class ChatMenuListDialog(
    var cleanCallback: (() -> Unit)? = null,
    var readCallback: (() -> Unit)? = null
) : BaseDialogFragment() {
    private lateinit var binding: DialogChatListMenuBinding
    override fun getRootView(): View {
        // binding is lateinit and is created here, so getRootView must run before initView.
        binding = DialogChatListMenuBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun initView() {
        binding.clChatMenu.apply {
            // Stretches the menu to the full display width so the bottom sheet spans the screen.
            val params = layoutParams
            params.width = ScreenUtil.getDisplayWidth()
            layoutParams = params
        }
        binding.tvCancel.clickWithTrigger {
            dismiss()
        }
        binding.tvClean.clickWithTrigger {
            cleanCallback?.invoke()
            dismiss()
        }
        binding.tvSetRead.clickWithTrigger {
            readCallback?.invoke()
            dismiss()
        }
    }

    override fun getAnimationStyle(): Int {
        return R.style.BSheetDialog
    }

    override fun isBottomShow(): Boolean {
        return true
    }

    override fun touchOutCancel(): Boolean {
        return true
    }
}
