/*
 * Data-binding adapters for the live-room list. live_adapter sets up a two-column grid in which
 * some item view types take the full width. live_adapterList fills the LoadMoreRecyclerView found
 * inside the SmartRefreshLayout with each page: it replaces the list for page 0 and appends
 * otherwise. It also sets the load-more status and preload distance, and ends both loading
 * indicators.
 */
package com.pelvonor.chat.modules.index.adapter

import android.graphics.Rect
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.customview.LoadMoreRecyclerView.Status
import com.pelvonor.chat.model.LiveList2Model.LiveListModel
import com.pelvonor.chat.result.ResultData
import com.pelvonor.chat.result.getData
import com.pelvonor.chat.result.getSucceeded
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@BindingAdapter("live_adapter")
fun bindAdapter(recyclerView: RecyclerView, liveAdapter: BaseListAdapter<LiveListModel>) {
    val layoutManager = GridLayoutManager(recyclerView.context,2)
    // Span sizes are looked up on whatever adapter is attached at layout time: view types 1, 2, 3
    // and 5 fill both columns, and all others take one.
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
        override fun getSpanSize(position: Int): Int {
            val itemViewType = recyclerView.adapter?.getItemViewType(position)
            return if (itemViewType == 1 || itemViewType == 2|| itemViewType == 5 || itemViewType == 3) {
                2
            }else{
                1
            }

        }
    }
    layoutManager.recycleChildrenOnDetach = true
    recyclerView.layoutManager = layoutManager
    recyclerView.itemAnimator = null
    // A uniform 2dp on every side puts a 4dp gap between neighbouring cells.
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){

        var padding = ScreenUtil.dip2px(2f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(padding, padding, padding, padding)
        }
    })
    recyclerView.adapter = liveAdapter
}

@BindingAdapter("live_adapterList")
fun bindAdapterList(
    refreshLayout: SmartRefreshLayout,
    result: ResultData<PageModel<LiveListModel>>?
) {
    val internalRefreshLayout = refreshLayout.findViewById<LoadMoreRecyclerView>(R.id.recyclerView)

    // When the result is null or failed, or no adapter is attached, the code only clears the
    // loading indicators.
    if (result != null && internalRefreshLayout.adapter != null && result.getSucceeded()) {

        // This throws if the data or its objectList is null.
        val contentList = result.getData()?.objectList!!
        if (contentList.isEmpty()) { //是否还有更多数据
            internalRefreshLayout.setStatus(Status.STATUS_NO_MORE_DATA)
        } else if (contentList.size < 10) { //是否有下一页
            internalRefreshLayout.setStatus(Status.STATUS_NO_MORE_DATA)
        } else {
            internalRefreshLayout.setStatus(Status.STATUS_NORMAL)
        }
        // This list counts its first page as 0, whereas the nearby list above treats page 1 as a
        // full reload.
        if (result.getData()?.currentPage == 0) {
            val adapter =
                internalRefreshLayout.externalAdapter as BaseListAdapter<LiveListModel>
            adapter.reloadData(contentList)
        } else {
            val adapter =
                internalRefreshLayout.externalAdapter as BaseListAdapter<LiveListModel>
            adapter.appendData(contentList)
        }

        // Always set here: 10 items gives 10 - 5 = 5, 9 items gives 9 - 4 = 5, and an empty page
        // gives 0.
        internalRefreshLayout.preloadOffset = contentList.size - contentList.size / 2
        internalRefreshLayout.loadingComplete()
        refreshLayout.finishRefresh()
    } else {
        internalRefreshLayout.loadingComplete()
        refreshLayout.finishRefresh()
    }
}
