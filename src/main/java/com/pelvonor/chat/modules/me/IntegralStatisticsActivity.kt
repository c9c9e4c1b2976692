/*
 * Hosts the invite statistics screen. It passes the uid to the statistics fragment that the layout
 * already holds, and fetches the current user's invite share info in the background. The invite
 * button does nothing until that info has been parsed into inviterShareInfo. After that it opens a
 * share dialog, and the chosen channel becomes a WeChat or QQ share. Each share copies the fields
 * of inviterShareInfo into a new ShareInfo, and QQ shares use the QQLoginHelper created in
 * onCreate.
 */
package com.pelvonor.chat.modules.me

import android.os.Bundle
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.base.RootActivity
import com.pelvonor.chat.databinding.ActivityIntegralStatisticsBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.ShareInfo
import com.pelvonor.chat.modules.invite.ShareDialogFragment
import com.pelvonor.chat.modules.me.fragment.IntegralStatisticsFragment
import com.pelvonor.chat.thridparty.ShareHelper
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

class IntegralStatisticsActivity : BaseActivity() {

    /**
     * Set only by a successful loadData response that contains inviter_share_info; while it is
     * null, invite returns at once.
     */
    private var inviterShareInfo: InviterShareInfo? = null
    private var qqLoginHelper: QQLoginHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityIntegralStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Light status bar icons are set only when the isXiaoXinDong flag is on; otherwise no
        // style is set here.
        if (MyApplication.getInstance().isXiaoXinDong) {
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT)
        }
        hideStatusBar()

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.btn.setOnClickListener {
            invite()
        }
        // The fragment must already be in the layout under this tag, because the non-null cast
        // throws if findFragmentByTag returns null.
        val fragment = supportFragmentManager.findFragmentByTag("IntegralStatisticsFragment") as IntegralStatisticsFragment
        val uid = intent.getStringExtra("uid")
        // A missing uid extra is passed on as an empty string.
        fragment.setUid(uid ?: "")

        qqLoginHelper = QQLoginHelper(this)

        loadData()
    }

    private fun loadData() {
        // The action name and the current user's id as inviter are joined into the query string
        // passed to getApiUserInfo.
        val url = ApiUtils.getApiUserInfo("inviter_share_info&inviter=${PreferenceManager.getInstance().userId}")
        val dataRequest = JsonObjectRequest(
            url,
            null,
            { resposne: JSONObject ->
                if (!MySingleton.showErrorCode(this@IntegralStatisticsActivity, resposne)) {
                    // Parsing happens only when showErrorCode returns false; a response without
                    // inviter_share_info leaves any earlier value in place.
                    if (resposne.has("inviter_share_info")) {
                        inviterShareInfo = JSONUtil.fromJSON(resposne.optString("inviter_share_info"), InviterShareInfo::class.java)
                    }
                }
            },
            { error ->
                MySingleton.showVolleyError(this@IntegralStatisticsActivity, error)
            })
        // Volley grows the timeout by the multiplier on each retry, so the three retries wait
        // 10000, 20000 and 40000 ms after the first 5000 ms try.
        dataRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(dataRequest)
    }

    private fun invite() {
        if (inviterShareInfo == null) {
            return
        }
        val shareFragment = ShareDialogFragment()
        shareFragment.setOnClickListener {
            // wx and qq pass 0 as the third argument, qqzone and moment pass 1, and only moment
            // passes true to getShareInfo; toLong throws if the stored user id is not numeric.
            when (it) {
                "wx" ->
                    ShareHelper.shareToWechat(this, PreferenceManager.getInstance().userId.toLong(), 0, getShareInfo(false))
                "qq" ->
                    ShareHelper.shareToQQ(qqLoginHelper, PreferenceManager.getInstance().userId.toLong(), 0, getString(R.string.app_name), getShareInfo(false))
                "qqzone" ->
                    ShareHelper.shareToQQ(qqLoginHelper, PreferenceManager.getInstance().userId.toLong(), 1, getString(R.string.app_name), getShareInfo(false))
                "moment" ->
                    ShareHelper.shareToWechat(this, PreferenceManager.getInstance().userId.toLong(), 1, getShareInfo(true))
            }
        }
        shareFragment.show(supportFragmentManager, "ShareDialogFragment")
    }

    private fun getShareInfo(isMoment: Boolean): ShareInfo {
        // The bean keeps its default values if inviterShareInfo is null, but invite returns before
        // any share in that case.
        val shareInfoBean = ShareInfo.ShareInfoBean()
        inviterShareInfo?.let {
            shareInfoBean.title = it.title
            shareInfoBean.intro = it.intro
            shareInfoBean.link = it.link
            shareInfoBean.image = it.image
        }
        val shareInfo = ShareInfo()
        shareInfo.share_info = shareInfoBean
        return shareInfo
    }

    /**
     * Built by JSONUtil from the inviter_share_info string in the response; getShareInfo reads
     * only title, intro, link and image.
     */
    data class InviterShareInfo(
            var link: String,
            var percent: String,
            var code: String,
            var image: String,
            var title: String,
            var wx_title: String,
            var intro: String
    )
}
