/*
 * Shows one tab of the index live list as a grid, with the tab's list type passed in the fragment
 * arguments, and loads pages through IndexLiveViewModel on lazy load, pull-to-refresh and
 * load-more. The inner adapter picks a view binding from each item's numeric type and hands
 * binding to the preload helper's holder objects. Only one default live card at a time plays a
 * video preview, and mVideoPosition tracks which card has it. Scrolling pauses or resumes that
 * player and toggles MainActivity's nav view. When the type is "hot", a news message receiver is
 * registered only between onResume and onPause.
 */
package com.pelvonor.chat.modules.index

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentIndexLiveListChildBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeBannerBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeDefaultBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeNewsBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeRecyclerBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomNumberBinding
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.BannerViewHelper
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.ItemViewHolder
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.NewAnchorViewHolder
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.NewsViewHolder
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.VoiceRoomNumberViewHolder
import com.pelvonor.chat.modules.index.IndexLiveList3RecycledViewPoolPreloadHelper.VoiceRoomViewHolder
import com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingPullHelper
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.result.succeeded
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.Log

import org.json.JSONObject

class IndexLiveListChildFragment3 : BaseFragment() {

    companion object {
        private const val TAG: String = "IndexLiveChildFragment3"

        /**
         * Factory that stores the type under the "type" key, which onAttach reads back, so the
         * type is set before any fetch or news subscription uses it.
         */
        fun newInstance(type: String): Fragment {
            val fragment = IndexLiveListChildFragment3()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }

        // 首页语音房封面头像切换时间
        private const val VOICE_ROOM_COVER_SWITCH_TIME = 5000

        private const val VOICE_ROOM_COVER_CODE = 102
    }

    private lateinit var binding: FragmentIndexLiveListChildBinding
    /**
     * Stays empty if the argument is missing. It is compared with firstType to gate the news
     * subscription and is passed to every fetch.
     */
    private var type: String = ""

    private var speedDatingPullHelper: SpeedDatingPullHelper? = null
    /**
     * Half of the screen width after removing 28dp. For example, a 1080px screen at 3x density
     * gives (1080 - 84) / 2 = 498px.
     */
    private var avatarSize: Int = 0

    // 视频的位置
    private var mVideoPosition: Int = -1

    // 当前可视区域第一个item位置
    private var firstVisibleItemPosition: Int = 0

