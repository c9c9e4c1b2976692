/*
 * Shows the remote party's avatar, nickname and a favourite button during a voice dating call. On
 * attach it swaps its context for the call activity, observes the remote uid and listens for local
 * "fav" and "unFav" broadcasts. Each non-zero uid starts a user/info request, and a successful
 * response fills the view and makes it visible. A successful favourite request hides the button
 * and broadcasts "fav", so every attached instance hides its button too. The observer and receiver
 * are registered in attach and removed in detach.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.LayoutAvchatUserInfoVoiceBinding
import com.pelvonor.chat.refactor.model.UserInfo
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ToastUtils

/**
 * 语音相亲下的用户信息界面
 */
class AVChatVoiceUserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent makes the inflated layout the children of this ConstraintLayout.
     */
    private val binding = LayoutAvchatUserInfoVoiceBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.rivAvatar.setOnClickListener { clickAvatar() }
        binding.tvFav.setOnClickListener { clickFav() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The context is replaced before the activity lookup, so the lookup finds the call
        // activity. If that activity is not an AppCompatActivity, no observer is registered.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)?.apply {
            AVChatManager.remoteUidLiveData.observe(this, observer)
        }
        // The same receiver instance must be passed to unregisterReceiver in onDetachedFromWindow.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(receiver, IntentFilter().apply {
                addAction("fav")
                addAction("unFav")
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.remoteUidLiveData.removeObserver(observer)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    private val observer = Observer<Int> {
        // A uid of 0 is skipped, so no request is made for it.
        if (it != 0) {
            getUserInfo(it)
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != null) {
                // Only "fav" and "unFav" are registered, so the else branch handles "unFav" and
                // shows the button again.
                if (intent.action == "fav") {
                    binding.tvFav.visibility = View.INVISIBLE
                } else {
                    binding.tvFav.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun getUserInfo(uid: Int) {
        // Only three fields are requested. On any error code nothing changes, so the view keeps
        // its earlier content and visibility.
        post("user/info").addParam(
            "infos", Apis.getApiUserInfo("nickname", "is_fav", "avatar")
        ).addParam("uid", uid).start(UserInfo::class.java) { response ->
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                setData(response.parsedData)
            }
        }
    }

    private fun setData(userInfo: UserInfo) {
        visibility = VISIBLE
        binding.tvName.text = userInfo.nickname
        binding.tvFav.visibility =
            if (userInfo.isFav == "1") View.INVISIBLE else View.VISIBLE
        ImageLoader.displayImage(context, userInfo.avatar, binding.rivAvatar)
    }

    private fun clickFav() {
        // The remote uid and room id are read from AVChatManager at tap time. The room id is sent
        // both as roomid and as created_in_id.
        post("user-fav/create").addParam(
            "fuid", AVChatManager.remoteUid
        )
            .addParam("roomid", AVChatManager.roomId)
            .addParam("created_in_id", AVChatManager.roomId)
            .addParam("created_in", CreateInType.DATING.value).start { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.getInstance()
                        .showToast(context.getString(R.string.fav_success))
                    binding.tvFav.visibility = View.INVISIBLE
                    // This instance's own receiver also gets "fav" and sets the button INVISIBLE
                    // again, matching the line above.
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("fav"))
                }
            }
    }

    private fun clickAvatar() {
        // This relies on the attach step having replaced the context with the call activity. If
        // iBridgeListener is null, the tap does nothing. The user home page is opened with the
        // VOICE type, while favourites use DATING.
        RefactorLibrary.iBridgeListener?.showUserHomePage(
            context as Activity,
            AVChatManager.remoteUid.toString(),
            AVChatManager.roomId.toString(),
            CreateInType.VOICE.value
        )
    }

}
