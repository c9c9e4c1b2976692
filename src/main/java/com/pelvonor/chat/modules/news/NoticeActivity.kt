package com.pelvonor.chat.modules.news

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.http.ErrorCode
import com.pelvonor.chat.databinding.ActivityNoticeBinding
import com.pelvonor.chat.databinding.ItemSystemNoticeBinding
import com.selrolix.requester.Requester
import org.json.JSONArray
import org.json.JSONObject

/**
 * The official announcements (user/info "anns"), newest first: title, time and a red point on the
 * ones not seen yet. Pulling down reloads them.
 */
class NoticeActivity : BaseActivity() {

    private lateinit var binding: ActivityNoticeBinding
    private val notices = ArrayList<JSONObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = NoticeAdapter()
        binding.refreshLayout.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        Requester.post("user/info", this).addParam("infos", "anns").addParam("page", 1).start { response ->
            binding.refreshLayout.isRefreshing = false
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                val anns: JSONArray? = try {
                    JSONObject(response.responseData).optJSONArray("anns")
                } catch (e: Exception) {
                    null
                }
                notices.clear()
                if (anns != null) {
                    for (i in 0 until anns.length()) anns.optJSONObject(i)?.let { notices.add(it) }
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    private inner class NoticeHolder(val binding: ItemSystemNoticeBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class NoticeAdapter : RecyclerView.Adapter<NoticeHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeHolder =
            NoticeHolder(ItemSystemNoticeBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount(): Int = notices.size

        override fun onBindViewHolder(holder: NoticeHolder, position: Int) {
            val notice = notices[position]
            holder.binding.tvItemTitle.text = notice.optString("title")
            holder.binding.tvItemTime.text = notice.optString("created_at_text", notice.optString("created_at"))
            holder.binding.sdvRedPoint.visibility = if (notice.optString("is_new") == "1") View.VISIBLE else View.GONE
        }
    }
}
