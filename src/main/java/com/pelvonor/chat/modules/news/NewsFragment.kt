/*
 * Shows a two-page chat screen in a ViewPager, with a chat list on page 0 and a close-friend list
 * on page 1. The view binding is inflated once and reused; the first onResume runs load(), which
 * builds both pages, wires tab clicks, the pager adapter, the page listener that slides and
 * restyles the tab indicator, and the chat menu dialog. Public methods let a host reach the chat
 * list by casting the fragment stored at index 0. Pager layout changes send the pager's y position
 * to MainActivity, and a server flag can trigger a delayed chat guide.
 */
package com.pelvonor.chat.modules.news

import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.databinding.FragmentNewsBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.ui.chatlist.ChatListAndTopFragment
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger
import java.util.ArrayList

class NewsFragment : BaseFragment() {

    companion object {
        const val NOTICE_MESSAGE_CODE = 10001   // 公告消息
    }

    private lateinit var binding: FragmentNewsBinding

    /**
     * Guards inflation so a later onCreateView returns the same root view, keeping the listeners
     * that load() attached once.
     */
    private var isCreateView = false

    /**
     * Index 0 holds the chat list and index 1 the close-friend list; it stays empty until load(),
     * so the adapter count is 0 before then.
     */
    private var fragments: SparseArray<Fragment> = SparseArray(2)

    private val tabWidth = OtherUtils.dpToPx(56)

    /**
     * Makes load() run only on the first resume, so pages, adapter and listeners are not created
     * twice.
     */
    private var onResumeFirst = true

    private lateinit var menuListDialog: ChatMenuListDialog

