/*
 * Shows one user's photos as a three-column grid of square thumbnails inside a page of
 * HomepageActivity's bottom pager. initView reads the uid and pager position from the arguments,
 * registers the page with the pager, works out the cell size and installs the MyViewHolder
 * factory. loadDataFromServer fetches one page of photos for that uid and hands the results to
 * setListData and setLoadStatus. Tapping any cell opens the full photo list for the same uid.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemHomePhotoVideoBinding
import com.pelvonor.chat.model.PhotoList
import com.pelvonor.chat.modules.me.PhotoListActivity
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.utils.OtherUtils

class HomePagePhotoFragment : RecyclerViewFragment<PhotoList.Photo>() {

    /**
     * Owner of the photos. It is sent with each request and passed to PhotoListActivity on tap,
     * and stays 0 when no arguments were given.
     */
    var uid = 0
    /**
     * Side length in pixels of each square thumbnail. It is computed once in initView and read by
     * every MyViewHolder.
     */
    private var size: Int = 0

    override fun initView() {
        super.initView()
        uid = arguments?.getInt("uid") ?: 0
        val position = arguments?.getInt("position")
        (activity as HomepageActivity).bottomViewPager.setViewPosition(view, position!!)
        fragmentRecyclerView.layoutManager = GridLayoutManager(context,3)
        fragmentRecyclerView.layoutParams = fragmentRecyclerView.layoutParams
        // One third of the screen width minus 16dp. With a 1080 px screen and 16dp at 48 px, each
        // cell is 360 - 48 = 312 px.
        size = (ScreenUtil.getScreenWidth() / 3 - OtherUtils.dpToPx(16))
        setViewHolder(object : OnCreateViewHolder<PhotoList.Photo> {
            override fun createViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseRecyclerViewHolder<PhotoList.Photo> {
                val binding  = ItemHomePhotoVideoBinding.inflate(LayoutInflater.from(activity),parent,false)
                return MyViewHolder(binding)
            }
        })
        fragmentRecyclerView.setEnablePullToRefresh(false)
    }

    override fun loadDataFromServer(page: Int) {
        post("user/info")
            .addParam("infos", Apis.getApiUserInfo("photo_list"))
            .addParam("page", page)
            .addParam("uid",uid)
            .start(PhotoList::class.java){response ->
                var loadStatus: LoadStatus = LoadStatus.STATUS_NORMAL
                // The status starts as NORMAL and changes only in two cases: a successful page of
                // under 20 items becomes NO_MORE_DATA, and a request error becomes LOAD_FAILED. A
                // non-ok status or a null list on a successful request leaves it NORMAL and leaves
                // the list untouched.
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (response.parsedData.status == "ok") {
                        if (response.parsedData.photoList != null) {
                            val mPhotoList: ArrayList<PhotoList.Photo>? = response.parsedData.photoList
                            setListData(mPhotoList!!)
                            errorView.hide()
                            // For example, a page of 12 photos marks the list as finished, while a
                            // page of 20 keeps the status NORMAL.
                            if (mPhotoList.size < 20) {
                                loadStatus = LoadStatus.STATUS_NO_MORE_DATA
                            }
                        }
                    }
                }else {
                    // On a failed request the empty view appears only when no list was parsed.
                    if (response.parsedData.photoList == null){
                        errorView.showEmptyView()
                    }
                    loadStatus = LoadStatus.STATUS_LOAD_FAILED
                }

                setLoadStatus(loadStatus)
            }
    }

    fun setParentNestedScrollingEnabled(enabled: Boolean) {
        fragmentRecyclerView.isNestedScrollingEnabled = enabled
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview_margin
    }

    inner class MyViewHolder(val binding: ItemHomePhotoVideoBinding) :BaseRecyclerViewHolder<PhotoList.Photo>(binding.root){
        init {
            itemView.onClick {
                // Every cell opens the same screen for this uid, whatever photo was tapped, with
                // request code TO_PHOTOS_OR_VIDEOS_ACTIVITY_REQUEST_CODE.
                startActivityForResult(Intent(activityOrNull,PhotoListActivity::class.java).putExtra("uid", uid), HomepageActivity.TO_PHOTOS_OR_VIDEOS_ACTIVITY_REQUEST_CODE)
            }
        }
        /**
         * Forces the thumbnail into a size-by-size square, whatever the item layout declares.
         */
        override fun setData(itemData: PhotoList.Photo, position: Int) {
            binding.thumbView.layoutParams.width = size
            binding.thumbView.layoutParams.height = size
            // Reassigning the same params object makes the view request a new layout, so the
            // changed width and height take effect.
            binding.thumbView.layoutParams = binding.thumbView.layoutParams

            ImageLoader.displayImage(context!!,itemData.cover,binding.thumbView)
        }
    }

}
