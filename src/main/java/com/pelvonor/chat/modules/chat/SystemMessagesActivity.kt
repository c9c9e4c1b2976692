/*
 * Shows a list of message categories fetched from the server and opens the matching screen when
 * one is tapped. The same dataList is written by loadData and read by ListAdapter. loadData runs
 * each time the window gains focus, replaces the list in place and redraws it. Each ViewHolder
 * keeps the model last bound to it. On a tap it sends the unread count to UnreadRepository, then
 * branches on the category type.
 */
package com.pelvonor.chat.modules.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.ActivitySystemMessagesBinding
import com.pelvonor.chat.databinding.SystemMessagesItemBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.repository.UnreadRepository
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.news.NoticeActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor

class SystemMessagesActivity : BaseActivity() {

    private lateinit var binding: ActivitySystemMessagesBinding

    /**
     * Replaced in place rather than reassigned, so the adapter always reads the same list
     * instance.
     */
    private var dataList: MutableList<SystemMessagesModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backBtn.setOnClickListener { onBackPressed() }
        binding.title.setOnClickListener { startActivity(Intent(this, NoticeActivity::class.java)) }
        // Pull-to-refresh is turned off; reloads come only from focus changes.
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = ListAdapter()
    }

    // Reload the list every time the window regains focus
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            loadData()
        }
    }

    private fun loadData() {
        // On success the list is replaced only when showErrorCode returns false. Otherwise it
        // keeps its previous contents.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("notice_list"), null, { response ->
            if (!MySingleton.showErrorCode(this, response)) {
                // Cleared first so repeated focus reloads do not append duplicate entries.
                dataList.clear()
                dataList.addAll(
                    JSONUtil.fromJson2List(
                        response.optString("notice_list"),
                        SystemMessagesModel::class.java
                    )
                )
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }, { error ->
            MySingleton.showVolleyError(this, error)
        })
        // Allows three retries after the first try. With backoff multiplier 1, Volley adds the
        // current timeout to itself on each retry: 5000, 10000, 20000, then 40000 ms.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(SystemMessagesItemBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = dataList[position]
            holder.data = data
            holder.binding.sdvPic.setImageURI(OtherUtils.getFileUrl(data.icon))
            holder.binding.title.text = data.type_name
            holder.binding.content.text = data.content
            holder.binding.time.text = data.created_at_text
            // The badge is hidden only for the exact string "0"; any other value, such as "3" or
            // an empty string, shows it.
            holder.binding.unread.visibility = if (data.unreads == "0") View.GONE else View.VISIBLE
            holder.binding.unread.text = data.unreads
            // The title colour is overridden only when isXiaoXinDong returns true.
            if (MyApplication.getInstance().isXiaoXinDong()) {
                holder.binding.title.setTextColor(R.color.black80.resToColor())
            }
        }
    }

    inner class ViewHolder(val binding: SystemMessagesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set in onBindViewHolder before the item can be clicked.
         */
        lateinit var data: SystemMessagesModel

        init {
            // Storing the holder as the view tag lets the click listener recover it from the
            // clicked view.
            itemView.tag = this
            // unreads must hold a numeric string, because toInt throws NumberFormatException on
            // anything else.
            itemView.setOnClickListener { v ->
                UnreadRepository.getInstance().read("0", this.data.unreads.toInt())
                (v.tag as ViewHolder).data.run {
                    // "liaoke" opens a chat with id "0" and "anns" calls H5.notice(). Every other
                    // type opens SystemMessagesSubActivity, passing type and type_name as extras.
                    when (this.type) {
                        "liaoke" -> ChatActivity.toChat(this@SystemMessagesActivity, "0", this.type_name, this.icon)
                        "anns" -> H5.notice()
                        else -> startActivity(Intent(this@SystemMessagesActivity, SystemMessagesSubActivity::class.java).apply {
                            putExtra("type", this@run.type)
                            putExtra("type_name", this@run.type_name)
                        })
                    }
                }
            }
        }
    }

    /**
     * Filled by JSONUtil from the "notice_list" field. All fields are strings, including the
     * unread count.
     */
    data class SystemMessagesModel(
        var type: String,
        var nickname: String,
        var created_at: String,
        var icon: String,
        var type_name: String,
        var content: String,
        var created_at_text: String,
        var unreads: String
    )
}
