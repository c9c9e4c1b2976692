/*
 * Shows a list of nearby users in a fragment. The layout is built once, a starting tab is chosen
 * from the fragment arguments, and every load asks IndexViewModel for a page of the current tab
 * type. Pull-to-refresh, load-more and tab clicks all go through getDataFromServer with
 * currentType. refreshData adds a loading popup and defers the fetch with a post. A header above
 * the list runs a repeating five-minute countdown and opens matching or video chat. When a
 * room_user_level_up message arrives, the skin is fetched again and the tabs reload. Rows let the
 * user greet, open a profile, join a room or start a call, and a result for REQUEST_CODE_ACCOST
 * marks the matching row as greeted.
 */
package com.pelvonor.chat.modules.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.media.AudioManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.taobao.windvane.util.DPUtil
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.common.util.TimeUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentIndexNearByBinding
import com.pelvonor.chat.databinding.ItemIndexNearBy2Binding
import com.pelvonor.chat.databinding.ItemIndexNearByGirlBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.model.SystemSkinModel.Menu
import com.pelvonor.chat.model.SystemSkinModel.Style
import com.pelvonor.chat.model.SystemSkinModel.TopBar
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MyMediaPlayer
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.index.adapter.NearByTabAdapter
import com.pelvonor.chat.modules.index.dating.MatchActivity
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.viewmodel.IndexViewModel
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.result.getData
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.resToString
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.CircleShape

import org.json.JSONObject

class IndexNearByFragment : BaseFragment() {
    /**
     * Only this request code is checked in onActivityResult; a result with any other code is
     * ignored there.
     */
    private val REQUEST_CODE_ACCOST = 3
    private val REQUEST_CODE_PHOTO_LIST = 1
    private val REQUEST_CODE_VIDEO_LIST = 2
    /**
     * Side length in pixels of the square card avatars: (screen width − 28dp) / 2. For example, at
     * 1080px wide and density 3, (1080 − 84) / 2 = 498. It is applied when card rows are created
     * and recomputed on configuration change.
     */
    private var avatarSize: Int = 0
    private var tabLayoutAdapter: NearByTabAdapter? = null
    /**
     * The same list instance is handed to NearByTabAdapter, so load clearing it and setTabs
     * refilling it change what the tab bar shows.
     */
    private val tabs: MutableList<Menu.Children> = ArrayList()
    private var audioManager: AudioManager? = null

