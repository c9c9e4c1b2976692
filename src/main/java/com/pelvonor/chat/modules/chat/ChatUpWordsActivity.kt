/*
 * Shows the user's accost messages loaded from the server and lets them add, edit and delete
 * entries, switching between a view mode and an edit mode. The activity owns the `datas` list and
 * the `isEdit` flag, and the inner adapter reads both on every bind, so each change to either must
 * be followed by a notify call before the rows reflect it. Loads and deletes run as Volley
 * requests queued on MySingleton, and their success callbacks update `datas`, the empty-state
 * views and the add button. Adding or editing opens ChatUpDialog and then reloads the whole list.
 * Leaving through the system back action sends a local refresh broadcast.
 */
package com.pelvonor.chat.modules.chat

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.BroadCastAction
import com.pelvonor.chat.databinding.ActivityChatUpWordsBinding
import com.pelvonor.chat.databinding.ItemEditWordsBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.AccostMsgBean
import com.pelvonor.chat.modules.widgets.hiton.ChatUpDialog
import com.pelvonor.chat.refactor.widget.BSheetDialog
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil
import org.json.JSONObject

class ChatUpWordsActivity : BaseActivity() {
    /**
     * Backing list shared by the adapter and the request callbacks. Each load replaces it
     * wholesale, and each confirmed delete shrinks it. Its size drives the five-entry limit on the
     * add button.
     */
    val datas = ArrayList<AccostMsgBean>()
    lateinit var adapter: WordsAdapter
    private lateinit var binding: ActivityChatUpWordsBinding

    /**
     * When true, each row shows its delete and edit buttons and hides its status label, and the
     * add button is hidden.
     */
    private var isEdit = false
    private lateinit var drawable: Drawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatUpWordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<TextView>(R.id.title).text = getString(R.string.accost_list)
        // isEdit is still false at this point, so this always shows the edit label.
        binding.titleBar.topBarRightBtnTxt.text = if (isEdit) getString(R.string.cancel) else getString(R.string.edit)
        binding.titleBar.topBarRightBtnImg.visibility = View.GONE
        drawable = resources.getDrawable(R.drawable.cuowu_icon, null)
        // Bounds are set once here because setCompoundDrawables draws nothing for a drawable that
        // has no bounds. The rejected-status branch in the adapter relies on this.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        binding.chatUpWordsList.layoutManager = LinearLayoutManager(this)
        adapter = WordsAdapter()
        binding.chatUpWordsList.adapter = adapter
        // The request is asynchronous, so `datas` is still empty at the visibility check below.
        // The add button therefore shows until the response callback recomputes it.
        getUserWordsFromServer()

        // The add button appears only outside edit mode and only while fewer than five entries
        // exist. With four entries it shows, and with five it is hidden.
        binding.chatUpWordsAdd.visibility = if (!isEdit && datas.size < 5) View.VISIBLE else View.GONE
        binding.titleBar.topBarRightBtnTxt.setOnClickListener {
            // Leaving edit mode reloads from the server. notifyDataSetChanged rebinds every row,
            // so the per-row buttons and status labels switch at once.
            isEdit = !isEdit
            binding.titleBar.topBarRightBtnTxt.text = if (isEdit) getString(R.string.cancel) else getString(R.string.edit)
            binding.chatUpWordsAdd.visibility = if (!isEdit && datas.size < 5) View.VISIBLE else View.GONE
            if(!isEdit) {
                getUserWordsFromServer()
            }
            adapter.notifyDataSetChanged()
        }
        binding.chatUpWordsAdd.setOnClickListener {
            add()
        }

        binding.titleBar.backBtn.setOnClickListener { finish() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The broadcast is sent after super.onBackPressed has finished the activity. The title-bar
        // back button calls finish() directly and sends no broadcast.
        val intent = Intent(BroadCastAction.ACTION_REFRESH_COMMENT_WORDS)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        PressEffectUtil.addPressEffect(binding.titleBar.topBarRightBtnTxt, binding.chatUpWordsAdd)
    }

