package com.pelvonor.chat.modules.main

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelvonor.chat.databinding.DialogBottleBinding
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.utils.OtherUtils
import org.json.JSONObject

/**
 * The "pop_dialog" push (drift-bottle invitation): icon, content, the avatars of users who threw
 * bottles and one button whose action goes through Clickable. Closes by itself after
 * auto_close_time milliseconds when that is above zero.
 */
class BottleDialog(json: JSONObject) : BaseDialogFragment() {

    private val bean: BottleBean = Gson().fromJson(json.toString(), BottleBean::class.java)
    private lateinit var binding: DialogBottleBinding
    private val handler = Handler(Looper.getMainLooper())

    override fun getRootView(): View {
        binding = DialogBottleBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun initView() {
        binding.tvContent.text = bean.content
        binding.tvBtn.text = bean.button?.title
        if (!bean.icon.isNullOrEmpty()) {
            OtherUtils.displayImage(context, bean.icon, binding.ivLeftTop)
        }
        binding.rvAvatar.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvAvatar.adapter = AvatarAdapter(bean.avatar_list ?: emptyList())
        binding.ivCancel.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvBtn.setOnClickListener {
            bean.button?.action?.let { action ->
                Clickable(requireContext(), Clickable.getClickTypeFromAction(action), bean.button?.title, null, 0).performClick()
            }
            dismissAllowingStateLoss()
        }
        val autoClose = bean.auto_close_time ?: 0L
        if (autoClose > 0) {
            handler.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, autoClose)
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
