/*
 * Shows a reward packet dialog: a closed packet with an open button, which, once tapped (or at
 * once if the packet is already opened), slides a panel up and then reveals the reward items in a
 * grid one at a time. setDataSet must be called before the dialog is created and started, since
 * the button listener and initData read the data with !!. After the panel animation, the adapter
 * gets the items and mHandler flips one item per step, with position counting down the items still
 * hidden. The bottom button either claims the reward through a Volley request to gain_url or just
 * runs gainCallback and closes.
 */
package com.pelvonor.chat.modules.popWindows.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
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

class RedPacketDialog : AppCompatDialogFragment() {

    /**
     * Set in onCreateDialog and read with !! everywhere after it.
     */
    private var binding: DialogRedPacketBinding? = null
    private var redPacketMsgData: RedPacketMsgData? = null
    /**
     * Copied from the packet in initData, but handed to the adapter only after the open animation
     * ends, so the grid stays empty until then.
     */
    var data = listOf<RedPacketMsgData.Items>()
    /**
     * Number of items still hidden; set to data.size when the reveal starts and decremented by
     * mHandler down to 0.
     */
    var position = 0
    /**
     * Used both as the flip animator's change duration and as the delay between reveal steps, so
     * each flip finishes before the next begins.
     */
    private val changeDuration = 400L
    /**
     * Runs after a successful claim, or when the button closes the dialog without a request.
     */
    var gainCallback: (() -> Unit)? = null
    /**
     * Kept so initData, which runs on every onStart, can remove the previous decoration first;
     * otherwise the offsets would add up on each restart.
     */
    private var itemDecoration: ItemDecoration? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val binding = DialogRedPacketBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        // A ColorDrawable with no colour is transparent, so only the inflated layout is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.window?.setWindowAnimations(R.style.UniversalDialogAnimationStyle)
        dialog.setContentView(binding.root)
        binding.open.setOnClickListener {
            clickOpen()
        }
        binding.button.setOnClickListener {
            val redPacketMsgData = redPacketMsgData!!
            // Only a "gain" packet with a non-empty gain_url makes a network request; every other
            // case closes the dialog at once.
            if (redPacketMsgData.type == "gain") {
                val gainUrl = redPacketMsgData.gain_url
                if (gainUrl.isNotEmpty()) {
                    gain(gainUrl)
                } else {
                    gainCallback?.invoke()
                    dismiss()
                }
            } else {
                gainCallback?.invoke()
                dismiss()
            }
        }
        // Lets bottom_text scroll inside its view when it is longer than the view.
        binding.bottomText.movementMethod = ScrollingMovementMethod.getInstance()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        initData()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops any pending reveal step, so mHandler does not touch the views after the dialog
        // closes.
        mHandler.removeMessages(MESSAGE_WHAT)
    }

    /**
     * The grid has twice as many spans as columns, so a normal item takes 2 spans. For 7 items in
     * 3 columns: leftover = 7 - 2 * 3 = 1, so item 6 takes all 6 spans.
     */
    class SpanSizeLookup(private val itemCount: Int, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            var spanCount = spanCount
            // leftover is itemCount mod the column count, fromEnd counts from the end (1 = last
            // item). For 5 items in 3 columns (6 spans): leftover = 2, so item 3 takes 3 spans and
            // item 4 takes 2.
            val leftover = itemCount - itemCount / (spanCount / 2) * (spanCount / 2)
            val fromEnd = itemCount - position
            spanCount = if (leftover == 1 && fromEnd == 1) {
                spanCount
            } else if (leftover == 2 && fromEnd == 2) {
                // leftover can only be 2 with 3 columns (6 spans), so this is always 3 spans
                // there; with 1 or 2 columns leftover is only 0 or 1.
                spanCount / 2
            } else {
                2
            }
            return spanCount
        }

    }

    /**
     * Gives each item a 3dp gap on every side, plus extra left inset on a short last row using the
     * same leftover and fromEnd test as SpanSizeLookup. For 3 items in 2 columns the last item
     * gets 32dp; for 7 items in 3 columns it gets 64dp; for 5 items in 3 columns item 3 gets 32dp.
     */
    class ItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
        val space = OtherUtils.dpToPx(3)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // Needs the adapter attached, which initData does right after adding this decoration.
            val itemCount = parent.adapter!!.itemCount
            val leftover = itemCount - itemCount / (spanCount / 2) * (spanCount / 2)
            val fromEnd = itemCount - position
            var space = if (leftover == 1 && fromEnd == 1) {
                // spanCount / 2 is the column count.
                if (spanCount / 2 == 2) {
                    OtherUtils.dpToPx(32)
                } else {
                    OtherUtils.dpToPx(64)
                }
            } else if (leftover == 2 && fromEnd == 2) {
                OtherUtils.dpToPx(32)
            } else {
                0
            }
            outRect.left = space + this.space
            outRect.top = this@ItemDecoration.space
            outRect.right = this@ItemDecoration.space
            outRect.bottom = this@ItemDecoration.space
        }
    }

    /**
     * Only stores the data; the views are filled in initData on the next onStart.
     */
    fun setDataSet(data: RedPacketMsgData) {
        this.redPacketMsgData = data
    }

    private fun initData() {
        val redPacketMsgData = redPacketMsgData!!
        val binding = binding!!
        if (redPacketMsgData.type == "gain") {
            // Packet state 0 shows a greyed, disabled button and state 1 an enabled one; any other
            // value leaves the button as it was.
            if (redPacketMsgData.gain_state == 0) {
                binding.button.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.red_packet_lingqu_hui, null))
                binding.button.isEnabled = false
            } else if (redPacketMsgData.gain_state == 1) {
                binding.button.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.red_packet_lingqu, null))
                binding.button.isEnabled = true
            }
        } else {
            binding.button.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.queren, null))
            binding.button.isEnabled = true
        }
        // Only the first progress entry is shown.
        if (redPacketMsgData.progress_items.isNotEmpty()) {
            val items = redPacketMsgData.progress_items[0]
            binding.progressBar.progress = items.percent
            binding.progressBar.visibility = View.VISIBLE
            binding.progressText.text = items.progress_text
        } else {
            binding.progressBar.visibility = View.GONE
        }
        binding.bottomText.text = redPacketMsgData.bottom_text

        this.data = redPacketMsgData.items
        (binding.zhi.layoutParams as ConstraintLayout.LayoutParams).run {
            // The panel's bottom margin grows with the item count: 0 for up to 6 items, 50dp for 7
            // to 9, 58dp above 9.
            bottomMargin = if (data.size <= 6) 0 else if (data.size <= 9) OtherUtils.dpToPx(50) else OtherUtils.dpToPx(58)
            binding.zhi.layoutParams = this
        }
        binding.recyclerView.setSpanPixel(if (data.size > 9) 50 else 0)
        (binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams).run {
            // Height follows the row count: one row (up to 2 items) 64dp, two rows (3 to 6) 128dp,
            // three rows (7 to 9) 192dp, and a fixed 224dp above 9.
            height = OtherUtils.dpToPx(if (data.size <= 2) 64 else if (data.size <= 6) 128 else if (data.size <= 9) 192 else 224)
            topMargin = OtherUtils.dpToPx(if (data.size <= 2) 74 else if (data.size <= 6) 40 else 30)
        }
        // 1 item gives 1 column, 2 to 4 give 2, and more give 3. The count is doubled into spans
        // so a lone or paired last row can take wider spans.
        val spanCount = if (data.size <= 1) 1 else if (data.size <= 4) 2 else 3
        val mSpanCount = 2 * spanCount
        binding.recyclerView.layoutManager = GridLayoutManager(context, mSpanCount).apply {
            spanSizeLookup = SpanSizeLookup(data.size, mSpanCount)
        }
        itemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
        itemDecoration = ItemDecoration(mSpanCount)
        binding.recyclerView.addItemDecoration(itemDecoration!!)
        binding.recyclerView.itemAnimator = FlipItemAnimator().apply {
            changeDuration = this@RedPacketDialog.changeDuration
        }
        // The adapter is created only once, so a later onStart neither resets the grid nor repeats
        // the auto-open.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = ItemAdapter()
            // A packet already opened skips the tap and plays the open animation at once, on the
            // first start only.
            if (redPacketMsgData.is_open == 1) {
                clickOpen()
            }
        }
    }

    /**
     * Plays the packet sound only when the sound preference is 1 and a sound URL is present. It
     * then swaps the open button for the content group and slides the panel up over 250ms before
     * loading the items.
     */
    private fun clickOpen() {
        val redPacketMsgData = redPacketMsgData!!
        val packetSound = PreferenceManager.getInstance().redPacketSound
        if (packetSound == 1 && redPacketMsgData.sound_url.isNotEmpty()) {
            GiftEffectMusicManager.getInstance().StartMusic(OtherUtils.getFileDomainUrl(redPacketMsgData.sound_url), 0)
        }

        val binding = binding!!
        binding.group.visibility = View.VISIBLE
        binding.open.visibility = View.GONE
        // Places the panel one full height below its layout position, so animating translationY to
        // 0 slides it up into place.
        binding.zhi.translationY = binding.zhi.height.toFloat()
        val animate = binding.zhi.animate()
        animate.setDuration(250)
        animate.setInterpolator(LinearInterpolator())
        animate.translationY(0f)
        animate.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Deferred to the next animation frame, and the first reveal step is delayed a
                // further 150ms.
                binding.zhi.postOnAnimation {
                    (binding.recyclerView.adapter as ItemAdapter).run {
                        this.data = this@RedPacketDialog.data
                        notifyDataSetChanged()
                    }
                    // With 3 items, position goes 3, 2, 1, so mHandler flips indices 0, 1 and 2 in
                    // order.
                    position = data.size
                    mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, 150)
                }
            }
        })
        animate.start()
    }

    // Reveals the items one by one, each step re-posting itself after changeDuration
    @SuppressLint("HandlerLeak")
    val mHandler: Handler = Handler { msg ->
        (binding!!.recyclerView.adapter as ItemAdapter).run {
            // isShow is a single flag for the whole adapter. After the first step any rebind shows
            // every item, while notifyItemChanged triggers the flip only on the targeted item.
            isShow = true
            notifyItemChanged(data.size - position)
        }
        position--
        if (position > 0) {
            msg.target.sendEmptyMessageDelayed(MESSAGE_WHAT, changeDuration)
        }
        false
    }

    class Holder(val binding: ItemRedPacketBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Binds each item's picture, name and number text, keeping all three hidden until isShow is
     * set.
     */
    class ItemAdapter : RecyclerView.Adapter<Holder>() {

        var data = listOf<RedPacketMsgData.Items>()
        var isShow = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemRedPacketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(binding)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            if (data.isNotEmpty()) {
                holder.binding.run {
                    ivPic.visibility = if (isShow) View.VISIBLE else View.GONE
                    tvName.visibility = if (isShow) View.VISIBLE else View.GONE
                    tvNumber.visibility = if (!isShow) View.GONE else View.VISIBLE
                    OtherUtils.displayImage(holder.itemView.context, data[position].pic, ivPic)
                    tvName.text = data[position].name
                    tvNumber.text = data[position].number_text
                }
            }
        }
    }

    /**
     * Sends a JsonObjectRequest with no body to the URL built by ApiUtils. On success it logs the
     * bury_data event (only when both code and name are present), runs gainCallback, shows a
     * toast, plays the award sound and closes. If showErrorCode reports an error, it only closes
     * the dialog.
     */
    private fun gain(url: String) {
        val apiMiddle = ApiUtils.getApiMiddle(url, "")
        val request = object : JsonObjectRequest(apiMiddle, null, { response ->
            try {
                if (!MySingleton.showErrorCode(context, response)) {
                    if (response.has("bury_data")) {
                        val bury_data = response.getJSONObject("bury_data")
                        if (bury_data.has("code") && bury_data.has("name")) {
                            val code = bury_data.getString("code")
                            val name = bury_data.getString("name")
                            Log.d("埋点参数 ", " $code  $name")
                            OtherUtils.onEvent(name, code)
                        }
                    }
                    gainCallback?.invoke()
                    ToastUtils.getInstance().showToast(context, getString(R.string.task_accept_award_success), Toast.LENGTH_SHORT).show()
                    OtherUtils.playReceiveAwardsSound()
                    dismiss()
                } else {
                    dismiss()
                }
            } catch (e: Exception) {
                // A JSON exception is only printed, so the dialog stays open.
                e.printStackTrace()
            }
        }, { error ->
            MySingleton.showVolleyError(context, error)
            // Closes only when the server sent a response; a timeout or connection failure leaves
            // the dialog open so the button can be pressed again.
            if (error.networkResponse != null) {
                dismiss()
            }
        }) {}
        // 5-second timeout with up to 3 retries; a backoff multiplier of 1 keeps the timeout the
        // same on every retry.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    companion object {
        /**
         * The one message code used for reveal steps, removed together in onDismiss.
         */
        private const val MESSAGE_WHAT = 1
    }

}
