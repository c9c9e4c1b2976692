package com.pelvonor.chat.modules.widgets.hiton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvonor.chat.databinding.DialogHitOnGirlBinding
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ToastUtils

/**
 * The greeting pop-up of the main screen (user/info chat_accost_pop_info): the suggested users,
 * all picked, and one button that greets them all (chat/accost). content is the title; tips is
 * shown once the greetings are sent. onHitOn runs after the button, before the dialog closes.
 */
class HitOnGirlDialog(
    context: Context,
    userList: List<Any?>?,
    private val content: String?,
    private val tips: String?,
    private val onHitOn: () -> Unit
) : AppCompatDialog(context) {

    private val binding = DialogHitOnGirlBinding.inflate(LayoutInflater.from(context))

    /** The server's entries as HitOnBean (they arrive as parsed JSON objects). */
    private val users: List<HitOnBean> = userList.orEmpty().mapNotNull { item ->
        when (item) {
            null -> null
            is HitOnBean -> item
            else -> JSONUtil.toJSON(item)?.let { JSONUtil.fromJSON(it, HitOnBean::class.java) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(false)
        binding.tvTitle.text = content ?: ""
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = HitOnGirlAdapter(users)
        binding.close.setOnClickListener { dismiss() }
        binding.hitOn.setOnClickListener { hitOn() }
    }

    private fun hitOn() {
        val uids = users.filter { it.isChecked && it.uid.isNotEmpty() }.map { it.uid }
        if (uids.isNotEmpty()) {
            MessageRepository.instance.accost(uids, "", MessageSendCreateIn.ACCOST.value) { _, _, _ -> }
            if (!tips.isNullOrEmpty()) ToastUtils.showToast(tips)
        }
        onHitOn()
        dismiss()
    }
}
