/*
 * Shows one user's videos as a three-column grid of square thumbnails, loaded page by page from
 * the server. initView must run first: it reads uid from the arguments, registers this fragment's
 * view with the host activity's bottom pager and computes the cell size. The request in
 * loadDataFromServer and each view holder read that shared state. Tapping any thumbnail opens
 * VideoListActivity for the same uid.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemHomePhotoVideoBinding
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.VideoList
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.modules.me.VideoListActivity

class HomePageVideoFragment : RecyclerViewFragment<VideoList.Video>() {
    /**
     * Stays 0 when the "uid" argument is absent; the request sends it as a string and the click
     * sends it as an Int extra.
     */
    var uid = 0
    /**
     * Side length in pixels of every square thumbnail, set once in initView.
     */
    private var size = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview_margin
    }

    override fun initView() {
        super.initView()
        uid = arguments?.getInt("uid") ?: 0
        // Throws if the fragment has no arguments; with arguments but no "position" key,
        // Bundle.getInt yields 0.
        val position = arguments?.getInt("position")!!
        (activity as HomepageActivity).bottomViewPager.setViewPosition(view, position)
        fragmentRecyclerView.layoutManager = GridLayoutManager(context, 3)
        // One third of the screen width minus 16dp; e.g. a 1080px screen with dpToPx(16) = 48
        // gives 360 - 48 = 312px.
        size = (ScreenUtil.getScreenWidth() / 3 - OtherUtils.dpToPx(16))
        setViewHolder(object : OnCreateViewHolder<VideoList.Video> {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<VideoList.Video> {
                val binding = ItemHomePhotoVideoBinding.inflate(LayoutInflater.from(activity), parent, false)
                return MyVideoViewHolder(binding)
            }
        })
        // Only paging loads data here, since pull-to-refresh is turned off.
        fragmentRecyclerView.setEnablePullToRefresh(false)
    }

    override fun loadDataFromServer(page: Int) {
        val apiService = RetrofitManager.getService(
            TorvaliaApiService::class.java)
        if (apiService != null) {
            val observable = apiService.getUserInfoVideoList(page = page, uid = uid.toString())
            if (observable != null) {
                RetrofitManager.performRequest(
                    observable,
                    object : NetSubscriber<BaseResponse<VideoList>>() {
                        // Throws if the response has no data or no videoList, because both reads
                        // use !!.
                        public override fun onNextEvent(data: BaseResponse<VideoList>) {
                            // A page with fewer than 20 videos is the last one
                            val loadStatus = if (data.data?.videoList!!.size < 20) LoadStatus.STATUS_NO_MORE_DATA else LoadStatus.STATUS_NORMAL
                            setListData(data.data?.videoList!!)
                            errorView.hide()
                            // The status is set only after the list is filled and the error view
                            // is hidden.
                            setLoadStatus(loadStatus)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // A failed load shows the empty view and marks loading as failed.
                            errorView.showEmptyView()
                            setLoadStatus(LoadStatus.STATUS_LOAD_FAILED)
                        }

                        override fun onCompleteEvent() {}
                    }, true, null, Lifecycle.Event.ON_DESTROY)
            }
        }
    }

    fun setParentNestedScrollingEnabled(enabled: Boolean) {
        fragmentRecyclerView.isNestedScrollingEnabled = enabled
    }

    private inner class MyVideoViewHolder(binding: ItemHomePhotoVideoBinding) : BaseRecyclerViewHolder<VideoList.Video>(binding.root) {
        val binding: ItemHomePhotoVideoBinding
        override fun setData(itemData: VideoList.Video, position: Int) {
            // Set on every bind so each cell gets the computed square size.
            binding.thumbView.updateLayoutParams {
                width = size
                height = size
            }
            // Requires the fragment to be attached, since context!! throws otherwise.
            ImageLoader.displayImage(context!!, itemData.cover, binding.thumbView)
        }

        init {
            this.binding = binding
            // Each item opens the video list for this uid with request code 18.
            itemView.onClick {
                startActivityForResult(Intent(activityOrNull, VideoListActivity::class.java)
                    .putExtra("uid", uid), 18)
            }
        }
    }
}
