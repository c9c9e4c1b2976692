/*
 * Runs an invite-rewards screen: onCreate wires the header, three tab toggles and the buttons,
 * then fires loadData, whose response fills the earnings texts and caches the share data. Each tab
 * toggle shows one header section and swaps one of three reused fragments into the container.
 * Claiming (linqu) is a separate request that only refreshes the claimable-points text. The invite
 * button builds a fullscreen share dialog on first use from the cached share info. Every click
 * handler in that dialog dismisses and discards it, so the next tap rebuilds it. Invite does
 * nothing until loadData has supplied inviter_share_info.
 */
package com.pelvonor.chat.modules.invite

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.appbar.AppBarLayout
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.customview.PopInfoView
import com.pelvonor.chat.databinding.ActivityInviteBinding
import com.pelvonor.chat.databinding.RoomSharePopwindowLayoutBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.InviterData
import com.pelvonor.chat.model.ShareInfo
import com.pelvonor.chat.thridparty.ShareHelper
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.LoadImgListener
import org.json.JSONObject

class InviteActivity : BaseActivity() {

    private lateinit var binding: ActivityInviteBinding

    private var inviterData: InviterData? = null
    /**
     * Created once in onCreate under keys 0 to 2, one per tab, and the same instances are passed
     * to replace on every tab switch.
     */
    private val fragments = SparseArray<Fragment>(3)

