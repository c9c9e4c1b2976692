/*
 * Shows two statistics charts, week and month, as the two pages of a ViewPager, with two tabs and
 * a sliding indicator above them. Data loads only when setUid is called, which sends a Volley
 * request, parses the "inviter_stat" field into InviterStat, stores week then month in moneyList
 * and fills the chart on the current page. Switching pages restyles the tabs and refills the
 * chosen chart from moneyList. The response handler reads binding and both chart views, so setUid
 * has to run after onActivityCreated has set them.
 */
package com.pelvonor.chat.modules.me.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.StatisticsChartView
import com.pelvonor.chat.databinding.FragmentIntegralStatisticsBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil

class IntegralStatisticsFragment : BaseFragment() {
    private lateinit var binding: FragmentIntegralStatisticsBinding
    /**
     * Pixel width of one tab; the indicator's resting offset is this value times the page index,
     * so page 1 sits one tab width to the right.
     */
    private val tabSize = ScreenUtil.dp2px(90)
    /**
     * Last page that onPageSelected recorded, used to tell whether a drag already moved the
     * indicator to the newly selected page.
     */
    private var pageScrolledPosition: Int = 0
    private lateinit var weekChartView: StatisticsChartView
    private lateinit var monthChartView: StatisticsChartView

    /**
     * Matches the shape of the parsed JSON: week and month blocks, each with a title shown on its
     * tab, a unit text and chart items.
     */
    data class InviterStat(var week: Data, var month: Data) {
        data class Data(var title: String, var unit_text: String, var items: ArrayList<Item>) {
            data class Item(var type: String, var value: Int, var name: String)
        }
    }

    /**
     * Index 0 holds week and index 1 holds month, matching the pager positions; it stays empty
     * until the first parsed response.
     */
    private var moneyList = ArrayList<InviterStat.Data>()
    /**
     * The whole list goes to every setData call; each entry is two comma-separated colors, and the
     * first five entries repeat once.
     */
    private var colorList = arrayListOf(
        "#F2CF5A,#F2CF5A",
        "#FC7C96,#FC7C96",
        "#45CCB8,#45CCB8",
        "#9587FF,#9587FF",
        "#7FADFD,#7FADFD",
        "#F2CF5A,#F2CF5A",
        "#FC7C96,#FC7C96",
        "#45CCB8,#45CCB8",
        "#9587FF,#9587FF",
        "#7FADFD,#7FADFD"
    )

    fun setUid(uid: String) {
        getDataFormServer(uid)
    }

    private fun getDataFormServer(uid: String) {
        // An empty uid sends the query without a uid parameter.
        val params = if (uid.isNotEmpty()) "inviter_stat&uid=$uid" else "inviter_stat"
        val jsonObjectRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfo(params),
            null,
            Response.Listener { response ->
                if (!MySingleton.showErrorCode(activity, response)) {
                    // A null parse result ends the handler, so the tab titles, moneyList and
                    // charts keep their earlier state.
                    val stat = JSONUtil.fromJSON(
                        response.optString("inviter_stat"),
                        InviterStat::class.java
                    ) ?: return@Listener
                    binding.tab1.text = stat.week.title
                    binding.tab2.text = stat.month.title
                    // Clearing first keeps week at index 0 and month at index 1 when the request
                    // runs more than once.
                    moneyList.clear()
                    moneyList.add(stat.week)
                    moneyList.add(stat.month)
                    // Only the visible page's chart gets data here; the other chart is filled by
                    // onPageSelected when the user moves to it.
                    val index = binding.integralStatisticViewPager.currentItem
                    if (moneyList.size <= index) {
                        return@Listener
                    }
                    when (index) {
                        0 -> weekChartView.setData(moneyList[index], colorList)
                        1 -> monthChartView.setData(moneyList[index], colorList)
                    }
                }
            },
            Response.ErrorListener { error ->
                MySingleton.showVolleyError(activity, error)
            })
        // Allows a 5000 ms timeout and 3 retries, and the 1.0 backoff multiplier is passed for
        // each retry.
        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIntegralStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.tab1.setOnClickListener {
            binding.integralStatisticViewPager.setCurrentItem(0)
        }
        binding.tab2.setOnClickListener {
            binding.integralStatisticViewPager.setCurrentItem(1)
        }

        // Both charts are built once and kept in fields, so the adapter hands back the same
        // instance whenever a page is created again.
        weekChartView = StatisticsChartView(requireContext())
        monthChartView = StatisticsChartView(requireContext())
        binding.integralStatisticViewPager.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // Each page's key object is its view, which is why instantiateItem returns the
                // view it added.
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = when (position) {
                    0 -> weekChartView
                    else -> monthChartView
                }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removing the view from the pager does not drop the field reference, so the chart
                // keeps its data for the next instantiateItem.
                container.removeView(`object` as View?)
            }

            override fun getCount(): Int {
                return 2
            }
        }
        binding.integralStatisticViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Moves only mid-drag, with the offset strictly between 0 and 1; for example,
                // position 0 at offset 0.5 places the indicator half a tab width along. Whole-page
                // positions are left to onPageSelected.
                if (positionOffset > 0 && positionOffset < 1) {
                    binding.indicator.translationX = tabSize * position + tabSize * positionOffset
                }
            }

            override fun onPageSelected(position: Int) {
                // Snap the indicator when no scroll moved it to this page
                if (pageScrolledPosition == position) {
                    binding.indicator.translationX = (tabSize * position).toFloat()
                } else pageScrolledPosition = position

                when (position) {
                    0 -> {
                        binding.tab1.setTextColor(resources.getColor(R.color.tab_color_selected))
                        binding.tab2.setTextColor(resources.getColor(R.color.tab_color_unselected))
                        binding.tab1.setTypeface(null, Typeface.BOLD)
                        binding.tab2.setTypeface(null, Typeface.NORMAL)
                        // Before any data arrives moneyList is empty, so selecting a page only
                        // restyles the tabs.
                        if (moneyList.size > 0) {
                            weekChartView.setData(moneyList[0], colorList)
                        }
                    }

                    1 -> {
                        binding.tab1.setTextColor(resources.getColor(R.color.tab_color_unselected))
                        binding.tab2.setTextColor(resources.getColor(R.color.tab_color_selected))
                        binding.tab1.setTypeface(null, Typeface.NORMAL)
                        binding.tab2.setTypeface(null, Typeface.BOLD)
                        // Month lives at index 1, so this needs both entries to be present.
                        if (moneyList.size > 1) {
                            monthChartView.setData(moneyList[1], colorList)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }
}
