/*
 * Shows a contact panel with phone, WeChat and QQ rows whose visibility, labels and stored values
 * come from one user-info request sent by initData. Each row's click listener reads the values and
 * gift records that request filled in. Depending on the stored user gender value, a click either
 * opens an edit screen or follows a view-or-gift path. A successful gift send calls getDetailInfo,
 * which re-fetches the three details and shows the one that was clicked. Callers must set activity
 * and uid before calling initData.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.databinding.LayoutAvchatContactViewBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Contact_gift
import com.pelvonor.chat.modules.homepage.widget.SendGiftDialog
import com.pelvonor.chat.modules.homepage.widget.ShowContactInfo
import com.pelvonor.chat.modules.me.EditInformationPhoneActivity
import com.pelvonor.chat.modules.me.EditInformationQQActivity
import com.pelvonor.chat.modules.me.EditInformationWeChatActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

class AVChatContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Host used to start the edit screens and show the dialogs; while it is null, startActivity is
     * skipped through the safe call.
     */
    var activity: Activity? = null

    /**
     * Gift records are filled by initData and stay null until its response arrives, so before then
     * a click on a row with no stored detail does nothing.
     */
    private var phoneGift: Contact_gift? = null

    private var qqGift: Contact_gift? = null

    private var weChatGift: Contact_gift? = null

    private val binding: LayoutAvchatContactViewBinding

    /**
     * Target user id; initData does nothing while it is empty, and the gift dialog parses it with
     * Integer.parseInt.
     */
    var uid: String=""

    /**
     * Detail values are overwritten by both initData and getDetailInfo; an empty value selects the
     * gift path instead of the show path.
     */
    private var phone: String = ""

    private var weChat: String = ""

    private var qq: String = ""

    init {
        binding = LayoutAvchatContactViewBinding.inflate(LayoutInflater.from(context),this, true)
        // The three listeners share one pattern and differ only in their field, gift, extra keys
        // and title.
        binding.phone.setOnClickListener {
            // For gender value 2, the edit screen receives the current value and, when a gift
            // record exists, its id under giftphone.
            if (PreferenceManager.getInstance().userGender == 2) {
                val intent = Intent(activity, EditInformationPhoneActivity::class.java)
                intent.putExtra("editphone", phone)
                if (phoneGift != null) {
                    intent.putExtra("giftphone", phoneGift?.id)
                }
                activity?.startActivity(intent)
            } else {
                // With no stored phone, a click does something only if a phone gift record exists;
                // with neither, nothing happens.
                if (phone.isEmpty()) {
                    if (phoneGift != null) {
                        SendGiftDialog.getInstance().setType("phone").setTitle("手机号")
                            .setTo_uid(Integer.parseInt(uid)).setContact(phoneGift)
                            .setOnSendSuccessListener {
                                // After the gift is sent, the detail is re-fetched rather than
                                // read from phone, because phone is still empty at this point.
                                getDetailInfo("phone")
                            }.show(activity)
                    }
                } else {
                    // A stored value is shown directly, without any request.
                    ShowContactInfo.getInstance().setTitle("手机号")
                        .setContent(phone).show(activity)
                }
            }
        }
        // Same flow as the phone row, using the weChat field, weChatGift and the wechat type.
        binding.weChat.setOnClickListener {
            if (PreferenceManager.getInstance().userGender == 2) {
                val intent = Intent(activity, EditInformationWeChatActivity::class.java)
                intent.putExtra("editwechat", weChat)
                if (weChatGift != null) {
                    intent.putExtra("giftwechat", weChatGift?.id)
                }
                activity?.startActivity(intent)
            } else {
                if (weChat.isEmpty()) {
                    if (weChatGift != null) {
                        SendGiftDialog.getInstance().setType("wechat").setTitle("微信号")
                            .setTo_uid(Integer.parseInt(uid)).setContact(weChatGift)
                            .setOnSendSuccessListener {
                                getDetailInfo("wechat")
                            }.show(activity)
                    }
                } else {
                    ShowContactInfo.getInstance().setTitle("微信号")
                        .setContent(weChat).show(activity)
                }
            }
        }
        // Same flow as the phone row, using the qq field, qqGift and the qq type.
        binding.qq.setOnClickListener {
            if (PreferenceManager.getInstance().userGender == 2) {
                val intent = Intent(activity, EditInformationQQActivity::class.java)
                intent.putExtra("editqq", qq)
                if (qqGift != null) {
                    intent.putExtra("giftqq", qqGift?.id)
                }
                activity?.startActivity(intent)
            } else {
                if (qq.isEmpty()) {
                    if (qqGift != null) {
                        SendGiftDialog.getInstance().setType("qq").setTitle("QQ号")
                            .setTo_uid(Integer.parseInt(uid)).setContact(qqGift)
                            .setOnSendSuccessListener {
                                getDetailInfo("qq")
                            }.show(activity)
                    }
                } else {
                    ShowContactInfo.getInstance().setTitle("QQ号").setContent(qq)
                        .show(activity)
                }
            }
        }
    }

    /**
     * Requests visibility flags, gift records and all three details in one call, then updates the
     * fields and, when enabled, the rows.
     */
    fun initData() {
        if (uid.isEmpty()) return
        // The queried uid depends on gender: for value 1 it is the target uid, otherwise the
        // logged-in user's own id. For example, uid "42" with gender 1 makes the query end in
        // "&uid=42".
        val url: String = ApiUtils.getApiUserInfo(
            "show_dating_contact|display_contact|phone_gift|wechat_gift|qq_gift|detail_phone|detail_wechat|detail_qq&uid=" +
                    if (PreferenceManager.getInstance().userGender == 1) uid else PreferenceManager.getInstance().userId
        )
        val jsonObjectRequest = JsonObjectRequest(url,
            null,
            { jsonObject ->
                try {
                    val showDatingContact = jsonObject.optString("show_dating_contact")
                    // display_contact is decoded as a list of field names that decides which rows
                    // are visible.
                    val displayContact: List<String> = JSONUtil.fromJson2List(
                        jsonObject.optString("display_contact"),
                        String::class.java
                    )
                    // The fields are updated before the show_dating_contact check, so click
                    // behaviour changes even when the rows are left untouched.
                    phone = jsonObject.optString("detail_phone")
                    weChat = jsonObject.optString("detail_wechat")
                    qq = jsonObject.optString("detail_qq")
                    phoneGift =
                        JSONUtil.fromJSON(jsonObject.optString("phone_gift"), Contact_gift::class.java)
                    weChatGift =
                        JSONUtil.fromJSON(jsonObject.optString("wechat_gift"), Contact_gift::class.java)
                    qqGift =
                        JSONUtil.fromJSON(jsonObject.optString("qq_gift"), Contact_gift::class.java)
                    // When show_dating_contact is not "1", visibility and button labels keep their
                    // previous state. For example, display_contact ["detail_phone"] shows only the
                    // phone row and hides the other two.
                    if (showDatingContact == "1") {
                        binding.groupPhone.visibility =
                            if (displayContact.contains("detail_phone")) View.VISIBLE else View.GONE
                        binding.groupWeChat.visibility =
                            if (displayContact.contains("detail_wechat")) View.VISIBLE else View.GONE
                        binding.groupQQ.visibility =
                            if (displayContact.contains("detail_qq")) View.VISIBLE else View.GONE
                        // Gender value 2 gets edit labels, using the first prefix when the value
                        // is empty and the second otherwise; other users get view labels.
                        if (PreferenceManager.getInstance().userGender == 2) {
                            binding.phone.text = ((if (phone.isEmpty()) "编辑" else "修改") + "手机号")
                            binding.weChat.text = ((if (weChat.isEmpty()) "编辑" else "修改") + "微信号")
                            binding.qq.text = ((if (qq.isEmpty()) "编辑" else "修改") + "QQ号")
                        } else {
                            binding.phone.text = "查看手机号"
                            binding.weChat.text = "查看微信号"
                            binding.qq.text = "查看QQ号"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) { error -> }
        // Each attempt times out after 5000 ms. With up to 3 retries and a multiplier of 1.0, that
        // gives at most four attempts, each with the same timeout.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5 * 1000,
            3,
            1.0f
        )
        // Queued directly on the singleton's requestQueue, whereas getDetailInfo uses
        // addToRequestQueue.
        MySingleton.getInstance().requestQueue.add(jsonObjectRequest)
    }

    /**
     * Fetches only the three details and always queries uid, unlike initData, which may query the
     * logged-in user's own id.
     */
    private fun getDetailInfo(type: String) {
        val url: String = ApiUtils.getApiUserInfo("detail_phone|detail_wechat|detail_qq&uid=" + uid)
        val jsonObjectRequest = JsonObjectRequest(url,
            null,
            { jsonObject ->
                try {
                    phone = jsonObject.optString("detail_phone")
                    weChat = jsonObject.optString("detail_wechat")
                    qq = jsonObject.optString("detail_qq")
                    // type selects which refreshed value to show; a type other than phone, wechat
                    // or qq refreshes the fields but shows nothing.
                    when (type) {
                        "phone" -> {
                            ShowContactInfo.getInstance().setTitle("手机号")
                                .setContent(phone).show(activity)
                        }
                        "wechat" -> {
                            ShowContactInfo.getInstance().setTitle("微信号")
                                .setContent(weChat).show(activity)
                        }
                        "qq" -> {
                            ShowContactInfo.getInstance().setTitle("QQ号")
                                .setContent(qq).show(activity)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { error -> }
        // Uses the same retry settings as initData: 5000 ms per attempt and up to four attempts.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5 * 1000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

}
