/*
 * An abstract activity that lays out a back button, a tab strip and a ViewPager, and pages through
 * fragments that a subclass supplies. The inner adapter reads the shared fragments list on every
 * call, so replacing the list and notifying the adapter is enough to change the pages. The tab
 * strip takes its titles from the adapter.
 */
package com.pelvonor.chat.refactor.base

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.pelvonor.chat.refactor.databinding.ActivityViewpagerBinding
import com.pelvonor.chat.refactor.util.ScreenUtil

abstract class ViewPagerActivity : RootActivity() {
    //region 视图
    private lateinit var binding: ActivityViewpagerBinding
    //endregion

    /**
     * 页面
     */
    private val fragments: ArrayList<BaseFragment> = ArrayList()

    /**
     * viewPager Adapter
     */
    private inner class FragmemtAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        // Ids come from object identity, so a fragment keeps its id after setFragments, and a new
        // instance at the same position gets a new id and is added fresh rather than reused by
        // position.
        override fun getItemId(position: Int): Long {
            return System.identityHashCode(fragments[position]).toLong()
        }

        // After a notify, fragments that were dropped report POSITION_NONE so the pager removes
        // them, and kept fragments report their new index.
        override fun getItemPosition(`object`: Any): Int {
            val index = fragments.indexOf(`object`)
            return if (index >= 0) index else PagerAdapter.POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return fragments[position].getTitle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewpagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (binding.topLine.layoutParams as ConstraintLayout.LayoutParams).topMargin = ScreenUtil.getStatusBarHeight()

        binding.backButton.onClick {
            onBackPressed()
        }

        binding.viewpager.adapter = FragmemtAdapter(supportFragmentManager)
        // The tabs are built from getPageTitle and are rebuilt whenever the adapter's data
        // changes.
        binding.viewpagerTopTabLayout.setupWithViewPager(binding.viewpager)
    }

    /**
     * This must run after onCreate, since binding is lateinit and is set only there.
     */
    open fun setFragments(fragments: List<BaseFragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        binding.viewpager.adapter?.notifyDataSetChanged()
    }

    open fun getTabLayout(): TabLayout {
        return binding.viewpagerTopTabLayout
    }

}
