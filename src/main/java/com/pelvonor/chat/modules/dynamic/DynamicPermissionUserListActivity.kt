/*
 * Shows a paged list of the users tied to one dynamic's visibility setting, with a title picked by
 * the "type" extra, and opens a user's homepage when tapped. onCreate reads the extras and wires
 * pull-to-refresh and load-more to reset or advance page. It then calls loadData, which fetches
 * one page with Volley and merges it into dataList for ListAdapter. When a request fails, page is
 * stepped back so the next attempt asks for the same page.
 */
package com.pelvonor.chat.modules.dynamic

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.refactor.widget.GenderAgeView
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.ActivityDynamicPermissionUserListBinding
import com.pelvonor.chat.databinding.ItemDynamicPermissionUserListBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils

/**
 * 动态可见用户列表 or 动态不可见用户列表
 */
class DynamicPermissionUserListActivity : BaseActivity() {
    private lateinit var binding: ActivityDynamicPermissionUserListBinding

    // 动态id
    private var id = 0
    private var dataList = mutableListOf<Model>()
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityDynamicPermissionUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        //disabled:不允许看到我动态的列表；  protected:对我可见的列表
        if (intent.getStringExtra("type") == "disabled") {
            binding.title.text = getString(R.string.dynamic_invisible_people)
        } else if (intent.getStringExtra("type") == "protected") {
            binding.title.text = getString(R.string.dynamic_visible_people)
        }

        // Falls back to 0 when the extra is absent, and that 0 is still sent in the query.
        id = intent.getIntExtra("id", 0)

        binding.refreshLayout.setColorSchemeColors(-0x2b3a4, -0x56c0, -0xff0001, -0xffff01)
        // Refresh restarts at page 1, and loadData's page-1 branch replaces the old rows when the
        // server returns any.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = ListAdapter()

        // page is advanced before the request and stepped back by the handlers if it fails.
        binding.recyclerView.setOnLoaMoreListener {
            page++
            loadData()
        }
        loadData()
    }

    /**
     * id and page are joined into the query string. All list and spinner updates happen in the
     * Volley callbacks, which Volley delivers on the main thread.
     */
    private fun loadData() {
        val url = ApiUtils.getApiUserInfo(
            "dynamic_permission_user" +
                    "&id=" + id +
                    "&page=" + page
        )
        val jsonObjectRequest = JsonObjectRequest(
            url,
            null,
            Response.Listener { response ->
                if (!MySingleton.showErrorCode(this, response)) {
                    // Stays NORMAL unless this response shows there is nothing more to load.
                    var status = LoadMoreRecyclerView.Status.STATUS_NORMAL

                    val dataList2 = JSONUtil.fromJson2List(
                        response.optString("dynamic_permission_user"), Model::class.java
                    )

                    if (dataList2.isNotEmpty()) {
                        if (page == 1) {
                            // Example: a refresh that returns 12 rows is below the page size of
                            // 20, so load-more is turned off and dataList ends up holding exactly
                            // those 12.
                            if (dataList2.size < 20) {
                                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                            }

                            // Clearing only once new rows have arrived keeps the old list on
                            // screen during the refresh.
                            dataList.clear()
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                        }

                        dataList.addAll(dataList2)
                        binding.recyclerView.adapter?.notifyDataSetChanged()

                    } else {
                        // An empty result on any page, including page 1, marks the end of the
                        // list.
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                    }

                    binding.recyclerView.setStatus(status)

                } else {
                    // An error reported by the server rolls page back, so the next load-more asks
                    // for the same page again. Page 1 is never decremented.
                    if (page > 1) {
                        page--
                    }
                }

                // Runs after every success response, and the error handler repeats it, so the
                // spinner and the list's loading state are always closed.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            },
            Response.ErrorListener {
                MySingleton.showVolleyError(this, it)

                if (page > 1) {
                    page--
                }

                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            })
        // 5000 ms first timeout and 3 retries, so up to 4 attempts. Volley adds timeout times the
        // multiplier on each retry, so a multiplier of 1 doubles it: 5 s, 10 s, 20 s, 40 s.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000, 3, 1f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Inner so it reads the activity's dataList directly. loadData notifies it after each change.
     */
    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ItemDynamicPermissionUserListBinding.inflate(layoutInflater, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = dataList[position]
            // Stored on the holder so the click listener set in init reads the model of the row
            // currently bound.
            holder.model = model
            holder.binding.apply {
                avatar.setImageURI(OtherUtils.getFileUrl(model.avatar))
                nickname.text = model.nickname
                genderAgeView.setGenderAge(model.gender, model.age)
                sign.text = model.sign
            }
        }
    }

    inner class ViewHolder(val binding: ItemDynamicPermissionUserListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        lateinit var model: Model

        init {
            // The holder tags its own view so the shared listener can get the holder back from the
            // clicked view.
            itemView.tag = this

            itemView.setOnClickListener {
                // model is lateinit and set only in onBindViewHolder, so this relies on the row
                // having been bound before it is tapped.
                val holder = it.tag as ViewHolder
                val model = holder.model

                startActivity(
                    Intent(this@DynamicPermissionUserListActivity, HomepageActivity::class.java)
                        .putExtra("uid", model.uid)
                )
            }
        }
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor. gender
     * and age are kept as strings and passed that way to setGenderAge.
     */
    data class Model(
        var uid: String = "",
        var avatar: String = "",
        var nickname: String = "",
        var gender: String = "",
        var age: String = "",
        var sign: String = ""
    )
}
