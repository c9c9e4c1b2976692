/*
 * Shows a vertical, one-item-per-page feed of dynamics that have photos or videos. It is opened on
 * one chosen dynamic, given by id, with an optional cover image and a starting page. initData
 * reads the extras and loads the cover, then fetches the chosen dynamic's detail and then the list
 * pages. setSelect replaces the adapter data and scrolls to the chosen item, while addData appends
 * later pages. The page listener plays video on the selected page, stops it on the released one,
 * and asks for the next page near the end. page, isLoading and isFirstLoad are shared by the
 * listener and the network callbacks, and isLoading keeps list requests from overlapping.
 */
package com.pelvonor.chat.modules.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityDynamicPageListBinding
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.dynamic.adapter.DynamicPageAdapter
import com.pelvonor.chat.refactor.base.BaseBindingActivity
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.utils.OnViewPagerListener
import com.pelvonor.chat.utils.VerticalPageLayoutManager

class DynamicPageActivity : BaseBindingActivity<ActivityDynamicPageListBinding>() {

    /**
     * Its backing list is changed in place through getData() by addData and setSelect, so every
     * change must be followed by a matching notify call.
     */
    private val dynamicAdapter = DynamicPageAdapter()

    /**
     * Stays null until initView runs. Its snap view is how onPause, onResume and release find the
     * player of the current page.
     */
    private var pageLayoutManager: VerticalPageLayoutManager? = null

    /**
     * The list page that was last requested. It is raised before each next-page request, and the
     * value from the intent sets where the feed starts.
     */
    private var page = 1

    private var detailId = 0

    private var uid = "0"

    /**
     * parsIntent overwrites this with an empty string when the extra is missing, which makes
     * getDynamicList leave out the type filter.
     */
    private var type = "all"

    /**
     * Id of the opened dynamic. It is used to find the selected position and is left out of
     * appended pages, so the detail item shown first is not repeated.
     */
    private var dynamicId = 0

    /**
     * Set while a list request is in flight. getDynamicList returns early while it is true, and
     * both callbacks clear it.
     */
    private var isLoading = false

    /**
     * Passed to the adapter together with selectPosition, so only the selected page gets this
     * value.
     */
    private var selectPic = 0

    /**
     * Becomes -1 when setSelect's list does not contain dynamicId.
     */
    private var selectPosition = 0

    private var isAddDataTop = false

    /**
     * Only the first list response is checked for the opened dynamic. Every later response is
     * appended.
     */
    private var isFirstLoad = true

    /**
     * 当前选中位置
     */
    private var curPosition = 0

    /**
     * The layout manager must be created before the listener is attached, since the listener is
     * set on that manager instance.
     */
    override fun initView() {
        hideStatusBar()
        hideTitle()
        setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT)

        pageLayoutManager =
            VerticalPageLayoutManager(this@DynamicPageActivity, RecyclerView.VERTICAL, false)
        binding.rcPage.layoutManager = pageLayoutManager
        binding.rcPage.adapter = dynamicAdapter

        pageLayoutManager?.onViewPagerListener = object : OnViewPagerListener {
            override fun onPageRelease(position: Int, isNext: Boolean, view: View?) {
                if (hasVideo(position) && view != null) {
                    stopVideo(view)
                }
                hiddenCover()
                Log.e("zlj", "stop $position  $isNext page $page")
            }

            override fun onPageSelected(position: Int, isNext: Boolean, view: View?) {
                if (hasVideo(position) && view != null) {
                    playVideo(view)
                }
                hiddenCover()
                curPosition = position
                Log.e("zlj", "play $position ${dynamicAdapter.getData().size} $isNext page $page")
                // Loads ahead when forward paging reaches one of the last two items. For example,
                // with 10 items, selecting position 8 or 9 while moving forward requests the next
                // page.
                if (position >= dynamicAdapter.getData().size - 2 && isNext && !isLoading) {
                    // 加载下一页
                    isAddDataTop = false
                    page++
                    getDynamicList()
                }
            }
        }

