/*
 * Shows a bottom sheet dialog with two swipeable ranking pages for one room: the hourly rank and
 * the province rank. Callers call setData first, because initView reads the room id, the second
 * tab title and the starting page once the view exists. Page scrolls slide an indicator under the
 * tabs, page selection recolors the tab labels, and the rule button forwards to the page that is
 * showing.
 */
package com.pelvonor.chat.modules.room.widgets

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.DialogRoomRankBinding

class RoomRankDialog : AppCompatDialogFragment() {
    private lateinit var binding: DialogRoomRankBinding

    /**
     * Starting page, set through setData and applied once at the end of initView.
     */
    private var position = 0
    /**
     * Distance in pixels the indicator moves per page; it stays 0 until initView sets it to 100dp.
     */
    private var tx = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogRoomRankBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setWindowAttributes()
    }

    private fun setWindowAttributes() {
        // Runs from onStart because the dialog window must exist by then; requireDialog throws if
        // this fragment has no dialog.
        val dialog = requireDialog()
        dialog.setCanceledOnTouchOutside(true)
        val window: Window = dialog.window!!
        // The transparent window background leaves only the layout's own shapes visible over the
        // 0.4 dim.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setDimAmount(0.4f)
        val params: WindowManager.LayoutParams = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        window.setWindowAnimations(R.style.BSheetDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // Each page's onDismiss closes this whole dialog, so a page can end the sheet without
        // holding a reference to it.
        val hourRank = RoomRankFragment.newInstance("this-hour", roomId)
        hourRank.onDismiss = {
            dismiss()
        }
        val areaRank = RoomRankFragment.newInstance("province", roomId)
        areaRank.onDismiss = {
            dismiss()
        }
        // The list order sets the page indexes: 0 is the hour rank and 1 the province rank, which
        // matches the tab click handlers.
        val fragments = arrayListOf(hourRank,areaRank)

        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Moves the indicator tx per page plus the partial offset: with tx at 100dp,
                // halfway from page 0 to 1 puts it at 50dp.
                binding.indicator.translationX = tx * position + tx * positionOffset
            }

            override fun onPageSelected(position: Int) {
                setCurrentTab(position)
            }
        })
        binding.tab1.text = getString(R.string.hour_list)
        binding.tab1.setOnClickListener {
            binding.viewPager.currentItem = 0
        }

        binding.tab2.text = areaTitle
        binding.tab2.setOnClickListener {
            binding.viewPager.currentItem = 1
        }
        binding.indicator.layoutParams.let {
            // Sets the indicator's start margin to 45dp, then assigns the params back so the
            // layout change takes effect.
            with(it as ConstraintLayout.LayoutParams) {
                marginStart = ScreenUtil.dp2px(45)
                binding.indicator.layoutParams = this
            }
        }
        tx = ScreenUtil.dp2px(100).toFloat()
        binding.viewPager.currentItem = position
        binding.rule.setOnClickListener {
            // Opens the rules of the page that is showing at the moment of the click.
            fragments[binding.viewPager.currentItem].clickRule()
        }
    }

    private fun setCurrentTab(position: Int) {
        if (position == 0) {
            setSelected(binding.tab1)
            setUnSelected(binding.tab2)
        } else {
            setSelected(binding.tab2)
            setUnSelected(binding.tab1)
        }
    }

    private fun setSelected(tabView: TextView) {
        tabView.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
    }

    private fun setUnSelected(tabView: TextView) {
        tabView.setTextColor(ResourcesCompat.getColor(resources, R.color.black3, null))
    }

    private var roomId = ""
    private var areaTitle = ""
    /**
     * Stores the values that initView reads and returns this dialog, so the call can be chained
     * before the dialog is shown.
     */
    fun setData(roomId: String, areaTitle: String, position: Int ): RoomRankDialog {
        this.roomId = roomId
        this.areaTitle = areaTitle
        this.position = position
        return this
    }
}
