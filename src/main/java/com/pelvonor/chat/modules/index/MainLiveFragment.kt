/*
 * Shows the live tab of the home screen: a pager of child pages built from the server's skin menu,
 * plus top-bar icons and a search button. On a resume with no menus yet, loadMenuConfig asks
 * SystemSkinHelper for the skin and observes its LiveData. Each model that arrives goes through
 * setData, which rebuilds menuList and fragments together, refreshes the adapter and tab strip,
 * sizes the indicator and jumps to the picked page. The fragments list is shared state: the
 * adapter reads it by position, and permission, activity-result and back-to-top events are passed
 * on to its entries.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentMainLiveBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.OtherUtils

class MainLiveFragment : BaseFragment() {
    private lateinit var binding: FragmentMainLiveBinding
    /**
     * Set once the binding exists, so later onCreateView calls reuse the same root and initView
     * and its listeners run only once per fragment instance.
     */
    private var isCreateView = false
    /**
     * The first skin model applied. It is set only while null, so setData always compares later
     * models with that first one.
     */
    private var tempSystemSkinModel: SystemSkinModel? = null
    /**
     * Pixel width of one tab, set by setPagerIndicator. It stays 0 until menus are applied, so the
     * indicator does not move before then.
     */
    private var tabTextWidth = 0f
    /**
     * Kept in the same order as fragments, so index i in one matches page i in the other.
     */
    private val menuList = mutableListOf<SystemSkinModel.Menu>()
    val fragments = mutableListOf<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!isCreateView) {
            binding = FragmentMainLiveBinding.inflate(inflater, container, false)
            initView()
        }
        isCreateView = true
        return binding.root
    }

    private fun initView() {
        // Push the top bar below the status bar
        val topLayoutParams = binding.topLayout.layoutParams as ConstraintLayout.LayoutParams
        topLayoutParams.topMargin = ScreenUtil.getStatusBarHeight()
        binding.topLayout.layoutParams = topLayoutParams

        binding.searchButton.setOnClickListener {
            startActivity(Intent(activity, SearchActivity::class.java),
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), it, "HomeSearchTName").toBundle())
        }

        // The adapter reads fragments directly, so every change to that list must be followed by
        // notifyDataSetChanged.
        binding.viewPager.adapter = object : FragmentStateAdapter(this@MainLiveFragment) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            // Each fragment instance gets its own id, so a rebuilt menu does not keep an older
            // fragment that once sat at the same position.
            override fun getItemId(position: Int): Long {
                return System.identityHashCode(fragments[position]).toLong()
            }

            // FragmentStateAdapter asks this after a data change. Ids of fragments no longer in
            // the list return false, so their pages are dropped.
            override fun containsItem(itemId: Long): Boolean {
                return fragments.any { System.identityHashCode(it).toLong() == itemId }
            }
        }
        // Keeps up to three pages on each side of the current one attached, so nearby lists are
        // not recreated while swiping.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // Slides the indicator by whole tabs plus the swipe fraction. With tabTextWidth
                // 120, position 1 and offset 0.5, it sits at 180 px.
                binding.viewPagerIndicator.translationX = (tabTextWidth * position) + (positionOffset * (tabTextWidth))
            }

            override fun onPageSelected(position: Int) {
                tabChange(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun tabChange(position: Int) {
        if (fragments.isNotEmpty()) {
            if (fragments[position] is BaseFragment) {
            }
        }
    }


    override fun setPageMapping() {
        PageMappingManager.setPageMapping(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        // After menus are applied, later resumes skip the fetch. If the skin has no menu with a
        // handled name, menuList stays empty and each resume loads again.
        if (menuList.isEmpty()) loadMenuConfig()
    }

    

    private fun loadMenuConfig() {
        // Starts a server request only when the helper has no cached model; the result reaches
        // this fragment through the LiveData observed next.
        SystemSkinHelper.getSystemSkin()
        // The observer uses this fragment as lifecycle owner, so updates arrive only while it is
        // started. Null values, such as after clearSystemSkin, are skipped.
        SystemSkinHelper.systemSkinModeLiveData.observe(this, Observer { systemSkinModel ->
            systemSkinModel?.let { setData(it) }
        })
    }


    private fun setData(systemSkinModel: SystemSkinModel) {
        if (tempSystemSkinModel == null) {
            tempSystemSkinModel = systemSkinModel
        }else if (systemSkinModel == tempSystemSkinModel) {
            return
        }

        topBar(systemSkinModel)

        menuList.clear()
        fragments.clear()
        // Tells the adapter the list is empty before new fragments are added, so the old pages are
        // removed rather than matched by position.
        binding.viewPager.adapter?.notifyDataSetChanged()
        // Keeps only the six names the when below can build, in server order; any other menu is
        // dropped.
        menuList.addAll(systemSkinModel.pages.live.menu.filter { it.name in listOf("voice", "live", "beauty", "fav", "hot", "fresh") })

        // menuList holds only the names handled below, so each tab position lines up with a page.
        for (menu in menuList) {
            when (menu.name) {
                "voice" -> fragments.add(VoiceChatFragment())
                "live" -> {
                    val indexLiveListFragment3 = IndexLiveListFragment3()
                    val bundle = Bundle()
                    if (menu.children != null) {
                        // The live page gets its sub-tabs as a serializable ArrayList under
                        // "tabs". Without children the bundle is left empty.
                        bundle.putSerializable("tabs", ArrayList(menu.children))
                    }
                    indexLiveListFragment3.arguments = bundle
                    fragments.add(indexLiveListFragment3)
                }
                "beauty" -> fragments.add(IndexLiveListChildFragment3.newInstance(menu.name))
                "fav" -> fragments.add(IndexLiveListChildFragment3.newInstance(menu.name))
                "hot" -> fragments.add(IndexLiveListChildFragment3.newInstance(menu.name))
                "fresh" -> fragments.add(IndexLiveListChildFragment3.newInstance(menu.name))
            }
        }
        // Picks the first menu whose pick is "1", else page 0. For example, voice, live (pick
        // "1"), hot gives page 1.
        var defaultPage = 0
        var index = 0
        for (menu in menuList) {
            if (TextUtils.equals(menu.pick, "1")) {
                defaultPage = index
                break
            }
            index++
        }




        binding.viewPager.adapter?.notifyDataSetChanged()
        // The tab strip gets the same menuList, keeping tab labels and pages aligned.
        binding.tabLayout.notifyDataSetChanged(menuList)
        setPagerIndicator()
        // Set after the adapter refresh, so the new page count already includes defaultPage.
        binding.viewPager.currentItem = defaultPage
    }

    private fun topBar(systemSkinModel: SystemSkinModel) {
        // Clears icons from the previous skin, so a rebuilt model does not stack duplicates.
        binding.topBarLinearLayout.removeAllViews()
        val topBars = systemSkinModel.pages.live.top_bar
        if (topBars.isNotEmpty()) {
            for (topBar in topBars) {
                // Only "rank" and "task" entries produce an icon, in server order; other names are
                // skipped.
                when (topBar.name) {
                    "rank" -> addTopBarImage(topBar)
                    "task" -> addTopBarImage(topBar)
                }
            }
        }
    }

    private fun addTopBarImage(topBar: SystemSkinModel.TopBar) {
        // Adds nothing when the fragment has no context, such as after it is detached.
        val activity = context ?: return

        val imageView = ImageView(activity)
        // Each icon is 48 by 36 dp, with 6 dp padding on every side.
        binding.topBarLinearLayout.addView(imageView, OtherUtils.dpToPx(48), OtherUtils.dpToPx(36))
        val padding = OtherUtils.dpToPx(6)
        imageView.setPadding(padding, padding, padding, padding)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        topBar.style?.icon?.let { ImageLoader.displayImage(activity, it, imageView, false) }
        // Only entries whose action type is "click" get a listener. The "task" icon also logs an
        // action, and a "url" action opens its link.
        if (topBar?.action?.action_type == "click") {
            imageView.setOnClickListener {
                if (topBar.name == "task") {
                    UploadActionUtils.addAction("index:task", "首页-任务", "click")
                }
                if (topBar.action.type == "url") {
                    H5.url(topBar.action.params.link)
                }
            }
        }
    }


    private fun setPagerIndicator() {
        // With a single page the indicator is hidden by alpha, but it keeps its layout space.
        binding.viewPagerIndicator.alpha = if (fragments.size > 1) 1f else 0f
        val tabWidth = binding.tabLayout.textViewWidth.toInt()
        val layoutParams = binding.viewPagerIndicator.layoutParams as ConstraintLayout.LayoutParams
        // Starts the indicator at the middle of the first tab, shifted left by 8 dp;
        // onPageScrolled then moves it by whole tab widths.
        layoutParams.leftMargin = tabWidth / 2 - OtherUtils.dpToPx(8)
        binding.viewPagerIndicator.layoutParams = layoutParams
        tabTextWidth = tabWidth.toFloat()

    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to every page, not only the one that asked, so each page must check
        // requestCode itself.
        for (fragment in fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes results to each page in fragments; the base implementation is not called.
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun backTopRefreshData() {
        val item = binding.viewPager.currentItem
        // Returns when currentItem has no page, such as before menus are loaded.
        val fragment = fragments.getOrNull(item) ?: return
        // Only list and voice pages refresh; the "live" page, an IndexLiveListFragment3, is left
        // as it is.
        if (fragment is IndexLiveListChildFragment3) {
            fragment.backTopRefreshData()
        }
        if (fragment is VoiceChatFragment) {
            fragment.backTopRefreshData()
        }
    }
}
