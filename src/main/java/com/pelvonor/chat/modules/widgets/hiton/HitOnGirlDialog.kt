package com.pelvonor.chat.modules.widgets.hiton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvonor.chat.databinding.DialogHitOnGirlBinding
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.setWindowAttributes

/**
 * "Say hi" pop-up: shows the suggested users and, on the hi button, greets all of them at once
 * with the greeting content (an accost id), then runs onHitOn and closes.
 */
class HitOnGirlDialog(
    context: Context,
    userList: List<HitOnBean>?,
    private val content: String?,
    tips: String?,
    private val onHitOn: () -> Unit
) : AppCompatDialog(context, 0) {

    private val binding = DialogHitOnGirlBinding.inflate(layoutInflater)
    private val users = userList ?: emptyList()

    init {
        setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0.4f)
        setContentView(binding.root)
        if (!tips.isNullOrEmpty()) binding.tvTitle.text = tips
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = HitOnGirlAdapter(users)
        binding.close.setOnClickListener { dismiss() }
        binding.hitOn.setOnClickListener { hitOn() }
    }

    private fun hitOn() {
        val uids = users.filter { it.isChecked }.map { it.uid }
        if (uids.isEmpty()) {
            dismiss()
            return
        }
        binding.hitOn.isEnabled = false
        var done = false
        // A greeting to several users answers once per sent message; the first success closes.
        MessageRepository.getInstance().accost(uids, content ?: "", MessageSendCreateIn.ACCOST.value) { message: Message?, _: GiftList.GiftItem?, _: String? ->
            binding.hitOn.isEnabled = true
            if (message != null && !done) {
                done = true
                onHitOn()
                dismiss()
            }
        }
    }
}
