/*
 * Shows a red-packet popup whose texts come from a PopBean, with prize and unit parsed from its
 * list field as JSON. Tapping the open image reports the pop to the server through "pop/notify"
 * and plays an opening animation. The two close icons and the button each post true on the
 * "red_packet_task_show" LiveDataBus channel before dismissing. All views are filled once in
 * initView, and nothing is shown when data is null.
 */
package com.pelvonor.chat.modules.popWindows.redpacket

import android.view.View
import androidx.fragment.app.FragmentManager
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogRedPacketNewBinding
import com.pelvonor.chat.modules.popWindows.PopBean
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import org.json.JSONObject

class RedPacketNewDialog(private val data: PopBean? = null): BaseBindingDialogFragment<DialogRedPacketNewBinding>() {
    override fun initView() {
        binding.ivOpen.onClick {
            notifyPop(data?.broad_cast)
            hideTop()
        }
        binding.ivClose.onClick {
            sendEventBus()
            dismiss()
        }
        binding.ivClose2.onClick {
            sendEventBus()
            dismiss()
        }

        binding.tvBtn.onClick {
            sendEventBus()
            dismiss()
        }

        // data.list must be JSON object text with string keys "prize" and "unit". JSONObject
        // throws JSONException on other text or a missing key, and nothing here catches it.
        data?.let {
            binding.tvBtn.text = data.button
            val json = JSONObject(data.list)
            binding.tvMoney.text = json.getString("prize")
            binding.tvUnit.text = json.getString("unit")
            binding.tvTitle.text = data.title
            binding.tvTip.text = data.text
            binding.tvText.text = data.label
        }
    }

    /**
     * Called by all three close paths, so any observer of "red_packet_task_show" receives true
     * once per closing tap.
     */
    private fun sendEventBus() {
        LiveDataBus.get().with("red_packet_task_show").postValue(true)
    }

    /**
     * The request is sent only from the open tap. When data is null, both name and msg_id are
     * passed as null.
     */
    private fun notifyPop(name: String?) {
        post("pop/notify")
            .addParam("name", name)
            .addParam("msg_id", data?.msg_id)
            .start()
    }

    /**
     * The gold webp starts on ivOpen at once, and the slide-out runs 1000 ms later on the root
     * view's handler.
     */
    private fun hideTop() {
        ImageLoader.displayAnimatedWebp(this, R.drawable.webp_glod, binding.ivOpen)
        binding.root.postDelayed({
            // Any exception inside the delayed block is printed and swallowed, so the dialog keeps
            // whatever state it reached.
            try {

                // translationY is measured from the layout position, so the bottom image moves
                // down by its own top plus the converted 100 offset.
                binding.ivBottom2.animate()
                    .translationY((binding.ivBottom2.top + ScreenUtil.px2dp(100)).toFloat())
                    .setDuration(1000).start()
                binding.ivTop2.animate()
                    .translationY((-ScreenUtil.px2dp(2200)).toFloat())
                    .setDuration(1000)
                    .start()
                binding.ivOpen.animate().alpha(0f).setDuration(300).start()
                binding.ivClose2.animate().alpha(0f).start()
                binding.tvText.animate()
                    .translationY((-ScreenUtil.px2dp(2200)).toFloat())
                    .setDuration(1000)
                    .start()
                binding.ivOpen.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)

    }

    /**
     * Each call builds a new instance and shows it under the tag "RedPacketNewDialog".
     */
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            data: PopBean?
        ) {
            RedPacketNewDialog(data).show(fragmentManager, "RedPacketNewDialog")
        }
    }
}
