/*
 * Shows a reward dialog built from a RedPacketModel.DataModel, over a looping video effect or a
 * static image depending on loadSucceed. Confirm either posts the item's gain URL through Volley
 * or closes at once. An accepted claim reports optional analytics data, notifies onGainListener,
 * then runs the item's next_action to open a screen or H5 page before dismissing. A claim rejected
 * in the response body dismisses without that follow-up, and cancel just dismisses.
 */
package com.pelvonor.chat.modules.main

import android.content.Intent
import android.view.View
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.DialogAgainGivingBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity
import com.pelvonor.chat.modules.me.BindPhoneActivity
import com.pelvonor.chat.modules.me.PhotoListActivity
import com.pelvonor.chat.modules.me.VideoAuthActivity
import com.pelvonor.chat.modules.me.VideoListActivity
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.widget.VideoEffectView
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.refactor.util.Log
import java.io.File

/**
 * data may be null; loadSucceed picks the video background over the bundled static image.
 */
class AgainGiving20Dialog(
    var data: RedPacketModel.DataModel?,
    private val loadSucceed: Boolean,
) : BaseDialogFragment() {

    companion object {
        /**
         * Base file name; initBg appends "_540p.mp4" or "_1080p.mp4" and resolves it under
         * effectDir.
         */
        const val AssetName = "again_red_20"
        val effectDir = FileDirs.againRed20Path
    }

    private lateinit var binding: DialogAgainGivingBinding

    override fun getRootView(): View {
        binding = DialogAgainGivingBinding.inflate(layoutInflater, null, false)
        // Screens narrower than 1080 pixels start with the 540p video; for example, a
        // 720-pixel-wide display loads again_red_20_540p.mp4.
        if (loadSucceed) {
            initBg(AssetName, context?.resources?.displayMetrics?.widthPixels!! < 1080)
        } else {
            binding.bg.setImageResource(R.drawable.rwjl_bg)
            binding.bg.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun initView() {
        binding.tvMoney.typeface = FontsUtil.getDINCondensedBoldWoff()
        binding.videoEffectView.layoutParams.width = ScreenUtil.getDisplayWidth()
        binding.llCancel.setOnClickListener {
            dismiss()
        }
        binding.ivConfirm.setOnClickListener {
            // Taps that OtherUtils.isFastDoubleClick flags are ignored. With no data or an empty
            // gain_url, confirm skips the network call and goes straight to doDismiss.
            if (!OtherUtils.isFastDoubleClick()) {
                data?.let {
                    if (it.gain_url.isNotEmpty()) {
                        gain(it.gain_url)
                    } else {
                        doDismiss()
                    }
                } ?: doDismiss()
            }
        }
        data?.let {
            binding.tvMoney.text = it.income_text
            binding.tvMoneyUnit.text = it.unit_text
            binding.tvInstructions.text = it.intro
            // Both title and open_title choose the header image, and open_title runs second, so it
            // decides when both are present. The match is against the localized withdrawal_reward
            // string.
            it.title?.let { title ->
                when (title) {
                    MyApplication.getInstance().getString(R.string.withdrawal_reward) -> binding.ivFreeGiving.setImageResource(
                        R.drawable.icon_title_withdraw
                    )

                    else -> binding.ivFreeGiving.setImageResource(R.drawable.icon_withdraw_reward)
                }
            }
            it.open_title?.let { openTitle ->
                when (openTitle) {
                    MyApplication.getInstance().getString(R.string.withdrawal_reward) -> binding.ivFreeGiving.setImageResource(
                        R.drawable.icon_title_withdraw
                    )

                    else -> binding.ivFreeGiving.setImageResource(R.drawable.icon_withdraw_reward)
                }
            }
        }
        // For the first 650 ms only the background is visible; then the content panel appears.
        binding.clContent.postDelayed({
            binding.clContent.visibility = View.VISIBLE
        }, 650)
    }

    /**
     * 待领取-领取
     */
    private fun gain(url: String) {
        val jsonObjectRequest = JsonObjectRequest(ApiUtils.getApiMiddle(url, ""), null,
            { response ->
                val gainSuccess = !MySingleton.showErrorCode(context, response)
                onGainListener?.invoke(gainSuccess)
                if (gainSuccess) {
                    // bury_data is forwarded to OtherUtils.onEvent only when it has both code and
                    // name.
                    if (response.has("bury_data")) {
                        val burialData = response.getJSONObject("bury_data")
                        if (burialData.has("code") && burialData.has(
                                "name"
                            )
                        ) {
                            val code = burialData.getString("code")
                            val name = burialData.getString("name")
                            Log.d("埋点参数 ", " " + code + "  " + name)
                            OtherUtils.onEvent(name, code)
                        }
                    }
                    // isAdded is checked because the response can arrive after the dialog is gone,
                    // when dismissing or starting activities from the fragment would fail.
                    if (isAdded) doDismiss()
                } else if (isAdded) {
                    dismiss()
                }
            }, { error ->
                MySingleton.showVolleyError(context, error)
                // Only errors that carry an HTTP response close the dialog and run next_action;
                // timeouts or no connection leave it open for another tap.
                error.networkResponse?.let {
                    if (isAdded) doDismiss()
                }
            })
        // 5000 ms timeout, up to 3 retries, and a backoff multiplier of 1.0, so every attempt
        // keeps the 5000 ms timeout.
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    /**
     * next_action runs before dismiss, while the fragment still has its activity to start screens
     * from.
     */
    private fun doDismiss() {
        data?.let {
            it.next_action?.let { action ->
                toAction(action)
            }
        }
        dismiss()
    }

    private fun toAction(action: String) {
        // Maps next_action strings to profile editing, the stored user's video or photo list, a
        // MainActivity tab, the live room, H5 withdraw or invite pages, dynamic posting, phone
        // binding or video verification. Unknown strings do nothing.
        when (action) {
            "edit_info" -> {
                startActivity(Intent(activity, EditProfileActivity::class.java))
            }

            "video_list" -> {
                startActivity(
                    Intent(
                        activity,
                        VideoListActivity::class.java
                    ).putExtra("uid", PreferenceManager.getInstance().userId)
                )
            }

            "msg_list" -> {
                startActivity(
                    Intent(
                        activity,
                        MainActivity::class.java
                    ).putExtra("tab", "msg_list")
                )

            }

            "to_live" -> {
                RoomController.getInstance().startLiveRoom(activity)
            }

            "withdraw" -> {
                H5.withDraw()
            }

            "photo_list" -> {
                startActivity(
                    Intent(
                        activity,
                        PhotoListActivity::class.java
                    ).putExtra("uid", PreferenceManager.getInstance().userId)
                )
            }

            "public_dynamic" -> {
                startActivity(Intent(activity, DynamicAddActivity::class.java))
            }

            "index_city" -> {
                startActivity(
                    Intent(
                        activity,
                        MainActivity::class.java
                    ).putExtra("tab", "index_city")
                )
            }

            "bind_phone" -> {
                startActivity(Intent(activity, BindPhoneActivity::class.java))
            }

            "video_verification" -> {
                // Video verification is refused with a toast while a room is open or floating.
                if (RoomController.getInstance()
                        .isNeedFloat() || RoomController.getInstance().isExistRoom()
                ) {
                    ToastUtils.getInstance().showToast(getString(R.string.out_room_ann))
                    return
                }
                startActivity(Intent(activity, VideoAuthActivity::class.java))
            }

            "inviter" -> {
                //邀请好友
                H5.inviteFriend()
            }
        }
    }

    private fun initBg(assetName: String, lowResolution: Boolean) {
        // The playback callback may call initBg again with lowResolution set to true.
        val filePath = File(
            effectDir,
            assetName + if (lowResolution) "_540p.mp4" else "_1080p.mp4"
        ).absolutePath
        binding.videoEffectView.playVideoEffect(
            filePath,
            true
        ) {
            // Fall back to the low-resolution video when the effect is too large to play
            if (it == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED) {
                binding.videoEffectView.stop()
                initBg(assetName, true)
            }
        }
    }

    private var dismissed = false
    override fun dismiss() {
        dismissed = true
        super.dismiss()
    }

    override fun getAnimationStyle(): Int {
        return R.style.LongTimeDialogAnimationStyle
    }

    /**
     * Called once per claim response, with true when the claim was accepted; network errors never
     * reach it.
     */
    var onGainListener: ((gainSuccess: Boolean) -> Unit)? = null
}
