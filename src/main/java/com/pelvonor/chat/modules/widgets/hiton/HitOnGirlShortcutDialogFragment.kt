/*
 * Shows a dialog where the user picks a preset greeting loaded from the server, or types their
 * own, and sends it as a hit-on text message to `user`. On success it opens the chat with that
 * user. onActivityCreated sets up the toggle, the list and the buttons, then starts loadData. The
 * list adapter, the row click handler and send all share `selectedText`, which decides both the
 * highlighted row and the text that is sent. `hasIcon` is read only once, in onActivityCreated, so
 * it only takes effect if it is set before then.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.common.im.other.LKMessageSend
import com.pelvonor.chat.databinding.DialogFragmentHitOnGirlShortcutBinding
import com.pelvonor.chat.databinding.HitOnGirlShortcutListItemBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.model.User
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import org.json.JSONObject

class HitOnGirlShortcutDialogFragment : AppCompatDialogFragment() {
    private lateinit var binding: DialogFragmentHitOnGirlShortcutBinding
    /**
     * Defaults to an empty User; send reads its nickname, avatar and uid when it builds the
     * message and opens the chat.
     */
    var user: User = User()
    private var dataList: MutableList<AccostMsgList> = mutableListOf()

    var hasIcon: Boolean = false
    /**
     * Stays empty until presets load, a row is tapped or typed text is captured on send.
     */
    private var selectedText: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentHitOnGirlShortcutBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onStart() {
        super.onStart()
        setWindowAttributes()
    }
    /**
     * Touches outside the dialog don't cancel it, and the background is transparent. The width is
     * the screen width minus 80dp, so if dpToPx(80) returns 240 on a 1080px screen, the dialog is
     * 840px wide.
     */
    private fun setWindowAttributes() {
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.apply {
            setDimAmount(0.4f)
            setBackgroundDrawable(ColorDrawable(0))
            val params = attributes
            params.width = OtherUtils.getScreenWidth(this@HitOnGirlShortcutDialogFragment.context) - OtherUtils.dpToPx(80)
            attributes = params
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setWindowAnimations(R.style.UniversalDialogAnimationStyle)
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (hasIcon) {
            binding.icon.visibility = View.VISIBLE
        }
        // The label is picked once, from the list's visibility as set in the layout.
        binding.rightTextBtn.text = if (binding.recyclerView.visibility == View.VISIBLE) "自定义" else "快捷用语"
        // Toggles between the preset list and free text input
        binding.rightTextBtn.setOnClickListener {
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
                binding.editText.visibility = View.VISIBLE
                binding.editText.requestFocus()
                OtherUtils.showSoftInputFromWindow(binding.editText)
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.editText.visibility = View.GONE
                OtherUtils.hideSoftInputFromWindow(binding.editText)
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@HitOnGirlShortcutDialogFragment.context)
            addItemDecoration(ItemDecoration())
            adapter = ListAdapter()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.send.setOnClickListener {
            // In typing mode the typed text replaces any picked preset. In list mode the last
            // tapped row, or the first loaded row, is sent.
            if (binding.editText.visibility == View.VISIBLE) selectedText = binding.editText.text.toString()
            send()
        }
        loadData()
    }
    private fun loadData() {
        val requestUrl = ApiUtils.getApiUserInfo("accost_msg_list")
        val jsonObjectRequest = JsonObjectRequest(
            requestUrl, null, { result: JSONObject ->
                if (!MySingleton.showErrorCode(context, result)) {
                    val list = JSONUtil.fromJson2List(
                        result.optString("accost_msg_list"),
                        AccostMsgList::class.java
                    )
                    // The first preset is preselected only when the list is non-empty. For presets
                    // [A, B], selectedText becomes A and row A is highlighted after the refresh.
                    // An empty list leaves selectedText unchanged.
                    if (list.isNotEmpty()) {
                        // New presets are appended to dataList; nothing already in it is cleared.
                        dataList.addAll(list)
                        selectedText = dataList[0].content
                    }
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            },
            { error -> MySingleton.showVolleyError(context, error) }
        )
        // The timeout is 5000 ms with up to 3 retries. Volley grows the timeout by timeout ×
        // multiplier after each attempt, so a multiplier of 1.0 doubles it: 5000, 10000, 20000,
        // 40000 ms.
        jsonObjectRequest.setRetryPolicy(
            DefaultRetryPolicy(
                5000,
                3,
                1.0f
            )
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }
    private fun send() {
        LKMessageSend.getInstance().sendHitOnTextMessage(
            context,
            selectedText,
            user.nickname,
            user.avatar,
            user.uid,
            null,
            MessageSendCreateIn.HOMEPAGE.value,
            object : LKMessageSend.SendMessageResult {
                // On failure the dialog stays open and nothing is shown.
                override fun onFailure(error_msg: String?) {
                }
                // On success the dialog closes first, then the chat opens with the uid passed as a
                // string. The chat is skipped if the fragment no longer has an activity.
                override fun onSuccess(message: Message?, item: GiftList.GiftItem?) {
                    dismiss()
                    activity?.also {
                        ChatActivity.toChat(it, user.uid.toString(), user.nickname, user.avatar)
                    }
                }
            }
        )
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the keyboard in case the dialog was closed while in typing mode.
        OtherUtils.hideSoftInputFromWindow(binding.editText)
    }
    /**
     * Parsed from the array under "accost_msg_list". `content` is both the displayed text and the
     * text that is sent.
     */
    data class AccostMsgList(
        val id: String,
        val content: String
    )
    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                HitOnGirlShortcutListItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = dataList[position]
            holder.data = item
            holder.binding.textView.text = item.content
            // Selection is matched by content, so two presets with the same text are both
            // highlighted.
            holder.binding.textView.isSelected = (selectedText == item.content)
        }
        override fun getItemCount(): Int {
            return dataList.size
        }
    }
    inner class ViewHolder(val binding: HitOnGirlShortcutListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The holder is stored in its own view's tag so the click handler can reach the row's
            // current data. `data` is assigned in onBindViewHolder, which runs before the row is
            // shown and can be tapped.
            itemView.tag = this
            itemView.setOnClickListener { v ->
                val holder = v.tag as ViewHolder
                val data = holder.data
                if (selectedText != data.content) {
                    selectedText = data.content
                }
                // A full refresh clears the old highlight and marks the new one. It runs even when
                // the tapped row was already selected.
                this@HitOnGirlShortcutDialogFragment.binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        lateinit var data: AccostMsgList
    }
    inner class ItemDecoration : RecyclerView.ItemDecoration() {
        val space = OtherUtils.dpToPx(6)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            // Only rows after the first get the 6dp gap above them. A view whose position is
            // unknown (-1) also gets the gap.
            if (pos != 0) {
                outRect.top = space
            }
        }
    }
}
