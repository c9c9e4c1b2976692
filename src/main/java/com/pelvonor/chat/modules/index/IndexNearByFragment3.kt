/*
 * Shows nearby users under argument-supplied tabs in a pull-to-refresh list loaded from the near
 * API. Each tab name keys a cached row list and a next page in cacheDatas and cachePages;
 * refreshData shows a tab's cache or fetches its page 1, and only the current tab's rows are
 * copied into datas, which both adapters read. The distance tab checks location permission and
 * reloads when locating ends. A selection mode lets the user pick up to 20 rows and mass-send
 * text, photo or video. While resumed, a one-second loop floats avatars and a 60-second timer
 * reloads the online count.
 */
package com.pelvonor.chat.modules.index

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.im.other.LKMessageSend
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.customview.BackTopView
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.refactor.widget.GenderAgeView
import com.pelvonor.chat.customview.GiftEffectView
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.databinding.FragmentIndexNearBy3Binding
import com.pelvonor.chat.databinding.ItemIndexNearByBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.model.VoiceSign
import com.pelvonor.chat.modules.chatroom.model.PKAssistData
import com.pelvonor.chat.modules.chatroom.widget.PKAssistView
import com.pelvonor.chat.modules.index.adapter.NearByTabAdapter
import com.pelvonor.chat.modules.index.dating.MatchActivity
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.massmessaging.MassMessagingDialogFragment
import com.pelvonor.chat.modules.massmessaging.MassMessagingResultCallBack
import com.pelvonor.chat.modules.me.PhotoListActivity
import com.pelvonor.chat.modules.me.VideoListActivity
import com.pelvonor.chat.thridparty.BaiduLoc.LocHelper
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.CircleShape

import kotlin.math.min

/**
 * 找附近
 */
class IndexNearByFragment3 : BaseFragment(), View.OnClickListener {

    /**
     * Request codes that come back to onActivityResult and onRequestPermissionsResult; the two
     * activity codes must differ so that a photo result is never read as a video result.
     */
    companion object {

        /**
         * 打开【相册】页的请求码
         */
        private const val REQUEST_CODE_PHOTO_LIST = 1

        /**
         * 打开【视频】页的请求码
         */
        private const val REQUEST_CODE_VIDEO_LIST = 2

        /**
         * Passed to ActivityCompat.requestPermissions by openLocationPermissions and matched in
         * onRequestPermissionsResult; results with any other code are ignored there.
         */
        private const val PERMISSION_REQUEST_CODE_LOCATE_DISTANCE = 101
    }

    /**
     * Set after the first onCreateView, so later calls return the same binding root instead of
     * inflating and wiring the views again.
     */
    private var isCreateView = false
    /**
     * Guards onActivityCreated so that load runs once per fragment instance, even when the view is
     * created again.
     */
    private var onActivityCreated = false

    private lateinit var binding: FragmentIndexNearBy3Binding

    /**
     * Kept from onCreateView because both list adapters inflate their rows with it in
     * onCreateViewHolder, so it must be set before any adapter is attached.
     */
    private var inflater: LayoutInflater? = null

    /**
     * Public so that CityHitOnResult and the guide methods can reach the list; it is set in
     * initView, and most methods expect it to be non-null from then on.
     */
    var recyclerView: LoadMoreRecyclerView? = null

    private var refreshLayout: SwipeRefreshLayout? = null
    private var backTopView: BackTopView? = null


    /** 顶部标签集合 */
    private val tabs = arrayListOf<SystemSkinModel.Menu.Children>()

    /** 顶部标签适配器 */
    private var tabLayoutAdapter: NearByTabAdapter? = null


    /** 数据集合 */
    val datas: MutableList<NearListModel.NearBean> = arrayListOf()

    /**
     * Rows per tab, keyed by tab name (currentType). Pages are appended here, and a response for a
     * tab that is no longer current still lands here, so returning to that tab can show its rows
     * without a new request.
     */
    private val cacheDatas =
        hashMapOf<String?, MutableList<NearListModel.NearBean>>()

    /**
     * Next page to request per tab name. It is reset to 1 on every refresh, raised by load-more
     * only once the tab has rows, and lowered again when a page fails.
     */
    private val cachePages = hashMapOf<String?, Int>()

    private var playingId: String = ""

    private var mediaPlayer: MediaPlayer? = null

    /**
     * 直播中动图
     */
    private val livingAnimationUri: Uri =
        Uri.Builder().scheme("res")
            .path(R.drawable.tc_zhib0_ing.toString()).build()

    // ====== 定位权限提示 ======
    private var groupLocationPermissions: Group? = null

    // 地址回调
    private val locCallBack: LocHelper.LocCallBack = object : LocHelper.LocCallBack {

        // Both outcomes reload the current tab, so the list loads whether or not a position was
        // obtained.
        override fun locComplete() {
            refreshData()
        }

        override fun locFailed() {
            refreshData()
        }
    }

    // ====== 初始化群发相关控件 ======
    private var massLayout: View? = null
    /**
     * The 群发 toggle in the header. Its label and colour show either the selection count
     * (setChatNum) or the idle text (resetMassView).
     */
    private var massView: TextView? = null
    /**
     * 0 is normal browsing and 1 is selection mode. While it is 1, NearListAdapter3 shows
     * checkboxes in place of the fav button, and ViewHolderClickListener toggles picks instead of
     * navigating.
     */
    var massViewState: Int = 0

    /**
     * Side in pixels of a square grid cover: half of the screen width after 28dp of gutters.
     * Example: a 1080px screen at 3px per dp gives (1080 − 84) / 2 = 498.
     */
    private var avatarSize = 0
    /**
     * Index into avatars of the next avatar to float; it wraps from the last entry back to 0.
     */
    private var currentAvatarIndex = 0
    /**
     * Time of the last floated avatar, used to keep at least 900 ms between two of them.
     */
    private var lastFloatAvatarTime = 0L
    private val avatars = arrayOf(
        R.drawable.girl_1, R.drawable.girl_2, R.drawable.girl_3,
        R.drawable.girl_4, R.drawable.girl_5, R.drawable.girl_6,
        R.drawable.girl_7, R.drawable.girl_8, R.drawable.girl_9,
        R.drawable.girl_10
    )

    /**
     * One step of the floating-avatar loop. Each step adds one avatar to floatAvatarLayout and
     * reschedules itself through runnable2, which waits 1000 ms. onResume starts the loop and
     * onPause removes both callbacks.
     */
    @SuppressLint("SetTextI18n")
    private val runnable: Runnable = object : Runnable {

        override fun run() {

            val currentTimeMillis = System.currentTimeMillis()

            // If a step ran less than 900 ms ago, for example from a second chain started by
            // another onResume, this step adds nothing and only reschedules. Avatars therefore
            // never float faster than about one per 0.9 s.
            if (currentTimeMillis - lastFloatAvatarTime < 900) {
                binding.floatAvatarLayout.post(runnable2)
                return
            }

            lastFloatAvatarTime = currentTimeMillis

            // The view needs a context. While the fragment is detached the step adds nothing, but
            // the loop keeps rescheduling.
            if (context != null) {
                val pkAssistView = PKAssistView(context!!)
                // Empty assist data; only the avatar image set below is shown.
                pkAssistView.setPKAssistData(PKAssistData("", "", "", "", "", ""))
                pkAssistView.setWidthAndHeight(OtherUtils.dpToPx(28))
                pkAssistView.setAvatarResource(avatars[currentAvatarIndex])

                binding.floatAvatarLayout.setScaleAnim(false)
                binding.floatAvatarLayout.addPKAssistView(pkAssistView)

                // The size is forced to 28dp again after addPKAssistView, because that call gives
                // the view its layout params.
                val layoutParams: ViewGroup.LayoutParams = pkAssistView.layoutParams
                layoutParams.width = OtherUtils.dpToPx(28)
                layoutParams.height = layoutParams.width
                pkAssistView.layoutParams = layoutParams

                // Advances with wrap-around: with 10 avatars, index 9 goes to 0. matchFateAvatar
                // then shows the avatar that will float next.
                currentAvatarIndex = if (currentAvatarIndex == avatars.size - 1) 0 else currentAvatarIndex + 1
                binding.matchFateAvatar.setActualImageResource(avatars[currentAvatarIndex])
            }

            binding.floatAvatarLayout.post(runnable2)
        }
    }

