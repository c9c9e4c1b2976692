/*
 * Hosts a tabbed moment feed: a ViewPager of IndexDynamicChildFragment pages whose tabs come from
 * the system skin model's menu, plus top-bar icon buttons built from the same model. On resume
 * with an empty menu it requests the skin and observes its LiveData. Each emitted model rebuilds
 * menuList and fragments in step, bumps pageGeneration, selects the first picked tab and
 * repositions the sliding indicator. Page scrolls move the indicator by tx per page, page
 * selection triggers lazy loading, and activity results are forwarded to every page.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.FragmentMainDynamicBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.OtherUtils

class MainDynamicFragment : BaseFragment() , ShowAndDynamicListener{
    private lateinit var binding: FragmentMainDynamicBinding
    private val menuList = ArrayList<SystemSkinModel.Menu>()
    private val fragments = ArrayList<Fragment>()
    /**
     * Horizontal indicator shift per page in pixels, taken from the tab text width in
     * setPagerIndicator; it stays 0 until the first model arrives, so the indicator does not move
     * before then.
     */
    private var tx: Float = 0f
    /**
     * Forms the upper 32 bits of every adapter item id, so pages built for a new model get ids
     * distinct from those of the previous model.
     */
    private var pageGeneration = 0

    override fun getLayoutId() = R.layout.fragment_main_dynamic
    override fun initView() {
        binding = FragmentMainDynamicBinding.bind(layout!!)
        binding.topLayout.run {
            // The status bar height becomes the top margin, so the top layout sits below the
            // status bar.
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ScreenUtil.getStatusBarHeight(this@MainDynamicFragment.requireContext())
            this.layoutParams = layoutParams
        }

        // The clicked view is the shared element of the transition, under the name
        // "HomeSearchTName".
        binding.searchButton.setOnClickListener {  view ->
            startActivity(Intent(activity, SearchActivity::class.java), ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),view,"HomeSearchTName").toBundle())
        }

        binding.vDynamic.setOnClickListener {
            UploadActionUtils.addAction("dynamic:add", "动态-添加", "click")
            startActivity(Intent(context, DynamicAddActivity::class.java))
        }

        setViewPager()

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Example: with tx = 200, position 1 and offset 0.5, the indicator sits at 300 px.
                binding.viewPagerIndicator.translationX = (tx * position) + (tx * positionOffset)
            }

            override fun onPageSelected(position: Int) {
                if (fragments.isNotEmpty()){
                    fragments[position].let {
                        if (it is BaseFragment){
                            it.onLazyLoad()
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Tab titles come from the adapter's getPageTitle, which reads menuList.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun setViewPager(){
        // Any earlier adapter is detached before the new one is attached.
        binding.viewPager.adapter = null
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(position: Int) = fragments[position]

            override fun getCount() = fragments.size

            // Example: generation 2, position 3 gives (2 shl 32) or 3 = 8589934595.
            override fun getItemId(position: Int) = (pageGeneration.toLong() shl 32) or position.toLong()

            override fun getPageTitle(position: Int) = menuList[position].style.label

            // Forces pages to be recreated whenever the menu changes
            override fun getItemPosition(`object`: Any) = POSITION_NONE
        }
    }


    override fun onResume() {
        super.onResume()
        // The skin is requested only while no menu has been loaded.
        if (menuList.isEmpty()){
            loadMenuConfig()
        }
    }

    private fun loadMenuConfig(){
        SystemSkinHelper.getSystemSkin()

        // The observer is bound to this fragment's lifecycle, and null models are ignored.
        SystemSkinHelper.systemSkinModeLiveData.observe(this,object : Observer<SystemSkinModel>{
            override fun onChanged(systemSkinModel: SystemSkinModel?) {
                if (systemSkinModel != null){
                    setData(systemSkinModel)
                }
            }
        })

    }

    private fun setData(systemSkinModel:SystemSkinModel){
        topBar(systemSkinModel)
        menuList.clear()
        fragments.clear()
        // The pager is notified while both lists are empty, so the old pages are removed before
        // any new ones exist.
        binding.viewPager.adapter?.notifyDataSetChanged()
        // The generation is raised before the new pages are created, so their ids cannot match any
        // of the removed pages.
        pageGeneration++
        menuList.addAll(systemSkinModel.pages.moment.menu)
        menuList.forEach {menu->
            val fragment=IndexDynamicChildFragment()
            val bundle = Bundle()
            bundle.putString("type",menu.name)
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        // Start on the first menu marked as picked
        var index = 0
        // If no menu has pick "1", index stays 0. Example: picks "0", "1", "1" give index 1.
        for (i in 0..menuList.size-1){
            if (TextUtils.equals(menuList[i].pick,"1")){
                index =i
                break
            }
        }
        binding.viewPager.adapter?.notifyDataSetChanged()
        binding.viewPager.currentItem = index

        binding.tabLayout.notifyDataSetChanged()

        setPagerIndicator()
    }

    /**
     * Only "rank" and "task" entries get an icon, added in model order; other names are skipped.
     */
    private fun topBar(systemSkinModel:SystemSkinModel) {
        binding.topBarLinearLayout.removeAllViews()
        val topBars = systemSkinModel.pages.index.top_bar
        if (topBars.isNotEmpty()){
            for (topBar in topBars) {
                if (topBar.name=="rank") {
                    addImageView(this,topBar)
                }else if (topBar.name=="task") {
                    addImageView(this,topBar)
                }

            }
        }
    }

    private fun addImageView(fragment: MainDynamicFragment, topBar: SystemSkinModel.TopBar) {
        // Nothing is added when the fragment has no context.
        val context = fragment.context ?: return
        val imageView = ImageView(context)
       fragment.binding.topBarLinearLayout.addView(imageView, OtherUtils.dpToPx(48),
                OtherUtils.dpToPx(36))
        imageView.setPadding(OtherUtils.dpToPx(6), OtherUtils.dpToPx(6), OtherUtils.dpToPx(6), OtherUtils.dpToPx(6))
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        if (topBar.style?.icon != null) {
            ImageLoader.displayImage(context, topBar.style.icon, imageView, false)
        }
        // A click handler is set only for action_type "click". A "task" click also logs an action,
        // and a "url" action opens its link through H5.
        if (topBar.action?.action_type == "click") {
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

    private fun setPagerIndicator(){
        // With one page or none, the indicator is fully transparent.
        binding.viewPagerIndicator.alpha =if (fragments.size > 1) 1F else 0F
        val width = binding.tabLayout.textViewWidth.toInt()
        // Example: tab text width 120 px and dpToPx(8) = 24 give a left margin of 36, and tx = 120
        // moves the indicator one text width per page.
        val leftMargin = width / 2 - OtherUtils.dpToPx(8)
        binding.viewPagerIndicator.run {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = leftMargin
            this.layoutParams = layoutParams
        }
        tx = width.toFloat()

    }


    override fun onShowAddDynamic(visibility: Int) {
        binding.vDynamic.visibility = visibility
    }


    /**
     * Delegates to the visible page when it is an IndexDynamicChildFragment, using the pager's
     * current item as the index into fragments.
     */
    fun backTopRefreshData() {
        val currentItem = binding.viewPager.currentItem
        val fragment = fragments[currentItem]
        if (fragment is IndexDynamicChildFragment) {
            fragment.backTopRefreshData()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to each page regardless of request code, so each page has to filter by
        // itself.
        fragments.forEach {  fragment ->
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
