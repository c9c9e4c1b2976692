/*
 * Shows a paged ranking list from the server in a RecyclerView. onActivityCreated sets up a
 * refresh listener that resets page to 1 and a load-more listener that increments it, and both
 * call loadData. loadData sends a Volley JSON request for the current page. Its handler replaces
 * the list on page 1 and appends on later pages, sets the list's load-more status, and steps page
 * back on failure so the same page is asked for again. ListAdapter binds rows from the shared
 * dataList, and ViewHolder uses the typeface loaded in onActivityCreated.
 */
package com.pelvonor.chat.modules.invite

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentInviterRankBinding
import com.pelvonor.chat.databinding.ItemInviterRankBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

import org.json.JSONObject

/**
 * 邀请排行
 */
class InviterRankFragment : BaseFragment() {

    private lateinit var binding:FragmentInviterRankBinding
    private lateinit var typeface: Typeface

    /**
     * loadData fills this list and ListAdapter reads it, so rows appear in the order the server
     * returned them.
     */
    private var dataList = mutableListOf<Model>()
    /**
     * One-based page number sent with each request; load-more moves it forward and a failed load
     * moves it back.
     */
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding=FragmentInviterRankBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This must be set before the adapter creates any holder, because ViewHolder's init reads
        // it and reading an unset lateinit throws.
        typeface = Typeface.createFromAsset(context?.assets, "DINCondensedBold.woff.ttf")

        // Pull-to-refresh starts disabled, so the listener below runs only if something enables
        // the layout.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setColorSchemeColors(-0x2b3a4, -0x56c0, -0xff0001, -0xffff01)

        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ListAdapter()
        binding.recyclerView.setOnLoaMoreListener {
            page++
            loadData()
        }

        loadData()
    }


    /**
     * Builds the request URL from page as it is at call time, so callers change page before
     * calling this.
     */
    private fun loadData() {
        val request = JsonObjectRequest(
            ApiUtils.getApiUserInfo("inviter_rank&page=$page"), null,
            { response: JSONObject ->
                if (!MySingleton.showErrorCode(activity as? Context, response)) {
                    var status = LoadMoreRecyclerView.Status.STATUS_NORMAL
                    val temp = JSONUtil.fromJson2List(response.optString("inviter_rank"), Model::class.java)
                    if (temp.isNotEmpty()) {
                        // On page 1, a batch of fewer than 20 rows ends paging: for example, 12
                        // rows sets STATUS_NO_MORE_DATA. On later pages only an empty batch ends
                        // paging.
                        if (page == 1) {
                            if (temp.size < 20) {
                                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                            }
                            dataList.clear()
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                        dataList.addAll(temp)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                    }
                    // The status is written after every successful response, so an earlier
                    // STATUS_NO_MORE_DATA returns to normal when a later batch allows it.
                    binding.recyclerView.status = status
                } else {
                    // When the server reports an error, this undoes the load-more increment so the
                    // next attempt asks for the same page. Page 1 stays at 1.
                    if (page > 1) page--
                }
                // Both the success and error paths stop the spinner and the load-more state so
                // another load can start.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            },
            {
                MySingleton.showVolleyError(activity as? Context, it)
                if (page > 1) page--
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            })

        // Volley retry policy with a 5000 ms first timeout and up to 3 retries before the error
        // listener runs.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * One ranking row. Every field is kept as a string, so rank is compared as text and uid is
     * parsed only when it is clicked.
     */
    data class Model(

        var nickname: String,
        var avatar: String,
        var gender: String,
        var inviter_number: String,
        var uid: String,
        var rank: String,
        var intro: String,
        var money: String
    )

    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemInviterRankBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = dataList[position]
            holder.model = model

            // Ranks "1" to "3" show a medal image and hide the text. Any other rank shows the
            // number as text. Each branch sets both views' visibility because holders are reused
            // for other rows.
            when (model.rank) {
                "1" -> {
                    holder.binding.ivRank.setImageResource(R.drawable.st_no1)
                    holder.binding.ivRank.visibility = View.VISIBLE
                    holder.binding.tvRank.visibility = View.GONE
                }
                "2" -> {
                    holder.binding.ivRank.setImageResource(R.drawable.st_no2)
                    holder.binding.ivRank.visibility = View.VISIBLE
                    holder.binding.tvRank.visibility = View.GONE
                }
                "3" -> {
                    holder.binding.ivRank.setImageResource(R.drawable.st_no3)
                    holder.binding.ivRank.visibility = View.VISIBLE
                    holder.binding.tvRank.visibility = View.GONE
                }
                else -> {
                    holder.binding.ivRank.visibility = View.GONE
                    holder.binding.tvRank.text = model.rank
                    holder.binding.tvRank.visibility = View.VISIBLE
                }
            }

            holder.binding.avatar.setImageURI(OtherUtils.getFileUrl(model.avatar))
            holder.binding.avatar.clickWithTrigger {
                // toInt throws NumberFormatException if uid is not a decimal integer.
                HomepageActivity.toHomepage(requireContext(), model.uid.toInt())
            }
            holder.binding.nickname.text = model.nickname
            holder.binding.inviterNumber.text = "徒弟：${model.inviter_number}人"
            holder.binding.intro.text = model.intro
            holder.binding.money.text = model.money
        }

    }

    /**
     * An inner class, so it can read the fragment's typeface field when each holder is created.
     */
    inner class ViewHolder(val binding: ItemInviterRankBinding) : RecyclerView.ViewHolder(binding.root) {

        lateinit var model: Model

        init {
            binding.tvRank.typeface = typeface
            binding.money.typeface = typeface

            itemView.tag = this
            itemView.setOnClickListener { view: View ->
                val holder = view.tag as ViewHolder
                val model = holder.model
            }


        }

    }

}
