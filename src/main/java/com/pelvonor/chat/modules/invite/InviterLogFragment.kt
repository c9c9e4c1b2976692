/*
 * Shows a paged list of invite log records fetched from the server, with each row showing avatar,
 * nickname, level badges, income, time, intro and money. The fragment sets up the list and its
 * load-more listener, which moves the page counter and then calls loadData. loadData sends a
 * Volley JSON request, and its response either replaces or appends to the shared dataList that the
 * inner adapter reads. On failure the page counter is stepped back. After each successful
 * response, emptyLayout switches between the empty view and the list.
 */
package com.pelvonor.chat.modules.invite

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentInviterLogBinding
import com.pelvonor.chat.databinding.ItemInviterLogBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger
import org.json.JSONObject

class InviterLogFragment : BaseFragment() {

    private lateinit var binding: FragmentInviterLogBinding

    /**
     * Backing list for ListAdapter, changed only inside loadData's response callback and followed
     * by notifyDataSetChanged.
     */
    private var dataList = mutableListOf<Model>()

    /**
     * One-based page sent with every request. Refresh resets it to 1, load-more raises it before
     * requesting, and failures lower it again.
     */
    private var page = 1

    private lateinit var typeface: Typeface

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInviterLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must be loaded before the adapter creates any holder, because ViewHolder's init reads
        // this lateinit field.
        typeface = Typeface.createFromAsset(context?.assets, "DINCondensedBold.woff.ttf");

        // While this stays false, the swipe gesture does not fire the refresh listener set below.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setColorSchemeColors(
            0xfffd4c5c.toInt(),
            0xffffa940.toInt(),
            0xff00ffff.toInt(),
            0xff0000ff.toInt()
        )
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ListAdapter()
        // Page is raised before the request, so a failed load rolls it back and the next scroll
        // asks for the same page again.
        binding.recyclerView.setOnLoaMoreListener {
            page++
            loadData()
        }

        loadData()
    }

    private fun loadData() {
        val api = ApiUtils.getApiUserInfo("inviter_log&page=$page")
        val jsonObjectRequest = JsonObjectRequest(api, null, { response: JSONObject ->
            if (!MySingleton.showErrorCode(activity, response)) {
                var status = LoadMoreRecyclerView.Status.STATUS_NORMAL
                // This local list shadows the field, so the field is reached as this.dataList
                // below.
                val dataList = JSONUtil.fromJson2List(
                    response.optString("inviter_log"),
                    Model::class.java
                )
                if (dataList.isNotEmpty()) {
                    if (page == 1) {
                        // Only the first page decides "no more" by size. For example, 12 records
                        // on page 1 sets NO_MORE_DATA. A short later page keeps STATUS_NORMAL, and
                        // only an empty page stops further loading.
                        if (dataList.size < 20) {
                            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                        }
                        // Clearing first makes a page-1 load replace the old rows instead of
                        // adding to them.
                        this.dataList.clear()
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                    this.dataList.addAll(dataList)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                } else {
                    // An empty page 1 leaves the earlier rows in place, because nothing is cleared
                    // on this path.
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                }

                binding.recyclerView.setStatus(status)

                emptyLayout()
            } else {
                // The guard keeps page at 1 or above.
                if (page > 1) {
                    page--
                }
            }

            // Runs on both success and server-error paths so the spinner and load-more footer
            // never stay stuck.
            binding.refreshLayout.isRefreshing = false
            binding.recyclerView.loadingComplete()
        }) { error ->
            MySingleton.showVolleyError(activity, error)
            if (page > 1) {
                page--
            }

            binding.refreshLayout.isRefreshing = false
            binding.recyclerView.loadingComplete()
        }
        // 5-second timeout with up to 3 retries. A backoff multiplier of 1 keeps every retry at
        // the same timeout.
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5 * 1000, 3, 1f))
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    /**
     * When there are no rows, the whole refresh layout is hidden, not just the list.
     */
    private fun emptyLayout() {
        if (dataList.isEmpty()){
            binding.empty.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
        } else {
            binding.empty.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Properties are filled from the JSON objects by JSONUtil. The levels arrive as strings and
     * are parsed when bound.
     */
    data class Model(
        var uid: String,
        var to_uid: String,
        var type:String,
        var coins:String,
        var money:String,
        var created_at:String,
        var created_at_text:String,
        var income_text:String,
        var type_text:String,
        var intro:String,
        var nickname:String,
        var avatar:String,
        var wealth_level:String,
        var live_level:String,
        var gender:String
    )

    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
        val fragment: InviterLogFragment get() = this@InviterLogFragment

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemInviterLogBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = dataList[position]
            holder.model = model
            holder.binding.avatar.setImageURI(OtherUtils.getFileUrl(model.avatar))
            holder.binding.avatar.clickWithTrigger {
                OtherUtils.lookUserInfo(context, model.to_uid)
            }
            holder.binding.nickname.text = model.nickname
            // A level past the table is clamped to the last image. For example, level 99 with 10
            // images uses index 9. A non-numeric string throws here.
            holder.binding.liveLevel.setImageResource(
                ImageRes.imageLiveLevelRes[model.live_level.toInt().coerceAtMost(ImageRes.imageLiveLevelRes.size - 1)]
            )
            holder.binding.wealthLevel.setImageResource(
                ImageRes.imageWealthRes[model.wealth_level.toInt().coerceAtMost(ImageRes.imageWealthRes.size - 1)]
            )
            holder.binding.income.text = model.income_text
            holder.binding.time.text = model.created_at_text
            holder.binding.intro.text = model.intro
            holder.binding.money.text = model.money
        }
    }

    inner class ViewHolder(val binding: ItemInviterLogBinding) :
        RecyclerView.ViewHolder(binding.root) {

        lateinit var model: Model

        init {
            binding.money.typeface = typeface
            // The tag gives access to the holder from the view. The empty listener makes rows
            // clickable without any action.
            itemView.tag = this
            itemView.setOnClickListener { }
        }

    }
}
