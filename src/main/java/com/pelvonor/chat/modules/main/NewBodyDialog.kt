package com.pelvonor.chat.modules.main

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvonor.chat.databinding.DialogNewBoyBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.model.PopIndex
import com.selrolix.requester.Requester

/**
 * The new-user gift pop-up of the main screen (pop/index first_register): the gifts of the
 * package and its tip. It is reported shown (pop/notify) so the server stops offering it; then
 * closes on the button or the close mark, and onClosed runs (MainActivity goes on to the next
 * pop-up).
 */
class NewBodyDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, popIndex: PopIndex, onClosed: () -> Unit) {
            val dialog = NewBodyDialog()
            dialog.popIndex = popIndex
            dialog.onClosed = onClosed
            dialog.show(manager, "NewBodyDialog")
        }
    }

    private lateinit var binding: DialogNewBoyBinding
    private var popIndex: PopIndex? = null
    private var onClosed: (() -> Unit)? = null

    override fun getRootView(): View {
        binding = DialogNewBoyBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun initView() {
        val pop = popIndex
        if (pop == null) {
            dismiss()
            return
        }
        binding.newBodyTips.text = pop.tip
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), if (pop.list.size in 2..4 step 2) 2 else 3)
        binding.recyclerView.adapter = NewUserGiftAdapter().apply { data = pop.list }
        binding.close.setOnClickListener { dismiss() }
        binding.tvBtnOk.setOnClickListener { dismiss() }
        Requester.post("pop/notify", "pop/notify").addParam("name", pop.category).start()
    }

    override fun dismiss() {
        super.dismiss()
        onClosed?.invoke()
        onClosed = null
    }
}
