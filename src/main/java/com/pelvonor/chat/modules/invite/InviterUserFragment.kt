/*
 * Shows a paged list of users returned by the inviter_user API call, with a homepage link and a
 * detail dialog for each row. onActivityCreated wires the refresh and load-more listeners and
 * starts the first load; loadData fetches the current page, merges it into dataList and sets the
 * list's load-more status. dataList and page are shared state: ListAdapter reads dataList for
 * every row, and each listener changes page before calling loadData, which steps page back on
 * failure.
 */
package com.pelvonor.chat.modules.invite

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentInviterUserBinding
import com.pelvonor.chat.databinding.ItemInviterUserBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger
import kotlin.math.min
import org.json.JSONObject

class InviterUserFragment : BaseFragment() {

    private lateinit var binding: FragmentInviterUserBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, before onActivityCreated and every request callback read it.
        binding = FragmentInviterUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The pull gesture is switched off, so the refresh listener below runs only if the layout
        // is re-enabled.
        binding.refreshLayout.isEnabled = false

        binding.refreshLayout.setColorSchemeColors(
            0xFFFD4C5C.toInt(),
            0xFFFFA940.toInt(),
            0xFF00FFFF.toInt(),
            0xFF0000FF.toInt()
        )
        // Refresh restarts at page 1, which makes loadData replace dataList instead of appending
        // to it.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ListAdapter()
        // Load-more advances page before the request; both failure paths step it back by one, so
        // the next attempt asks for the same page again.
        binding.recyclerView.setOnLoaMoreListener {
            page++
            loadData()
        }

        loadData()
    }

    /**
     * Backing list for ListAdapter; only loadData changes it, and each change is followed by
     * notifyDataSetChanged.
     */
    private var dataList: MutableList<Model> = ArrayList()
    /**
     * 1-based page number inserted into the request URL.
     */
    private var page = 1
    private fun loadData() {
        val url = ApiUtils.getApiUserInfo("inviter_user&page=${page}")
        val jsonObjectRequest = JsonObjectRequest(
            url,
            null,
            Response.Listener<JSONObject> { response ->

                if (!MySingleton.showErrorCode(this.activity, response)) {
                    var status = LoadMoreRecyclerView.Status.STATUS_NORMAL

                    // The inviter_user field holds a JSON array string that is parsed into Model
                    // rows.
                    val mList: List<Model> = JSONUtil.fromJson2List(
                        response.optString("inviter_user"),
                        Model::class.java
                    )

                    // For example, page 1 with 12 rows ends paging at once, page 2 with 20 rows
                    // keeps it open, and any page with no rows ends it.
                    if (mList.isNotEmpty()) {
                        if (page == 1) {
                            // a first page shorter than 20 items means there is nothing more to load
                            if (mList.size < 20) {
                                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                            }
                            // Old rows are dropped only when page 1 returns rows; an empty page 1
                            // leaves the previous list in place.
                            dataList.clear()
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                        dataList.addAll(mList)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                    }
                    binding.recyclerView.setStatus(status)

                    // The empty view is updated only after a successful response, never on an
                    // error.
                    emptyLayout()
                } else {
                    // The server reported an error code, so the page++ from load-more is undone,
                    // without going below 1.
                    if (page > 1) {
                        page--
                    }
                }
                // Both the success and error paths clear the refresh spinner and call
                // loadingComplete.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            },
            Response.ErrorListener { error ->
                MySingleton.showVolleyError(this.activity, error)
                if (page > 1) {
                    page--
                }
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            })
        // Volley adds timeout times 1.0 after each failed attempt, so the 3 retries wait 10000,
        // 20000 and 40000 ms after the first 5000 ms.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun emptyLayout() {
        if (dataList.isEmpty()) {
            binding.empty.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
        } else {
            binding.empty.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Every field is kept as the server's string; the adapter parses uid and the two levels with
     * toInt.
     */
    data class Model(
        var nickname: String,
        var avatar: String,
        var gender: String,
        var age: String,
        var is_online: String,
        var last_online_at_text: String,
        var live_level: String,
        var uid: String,
        var wealth_level: String
    )

    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding =
                ItemInviterUserBinding.inflate(layoutInflater, parent, false)
            return ViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = dataList[position]
            holder.model = model
            // The stored avatar path is turned into a full URL before loading.
            holder.binding.avatar.setImageURI(OtherUtils.getFileUrl(model.avatar))
            holder.binding.avatar.clickWithTrigger {
                HomepageActivity.toHomepage(requireContext(), model.uid.toInt())
            }
            holder.binding.nickname.text = model.nickname
            // The level indexes an image table and is capped at its last entry: with 10 images, a
            // level of 15 shows index 9.
            holder.binding.liveLevel.setImageResource(
                ImageRes.imageLiveLevelRes[min(
                    model.live_level.toInt(),
                    ImageRes.imageLiveLevelRes.size - 1
                )]
            )
            holder.binding.wealthLevel.setImageResource(
                ImageRes.imageWealthRes[min(
                    model.wealth_level.toInt(),
                    ImageRes.imageWealthRes.size - 1
                )]
            )
            holder.binding.time.text = model.last_online_at_text
            // Only the exact string "1" counts as online; any other value gets the offline style.
            if (model.is_online == "1") {
                holder.binding.timeLayout.setBackgroundResource(R.drawable.shape_item_invite_user_online_text_bg_online)
                holder.binding.point.visibility = View.VISIBLE
                holder.binding.time.setTextColor(Color.parseColor("#00ce72"))
            } else {
                holder.binding.timeLayout.setBackgroundResource(R.drawable.shape_item_invite_user_online_text_bg_offline)
                holder.binding.point.visibility = View.GONE
                holder.binding.time.setTextColor(Color.parseColor("#666666"))
            }
        }
    }

    /**
     * The holder stores itself in the button tag, so its one click listener, set once at creation,
     * reads whichever model was bound last.
     */
    inner class ViewHolder(val binding: ItemInviterUserBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on every bind, before the row can be clicked.
         */
        lateinit var model: Model

        init {
            binding.detailBtn.tag = this
            binding.detailBtn.setOnClickListener {
                val viewHolder = it.tag as ViewHolder
                val model = viewHolder.model
                InviterUserLogDialogFragment.newInstance(model.uid)
                    .show(
                        parentFragmentManager,
                        "InviterUserLogDialogFragment"
                    )
            }
        }
    }
}