    /**
     * Fetches the accost-type list and replaces `datas` with the parsed result, then updates the
     * empty state, the edit toggle and the add button.
     */
    fun getUserWordsFromServer() {
        val request = JsonObjectRequest(
            ApiUtils.getUserMsgList("&type=accost"),
            null,
            { response: JSONObject ->
                if (MySingleton.showErrorCode(this@ChatUpWordsActivity, response)) {
                    // If showErrorCode reports a server error, the callback stops here, and the
                    // current list and views stay unchanged.
                    return@JsonObjectRequest
                }
                datas.clear()
                val list = JSONUtil.fromJson2List(response.optString("list"), AccostMsgBean::class.java)
                if (list.isNotEmpty()) {
                    datas.addAll(list)
                }
                // An empty result shows the empty view and hides both the list and the edit
                // toggle, so edit mode cannot be entered with nothing to edit.
                val isEmpty = datas.isEmpty()
                if (isEmpty) {
                    binding.chatUpWordsEmpty.visibility = View.VISIBLE
                    binding.chatUpWordsList.visibility = View.GONE
                    binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                } else {
                    binding.chatUpWordsEmpty.visibility = View.GONE
                    binding.chatUpWordsList.visibility = View.VISIBLE
                    binding.titleBar.topBarRightBtnTxt.visibility = View.VISIBLE
                }
                binding.chatUpWordsAdd.visibility = if (!isEdit && datas.size < 5) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            },
            { error ->
                MySingleton.showVolleyError(this@ChatUpWordsActivity, error)
            }
        )
        // Sets a 5 s initial timeout with up to 3 retries. Volley grows the timeout by timeout ×
        // multiplier on each retry, so with 1.0 the attempts wait 5, 10, 20 and 40 s.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * Opens the long-press sheet. Item id 0 maps to edit and item id 1 maps to delete, both for
     * the row's bind-time position.
     */
    private fun longClick(position: Int) {
        BSheetDialog.Builder(this)
            .addItem(0, R.string.edit)
            .addItem(1, getString(R.string.delete), Color.BLACK)
            .setOnItemClickListener { which: Int ->
                when(which) {
                    0 -> edit(position)
                    1 -> delete(position)
                }
            }
            .build()
            .show()
    }

    private fun add() {
        // Starts the dialog with empty content. The completion callback ignores both arguments and
        // reloads the full list instead of inserting the entry locally.
        ChatUpDialog(this).show("") { _, _ ->
            getUserWordsFromServer()
        }
    }

    private fun edit(position: Int) {
        // Indexes `datas` using the position captured when the row was bound.
        val bean = datas[position]
        ChatUpDialog(this).show(bean.content) { _, _ ->
            getUserWordsFromServer()
        }
    }

    private fun delete(position: Int) {
        // Skips positions past the end of the current list, for example from a row bound before a
        // reload shortened it.
        if (position >= datas.size) return
        // The id is captured before the request is sent. The success callback can then find the
        // entry by id even if the list has changed meanwhile.
        val id = datas[position].id
        val request = JsonObjectRequest(
            ApiUtils.delUserAccostMsg("&id=" + id),
            null,
            { response: JSONObject ->
                if (MySingleton.showErrorCode(this@ChatUpWordsActivity, response)) {
                    return@JsonObjectRequest
                }
                // The local entry is removed only after the server confirms the delete, and is
                // looked up by its id at that time; if it is no longer listed, nothing is removed.
                val index = datas.indexOfFirst { it.id == id }
                if (index < 0) return@JsonObjectRequest
                datas.removeAt(index)
                binding.chatUpWordsAdd.visibility =if (datas.size < 5) View.VISIBLE else View.GONE
                if (datas.isEmpty()) {
                    // Removing the last entry ends edit mode, resets the toggle label and shows
                    // the empty view. Every row is then rebound.
                    isEdit = false
                    binding.chatUpWordsEmpty.visibility = View.VISIBLE
                    binding.chatUpWordsList.visibility = View.GONE
                    binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    binding.titleBar.topBarRightBtnTxt.text = if (isEdit) getString(R.string.cancel) else getString(R.string.edit)
                    adapter.notifyDataSetChanged()
                } else {
                    // Rows after the removed one are rebound so that their click listeners pick up
                    // their new positions. For example, removing index 1 from four entries leaves
                    // itemCount 3, and rows 1 and 2 are rebound.
                    adapter.notifyItemRemoved(index)
                    adapter.notifyItemRangeChanged(index, adapter.itemCount - index)
                }
            },
            { error -> MySingleton.showVolleyError(this@ChatUpWordsActivity, error) })
        request.retryPolicy =
            DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    inner class WordsAdapter : RecyclerView.Adapter<WordsViewHolder>() {
        /**
         * The inflater is created once from the activity and reused for every view holder.
         */
        private val inflater = LayoutInflater.from(this@ChatUpWordsActivity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordsViewHolder {
            val binding = ItemEditWordsBinding.inflate(inflater, parent, false)
            return WordsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: WordsViewHolder, position: Int) {
            val bean = datas[position]
            holder.itemEditWordsText.text = bean.content
            // Edit mode shows the delete and edit buttons in place of the status label.
            if(isEdit) {
                holder.itemEditWordsDelete.visibility = View.VISIBLE
                holder.itemEditWordsEdit.visibility = View.VISIBLE
                holder.itemEditWordsStatus.visibility = View.GONE
            }else {
                holder.itemEditWordsDelete.visibility = View.GONE
                holder.itemEditWordsEdit.visibility = View.GONE
                holder.itemEditWordsStatus.visibility = View.VISIBLE
            }
            // state: 1 = under review, 2 = approved, anything else = rejected
            when(bean.state.toInt()){
                1 -> {
                    holder.itemEditWordsStatus.text = getString(R.string.auditing)
                    holder.itemEditWordsStatus.setTextColor(resources.getColor(R.color.mediumTextColor))
                    holder.itemEditWordsStatus.setCompoundDrawables(null, null, null, null)
                }

                2 -> {
                    holder.itemEditWordsStatus.text = getString(R.string.audit_pass)
                    holder.itemEditWordsStatus.setTextColor(Color.parseColor("#37D5B1"))
                    holder.itemEditWordsStatus.setCompoundDrawables(null, null, null, null)
                }

                else -> {
                    holder.itemEditWordsStatus.text = getString(R.string.audit_reject)
                    holder.itemEditWordsStatus.setTextColor(Color.parseColor("#FF2C55"))
                    // Only the rejected status shows the icon. The other branches clear it because
                    // holders are reused across rows.
                    holder.itemEditWordsStatus.setCompoundDrawables(drawable, null, null, null)
                }
            }

            // Each listener captures the position at bind time. It stays accurate only while later
            // rows are rebound after a removal, as delete does.
            holder.itemEditWordsDelete.setOnClickListener { delete(position) }
            holder.itemEditWordsEdit.setOnClickListener { edit(position) }
            holder.itemView.setOnLongClickListener {
                longClick(position)
                true
            }
            // The press effect is added on every bind and removed again in onViewRecycled, so a
            // reused holder does not accumulate effects.
            PressEffectUtil.addPressEffect(holder.itemEditWordsDelete, holder.itemEditWordsEdit)
        }

        override fun onViewRecycled(holder: WordsViewHolder) {
            super.onViewRecycled(holder)
            PressEffectUtil.removePressEffect(holder.itemEditWordsDelete, holder.itemEditWordsEdit)
        }
    }

    /**
     * Caches the row's four TextViews from the item binding, so onBindViewHolder does not look
     * them up on each bind.
     */
    inner class WordsViewHolder(binding: ItemEditWordsBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemEditWordsText: TextView = binding.itemEditWordsText
        val itemEditWordsDelete: TextView = binding.itemEditWordsDelete
        val itemEditWordsEdit: TextView = binding.itemEditWordsEdit
        val itemEditWordsStatus: TextView = binding.itemEditWordsStatus
    }
}
