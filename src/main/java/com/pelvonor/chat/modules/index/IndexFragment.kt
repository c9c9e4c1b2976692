/*
 * Builds the home screen, a top bar of icons over a swipeable row of pages, from a skin
 * configuration. When the fragment resumes with no menus it observes SystemSkinHelper's live data,
 * and each non-null model rebuilds the top bar, keeps only the index menus with six known names
 * and creates one child page per kept menu. menuList and fragments are kept aligned by position,
 * and the pager adapter, the tab strip, the indicator and the public helpers all index into both
 * lists. While pages scroll, an indicator under the tabs is moved using the tab text widths; when
 * a page is selected it is lazy-loaded and the mass-send icon is shown or hidden.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentIndexBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.model.SystemSkinModel.Menu
import com.pelvonor.chat.model.SystemSkinModel.TopBar
import com.pelvonor.chat.modules.index.dating.IndexMatchFragment
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.shape.RoundShape

class IndexFragment : BaseFragment() {

    private lateinit var binding: FragmentIndexBinding
    private val menuList = ArrayList<Menu>()               // 首页菜单
    private val fragments = ArrayList<Fragment>()          // 首页菜单对应的页面
    /**
     * Created in topBar and hidden by default; only setMassVisibility and onPageSelected change
     * its visibility afterwards.
     */
    private var massView: ImageView? = null

    /**
     * Pixels the indicator travels for a full page offset; setPagerIndicator resets it and
     * onPageScrolled recomputes it on every scroll event.
     */
    private var tx = 0f         // 滑动距离
    /**
     * Once true, later onCreateView calls return the existing binding root without inflating
     * again, so the pager, listeners and tabs set up by initView are kept.
     */
    private var isCreateView: Boolean = false
    /**
     * The last nearby-type menu from the latest setData; guideNear uses it to find the tab to
     * highlight.
     */
    private var nearMenu: Menu? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!isCreateView) {
            binding = FragmentIndexBinding.inflate(inflater, container, false)
            initView()
        }
        isCreateView = true
        return binding.root
    }

    private fun initView() {

        //top
        binding.topLayout.apply {
            // Pushes the top layout below the status bar; the params are assigned back so the view
            // applies the new margin.
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ScreenUtil.getStatusBarHeight(this@IndexFragment.requireContext())
            this.layoutParams = layoutParams
        }

        binding.searchButton.setOnClickListener {
            // Shared-element start, so the search button animates into a view in SearchActivity
            // that carries the same transition name.
            startActivity(
                Intent(activity, SearchActivity::class.java),
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    it,
                    "HomeSearchTName"
                ).toBundle()
            )
        }

        //viewpager
        setViewPager()
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 滑动距离
                if (binding.tabLayout.textViewWidthArray.isNotEmpty()) {
                    // Between the first two tabs tx is the average of their widths, the distance
                    // between their centres: widths 100 and 140 give 120. In any other case tx is
                    // the width of the tab at position.
                    tx = if (position == 0 && positionOffset > 0 && binding.tabLayout.textViewWidthArray!!.size > 1) {
                        (binding.tabLayout.textViewWidthArray!![position] + binding.tabLayout.textViewWidthArray!![position + 1]) / 2
                    } else {
                        binding.tabLayout.textViewWidthArray!![position].toFloat()
                    }
                }

                // 滑动到position处tab之前的tab宽度
                var w = 0f
                if (binding.tabLayout.textViewWidthArray.isNotEmpty()) {
                    if (position > 0) {
                        // Sums half of tab 0, every full tab in between and half of the current
                        // tab, giving the distance between the centres of tab 0 and tab position.
                        // Widths [100, 140, 120] at position 2 give 50 + 140 + 60 = 250.
                        for (i in position downTo 0) {
                            val tabWidth: Float = when (i) {
                                0, position -> {
                                    (binding.tabLayout.textViewWidthArray!![i]).toFloat() / 2
                                }
                                else -> {
                                    (binding.tabLayout.textViewWidthArray!![i]).toFloat()
                                }
                            }
                            w += tabWidth
                        }
                    } else {
                        // Only reached at position 0, so w is 0 and the indicator stays at its
                        // base under tab 0.
                        w = position * binding.tabLayout.textViewWidthArray!![position].toFloat()
                    }
                } else {
                    // With no measured widths, the fallback assumes equal steps of the last known
                    // tx.
                    w = position * tx
                }
                // Example: at position 0, offset 0.5, widths 100 and 140 give tx 120 and a
                // distance of 60, halfway between the two tab centres. The translation is relative
                // to the base margin that setPagerIndicator places under tab 0.
                val distance = w + positionOffset * tx
                binding.viewPagerIndicator.translationX = distance
            }

            // The icon stays visible only if the new page is an IndexNearByFragment and the icon
            // was already visible. This check only runs when the host is MainActivity.
            override fun onPageSelected(position: Int) {
                if (fragments.isNotEmpty()) {
                    val fragment = fragments[position]
                    if (fragment is BaseFragment) {
                        fragment.lazyLoad()
                    }
                    activity?.let {
                        if (it is MainActivity) {
                            setMassVisibility(if (fragment is IndexNearByFragment && massView?.visibility == View.VISIBLE) View.VISIBLE else View.GONE)
                        }
                    }
                }
            }
        })
        // Binding the tabs reads titles from the adapter's getPageTitle, so it runs after
        // setViewPager has installed the adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun setViewPager() {
        binding.viewPager.adapter = null
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state. The adapter reads fragments and menuList directly, so both lists must have equal
        // length before any notifyDataSetChanged.
        binding.viewPager.adapter = object : FragmentPagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                // Uses the same position in menuList, which relies on setData adding exactly one
                // fragment per kept menu.
                return menuList[position].style.label
            }

            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages. The lists are
            // replaced wholesale, and each fragment instance gets its own id, so a rebuilt page is
            // not matched to an older fragment that once sat at the same position.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }

            override fun getItemId(position: Int): Long {
                return System.identityHashCode(fragments[position]).toLong()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads only while menuList is empty, so later resumes add no further observer unless
        // reloadMenuConfig has emptied the lists.
        if (menuList.isEmpty()) {
            loadMenuConfig()
        }
    }

    private fun loadMenuConfig() {
        // Bound to viewLifecycleOwner, so the observer stops with the view; every non-null
        // emission until then rebuilds the whole screen through setData.
        SystemSkinHelper.systemSkinModeLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                setData(it)
            }
        }
    }

    private fun setData(systemSkinModel: SystemSkinModel) {

        topBar(systemSkinModel)

        // Empties both lists and notifies before refilling them, so the adapter sees zero pages
        // and drops the old ones before the new set arrives.
        menuList.clear()
        fragments.clear()
        binding.viewPager.adapter?.notifyDataSetChanged()

        // Filtering keeps the order of the configuration, and that order becomes the tab order.
        menuList.addAll(systemSkinModel.pages.index.menu.filter {
            it.name in listOf("hot", "near", "fresh", "dating_luck", "dynamic", "card_near")
        })
        // Only the listed names create a page, and menuList keeps only those, so positions in
        // fragments match menuList. When several nearby-type menus exist, nearMenu keeps
        // the last one.
        menuList.forEach {
            when (it.name) {
                "hot", "near", "fresh" -> {
                    //附近
                    nearMenu = it
                    fragments.add(IndexNearByFragment.newInstance(it, systemSkinModel))
                }
                "dating_luck" -> {
                    //我的缘分
                    fragments.add(IndexMatchFragment())
                }
                "dynamic" -> {
                    //动态
                    fragments.add(IndexDynamicFragment.newInstance(it))
                }
                "card_near" -> {
                    nearMenu = it
                    fragments.add(IndexNearByFragment.newInstance(it, systemSkinModel, true))
                }
            }
        }

        //默认展示第几个fragment
        val index = menuList.indexOfFirst { it.pick == "1" }.coerceAtLeast(0)
        binding.viewPager.adapter?.notifyDataSetChanged()
        // Set after the notify so the pager already knows the new count. With picks ["0", "1",
        // "1"] the index is 1; with no "1", indexOfFirst gives -1, which is raised to 0.
        binding.viewPager.currentItem = index
        binding.tabLayout.notifyDataSetChanged()
        // Always measures tab 0, whichever page was selected, because onPageScrolled measures its
        // translations from the centre of tab 0.
        setPagerIndicator(0)
    }

    private fun topBar(systemSkinModel: SystemSkinModel) {
        // Clearing first means a repeated setData does not duplicate icons; massView is recreated
        // each time as well.
        binding.topBarLinearLayout.removeAllViews()
        val topBar = systemSkinModel.pages.index.top_bar
        if (topBar.isNotEmpty()) {
            topBar.forEach {
                // Only "rank" and "task" entries become icons, in configuration order; every other
                // name is ignored.
                when (it.name) {
                    "rank" -> {
                        addImageView(it)
                    }
                    "task" -> {
                        addImageView(it)
                    }
                }
            }
        }
        context?.let {
            massView = ImageView(it)
            // Appended after the configured icons, so the mass-send icon always sits last in the
            // bar.
            binding.topBarLinearLayout.addView(
                massView,
                OtherUtils.dpToPx(48),
                OtherUtils.dpToPx(36)
            )
            val padding = OtherUtils.dpToPx(6)
            massView?.setPadding(padding, padding, padding, padding)
            massView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            massView?.setImageResource(R.drawable.icon_qunfa)
            massView?.visibility = View.GONE

            massView?.onClick {
            }
        }
    }

    private fun addImageView(bar: TopBar) {
        // An entry gets no view at all unless is_show is exactly 1.
        if (bar.is_show == 1) {
            context?.let {
                val imageView = ImageView(it)
                binding.topBarLinearLayout.addView(imageView, OtherUtils.dpToPx(48), OtherUtils.dpToPx(36))
                val padding = OtherUtils.dpToPx(6)
                imageView.setPadding(padding, padding, padding, padding)
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

                bar.style?.icon?.let { url ->
                    ImageLoader.displayImage(it, url, imageView, false)
                }

                // A click handler exists only for action_type "click". "task" also records an
                // analytics action, and a "url" action opens its link through H5.url.
                if (bar.action?.action_type == "click") {
                    imageView.setOnClickListener {

                        if (bar.name == "task") {
                            //埋点
                            UploadActionUtils.addAction("index:task", "首页-任务", "click")
                        }

                        if (bar.action!!.type == "url") {
                            H5.url(bar.action!!.params.link)
                        }
                    }
                }
            }
        }
    }

    private fun setPagerIndicator(index: Int) {
        // The indicator is visible only when there are at least two pages.
        binding.viewPagerIndicator.alpha = if (fragments.size > 1) 1f else 0f
        val w = binding.tabLayout.textViewWidthArray[index].toFloat()
        // Places the indicator 8dp before the middle of the first tab; a width of 100 gives a left
        // margin of 50 minus 8dp in pixels.
        val left = w / 2 - OtherUtils.dpToPx(8)
        binding.viewPagerIndicator.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = left.toInt()
            this.layoutParams = layoutParams
        }
        // Resets the step so a scroll starting before any new measurement moves by the first tab's
        // width.
        tx = w
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to every page in the list, not only the visible one.
        fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every page receives the result, and super is not called here.
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setMassVisibility(visibility: Int) {
        massView?.visibility = visibility
    }

    /**
     * Empties the lists and installs a fresh adapter, so old pages are not reused, then clears the
     * cached skin. When inactive, the empty menuList makes the next onResume load the
     * configuration.
     */
    fun reloadMenuConfig(active: Boolean) {
        menuList.clear()
        fragments.clear()
        binding.viewPager.adapter?.notifyDataSetChanged()
        setViewPager()
        SystemSkinHelper.clearSystemSkin()
        if (active) {
            loadMenuConfig()
        }
    }


    /**
     * The loop does not stop at a match, so the last menu with that name wins; with no match the
     * current page stays.
     */
    fun setCurrentItemByType(type: String) {
        menuList.indices.forEach {
            if (TextUtils.equals(menuList[it].name, type)) {
                binding.viewPager.setCurrentItem(it)
            }
        }
    }

    /**
     * Does nothing unless the "near" page is the current one.
     */
    fun guideNearFav() {
        getNearPage()?.guideFav()
    }

    fun guideNear() {
        nearMenu?.let {
            val index = menuList.indexOf(nearMenu!!)
            // No guide is shown when the nearby tab is already the current page.
            if (binding.viewPager.currentItem == index) {
                return
            } else {
                val tabView = binding.tabLayout.getTabView(index)
                if (tabView != null) {
                    // Dims the screen except for a rounded cut-out around the tab, padded by 2dp,
                    // and lays the hand layout over it.
                    Curtain(this).withShape(tabView, RoundShape(100f))
                        .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
                        .withPadding(tabView, OtherUtils.dpToPx(2))
                        .setTopView(R.layout.layout_guide_hand)
                        .setCallBack(object : Curtain.CallBack {
                            override fun onShow(iGuide: IGuide) {
                                val view = iGuide.findViewByIdInTopView<View>(R.id.ivHand)
                                val vHot = iGuide.findViewByIdInTopView(R.id.vHot) as ImageView
                                // Puts the hand 10dp below the tab and covers the tab with the hot
                                // image; tapping that image closes the guide.
                                GuideUtils.bottomCenter(tabView, view, OtherUtils.dpToPx(10))
                                GuideUtils.coverGuide(
                                    tabView,
                                    vHot,
                                    { iGuide.dismissGuide() },
                                    OtherUtils.dpToPx(16),
                                    OtherUtils.dpToPx(4)
                                )
                                val flTop = iGuide.findViewByIdInTopView<View>(R.id.flTop)
                                // Tapping the top area also closes the guide.
                                flTop.setOnClickListener {
                                    iGuide.dismissGuide()
                                }
                            }

                            override fun onDismiss(iGuide: IGuide) {

                            }
                        }).show()
                }
            }
        }
    }

    /**
     * Returns a page only if the "near" menu is the current item and its page is an
     * IndexNearByFragment; otherwise it returns null.
     */
    private fun getNearPage(): IndexNearByFragment? {
        var fragment: IndexNearByFragment? = null

        menuList.indices.forEach {
            if (TextUtils.equals(menuList[it].name, "near")) {
                if (binding.viewPager.currentItem == it && fragments[it] is IndexNearByFragment) {
                    fragment = (fragments[it] as IndexNearByFragment)
                }
            }
        }
        return fragment
    }


    // 回到首页取刷新一组数据
    fun backTopRefreshData() {
        val currentItem = binding.viewPager.currentItem
        // Reads the page at the current item, which assumes fragments is not empty; only an
        // IndexNearByFragment is asked to refresh.
        val fragment = fragments[currentItem]
        if (fragment is IndexNearByFragment) {
            fragment.backTopRefreshData()
        }
    }
}
