/*
 * Shows the account's verification status (real-name, phone binding and two-person video check)
 * and routes taps to the matching screens. Each resume sends a Volley request for a few user
 * fields, parses the reply into a User and updates labels, enabled state and visibility in
 * setData. The parsed User is kept in userValue, which the click handlers read. Until the first
 * reply arrives userValue is null, so taps see no phone and no verification flag.
 */
package com.pelvonor.chat.modules.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityAuthBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.common.utils.clickWithTrigger

class AuthActivity : BaseActivity() {
    private lateinit var binding: ActivityAuthBinding
    private var userValue: User? = null
    /**
     * The loading popup appears only on the first fetch, so later resumes refresh without it.
     */
    private var isFirstLoad = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // Passes a null phone if tapped before the first response has been parsed.
        binding.vBg1.clickWithTrigger { BindPhoneActivity.toBindPhone(this, userValue?.phone) }
        binding.vBg2.clickWithTrigger {
            // While isNeedFloat is true, the name screen is blocked and only a toast is shown.
            if (RoomController.getInstance().isNeedFloat()) {
                ToastUtils.getInstance().showToast(this, resources.getString(R.string.out_room_ann))
                return@clickWithTrigger
            }
            startActivity(Intent(this, AuthNameActivity::class.java))
        }
        binding.vBg3.clickWithTrigger {
            // Video auth opens only when neither isNeedFloat nor isExistRoom holds, and a user
            // already marked "1" gets no reaction at all.
            if (!RoomController.getInstance().isNeedFloat() && !RoomController.getInstance().isExistRoom) {
                if (userValue?.is_video_verification == "1") {
                    return@clickWithTrigger
                }
                startActivity(Intent(this, VideoAuthActivity::class.java))
            } else {
                ToastUtils.getInstance().showToast(this, resources.getString(R.string.out_room_ann))
            }
        }
        binding.llBack.clickWithTrigger { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()

        // Fetching on every resume means labels refresh after returning from BindPhoneActivity,
        // AuthNameActivity or VideoAuthActivity.
        loadDate()
    }

    private fun loadDate() {
        if (isFirstLoad) {
            PopLoading.setText(getString(R.string.pop_loading)).show(this)
            isFirstLoad = false
        }
        // The pipe-separated list asks the server for just these five fields, which are what
        // setData reads.
        val url = ApiUtils.getApiUserInfo("is_auth|phone|is_video_verification|show_video_verification|is_auth_face")
        val jsonRequest = JsonObjectRequest(url, null,
            { response ->
                run {
                    // The popup is hidden as soon as any response arrives, error code or not.
                    PopLoading.hide()
                    // The reply is parsed only when showErrorCode returns false.
                    if (!MySingleton.showErrorCode(this, response)) {
                        LoggUtil.logInfo("AuthActivity user= $response")
                        try {
                            val user = JSON.parseObject(response.toString(), User::class.java)
                            setData(user)
                            UserHelper.getInstance().refreshUserInfo()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            },
            { error ->
                PopLoading.hide()
                MySingleton.showVolleyError(this, error)
            })
        // Each attempt waits 5000 ms, with up to 3 retries, and a multiplier of 1.0 keeps every
        // retry at 5000 ms.
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getInstance().addToRequestQueue(jsonRequest)
    }

    private fun setData(user: User) {
        userValue = user
        //实名认证
        if (Integer.parseInt(user.is_auth_face) == 1) {
            binding.tvBtnRealName.text = getString(R.string.has_auth)
        } else {
            binding.tvBtnRealName.text = getString(R.string.go_to_auth)
        }

        //绑定手机
        if (user.phone != null && user.phone.isNotEmpty()) {
            binding.tvBtnBindPhone.text = getString(R.string.go_to_edit)
        } else {
            binding.tvBtnBindPhone.text = getString(R.string.go_to_auth)
        }

        //双人认证
        if (user.is_video_verification == "1") {
            binding.tvBtnDoubleAuth.text = getString(R.string.has_auth)
        } else {
            binding.tvBtnDoubleAuth.text = getString(R.string.go_to_auth)
        }

        // Disabling depends on is_auth, while the label above depends on is_auth_face, so the two
        // can disagree.
        if (user.is_auth == 1) {
            binding.tvBtnRealName.alpha = 0.6f
            binding.tvBtnRealName.isEnabled = false
        }
        if (user.is_video_verification == "1") {
            binding.tvBtnDoubleAuth.alpha = 0.6f
            binding.tvBtnDoubleAuth.isEnabled = false
        }

        // The double-auth group shows only when channelCheck is 0 and is hidden for every other
        // value.
        if (PreferenceManager.getInstance().channelCheck == 0) {
            binding.groupDoubleAuth.visibility = View.VISIBLE
        } else {
            binding.groupDoubleAuth.visibility = View.GONE
        }
    }
}
