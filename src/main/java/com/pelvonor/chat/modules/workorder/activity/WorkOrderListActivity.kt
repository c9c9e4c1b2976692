/*
 * Shows the user's tickets as a paged list fetched with Volley, with pull-to-refresh, load-more
 * paging, tap-through to a ticket's detail screen and a button that opens the question form.
 * Refresh and load-more both go through getData, which reads the shared page counter. The counter
 * is therefore moved before each request and rolled back when a later page fails. On the first
 * load, an empty list closes this screen and opens the question form instead. When that form
 * returns RESULT_OK the list is reloaded from page one.
 */
package com.pelvonor.chat.modules.workorder.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.ActivityWorkOrderListBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.workorder.adapter.WorkOrderListAdapter
import com.pelvonor.chat.modules.workorder.model.WorkOrder
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil

import org.json.JSONObject

class WorkOrderListActivity : BaseActivity() {

    private lateinit var binding: ActivityWorkOrderListBinding
    /**
     * Page number sent to the server, starting at 1; refresh resets it, load-more increments it,
     * and a failed request for a page above 1 undoes the increment.
     */
    private var page: Int = 1
    private lateinit var workOrderListAdapter: WorkOrderListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkOrderListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Only this call passes isInit true, so only an empty response to the very first load
        // redirects to the question form instead of showing the empty view.
        getData(true)
    }

    private fun initView() {
        binding.root.findViewById<LinearLayout>(R.id.backBtn).setOnClickListener { onBackPressed() }
        binding.root.findViewById<LinearLayout>(R.id.topBarRightBtn).visibility = View.GONE
        binding.root.findViewById<TextView>(R.id.title).text = "意见建议"
        binding.refreshLayout.setColorSchemeColors(0xFFFD4C5C.toInt(), 0xFFFFA940.toInt(), 0xFF00FFFF.toInt(), 0xFF0000FF.toInt())
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Load-more bumps the page before requesting, e.g. page 1 becomes 2; if that request
        // fails, page drops back to 1 so the next attempt asks for page 2 again.
        binding.recyclerView.setOnLoaMoreListener {
            binding.recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NORMAL
            page += 1
            getData(false)
        }
        workOrderListAdapter = WorkOrderListAdapter()
        workOrderListAdapter.onClickListener = View.OnClickListener {
            // Each row's view carries its WorkOrder as its tag, and the ticket's id reaches the
            // details screen as the "id" extra.
            var workOrder: WorkOrder = it.tag as WorkOrder
            startActivity(Intent(this, WorkOrderDetailsActivity::class.java).putExtra("id", workOrder.id))
        }
        binding.recyclerView.adapter = workOrderListAdapter
        // Opened for a result so that onActivityResult can reload the list once the form reports
        // RESULT_OK.
        binding.btnQuestion.setOnClickListener { startActivityForResult(Intent(this, WorkOrderQuestionActivity::class.java), REQUEST_CODE) }
    }

    private fun refresh() {
        page = 1
        // With isInit false, an empty first page shows the empty view instead of leaving the
        // screen.
        getData(false)
    }

    private fun getData(isInit: Boolean) {
        val stringRequest = JsonObjectRequest(ApiUtils.getApiTicketList("&page=$page"), null, Response.Listener<JSONObject> { response ->
            if (!MySingleton.showErrorCode(this@WorkOrderListActivity, response)) {
                var list = JSONUtil.fromJson2List(response.optString("list"), WorkOrder::class.java)
                var status = LoadMoreRecyclerView.Status.STATUS_NONE
                if (list.isNotEmpty()) {
                    if (page == 1) {
                        // A first page under 20 items is taken as the whole list, e.g. 12 items
                        // gives STATUS_NO_MORE_DATA, while exactly 20 leaves STATUS_NONE so
                        // load-more stays possible; later pages stop paging only when they come
                        // back empty.
                        if (list.size < 20) {
                            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                        }
                        binding.refreshLayout.visibility = View.VISIBLE
                        binding.empty.visibility = View.GONE
                        // Clearing only after the new first page arrives keeps old rows visible
                        // during a refresh and makes the refresh replace the rows rather than
                        // append to them.
                        workOrderListAdapter.clear()
                    }
                    workOrderListAdapter.addAll(list)
                } else {
                    if (isInit) {
                        // No tickets yet: go straight to the question form
                        finish()
                        var intent = Intent(this@WorkOrderListActivity, WorkOrderQuestionActivity::class.java)
                        intent.putExtra("noEnterAnim", true)
                        startActivity(intent)
                    } else {
                        // An empty page 1 after a refresh swaps the list for the empty view, while
                        // an empty later page only ends paging.
                        if (page == 1) {
                            binding.refreshLayout.visibility = View.GONE
                            binding.empty.visibility = View.VISIBLE
                        }
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                    }
                }
                binding.recyclerView.status = status
            } else {
                if (page > 1) {
                    page--
                }
            }
            // Both listeners end by stopping the refresh spinner and the load-more indicator,
            // whatever the outcome.
            binding.refreshLayout.isRefreshing = false
            binding.recyclerView.loadingComplete()
        }, Response.ErrorListener { error ->
            MySingleton.showVolleyError(this@WorkOrderListActivity, error)
            if (page > 1) {
                page--
            }
            binding.refreshLayout.isRefreshing = false
            binding.recyclerView.loadingComplete()
        })
        // 5000 ms initial timeout and up to 3 retries; the backoff multiplier of 1.0 gives each
        // retry the same timeout.
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(stringRequest)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            // The spinner is switched on by hand because this reload is not started by a swipe;
            // getData's listeners switch it off again.
            binding.refreshLayout.isRefreshing = true
            refresh()
        }
    }

    companion object {
        private const val REQUEST_CODE = 101
    }
}
