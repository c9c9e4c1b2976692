/*
 * Hosts four ChooseFragment tabs in a ViewPager so the user can pick users from several lists,
 * then returns the combined pick to the caller. onCreate builds the fragments from typeList, then
 * sets up the title bar, then wires the pager to the tab layout and a sliding indicator. This
 * order matters because the adapter reads fragments and titleList. intentChooseList, seeded from
 * the launching intent, is the selection shared by all tabs: updateChooseList edits it and has
 * each fragment refresh. On finish, chooseList merges it with every fragment's own picks and sends
 * the result back.
 */
package com.pelvonor.chat.modules.dynamic

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.base.RootActivity
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.ActivityChooseAllFriendBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.utils.OtherUtils

class ChooseAllFriendActivity : BaseActivity() {
    private lateinit var binding: ActivityChooseAllFriendBinding
    /**
     * Shared selection, never null after onCreate, because a missing extra is replaced by an empty
     * list.
     */
    var intentChooseList: ArrayList<User>? = null
    /**
     * Width in pixels of one tab, set by setPagerIndicator; the indicator moves by this much per
     * page and stays at 0 until then.
     */
    private var tx = 0f

    private val fragments = ArrayList<ChooseFragment>()
    private lateinit var titleList: ArrayList<String>
    /**
     * Entry i here matches title i in titleList and tab i in the pager.
     */
    private val typeList = arrayOf(
            "fav_list", "follow_list", "friend_list", "invite_user" //yaoqing
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseAllFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (MyApplication.getInstance().isXiaoXinDong) {
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT)
        }
        hideStatusBar()
        // Earlier picks arrive under the chooseList key, so the screen starts with them already
        // counted as selected.
        intentChooseList = intent.getSerializableExtra("chooseList") as ArrayList<User>?

