/*
 * Runs the home screen: a tab strip over a ViewPager whose pages are built from a JSON skin
 * configuration fetched through SystemSkinHelper. onCreateView inflates and wires the views once;
 * onResume fetches the configuration while menuList is empty, and setData then sets up the rank
 * button, rebuilds menuList and fragments side by side, picks the start page and places the tab
 * indicator. menuList and fragments share positions, and the adapter, setCurrentItemByType and
 * getNearPage all rely on that. Permission and activity results are passed on to every page, and
 * the guide and near-count methods act on the near page only while it is the current page.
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

import com.google.gson.JsonSyntaxException
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentIndex3Binding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.index.dating.IndexMeetFragment
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.shape.RoundShape

class IndexFragment3 : BaseFragment() {
    private lateinit var binding: FragmentIndex3Binding
    /**
     * Set after the first onCreateView, so later calls return the same root view instead of
     * inflating and wiring listeners again.
     */
    private var isCreateView: Boolean = false
    private val menuList = arrayListOf<SystemSkinModel.Menu>()
    private val fragments = arrayListOf<Fragment>()
    /**
     * The "near" menu entry; guideNear finds its tab position with indexOf on menuList.
     */
    private var nearMenu: SystemSkinModel.Menu? = null
    /**
     * Width in pixels of one tab's text, set by setPagerIndicator; the indicator moves this far
     * per page.
     */
    private var tx = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!isCreateView) {
            binding = FragmentIndex3Binding.inflate(inflater, container, false)
            initView()
        }
        isCreateView = true
        return binding.root
    }

    private fun initView() = binding.run {
        // Puts the top bar below the status bar by using the status bar height as its top margin.
        topLayout.layoutParams = (topLayout.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    topMargin = ScreenUtil.getStatusBarHeight(requireContext())
                }
        searchButton.setOnClickListener {
            // This is non-null only while the near page is the current page; its floating avatars
            // are then cleared before the search screen opens.
            val indexNearByFragment = getNearPage()
            if (indexNearByFragment != null) {
                indexNearByFragment.floatAvatarLayoutRemoveAllViews()
            }
            val intent = Intent(activity, SearchActivity::class.java)
            // The string is the shared element name for the scene transition from the clicked
            // button.
            val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), it, "HomeSearchTName"
            )
            startActivity(intent, compat.toBundle())
        }
        //设置viewpager
        setViewPager()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // The indicator follows the swipe; with tx = 200, position 1 and offset 0.5 it
                // sits at 200 + 100 = 300 px.
                viewPagerIndicator.translationX = tx * position + tx * positionOffset
            }

            override fun onPageSelected(position: Int) {
                // Skips the event while the page list is empty, for example between a clear and a
                // rebuild.
                if (fragments.isNotEmpty()) {
                    val fragment = fragments[position]
                    if (fragment is BaseFragment) {
                        fragment.lazyLoad()
                    }
                    // Passes true when the selected page is an IndexMeetFragment and false
                    // otherwise.
                    viewPager.setNoScroll(fragment is IndexMeetFragment)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setViewPager() = binding.run {
        viewPager.adapter = null
        // With this behavior only the current page reaches RESUMED; the other pages stop at
        // STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Titles are read from menuList by page position; menuList keeps only the names
                // that build a fragment, so they stay aligned with fragments.
                return menuList[position].style.label
            }

            override fun getItemPosition(`object`: Any): Int {
                // Every existing page is reported as gone, so each notifyDataSetChanged asks
                // getItem again and pages built after a clear are shown.
                return POSITION_NONE
            }

            override fun getItemId(position: Int): Long {
                // Each fragment instance gets its own id, so a rebuilt page is not matched to an
                // older fragment that once sat at the same position.
                return System.identityHashCode(fragments[position]).toLong()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches only while menuList is empty; after a successful load, returning to this screen
        // keeps the pages, while after an error or an empty menu every resume tries again.
        if (menuList.isEmpty()) {
            // 拉取菜单配置
            loadMenuConfig()
        }
    }

    private fun loadMenuConfig() {
        SystemSkinHelper.getInstance().getSystemSkin(object :
                SystemSkinHelper.ISystemSkinCallBack {
            override fun onSystemSkin(data: String) {
                // Only JSON syntax errors are caught here; any other exception from setData is not
                // handled.
                try {
                    setData(data)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }

            override fun onError() {
            }
        })
    }


    private fun setData(data: String) = binding.run {
        // 解析配置
        val model = JSONUtil.fromJSON(data, SystemSkinModel::class.java)

        //菜单按钮
        val top_bar = model.pages.index.top_bar
        // The button is hidden only when top_bar is null or empty; a non-empty top_bar with no
        // "rank" entry leaves its visibility unchanged.
        if (top_bar.isNullOrEmpty()) {
            rankButton.visibility = View.GONE
        } else {
            for (menu in top_bar) {
                when (menu.name) {
                    "rank" -> {
                        rankButton.visibility = View.VISIBLE
                        rankButton.setImageURI(OtherUtils.getFileUrl(menu.style?.icon))
                        val bar = menu.action
                        // The listener is set only for action_type "click", and the link opens
                        // only when the action type is "url".
                        if (bar?.action_type == "click") {
                            rankButton.setOnClickListener {
                                if (menu.action.type == "url") {
                                    H5.url(menu.action.params.link)
                                }
                            }
                        }
                    }
                }
            }
        }

        // 菜单列表
        menuList.clear()
        fragments.clear()
        // Telling the adapter while both lists are empty drops the old pages before the new ones
        // are added.
        viewPager.adapter?.notifyDataSetChanged()

        val menu = model.pages.index.menu
        // Config order is kept and names other than these four are dropped; repeated names each
        // stay and each build their own page.
        menuList.addAll(menu.filter { it.name in listOf("dynamic", "dating", "near", "fav") })

        menuList.forEach {
            val fragment: Fragment? = when (it.name) {
                "dynamic" -> IndexDynamicFragment().apply {
                    if (!it.children.isNullOrEmpty()) {
                        val bundle = Bundle()
                        // The children are copied into an ArrayList so they can be stored with
                        // putSerializable.
                        bundle.putSerializable("tabs", ArrayList(it.children))
                        arguments = bundle
                    }
                }
                "dating" -> IndexMeetFragment()
                "near" -> IndexNearByFragment3().apply {
                    nearMenu = it
                    if (!it.children.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putSerializable("tabs", ArrayList(it.children))
                        arguments = bundle
                    }
                }
                "fav" -> IndexFavFragment2()
                else -> null
            }
            // menuList holds only the names handled here, so each menu adds one page.
            if (fragment != null) {
                fragments.add(fragment)
            }
        }
        // 获取默认选中
        val findIndex = menuList.size.let { size ->
            var resultIndex = 0
            for (index in 0 until size) {
                if (TextUtils.equals(menuList[index].pick, "1")) {
                    resultIndex = index
                    break
                }
            }
            resultIndex
        }
        viewPager.adapter?.notifyDataSetChanged()
        // The adapter is told about the new pages first, so the page count is up to date when the
        // current item is set.
        viewPager.currentItem = findIndex
        tabLayout.notifyDataSetChanged()
        setPagerIndicator()

        if (fragments.isNotEmpty()) {
            // Sets the swipe lock from the first page; onPageSelected updates it when the page
            // changes.
            viewPager.setNoScroll(fragments[0] is IndexMeetFragment)
        }
    }

    private fun setPagerIndicator() = binding.run {
        // The indicator is hidden when there are no pages.
        viewPagerIndicator.alpha = if (fragments.size == 0) 0f else 1f
        val textViewWidth = tabLayout.textViewWidth.toInt()
        // With a tab text width of 200 the left margin is 100 minus 8 dp in pixels.
        val leftPadding = textViewWidth / 2 - OtherUtils.dpToPx(8)
        viewPagerIndicator.layoutParams = (viewPagerIndicator.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = leftPadding
        }
        tx = textViewWidth.toFloat()
    }

    /**
     * fragment转发
     */

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every page receives the result, whether or not it is the current page.
        fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // No super call is made here; each page gets every result.
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 清理并且重新设置viewPager
     */
    fun reloadMenuConfig(active: Boolean) {
        // Both lists are emptied and a new adapter is set; with active false the pages stay empty
        // until the next onResume sees the empty menuList and fetches again.
        menuList.clear()
        fragments.clear()
        binding.viewPager.adapter?.notifyDataSetChanged()
        //设置viewpager
        setViewPager()
        //清空缓存
        SystemSkinHelper.getInstance().clearSystemSkin()
        if (active) {
            //重新拉取配置
            loadMenuConfig()
        }
    }

    /**
     * 设置成通过type选择某一项
     */
    fun setCurrentItemByType(type: String) {
        menuList.size.let { size ->
            for (index in 0 until size) {
                // There is no break, so the last matching entry wins, and with no match the
                // current page stays.
                if (TextUtils.equals(menuList[index].name, type)) {
                    binding.viewPager.currentItem = index
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// 引导 //////////////////////////////////////

    fun guideNearFav() {
        val nearPage = getNearPage()
        // This does nothing unless the near page is the current page.
        nearPage?.guideFav()
    }

    fun guideNear() {
        val nearMenu = nearMenu ?: return
        val findNearIndex = menuList.indexOf(nearMenu)
        // No guide is shown when the near tab is already selected.
        if (binding.viewPager.currentItem == findNearIndex) {
            return
        }
        val tabView = binding.tabLayout.getTabView(findNearIndex) ?: return
        // Dims the screen and leaves a rounded hole around the near tab, 2 dp larger than the tab,
        // with the hand layout drawn above.
        val iGuide = Curtain(this).withShape(tabView, RoundShape(100f))
                .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
                .withPadding(tabView, OtherUtils.dpToPx(2))
                .setTopView(R.layout.layout_guide_hand)
                .setCallBack(object : Curtain.CallBack {
                    override fun onShow(iGuide: IGuide) {
                        val ivHand = iGuide.findViewByIdInTopView<View>(R.id.ivHand)
                        val vHot = iGuide.findViewByIdInTopView<View?>(R.id.vHot) as ImageView
                        vHot.setBackgroundResource(R.drawable.icon_guide_chat_bg)
                        // The hand goes below the tab, and vHot covers the tab; tapping vHot or
                        // the top frame closes the guide.
                        GuideUtils.bottomCenter(tabView, ivHand, OtherUtils.dpToPx(10))
                        GuideUtils.coverGuide(tabView, vHot, {
                            iGuide.dismissGuide()
                        }, OtherUtils.dpToPx(16), OtherUtils.dpToPx(4))
                        val flTop = iGuide.findViewByIdInTopView<View>(R.id.flTop)
                        flTop.setOnClickListener { iGuide.dismissGuide() }
                    }

                    override fun onDismiss(iGuide: IGuide) {}
                })
        iGuide.show()
    }

    fun guideNearDetail() {
        val nearPage = getNearPage()
        nearPage?.guideDetail()
    }

    private fun getNearPage(): IndexNearByFragment3? {
        menuList.size.let { size ->
            for (index in 0 until size) {
                if (TextUtils.equals(menuList[index].name, "near")) {
                    // The near page is returned only while it is the current page; otherwise the
                    // method ends with null.
                    if (binding.viewPager.currentItem == index) {
                        // menuList keeps only names that build a fragment, so this index is the
                        // same as in fragments.
                        val fragment = fragments[index]
                        if (fragment is IndexNearByFragment3) {
                            return fragment
                        }
                    }
                }
            }
        }
        return null
    }

    fun setNearCount(nearCount: String) {
        val nearPage = getNearPage()
        // The count reaches the near page only while it is the current page.
        nearPage?.setNearCount(nearCount)
    }
}