        // Resumes the shared-element transition that the framework was holding. setSelect
        // postpones it again once data arrives.
        startPostponedEnterTransition()
    }

    /**
     * 指定位置的动态是否带有视频
     */
    private fun hasVideo(position: Int): Boolean {
        try {
            if (dynamicAdapter.getData().isNotEmpty()) {
                return dynamicAdapter.getData()[position].video_list.isNotEmpty()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun initData() {
        parsIntent()
    }

    /**
     * The extras must be read before getDynamicDetail, which sends dynamicId.
     */
    private fun parsIntent() {
        dynamicId = intent.getIntExtra(DYNAMIC_ID, 0)
        type = intent.getStringExtra(TYPE) ?: ""
        uid = intent.getStringExtra(UID) ?: "0"
        selectPic = intent.getIntExtra(SELECT_PIC, 0)
        page = intent.getIntExtra(PAGE, 1)
        Log.e("zlj", "$dynamicId $selectPic $page")
        intent.getStringExtra(IMG_URL)?.let {
            ImageLoader.loadImage(binding.cover.context, it) { bitmap ->
                if (bitmap == null) {
                    return@loadImage
                }
                // Scales the cover to screen width and keeps its aspect ratio. For example, a
                // 1000×1500 bitmap on a 1080-pixel-wide screen gets height 1620.
                val scale = bitmap.height.toFloat() / bitmap.width
                (binding.cover.layoutParams as ViewGroup.LayoutParams).also { lp ->
                    lp.height = (ScreenUtil.screenWidth * scale).toInt()
                    lp.width = ScreenUtil.screenWidth
                    binding.cover.layoutParams = lp
                }
                binding.cover.setImageBitmap(bitmap)
            }
        }

        getDynamicDetail()
    }

    /**
     * The pages are removed and the player released before the cover is faded back in, so the
     * return transition runs over the cover and not over a playing video.
     */
    override fun finishAfterTransition() {
        binding.flPage.removeAllViews()
        release()
        showCover()
        super.finishAfterTransition()
    }

    /**
     * 获取动态详情
     */
    private fun getDynamicDetail() {
        val service = RetrofitManager.getService(TorvaliaApiService::class.java)!!
        RetrofitManager.performRequest(
            service.getDynamicDetail(
                mutableMapOf("id" to dynamicId, "page" to "1")
            ), object : NetSubscriber<BaseResponse<Dynamic>>() {
                override fun onNextEvent(t: BaseResponse<Dynamic>) {
                    val response = t
                    if (response.data != null) {
                        detailId = response.data?.id ?: 0
                        setSelect(arrayListOf(response.data!!))
                    }
                    getDynamicList()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getDynamicList()
                }
            },
            true, this, Lifecycle.Event.ON_DESTROY
        )
    }


    /**
     * 获取列表数据
     */
    private fun getDynamicList() {
        if (isLoading) {
            return
        }
        isLoading = true
        val service = RetrofitManager.getService(TorvaliaApiService::class.java)!!
        RetrofitManager.performRequest(
            service.getUserInfo(
                mutableMapOf(
                    "infos" to "dynamic_list",
                    "uid" to uid,
                    if (type.isEmpty()) "" to "" else "type" to type,
                    "page" to page
                )
            ), object : NetSubscriber<BaseResponse<User>>() {
                override fun onNextEvent(t: BaseResponse<User>) {
                    val data = t.data
                    // isLoading is cleared on every response and on error, so later getDynamicList
                    // calls are not blocked.
                    isLoading = false
                    if (data != null) {
                        // A null or empty dynamic_list leaves the adapter unchanged, since
                        // isLoading has already been cleared.
                        if (!data.dynamic_list.isNullOrEmpty()) {
                            // 只保留带图片或视频的动态
                            val list = data.dynamic_list.filter {
                                !it.photo_list.isNullOrEmpty() || !it.video_list.isNullOrEmpty()
                            }
                            // The check runs on the unfiltered response, before items without
                            // media are dropped.
                            val isSelect = if (isFirstLoad) data.dynamic_list.any {
                                dynamicId == it.id
                            } else false
                            if (isFirstLoad) {
                                isFirstLoad = false
                            }
                            // If the first page contains the opened dynamic, the whole page
                            // replaces the single detail item and keeps it selected. Otherwise the
                            // page is appended after the items already shown.
                            if (isSelect) {
                                setSelect(ArrayList(list))
                            } else {
                                addData(ArrayList(list))
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isLoading = false
                    ToastUtils.showToast(e.localizedMessage?:"")
                }

            },
            true, this, Lifecycle.Event.ON_DESTROY
        )
    }

    /**
     * Appends at the current end and notifies only that range. For example, with 1 item shown and
     * 5 new items, the insert starts at 1 with a count of 5.
     */
    private fun addData(data: ArrayList<Dynamic>) {
        val list = ArrayList<Dynamic>()
        data.forEach {
            if (it.id != dynamicId) {
                list.add(it)
            }
        }
        val size = dynamicAdapter.getData().size
        Log.e("zlj", "addData $size ${list.size} page $page")
        dynamicAdapter.getData().addAll(list)
        dynamicAdapter.notifyItemRangeInserted(size, list.size)
    }

    private fun setSelect(dataList: ArrayList<Dynamic>) {
        dynamicAdapter.getData().clear()

        selectPosition = dataList.indexOfFirst { dynamicId == it.id }
        Log.e("zlj", "selectPosition $selectPosition ${dataList.map { it.id }}")

        // The selection is set before the data, so the first bind already sees it.
        dynamicAdapter.setSelectPic(selectPosition, selectPic)

        dynamicAdapter.setData(dataList)

        dynamicAdapter.notifyDataSetChanged()

        binding.rcPage.scrollToPosition(selectPosition)

        // A lone detail item never triggers this path, because size must be above 1. In that case
        // the detail callback requests the list itself.
        if (dataList.size > 1 && selectPosition == dataList.size - 1) {
            // 选中的是最后一条，预先加载下一页
            page++
            getDynamicList()
        }
        ActivityCompat.postponeEnterTransition(this)

        // The page container is revealed 350 ms later. Any exception from touching the view is
        // printed and ignored.
        binding.flPage.postDelayed({
            try {
                binding.flPage.isVisible = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 350)
    }

    /**
     * 停止视频
     */
    private fun stopVideo(view: View) {
        val videoView = view.findViewById<PlayerView>(R.id.videoView)
        val playerCover = view.findViewById<ImageView>(R.id.videoPlayerCover)
        if (videoView != null && videoView.player?.isPlaying == true) {
            videoView.player?.stop()
            playerCover?.isVisible = true
            hiddenCover()
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(view: View) {
        // prepare() is called before play() because an ExoPlayer that was stopped returns to the
        // idle state and will not play until it is prepared again.
        hiddenCover()
        val videoView = view.findViewById<PlayerView>(R.id.videoView)
        val playerCover = view.findViewById<ImageView>(R.id.videoPlayerCover)
        if (videoView != null) {
            videoView.player?.prepare()
            videoView.player?.play()
            playerCover?.isVisible = false
        }
    }

    /**
     * 释放视频
     */
    private fun release() {
        // Only the player of the page snapped into view is stopped and released. Players on other
        // pages are not touched here.
        val videoView = pageLayoutManager?.findSnapView()?.findViewById<PlayerView>(R.id.videoView)
        videoView?.let {
            it.player?.stop(true)
            it.player?.release()
        }
    }


    /**
     * When the activity is finishing, the player is released. Otherwise it is only stopped, so
     * onResume can prepare and play it again.
     */
    override fun onPause() {
        super.onPause()
        if (hasVideo(curPosition)) {
            if (isFinishing) {
                release()
            } else {
                val view = pageLayoutManager?.findSnapView()
                view?.let {
                    // The PlayerView itself is passed on. Its own findViewById with the same id
                    // returns the view itself.
                    val videoView = it.findViewById<PlayerView>(R.id.videoView)
                    videoView?.let {
                        stopVideo(it)
                    }
                }
            }
        }
    }

    /**
     * Restarts video only when the current position holds a video.
     */
    override fun onResume() {
        super.onResume()
        if (hasVideo(curPosition)) {
            val view = pageLayoutManager?.findSnapView()
            view?.let {
                val videoView = it.findViewById<PlayerView>(R.id.videoView)
                videoView?.let {
                    playVideo(it)
                }
            }
        }
    }

    /**
     * 隐藏封面
     */
    private fun hiddenCover() {
        // Hides the cover at once by setting alpha, leaving its visibility as it is.
        if (binding.flCover.isShown) {
            binding.flCover.alpha = 0f
        }
    }

    /**
     * Fades the cover in through a view animation.
     */
    private fun showCover() {
        if (!binding.flCover.isShown) {
            binding.flCover.animate().alpha(1f).start()
        }
    }

    /**
     * Back presses go through finishAfterTransition, so the player cleanup and cover restore run
     * on that path too.
     */
    override fun onBackPressed() {
        finishAfterTransition()
    }

    companion object {

        /**
         * Request code used when this screen is started for a result.
         */
        const val DYNAMIC_PAGE_RESULT = 1009

        const val TYPE = "type"

        const val UID = "uid"

        const val IMG_URL = "img_url"

        const val DYNAMIC_ID = "dynamic_id"

        const val SELECT_PIC = "select_pic"

        const val PAGE = "page"

        /**
         * Starts the screen only when context is an Activity, and does nothing otherwise. The page
         * extra is always set, so here the default page is 0, not parsIntent's fallback of 1.
         */
        fun to(context: Context, type: String = "", uid: String = "0", id: Int, imaUrl: String, selectPic: Int = 0,
               dynamicList: List<Dynamic>, page: Int = 0, bundle: Bundle?) {
            if (context is Activity) {
                val intent = Intent(context, DynamicPageActivity::class.java).apply {
                    putExtra(TYPE, type)
                    putExtra(UID, uid)
                    putExtra(DYNAMIC_ID, id)
                    putExtra(IMG_URL, imaUrl)
                    putExtra(PAGE, page)
                    putExtra(SELECT_PIC, selectPic)
                    putExtra("hasAnimation", true)
                }
                context.startActivityForResult(intent, DYNAMIC_PAGE_RESULT, bundle)
            }
        }

    }

}