    /**
     * Created in onCreateView. getDataFromServer checks isInitialized, so fetch requests made
     * before the view exists are dropped.
     */
    lateinit var viewModel: IndexLiveViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            type = it.getString("type", type)
        }
        speedDatingPullHelper = SpeedDatingPullHelper()
        lifecycle.addObserver(IndexLiveList3RecycledViewPoolPreloadHelper.MyHandle())
    }

    /**
     * The last entry is removed before the new one is inserted at the front, so starting empty the
     * list holds at most one item, the newest formattedContent.
     */
    private val newsList: MutableList<String> = mutableListOf()
    private val firstType = "hot"
    /**
     * A message without a "data" object or a "formattedContent" string throws, and the exception
     * is caught and printed.
     */
    private val msgReceiver = { msgId: String?,
                                msgType: String?,
                                msgObject: JSONObject ->
        try {
            if (newsList.size > 0) {
                newsList.removeAt(newsList.size - 1)
            }
            val data = msgObject.getJSONObject("data")
            val formattedContent = data.getString("formattedContent")
            newsList.add(0, formattedContent)
            Log.d("formattedContent", " $newsList")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        false
    }

    /**
     * Only the "hot" tab subscribes. Because onResume and onPause call these two methods, the
     * receiver is registered only while the fragment is resumed.
     */
    private fun subscribeNews() {
        if (firstType == type) {
            MsgCenter.registerMsgReceiver(msgReceiver, "global_broadcast_star_news")
        }
    }

    private fun unSubscribeNews() {
        if (firstType == type) {
            MsgCenter.unRegisterMsgReceiver(msgReceiver)
        }
    }

    inner class LiveAdapter : BaseListAdapter<LiveList2Model.LiveListModel>() {
        /**
         * Uses the model's own type as the view type and throws if the item or its type is null.
         */
        override fun getItemType(position: Int, data: LiveList2Model.LiveListModel?): Int {
            return data?.type!!
        }

        /**
         * Types 1 to 5 map to banner, recycler, news, voice room and voice room number bindings,
         * and any other value gets the default live card. The recycler and news holders are set up
         * once here at creation, not on every bind.
         */
        override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            return when (viewType) {
                1 -> {
                    IndexLiveListItemTypeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                }

                2 -> {
                    IndexLiveListItemTypeRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        .apply {
                            NewAnchorViewHolder.initHolader(this)
                        }
                }

                3 -> {
                    IndexLiveListItemTypeNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        .apply {
                            NewsViewHolder.initHolder(this)
                        }
                }

                4 -> {
                    // 语音房
                    IndexLiveListItemTypeVoiceRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                }

                5 -> {
                    // 语音房编号
                    IndexLiveListItemTypeVoiceRoomNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                }

                else -> {
                    IndexLiveListItemTypeDefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                }
            }
        }

        /**
         * Casts the binding to match the type chosen in createItem, so getItemType and createItem
         * must agree on each number.
         */
        override fun setupItem(view: View, viewBinding: ViewBinding, itemType: Int, position: Int, data: LiveList2Model.LiveListModel?) {
            when (itemType) {
                1 -> {
                    BannerViewHelper.bindViewHolder(viewBinding as IndexLiveListItemTypeBannerBinding, data!!)
                }

                2 -> {
                    NewAnchorViewHolder.bindViewHolder(viewBinding as IndexLiveListItemTypeRecyclerBinding, data!!)
                }

                3 -> {
                    // Throws if the item, its news object or its list is null.
                    NewsViewHolder.bindViewHolder(viewBinding as IndexLiveListItemTypeNewsBinding, data?.indexLiveNews?.list!!)
                }

                4 -> {
                    // 语音房
                    VoiceRoomViewHolder.bindViewHolder(viewBinding as IndexLiveListItemTypeVoiceRoomBinding, data!!)
                }

                5 -> {
                    // 语音房编号
                    VoiceRoomNumberViewHolder.bindViewHolder(viewBinding as IndexLiveListItemTypeVoiceRoomNumberBinding)
                }

                else -> {
                    // 直播样式
                    val viewBinding = viewBinding as IndexLiveListItemTypeDefaultBinding
                    // The default card needs the nested live data and throws when it is null.
                    val liveTemp = data?.data!!
                    ItemViewHolder.bindViewHolder(viewBinding, liveTemp, avatarSize, position = position)

                    // 视频切片
                    if (TextUtils.isEmpty(liveTemp.list_play_url) || RoomController.getInstance().isNeedFloat) {
                        viewBinding.videoContainer.visibility = View.GONE
                    } else {
                        // The first card with a URL bound while the slot is free claims it. For
                        // example, if positions 3 and 5 both have URLs and 3 binds first,
                        // mVideoPosition becomes 3 and card 5 hides its player.
                        if (mVideoPosition == -1) {
                            mVideoPosition = position
                            viewBinding.videoContainer.visibility = View.VISIBLE
                            speedDatingPullHelper!!.startPlay(
                                context,
                                viewBinding.playerView,
                                liveTemp.uid.toString(),
                                liveTemp.list_play_url
                            )
                        } else {
                            // Rebinding the owning position calls startPlay again on the new
                            // player view. Any other position stays hidden, and after stop() sets
                            // -2 every card stays hidden.
                            if (mVideoPosition == position) {
                                viewBinding.videoContainer.visibility = View.VISIBLE
                                speedDatingPullHelper!!.startPlay(
                                    context,
                                    viewBinding.playerView,
                                    liveTemp.uid.toString(),
                                    liveTemp.list_play_url
                                )
                            } else {
                                viewBinding.videoContainer.visibility = View.GONE
                            }
                        }
                    }

                    // 热门标签
                    ItemViewHolder.setHotFlagViewStatus(
                        viewBinding,
                        viewBinding.root.context,
                        this@IndexLiveListChildFragment3.type,
                        liveTemp.hostRank
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // NewInstanceFactory builds a fresh view model each time the view is created.
        viewModel = ViewModelProvider.NewInstanceFactory().create(IndexLiveViewModel::class.java)
        avatarSize = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(28)) / 2
        binding = FragmentIndexLiveListChildBinding.inflate(inflater, container, false).apply {
            adapter = LiveAdapter()
            viewModel = this@IndexLiveListChildFragment3.viewModel
            lifecycleOwner = this@IndexLiveListChildFragment3
        }

        // Runs after binding is assigned because initView reads binding.
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the preview when the view goes away and blocks any new claim.
        stop()
    }

    private fun initView() {
        // On each successful result, all players stop and the slot is freed so the next bound card
        // with a URL can claim it.
        viewModel.liveByListData.observe(viewLifecycleOwner, {
            if (it.succeeded) {
                speedDatingPullHelper!!.stopAll()
                mVideoPosition = -1
            }
        })

        // Clears the load-more status before the refresh so paging can start again.
        binding.refreshLayout.setOnRefreshListener {
            binding.recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NONE
            getDataFromServer(true)
        }
        if (MyApplication.getInstance().isXiaoXinDong) {
            binding.recyclerView.setHintTextColor(-0x32000001)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Assumes a GridLayoutManager and throws if another layout manager is set.
                val first: Int = (binding.recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                firstVisibleItemPosition = first
                // The check on isResumed keeps a fragment that is not resumed from changing the
                // shared nav view.
                if (isResumed) {
                    showBackTopView()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pauses the preview while dragging or settling and resumes it once scrolling
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (speedDatingPullHelper != null) speedDatingPullHelper!!.onPause()
                } else {
                    if (speedDatingPullHelper != null) speedDatingPullHelper!!.onResume()
                }
            }
        })
        // Load-more requests the next page without refreshing.
        binding.recyclerView.setOnLoaMoreListener {
            getDataFromServer(false)
        }
    }

    private fun showRefresh() {
        binding.refreshLayout.autoRefresh()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (context != null) {
            // Recomputes avatarSize for the new screen width and rebinds every item so cards pick
            // up the new size.
            avatarSize = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(28)) / 2
        }
        if (binding.recyclerView.adapter != null) binding.recyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the player only when a card owns the preview.
        if (mVideoPosition >= 0) speedDatingPullHelper!!.onResume()
        subscribeNews()

        //显示返回置顶
        showBackTopView()
    }

    /**
     * Shows the loading popup only while attached to an activity. The load-more status is reset
     * only when the binding exists, because lazy load may run before the view is created.
     */
    private fun load() {
        if (activity != null) {
            PopLoading.setText(
                resources.getString(R.string.data_loading)
            )
                .isColours(true)
                .show(activity)
        }
        if (this::binding.isInitialized) {
            binding.recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NONE
        }
        getDataFromServer(true)
    }

    /**
     * Public entry point for fetching. isRefresh is passed through to the view model together with
     * this tab's type.
     */
    fun getDataFromServer(isRefresh: Boolean) {
        if (this::viewModel.isInitialized) viewModel.fetchIndexLiveByListData(isRefresh, type)
    }

    override fun onPause() {
        super.onPause()
        if (mVideoPosition >= 0) speedDatingPullHelper!!.onPause()
        unSubscribeNews()
    }

    /**
     * notifyItemChanged only schedules a rebind, and that rebind runs after mVideoPosition becomes
     * -2, so the former owner hides its video area.
     */
    fun stop() {
        if (mVideoPosition >= 0) {
            speedDatingPullHelper!!.stopAll()
            binding.adapter!!.notifyItemChanged(mVideoPosition)
        }
        mVideoPosition = -2
    }

    /**
     * Converts each bean's id to a string and keeps the input order. An empty input gives an empty
     * list.
     */
    private fun getLiveIdList(liveData: List<LiveList2Model.LiveList2Bean>): List<String> {
        val list: MutableList<String> = ArrayList()
        for (liveBean in liveData) {
            list.add(liveBean.id.toString())
        }
        return list
    }

    /**
     * 上滑动一定距离显示返回置顶
     */
    private fun showBackTopView() {
        // Scrolling so the first visible item is past position 15 hides the nav view, and position
        // 15 or less shows it again.
        if (firstVisibleItemPosition > 15) { //返回顶部显示
            setNavLiveVisibility(View.INVISIBLE)
        } else { //返回顶部隐藏
            setNavLiveVisibility(View.VISIBLE)
        }
    }

    private fun setNavLiveVisibility(visibility: Int) {
        // Does nothing when the fragment is hosted by another activity.
        if (activity is MainActivity) {
            (activity as MainActivity).setNavLiveVisibility(visibility)
        }
    }

    /**
     * Scrolls back to the first item and starts the refresh layout's refresh.
     */
    fun backTopRefreshData() {
        binding.recyclerView.smoothScrollToPosition(0)
        showRefresh()
    }

    override fun innerLazyLoad() {
        // Waits 200 ms on the main thread before showing the loader and fetching the first page.
        AppExecutors.mainThread().executeDelay(200) {
            load()
        }
    }
}