    /**
     * The hop that delays the next step by 1000 ms, so each cycle of runnable takes about one
     * second.
     */
    private val runnable2 = object : Runnable {

        override fun run() {
            binding.floatAvatarLayout.postDelayed(runnable, 1000)
        }
    }

    /**
     * Posted on matchFateText to reload the online count every 60 seconds.
     */
    private val nearCountRunnable: Runnable = object : Runnable {

        override fun run() {
            updateNearCount()
        }
    }

    /** 附近的人数 */
    private val nearCountLiveData = MutableLiveData("1248")

    /** 是否第一次切换标签 */
    private var isFirstTabChange = true

    /** 自定义的列表项间距装饰器 */
    private val decor = DecorItemDecoration()

    /** 自定义的列表项点击事件监听器 */
    private val onClickListener2 = NearClickListener(this)

    /**
     * Current tab name, mass flag and list style, all written together by onTabChanged. A
     * currentMass of "1" shows the 群发 toggle, and currentStyle picks the layout in setStyle.
     */
    private var currentType: String? = null
    private var currentMass: String? = null
    private var currentStyle: String? = null

    /**
     * Greeting-gift effect view; CityHitOnResult plays it and onPause mutes it.
     */
    var accostGiftEffectView: GiftEffectView? = null

    /**
     * Fly-up view that playFavAnim reuses for every greet tap.
     */
    var favAnim: View? = null

    /**
     * Users picked in selection mode, in tap order. ViewHolderClickListener caps the list at 20,
     * and resetMassView clears it.
     */
    val selectedItems = arrayListOf<com.pelvonor.chat.model.User>()

    /**
     * Inflates and wires the layout only on the first call. The LiveData observer uses the
     * fragment as its owner, so the count label keeps updating until the fragment is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        if (!isCreateView) {
            // 为了后续复用
            this.inflater = inflater
            // Computed here because it needs a context; onConfigurationChanged computes it again
            // when the width changes.
            avatarSize = (OtherUtils.getScreenWidth(requireContext()) - OtherUtils.dpToPx(28)) / 2

            binding = FragmentIndexNearBy3Binding.inflate(inflater, container, false)

            initView()

            nearCountLiveData.observe(this, Observer {
                binding.matchFateText.text = OtherUtils.format3Num(it)
            })
        }

        isCreateView = true

        return binding.root
    }

    /**
     * Restarts the avatar loop and reloads the count, which also rearms the 60-second timer;
     * onPause stops both.
     */
    override fun onResume() {
        super.onResume()
        binding.floatAvatarLayout.post(runnable)

        updateNearCount()
    }

    /**
     * Clears every floated avatar at once. If the loop is still running, it goes on adding new
     * ones.
     */
    fun floatAvatarLayoutRemoveAllViews() {
        binding.floatAvatarLayout.removeAllViews()
    }

    /**
     * 用户上线人数数量
     */
    private fun updateNearCount() {

        val apiUserInfo = ApiUtils.getApiUserInfo("near_count")
        val jsonRequest = JsonObjectRequest(apiUserInfo, null, Response.Listener {

            // showErrorCode decides whether the response carries an error, and only a clean
            // response changes anything. The count is saved to preferences even when it is empty,
            // but MainActivity and the label only receive non-empty values.
            if (!MySingleton.showErrorCode(context, it)) {
                val nearCount = it.optString("near_count")
                PreferenceManager.getInstance().setNearCount(nearCount)
                if (nearCount.isNotEmpty()) {

                    if (activity != null && activity is MainActivity) {
                        (activity as MainActivity).setNearCount(nearCount)
                    }

                    nearCountLiveData.postValue(nearCount)
                }
            }
        }, Response.ErrorListener { })
        // Volley policy: a 5000 ms initial timeout, up to 3 retries, and a backoff multiplier of
        // 1, so every retry waits the same 5 s.
        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance()!!.requestQueue.add(jsonRequest)

        // Removing the callback first keeps a single pending timer, so calls from onResume and
        // from the timer itself never stack up. The delay is 10 * 1000 * 6 = 60000 ms.
        binding.matchFateText.removeCallbacks(nearCountRunnable)
        binding.matchFateText.postDelayed(nearCountRunnable, 10 * 1000L * 6)
    }

    /**
     * 设置近端用户上线人数
     *
     * @param nearCount 上线人数
     */
    fun setNearCount(nearCount: String) {
        // postValue may be called from any thread; when several values are posted before the main
        // thread runs, only the latest one is shown.
        nearCountLiveData.postValue(nearCount)
    }

