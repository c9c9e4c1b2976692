/*
 * Shows a list of notice categories fetched from the server each time the fragment resumes, and
 * sends a tap on a row to a chat, a notice page or a sub-list screen. loadData replaces the shared
 * dataList with the parsed "notice_list" array and tells the adapter to redraw. ListAdapter reads
 * dataList by position, and each ViewHolder keeps its row's Model so its click listener can pick a
 * destination from the type. onCreateView must set binding before onActivityCreated, because the
 * list setup reads it.
 */
package com.pelvonor.chat.modules.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentSystemMessagesBinding
import com.pelvonor.chat.databinding.SystemMessagesItemBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.chat.SystemMessagesSubActivity
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils

class SystemMessagesFragment : BaseFragment() {
    private lateinit var binding: FragmentSystemMessagesBinding
    /**
     * Written only by loadData and read by the adapter; the whole list is replaced on each
     * successful response.
     */
    private val dataList: MutableList<Model> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSystemMessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pull-to-refresh is switched off, so the list is reloaded only from onResume.
        binding.refreshLayout.setEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ListAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a chat or sub-list screen refetches the rows
        // and their unread counts.
        loadData()
    }

    private fun loadData() {
        val url = ApiUtils.getApiUserInfo("notice_list")
        val jsonObjectRequest = JsonObjectRequest(url, null, {

            // The rows are replaced only when showErrorCode returns false; otherwise the previous
            // rows stay on screen.
            if (!MySingleton.showErrorCode(activity, it)) {
                // Clearing before addAll keeps repeated resumes from duplicating rows.
                dataList.clear()
                val list =
                    JSONUtil.fromJson2List(
                        it.optString("notice_list"),
                        Model::class.java
                    )
                dataList.addAll(list)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }, {
            MySingleton.showVolleyError(activity, it)
        })
        // Volley adds the current timeout times the multiplier after each failure, so the three
        // retries wait 10000, 20000 and 40000 ms after a first try of 5000 ms.
        jsonObjectRequest.setRetryPolicy(
            DefaultRetryPolicy(
                5000,
                3,
                1.0f
            )
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    /**
     * The property names match the JSON keys parsed by JSONUtil. unreads is kept as a string and
     * compared as text.
     */
    data class Model(
        var type: String,
        var nickname: String,
        var created_at: String,
        var icon: String,
        var type_name: String,
        var content: String,
        var created_at_text: String,
        var unreads: String
    )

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
            // Only the exact text "0" hides the badge. Any other value, such as "3", shows the
            // badge with that text.
            holder.binding.unread.visibility = if (data.unreads == "0") View.GONE else View.VISIBLE
            holder.binding.unread.text = data.unreads
        }
    }

    inner class ViewHolder(val binding: SystemMessagesItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set in onBindViewHolder before the row can be tapped, and overwritten when a recycled
         * holder is bound to another position.
         */
        lateinit  var data: Model

        init {
            // The holder is kept in the tag so the click listener reads whatever data was bound
            // most recently, not the data at creation time.
            binding.root.tag = this
            binding.root.setOnClickListener {
                val holder = it.tag as ViewHolder
                val data = holder.data
                when (data.type) {
                    "liaoke" -> {
                        // The chat opens only while the fragment is attached to an activity.
                        activity?.let {
                            ChatActivity.toChat(it, "0", data.type_name, data.icon)
                        }
                    }
                    "anns" -> {
                        H5.notice()
                    }
                    else -> {
                        // Any type other than the two above opens the sub-list screen and passes
                        // it the type and type_name extras.
                        val intent = Intent(context, SystemMessagesSubActivity::class.java)
                        intent.putExtra("type", data.type)
                        intent.putExtra("type_name", data.type_name)
                        startActivity(intent)
                    }
                }
            }
        }
    }

}