    /**
     * Each pager layout pass re-sends the pager's position through updateMsgGuideView.
     */
    private val onLayoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateMsgGuideView() }

    private val viewModel: NewsViewModel by viewModels()

    data class MsgTabTopInfo(var type: String,
                             var numbers: String,
                             var title: String,
                             var intro: String,
                             var user_list: ArrayList<UserList>) {

        data class UserList(var avatar: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!isCreateView)
            binding = FragmentNewsBinding.inflate(inflater, container, false)
        isCreateView = true
        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        PageMappingManager.setStringPageKey("chat/list")
        if (onResumeFirst) {
            onResumeFirst = false
            load()
        }
        // Runs on every resume: refreshes the guide position and pushes the activity's near count
        // into the chat list.
        updateMsgGuideView()
        activity?.let {
            if (it is MainActivity) {
                setNearCount(it.nearCount.toString())
            }
        }
    }

    fun setNearCount(nearCount: String) {
        // The size and type checks make a call before load() a no-op instead of a failed cast.
        if (fragments.size() > 0 && fragments.get(0) is ChatListAndTopFragment) {
            (fragments.get(0) as ChatListAndTopFragment).setNearCount(nearCount)
        }
    }

    private fun load() {
        // Removing first keeps the listener from being attached twice.
        binding.viewPager.removeOnLayoutChangeListener(onLayoutChangeListener)
        binding.viewPager.addOnLayoutChangeListener(onLayoutChangeListener)
        val layoutParams = binding.topSpace.layoutParams
        // Sizes the top spacer to the status bar height so the tabs sit below it.
        layoutParams.height = OtherUtils.getStatusBarHeight(context)
        binding.topSpace.layoutParams = layoutParams
        binding.tab1.setOnClickListener { binding.viewPager.setCurrentItem(0, true) }
        binding.tab2.setOnClickListener { binding.viewPager.setCurrentItem(1, true) }
        fragments.put(0, ChatListAndTopFragment())
        fragments.put(1, CloseFriendListFragment())
        binding.viewPager.addOnPageChangeListener(OnPageChangeListener())
        // 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible
        // page is resumed.
        binding.viewPager.adapter = Adapter(childFragmentManager, 1)
        // First callback asks for confirmation before deleting all chats; second marks all chats
        // read.
        menuListDialog = ChatMenuListDialog({ cleanMessage() }, { viewModel.readAllChat() })
        binding.chatMenu.clickWithTrigger {
            // The isAdded check stops a quick second tap from showing the dialog twice.
            if (!menuListDialog.isAdded) {
                menuListDialog.show(childFragmentManager, "ChatMenuListDialog")
            }
        }
    }

    inner class OnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The indicator moves by whole tab widths plus the swipe fraction: position 0 with
            // offset 0.5 puts it half a tab right, position 1 with offset 0 one full tab right.
            binding.indicator.translationX = (tabWidth * position + tabWidth * positionOffset).toFloat()
        }

        override fun onPageSelected(position: Int) {
            pageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}

        /**
         * The selected tab gets the selected color, bold and 20sp, the other 16sp normal;
         * INVISIBLE hides the menu on page 1 but keeps its space.
         */
        private fun pageSelected(position: Int) {
            if (position == 0) {
                binding.tab1.setTextColor(ResourcesCompat.getColor(resources, R.color.news_fragment_tab_color_selected, null))
                binding.tab2.setTextColor(ResourcesCompat.getColor(resources, R.color.news_fragment_tab_color_unselected, null))
                binding.tab1.setTypeface(null, Typeface.BOLD)
                binding.tab2.setTypeface(null, Typeface.NORMAL)
                binding.tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                binding.chatMenu.visibility = View.VISIBLE
            } else {
                binding.tab1.setTextColor(ResourcesCompat.getColor(resources, R.color.news_fragment_tab_color_unselected, null))
                binding.tab2.setTextColor(ResourcesCompat.getColor(resources, R.color.news_fragment_tab_color_selected, null))
                binding.tab1.setTypeface(null, Typeface.NORMAL)
                binding.tab2.setTypeface(null, Typeface.BOLD)
                binding.tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                binding.tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.chatMenu.visibility = View.INVISIBLE
            }
        }
    }

    fun scrollToTop() {
        // If load() has not run, the binding access or the cast of a null page throws; the
        // exception is printed and the call does nothing.
        try {
            if (binding.viewPager.currentItem == 0) {
                (fragments.get(0) as ChatListAndTopFragment).scrollToTop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToUnread() {
        try {
            if (binding.viewPager.currentItem == 0) {
                (fragments.get(0) as ChatListAndTopFragment).scrollToUnread()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cleanMessage() {
        // Chats are deleted only from the yes button.
        PopConfirmView.getInstance()
            .setText(getString(R.string.clear_confirm))
            .setTitle(getString(R.string.clear_title))
            .isCancelOut(false)
            .setYesClickListener { viewModel.delAllChats() }
            .show(context)
    }

    inner class Adapter(val fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

        override fun getItem(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getCount(): Int {
            return fragments.size()
        }
    }

    fun showTabMsgGuide() {
        val apiUserInfo = ApiUtils.getApiUserInfo("show_tab_msg_guide")
        // With a null body Volley sends a GET; the guide shows only when showErrorCode does not
        // flag the response and the field is exactly "1".
        val apiUserInfoRequest = JsonObjectRequest(
            apiUserInfo,
            null, Response.Listener { response ->
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("show_tab_msg_guide")) {
                        if (response.optString("show_tab_msg_guide") == "1") {
                            showMsgGuideView()
                        }
                    }
                }
            }, Response.ErrorListener { error -> MySingleton.showVolleyError(activity, error) })
        // 5000 ms timeout, up to 3 retries, multiplier 1 so the timeout does not grow between
        // tries.
        apiUserInfoRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(apiUserInfoRequest)
    }

    private fun showMsgGuideView() {
        // After 500 ms the page and type are checked again, so the guide is skipped if the user
        // has moved to page 1.
        binding.viewPager.postDelayed({
            if (binding.viewPager.currentItem == 0 && fragments.get(0) is ChatListAndTopFragment) {
                (fragments.get(0) as ChatListAndTopFragment).guideChat()
            }
        }, 500)
    }

    private fun updateMsgGuideView() {
        // Posting defers the read until the pending layout pass has set the pager's y.
        binding.viewPager.post {
            (activity as? MainActivity)?.updateMsgGuideView(binding.viewPager.y.toInt())
        }
    }
}
