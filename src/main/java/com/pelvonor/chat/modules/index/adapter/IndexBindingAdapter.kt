/*
 * Data-binding adapters for the nearby-user list: they load images, fill the gender and age badge,
 * set up a LoadMoreRecyclerView and feed it pages of results. bindAdapter runs first and chooses a
 * two-column grid or a single-column list, depending on the adapter's type. bindAdapterList later
 * takes each ResultData and finds the recycler inside the SmartRefreshLayout by R.id.recyclerView.
 * It then replaces or appends rows, sets the load-more status and ends both loading indicators.
 * The file-level decor is shared by every grid binding.
 */
package com.pelvonor.chat.modules.index.adapter

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.GenderAgeView
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.modules.index.IndexNearByFragment
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.model.NearListModel.NearBean
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.result.ResultData
import com.pelvonor.chat.result.getData
import com.pelvonor.chat.result.getSucceeded
import com.pelvonor.chat.utils.OtherUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@BindingAdapter("url")
fun loadImage(imageView: SimpleDraweeView, url: String?) {
    // A null or empty url leaves whatever image the view already shows in place.
    if (!url.isNullOrEmpty()) {
        imageView.setImageURI(OtherUtils.getFileUrl(url))
    }
}

@BindingAdapter("loadImage")
fun loadImage(imageView: ImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        ImageLoader.displayImage(imageView.context, url, imageView);
    }
}

@BindingAdapter("gender")
fun setGenderAndAge(genderAgeView: GenderAgeView, data: NearBean?) {
    // The viewer's own stored gender is passed through as 1 when it equals 1, and as 0 for any
    // other value.
    val gender= if(PreferenceManager.getInstance().userGender == 1) 1 else 0
    genderAgeView.setGenderAge(
        data?.gender.toString(),
        data?.age.toString(),
        gender
    )
}

@BindingAdapter("adapter")
fun bindAdapter(recyclerView: RecyclerView, adapter: BaseListAdapter<NearBean>) {
    // This cast throws ClassCastException if the bound view is not a LoadMoreRecyclerView.
    val internalRecyclerView = recyclerView as LoadMoreRecyclerView
    internalRecyclerView.setRecycledViewPool(null)
    if (adapter is IndexNearByFragment.CardNearAdapter){
        internalRecyclerView.layoutManager = GridLayoutManager(internalRecyclerView.context,2)
        // Removing before adding keeps a repeated binding from stacking the same offsets twice.
        recyclerView.removeItemDecoration(decor)
        recyclerView.addItemDecoration(decor)
    }else{
        internalRecyclerView.layoutManager = LinearLayoutManager(internalRecyclerView.context)
    }
    // RecyclerView rejects setHasStableIds once the adapter has observers, so it is called before
    // the adapter is attached below.
    adapter.setHasStableIds(true)
    internalRecyclerView.itemAnimator = null
    internalRecyclerView.adapter = adapter
}

@BindingAdapter("adapterList")
fun bindAdapterList(refreshLayout: SmartRefreshLayout, result: ResultData<NearListModel>?) {
    val internalRefreshLayout = refreshLayout.findViewById<LoadMoreRecyclerView>(R.id.recyclerView)
    // A null or failed result, or a missing adapter, only stops the refresh and load-more
    // indicators and leaves the list unchanged.
    if (result != null && internalRefreshLayout.adapter != null && result.getSucceeded()) {
        val isAll = result.getData()?.currentPage == 1
        // This throws if the data or its near list is null.
        val contentList = result.getData()?.near!!
        val adapter =
            internalRefreshLayout.externalAdapter as BaseListAdapter<NearBean?>

        var realList: MutableList<NearBean?> = adapter.getDataSet()
        var dataList: MutableList<NearBean?> = mutableListOf()
        if (isAll) {
            dataList.addAll(contentList)
        } else {
            // Only append entries that are not already shown
            for (m in contentList) {
                // The filter depends on NearBean's equals; with identity equality, no row would
                // count as already shown.
                if (!realList.contains(m)) dataList.add(m)
            }
        }
        // The status is judged from the raw page size, not the filtered dataList: 7 items gives no
        // more data, 10 gives normal.
        if (contentList.isEmpty()) {
            internalRefreshLayout.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA)
        } else if (contentList.size < 10) {
            internalRefreshLayout.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA)
        } else {
            internalRefreshLayout.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL)
        }
        if (isAll) {
            val adapter =
                internalRefreshLayout.externalAdapter as BaseListAdapter<NearBean?>
            adapter.reloadData(dataList)
        } else {
            val adapter =
                internalRefreshLayout.externalAdapter as BaseListAdapter<NearBean?>
            adapter.appendData(dataList)
        }
        // preloadOffset changes only for large pages: 20 items gives 10, and 25 gives 25 - 12 =
        // 13.
        if (contentList.size >= 20) {
            internalRefreshLayout.preloadOffset = contentList.size - contentList.size / 2
        }
        // Every uid in the raw page is reported as browsed, including duplicates that were
        // filtered out above.
        UploadActionUtils.addAction(
            contentList.map { it.uid },
            "local:user_list#",
            "同城列表",
            "browse"
        )
        internalRefreshLayout.loadingComplete()
        refreshLayout.finishRefresh()
    } else {
        internalRefreshLayout.loadingComplete()
        refreshLayout.finishRefresh()
    }
}

/**
 * Grid spacing: left-column items get a 12dp outer left margin, right-column items get 12dp on the
 * right, and every other side gets 2dp. The pixel sizes are computed once.
 */
private val decor = object : RecyclerView.ItemDecoration() {

    private var padding_2 = ScreenUtil.dip2px(2f)

    private var padding_12 = ScreenUtil.dip2px(12f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // An even adapter position is the left column of the two-span grid. NO_POSITION (-1) gives
        // -1 % 2 = -1, so it is treated as the right column.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.set(padding_12, padding_2, padding_2, padding_2)
        } else {
            outRect.set(padding_2, padding_2, padding_12, padding_2)
        }

    }
}