    /**
     * 引导点击收藏
     */
    fun guideFav() {
        // Needs at least one laid-out row that has a fav view, and returns quietly otherwise. Any
        // error while building the overlay is printed, and the guide is then not shown.
        try {
            val recyclerView = this.recyclerView ?: return
            if (recyclerView.layoutManager == null || recyclerView.layoutManager!!.childCount <= 0) {
                return
            }

            val itemView = ViewGetter.getFromRecyclerView(recyclerView, 0) ?: return
            val view = itemView.findViewById<View>(R.id.fav)
            if (view == null) {
                return
            }

            // Dims the screen, cuts a circle around the fav button padded by 8dp, and lays the
            // hand layout on top; GuideFavCallBack places the hand and closes the guide on a tap.
            Curtain(this)
                    .setCurtainColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.black80
                        )
                    )
                    .withShape(view, CircleShape())
                    .withPadding(view, OtherUtils.dpToPx(8))
                    .setTopView(R.layout.layout_guide_hand)
                    .setCallBack(GuideFavCallBack(view))
                    .show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 引导查看详情
     */
    fun guideDetail() {
        // Same preconditions as guideFav, but the whole first row is highlighted and errors are
        // not caught.
        val currentView = this.recyclerView ?: return
        if (currentView.layoutManager == null || currentView.layoutManager!!.childCount <= 0) {
            return
        }

        val itemView = ViewGetter.getFromRecyclerView(currentView, 0) ?: return

        Curtain(this)
                .with(itemView)
                .setCurtainColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black80
                    )
                )
                .setTopView(R.layout.layout_guide_hand)
                .setCallBack(GuideDetailCallBack(itemView))
                .show()
    }

    private fun initView() {
        // 设置字体
        binding.matchFateText.setTypeface(FontsUtil.centuryGothicRegular, Typeface.BOLD)
        // 顶部定制高度大小
        binding.matchFateLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            // The header grows with the status bar: its height is the status bar height plus
            // 104dp.
            height = ScreenUtil.getStatusBarHeight(requireContext()) + OtherUtils.dpToPx(104)
        }
        // 去匹配
        binding.matchFateLayout.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    MatchActivity::class.java
                )
            )
        }

        // 标题
        binding.tabLayout.apply {
            // Horizontal tab strip; TabItemDecoration adds the spacing.
            addItemDecoration(TabItemDecoration())
            setLayoutManager(LinearLayoutManager(this@IndexNearByFragment3.context, LinearLayoutManager.HORIZONTAL, false))
            // Tapping another tab switches to it with mass "0" and style "1". Tapping the current
            // tab reloads page 1 and scrolls to the top.
            tabLayoutAdapter = NearByTabAdapter(tabs) {
                if (it.name != currentType) {
                    onTabChanged(it.name, "0", "1")
                } else {
                    // 重复点击刷新
                    massRefreshData()
                    recyclerView!!.smoothScrollToPosition(0)
                }
            }
            adapter = tabLayoutAdapter
        }

        // 获取下拉刷新控件
        refreshLayout = binding.refreshLayout
        refreshLayout?.setColorSchemeColors(
            0xFFFD4C5C.toInt(), 0xFFFFA940.toInt(), Color.CYAN, Color.BLUE
        )
        // Pull-to-refresh always reloads from page 1 and leaves selection mode.
        refreshLayout?.setOnRefreshListener {
            cachePages[currentType] = 1
            resetMassView()
            getDataFromServer(currentType)
        }
        // RecyclerView 控件
        recyclerView = binding.recyclerView
        recyclerView?.setOnLoaMoreListener(object : LoadMoreRecyclerView.OnLoaMoreListener {
            override fun onLoadMore() {
                // Example: a tab with 20 cached rows on page 2 requests page 3. A tab with no rows
                // yet keeps page 1, so its first page is not skipped.
                val page: Int = cachePages[currentType] ?: 1
                // 不是第一次加载数据才叠加页码
                if (cacheDatas[currentType]?.isNullOrEmpty() == false) {
                    cachePages[currentType] = page + 1
                }
                getDataFromServer(currentType)
            }
        })

        massView = binding.mass
        massView?.setOnClickListener {
            clickMassView()
        }

        backTopView = binding.backTopView
        // BackTopView follows this list's scrolling. Its back-to-top action also reloads page 1
        // and shows the spinner.
        backTopView?.setRecyclerView(recyclerView)
        backTopView?.setOnBackTopListener(object : BackTopView.OnBackTopListener {
            override fun onBackTop() {
                refreshLayout?.isRefreshing = true
                cachePages[currentType] = 1
                resetMassView()
                getDataFromServer(currentType)
            }
        })

        massLayout = binding.massLayout

        // sendText, sendPhoto and sendVideo sit in massLayout, which is visible only while users
        // are selected. They share onClick with the permission button.
        binding.sendText.setOnClickListener(this)
        binding.sendPhoto.setOnClickListener(this)
        binding.sendVideo.setOnClickListener(this)

        // 申请定位权限
        binding.tvBtnLocationPermissions.setOnClickListener(this)

        favAnim = binding.favAnim
        groupLocationPermissions = binding.groupLocationPermissions
        accostGiftEffectView = binding.accostGiftEffectView
    }

    /**
     * 屏幕旋转
     *
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // A new screen width changes avatarSize. Rebinding every row lets NearListAdapter2 apply
        // the new square size.
        super.onConfigurationChanged(newConfig)

        if (context != null) {
            avatarSize = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(28)) / 2
        }

        if (recyclerView!!.adapter != null) {
            recyclerView!!.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated can run again when the view is recreated; the flag stops tabs and
        // caches from being cleared after the first time.
        if (!onActivityCreated) {
            onActivityCreated = true
            load()
        }
    }

    /**
     * Builds the tab list once. The tabs come from the "tabs" argument when arguments exist, or
     * are a single "distance" tab marked picked when there are no arguments. If arguments exist
     * but hold no "tabs" entry, no tab is set and nothing loads.
     */
    private fun load() {
        // Clearing first lets setTabs start from empty caches. cachePages keeps its old entries,
        // but setTabs resets each one to 1.
        tabs.clear()
        cacheDatas.clear()

        if (isFirstTabChange) {
            isFirstTabChange = false

            val it = arguments

            if (it != null) {
                val serializable = it.getSerializable("tabs")

                if (serializable != null) {
                    // Unchecked cast: the argument must hold a list of Menu.Children.
                    setTabs(serializable as List<SystemSkinModel.Menu.Children>)
                }
            } else {
                setTabs(
                    listOf(
                        SystemSkinModel.Menu.Children(
                            "1",
                            "distance",
                            SystemSkinModel.Style("", "", "", "", "", null, "", null),
                            listOf()
                        )
                    )
                )
            }
        }
    }

    /**
     * 根据服务器设置选中项
     *
     * @param tab 配置信息
     */
    private fun setTabs(tab: List<SystemSkinModel.Menu.Children>) {
        // The tab bar is shown only when there are two or more tabs. Every tab gets an empty cache
        // and page 1. The last tab with pick "1" starts selected, or the first tab if none has it.
        // Example: picks "0","1","1" select index 2.
        tabs.addAll(tab)
        binding.tabLayout.visibility = if (tabs.size >= 2) {
            View.VISIBLE
        } else {
            View.GONE
        }

        var position = 0

        for (it in tabs.indices) {
            val tab = tabs[it]

            if (TextUtils.equals(tab.pick, "1")) {
                position = it
            }

            cacheDatas[tab.name] = mutableListOf()
            cachePages[tab.name] = 1
        }

        val tab = tabs[position]
        // The adapter highlights tabs by name, so its currentType is set before the first
        // onTabChanged.
        tabLayoutAdapter?.currentType = tab.name
        tabLayoutAdapter?.notifyDataSetChanged()
        onTabChanged(tab.name, "0", "1")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every entry in grantResults must be granted; a single denial fails the request.
        var result = false
        if (requestCode == PERMISSION_REQUEST_CODE_LOCATE_DISTANCE) {
            result = true
            for (it in grantResults) {
                if (it == PackageManager.PERMISSION_DENIED) {
                    result = false
                    break
                }
            }

            // Row 0 is rebound because NearListAdapter3 gives it a 35dp top margin only while the
            // permission banner is visible.
            if (result) {
                groupLocationPermissions!!.visibility = View.GONE
                // 更新距离权限修改
                if (recyclerView!!.adapter != null && recyclerView!!.adapter!!.itemCount > 0) {
                    recyclerView!!.adapter!!.notifyItemChanged(0)
                }

                // 重新定位
                MyApplication.locHelper.start(locCallBack)
            } else {
                // Without permission the list still loads, only without a fresh location.
                refreshData()
            }
        }
    }

    /**
     * Stores the tab state before refreshData reads it. For the distance tab the list is refreshed
     * now and, through locCallBack, again once locating ends.
     */
    private fun onTabChanged(type: String, mass: String, style: String) {
        currentType = type
        currentMass = mass
        currentStyle = style

        if (TextUtils.equals("distance", currentType)) {
            distanceType()
        }

        refreshData()
    }

    private fun distanceType() {
        // Below Android 6.0, location permissions are granted at install, so locating starts
        // directly. From 6.0 on, both coarse and fine location must be granted; otherwise the
        // banner with the permission button is shown and no locating starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when {
                PermissionChecker.checkSelfPermission(
                    MyApplication.applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PermissionChecker.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(
                    MyApplication.applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PermissionChecker.PERMISSION_GRANTED -> {
                    MyApplication.locHelper.start(locCallBack)
                    groupLocationPermissions!!.visibility = View.GONE
                }
                else -> {
                    groupLocationPermissions!!.visibility = View.VISIBLE
                }
            }
        } else {
            MyApplication.locHelper.start(locCallBack)
            groupLocationPermissions!!.visibility = View.GONE
        }
    }

    /**
     * Shows the current tab. If its cache is empty, the page is reset to 1 and a fetch starts with
     * the spinner on. Otherwise the cache is copied into datas and the load-more state is set from
     * its size. Both paths leave selection mode and clear datas at once, then fill it or fetch in
     * a posted step after setStyle.
     */
    private fun refreshData() {
        recyclerView!!.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
        backTopView!!.reset()
        // A currentMass of "1" shows the 群发 toggle; any other value hides it.
        massView!!.visibility = if (TextUtils.equals("1", currentMass)) View.VISIBLE else View.GONE
        resetMassView()
        val cacheData = cacheDatas[currentType]
        if (cacheData.isNullOrEmpty()) {
            cachePages[currentType] = 1

            datas.clear()

            recyclerView!!.post(Runnable {
                setStyle(currentStyle)

                recyclerView!!.adapter?.notifyDataSetChanged()
                refreshLayout!!.isRefreshing = true
                recyclerView!!.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
                getDataFromServer(currentType)
            })
        } else {
            // datas is a separate list that holds copies of the cache's entries. A page appended
            // to the cache later reaches the adapter only when it is copied over again.
            datas.clear() // 数据不复用

            recyclerView!!.post(Runnable {
                setStyle(currentStyle)

                datas.addAll(cacheData)

                if (datas.isNullOrEmpty()) {
                    recyclerView!!.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA)
                } else {
                    // Fewer than 10 cached rows is taken as the end of the list. Example: 7 rows
                    // set STATUS_NO_MORE_DATA, and 10 or more set STATUS_NORMAL.
                    if (datas.size < 10) {
                        recyclerView!!.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA)
                    } else {
                        recyclerView!!.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL)
                    }
                }

                recyclerView!!.adapter!!.notifyDataSetChanged()
                recyclerView!!.smoothScrollToPosition(0)
            })
        }
    }

    /**
     * Style "1" gives a single-column list of ItemIndexNearByBinding rows, and style "2" gives a
     * two-column grid of square covers. Each call builds a new adapter with a fresh view pool, so
     * holders from the other adapter are not reused. The decoration is removed before it is added,
     * so the grid never gets it twice. Any other style keeps the current layout.
     */
    private fun setStyle(currentStyle: String?) {
        if (TextUtils.equals("1", currentStyle)) {
            recyclerView!!.setRecycledViewPool(null)

            recyclerView!!.setLayoutManager(LinearLayoutManager(context))
            recyclerView!!.removeItemDecoration(decor)
            recyclerView!!.setAdapter(NearListAdapter3())
        } else if (TextUtils.equals("2", currentStyle)) {
            recyclerView!!.setRecycledViewPool(null)

            recyclerView!!.setLayoutManager(GridLayoutManager(context, 2))
            recyclerView!!.removeItemDecoration(decor)
            recyclerView!!.addItemDecoration(decor)
            recyclerView!!.adapter = NearListAdapter2()
        }
    }

    /**
     * Requests page finalPage for type and merges it into that tab's cache. Page 1 replaces the
     * cache, and later pages append to it. The user's own uid and uids already cached are skipped,
     * since NearBean equality is by uid. finalPage is captured so a failure rolls back exactly the
     * page that was asked for.
     */
    private fun getDataFromServer(type: String?) {
        val finalPage: Int = cachePages[type] ?: 1

        // Example: page 2 of the "distance" tab gives "near&page=2&type=distance".
        var api: String = "near&page=$finalPage&type=$type"

        val finalApi = ApiUtils.getApiUserInfo(api)

        val jsonRequest = JsonObjectRequest(
            finalApi,
            null,
            Response.Listener { response ->
                if (!MySingleton.showErrorCode(context, response)) {
                    var cacheData = cacheDatas[type]

                    // Creates the cache on demand, for example for a null type before any tab has
                    // been set.
                    if (cacheData == null) {
                        cacheData = mutableListOf()
                        cacheDatas[type] = cacheData
                    }
                    val model = JSONUtil.fromJSON(response, NearListModel::class.java)

                    if (model.near != null) {
                        if (finalPage == 1) {
                            cacheData.clear()
                        }

                        var addData = false
                        for (it in model.near!!) {
                            // 过滤个人
                            if (TextUtils.equals(it.uid, PreferenceManager.getInstance().userId.toString())) {
                                continue
                            }

                            // 过滤重复
                            if (cacheData.contains(it)) {
                                continue
                            }

                            cacheData.add(it)

                            addData = true
                        }

                        // 没有新增数据时回滚距离
                        if (!addData) {
                            // When a page adds no new rows, the list scrolls back 52dp towards the
                            // top.
                            recyclerView!!.smoothScrollBy(0, -OtherUtils.dpToPx(52))
                        }
                    }

                    // An empty page ends paging. Otherwise, fewer than 10 rows in the whole cache
                    // also ends it. A null near skips both the merge and this first check.
                    if (model.near != null && model.near!!.isEmpty()) {
                        recyclerView!!.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA)
                    } else {
                        if (cacheData.size < 10) {
                            recyclerView!!.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA)
                        } else {
                            recyclerView!!.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL)
                        }
                    }

                    // 只刷新当前标签的数据
                    if (type == currentType) {
                        // A response for a tab the user has left only fills that tab's cache;
                        // datas changes only for the current tab.
                        datas.clear()
                        datas.addAll(cacheData)
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }
                } else {
                    // For a rejected response the page is rolled back, so the next load-more asks
                    // for it again. Example: a failed page 3 sets the page back to 2, and
                    // load-more raises it to 3 again.
                    if (finalPage > 1) {
                        cachePages[type] = finalPage - 1
                    }
                    recyclerView!!.smoothScrollBy(0, -OtherUtils.dpToPx(52))
                }
                // Runs for success and rejection alike, so the spinner and the load-more state
                // always end.
                refreshLayout!!.isRefreshing = false
                recyclerView!!.loadingComplete()
            },
            Response.ErrorListener {
                // A network error rolls the page back and scrolls the same way as a rejected
                // response.
                if (finalPage > 1) {
                    cachePages[type] = finalPage - 1
                }
                recyclerView!!.smoothScrollBy(0, -OtherUtils.dpToPx(52))
                refreshLayout!!.isRefreshing = false
                recyclerView!!.loadingComplete()
            })

        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance()!!.requestQueue.add(jsonRequest)
    }

    //收听语音
    private fun playOrStopVoiceSign(
        itemInfoId: String, voiceSign: VoiceSign, voiceSignIconView: View
    ) {
        if ("" != playingId) {
            stopMediaPlayer()
            if (playingId == itemInfoId) {
                playingId = ""
                voiceSignIconView.tag = null
                if (recyclerView!!.adapter != null) {
                    recyclerView!!.adapter!!.notifyDataSetChanged()
                }
                return
            }
        }
        playingId = itemInfoId
        mediaPlayer = MediaPlayer()
        var error = false

        try {
            val voiceSignUrl = if (voiceSign.path.startsWith("file://")) {
                voiceSign.path
            } else {
                ApiUtils.getFileDomain() + voiceSign.path
            }
            val voiceSignUri: Uri = Uri.parse(voiceSignUrl)
            mediaPlayer!!.setDataSource(requireContext(), voiceSignUri, null)
        } catch (e: Exception) {
            error = true
        }
        if (error) {
            stopMediaPlayer()
            playingId = ""
            voiceSignIconView.tag = null

            if (recyclerView!!.adapter != null) {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
            ToastUtils.getInstance().showToast(context, "网络错误，播放失败")
            return
        }
        mediaPlayer!!.setOnErrorListener { _, _, _ ->
            stopMediaPlayer()
            playingId = ""
            voiceSignIconView.tag = null

            if (recyclerView!!.adapter != null) {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
            ToastUtils.getInstance().showToast(context, "网络错误，播放失败")
            true
        }
        mediaPlayer!!.setOnPreparedListener { _ ->
            mediaPlayer!!.start()
            voiceSignIconView.tag = 2

            if (recyclerView!!.adapter != null) {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
        }
        mediaPlayer!!.setOnCompletionListener { _ ->
            stopMediaPlayer()
            playingId = ""
            voiceSignIconView.tag = null

            if (recyclerView!!.adapter != null) {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
        }
        try {
            mediaPlayer!!.prepareAsync()
            voiceSignIconView.tag = 1

            if (recyclerView!!.adapter != null) {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            stopMediaPlayer()
            playingId = ""
            voiceSignIconView.tag = null

            if (recyclerView!!.adapter != null) {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
            ToastUtils.getInstance().showToast(context, "网络错误，播放失败")
        }
    }

    private fun stopMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * The permission button works at any time, but the three send buttons need at least one
     * selected user. Text opens the mass dialog directly with type 0. Photo and video first open a
     * picker in select mode, and the choice comes back in onActivityResult.
     */
    override fun onClick(v: View) {

        if (v.id == R.id.tv_btn_location_permissions) {
            openLocationPermissions()
            return
        }

        if (selectedItems.isEmpty()) {
            ToastUtils.getInstance().showToast("没有选择要群发的人")
            return
        }

        when (v.id) {
            R.id.sendText -> {
                val massMessagingDialogFragment = MassMessagingDialogFragment()
                massMessagingDialogFragment.type = 0
                massMessagingDialogFragment.uids = getSelectedUidString()
                massMessagingDialogFragment.list = selectedItems
                massMessagingDialogFragment.createIn = MessageSendCreateIn.CITY_GROUP.value
                massMessagingDialogFragment.callBack = object : MassMessagingResultCallBack {
                    override fun onMassMessagingSuccess() {
                        massRefreshData()
                    }
                }

                massMessagingDialogFragment.show(
                    parentFragmentManager, "MassMessagingDialogFragment"
                )
            }
            R.id.sendPhoto -> {
                val photoIntent = Intent(activity, PhotoListActivity::class.java)
                photoIntent.putExtra("type", "select")
                photoIntent.putExtra("uid", PreferenceManager.getInstance().userId)
                startActivityForResult(photoIntent, REQUEST_CODE_PHOTO_LIST)
            }
            R.id.sendVideo -> {
                val videoIntent = Intent(activity, VideoListActivity::class.java)
                videoIntent.putExtra("type", "select")
                videoIntent.putExtra("uid", PreferenceManager.getInstance().userId)
                startActivityForResult(videoIntent, REQUEST_CODE_VIDEO_LIST)
            }
        }
    }

    /**
     * 申请 权限
     */
    private fun openLocationPermissions() {
        // Explains the need in a confirm dialog first. Only the dialog's yes button asks the
        // system for both location permissions, and the answer arrives in
        // onRequestPermissionsResult.
        PopConfirmView.getInstance().setTitle("权限不足")
            .setText("查看同城的人需要你的位置，请同意授权")
            .setYesText("授权").setYesClickListener {
                if (activity != null) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        PERMISSION_REQUEST_CODE_LOCATE_DISTANCE
                    )
                }
            }.show(activity)
    }

    /**
     * Toggles selection mode. Entering it hides MainActivity's new-user task and shows the count
     * label through setChatNum. Leaving it restores the 群发 text and colour and hides the send bar,
     * but selectedItems is kept. Every row is then rebound so checkboxes and fav buttons swap.
     */
    @SuppressLint("SetTextI18n")
    private fun clickMassView() {
        if (massViewState == 0) {
            massViewState = 1

            if (activity is MainActivity) {
                (activity as MainActivity).hideNewUserTask()
            }

            setChatNum()
        } else if (massViewState == 1) {
            massViewState = 0
            if (activity is MainActivity) {
                (activity as MainActivity).showNewUserTask()
            }
            massView!!.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.compatibility_xxd_text_color_black_70_white,
                    null
                )
            )
            massView!!.text = "群发"
            massLayout!!.visibility = View.GONE
        }
        if (recyclerView!!.adapter != null) {
            recyclerView!!.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * While selection mode is on, the new-user task stays hidden only while this page is visible;
     * onInvisible shows it again.
     */
    override fun onVisible() {
        super.onVisible()
        if (massViewState == 1) {
            if (activity is MainActivity) {
                (activity as MainActivity).hideNewUserTask()
            }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        if (massViewState == 1) {
            if (activity is MainActivity) {
                (activity as MainActivity).showNewUserTask()
            }
        }
    }

    /**
     * 重置群发控件
     */
    @SuppressLint(value = ["NotifyDataSetChanged", "SetTextI18n"])
    private fun resetMassView() {
        // Every refresh path calls this, so a selection never outlives the list it was made from.
        // Rows are rebound so they drop their checkmarks.
        massViewState = 0

        if (activity is MainActivity) {
            (activity as MainActivity).showNewUserTask()
        }

        selectedItems.clear()
        recyclerView!!.adapter?.notifyDataSetChanged()
        massView!!.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.compatibility_xxd_text_color_black_70_white,
                null
            )
        )
        massView!!.text = "群发"
        massLayout!!.visibility = View.GONE
    }

    /**
     * 拼接已选用户 id，以逗号分隔
     */
    private fun getSelectedUidString(): String {
        // Example: uids 12, 34 and 56 give "12,34,56", with no comma after the last one.
        val sb = StringBuilder()
        for (it in selectedItems.indices) {
            sb.append(selectedItems[it].uid.toLong())
            sb.append(if (it == selectedItems.size - 1) "" else ",")
        }
        return sb.toString()
    }

    /**
     * 是否已选择
     *
     * @param uid 用户id
     */
    fun isSelected(uid: Int): Boolean {
        // Linear scan by uid; the list holds at most 20 users.
        for (element in selectedItems) {
            val selectedItem = element
            if (selectedItem.uid == uid) {
                return true
            }
        }

        return false
    }

    /**
     * Removes the first user with this uid. The break stops the loop right after the removal,
     * because iterating further over a modified ArrayList would throw.
     */
    fun removeSelected(uid: Int) {
        for (element in selectedItems) {
            val selectedItem = element
            if (selectedItem.uid == uid) {
                selectedItems.remove(selectedItem)
                break
            }
        }

        setChatNum()
    }

    /**
     * 添加已选用户
     */
    fun addSelected(nearBean: NearListModel.NearBean?) {
        // Copies uid, avatar and nickname into a User for the dialog, so uid must be a numeric
        // string. Duplicates are not checked here; ViewHolderClickListener calls isSelected first.
        val model: com.pelvonor.chat.model.User = com.pelvonor.chat.model.User()
        model.uid = nearBean!!.uid!!.toInt()
        model.avatar = nearBean.avatar
        model.nickname = nearBean.nickname
        selectedItems.add(model)

        setChatNum()
    }

    @SuppressLint("SetTextI18n")
    private fun setChatNum() {
        // Example: 3 picks show "群发(3)" in pink and the send bar. 0 picks show "群发(0)" in the
        // default colour and hide the bar.
        val pickCount: Int = selectedItems.size

        var text: String? = null

        if (massView != null) {
            if (pickCount > 0) {
                text = "群发($pickCount)"
                massView!!.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.pink_1,
                        null
                    )
                )
            } else {
                massView!!.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.compatibility_xxd_text_color_black_70_white,
                        null
                    )
                )
                text = "群发(0)"
            }

            massView!!.text = text
        }

        if (massLayout != null) {
            massLayout!!.visibility = if (pickCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * The photo and video pickers return the chosen ids and a cover path. Only the first id is
     * sent, with type 1 for a photo and type 2 for a video. A cancelled pick or missing extras
     * open nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_PHOTO_LIST -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val ids = data.getIntArrayExtra("ids")
                    val pic = data.getStringExtra("pic")
                    if (pic != null && ids != null) {
                        val massMessagingDialogFragment = MassMessagingDialogFragment()
                        massMessagingDialogFragment.type = 1
                        massMessagingDialogFragment.uids = getSelectedUidString()
                        massMessagingDialogFragment.list = selectedItems
                        massMessagingDialogFragment.pic = pic
                        massMessagingDialogFragment.photo_id = ids[0]
                        massMessagingDialogFragment.callBack = object :
                            MassMessagingResultCallBack {
                            override fun onMassMessagingSuccess() {
                                massRefreshData()
                            }
                        }

                        massMessagingDialogFragment.show(
                            parentFragmentManager, "MassMessagingDialogFragment"
                        )
                    }
                }
            }
            REQUEST_CODE_VIDEO_LIST -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val ids = data.getIntArrayExtra("ids")
                    val pic = data.getStringExtra("pic")

                    if (pic != null && ids != null) {
                        val massMessagingDialogFragment = MassMessagingDialogFragment()
                        massMessagingDialogFragment.type = 2
                        massMessagingDialogFragment.uids = getSelectedUidString()
                        massMessagingDialogFragment.list = selectedItems
                        massMessagingDialogFragment.pic = pic
                        massMessagingDialogFragment.video_id = ids[0]
                        massMessagingDialogFragment.callBack = object :
                            MassMessagingResultCallBack {
                            override fun onMassMessagingSuccess() {
                                massRefreshData()
                            }
                        }

                        massMessagingDialogFragment.show(
                            parentFragmentManager, "MassMessagingDialogFragment"
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs after a successful mass send or a repeat tap on the current tab. It reloads page 1 with
     * the spinner on and leaves selection mode.
     */
    private fun massRefreshData() {
        refreshLayout?.isRefreshing = true
        cachePages[currentType] = 1
        resetMassView()
        getDataFromServer(currentType)
    }

    /**
     * 同城搭讪
     *
     * @param msgContent 消息内容
     * @param position 对方在列表中的位置
     */
    fun cityHitOn(msgContent: String, position: Int) {
        // position indexes datas, so it must match the adapter position at call time, and the uid
        // must be numeric. CityHitOnResult updates the same row afterwards.
        val uidModel = datas[position]
        LKMessageSend.getInstance().sendCityHitOnTextMessage(
            activity, msgContent,
            uidModel.nickname,
            uidModel.avatar,
            uidModel.uid!!.toInt(),
            null,
            CityHitOnResult(this, uidModel, position)
        )
    }

    /**
     * 附近列表数据
     */
    class NearListModel {
        /**
         * Filled by JSONUtil.fromJSON, so the field names match the response keys; near stays null
         * when the key is absent.
         */
        var near: List<NearBean>? = null

        class NearBean {

            var uid: String? = null
            var distance_text: String? = null
            var voice_sign: VoiceSign? = null
            var avatar: String? = null
            var nickname: String? = null
            var gender: Int = 0
            var age: Int = 0
            var city: String? = null
            var sign: String? = null
            var job: String? = null
            var constellation: String? = null
            var is_online: String? = null
            var last_online_at_text: String? = null
            var is_fav: String? = null
            var in_room: String? = null
            var room_cover: String? = null
            var wealth_level: Int = 0
            var live_level: Int = 0
            var in_room_text: String? = null
            var is_accost_city: String? = null
            var accost_msg_content: String? = null
            var dynamic_photo_list: ArrayList<DynamicPhotoList>? = null
            var is_in_live: String? = null
            var room_enter_cover: String? = null
            var is_in_dating: String? = null
            var user_state_tip_button: UserStateTipButton? = null

            /**
             * A row's identity is its uid alone. cacheData.contains relies on this to drop a user
             * who is sent again on a later page.
             */
            override fun equals(other: Any?): Boolean {
                return if (other is NearBean) {
                    uid == other.uid
                } else {
                    false
                }
            }


            /**
             * state picks the tip and button images in NearListAdapter2, using the values "1" to
             * "5".
             */
            class UserStateTipButton {
                var state: String? = null
                    private set
                private var tip_text: String? = null
                private var button_text: String? = null
                var action: String? = null
                    private set
                var uid: String? = null
                    private set
            }

            class DynamicPhotoList {
                var filename: String? = null
            }
        }
    }

    /**
     * Grid row with a square cover. The row, the cover and the button all share onClickListener2
     * and carry this holder as their tag, so the listener can find the row's data.
     */
    internal inner class NearListViewHolder2 @SuppressLint("ClickableViewAccessibility")
    constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView: SimpleDraweeView
        val genderAgeView: GenderAgeView
        val distanceView: TextView
        val timeView: TextView
        val signView: TextView
        val levelView: ImageView
        val nicknameView: TextView
        val tipView: ImageView
        val btnView: ImageView
        var data: NearListModel.NearBean? = null

        init {
            itemView.setOnClickListener(onClickListener2)
            itemView.tag = this
            coverView = itemView.findViewById(R.id.cover)
            val layoutParams = coverView.layoutParams as ConstraintLayout.LayoutParams
            // Set once when the holder is created; onBindViewHolder corrects it if avatarSize has
            // changed since.
            layoutParams.width = avatarSize
            layoutParams.height = layoutParams.width
            coverView.layoutParams = layoutParams

            coverView.setOnClickListener(onClickListener2)
            coverView.tag = this
            tipView = itemView.findViewById(R.id.tip)
            distanceView = itemView.findViewById(R.id.distance)
            genderAgeView = itemView.findViewById(R.id.genderAgeView)
            levelView = itemView.findViewById(R.id.level)
            timeView = itemView.findViewById(R.id.time)
            nicknameView = itemView.findViewById(R.id.nickname)
            signView = itemView.findViewById(R.id.sign)
            btnView = itemView.findViewById(R.id.btn)

            btnView.setOnClickListener(onClickListener2)
            btnView.tag = this
        }
    }

    /**
     * Grid adapter used for style "2"; it binds datas by position.
     */
    private inner class NearListAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return NearListViewHolder2(
                inflater!!.inflate(
                    R.layout.index_near_by_list_item2,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NearListViewHolder2) {
                val model = datas[position]
                holder.data = model

                val user_state_tip_button = model.user_state_tip_button

                val layoutParams = holder.coverView.layoutParams as ConstraintLayout.LayoutParams
                // Only set when the size has changed, for example after rotation, so that not
                // every bind triggers a relayout.
                if (layoutParams.width != avatarSize) {
                    layoutParams.width = avatarSize
                    layoutParams.height = layoutParams.width
                    holder.coverView.layoutParams = layoutParams
                }

                holder.coverView.setImageURI(OtherUtils.getFileUrl(model.room_cover))

                // Falls back to the city when there is no distance text.
                holder.distanceView.text = if (TextUtils.isEmpty(model.distance_text)) model.city else model.distance_text
                holder.genderAgeView.setGenderAge(model.gender.toString(), model.age.toString(), 1)
                // The level is clamped to the last image. Example: with 10 images, level 15 uses
                // index 9.
                holder.levelView.setImageResource(
                    ImageRes.imageLiveLevelRes[min(
                        (model.live_level),
                        ImageRes.imageLiveLevelRes.size - 1
                    )]
                )
                holder.timeView.text = model.last_online_at_text

                holder.nicknameView.text = model.nickname
                holder.signView.text = model.sign

                // States "1" and "2" show the two room tips with their enter buttons, "3" and "4"
                // share one button, and "5" shows the video-call button. Other states set no
                // images. user_state_tip_button must be present.
                when (user_state_tip_button!!.state) {
                    "1" -> {
                        holder.tipView.setImageResource(R.drawable.zhibo_ing)
                        holder.btnView.setImageResource(R.drawable.jinru_zb)
                    }
                    "2" -> {
                        holder.tipView.setImageResource(R.drawable.fangjian_ing)
                        holder.btnView.setImageResource(R.drawable.jinru_fj)
                    }
                    "3" -> {
                        holder.tipView.setImageResource(R.drawable.dengnilailiao)
                        holder.btnView.setImageResource(R.drawable.heta_sl)
                    }
                    "4" -> {
                        holder.tipView.setImageResource(R.drawable.zhengzaiganlai)
                        holder.btnView.setImageResource(R.drawable.heta_sl)
                    }
                    "5" -> {
                        holder.tipView.setImageResource(R.drawable.dengdaijietong)
                        holder.btnView.setImageResource(R.drawable.shipin_hj)
                    }
                    else -> {
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }
    }

    /**
     * Row for the single-column list. One ViewHolderClickListener serves the row, the online tag
     * and the fav area, and tells them apart by view id.
     */
    internal inner class ViewHolder(var binding: ItemIndexNearByBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var model: NearListModel.NearBean? = null

        init {
            itemView.tag = this
            val clickListener = ViewHolderClickListener(this)
            itemView.setOnClickListener(clickListener)
            binding.onlineLayout.tag = this
            binding.onlineLayout.setOnClickListener(clickListener)
            binding.llFav.tag = this
            binding.llFav.setOnClickListener(clickListener)
        }
    }

    /**
     * List adapter used for style "1"; it binds datas by position.
     */
    private inner class NearListAdapter3 : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemIndexNearByBinding.inflate(inflater!!, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val params = holder.binding.root.layoutParams as RecyclerView.LayoutParams

            // The first row is pushed down 35dp while the location banner group is visible.
            // onRequestPermissionsResult rebinds row 0 when the banner hides.
            if (position == 0 && groupLocationPermissions!!.visibility == View.VISIBLE) {
                params.topMargin = OtherUtils.dpToPx(35)
            } else {
                params.topMargin = 0
            }
            holder.binding.root.layoutParams = params

            val model = datas[position]
            holder.model = model

            ImageLoader.displayImage(holder.binding.avatar, OtherUtils.getFileUrl(model.avatar), holder.binding.avatar)
            holder.binding.nickname.text = model.nickname
            holder.binding.genderAgeView.setGenderAge(
                model.gender.toString() + "", model.age.toString() + ""
            )

            // Each optional field hides its view when empty, and its text is set either way.
            if (TextUtils.isEmpty(model.city)) {
                holder.binding.city.visibility = View.GONE
            } else {
                holder.binding.city.visibility = View.VISIBLE
            }
            holder.binding.city.text = model.city

            if (TextUtils.isEmpty(model.job)) {
                holder.binding.job.visibility = View.GONE
            } else {
                holder.binding.job.visibility = View.VISIBLE
            }
            holder.binding.job.text = model.job

            // A constellation of "秘密" is hidden, the same as an empty one.
            if (TextUtils.isEmpty(model.constellation) || TextUtils.equals(
                    "秘密",
                    model.constellation
                )
            ) {
                holder.binding.constellation.visibility = View.GONE
            } else {
                holder.binding.constellation.visibility = View.VISIBLE
            }
            holder.binding.constellation.text = model.constellation

            if (TextUtils.isEmpty(model.distance_text)) {
                holder.binding.location.visibility = View.GONE
            } else {
                holder.binding.location.visibility = View.VISIBLE
            }
            holder.binding.location.text = model.distance_text

            if (TextUtils.equals("1", model.is_online)) {
                holder.binding.dot.visibility = View.VISIBLE
            } else {
                holder.binding.dot.visibility = View.GONE
            }

            holder.binding.onlineLayout.visibility = if (TextUtils.isEmpty(model.last_online_at_text)) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // A non-empty in_room other than "0" means the user is in a room. The tag then gets
            // the living style, an arrow icon and the animated icon, and reads 直播中 when is_in_live
            // is "1", or 跟TA去玩 otherwise. Tapping the tag enters that room.
            if (!TextUtils.isEmpty(model.in_room) && !TextUtils.equals(model.in_room, "0")) { // 在房间
                holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_living)
                holder.binding.online.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.index_near_by_fragment_item_tag_text_color_living,
                        null
                    )
                )

                holder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.icon_home_tc_zbz_jr, 0
                )

                holder.binding.sdvOnlineIcon.visibility = View.VISIBLE
                holder.binding.sdvOnlineIcon.controller = Fresco.newDraweeControllerBuilder()
                    .setUri(livingAnimationUri).setAutoPlayAnimations(true)
                    .setOldController(holder.binding.sdvOnlineIcon.controller).build()

                holder.binding.online.text = if (TextUtils.equals("1", model.is_in_live)) {
                    "直播中"
                } else {
                    "跟TA去玩"
                }
            } else {
                // 在线
                if (TextUtils.equals("1", model.is_online)) {
                    // Outside a room the tag shows last_online_at_text, styled by is_online. The
                    // animated icon's controller is cleared so a recycled row stops animating.
                    holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_online)

                    holder.binding.online.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.index_near_by_fragment_item_tag_text_color_online,
                            null
                        )
                    )
                } else {
                    holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg)
                    holder.binding.online.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.index_near_by_fragment_item_tag_text_color,
                            null
                        )
                    )
                }
                holder.binding.online.text = model.last_online_at_text
                holder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                holder.binding.sdvOnlineIcon.visibility = View.GONE
                holder.binding.sdvOnlineIcon.controller = null
            }

            // 收藏
            holder.binding.fav.visibility = View.VISIBLE
            // An is_accost_city of "0" shows the greet icon; any other value shows the chat icon.
            // The view was made visible just before, because playFavAnim hides it and a rebound
            // row must show it again.
            if (TextUtils.equals(model.is_accost_city, "0")) {
                holder.binding.fav.setImageResource(R.drawable.icon_home_tc_gz_hui)
            } else {
                holder.binding.fav.setImageResource(R.drawable.icon_home_tc_siliao)
            }


            // Up to three dynamic photos. Each slot is hidden first, so a recycled row drops its
            // old pictures.
            holder.binding.dynamicPic1.visibility = View.GONE
            model.dynamic_photo_list?.let {
                if (it.size > 0) {
                    holder.binding.dynamicPic1.visibility = View.VISIBLE
                    holder.binding.dynamicPic1.setImageURI(OtherUtils.getFileUrl(it[0].filename))
                }
            }
            holder.binding.dynamicPic2.visibility = View.GONE
            model.dynamic_photo_list?.let {
                if (it.size > 1) {
                    holder.binding.dynamicPic2.visibility = View.VISIBLE
                    holder.binding.dynamicPic2.setImageURI(OtherUtils.getFileUrl(it[1].filename))
                }
            }
            holder.binding.dynamicPic3.visibility = View.GONE
            model.dynamic_photo_list?.let {
                if (it.size > 2) {
                    holder.binding.dynamicPic3.visibility = View.VISIBLE
                    holder.binding.dynamicPic3.setImageURI(OtherUtils.getFileUrl(it[2].filename))
                }
            }

            // The checkbox state comes from selectedItems on every bind, so it survives recycling.
            holder.binding.cbMassMessage.isChecked = isSelected(model.uid!!.toInt())

            // Selection mode swaps the fav button for the checkbox.
            if (massViewState == 0) {
                holder.binding.fav.visibility = View.VISIBLE
                holder.binding.cbMassMessage.visibility = View.GONE
            } else {
                holder.binding.fav.visibility = View.GONE
                holder.binding.cbMassMessage.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }

    }

    /**
     * Stops the avatar loop, the count timer and the gift sound while the page is away; onResume
     * restarts the loop and the timer.
     */
    override fun onPause() {
        super.onPause()
        accostGiftEffectView!!.mute()
        binding.floatAvatarLayout.removeCallbacks(runnable)
        binding.floatAvatarLayout.removeCallbacks(runnable2)
        binding.matchFateText.removeCallbacks(nearCountRunnable)
    }

    /**
     * Grid spacing: even positions are the left column, odd the right, with 12dp outer and 2dp
     * inner gutters and 12dp above each row.
     */
    private class DecorItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val padding2 = OtherUtils.dpToPx(2)
            val padding12 = OtherUtils.dpToPx(12)
            // getChildAdapterPosition returns -1 for a view that is being removed. In Kotlin -1 %
            // 2 is -1, so such a view gets the right-column offsets.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.set(padding12, padding12, padding2, 0)
            } else {
                outRect.set(padding2, padding12, padding12, 0)
            }
        }
    }

    /**
     * Tab spacing: 5dp on each side, 12dp before the first tab and after the last.
     */
    private class TabItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val padding = OtherUtils.dpToPx(5)
            val firstLastPadding = OtherUtils.dpToPx(12)
            // With a single tab, position 0 is also the last one, so it gets 12dp on both sides.
            outRect.set(padding, 0, padding, 0)
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.left = firstLastPadding
            }
            if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.right = firstLastPadding
            }
        }
    }

    /**
     * Guide over the first row's fav button: the hand sits below it, and a tap on the button or
     * anywhere on the overlay closes the guide.
     */
    private open class GuideFavCallBack(private val target: View, private val handMargin: Int = OtherUtils.dpToPx(4)) :
        Curtain.CallBack {
        override fun onShow(iGuide: IGuide) {
            // The hand is centred under the target at handMargin, and the hot area over the target
            // dismisses the guide when tapped.
            GuideUtils.bottomCenter(target, iGuide.findViewByIdInTopView(R.id.ivHand), handMargin)
            GuideUtils.coverGuide(target, iGuide.findViewByIdInTopView(R.id.vHot), { iGuide.dismissGuide() })
            iGuide.findViewByIdInTopView<View>(R.id.flTop).setOnClickListener { iGuide.dismissGuide() }
        }

        override fun onDismiss(iGuide: IGuide) {
        }
    }

    /**
     * Guide over the whole first row, the hand 20dp below it.
     */
    private class GuideDetailCallBack(target: View) : GuideFavCallBack(target, OtherUtils.dpToPx(20))

    /**
     * Result of a city greeting: the row is marked greeted or not and redrawn, and a greeting gift
     * plays its effect (lengths of 100 ms or less last 3 s).
     */
    private class CityHitOnResult(
        private val fragment: IndexNearByFragment3,
        private val data: NearListModel.NearBean,
        private val position: Int
    ) : LKMessageSend.SendMessageResult {
        override fun onSuccess(message: Message?, gift: GiftList.GiftItem?) {
            // Set before the rebind so the row switches to the chat icon. onFailure sets "0", so
            // the greet icon returns after playFavAnim has hidden it.
            data.is_accost_city = "1"
            fragment.recyclerView?.adapter?.notifyItemChanged(position)
            val effectView = fragment.accostGiftEffectView ?: return
            if (gift != null) {
                if (gift.effect_length <= 100) gift.effect_length = 3000
                effectView.visibility = View.VISIBLE
                effectView.setData(gift)
                // When the effect starts, the phone vibrates and the send animation runs on the
                // effect view.
                effectView.setPlayStarListener {
                    OtherUtils.vibrator(fragment.context)
                    OtherUtils.startAccostSendAnimation(effectView)
                }
                effectView.showGiftEffect()
            }
        }

        override fun onFailure(error_msg: String?) {
            data.is_accost_city = "0"
            fragment.recyclerView?.adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Clicks on a list row. In selection mode a tap picks or unpicks the user (at most 20).
     * Otherwise the fav button greets (when not yet greeted, with the fly-up effect) or opens the
     * chat, the online tag enters the user's room, and the row opens the homepage.
     */
    private inner class ViewHolderClickListener(private val holder: ViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            val model = holder.model ?: return
            // In selection mode, every tap on the row, the tag or the fav area toggles the pick
            // instead of navigating. A 21st pick is refused with a toast.
            if (massViewState == 1) {
                val uid = model.uid!!.toInt()
                if (isSelected(uid)) {
                    holder.binding.cbMassMessage.isChecked = false
                    removeSelected(uid)
                } else if (selectedItems.size >= 20) {
                    ToastUtils.getInstance().showToast(activity, "一次最多可以选20个")
                } else {
                    holder.binding.cbMassMessage.isChecked = true
                    addSelected(model)
                }
                return
            }
            // The double-tap guard applies only to navigation; selection toggles are not
            // throttled.
            if (OtherUtils.isFastDoubleClick()) {
                return
            }
            when (v.id) {
                holder.binding.llFav.id -> if (TextUtils.equals(model.is_accost_city, "0")) {
                    playFavAnim(holder.binding.fav)
                    // A missing greeting text is sent as an empty string. adapterPosition ties the
                    // result to this row.
                    cityHitOn(model.accost_msg_content ?: "", holder.adapterPosition)
                } else {
                    ChatActivity.toChat(requireActivity(), model.uid!!, model.nickname, model.avatar)
                }
                holder.binding.onlineLayout.id -> if (!TextUtils.isEmpty(model.in_room) && !TextUtils.equals(model.in_room, "0")) {
                    if (TextUtils.equals("1", model.is_in_live)) {
                        // The covers are handed to RoomController only for a live room, before the
                        // room is entered.
                        RoomController.getInstance().room_cover = model.room_cover
                        RoomController.getInstance().room_enter_cover = model.room_enter_cover
                    }
                    RoomController.getInstance().startVoiceRoom(context, model.in_room)
                }
                else -> startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", model.uid))
            }
        }

        /**
         * Hides the fav icon and flies the effect view up from where the icon sat.
         */
        private fun playFavAnim(fav: View) {
            val anim = favAnim ?: return
            fav.visibility = View.GONE
            // translationY is reset first so getLocationInWindow reports the untranslated spot;
            // the difference then moves the view onto the icon. Example: an icon at y 900 and the
            // view at y 300 give a translationY of 600.
            anim.translationY = 0f
            val favPosition = IntArray(2)
            fav.getLocationInWindow(favPosition)
            anim.x = favPosition[0].toFloat()
            val animPosition = IntArray(2)
            anim.getLocationInWindow(animPosition)
            anim.translationY = (favPosition[1] - animPosition[1]).toFloat()
            anim.visibility = View.VISIBLE
            anim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fav_up).apply {
                setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                    override fun onAnimationStart(animation: android.view.animation.Animation) {}
                    override fun onAnimationEnd(animation: android.view.animation.Animation) {
                        // The view is hidden again at the end, so the next tap starts from a clean
                        // state.
                        anim.visibility = View.GONE
                    }
                    override fun onAnimationRepeat(animation: android.view.animation.Animation) {}
                })
            })
        }
    }
}
