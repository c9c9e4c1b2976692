/*
 * A base fragment for a paged list that shows a vertical RecyclerView2 with pull-to-refresh and
 * load-more turned on. When the list refreshes, the page resets to 1; when it loads more, the page
 * goes up by one, and both then call the subclass's loadDataFromServer. The subclass hands back
 * results through setListData, which replaces the list on page 1 and appends on later pages, and
 * through setLoadStatus. Until setViewHolder or setRecyclerAdapter installs an adapter, both of
 * those calls do nothing. initView must run before any setter, because fragmentRecyclerView is
 * lateinit.
 */
package com.pelvonor.chat.refactor.base

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.FragmentRecyclerviewBinding
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2

abstract class RecyclerViewFragment<T> : BaseFragment() {

    lateinit var fragmentRecyclerView: RecyclerView2
    var page = 1
    var adapter: BaseRecyclerViewAdapter<T>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview
    }
    open fun initRecyclerView(){
        // This requires the layout to be inflated already. Subclasses can override it to bind a
        // different view, but they must still assign fragmentRecyclerView.
        fragmentRecyclerView = FragmentRecyclerviewBinding.bind( layout!!).fragmentRecyclerView
    }
    override fun initView() {
        initRecyclerView()
        fragmentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        fragmentRecyclerView.enableLoadMore = true
        fragmentRecyclerView.enablePullToRefresh = true
        fragmentRecyclerView.onLoadStatusChangedListener = {
            if (it == LoadStatus.STATUS_REFRESHING) {
                page = 1
                loadDataFromServer(page)
            }
            if (it == LoadStatus.STATUS_LOADING_MORE) {
                // The page moves forward before the request starts. If that request fails,
                // setLoadStatus moves it back, so a failed load of page 3 leaves page at 2 and the
                // next load-more asks for page 3 again.
                page += 1
                loadDataFromServer(page)
            }
        }
    }

    abstract fun loadDataFromServer(page: Int)

    fun setEnableLoadMore(enable: Boolean) {
        fragmentRecyclerView.enableLoadMore = enable
    }

    fun setEnablePullToRefresh(enable: Boolean) {
        fragmentRecyclerView.enablePullToRefresh = enable
    }

    fun setViewHolder(createViewHolder: OnCreateViewHolder<T>) {
        adapter = DefaultRecyclerViewAdapter(createViewHolder)
        fragmentRecyclerView.adapter = adapter
        // Setting an adapter always restarts at page 1, so the first result replaces the list
        // instead of adding to it.
        page = 1
        loadDataFromServer(page)
    }

    fun setRecyclerAdapter(adapter: BaseRecyclerViewAdapter<T>) {
        this.adapter = adapter
        fragmentRecyclerView.adapter = adapter
        page = 1
        loadDataFromServer(page)
    }

    fun setListData(data: ArrayList<T>) {
        adapter?.let {
            // The current page decides whether data replaces or appends, so page must still hold
            // the page that was requested when the response arrives.
            if (page == 1) {
                it.setData(data)
            } else {
                it.addData(data)
            }
        }
    }

    fun setLoadStatus(status: LoadStatus) {
        adapter?.let {
            if (status == LoadStatus.STATUS_LOAD_FAILED) {
                if (page > 1) {//加载更多接口失败
                    page--
                }
            }
            fragmentRecyclerView.setLoadStatus(status)
        }
    }
}