    /**
     * Filled from the middle_bar argument on the first load. Only its first element's is_show is
     * read, and it picks the mass value passed to onTabChanged.
     */
    val middleBar: MutableList<TopBar> = ArrayList()
    /**
     * Name of the selected tab, used as the type of every fetch. A tab click whose name equals it
     * is ignored.
     */
    var currentType: String = ""
    /**
     * Read from the card_near argument in load.
     */
    private var cardNear: Boolean = false
    private var currentMass: String = "1"
    /**
     * Cached root view. While it is non-null, onCreateView skips inflation and setup and returns
     * this same view.
     */
    private var contentView: View? = null
    private var massText: String = ""
    /**
     * Updated by the list's scroll listener. Above 15, the main activity's nav-home control is
     * hidden.
     */
    private var firstVisibleItemPosition: Int = 0
    /**
     * Makes load parse the fragment arguments. It is cleared after the first parse and set again
     * by msgReceiver, so a skin refresh re-reads them.
     */
    private var isFirstTabChange: Boolean = true
    /**
     * Holds the inflated header_quick_math view, not a LayoutInflater. It is added as the list
     * header in initView.
     */
    private lateinit var inflater: View
    private lateinit var tvQuickMath: TextView
    private lateinit var tvQuickMathCountDown: TextView
    /**
     * Most recently started countdown. Each cycle replaces it, and onDestroy cancels it.
     */
    private var quickMathTimer: CountDownTimer? = null
    /**
     * Main-looper handler. Message 2 starts a fresh countdown cycle. onFinish sends it, and
     * onDestroy removes any pending copy.
     */
    val handle: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                2 -> {
                    quickMathCountDown()
                }
            }
        }
    }
    /**
     * Its arguments are not read. It returns true after asking SystemSkinHelper for the server
     * skin, and only the callback resets the tab state, reloads the tabs and starts the refresh
     * animation.
     */
    private val msgReceiver: (String, String, JSONObject) -> Boolean =
        { cmd, op, `object` ->
            SystemSkinHelper.getSystemSkinByServer({
                isFirstTabChange = true
                load()
                showRefresh()
            })
            true
        }

    lateinit var binding: FragmentIndexNearByBinding

    /**
     * The view model is scoped to this fragment, so it outlives view re-creation while the cached
     * contentView is reused.
     */
    val viewModel: IndexViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is built once and cached in contentView; later onCreateView calls return the
        // same root, so binding and adapters are set up only on the first call.
        if (contentView == null) {
            // Computed before inflation because CardNearAdapter rows read avatarSize when they are
            // created.
            avatarSize = (OtherUtils.getScreenWidth(requireContext()) - OtherUtils.dpToPx(28)) / 2
            binding = FragmentIndexNearByBinding.inflate(inflater, container, false)
            binding.viewModel = viewModel
            binding.girlAdapter = NearListAdapter()
            binding.cardAdapter = CardNearAdapter()
            binding.nearCard = cardNear
            // Gender value 1 sets the layout's isBoy flag; other values, 2 among them, clear it.
            binding.isBoy = PreferenceManager.getInstance().userGender == 1
            binding.lifecycleOwner = this@IndexNearByFragment

            // initView must run before load. It creates tabLayoutAdapter, and setTabs (reached
            // from load) writes the selected tab name into that adapter.
            initView()

            // 列表数据初始化
            load()

            // Kept for startRing, which reads the ringer mode.
            audioManager =
                context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            contentView = binding.root
        }
        // The observer is bound to viewLifecycleOwner, so it ends with each view lifecycle and is
        // added again on every onCreateView.
        observe()
        // Registered on every view creation, as onDestroyView unregisters it.
        MsgCenter.registerMsgReceiver(msgReceiver, "room_user_level_up");
        return contentView!!
    }

    private fun observe() {
        // A null response counts as 0 free calls. For example, 3 shows the free label and a
        // visible count text built from "3"; 0 shows the at-once label and hides the count.
        viewModel.nearByFreeStateLiveData.observe(viewLifecycleOwner) {
            val freeCount = it?.getData() ?: 0
            if (freeCount > 0) {
                tvQuickMath.text = getString(R.string.free_experience)
            } else {
                tvQuickMath.text = getString(R.string.at_once_experience)
            }
            LoggUtil.logInfo("IndexNearByFragment->freeCount=${it?.getData()}")
            if (freeCount > 0) {
                binding.freeCountText.visibility = View.VISIBLE
                binding.freeCountText.text = resources.getString(
                    R.string.today_free_avchat_count,
                    freeCount.toString()
                )
            } else {
                binding.freeCountText.visibility = View.GONE
            }
        }
    }

    private fun quickMathCountDown() {
        // Counts down 300000 ms (5 × 60 × 1000) with a 1 ms tick interval, so onTick fires as
        // often as the timer allows. Each tick shows the remaining milliseconds formatted by
        // TimeUtil.timeToMSMILLIS.
        val countDownTimer = object : CountDownTimer(5 * 60 * 1000L, 1) {
            override fun onTick(m: Long) {
                tvQuickMathCountDown.text = TimeUtil.timeToMSMILLIS(m)
            }

            override fun onFinish() {
                // Posting through the handler starts a new timer from the main looper instead of
                // inside onFinish; each cycle creates a new CountDownTimer and the current one is
                // cancelled in onDestroy.
                handle.sendEmptyMessage(2)
            }
        }
        quickMathTimer = countDownTimer
        countDownTimer.start()
    }

    /**
     * Exposes the view model's live data for callers outside this fragment; signLiveData below
     * does the same.
     */
    val greetingCountLiveData: MutableLiveData<String>
        get () = viewModel.greetingCountLiveData

    val signLiveData: MutableLiveData<String>
        get() = viewModel.signLiveData


    override fun setPageMapping() {
        PageMappingManager.setPageMapping(javaClass.simpleName)
    }

    /**
     * Restarts the background animation that onPause stops. The free-call count is requested only
     * while the fragment is visible and one of the two application flags is set.
     */
    override fun onResume() {
        super.onResume()
        binding.speedDatingBg.startAnimation()
        if (isVisible) {
            if (MyApplication.getInstance().isLiaoKe ||
                MyApplication.getInstance().isXiaoXinDong
            ) {
                // 获取速配免费聊次数
                getFreeState()
            }
        }
        // Re-applies the nav-home visibility for the last recorded scroll position, since
        // scrolling only updates it while resumed.
        showBackTopView()
        // Asks the view model again on every resume; the result arrives through
        // greetingCountLiveData.
        viewModel.getIsHaveGreeting()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so each view lifecycle holds exactly one
        // registration.
        MsgCenter.unRegisterMsgReceiver(msgReceiver);
    }

    override fun onDestroy() {
        // Clears the shared location callback held by MyApplication.locHelper.
        MyApplication.locHelper.setLocCallBack(null)
        // Both steps are needed. Cancelling stops the running timer, and removing message 2 drops
        // a restart that a just-finished timer may already have posted.
        quickMathTimer?.cancel()
        handle.removeMessages(2)
        super.onDestroy()
    }

    /**
     * Does nothing until onCreateView has initialised binding. Otherwise it scrolls to the top and
     * starts the refresh layout's auto refresh, whose listener set in initRefreshLayout reloads
     * the first page.
     */
    fun backTopRefreshData() {
        if (::binding.isInitialized) {
            binding.recyclerView.smoothScrollToPosition(0)
            showRefresh()
        }
    }

    private fun showBackTopView() {
        // Position 16 or later hides the control. Positions 0 to 15 show it.
        if (firstVisibleItemPosition > 15) {
            setNavHomeVisibility(View.INVISIBLE)
        } else {
            setNavHomeVisibility(View.VISIBLE)
        }
    }

    private fun setNavHomeVisibility(visibility: Int) {
        val activity = activity
        // Only MainActivity exposes the nav-home control; any other host activity is left alone.
        if (activity is MainActivity) {
            activity.setNavHomeVisibility(visibility)
        }
    }

    /**
     * Dims the screen with an 80% black curtain and cuts a circle around the fav view of the
     * list's first child, padded by 8dp. Dismissing the curtain performs a click on fav. It
     * returns without showing anything when the list has no children or the child has no fav view,
     * and any exception is caught and its stack trace printed.
     */
    fun guideFav() {
        try {
            if (binding.recyclerView.layoutManager == null || binding.recyclerView.layoutManager!!.childCount <= 0) {
                return
            }
            val firstChild = ViewGetter.getFromRecyclerView(binding.recyclerView, 0)
            if (firstChild != null) {
                val fav = firstChild.findViewById<View>(R.id.fav) ?: return
                val curtain: Curtain = Curtain(this)
                    .setCurtainColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.black80
                        )
                    )
                    .withShape(fav, CircleShape())
                    .withPadding(fav, OtherUtils.dpToPx(8))
                    .setTopView(R.layout.layout_guide_hand)
                    .setCallBack(object : Curtain.CallBack {
                        override fun onShow(iGuide: IGuide) {
                        }

                        override fun onDismiss(iGuide: IGuide) {
                            fav.performClick()
                        }
                    })
                curtain.show()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun initView() {
        // Two colors, a 1600 ms cycle and three circles configure the animated background. It
        // starts here and again in each onResume.
        binding.speedDatingBg.setColors(intArrayOf(-9607681, -5617924))
        binding.speedDatingBg.setDuration(1600)
        binding.speedDatingBg.setCircleCount(3)
        binding.speedDatingBg.startAnimation()
        // The top spacer's height is the status bar height plus 60dp. For example, 72px + 180px =
        // 252px at density 3.
        binding.topLine.apply {
            layoutParams = layoutParams.apply {
                height = ScreenUtil.getStatusBarHeight(this@IndexNearByFragment.requireContext()) + OtherUtils.dpToPx(60)
            }
        }
        // Same routing as startMatch: gender 2 opens AVChatNewActivity, anyone else opens
        // MatchActivity with autoStart set to 1.
        binding.speedDating.onClick {
            if (PreferenceManager.getInstance().userGender == 2) {
                activity?.let { AVChatNewActivity.start(it) }
            } else {
                startActivity(
                    Intent(activity, MatchActivity::class.java)
                        .putExtra("autoStart", 1)
                )
            }
        }
        binding.tabLayout.apply {
            // Adds a 10dp gap to the right of every tab.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = OtherUtils.dpToPx(10)
                }
            })
            layoutManager = LinearLayoutManager(
                this@IndexNearByFragment.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // Clicking a tab other than the current one switches to it with mass "0", whatever
            // middleBar holds.
            tabLayoutAdapter = NearByTabAdapter(tabs) {
                if (it.name != currentType) {
                    onTabChanged(it.name, "0")
                }
            }
            adapter = tabLayoutAdapter
        }
        initRefreshLayout()
        // Load-more asks for the next page (isRefresh false) of the current tab.
        binding.recyclerView.setOnLoaMoreListener {
            getDataFromServer(currentType, false)
        }

        // Records the first visible position for showBackTopView. A layout manager of another kind
        // leaves it at 0.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                var firstPosition = 0
                if (layoutManager is LinearLayoutManager) {
                    firstPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                } else if (layoutManager is GridLayoutManager) {
                    firstPosition =
                        (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                }
                firstVisibleItemPosition = firstPosition
                // Only a resumed page changes the shared nav-home control.
                if (isResumed) {
                    showBackTopView()
                }
            }
        })
        // The header root is inflated without a parent. The image's parent inside it is a
        // ConstraintLayout, which is why its params are cast to that type.
        inflater = layoutInflater.inflate(R.layout.header_quick_math, null)
        tvQuickMath = inflater.findViewById(R.id.tv_quick_math)
        tvQuickMathCountDown = inflater.findViewById(R.id.tv_quick_math_count_down)
        val imageView = inflater.findViewById<ImageView>(R.id.iv_quick_math_bg)
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        // Width is screen width minus 32dp and height is 80dp. For example, at 1080px wide and
        // density 3 that is 984 × 240px.
        layoutParams.width = ScreenUtil.screenWidth - DPUtil.dip2px(32f)
        layoutParams.height = DPUtil.dip2px(80f)
        imageView.layoutParams = layoutParams
        ImageLoader.loadImage(
            requireContext(),
            R.drawable.quick_match_top_bg,
            R.drawable.quick_match_top_bg,
            imageView
        )

        val headView: LoadMoreRecyclerView = binding.recyclerView
        // The header sits above the rows of the LoadMoreRecyclerView.
        headView.addHeadView(inflater)

        tvQuickMath.onClick {
            startMatch()
        }

        imageView.onClick {
            startMatch()
        }
        // Starts the first countdown cycle. Later cycles are started through handle.
        quickMathCountDown()
    }

    /**
     * Gender 2 goes straight to AVChatNewActivity. Every other value opens MatchActivity with
     * autoStart set to 1.
     */
    private fun startMatch() {
        if (PreferenceManager.getInstance().userGender == 2) {
            activity?.let { AVChatNewActivity.start(it) }
        } else {
            startActivity(
                Intent(activity, MatchActivity::class.java)
                    .putExtra("autoStart", 1)
            )
        }
    }

    /**
     * Calls refreshData directly, so the location branch of distanceType ends in the same reload
     * as the plain branch.
     */
    private fun requestLocation() {
        refreshData()
    }

    private fun initRefreshLayout() {
        // A pull refresh reloads the first page of the current tab.
        binding.refreshLayout.setOnRefreshListener {
            getDataFromServer(currentType, true)
        }
    }

    private fun showRefresh() {
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Recomputes the avatar side for the new screen width and redraws all rows.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        context?.let {
            avatarSize = (OtherUtils.getScreenWidth(
                context
            ) - OtherUtils.dpToPx(28)) / 2
        }
        if (binding.recyclerView.adapter != null) {
            binding.recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Empties the tab list on every call but parses the arguments only while isFirstTabChange is
     * set. A missing or empty type falls back to "distance". For near or distance types a load
     * starts here, and because refreshData reads currentType inside its post, that fetch uses the
     * tab that setTabs selects.
     */
    private fun load() {
        tabs.clear()
        if (isFirstTabChange) {
            isFirstTabChange = false
            middleBar.clear()
            val bundle = arguments
            if (bundle != null) {
                var type: String = bundle.getString("type", "")
                if (type.isEmpty()) {
                    type = "distance"
                }
                if (TextUtils.equals(type, "near") || TextUtils.equals(type, "distance")) {
                    distanceType()
                }
                cardNear = bundle.getBoolean("card_near")
                // A middle_bar value of another type casts to null and is skipped.
                val topBars =
                    bundle.getSerializable("middle_bar") as? List<TopBar>
                topBars?.let {
                    middleBar.addAll(it)
                }
                val tabs = bundle.getSerializable("tabs") as List<Menu.Children>?
                if (tabs != null && tabs.isNotEmpty()) {
                    // Non-empty tabs from the arguments are used as given. Otherwise a single tab
                    // named after type, with an empty style, is built.
                    setTabs(tabs)
                } else {
                    setTabs(
                        listOf(
                            Menu.Children(
                                "1",
                                type,
                                Style("", "", "", "", "", "", "", null),
                                listOf()
                            )
                        )
                    )
                }
            } else {
                // Without any arguments, a single distance tab is used.
                setTabs(
                    listOf(
                        Menu.Children(
                            "1",
                            "distance",
                            Style("", "", "", "", "", "", "", null),
                            listOf()
                        )
                    )
                )
            }
        }
    }

    /**
     * Appends the tabs, showing the tab bar only when there are two or more. The selected tab is
     * the last one whose pick is "1", or index 0 when none is: picks "0","1","1" select index 2.
     * The list must not be empty, since index 0 is read.
     */
    private fun setTabs(list: List<Menu.Children>) {
        tabs.addAll(list)
        binding.tabLayout.visibility = if (tabs.size >= 2) View.VISIBLE else View.GONE

        var checkedIndex = 0
        for (i in tabs.indices) {
            val menu = tabs[i]
            if (TextUtils.equals(menu.pick, "1")) {
                checkedIndex = i
            }
        }
        val menu = tabs[checkedIndex]
        tabLayoutAdapter?.currentType = menu.name
        tabLayoutAdapter?.notifyDataSetChanged()

        // Mass is "1" only when middleBar has a first entry with is_show above 0; otherwise it is
        // "0".
        onTabChanged(
            menu.name,
            if (middleBar.isEmpty() || middleBar[0].is_show <= 0) "0" else "1"
        )
    }

    /**
     * Stores the tab and mass so that every later fetch, refresh and load-more uses them.
     */
    private fun onTabChanged(type: String, mass: String) {
        currentType = type
        currentMass = mass
        // The distance tab loads through the location path when firstIntoMain is set; otherwise
        // it refreshes directly.
        if (TextUtils.equals("distance", type)) {
            distanceType()
        } else {
            refreshData()
        }
    }

    /**
     * When firstIntoMain is set the location route is taken; both routes end in refreshData.
     */
    private fun distanceType() {
        if (PreferenceManager.getInstance().firstIntoMain) {
            openLocationPermissions()
        } else {
            refreshData()
        }
    }

    private fun getFreeState() {
        viewModel.getFreeState()
    }

    /**
     * Does nothing before binding exists. The fetch is posted to the list so it runs after the
     * current work, and it is skipped if the fragment is no longer added by then. The load-more
     * status is reset both before and inside the post, and the loading popup is shown before the
     * first page is requested.
     */
    private fun refreshData() {
        if (::binding.isInitialized) {
            binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
            binding.recyclerView.post {
                if (!isAdded) {
                    return@post
                }
                PopLoading.setText(resources.getString(R.string.data_loading))
                    .isColours(true)
                    .show(requireActivity())
                binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
                getDataFromServer(currentType, true)
            }
        }
    }

    /**
     * isRefresh true asks for the first page and false for the next one; paging state lives in the
     * view model.
     */
    private fun getDataFromServer(type: String, isRefresh: Boolean) {
        viewModel.fetchIndexNearByListData(isRefresh, type)
    }

    private fun openLocationPermissions() {
        requestLocation()
    }

    // 按铃声模式振动或播放提示音
    fun startRing() {
        // Silent mode, an unknown mode or a null audioManager does nothing.
        when (audioManager?.ringerMode) {
            AudioManager.RINGER_MODE_VIBRATE -> {
                OtherUtils.vibrator(context)
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                // Normal mode plays the bundled hiton sound through MusicManager.
                MusicManager.getInstance().startLocalMusic(activity, "hiton", R.raw.hiton, 0)
            }
        }
    }

    /**
     * A negative position is ignored. The tapped view is disabled until the dialog's callback
     * runs, which blocks repeated taps. When the root's context is an AppCompatActivity, the
     * dialog observes its lifecycle. The callback marks the row greeted (is_accost_city "1") and
     * reports success.
     */
    fun cityHitOn(
        position: Int,
        action: String,
        nearBean: NearListModel.NearBean,
        view: View,
        callback: (Boolean) -> Unit
    ) {
        if (position < 0) return
        view.isEnabled = false
        val context = binding.root.context
        val commonWordsDialog = CommonWordsDialog(context)
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(commonWordsDialog)
        }
        commonWordsDialog.show {
            view.isEnabled = true
            nearBean.is_accost_city = "1"
            callback(true)
        }
    }

    /**
     * Refuses with a toast while an AV chat is active (audio and speed dating get different texts)
     * or while a room is live.
     */
    private fun toRoom(bean: NearListModel.NearBean) {
        if (!AVChatManager.isIdle()) {
            ToastUtils.getInstance().showToast(
                getString(
                    if (AVChatManager.isAudioChat()) {
                        R.string.toast_has_in_audio_chat
                    } else R.string.toast_has_in_speed_dating
                ), Toast.LENGTH_LONG
            ).show()
            return
        }
        if (RoomController.getInstance().isLiving) {
            ToastUtils.getInstance().showToast(
                getString(R.string.text_prompt_end_room2),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // When both the current user's id and in_room equal the row's uid, the user's own voice
        // room opens after the voice permission check passes.
        if (TextUtils.equals(
                PreferenceManager.getInstance().userId.toString() + "",
                bean.uid
            ) && TextUtils.equals(bean.uid, bean.in_room)
        ) {
            // 语音房间
            // 判断是否有权限
            RoomController.checkPushVoicePermissions(context) { aBoolean: Boolean ->
                if (aBoolean) {
                    RoomController.getInstance().startVoiceRoom(context)
                }
            }
        } else {
            // For a live room, the covers are stored on RoomController before the room starts.
            if (TextUtils.equals("1", bean.is_in_live)) {
                RoomController.getInstance().room_cover = bean.room_cover
                RoomController.getInstance().room_enter_cover = bean.room_enter_cover
            }
            RoomController.getInstance()
                .startRoom(context, bean.in_room, bean.room_type, false)
        }
    }

    /**
     * Handles only an OK result with data for REQUEST_CODE_ACCOST. The row whose uid matches the
     * returned uid is marked greeted; if none matches, nothing happens. accostPosition -1 redraws
     * everything, and any other value redraws just that item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_ACCOST && resultCode == Activity.RESULT_OK && data != null) {
            val uid = data.getStringExtra("uid")
            val accostPosition = data.getIntExtra("accostPosition", -1)
            if (::binding.isInitialized) {
                val adapter =
                    binding.recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>
                val bean = adapter.getDataSet().firstOrNull { it.uid == uid } ?: return
                bean.is_accost_city = "1"
                if (accostPosition == -1) {
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    return
                }
                binding.recyclerView.adapter?.notifyItemChanged(accostPosition)
            }
        }
    }

    /**
     * Adapter for the list rows. The media player it holds is released when the adapter is
     * detached from the list.
     */
    inner class NearListAdapter : BaseListAdapter<NearListModel.NearBean?>() {
        var mMyMediaPlayer: MyMediaPlayer? = MyMediaPlayer()

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            mMyMediaPlayer?.release()
            super.onDetachedFromRecyclerView(recyclerView)
        }

        override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = ItemIndexNearByGirlBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The row's bean is read from the binding at click time, so a recycled holder opens
            // the profile of the row it currently shows. Fast double clicks are dropped before the
            // action is logged.
            binding.root.setOnClickListener {
                val nearBean = binding.nearBeanModel
                val index = getDataSet().indexOf(nearBean)
                if (OtherUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                UploadActionUtils.addAction(
                    "local:user_join#" + nearBean!!.uid,
                    "同城列表-用户-进入",
                    "click"
                )

                startActivity(
                    Intent(activity, HomepageActivity::class.java)
                        .putExtra("uid", nearBean.uid)
                )
            }
            return binding
        }

        /**
         *  是当前语音播放按钮打开
         */
        fun setVoiceState(holder: ItemIndexNearByGirlBinding, isVoice: Boolean) {
            activity?.let {
                // While the row is playing it shows the stop icon and the animated wave. Otherwise
                // it shows the play icon and the still wave frame.
                if (isVoice) {
                    ImageLoader.displayImage(
                        it, R.drawable.icon_home_page_audio_stop,
                        holder.playToggleIv
                    )
                    ImageLoader.displayImage(
                        it, R.drawable.audio_animated,
                        holder.ivWaveView
                    )
                } else {
                    ImageLoader.displayImage(
                        it, R.drawable.icon_home_page_audio_play,
                        holder.playToggleIv
                    )
                    holder.ivWaveView.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.audio_animated_frame
                        )
                    )
                }
            }
        }

        /**
         * A null row is ignored. After a successful greeting the ring plays and the row is
         * redrawn, now showing the chat icon because is_accost_city has become "1".
         */
        fun womenGreeting(data: NearListModel.NearBean?, position: Int, itemTextView: View) {
            if (data == null) return
            cityHitOn(
                position,
                "user_accost",
                data,
                itemTextView
            ) { success ->
                if (success) {
                    startRing()
                    notifyItemChanged(position)
                }
            }
        }

        override fun setupItem(
            view: View,
            bindingViewHolder: ViewBinding,
            type: Int,
            position: Int,
            data: NearListModel.NearBean?
        ) {
            // Rows whose binding is of another type are left untouched.
            if (bindingViewHolder !is ItemIndexNearByGirlBinding) {
                return
            }
            val binding: ItemIndexNearByGirlBinding = bindingViewHolder
            binding.nearBeanModel = data
            binding.root.tag = data
            binding.ivIdentityVerification.visibility =
                if (data?.is_real_person == 1) View.VISIBLE else View.GONE

            // Hidden when there is no voice_sign. When there is one, only status 2 keeps it
            // visible.
            binding.llVoiceSign.visibility = if (data?.voice_sign == null) View.GONE else View.VISIBLE
            binding.llVoiceSign.onClick {
                // Uses the position captured at bind time, and getOrNull skips a position that is
                // no longer in the data set. The toggle flips isPlay and redraws every row.
                val item = getDataSet().getOrNull(position) ?: return@onClick
                item.isPlay = !item.isPlay
                notifyDataSetChanged()
            }
            data?.voice_sign?.let {
                if (it.status == 2) {
                    getActivity()?.let {
                        ImageLoader.displayImage(
                            it, R.drawable.audio_animated_frame,
                            binding.ivWaveView
                        )
                    }
                    // The duration is in milliseconds and is shown as seconds: 65000 becomes 65
                    // before TimeUtil.secToTime.
                    binding.audioTime.text = TimeUtil.secToTime(it.duration / 1000)
                    binding.llVoiceSign.visibility = View.VISIBLE
                } else {
                    binding.llVoiceSign.visibility = View.GONE
                }
            }

            if (data != null) {
                setVoiceState(binding, data.isPlay)
            }

            if (data?.city.isNullOrBlank()) {
                binding.tvLocationCity.visibility = View.GONE
            } else {
                binding.tvLocationCity.visibility = View.VISIBLE
                binding.tvLocationCity.text = data?.city
            }
            binding.tvUserAge.text = data?.ageDisplay
            // Gender 2 joins job and height; other rows join job and yearly income. If the joined
            // text starts with a full-width bar, that first bar is removed, so an empty job does
            // not leave a leading separator.
            binding.tvUserInfo.text = if (data?.gender == 2) {
                val boy =
                    data.jobDisplay + data.detailHeightDisplay
                if (boy.startsWith("｜")) {
                    boy.replaceFirst("｜", "")
                } else {
                    boy
                }
            } else {
                val girl =
                    data?.jobDisplay + data?.yearIncome
                if (girl.startsWith("｜")) {
                    girl.replaceFirst("｜", "")
                } else {
                    girl
                }
            }

            binding.tvSign.text = data?.sign.toString()

            // Only "0" shows the hello icon and greets on tap. Any other value, null included,
            // shows the chat icon and opens the profile.
            if (TextUtils.equals(data?.is_accost_city, "0")) {
                binding.ivHello.setImageResource(R.drawable.icon_home_hello)
            } else {
                binding.ivHello.setImageResource(R.drawable.icon_home_chat_to)
            }
            binding.llHello.onClick {
                if (TextUtils.equals(data?.is_accost_city, "0")) {
                    womenGreeting(data, position, it)
                } else {
                    startActivity(
                        Intent(activity, HomepageActivity::class.java)
                            .putExtra("uid", data?.uid)
                    )
                }
            }
            // "1" shows the online text in the online color. Any other value shows
            // last_online_at_text in gray.
            if (TextUtils.equals("1", data?.is_online)) {
                binding.tvOnline.text = R.string.online.resToString()
                binding.tvOnline.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.index_near_by_fragment_item_tag_text_color_online,
                        null
                    )
                )
            } else {
                binding.tvOnline.text = data?.last_online_at_text
                binding.tvOnline.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.gray_9,
                        null
                    )
                )
            }
        }
    }

    /**
     * Adapter for the card grid. Each avatar is made a square of avatarSize when its row is
     * created.
     */
    inner class CardNearAdapter : BaseListAdapter<NearListModel.NearBean?>() {
        override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = ItemIndexNearBy2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.avatar.apply {
                layoutParams = layoutParams.apply {
                    width = avatarSize
                    height = avatarSize
                }
            }
            val fragment = this@IndexNearByFragment
            // Priority on avatar tap: an in_room that is non-empty and not "0" opens the room;
            // otherwise is_in_dating "1" with a uid starts a call; otherwise the profile opens.
            binding.avatar.setOnClickListener {
                val nearBeanModel = binding.nearBeanModel ?: return@setOnClickListener
                UploadActionUtils.addAction(
                    "local:avatar#" + nearBeanModel.uid,
                    "新同城列表B-头像",
                    "click"
                )
                if (!TextUtils.isEmpty(nearBeanModel.in_room) && !TextUtils.equals(
                        nearBeanModel.in_room,
                        "0"
                    )
                ) {
                    fragment.toRoom(nearBeanModel)
                } else {
                    if (TextUtils.equals(
                            nearBeanModel.is_in_dating,
                            "1"
                        ) && !nearBeanModel.uid.isNullOrEmpty()
                    ) {
                        // The uid must parse as an Int, because it is passed to the call as a
                        // number.
                        AVChatManager.call(
                            fragment.requireActivity(),
                            nearBeanModel.uid!!.toInt(),
                            nearBeanModel.avatar ?: "",
                            nearBeanModel.nickname ?: "",
                            createdFrom = CreateInType.LOCAL.value
                        )
                    } else {
                        fragment.startActivity(
                            Intent(fragment.activity, HomepageActivity::class.java)
                                .putExtra("uid", nearBeanModel.uid)
                        )
                    }
                }
            }
            // When the user is in a room, a live room stores its covers and is logged as live,
            // anything else is logged as a room, and both then start the room. Without a room, a
            // video call to the uid starts.
            binding.avChatBgImg.setOnClickListener {
                val nearBeanModel = binding.nearBeanModel ?: return@setOnClickListener
                if (!TextUtils.isEmpty(nearBeanModel.in_room) && !TextUtils.equals(
                        nearBeanModel.in_room,
                        "0"
                    )
                ) {
                    if (TextUtils.equals("1", nearBeanModel.is_in_live)) {
                        UploadActionUtils.addAction(
                            "local:living#" + nearBeanModel.in_room,
                            "新同城列表B-直播中",
                            "click"
                        )
                        RoomController.getInstance().room_cover = nearBeanModel.room_cover
                        RoomController.getInstance().room_enter_cover =
                            nearBeanModel.room_enter_cover
                    } else {
                        UploadActionUtils.addAction(
                            "local:room#" + nearBeanModel.in_room,
                            "新同城列表B-跟ta去玩",
                            "click"
                        )
                    }
                    RoomController.getInstance().startRoom(
                        fragment.context,
                        nearBeanModel.in_room,
                        nearBeanModel.room_type,
                        false
                    )
                } else {
                    UploadActionUtils.addAction(
                        "local:video_chat#" + nearBeanModel.uid,
                        "新同城列表B-视频通话",
                        "click"
                    )
                    AVChatManager.call(
                        fragment.requireActivity(),
                        nearBeanModel.uid!!.toInt(),
                        nearBeanModel.avatar ?: "",
                        nearBeanModel.nickname ?: "",
                        createdFrom = CreateInType.LOCAL.value
                    )
                }
            }
            return binding
        }

        /**
         * model must not be null, since its online state is read with !!. The card image prefers
         * room_cover and falls back to avatar, then to an empty string.
         */
        override fun setupItem(
            view: View,
            viewBinding: ViewBinding,
            type: Int,
            position: Int,
            model: NearListModel.NearBean?
        ) {
            if (viewBinding !is ItemIndexNearBy2Binding) {
                return
            }
            viewBinding.nearBeanModel = model
            ImageLoader.displayImage(
                viewBinding.avatar,
                (if (model?.room_cover.isNullOrEmpty()) model?.avatar else model?.room_cover) ?: "",
                viewBinding.avatar
            )

            // Offline hides status, room state and the call button. Online and idle (in_room "0",
            // not live, not dating) shows the green-dot online status and the call button. Any
            // other online case, such as a null in_room, shows in_room_text instead.
            if (TextUtils.equals("1", model!!.is_online)) {
                if (TextUtils.equals(model.in_room, "0") &&
                    !TextUtils.equals(model.is_in_live, "1") &&
                    !TextUtils.equals(model.is_in_dating, "1")
                ) {
                    viewBinding.status.text =
                        getString(R.string.online)
                    viewBinding.status.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.shape_green_dot,
                        0,
                        0,
                        0
                    )
                    viewBinding.status.visibility = View.VISIBLE
                    viewBinding.roomState.visibility = View.GONE
                    viewBinding.avChatBgImg.visibility = View.VISIBLE
                    if (model.can_free_chat == "1") {
                        viewBinding.avChatText.visibility = View.VISIBLE
                    } else {
                        viewBinding.avChatText.visibility = View.GONE
                    }
                } else {
                    viewBinding.roomState.text = model.in_room_text
                    viewBinding.roomState.visibility = View.VISIBLE
                    viewBinding.status.visibility = View.GONE
                    viewBinding.avChatBgImg.visibility = View.GONE
                }
            } else {
                viewBinding.status.visibility = View.GONE
                viewBinding.roomState.visibility = View.GONE
                viewBinding.avChatBgImg.visibility = View.GONE
            }
            // Free chat shows the free label; otherwise video_chat_jia_text is shown.
            viewBinding.avChatPrice.text =
                if (model.can_free_chat == "1") R.string.dating_free_icon_text.resToString() else model.video_chat_jia_text
        }
    }

    /**
     * Starts the refresh animation and also requests the first page directly.
     */
    private fun massRefreshData() {
        showRefresh()
        getDataFromServer(currentType, true)
    }

    /**
     * Stops the animation that onResume restarts and mutes the gift effect while the page is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        binding.speedDatingBg.stopAnimation()
        // 礼物特效静音
        binding.accostGiftEffectView.mute()
    }

    companion object {
        /**
         * Always stores the tab type. With no child menus and no near middle_bar, only the type is
         * passed, and load then builds a single tab. Otherwise card_near is stored, along with
         * copies of the child tabs and the middle bar in ArrayLists so they can be put as
         * Serializable.
         */
        fun newInstance(
            menu: Menu,
            systemSkinModel: SystemSkinModel,
            isCardNear: Boolean = false
        ): Fragment {
            val fragment = IndexNearByFragment()
            val bundle = Bundle()
            bundle.putString("type", menu.name)
            if (menu.children.isNullOrEmpty()) {
                if (systemSkinModel.pages.near?.middle_bar.isNullOrEmpty()) {
                    fragment.arguments = bundle
                    return fragment
                }
            }
            bundle.putBoolean("card_near", isCardNear)
            val children = menu.children
            if (!children.isNullOrEmpty()) {
                bundle.putSerializable("tabs", ArrayList(children))
            }
            if (!systemSkinModel.pages.near?.middle_bar.isNullOrEmpty()) {
                val middleBarList = ArrayList<TopBar>()
                middleBarList.addAll(systemSkinModel.pages.near?.middle_bar!!)
                bundle.putSerializable("middle_bar", middleBarList)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
