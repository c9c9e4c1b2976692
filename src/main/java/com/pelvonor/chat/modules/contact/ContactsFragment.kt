/*
 * Shared base for contact-list screens that show a count label above a paged list of users.
 * initRecyclerView binds the label and the list from the inflated layout. initView shows a loading
 * popup and installs a row factory whose holder draws each User and opens HomepageActivity for
 * that uid on tap. Subclasses load pages, then call setCount and setListData with the results. The
 * row status badge depends on a skin flag that is read once, when the fragment is constructed.
 */
package com.pelvonor.chat.modules.contact

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemContactListBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.FragmentContactsBinding
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2

abstract class ContactsFragment : RecyclerViewFragment<User>() {

    /**
     * Assigned in initRecyclerView; because it is lateinit, calling setCount before then throws.
     */
    lateinit var tvCount: TextView

    /**
     * True only when a system skin exists and its live page has is_show equal to 1. It gates the
     * live and voice-room badges in setOnlineStatus.
     */
    private val isShow = if (SystemSkinHelper.getSystemSkin() != null) SystemSkinHelper.getSystemSkin()!!.pages.live.is_show == 1 else false

    fun isShow() = isShow

    /**
     * Reveals the label as well as setting its text, so the label is shown from the first call
     * onward.
     */
    fun setCount(text: CharSequence) {
        tvCount.text = text
        tvCount.visibility = View.VISIBLE
    }

    override fun initRecyclerView() {
        // Binds to the already-inflated layout; the !! throws if layout is still null at this
        // point.
        val fragmentContactsBinding = FragmentContactsBinding.bind(layout!!)

        // Hands the bound list to the base class, which pages it.
        fragmentRecyclerView = fragmentContactsBinding.fragmentRecyclerView
        tvCount = fragmentContactsBinding.tvCount
    }

    override fun initView() {
        super.initView()

        // Shown on every initView; the subclasses here hide it only inside their request
        // callbacks.
        PopLoading.setText(getString(R.string.pop_loading)).isColours(true).show(activity)

        setViewHolder(object : OnCreateViewHolder<User> {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<User> {
                val binding = ItemContactListBinding.inflate(LayoutInflater.from(activity), parent, false)
                return VH(binding)
            }
        })
    }

    override fun getLayoutId() = R.layout.fragment_contacts

    private inner class VH(private val binding: ItemContactListBinding) : BaseRecyclerViewHolder<User>(binding.root) {

        init {
            // Registered once per holder, and it reads the uid back from the tag set in setData,
            // so a reused holder opens the user it currently shows. The activity is started with
            // request code 1.
            itemView.onClick {
                startActivityForResult(Intent(context, HomepageActivity::class.java).putExtra("uid", it.tag as Int), 1)
            }
        }

        override fun setData(itemData: User, position: Int) {
            // Kept on the view for the click handler above.
            itemView.tag = itemData.uid

            ImageLoader.displayImage(binding.avatar.context, itemData.avatar, binding.avatar)
            binding.nickname.text = itemData.nickname
            binding.sign.text = itemData.sign

            binding.genderAgeView.setGenderAge(itemData.gender.toString(), itemData.age.toString(), 1)

            //在线/再聊状态标点
            setOnlineStatus(itemData)
        }

        /**
         * Visibilities are reset first because holders are reused. The first matching branch wins:
         * live, then video chat, then voice room, then online dot, then nothing. For example,
         * is_in_live "1" with is_online "1" gives the live badge and no dot when isShow is true.
         * When isShow is false, the same user falls through to the later checks and gets the dot.
         */
        private fun setOnlineStatus(user: User) {
            binding.statusLayout.visibility = View.VISIBLE
            binding.statusIcon.visibility = View.GONE
            binding.dot.visibility = View.GONE

            if (user.is_in_live == "1" && isShow()) {//正在直播中
                binding.statusLayout.setBackgroundResource(R.drawable.dt_zbz)
            } else if (user.is_in_dating == "1") {//正在视频聊天中
                binding.statusLayout.setBackgroundResource(R.drawable.dt_spz)
            } else if (user.in_room != "0" && isShow()) {//正在语音房中
                binding.statusLayout.setBackgroundResource(R.drawable.dt_fjz)
            } else if (user.is_online == "1") {   //是否在线
                binding.dot.visibility = View.VISIBLE
                binding.statusLayout.visibility = View.GONE
            } else {
                binding.statusLayout.visibility = View.GONE
            }

        }
    }
}