        if (intentChooseList == null) {
            intentChooseList = ArrayList()
        }
        titleList = arrayListOf(
                *arrayOf(getString(R.string.fav),
                        getString(R.string.fans),
                        getString(R.string.friend),
                        getString(R.string.student))
        )
        // initFragment must run before initView, because the pager adapter takes its count and
        // pages from fragments.
        initFragment()
        initTile()
        initView()
    }

    private fun initTile() {
        binding.titleBarSubpage.apply {
            title.text = getString(R.string.everybody)
            topLeftBackImg.visibility = View.GONE
            topBarRightBtnImg.visibility = View.GONE
            topLeftBackTxt.visibility = View.VISIBLE
            topBarRightBtnTxt.visibility = View.VISIBLE
            floatTop.setBackgroundColor(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.compatibility_xxd_page_bg,
                            null
                    )
            )
            title.setTextColor(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.compatibility_xxd_text_color,
                            null
                    )
            )
            topLeftBackTxt.setTextColor(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.compatibility_xxd_title_left_color,
                            null
                    )
            )
            topBarRightBtnTxt.setTextColor(Color.parseColor("#FF4D81"))
            topBarRightBtnTxt.paint.isFakeBoldText = true
            topLeftBackTxt.text = getString(R.string.cancel)
            topBarRightBtnTxt.text = getString(R.string.text_finish)
            topLeftBackTxt.setOnClickListener {
                onBackPressed()
            }
            // Sends the merged selection under checkList with result code 101, then closes the
            // screen through the normal back path.
            topBarRightBtn.setOnClickListener {
                val intent = Intent()
                intent.putExtra("checkList", chooseList)
                setResult(101, intent)
                onBackPressed()
            }
        }
    }

    private fun initView() {
        setViewPager()
        // With four tabs, keeping two pages alive on each side means at most one page is released
        // at a time; from tab 0, only tab 3 is dropped.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
                // Example: with tx 200, moving from page 1 at offset 0.5 gives 200*1 + 200*0.5 =
                // 300 px.
                binding.viewPagerIndicator.translationX =
                        tx * position + tx * positionOffset
            }

            override fun onPageSelected(position: Int) {
                // Null when the page was never instantiated, in which case no lazy load is
                // triggered.
                val fragment = fragmentPositions[position]
                if (fragment != null && fragment is BaseFragment) {
                    fragment.lazyLoad()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page the adapter
        // holds.
        binding.viewPager.adapter?.notifyDataSetChanged()
        binding.viewPager.currentItem = 0
        binding.tabLayout.setVFull(true)
        binding.tabLayout.setNormalTextColor(
                ResourcesCompat.getColor(
                        resources,
                        R.color.compatibility_xxd_text_color_66_909,
                        null
                )
        )
        binding.tabLayout.setSelectTextColor(
                ResourcesCompat.getColor(
                        resources,
                        R.color.compatibility_xxd_text_color_33_white,
                        null
                )
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Reads the tab text width, so it runs after setupWithViewPager has given the tab layout
        // its pages.
        setPagerIndicator()
        binding.tabLayout.notifyDataSetChanged()
    }

    private fun initFragment() {
        for (s in typeList) {
            val familyListFragment = ChooseFragment()
            val args = Bundle()
            args.putString("type", s)
            args.putBoolean("showChoose", true)
            familyListFragment.arguments = args
            fragments.add(familyListFragment)
        }
    }

    private fun setPagerIndicator() {
        // The indicator is hidden only when there are no fragments.
        binding.viewPagerIndicator.alpha = if (fragments.isEmpty()) 0f else 1f
        val textViewWidth = binding.tabLayout.textViewWidth.toInt()
        // Example: a 200 px tab gives a left margin of 100 px minus 10 dp, measured from the tab's
        // midpoint.
        var margin = textViewWidth / 2
        margin -= OtherUtils.dpToPx(10)
        val linearLayout = binding.viewPagerIndicator.layoutParams as ConstraintLayout.LayoutParams
        linearLayout.leftMargin = margin
        binding.viewPagerIndicator.layoutParams = linearLayout
        tx = textViewWidth.toFloat()
    }

    /**
     * Maps each position to its fragment, filled as the adapter creates or restores pages;
     * onPageSelected reads it.
     */
    private val fragmentPositions = HashMap<Int, Fragment>()

    private fun setViewPager() {
        // Cleared before a new adapter is set, so no entry from an earlier adapter remains.
        fragmentPositions.clear()
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                fragmentPositions[position] = fragments[position]
                return fragments[position]
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A page restored by the pager replaces the new instance at its position.
                val fragment = super.instantiateItem(container, position) as ChooseFragment
                // Writing the instance back keeps fragments, and so chooseList and
                // updateChildFragment, pointing at the page that is actually shown.
                fragments[position] = fragment
                fragmentPositions[position] = fragment
                return fragment
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int) = titleList[position]

            override fun getItemPosition(`object`: Any): Int {
                // Every page counts as changed on notifyDataSetChanged, so the pager recreates
                // them rather than keeping their positions.
                return POSITION_NONE
            }
        }
    }

    private val chooseList: ArrayList<User>
        get() {
            // Merges the shared selection and each fragment's selection in tab order. contains()
            // relies on User equality, so a user picked in two tabs appears once.
            val list = ArrayList<User>()
            intentChooseList?.forEach { if (!list.contains(it)) list.add(it) }
            for (fragment in fragments) {
                for (user in fragment.getChooseList()) {
                    if (!list.contains(user)) {
                        list.add(user)
                    }
                }
            }
            return list
        }

    fun updateChooseList(user: User, isAdd: Boolean) {
        // Adds a user only when absent and removes one only when present, so the list never holds
        // duplicates; every path ends by refreshing all fragments.
        if (isAdd && !intentChooseList!!.contains(user)) {
            if (intentChooseList == null) {
                updateChildFragment()
                return
            }
            intentChooseList!!.add(user)
            updateChildFragment()
            return
        }
        if (!isAdd && intentChooseList!!.contains(user)) {
            intentChooseList!!.remove(user)
        }
        updateChildFragment()
    }

    private fun updateChildFragment() {
        // Each fragment, on screen or not, is asked to refresh its adapter after any change to the
        // shared list.
        for (fragment in fragments) {
            fragment.updateAdapter()
        }
    }
}
