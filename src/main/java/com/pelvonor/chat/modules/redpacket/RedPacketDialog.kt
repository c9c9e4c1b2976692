/*
 * Shows a red-packet dialog whose prize grid is revealed one cell at a time after the packet is
 * opened. The caller passes the data with setDataSet before showing. onStart then runs initData
 * once, which styles the action button, progress bar and texts, sizes the grid from the item count
 * and installs an empty adapter. clickOpen runs from the open button, or at once when is_open is
 * 1. It slides the zhi view up, fills the adapter and starts mHandler, which flips one item per
 * changeDuration through FlipItemAnimator. The action button either closes the dialog through
 * gainCallback or claims the reward with a Volley request in gain.
 */
package com.pelvonor.chat.modules.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogRedPacketBinding
import com.pelvonor.chat.databinding.ItemRedPacketBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.RedPacketMsgData
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.modules.popWindows.redpacket.FlipItemAnimator

class RedPacketDialog : AppCompatDialogFragment() {

    private var redPacketMsgData: RedPacketMsgData? = null
    private var binding: DialogRedPacketBinding? = null
    private var position = 0    //剩余执行滚动的个数
    /**
     * Copied from the packet's items in initData and handed to the adapter only when the opening
     * animation ends, so the grid stays empty until then.
     */
    private var data: List<RedPacketMsgData.Items> = mutableListOf()   //滚动数据
    /**
     * Used both as the animator's change duration and as the delay between reveals, so each flip
     * gets its full time before the next item starts.
     */
    private val changeDuration = 400L
    /**
     * Called just before dismiss when a non-gain or url-less packet is confirmed. It is also
     * called after a successful gain response, where the dialog stays open.
     */
    var gainCallback: (() -> Unit)? = null

