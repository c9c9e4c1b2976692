/*
 * Shows a list of users in a RecyclerView and lets subclasses decide where the rows come from.
 * initRecyclerView binds the inflated layout and hands its RecyclerView to the base class.
 * initView shows a loading popup and registers a factory that creates one VH per row. A subclass
 * fetches a page and passes it to setListData; each row is then filled by VH.setData. A tap on a
 * row reads the User stored in the row's tag and opens HomepageActivity for that user's uid.
 */
package com.pelvonor.chat.modules.me.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.R
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.databinding.FragmentViewListBinding
import com.pelvonor.chat.databinding.ItemSeenMeBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader

abstract class ViewListFragment : RecyclerViewFragment<User>() {

        override fun initRecyclerView() {
                // layout must already be inflated when this runs, because the !! throws on null;
                // the apply block passes the bound RecyclerView to the base class field that it
                // uses.
                binding = FragmentViewListBinding.bind(layout!!).apply {
                        this@ViewListFragment.fragmentRecyclerView = fragmentRecyclerView
                }
        }

        override fun initView() {
                super.initView()
                // The popup stays up until a subclass's load callback calls PopLoading.hide, which
                // the shown subclasses do on both success and failure.
                PopLoading.setText(getString(R.string.pop_loading)).isColours(true).show(activity)
                setViewHolder(object : OnCreateViewHolder<User> {
                        override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<User> {
                                // attachToParent is false because the RecyclerView attaches the
                                // row itself.
                                val binding = ItemSeenMeBinding.inflate(LayoutInflater.from(activity), parent, false)
                                return VH(binding)
                        }
                })
        }

        override fun getLayoutId(): Int {
                return R.layout.fragment_view_list
        }

        /**
         * Keeps one row binding and rebinds it to different users as rows are recycled.
         */
        private inner class VH(private val binding: ItemSeenMeBinding) :
                BaseRecyclerViewHolder<User>(binding.root) {

                init {

                        // The listener is set once per holder rather than on every bind. It relies
                        // on setData having stored the current User in the root tag, so the cast
                        // only succeeds after the first bind.
                        binding.root.onClick {
                                val itemData = it.tag as User
                                handleItemClickEvent(itemData)
                        }
                }

                override fun setData(itemData: User, position: Int) {
                        // Stored so the click listener in init always sees the user currently
                        // bound to this recycled row.
                        binding.root.tag = itemData

                        binding.apply {
                                // Level "0" hides the VIP badge, and any other string shows the
                                // image from ImageRes.getVipLevel. When vip_data or level is null,
                                // neither branch runs and the badge keeps whatever visibility the
                                // recycled row had.
                                itemData.vip_data?.level?.let {
                                        when (it) {
                                                "0" -> {
                                                        ivVipLevel.visibility = View.GONE
                                                }

                                                else -> {
                                                        ivVipLevel.visibility = View.VISIBLE
                                                        ivVipLevel.setImageResource(ImageRes.getVipLevel(it))
                                                }
                                        }
                                }
                                tvTime.text = itemData.view_at_text

                                // Restores the unmasked layout before filling fields, so a
                                // recycled row shows name, avatar, levels and gender/age.
                                resetViewToNormal(binding)
                                ImageLoader.displayImage(binding.civAvatar.context, itemData.avatar, binding.civAvatar)
                                tvName.text = itemData.nickname
                                // Gender and age are converted to strings before being passed to
                                // the custom view.
                                genderAgeView.setGenderAge(itemData.gender.toString(), itemData.age.toString(), 1)
                                // Levels are capped at the last index of each resource array. For
                                // example, with 10 images a live_level of 15 uses index 9 instead
                                // of running past the end.
                                sdvLiveLevel.setImageResource(ImageRes.imageLiveLevelRes[itemData.live_level.coerceAtMost(ImageRes.imageLiveLevelRes.size - 1)])
                                sdvWealthLevel.setImageResource(ImageRes.imageWealthRes[itemData.wealth_level.coerceAtMost(ImageRes.imageWealthRes.size - 1)])

                        }

                }

                /**
                 * Shows the plain name, clear avatar, level badges and gender/age view, and hides
                 * the masked name, the see-detail text and the blurred avatar.
                 */
                private fun resetViewToNormal(binding: ItemSeenMeBinding) {
                        binding.ivMaskName.visibility = View.GONE
                        binding.tvSeeDetail.visibility = View.GONE
                        binding.tvName.visibility = View.VISIBLE
                        binding.civAvatar.visibility = View.VISIBLE
                        binding.civAvatarBlur.visibility = View.GONE
                        binding.sdvWealthLevel.visibility = View.VISIBLE
                        binding.sdvLiveLevel.visibility = View.VISIBLE
                        binding.genderAgeView.visibility = View.VISIBLE
                }

                private fun resetViewToMask(binding: ItemSeenMeBinding) {
                        binding.tvName.visibility = View.GONE
                        binding.ivMaskName.visibility = View.VISIBLE
                        binding.tvSeeDetail.visibility = View.VISIBLE
                        binding.civAvatar.visibility = View.GONE
                        binding.civAvatarBlur.visibility = View.VISIBLE
                        binding.sdvWealthLevel.visibility = View.GONE
                        binding.sdvLiveLevel.visibility = View.GONE
                        binding.genderAgeView.visibility = View.GONE
                }

                private fun setNickName(binding: ItemSeenMeBinding, itemData: User) {
                        if (TextUtils.isEmpty(itemData.title_alias)) {
                                when (itemData.nickname.length) {
                                        2 -> {
                                                binding.ivMaskName.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.text_blur_2, null))
                                        }

                                        3 -> {
                                                binding.ivMaskName.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.text_blur_3, null))
                                        }

                                        4 -> {
                                                binding.ivMaskName.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.text_blur_4, null))
                                        }

                                        5 -> {
                                                binding.ivMaskName.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.text_blur_5, null))
                                        }

                                        else -> {
                                                binding.ivMaskName.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.text_blur_7, null))
                                        }
                                }
                        } else {
                                binding.ivMaskName.visibility = View.GONE
                                binding.tvName.visibility = View.VISIBLE
                                binding.tvName.text = itemData.title_alias
                        }
                }
        }

        /**
         * Each subclass keeps its own boolean mode flag through this pair of methods.
         */
        abstract fun setView(boolean: Boolean)
        abstract fun isView(): Boolean


        /**
         * The uid is passed under the "uid" extra. If the fragment has no activity, the safe call
         * skips startActivity.
         */
        private fun handleItemClickEvent(itemData: User) {
                val intent = Intent(activity, HomepageActivity::class.java)
                intent.putExtra("uid", itemData.uid)
                activity?.startActivity(intent)
        }

        /**
         * Assigned in initRecyclerView; reading it before that throws because it is lateinit.
         */
        private lateinit var binding: FragmentViewListBinding
}
