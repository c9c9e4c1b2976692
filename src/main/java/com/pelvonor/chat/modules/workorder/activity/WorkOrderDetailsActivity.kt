/*
 * Shows the paged reply history of one work order, whose id comes from the launching Intent, in a
 * load-more list inside a pull-to-refresh layout. onCreate reads the id, wires the views and then
 * requests page 1. The page field is shared by the refresh, load-more and reply paths: refresh
 * resets it to 1, load-more raises it before calling getData, and getData's callbacks lower it
 * again when a later page fails. The reply button opens a dialog fragment, and replyOk closes it
 * and reloads from page 1.
 */
package com.pelvonor.chat.modules.workorder.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.jzvd.Jzvd

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.ActivityWorkOrderDetailsBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.workorder.adapter.WorkOrderDetailsAdapter
import com.pelvonor.chat.modules.workorder.fragment.WorkOrderReplyDialogFragment
import com.pelvonor.chat.modules.workorder.model.WorkOrder
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil

import org.json.JSONObject

/**
 * 工单详情页面
 */
class WorkOrderDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityWorkOrderDetailsBinding
    private lateinit var workOrderDetailsAdapter: WorkOrderDetailsAdapter
    /**
     * Null until the reply button is first tapped. It is kept so replyOk can dismiss the dialog
     * and onActivityResult can pass results on to it.
     */
    private var workOrderReplyDialogFragment: WorkOrderReplyDialogFragment? = null
    private var workOrderId = ""
    /**
     * One-based page number that getData puts in the query string.
     */
    private var page = 1

    companion object {
        const val ID = "id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkOrderDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onParseIntent()
        initView()
        getData()
    }

    /**
     * 解析Intent
     */
    private fun onParseIntent() {
        // A missing extra leaves the id empty, and the request is still sent with it.
        workOrderId = intent.getStringExtra(ID) ?: ""
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        binding.root.findViewById<LinearLayout>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }
        binding.root.findViewById<LinearLayout>(R.id.topBarRightBtn).visibility = View.GONE
        binding.root.findViewById<TextView>(R.id.title).text = "详情"

        binding.refreshLayout.setColorSchemeColors(0xFFFD4C5C.toInt(), 0xFFFFA940.toInt(), 0xFF00FFFF.toInt(), 0xFF0000FF.toInt())
        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setOnLoaMoreListener(object : LoadMoreRecyclerView.OnLoaMoreListener {
            override fun onLoadMore() {
                // Puts the footer back to normal before the next page is asked for. getData sets
                // the final status once the response arrives.
                binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL)
                page++
                getData()
            }
        })
        workOrderDetailsAdapter = WorkOrderDetailsAdapter(this)
        binding.recyclerView.adapter = workOrderDetailsAdapter

        binding.btnReply.setOnClickListener {
            workOrderReplyDialogFragment = WorkOrderReplyDialogFragment.newInstance(workOrderId)
            workOrderReplyDialogFragment?.show(supportFragmentManager, "WorkOrderReplyDialogFragment")
        }
    }

    private fun refresh() {
        page = 1
        getData()
    }

    /**
     * 获取数据
     */
    private fun getData() {
        // For example, id "abc" on page 2 appends "&id=abc&page=2" to the ticket-view endpoint.
        val url = ApiUtils.getApiTicketView("&id=${workOrderId}&page=${page}")
        val volleyRequest = JsonObjectRequest(url, null,
            Response.Listener<JSONObject> { jsonObject ->
                if (!MySingleton.showErrorCode(this@WorkOrderDetailsActivity, jsonObject)) {
                    val workOrders = JSONUtil.fromJson2List(jsonObject.optString("list"), WorkOrder::class.java)
                    // Page 1 with 15 items ends as NO_MORE_DATA, while page 1 with 20 or more
                    // items stays NONE so more can load. A later page that returns any items also
                    // stays NONE.
                    var statusType = LoadMoreRecyclerView.Status.STATUS_NONE
                    if (workOrders.isNotEmpty()) {
                        if (page == 1) {
                            if (workOrders.size < 20) {
                                statusType = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                            }
                            // The old rows are cleared only after page 1 returns items, so an
                            // empty or failed refresh keeps the rows already shown.
                            workOrderDetailsAdapter.clear()
                        }
                        workOrderDetailsAdapter.addAll(workOrders)
                    } else {
                        statusType = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                    }
                    binding.recyclerView.setStatus(statusType)
                } else {
                    // When showErrorCode reports true, the increment is undone so the next
                    // load-more asks for the same page again.
                    if (page > 1) {
                        page--
                    }
                }
                // Both loading indicators are stopped in every outcome, success or error.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            },
            Response.ErrorListener { error ->
                MySingleton.showVolleyError(this@WorkOrderDetailsActivity, error)
                if (page > 1) {
                    page--
                }
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            }
        )
        // Volley waits 5000 ms per attempt, makes up to 3 retries and keeps the timeout unchanged
        // because the backoff multiplier is 1.0.
        volleyRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(volleyRequest)
    }

    /**
     * 回复成功
     */
    fun replyOk() {
        workOrderReplyDialogFragment?.dismiss()
        // refresh() does not show the spinner by itself, so it is turned on here to match a pull
        // gesture.
        binding.refreshLayout.isRefreshing = true
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes each result to the reply dialog if one has been created.
        workOrderReplyDialogFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Video players are released as the activity is destroyed.
        Jzvd.releaseAllVideos()
    }
}
