/*
 * Hosts a ViewPager whose pages are built once from the fragment arguments: a gift page, a bag
 * page and an action page, in that order. The selected list and both selection listeners must be
 * set before the activity-created callback, because initData reads them only then. Without a
 * selected list, only the action page is added. Pager events are passed on to the listener set
 * through setOnPageChangeListener. Page indexes used by setCurrentItem and refreshBagItem follow
 * the order in which pages were added.
 */
package com.pelvonor.chat.modules.session.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.pelvonor.chat.databinding.FragmentGiftViewPagerBinding
import com.pelvonor.chat.modules.session.gift.bag.BagGiftSelectedListener

/**
 * 礼物fragment
 */
class GiftViewPagerFragment : Fragment() {
    private lateinit var binding: FragmentGiftViewPagerBinding
    private val fragments = ArrayList<Fragment>()
    /**
     * Null here makes initData skip both the gift page and the bag page.
     */
    private var currentSelectedList: List<String>? = null
    private var giftSelectedListener: GiftSelectedListener? = null
    private var bagGiftSelectedListener: BagGiftSelectedListener? = null
    private var onPageChangeListener: OnPageChangeListener? = null

    companion object {
        /**
         * Only packs values into arguments, which initData reads later. currentItemId is used as
         * the starting page index.
         */
        fun newInstance(roomId: String, createdIn: String, currentItemId: Int): GiftViewPagerFragment {
            val fragment = GiftViewPagerFragment()
            val args = Bundle()
            args.putString("roomId", roomId)
            args.putString("createdIn", createdIn)
            args.putInt("currentItemId", currentItemId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGiftViewPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // A limit of 2 keeps all three pages attached, while the adapter behavior lets only the
        // visible page reach the resumed state.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        // The listener field is read each time an event fires, so setting it after the view exists
        // still takes effect.
        binding.viewPager.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                onPageChangeListener?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                onPageChangeListener?.onPageSelected(position)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    /**
     * A missing roomId builds no pages at all. A missing createdIn becomes an empty string.
     */
    private fun initData() {
        arguments?.let { args ->
            val roomId = args.getString("roomId")
            val createdIn = args.getString("createdIn") ?: ""
            val currentItemId = args.getInt("currentItemId")
            roomId?.let {
                GiftFragment.newInstance("", createdIn, roomId).apply {
                    // The gift page is added only when a selected list was set. Its listener is
                    // attached only if one was set beforehand.
                    currentSelectedList?.let {
                        setCurrentSelectedList(it, 0)
                        giftSelectedListener?.let { listener ->
                            setGiftSelectedListener(listener)
                        }
                        fragments.add(this)
                    }
                }
                BagFragment.newInstance().apply {
                    currentSelectedList?.let {
                        setCurrentSelectedList(it, 1)
                        bagGiftSelectedListener?.let { listener ->
                            setBagGiftSelectedListener(listener)
                        }
                        fragments.add(this)
                    }
                }
                // The action page is always added, so with no selected list the pager holds just
                // this page at index 0.
                fragments.add(ActionFragment.newInstance(createdIn))
                setCurrentItem(currentItemId)
                binding.viewPager.adapter?.notifyDataSetChanged()
            }
        }
    }

    // 设置当前选中的礼物列表
    fun setCurrentSelectedList(currentSelectedList: List<String>) {
        this.currentSelectedList = currentSelectedList
    }

    //礼物选中监听
    fun setGiftSelectedListener(giftSelectedListener: GiftSelectedListener) {
        this.giftSelectedListener = giftSelectedListener
    }

    //背包礼物选中监听
    fun setBagGiftSelectedListener(bagGiftSelectedListener: BagGiftSelectedListener) {
        this.bagGiftSelectedListener = bagGiftSelectedListener
    }

    fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener
    }

    //设置显示的页面
    fun setCurrentItem(item: Int) {
        // Calls made before onCreateView are dropped, not remembered.
        if (::binding.isInitialized) {
            binding.viewPager.currentItem = item
        }
    }

    /**
     * Reading this before onCreateView throws, because binding is lateinit.
     */
    fun getCurrentItem(): Int {
        return binding.viewPager.currentItem
    }

    /**
     * 更新背包礼物数量
     *
     * @param id     礼物id
     * @param number 礼物数量
     */
    fun refreshBagItem(id: String, number: Int) {
        // A size of 3 means both the gift and bag pages were added, so index 1 is the bag page.
        // With only the action page, nothing is updated.
        if (fragments.size == 3) {
            (fragments[1] as BagFragment).refreshBagItem(id, number)
        }
    }
}
