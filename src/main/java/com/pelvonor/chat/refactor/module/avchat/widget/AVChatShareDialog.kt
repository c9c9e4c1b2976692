/*
 * A bottom-anchored, full-width dialog offering four share targets. A tap on any target posts a
 * "user/info" request for the share info of uid. On success it passes that info to ShareHelper for
 * the chosen target and dismisses the dialog. setUid must be called before a tap, or the request
 * carries uid 0.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.model.ShareInfo
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.module.avchat.ShareHelper
import com.pelvonor.chat.refactor.util.OtherUtil

//分享微信、分享QQ等弹窗
class AVChatShareDialog(context: Context) : AppCompatDialog(context, 0), View.OnClickListener {

    /**
     * This is assigned only if the constructor context resolves to an AVChatNewActivity. Otherwise
     * share throws UninitializedPropertyAccessException when it reads it.
     */
    private lateinit var context: AVChatNewActivity

    init {
        setContentView(R.layout.dialog_avchat_share)
        setWindowAttributes()
        (OtherUtil.findContextTargetActivity(context) as? AVChatNewActivity)?.let {
            this.context = it
        }
        initView()
    }

    private fun setWindowAttributes() {
        window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Zero decor padding lets the MATCH_PARENT width span the whole screen.
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.JifenTaskDialog)
        }
    }

    private fun initView() {
        // Each !! throws if the dialog layout lacks that view id.
        findViewById<View>(R.id.tvShareQQ)!!.setOnClickListener(this)
        findViewById<View>(R.id.tvShareWechat)!!.setOnClickListener(this)
        findViewById<View>(R.id.tvShareWechatFriend)!!.setOnClickListener(this)
        findViewById<View>(R.id.tvShareQQZone)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        share(v.id)
    }

    /**
     * Sent in the request exactly as set, with 0 as the default.
     */
    private var uid = 0

    fun setUid(uid: Int) {
        this.uid = uid
    }

    private fun share(id: Int) {
        val title = context.resources.getString(R.string.app_name)
        // A new request is made on every tap, and nothing is cached between taps.
        post(this, "user/info")
            .addParam("infos", "dating_share_info")
            .addParam("uid", uid)
            .start(ShareInfo::class.java) {
                // The dialog shares and dismisses only on NO_ERROR with a non-null
                // dating_share_info. Otherwise it stays open with no feedback.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    it.parsedData.dating_share_info?.let { info ->
                        if (id == R.id.tvShareWechat) {
                            ShareHelper.shareToWechat(context, 0, info)
                        } else if (id == R.id.tvShareQQ) {
                            ShareHelper.shareToQQ(0, title, info, context)
                        } else if (id == R.id.tvShareQQZone) {
                            ShareHelper.shareToQQ(1, title, info, context)
                        } else if (id == R.id.tvShareWechatFriend) {
                            ShareHelper.shareToWechat(context, 1, info)
                        }
                        dismiss()
                    }
                }
            }
    }
}