    /**
     * Each message reveals one item and schedules the next while any remain. With 5 items,
     * position starts at 5, so the messages change indexes 0, 1, 2, 3 and 4, 400 ms apart, and
     * stop when position reaches 0.
     */
    private val mHandler = Handler(Handler.Callback {
        val adapter = binding?.recyclerView?.adapter as ItemAdapter
        // isShow is shared by every holder, so any item bound after this also shows its prize;
        // only the item notified below is animated.
        adapter.isShow = true
        adapter.notifyItemChanged(adapter.data.size - position)
        position--
        if (position > 0) it.target.sendEmptyMessageDelayed(MESSAGE_WHAT, changeDuration)
        return@Callback false
    })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val binding = DialogRedPacketBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        dialog.window?.run {
            // An empty ColorDrawable has color 0, giving the window a transparent background so
            // only the inflated layout is visible.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.UniversalDialogAnimationStyle)
        }
        dialog.setContentView(binding.root)
        binding.open.setOnClickListener {
            clickOpen()
        }
        binding.button.setOnClickListener {
            // A gain packet with a url claims the reward and keeps the dialog open; every other
            // case confirms and closes.
            val data = redPacketMsgData!!
            if (data.type == "gain") {
                if (data.gain_url.isNotEmpty()) {
                    gain(data.gain_url)
                } else {
                    gainCallback?.invoke()
                    dismiss()
                }
            } else {
                gainCallback?.invoke()
                dismiss()
            }
        }
        // Lets the bottom text scroll when it is longer than its box.
        binding.bottomText.movementMethod = ScrollingMovementMethod.getInstance()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs on the first start of each created dialog view and needs setDataSet to have been
        // called before the dialog is shown, or the !! throws.
        if (binding?.recyclerView?.adapter == null) initData()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops pending reveal messages so no flip runs against the adapter after the dialog is
        // gone.
        mHandler.removeMessages(MESSAGE_WHAT)
    }

    fun setDataSet(data: RedPacketMsgData) {
        // Only stores the data; it is read later when onStart calls initData.
        redPacketMsgData = data
    }

    private fun initData() {
        val data = redPacketMsgData!!
        val binding = binding!!
        if (data.type == "gain") {
            // gain_state 0 shows the grey claim image and disables the button, and 1 shows the
            // active one; any other value keeps the layout's default image and state.
            if (data.gain_state == 0) {
                binding.button.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.red_packet_lingqu_hui,
                        null
                    )
                )
                binding.button.isEnabled = false
            } else if (data.gain_state == 1) {
                binding.button.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.red_packet_lingqu,
                        null
                    )
                )
                binding.button.isEnabled = true
            }
        } else {
            binding.button.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.queren,
                    null
                )
            )
            binding.button.isEnabled = true
        }
        if (data.progress_items.isNotEmpty()) {
            // Only the first progress item is shown.
            val progressItems = data.progress_items[0]
            binding.progressBar.progress = progressItems.percent
            binding.progressBar.visibility = View.VISIBLE
            binding.progressText.text = progressItems.progress_text
        } else {
            binding.progressBar.visibility = View.GONE
        }
        binding.bottomText.text = data.bottom_text
        this.data = data.items
        (binding.zhi.layoutParams as ConstraintLayout.LayoutParams).run {
            // The margin steps with the item count, for example 8 items give 50 dp and 12 items
            // give 58 dp.
            bottomMargin = when {
                this@RedPacketDialog.data.size <= 6 -> 0
                this@RedPacketDialog.data.size <= 9 -> OtherUtils.dpToPx(50)
                else -> OtherUtils.dpToPx(58)
            }
            binding.zhi.layoutParams = this
        }
        binding.recyclerView.setSpanPixel(if (this@RedPacketDialog.data.size > 9) 50 else 0)
        (binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams).run {
            // The grid height steps with the item count: 5 items, for example, give 128 dp and a
            // 40 dp top margin.
            height = OtherUtils.dpToPx(
                when {
                    this@RedPacketDialog.data.size <= 2 -> 64
                    this@RedPacketDialog.data.size <= 6 -> 128
                    this@RedPacketDialog.data.size <= 9 -> 192
                    else -> 224
                }
            )
            topMargin = OtherUtils.dpToPx(
                when {
                    this@RedPacketDialog.data.size <= 2 -> 74
                    this@RedPacketDialog.data.size <= 6 -> 40
                    else -> 30
                }
            )
            // There are 1, 2 or 3 columns by item count, and spanCount doubles them so a normal
            // item takes 2 spans. For 5 items there are 3 columns and 6 spans.
            val spanCount = (when {
                this@RedPacketDialog.data.size <= 1 -> 1
                this@RedPacketDialog.data.size <= 4 -> 2
                else -> 3
            }) * 2
            GridLayoutManager(context, spanCount).run {
                spanSizeLookup = SpanSizeLookup(this@RedPacketDialog.data.size, spanCount)
                binding.recyclerView.layoutManager = this
            }
            binding.recyclerView.addItemDecoration(ItemDecoration(spanCount))
            val animator = FlipItemAnimator()
            animator.changeDuration = changeDuration
            binding.recyclerView.itemAnimator = animator
            // The adapter starts with no data; clickOpen fills it after the opening animation.
            binding.recyclerView.adapter = ItemAdapter()
        }
        // is_open 1 skips waiting for the open button and starts the opening at once.
        if (data.is_open == 1) {
            clickOpen()
        }
    }

    /**
     * Adds 3 dp on every side of each cell and an extra left inset on the trailing items of an
     * incomplete last row, using the same remainder as SpanSizeLookup.
     */
    class ItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
        val space = OtherUtils.dpToPx(3)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter!!.itemCount
            // remainder is itemCount modulo the column count, spanCount / 2.
            val remainder = itemCount - itemCount / (spanCount / 2) * (spanCount / 2)
            val itemsAfter = itemCount - position
            // With 7 items in 3 columns the remainder is 1, so the last item gets 64 dp extra on
            // the left; with 3 items in 2 columns it gets 32 dp.
            val left = if (remainder == 1 && itemsAfter == 1) {
                if (spanCount / 2 == 2) {
                    OtherUtils.dpToPx(32)
                } else {
                    OtherUtils.dpToPx(64)
                }
            } else if (remainder == 2 && itemsAfter == 2) {
                OtherUtils.dpToPx(32)
            } else {
                0
            }
            outRect.left = space + left
            outRect.top = space
            outRect.right = space
            outRect.bottom = space
        }
    }

    class ItemAdapter : RecyclerView.Adapter<Holder>() {
        var isShow = false  //控制奖品显示隐藏
        var data: List<RedPacketMsgData.Items> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemRedPacketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(binding)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            if (data.isNotEmpty()) {
                // Hidden until the handler sets isShow; the image and texts are still bound so
                // they are ready when the flip shows them.
                holder.binding.ivPic.visibility = if (isShow) View.VISIBLE else View.GONE
                holder.binding.tvName.visibility = if (isShow) View.VISIBLE else View.GONE
                holder.binding.tvNumber.visibility = if (isShow) View.VISIBLE else View.GONE
                OtherUtils.displayImage(holder.itemView.context, data[position].pic, holder.binding.ivPic)
                holder.binding.tvName.text = data[position].name
                holder.binding.tvNumber.text = data[position].number_text
            }
        }

    }

    class Holder(val binding: ItemRedPacketBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Gives each item 2 spans, one column, except for the trailing items of an incomplete last
     * row.
     */
    class SpanSizeLookup(private val itemCount: Int, private val spanCount: Int) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val remainder = itemCount - itemCount / (spanCount / 2) * (spanCount / 2)
            val itemsAfter = itemCount - position
            // With 7 items and spanCount 6 the remainder is 1, so item 6 takes all 6 spans alone.
            // With 5 items the remainder is 2: item 3 takes 3 spans and item 4 the usual 2. A
            // single item has remainder 0 and takes 2 spans, its whole row.
            return if (remainder == 1 && itemsAfter == 1) {
                spanCount
            } else if (remainder == 2 && itemsAfter == 2) {
                spanCount / 2
            } else {
                2
            }
        }
    }

    private fun clickOpen() {
        val data = redPacketMsgData!!
        PreferenceManager.getInstance().run {
            // The sound plays only when the redPacketSound preference is 1 and the packet has a
            // sound url.
            if (redPacketSound == 1 && data.sound_url.isNotEmpty()) {
                GiftEffectMusicManager.getInstance()
                    .StartMusic(OtherUtils.getFileDomainUrl(data.sound_url), 0)
            }
        }
        val binding = binding!!
        binding.group.visibility = View.VISIBLE
        binding.open.visibility = View.GONE
        // Starts zhi shifted down by its own height and slides it back to 0 over 250 ms.
        binding.zhi.translationY = binding.zhi.height.toFloat()
        binding.zhi.animate().apply {
            duration = 250
            interpolator = LinearInterpolator()
            translationY(0f)
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Filling the grid waits for the next frame after the slide ends. position is
                    // then reset to the full count, and the first reveal follows 150 ms later.
                    binding.zhi.postOnAnimation {
                        val adapter = binding.recyclerView.adapter as ItemAdapter
                        adapter.data = this@RedPacketDialog.data
                        adapter.notifyDataSetChanged()
                        this@RedPacketDialog.position = this@RedPacketDialog.data.size
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, 150)
                    }
                }
            })
            start()
        }
    }

    private fun gain(url: String) {
        MySingleton.getInstance().addToRequestQueue(
            JsonObjectRequest(ApiUtils.getApiMiddle(url, ""), null, {
                try {
                    // When showErrorCode returns true, the dialog closes. Otherwise the tracking
                    // event is sent if bury_data carries both code and name, then gainCallback, a
                    // success toast and a sound follow, with the dialog left open.
                    if (!MySingleton.showErrorCode(context, it)) {
                        if (it.has("bury_data")) {
                            val bury_data = it.getJSONObject("bury_data")
                            if (bury_data.has("code") && bury_data.has("name")) {
                                val eventCode = bury_data.getString("code")
                                val eventName = bury_data.getString("name")
                                Log.d("埋点参数 ", " $eventCode  $eventName")
                                OtherUtils.onEvent(eventName, eventCode)
                            }
                        }
                        gainCallback?.invoke()
                        ToastUtils.getInstance().showToast(
                            context,
                            getString(R.string.task_accept_award_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        OtherUtils.playReceiveAwardsSound()
                    } else {
                        dismiss()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }, {
                MySingleton.showVolleyError(context, it)
                // Closes only when the server sent a response; a timeout or lost connection leaves
                // the dialog open with the button still enabled.
                if (it.networkResponse != null)
                    dismiss()
            }).apply {
                // Volley adds timeout times multiplier to the timeout after each failure, so the
                // four attempts wait 5, 10, 20 and 40 seconds.
                retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
            })
    }

    companion object {
        /**
         * The what code of the reveal messages, also used to cancel them in onDismiss.
         */
        private const val MESSAGE_WHAT = 1
    }
}