    private var qqLoginHelper: QQLoginHelper? = null
    private var shareDialog: Dialog? = null
    /**
     * Null until a loadData response contains inviter_share_info; invite() returns early while it
     * is null.
     */
    private var inviterShareInfo: InviterShareInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Posting waits until after the first layout, when the CoordinatorLayout has had a chance
        // to assign the app bar's behavior; the null check covers the case where it still has
        // none.
        binding.appBarLayout.post {
            val layoutParams = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior

            if (behavior != null) {
                // The cast assumes the behavior is an AppBarLayout.Behavior; any other type would
                // throw ClassCastException here.
                val headerBehavior = (behavior as AppBarLayout.Behavior)
                // Always allow the app bar to be dragged
                headerBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return true
                    }
                })
            }
        }

        // Typeface.createFromAsset throws if the asset is missing, which would crash the screen on
        // open.
        val typeface: Typeface = Typeface.createFromAsset(getAssets(), "DINCondensedBold.woff.ttf")
        binding.tvKljf.typeface = typeface
        binding.tvZsy.typeface = typeface
        binding.tvJrsy.typeface = typeface
        binding.tvTdrs.typeface = typeface

        binding.backBtn.setOnClickListener { onBackPressed() }
        binding.ivXxgz.setOnClickListener {
            // Before the loadData response arrives, inviterData is null, so the rules text passed
            // here is null.
            PopInfoView.getInstance().setTitle("详细规则").setText(inviterData?.intro).show(this)
        }
        binding.ivLinqu.setOnClickListener { linqu() }
        binding.inviteBtn.setOnClickListener { invite() }

        fragments.put(0, InviterLogFragment())
        fragments.put(1, InviterUserFragment())
        fragments.put(2, InviterRankFragment())

        // Each listener acts only when its toggle becomes checked, so the callback for the toggle
        // being unchecked does nothing.
        binding.tabSymx.setOnCheckedChangeListener { _, isChecked -> checkedSymx(isChecked) }
        binding.tabWdtd.setOnCheckedChangeListener { _, isChecked -> checkedWdtd(isChecked) }
        binding.tabSyph.setOnCheckedChangeListener { _, isChecked -> checkedSyph(isChecked) }

        // Called directly because attaching listeners does not fire them, so the first tab's
        // section and fragment are shown on open.
        checkedSymx(true)

        // Must exist before any QQ share click, since invite() passes it to ShareHelper.
        qqLoginHelper = QQLoginHelper(this)
        loadData()
    }

    /**
     * The three checked functions differ only in which of syLayout, tdrsLayout and rankTopSpace is
     * visible and which fragment key is shown.
     */
    private fun checkedSymx(isChecked: Boolean) {
        if (isChecked) {
            binding.syLayout.visibility = View.VISIBLE
            binding.tdrsLayout.visibility = View.GONE
            binding.rankTopSpace.visibility = View.GONE
            replaceFragment(fragments[0])
        }
    }

    private fun checkedWdtd(isChecked: Boolean) {
        if (isChecked) {
            binding.syLayout.visibility = View.GONE
            binding.tdrsLayout.visibility = View.VISIBLE
            binding.rankTopSpace.visibility = View.GONE
            replaceFragment(fragments[1])
        }
    }

    private fun checkedSyph(isChecked: Boolean) {
        if (isChecked) {
            binding.syLayout.visibility = View.GONE
            binding.tdrsLayout.visibility = View.GONE
            binding.rankTopSpace.visibility = View.VISIBLE
            replaceFragment(fragments[2])
        }
    }

    /**
     * A plain commit runs on tab clicks and during onCreate.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    private fun loadData() {
        // The two data keys and the current user id are concatenated into one argument for
        // ApiUtils.
        val url = ApiUtils.getApiUserInfo("inviter_data|inviter_share_info&inviter=" + PreferenceManager.getInstance().getUserId())
        val request = JsonObjectRequest(url, null, Response.Listener<JSONObject> { response ->
                if (MySingleton.showErrorCode(this, response)) return@Listener
                // Each key is handled separately, so a response missing one leaves the earlier
                // value of that field unchanged.
                if (response.has("inviter_data")) {
                    inviterData = JSONUtil.fromJSON(response.optString("inviter_data"), InviterData::class.java)
                    // The !! calls assume fromJSON returned an object; percent_pic is turned into
                    // a full URL before loading.
                    val picUrl: String = OtherUtils.getFileUrl(inviterData!!.percent_pic)
                    loadSdvPic(picUrl)

                    binding.tvKljf.text = OtherUtils.format3Num(inviterData!!.money)
                    binding.tvZsy.text = inviterData!!.sum_money
                    binding.tvJrsy.text = inviterData!!.today_money
                    binding.tvTdrs.text = inviterData!!.downline
                }
                if (response.has("inviter_share_info")) {
                    inviterShareInfo = JSONUtil.fromJSON(response.optString("inviter_share_info"), InviterShareInfo::class.java)
                }
            },

            Response.ErrorListener { error -> MySingleton.showVolleyError(this, error) })
        // The timeout starts at 5000 ms and Volley adds timeout × 1 after each failure, so up to
        // four attempts wait 5000, 10000, 20000 and 40000 ms.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun loadSdvPic(url: String?) {
        OtherUtils.displayImage(this, url, binding.sdvPic, -1, object : LoadImgListener{
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                binding.sdvPic.setImageBitmap(loadedImage)
                val layoutParams = binding.sdvPic.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = ScreenUtil.getDisplayWidth()
                // Scales the height to keep the image's aspect ratio: a 1080 px wide display and a
                // 750×400 bitmap give 1080 / 750 × 400 = 576 px; a null bitmap would throw here.
                layoutParams.height = (ScreenUtil.getDisplayWidth().toFloat() / loadedImage!!.width * loadedImage.height).toInt()
                binding.sdvPic.layoutParams = layoutParams
            }

            override fun onLoadingStarted(imageUri: String?, view: View?) {
            }

            override fun onLoadingFailed(imageUri: String?, view: View?) {
            }

            override fun onLoadingCancelled(imageUri: String?, view: View?) {
            }

        })
    }

    private fun linqu() {
        val url = ApiUtils.getApiUserGetInviteMoney()
        val request = JsonObjectRequest(url, null, Response.Listener<JSONObject> { response ->
            if (MySingleton.showErrorCode(this, response)) return@Listener
            // The success popup is shown before invite_money is checked, so a response without it
            // still reports success but leaves the old amount on screen.
            PopInfoView.getInstance().setTitle("领取成功").setText("可在\"我的积分\"中查看").show(this)
            if (response.has("invite_money")) {
                // The amount goes through the same format3Num call as in loadData, so both paths
                // display it the same way.
                binding.tvKljf.text = OtherUtils.format3Num(response.optString("invite_money"))
            }
        }, Response.ErrorListener { error -> MySingleton.showVolleyError(this, error) })
        // Same retry schedule as loadData: 5000, 10000, 20000 and 40000 ms across up to four
        // attempts.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getInstance().addToRequestQueue(request)
    }

    fun invite() {
        if (inviterShareInfo == null) return

        // The dialog is built on first use and reused until dismissShareDialog clears it.
        if (shareDialog == null) {
            val shareBinding = RoomSharePopwindowLayoutBinding.inflate(layoutInflater)
            shareBinding.root.setOnClickListener { dismissShareDialog() }
            shareBinding.llShareWechat.setOnClickListener {
                dismissShareDialog()
                // The user id string is converted with toLong, which throws NumberFormatException
                // if it is not numeric; the third argument chooses between the two WeChat targets,
                // 0 here and 1 for Moments.
                ShareHelper.shareToWechat(this, PreferenceManager.getInstance().getUserId().toLong(), 0, getShareInfo(false))
            }
            shareBinding.llShareMoments.setOnClickListener {
                dismissShareDialog()
                ShareHelper.shareToWechat(this, PreferenceManager.getInstance().getUserId().toLong(), 1, getShareInfo(true))
            }
            shareBinding.llShareQq.setOnClickListener {
                dismissShareDialog()
                // QQ and Qzone share the same helper and are told apart by the 0 or 1 argument.
                ShareHelper.shareToQQ(qqLoginHelper, PreferenceManager.getInstance().getUserId().toLong(), 0, getString(R.string.app_name), getShareInfo(false))
            }
            shareBinding.llShareQqzone.setOnClickListener {
                dismissShareDialog()
                ShareHelper.shareToQQ(qqLoginHelper, PreferenceManager.getInstance().getUserId().toLong(), 1, getString(R.string.app_name), getShareInfo(false))
            }
            val dialog = Dialog(this, R.style.Dialog_Fullscreen)
            shareDialog = dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(shareBinding.root)
            dialog.window!!.setWindowAnimations(R.style.AppBaseTheme)
            // A BitmapDrawable with no bitmap draws nothing, which leaves the window background
            // transparent.
            dialog.window!!.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            dialog.setCanceledOnTouchOutside(true)
        }

        // Showing a dialog for a finishing activity can fail with a window token error, so showing
        // is skipped then.
        if (!isFinishing()) {
            shareDialog!!.show()
        }
    }

    private fun dismissShareDialog() {
        if (!isFinishing()) {
            shareDialog!!.dismiss()
        }
        // Cleared even when dismiss was skipped, so the next invite() builds a fresh dialog.
        shareDialog = null
    }

    /**
     * Copies the four cached share fields into a new ShareInfo; if no share info has loaded, the
     * bean keeps its default values.
     */
    private fun getShareInfo(isMoment: Boolean): ShareInfo {
        val bean = ShareInfo.ShareInfoBean()
        if (inviterShareInfo != null) {
            bean.title = inviterShareInfo!!.title
            bean.intro = inviterShareInfo!!.intro
            bean.link = inviterShareInfo!!.link
            bean.image = inviterShareInfo!!.image
        }
        val shareInfo = ShareInfo()
        shareInfo.share_info = bean
        return shareInfo
    }

    /**
     * Filled by JSONUtil from the inviter_share_info JSON; only title, intro, link and image are
     * read in this class.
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
