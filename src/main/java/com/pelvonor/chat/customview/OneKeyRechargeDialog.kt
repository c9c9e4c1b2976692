/*
 * Shows a bottom-sheet recharge dialog that offers up to two coin packages and a row of payment
 * methods, then hands a tap to the matching payment helper. It is built with get(), which stores a
 * title and an optional source code in the arguments, and show() adds it at most once at a time.
 * initView wires the clicks, records which screen opened the dialog through addDotAction, and
 * starts getData. getData loads the user's payment config and payment types from the server and
 * bindData fills in the views. A package tap runs doPayType, which requires the agreement checkbox
 * to be ticked and then picks a helper from the selected payment type's client string.
 */
package com.pelvonor.chat.customview

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.refactor.constants.Constants
import com.pelvonor.chat.databinding.DialogOneKeyRechargeBinding
import com.pelvonor.chat.model.PayConfig
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.me.RechargeActivity
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.thridparty.pay.AliPayHelper
import com.pelvonor.chat.thridparty.pay.BasePay
import com.pelvonor.chat.thridparty.pay.HeLiPayHelper
import com.pelvonor.chat.thridparty.pay.QWalletPayHelper
import com.pelvonor.chat.thridparty.pay.WeChatPayHelper
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.resToString
import com.pelvonor.common.utils.clickWithTrigger
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/**
 * The class depends on a fixed order. binding exists only after getRootView, the recharge views
 * carry no tag until bindData has run, and userData and payTypeAdapter stay null until the
 * user/info request succeeds.
 */
class OneKeyRechargeDialog : BaseDialogFragment() {
    private lateinit var binding: DialogOneKeyRechargeBinding
    /**
     * This is the parsed user/info response. It is set only when the request returns NO_ERROR, and
     * both bindData and doPayType read it.
     */
    private var userData: User? = null
    /**
     * This is created in bindData whenever pay_type_list is non-null. doPayType reads its select
     * value only after it has checked that the same list is non-empty, so the !! there relies on
     * that pairing.
     */
    private var payTypeAdapter: PayTypeAdapter? = null
    /**
     * This is the tracking key chosen by addDotAction from the create_in argument. It is copied
     * into BasePay.createdFrom so the payment helpers can see it.
     */
    private var payCreateForm: String = ""

