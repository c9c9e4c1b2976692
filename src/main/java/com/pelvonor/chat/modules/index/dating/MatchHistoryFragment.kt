/*
 * Paged list of match history entries that supplies a view holder and an empty view, then loads
 * each page with a post request. A successful response fills the list and hides the error view. It
 * also tells MatchHistoryActivity whether to show its clear button and sets the load status for
 * the list.
 */
package com.pelvonor.chat.modules.index.dating

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.databinding.ItemMatchHistoryBinding
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class MatchHistoryFragment : RecyclerViewFragment<MatchHistory>() {
    override fun initView() {
        super.initView()
        setViewHolder(object : OnCreateViewHolder<MatchHistory> {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<MatchHistory> {
                val binding = ItemMatchHistoryBinding.inflate(LayoutInflater.from(activity), parent,
                    false)
                return MatchHistoryViewHolder(binding)
            }

        })
        fragmentRecyclerView.setEmptyView(EmptyMatchHistoryLayout(activity))
    }

    override fun loadDataFromServer(page: Int) {
        post(this, "dating/chat-log").addParam("page", page)
            .start(MatchHistoryData::class.java, { resultData ->
                var loadStatus = LoadStatus.STATUS_NORMAL
                if (resultData.requestErrorCode == ErrorCode.NO_ERROR) {
                    val data = resultData.parsedData.data
                    // A response with no error code but a non-ok status or null data changes
                    // nothing and leaves the status normal.
                    if (resultData.parsedData.status == "ok" && data != null) {
                        setListData(data as ArrayList<MatchHistory>)
                        errorView.hide()
                        val activity = activity
                        // Under any other host activity, no clear button is updated.
                        if (activity != null && activity is MatchHistoryActivity) {
                            activity.showClearBtnLiveData.value = data.isNotEmpty()
                        }
                        // A short non-empty page ends paging: 7 items gives STATUS_NO_MORE_DATA,
                        // while 20 items or an empty list keeps STATUS_NORMAL.
                        if (data.size < 20) {
                            if (data.isNotEmpty()) {
                                loadStatus = LoadStatus.STATUS_NO_MORE_DATA
                            }
                        }
                    }
                } else {
                    // The error view appears only when no data was parsed, but the status is
                    // marked failed either way.
                    if (resultData.parsedData.data == null) {
                        errorView.showErrorView()
                    }
                    loadStatus = LoadStatus.STATUS_LOAD_FAILED
                }
                setLoadStatus(loadStatus)
            })
    }
}
