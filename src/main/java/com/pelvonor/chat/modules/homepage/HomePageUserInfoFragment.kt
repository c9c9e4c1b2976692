/*
 * Fills the homepage's profile-details page from a User passed as the serialized userInfoData
 * argument. initView binds the layout, registers the page with HomepageActivity's bottom pager at
 * its argument position, then calls setData once. setData maps each profile field to text and
 * treats a field that is empty or equal to the 秘密 marker as missing. Missing fields show a
 * placeholder, or their whole row group is hidden. bindTagData rebuilds the tag container with one
 * inflated chip per tag.
 */
package com.pelvonor.chat.modules.homepage

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.databinding.FragmentHomePageUserInfoBinding
import com.pelvonor.chat.model.Tag
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.base.BaseFragment
import java.io.IOException

class HomePageUserInfoFragment :BaseFragment(){
    private lateinit var binding: FragmentHomePageUserInfoBinding
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page_user_info
    }
    override fun initView() {
        // layout!! throws if the view is not inflated yet. setData and bindTagData depend on the
        // lateinit binding being assigned here.
        binding = FragmentHomePageUserInfoBinding.bind(layout!!)
        val position = arguments?.getInt("position")
        (activity as HomepageActivity).bottomViewPager.setViewPosition(view, position!!)
        try {
            setData(arguments?.getSerializable("userInfoData") as User)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    private fun setData(userData: User) {
        //个人信息
        binding.tvBodyWeight.text = if (userData.detail_weight.isEmpty() || userData.detail_weight == "秘密") "- kg" else userData.detail_weight + "kg"

        binding.tvBodyHeight.text = if (userData.detail_height.isEmpty() || userData.detail_height == "秘密") "- cm" else userData.detail_height + "cm"

        // tvPointTag2 shows only when both height and weight have real values, while groupBodyInfo
        // below hides only when neither does. For example, height 170 and weight 秘密 give 170cm and
        // - kg, with tvPointTag2 gone and the group visible.
        if (userData.detail_height.isEmpty() || userData.detail_height == "秘密") {
            binding.tvPointTag2.visibility = View.GONE
        } else {
            if (userData.detail_weight.isEmpty() || userData.detail_weight == "秘密") {
                binding.tvPointTag2.visibility = View.GONE
            } else {
                binding.tvPointTag2.visibility = View.VISIBLE
            }
        }

        if (userData.detail_height.isEmpty() || userData.detail_height == "秘密") {
            if (userData.detail_weight.isEmpty() || userData.detail_weight == "秘密") {
                binding.groupBodyInfo.visibility = View.GONE
            } else {
                binding.groupBodyInfo.visibility = View.VISIBLE
            }
        } else {
            binding.groupBodyInfo.visibility = View.VISIBLE
        }
        //婚姻状况、距离和城市
        if (userData.mate.isNullOrBlank()) {
            binding.groupMaritalStatus.visibility = View.GONE
        } else {
            binding.groupMaritalStatus.visibility = View.VISIBLE
        }
        binding.tvMaritalStatus.text = if (userData.mate.isNullOrBlank()) "" else userData.mate


        // Distance falls back only on empty text, while city also treats 秘密 as missing.
        val distanceText = if (userData.distance_text.isEmpty()) "- km" else userData.distance_text
        binding.tvDistance.text = distanceText
        val cityText = if (userData.city.isEmpty() || userData.city == "秘密") "-" else userData.city
        binding.tvCity.text = cityText
        //---------------------职业---------------------------
        if (userData.job.isEmpty() || userData.job == "秘密") {
            binding.groupJob.visibility = View.GONE

        } else {
            binding.groupJob.visibility = View.VISIBLE
            binding.tvJob.text = userData.job
        }


        //------------------星座和个性签名---------------------
        if (userData.constellation.isEmpty() || userData.constellation == "秘密") {
            binding.groupStar.visibility = View.GONE
        } else {
            binding.groupStar.visibility = View.VISIBLE
            binding.tvStar.text = userData.constellation
        }
        // An empty signature falls back to the default_sign string resource.
        val signText = if (userData.sign.isEmpty()) getString(R.string.default_sign) else userData.sign
        binding.tvUserSign.text = signText


        // Income shows only for gender 1 with a non-null, non-empty year_income; any other gender
        // hides it.
        if (userData.gender == 1) {
            if (userData.year_income == null || userData.year_income.isEmpty()) {
                binding.groupIncome.visibility = View.GONE

            } else {
                binding.groupIncome.visibility = View.VISIBLE
                binding.tvIncome.text = userData.year_income
            }
        } else {
            binding.groupIncome.visibility = View.GONE
        }

    }

    private fun bindTagData(tagList: ArrayList<Tag>) {
        // Clearing first makes repeated calls replace the tags instead of appending to them. An
        // empty list leaves the container empty.
        binding.tagListView.removeAllViews()
        for (tag in tagList) {
            val tagName = tag.name
            val tagCategory = tag.category
            val tv = LayoutInflater.from(activityOrNull).inflate(R.layout.tv_tag, binding.tagListView, false) as TextView
            tv.text = tagName
            // Each chip's background resource is chosen by ImageRes from the tag's category.
            tv.setBackgroundResource(ImageRes.getTagBgColor(tagCategory))
            binding.tagListView.addView(tv)
        }
    }



}
