/*
 * Shows a bottom sheet listing past wheel draws and pages through them from the server as the user
 * scrolls. On creation it sizes and expands the sheet, wires the close button, installs the
 * load-more listener and fetches page 1. Every fetch goes through getHistory, which uses isLoading
 * to keep one request in flight and page to choose which page to ask for. The callbacks replace
 * the list for page 1 or append to it for later pages, and step page back when a later page fails
 * or comes back empty. The pending request is kept so onDestroyView can cancel it.
 */
package com.pelvonor.chat.modules.turntable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.setTouchDelegate


class LotteryPrizeHistoryDialog : BottomSheetDialogFragment() {

    // Views of dialog_lottery_prize_history, looked up by id.
    private val close: ImageView get() = requireView().findViewById(R.id.close)
    private val empty: ImageView get() = requireView().findViewById(R.id.empty)
    private val recyclerView: LoadMoreRecyclerView get() = requireView().findViewById(R.id.recyclerView)

    /**
     * Guards against overlapping fetches: it is set when a request is sent and cleared by both
     * callbacks and by onDestroyView.
     */
    private var isLoading = false
    /**
     * The 1-based page to ask for. After a later page fails or comes back empty it is stepped
     * back, so if page 3 is empty it returns to 2 and the next load-more asks for 3 again.
     */
    private var page = 1
    private lateinit var adapter: PrizeHistoryAdapter
    private var historyRequest: JsonObjectRequest? = null

    companion object {
        @JvmStatic
        fun newInstance(): LotteryPrizeHistoryDialog {
            return LotteryPrizeHistoryDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_lottery_prize_history, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setBottomSheetHeight()
        initListener()
        recyclerView.setOnLoaMoreListener(object : LoadMoreRecyclerView.OnLoaMoreListener {
            override fun onLoadMore() {
                // Incremented before the fetch; skipped while a request is already running, so
                // the page only advances when a request for it is sent.
                if (isLoading) return
                page++
                getHistory()
            }
        })
        // The first load asks for page 1; later pages come only from the load-more listener.
        getHistory()
    }

    override fun onDestroyView() {
        // Cancelling keeps Volley from delivering the callbacks, which would otherwise call
        // requireView on a destroyed view.
        historyRequest?.cancel()
        historyRequest = null
        isLoading = false
        super.onDestroyView()
    }

    private fun setBottomSheetHeight() {
        // design_bottom_sheet is the Material container around the inflated layout; the sheet is
        // fixed at 360dp, opens fully expanded and has its default background cleared.
        val contentView = dialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        contentView?.layoutParams?.height = OtherUtils.dpToPx(360)
        val behavior = contentView?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        contentView?.setBackgroundResource(android.R.color.transparent)
    }

    private fun initListener() {
        close.setTouchDelegate(20)
        close.setOnClickListener { dismiss() }
    }

    private fun getHistory() {
        if (isLoading) {
            return
        }
        isLoading = true
        val url = ApiUtils.getApiUserInfo("wheel_draw_list&page=$page")
        val request = JsonObjectRequest(url, null,
                Response.Listener { response ->
                    if (!MySingleton.showErrorCode(context, response)) {
                        JSONUtil.fromJSON(response.toString(), LotteryPrizeListItem::class.java)?.let {
                            // Page 1 replaces the content: with no entries the empty image shows
                            // instead of the list, otherwise a fresh adapter receives the entries.
                            if (page == 1) {
                                empty.visibility = if (it.wheelDrawList.isEmpty()) View.VISIBLE else View.GONE
                                recyclerView.visibility = if (it.wheelDrawList.isEmpty()) View.GONE else View.VISIBLE
                                if (it.wheelDrawList.isNotEmpty()) {
                                    adapter = PrizeHistoryAdapter()
                                    recyclerView.adapter = adapter
                                    adapter.dataList.clear()
                                    adapter.dataList.addAll(it.wheelDrawList)
                                }
                                recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NORMAL
                            } else {
                                // Later pages append, and an empty page marks the end of the data.
                                if (it.wheelDrawList.isNotEmpty()) {
                                    adapter.dataList.addAll(it.wheelDrawList)
                                    adapter.notifyDataSetChanged()
                                    recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NORMAL
                                } else {
                                    if (page > 1) page--
                                    recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                                }
                            }
                        }
                    } else if (page > 1) {
                        page--
                    }
                    // This runs on every response path so the footer resets and the next scroll
                    // can fetch.
                    recyclerView.loadingComplete()
                    isLoading = false
                },
                Response.ErrorListener { error ->
                    if (page > 1) {
                        page--
                    }
                    MySingleton.showVolleyError(context, error)
                    recyclerView.loadingComplete()
                    isLoading = false
                })
        // Each attempt gets a 5000 ms timeout, with up to 3 retries and no backoff growth.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        historyRequest = request
        MySingleton.getInstance().addToRequestQueue(request)
    }

}
