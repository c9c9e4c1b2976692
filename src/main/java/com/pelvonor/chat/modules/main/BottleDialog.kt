package com.pelvonor.chat.modules.main

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.DialogBottleBinding
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

/**
 * The server's "pop_dialog" push (a BottleBean): its text, the avatars of the users it names and
 * one button whose action runs as a Clickable (e.g. "bottle" opens the drift bottles). Closes on
 * the cancel icon, after the button, or by itself after auto_close_time ms when that is above 0.
 */
class BottleDialog(private val data: JSONObject) : BaseDialogFragment() {

    private lateinit var binding: DialogBottleBinding

    override fun getRootView(): View {
        binding = DialogBottleBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // fromJSON gives null for a payload that does not parse: the dialog then just closes.
        val bean: BottleBean? = JSONUtil.fromJSON(data.toString(), BottleBean::class.java)
        if (bean == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.tvContent.text = bean.content
        binding.tvBtn.text = bean.button?.title
        binding.rvAvatar.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvAvatar.adapter = AvatarAdapter(bean.avatar_list ?: emptyList())
        binding.ivCancel.onClick { dismissAllowingStateLoss() }
        binding.tvBtn.onClick {
            Clickable(requireContext(), bean.button?.action, bean.button?.title, null, 0).performClick()
            dismissAllowingStateLoss()
        }
        val autoClose = bean.auto_close_time ?: 0L
        if (autoClose > 0) binding.root.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, autoClose)
    }
}
