/*
 * Shows a daily check-in grid as a dialog and lets the user check in for the day. initView sets up
 * a four-column grid, logs a browse action and loads "task/check-in-info"; setData then fills the
 * list, button state and tips. The button posts "task/check-in". On success this dialog closes,
 * checkInCallback runs and a SignInResultDialog opens, receiving the dismiss callback given to
 * show. callBackContinue decides whether onDismiss invokes that callback itself.
 */
package com.pelvonor.chat.modules.main

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogSignInBinding
import com.pelvonor.chat.databinding.ItemSignInBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils

/**
 * actionPrefix starts every action name logged through UploadActionUtils, and roomId is sent as
 * the "room_id" parameter of the check-in request.
 */
class SignInDialog(
    private val actionPrefix: String = "pop",
    private val roomId: String = "",
    private val checkInCallback: (() -> Unit)? = null
) : BaseDialogFragment() {
    companion object {
        const val ACTION_PREFIX_VOICE = "voice"
        const val ACTION_PREFIX_LIVE = "live"
    }

    data class CheckInInfoModel(
        val data: Data,
    ) : BaseResponseMode()

    data class Data(
        val is_check_in: Int,
        val check_in_day: String,
        val check_in_list: List<CheckIn>,
        val tips: String?,
        val icon: String?,
        val title: String?,
        ) {

    }

    data class CheckIn(
        val check_in_status: Int,
        val title: String,
        val prize: Prize,
    ) {
        data class Prize(
            val prize_name: String,
            val prize_icon: String,
            val draw_prize_icon: String,
            val prize_value: String,
        )
    }

    class Adapter(val layoutInflater: LayoutInflater, val list: List<CheckIn>) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemSignInBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The final day is drawn with bigIcon only, while every other day uses smallIcon plus
            // smallText holding the prize name.
            val isLast = position == itemCount - 1

            holder.binding.smallIcon.visibility = if (isLast) View.GONE else View.VISIBLE
            holder.binding.smallText.visibility = if (isLast) View.GONE else View.VISIBLE
            holder.binding.bigIcon.visibility = if (isLast) View.VISIBLE else View.GONE

            val item = list[position]
            // check_in_status 0 shows the day title at full opacity. Status 1 hides the title and
            // shows checkIcon. Any other status shows the title dimmed to 0.4 alpha. Only status 1
            // makes the flag true.
            val drawPrizeFlag = when (item.check_in_status) {
                0 -> {
                    holder.binding.root.alpha = 1f
                    holder.binding.checkIcon.visibility = View.GONE
                    holder.binding.dayText.visibility = View.VISIBLE
                    holder.binding.dayText.text = item.title
                    false
                }
                1 -> {
                    holder.binding.root.alpha = 1f
                    holder.binding.checkIcon.visibility = View.VISIBLE
                    holder.binding.dayText.visibility = View.GONE
                    true
                }
                else -> {
                    holder.binding.root.alpha = 0.4f
                    holder.binding.checkIcon.visibility = View.GONE
                    holder.binding.dayText.visibility = View.VISIBLE
                    holder.binding.dayText.text = item.title
                    false
                }
            }
            // A checked day shows draw_prize_icon and every other day shows prize_icon.
            val icon = if (drawPrizeFlag) item.prize.draw_prize_icon else item.prize.prize_icon
            if (isLast) {
                ImageLoader.displayImage(holder.binding.bigIcon, icon, holder.binding.bigIcon)
            } else {
                ImageLoader.displayImage(holder.binding.smallIcon, icon, holder.binding.smallIcon)
                holder.binding.smallText.text = item.prize.prize_name
            }

        }
    }

    class ViewHolder(val binding: ItemSignInBinding) : RecyclerView.ViewHolder(binding.root)

    private lateinit var binding: DialogSignInBinding

    private val list = mutableListOf<CheckIn>()

    private lateinit var adapter: SignInDialog.Adapter

    private var callBackContinue = false

    private var dismissCallback: (() -> Unit)? = null

    override fun getRootView(): View {
        binding = DialogSignInBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The dismiss callback is skipped when callBackContinue is true, which checkIn sets after
     * handing the callback to the result dialog. The "system/skin-mark" request is sent on every
     * dismiss, whatever the reason.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!callBackContinue) {
            dismissCallback?.invoke()
        }
        post(this, "system/skin-mark").apply {
            addParam("position", "index.pop.0")
        }.start()
    }

    override fun initView() {
        val lp = GridLayoutManager(context, 4)
        // The last item spans the columns its row has left, so it fills the row. With 7 items, 7 %
        // 4 = 3 gives span 2, and positions 4, 5 and 6 take 1 + 1 + 2 = 4 columns. With 5 items
        // the last one gets all 4 columns. With 8 items the row is already full, so it gets 1. The
        // lookup reads adapter, which is assigned below before any layout pass.
        lp.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val lastIndex = adapter.itemCount - 1
                if (position == lastIndex) {
                    return when (adapter.itemCount % 4) {
                        0 -> 1
                        1 -> 4
                        2 -> 3
                        else -> 2
                    }
                }
                return 1
            }

        }
        binding.recyclerView.layoutManager = lp
        adapter = SignInDialog.Adapter(layoutInflater, list)
        binding.recyclerView.adapter = adapter

        binding.btn.onClick {
            checkIn()
        }

        binding.ivClose.onClick {
            dismiss()
        }

        UploadActionUtils.addAction("$actionPrefix:check_in_show", "弹窗-签到", "browse")

        initData()
    }



    /**
     * The callback is stored before super.show, so it is in place when onDismiss runs or when
     * checkIn passes it on.
     */
    fun show(manager: FragmentManager, tag: String?, dismissCallback: (() -> Unit)? = null) {
        this.dismissCallback = dismissCallback
        super.show(manager, tag)
    }

    private fun initData() {
        // Only NO_ERROR responses reach setData. On any other result the grid stays empty and the
        // button keeps its layout text.
        post(this, "task/check-in-info").start(CheckInInfoModel::class.java) { rsp ->
            if (rsp.requestErrorCode == ErrorCode.NO_ERROR) {
                setData(rsp.parsedData.data)
            }
        }
    }

    private fun setData(data: Data) {
        try {
            // Guards against a response arriving before getRootView has created the binding. In
            // that case the dialog just closes.
            if (!this::binding.isInitialized) {
                dismiss()
                return
            }
            binding.title.text = getString(R.string.sign_in_title, data.check_in_day)
            // is_check_in == 1 means today is already done: the button is disabled and reads
            // signed_in.
            binding.btn.isEnabled = data.is_check_in != 1
            binding.btn.text = if (data.is_check_in == 1) {
                getString(R.string.signed_in)
            } else {
                getString(R.string.sign_in_immediately)
            }
            list.clear()
            list.addAll(data.check_in_list)
            adapter.notifyDataSetChanged()

            // Scrolls to the last day with status 0, or else to the last day with status 1. For
            // statuses [1, 1, 0, 0, 2] the index is 3.
            var index = list.indices.findLast { list[it].check_in_status == 0 } ?: -1
            if (index == -1) {
                index = list.indices.findLast { list[it].check_in_status == 1 } ?: -1
            }
            binding.recyclerView.scrollToPosition(index)

            val tips = data.tips
            // A null or empty tips value hides the tips view. The icon and title are applied only
            // when tips are present, and the icon only when it is non-null.
            if (tips.isNullOrEmpty()) {
                binding.tips.visibility = View.GONE
            } else {
                binding.tips.text = data.tips
                val icon = data.icon
                if(icon != null) {
                    ImageLoader.displayImage(binding.tipsIcon, icon, binding.tipsIcon)
                }
                binding.tipsContent.text = data.title
            }
        } catch (e: Exception) {
            dismiss()
            e.printStackTrace()
        }
    }

    private fun checkIn() {
        // The loading pop is hidden in the response callback, whether the request succeeds or
        // fails.
        PopLoading.setText(resources.getString(R.string.pop_loading)).show(context)
        UploadActionUtils.addAction("$actionPrefix:check_in_click", "弹窗-签到-签到", "click")
        post(this, "task/check-in").apply {
            addParam("room_id", roomId)
        }.start(SignInResultDialog.CheckInResultInfoModel::class.java) { rsp ->
            PopLoading.hide()
            // On failure nothing else happens, so the dialog stays open and the user can press the
            // button again.
            if (rsp.requestErrorCode == ErrorCode.NO_ERROR) {
                dismiss()
                checkInCallback?.invoke()
                // With no activity attached, no result dialog is shown and callBackContinue stays
                // false.
                if (activity != null) {
                    callBackContinue = true
                    var dialog = SignInResultDialog(rsp.parsedData.data)
                    dialog.show(activity!!.supportFragmentManager, "SignInResultDialog", dismissCallback)
                }
            }

        }


    }

    /**
     * Touching outside the dialog closes it, which goes through onDismiss like the close button
     * does.
     */
    override fun touchOutCancel(): Boolean = true
}
