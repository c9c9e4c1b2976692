/*
 * Shows a paged list of close friends with pull-to-refresh and load-more. The first display and
 * both gestures call loadData, which requests the current page and, on success, updates the count
 * label and appends entries to the adapter. Page 1 chooses between the empty view and the list,
 * while later pages only append. The listeners and the callbacks share the page counter and the
 * isLoading flag, so only one request runs at a time and a failed later page is rolled back.
 */
package com.pelvonor.chat.modules.news

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentCloseFriendListBinding
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.troll.RetrofitManager.Companion.performRequest
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.utils.resToString

class CloseFriendListFragment : BaseBindingFragment<FragmentCloseFriendListBinding>() {

    /**
     * One-based page number sent with each request. Load-more raises it, refresh resets it to 1,
     * and a failed later page lowers it again.
     */
    private var page = 1
    private val adapter = CloseFriendAdapter()
    /**
     * True while a request is in flight, and cleared in both callbacks so the next load can start.
     */
    private var isLoading = false

    override fun initView() {
        super.initView()
        binding?.apply {
            rcFriendList.layoutManager = LinearLayoutManager(activity)
            rcFriendList.adapter = adapter
            refreshLayout.setOnRefreshListener {
                // Rows are cleared before page 1 is requested, so refreshed results replace the
                // list instead of extending it.
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                page = 1
                loadData()
            }
            refreshLayout.setOnLoadMoreListener {
                // page is only bumped when no request is in flight, so no page is skipped.
                if (!isLoading) {
                    page++
                    loadData()
                }
            }
        }
        loadData()
    }

    private fun loadData() {
        if (isLoading) return
        isLoading = true

        // The request is tied to this fragment's lifecycle and dropped on destroy
        RetrofitManager.getService(TorvaliaApiService::class.java)!!
            .getCloseFriendList(page)
            .performRequest(
                object : NetSubscriber<Any?>() {
                    override fun onNextEvent(t: Any?) {
                        // The payload is cast straight to BaseResponse. The spinners stop before
                        // the null check, so they end even when no data comes back.
                        val baseResponse = t as BaseResponse<*>
                        binding?.refreshLayout?.finishRefresh()
                        binding?.refreshLayout?.finishLoadMore()
                        isLoading = false

                        // With no data, the label, the empty view and the list keep their current
                        // state.
                        if (baseResponse.data == null) return

                        // The label shows the localized prefix followed by the count, or the
                        // literal "null" when count is missing.
                        binding?.tvFriendNum?.text =
                            "${R.string.my_close_friend.resToString()}${(baseResponse.data as CloseFriendData?)?.count ?: "null"}"
                        if (page == 1) {
                            if ((baseResponse.data as CloseFriendData?)?.list.isNullOrEmpty()) {
                                binding?.groupEmpty?.visibility = View.VISIBLE
                                binding?.refreshLayout?.visibility = View.GONE
                            } else {
                                binding?.groupEmpty?.visibility = View.GONE
                                binding?.refreshLayout?.visibility = View.VISIBLE
                                adapter.data.addAll((baseResponse.data as CloseFriendData?)?.list!!)
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            adapter.data.addAll((baseResponse.data as CloseFriendData?)?.list!!)
                            adapter.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding?.refreshLayout?.finishRefresh()
                        binding?.refreshLayout?.finishLoadMore()
                        // Undoes the load-more increment. For example, a failed page 3 leaves page
                        // at 2, so the next load-more asks for 3 again.
                        if (page > 1) page--
                        isLoading = false
                    }
                },
                true,
                this,
                Lifecycle.Event.ON_DESTROY
            )
    }

}