    companion object {
        private const val TITLE_NAME = "title"
        private const val CREATE_IN = "create_in"
        /**
         * The flag is shared by every instance because it lives in the companion. It is set in
         * show and cleared in onDestroyView, so a second show() while one dialog's view still
         * exists is ignored.
         */
        private var isShow = false

        /**
         * createIn may be null. In that case addDotAction records nothing, and the request and the
         * RechargeActivity intent carry a null source.
         */
        fun get(title: String, createIn: String? = null): OneKeyRechargeDialog {
            return OneKeyRechargeDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE_NAME, title)
                    putString(CREATE_IN, createIn)
                }
            }
        }
    }

    /**
     * If a dialog is already up this returns before touching the pop key, so the key of the
     * visible dialog stays in place until onDestroyView clears it.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isShow) return
        PageMappingManager.setPopKey("pay_pop")
        // isShow is set even when showAllowingLoss swallows an exception and nothing gets added.
        // In that case it stays true until some view is destroyed.
        showAllowingLoss(manager, tag)
        isShow = true
    }
    /**
     * commitAllowingStateLoss lets the add go through after the host has saved its state, where a
     * plain commit would throw IllegalStateException.
     */
    private fun showAllowingLoss(manager: FragmentManager, tag: String?) {
        // Set DialogFragment's internal shown state so the add can be committed allowing state loss
        try {
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(this, false)

            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(this, true)
            // The two private fields are written before the add, so DialogFragment's later dismiss
            // handling treats this instance as one it showed itself.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (_: Exception) {
            // This path runs when the reflective lookup fails, for example when the field names do
            // not exist. If the normal show also throws, the error is dropped and no dialog
            // appears.
            try {
                super.show(manager, tag)
            } catch (_: Exception) { }
        }
    }
    /**
     * The binding is inflated here, and every later method that reads binding depends on this
     * having run first.
     */
    override fun getRootView(): View {
        binding = DialogOneKeyRechargeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getAnimationStyle(): Int {
        return R.style.BSheetDialog
    }

    /**
     * The host activity decides when it implements IDialogCancelable. Any other activity allows an
     * outside touch to cancel the dialog.
     */
    override fun touchOutCancel(): Boolean {
        val activity = requireActivity()
        if (activity is IDialogCancelable)
            return activity.isTouchCancelable()
        return true
    }

    override fun isBottomShow(): Boolean {
        return true
    }

    /**
     * This runs on every dismissal, whether from the close button, a link, or an outside touch.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The activity is read once into a local so the smart cast in the condition below holds.
        val activity = activity
        if (activity is AVChatNewActivity
            && !AVChatManager.isChatting() && !AVChatManager.isSpeedDating()
        ) {
            // The call screen is closed only when neither a chat nor speed dating is in progress.
            // Dismissing the dialog during an active call leaves the call screen alone.
            activity.actionCloseClick()
        }
    }

    override fun initView() {
        // The root is forced to full screen width. The cast assumes the root's parent is a
        // FrameLayout.
        val layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ScreenUtil.getScreenWidth()
        binding.root.layoutParams = layoutParams
        // When no title argument is present, the layout's own title text stays as it is.
        val title = arguments?.getString(TITLE_NAME)
        if (null != title) {
            binding.tvTitle.text = title
        }
        binding.tvAgreement.clickWithTrigger {
            openAgreement()
        }
        // The source code is passed on as "from" so the full recharge screen receives the same
        // origin. The dialog closes after starting it.
        binding.vMoreRecharge.clickWithTrigger {
            requireContext().run {
                startActivity(
                    Intent(this, RechargeActivity::class.java)
                        .putExtra("from", arguments?.getString(CREATE_IN))
                        .putExtra("fast_recharge_dialog", true)
                )
            }
            this.dismiss()
        }
        // Each of these H5 links closes the dialog after opening its page. Through onDismiss, that
        // can also close an idle call screen.
        binding.tvWork.clickWithTrigger {
            H5.task()
            dismiss()
        }
        binding.tvVip.clickWithTrigger {
            H5.store("vip")
            dismiss()
        }
        binding.tvVipOpen.clickWithTrigger {
            H5.store("vip")
            dismiss()
        }
        binding.imgClose.clickWithTrigger {
            dismiss()
        }
        // The same bold typeface is applied to the coin, price and bonus-hint views of both
        // packages.
        binding.tvCoin1.typeface = FontsUtil.centuryGothicBold
        binding.tvMoney1.typeface = FontsUtil.centuryGothicBold
        binding.tvMoney2.typeface = FontsUtil.centuryGothicBold
        binding.tvCoin2.typeface = FontsUtil.centuryGothicBold
        binding.giveCoinHint1.typeface = FontsUtil.centuryGothicBold
        binding.giveCoinHint2.typeface = FontsUtil.centuryGothicBold

        binding.vRecharge1.onClick {
            // The tag is set to the PayItem in recharge1 and recharge2. A click before bindData
            // has tagged the view does nothing, because the tag is still null.
            (it.tag as? PayConfig.PayItem)?.let { item -> doPayType(item.rmb) }
        }
        // This works the same way as the first package: price comes from the tagged item's rmb,
        // and a tap before tagging is ignored.
        binding.vRecharge2.onClick {
            (it.tag as? PayConfig.PayItem)?.let { item -> doPayType(item.rmb) }
        }
        // The tracking key must be stored before getData, so BasePay.createdFrom is already set by
        // the time any package tap can reach a payment helper.
        addDotAction()
        getData()
    }

    override fun onDestroyView() {
        PageMappingManager.setPopKey("")
        isShow = false
        super.onDestroyView()
    }

    /**
     * The user/info request asks only for the pay_type_list and pay_config fields and marks the
     * call as coming from "box" with the dialog's source.
     */
    private fun getData() {
        post(this, "user/info")
            .addParam(
                "infos",
                Apis.getApiUserInfo("pay_type_list", "pay_config")
            )
            .addParam("created_in_action", "box")
            .addParam("created_in", arguments?.getString(CREATE_IN))
            .start { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    // On any error code nothing is parsed or bound. The packages keep their layout
                    // state and no tag, so taps on them do nothing.
                    userData = JSONUtil.fromJSON(response.responseData, User::class.java)
                    bindData()
                }
            }
        // The device-info upload is sent right after the user/info request is queued. It does not
        // wait for that response and nothing reads its result.
        uploadDevice()
    }

    /**
     * The device details travel as one JSON string in the x-device-info header of an otherwise
     * empty request. The device name joins brand and model with a space, for example "Brand
     * Model".
     */
    private fun uploadDevice() {
        val deviceInfo = JSONObject().apply {
            put(
                "device_id",
                MyApplication.getOAID()
            )
            put("android_id", MyApplication.getOAID())
            put("oaid", MyApplication.OAID)
            put("device_name", Build.BRAND + " " + Build.MODEL)
            put("imei", MyApplication.getOAID())
        }
        post(this, "user/set-device-info")
            .addHeader("x-device-info", deviceInfo.toString())
            .start()
    }

    /**
     * Each block is skipped when its part of the response is null. A null list, coupon or pay-type
     * list leaves the matching views as the layout set them.
     */
    private fun bindData() {
        userData?.let {
            it.pay_config?.let { payConfig ->
                payConfig.list?.let { rechargeList ->
                    when {
                        // With exactly one package only the first group is filled. The second
                        // group's visibility is left untouched here.
                        rechargeList.size == 1 -> {
                            recharge1(rechargeList[0])
                        }
                        // Only the first two entries are shown. For example, a list of four shows
                        // items 0 and 1, and the rest are reachable only through the full recharge
                        // screen.
                        rechargeList.size > 1 -> {
                            recharge1(rechargeList[0])
                            recharge2(rechargeList[1])
                        }
                        else -> {
                            // An empty list hides both groups and their labels but keeps their
                            // space, because INVISIBLE is used instead of GONE.
                            binding.groupRecharge1.visibility = View.INVISIBLE
                            binding.groupRecharge2.visibility = View.INVISIBLE
                            binding.textViewCoinEncourage1.visibility = View.INVISIBLE
                            binding.textViewCoinEncourage2.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            // A non-empty coupon shows the coupon text above the more link and changes its label.
            // Otherwise the tip is hidden and the default label is used.
            it.pay_config?.let { payConfig ->
                if (payConfig.coupon.isNullOrEmpty()) {
                    binding.tvMoreTips.visibility = View.GONE
                    binding.tvMore.text = R.string.more_recharge_amount.resToString()
                } else {
                    binding.tvMoreTips.visibility = View.VISIBLE
                    binding.tvMoreTips.text = payConfig.coupon
                    binding.tvMore.text = R.string.see_more.resToString()
                }
            }
            it.pay_type_list?.let { listPay ->
                binding.rvPay.layoutManager = LinearLayoutManager(binding.rvPay.context, LinearLayoutManager.HORIZONTAL, false)
                // A new adapter is built on every bind. doPayType reads its select value as the
                // index into the same pay_type_list.
                payTypeAdapter = PayTypeAdapter(listPay, 0)
                binding.rvPay.adapter = payTypeAdapter
            }
        }
    }

    /**
     * A null item leaves the group as it was and untagged. The label and intro views are reset
     * first, so an item without them hides any text left from an earlier bind.
     */
    private fun recharge1(payItem: PayConfig.PayItem?) {
        payItem?.let {
            binding.groupRecharge1.visibility = View.VISIBLE
            // rmb and coin are turned into decimal strings before OtherUtils.format3Num formats
            // them for display.
            binding.tvMoney1.text = OtherUtils.format3Num("${it.rmb}")
            binding.tvCoin1.text = OtherUtils.format3Num("${it.coin}")
            binding.textViewCoinEncourage1.visibility = View.INVISIBLE
            binding.giveCoinHint1.visibility = View.GONE
            if (!it.label.isNullOrEmpty()) {
                binding.textViewCoinEncourage1.visibility = View.VISIBLE
                binding.textViewCoinEncourage1.text = it.label
            }
            if (!it.intro.isNullOrEmpty()) {
                binding.giveCoinHint1.visibility = View.VISIBLE
                binding.giveCoinHint1.text = it.intro
            }
            // The tag is set last. From this point a tap on vRecharge1 pays this item's rmb.
            binding.vRecharge1.tag = it
        }
    }

    /**
     * This mirrors recharge1 for the second slot. Unlike the first slot, giveCoinHint2 is not
     * reset here, so it is only ever made visible.
     */
    private fun recharge2(payItem: PayConfig.PayItem?) {
        payItem?.let {
            binding.groupRecharge2.visibility = View.VISIBLE
            binding.tvMoney2.text = OtherUtils.format3Num("${it.rmb}")
            binding.tvCoin2.text = OtherUtils.format3Num("${it.coin}")
            binding.textViewCoinEncourage2.visibility = View.INVISIBLE
            if (!it.label.isNullOrEmpty()) {
                binding.textViewCoinEncourage2.visibility = View.VISIBLE
                binding.textViewCoinEncourage2.text = it.label
            }
            if (!it.intro.isNullOrEmpty()) {
                binding.giveCoinHint2.visibility = View.VISIBLE
                binding.giveCoinHint2.text = it.intro
            }
            // This tag enables the second package's tap and supplies its rmb as the price.
            binding.vRecharge2.tag = it
        }
    }

    /**
     * price is the tapped item's rmb. Every helper also receives the pay config id, the constant 1
     * and the selected pay type, and the host context is cast to Activity.
     */
    private fun doPayType(price: Int) {
        // Nothing else runs until the agreement box is ticked. checkAgreement shows its popup and
        // returns false otherwise.
        if (!checkAgreement()) return
        userData?.let {
            val payConfig = it.pay_config
            val payList = it.pay_type_list
            // A null or empty pay-type list makes the tap a no-op, even when a package is shown.
            payList?.takeIf { list -> list.isNotEmpty() }?.let { listPay ->
                val code = listPay[payTypeAdapter!!.select]
                // The client string is matched case-insensitively. A client other than qpay_h5,
                // weixin_app or alipay falls through every branch, and nothing happens.
                if (code.client.equals("qpay_h5", ignoreCase = true)) {
                    QWalletPayHelper().startPay(
                        context as Activity?,
                        price,
                        payConfig.id,
                        1,
                        code
                    )
                } else if (code.client.equals("weixin_app", ignoreCase = true)) {
                    // isWXAppInstalled returns true when WeChat is missing or too old. In that
                    // case a toast has already been shown, and the tap ends here without paying.
                    if (isWXAppInstalled()) return
                    WeChatPayHelper().startPay(context as Activity?, price, payConfig.id, 1, code)
                } else if (code.client.equals("alipay", ignoreCase = true)) {
                    // Inside the alipay branch the code value is compared exactly and
                    // case-sensitively. Only "heli_ali" goes to HeLiPayHelper, and every other
                    // code goes to AliPayHelper.
                    if (code.code == "heli_ali") {
                        HeLiPayHelper().startPay(
                            context as Activity?,
                            price,
                            payConfig.id,
                            1,
                            code
                        )
                    } else {
                        AliPayHelper().startPay(
                            context as Activity?,
                            price,
                            payConfig.id,
                            1,
                            code
                        )
                    }
                }
            }
        }
    }

    /**
     * The result is true when paying through WeChat cannot go ahead. Each failing check shows its
     * own toast before returning.
     */
    private fun isWXAppInstalled(): Boolean {
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(context, Constants._WE_CHAT_APP_ID_, true)
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.getInstance().showToast(context, getString(R.string.pls_install_wechat_first), 0).show()
            return true
        }
        // The installed app's supported API level is compared against a fixed minimum. A level
        // below it counts as outdated.
        if (iwxapi.wxAppSupportAPI < 570425345) {
            ToastUtils.getInstance().showToast(context, getString(R.string.pls_update_wechat_first), 0).show()
            return true
        }
        return false
    }

    /**
     * A ticked box returns true at once. Otherwise a confirm popup is shown and false is returned,
     * so the tap that triggered it does not pay.
     */
    private fun checkAgreement(): Boolean {
        if (binding.cbAgreement.isChecked) return true
        PopConfirmView.getInstance()
            .setLayoutId(R.layout.customview_popconfirmview_pay_agreement)
            .setText(getString(R.string.one_key_recharge_agreement))
            .setNoText(getString(R.string.read_again))
            .setYesText(getString(R.string.read_and_agree))
            .setOnNoClickListener {
                // The negative button opens the agreement page, the same one the agreement link
                // opens.
                openAgreement()
            }
            .setYesClickListener {
                // Ticking the box here lets the next package tap pass. The nested checkAgreement
                // call returns true without showing anything, and its result is not used.
                binding.cbAgreement.isChecked = true
                checkAgreement()
            }
            .show(context)
        return false
    }

    private fun openAgreement() {
        H5.agreementPay()
    }

    /**
     * This maps the create_in argument to a tracking key and logs one action named "pop:" plus
     * that key, with a description and an event type. For example, CALL_VIDEO_ING gives
     * "pay_pop_video_chat_in" and logs "pop:pay_pop_video_chat_in" as "browse".
     */
    private fun addDotAction() {
        // With no create_in argument nothing is logged and BasePay.createdFrom is not touched.
        arguments?.getString(CREATE_IN)?.let {
            when (it) {
                // Each branch compares against a CreateInType value string. The first equal value
                // wins, and an unmatched source logs nothing but still reaches the assignment
                // after the when.
                CreateInType.CALL_DATING_CARD.value -> {
                    payCreateForm = "pay_pop_dating_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "速配卡片--接通--金币余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_POP_CHAT.value -> {
                    payCreateForm = "pay_pop_dating_card_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "速配小卡片--接通--金币余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_POP_VOICE_CHAT.value -> {
                    payCreateForm = "pay_pop_voice_card_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "语音小卡片--接通--金币余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_VIDEO_ING.value -> {
                    payCreateForm = "pay_pop_video_chat_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "视频聊天（过程中）— 余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_VOICE_ING.value -> {
                    payCreateForm = "pay_pop_voice_chat_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "语音聊天（过程中）— 余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_VIDEO_CHAT.value -> {
                    payCreateForm = "pay_pop_chat_video_chat"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "消息—视频聊天—余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_VOICE_CHAT.value -> {
                    payCreateForm = "pay_pop_chat_voice_chat"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "消息—语音聊天—余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_VIDEO_HOME_PAGE.value -> {
                    payCreateForm = "pay_pop_info_video_chat"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "女个人资料—视频通话—余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_VOICE_HOME_PAGE.value -> {
                    payCreateForm = "pay_pop_info_voice_chat"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "女个人资料—语音通话—余额不足",
                        "browse"
                    )
                }

                CreateInType.CALL_VIDEO_MATCH.value -> {
                    payCreateForm = "pay_pop_star_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "星球界面--接通--金币余额不足",
                        "browse"
                    )
                }

                CreateInType.VIDEO_CHAT_ASK_GIFT_DIALOG.value -> {
                    payCreateForm = "pay_pop_video_chat_ask_gift_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "视频聊天—收到索要礼物—赠送—余额不足",
                        "browse"
                    )
                }

                CreateInType.VOICE_CHAT_ASK_GIFT_DIALOG.value -> {
                    payCreateForm = "pay_pop_voice_chat_ask_gift_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "语音聊天—收到索要礼物—赠送—余额不足",
                        "browse"
                    )
                }

                CreateInType.VIDEO_CHAT_GIVE_GIFT.value -> {
                    payCreateForm = "pay_pop_video_chat_gift_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "视频聊天（赠送礼物）— 余额不足",
                        "browse"
                    )
                }

                CreateInType.VOICE_CHAT_GIVE_GIFT.value -> {
                    payCreateForm = "pay_pop_voice_chat_gift_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "语音聊天（赠送礼物）—余额不足",
                        "browse"
                    )
                }

                // Several sources share the same kind of event but get different keys. For
                // example, HIT_ON_NEAR, HIT_ON_NEAR_A and HIT_ON_NEAR_B log
                // "pay_pop_city_accost_in", "pay_pop_local_user_accost" and
                // "pay_pop_local_accost".
                CreateInType.HIT_ON_NEAR.value -> {
                    payCreateForm = "pay_pop_city_accost_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "同城—搭讪—余额不足",
                        "browse"
                    )
                }

                CreateInType.HIT_ON_HOME_PAGE.value -> {
                    payCreateForm = "pay_pop_info_accost"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "女个人资料—搭讪—余额不足",
                        "browse"
                    )
                }

                CreateInType.FANS_GROUP_HOME_PAGE.value -> {
                    payCreateForm = "pay_pop_info_fans_team_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "女个人资料—粉丝团—加入—余额不足",
                        "browse"
                    )
                }

                CreateInType.FANS_GROUP_ME.value -> {
                    payCreateForm = "pay_pop_mine_fans_team_renew"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "我的—粉丝团—续费—余额不足",
                        "browse"
                    )
                }

                CreateInType.FANS_GROUP_ROOM.value -> {
                    payCreateForm = "pay_pop_live_fans_team_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "直播间—粉丝团—加入/续费—余额不足",
                        "browse"
                    )
                }

                CreateInType.ROOM_GAME_GIVE_GIFT.value -> {
                    payCreateForm = "pay_pop_live_game_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "直播间—XX（用户名）的游戏弹窗—赠送—余额不足",
                        "browse"
                    )
                }

                CreateInType.ROOM_GIVE_GIFT.value -> {
                    payCreateForm = "pay_pop_live_gift_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "直播间—选择礼物—赠送—余额不足",
                        "browse"
                    )
                }

                CreateInType.ROOM_DOODLE_GIFT.value -> {
                    payCreateForm = "pay_pop_live_gift_graffiti_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "直播间—选择礼物—涂鸦—赠送—余额不足",
                        "browse"
                    )
                }

                CreateInType.ROOM_GAME_WHEEL_GIFT.value -> {
                    payCreateForm = "pay_pop_live_game_wheel"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "直播间—游戏—转盘—余额不足",
                        "browse"
                    )
                }

                CreateInType.VOICE_ROOM_GIVE_GIFT.value -> {
                    payCreateForm = "pay_pop_voice_room_gift_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "语音房--礼物面板--赠送礼物--金币余额不足",
                        "browse"
                    )
                }

                CreateInType.VOICE_ROOM_DOODLE_GIFT.value -> {
                    payCreateForm = "pay_pop_voice_room_graffiti"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "语音房--涂鸦--金币余额不足",
                        "browse"
                    )
                }

                CreateInType.VOICE_ROOM_GAME_WHEEL_GIFT.value -> {
                    payCreateForm = "pay_pop_voice_room_wheel"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "语音房--转盘--金币余额不足",
                        "browse"
                    )
                }

                CreateInType.CHAT_GIVE_GIFT.value -> {
                    payCreateForm = "pay_pop_chat_gift_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "消息—礼物—余额不足",
                        "browse"
                    )
                }

                CreateInType.CHAT_ASK_GIFT_GIVE.value -> {
                    payCreateForm = "pay_pop_chat_ask_gift_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "消息—收到索要礼物—赠送—余额不足",
                        "browse"
                    )
                }

                CreateInType.CHAT_SEND_MESSAGE.value -> {
                    payCreateForm = "pay_pop_chat_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "消息—发送消息—余额不足",
                        "browse"
                    )
                }

                CreateInType.CHAT_AUTO_REPLY_GIVE_GIFT.value -> {
                    payCreateForm = "pay_pop_chat_gift_tips_send"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "消息—tip送她小口红回复更快—赠送—余额不足",
                        "browse"
                    )
                }

                CreateInType.BUY_WARD.value -> {
                    payCreateForm = "pay_pop_mine_shop_guard"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "我的—商城—开通守护—余额不足",
                        "browse"
                    )
                }

                CreateInType.BUY_LIMO.value -> {
                    payCreateForm = "pay_pop_mine_shop_car"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "我的—商城—购买座驾—余额不足",
                        "browse"
                    )
                }

                CreateInType.LUCK_AVATAR.value -> {
                    payCreateForm = "pay_pop_luck_avatar_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "缘分匹配-点击头像-余额不足",
                        "browse"
                    )
                }

                CreateInType.STAR_STAR_RUSH.value -> {
                    payCreateForm = "pay_pop_luck_floating_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "缘分匹配-点击飘屏-余额不足",
                        "browse"
                    )
                }

                CreateInType.HIT_ON_NEAR_A.value -> {
                    payCreateForm = "pay_pop_local_user_accost"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "同城列表A-搭讪-余额不足",
                        "browse"
                    )
                }

                CreateInType.HIT_ON_NEAR_B.value -> {
                    payCreateForm = "pay_pop_local_accost"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "新同城列表B-搭讪-余额不足",
                        "browse"
                    )
                }

                CreateInType.HIT_ON_SEARCH.value -> {
                    payCreateForm = "pay_pop_search_accost"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "搜索结果-搭讪-余额不足",
                        "browse"
                    )
                }

                CreateInType.LOCAL_VIDEO_CHAT.value -> {
                    payCreateForm = "pay_pop_local_video_chat"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "新同城列表B-视频通话-余额不足",
                        "browse"
                    )
                }

                // This branch is the only one that logs its action as "click". Every other matched
                // source logs "browse".
                CreateInType.MATCH_HISTORY_VIDEO.value -> {
                    payCreateForm = "pay_pop_luck_history_video_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "缘分匹配-匹配记录-视频聊-余额不足",
                        "click"
                    )
                }

                // The voice history entry uses "browse" even though its video counterpart above
                // uses "click".
                CreateInType.MATCH_HISTORY_VOICE.value -> {
                    payCreateForm = "pay_pop_luck_history_voice_in"
                    UploadActionUtils.addAction(
                        "pop:${payCreateForm}",
                        "缘分匹配-匹配记录-语音聊-余额不足",
                        "browse"
                    )
                }
            }
            // This runs for any non-null source, matched or not. An unmatched source stores
            // payCreateForm as it stood before the when.
            BasePay.createdFrom = payCreateForm
        }
    }
}
