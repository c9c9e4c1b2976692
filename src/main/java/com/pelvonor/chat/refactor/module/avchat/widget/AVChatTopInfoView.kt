/*
 * Shows the remote user's profile header and lets the local user favourite that user or open their
 * home page. An observer on AVChatManager.remoteUidLiveData requests "user/info" for each non-zero
 * uid, and setData fills in the views and makes the view visible. Favouriting posts
 * "user-fav/create", hides the button and sends a local "fav" broadcast. The receiver registered
 * on attach hides the button on "fav" and shows it on "unFav", so every attached instance stays in
 * step. Registration happens on attach and is undone on detach.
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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selrolix.requester.BaseParsedData
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Response
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.LayoutAvchatTopUserInfoBinding
import com.pelvonor.chat.refactor.model.UserInfo
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.TypefaceUtil

class AVChatTopInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutAvchatTopUserInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.rivAvatar.setOnClickListener {
            clickAvatar()
        }
        binding.tvFav.setOnClickListener {
            clickFav()
        }
        binding.tvLocation.typeface = FontsUtil.getCenturyGothicBold()
        binding.tvId.typeface = TypefaceUtil.getDinCondensedBold()
    }

    private val observer = Observer<Int> {
        // Zero is treated as no remote user, so no request is made and the view keeps its current
        // state.
        if (it != 0) {
            getUserInfo(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        val activity = OtherUtil.findContextTargetActivity(context)
        (activity as? AppCompatActivity)?.apply {
            val lifecycleOwner = this as LifecycleOwner
            AVChatManager.remoteUidLiveData.observe(lifecycleOwner, observer)
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter().apply {
            addAction("fav")
            addAction("unFav")
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.remoteUidLiveData.removeObserver(observer)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }


    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only "fav" and "unFav" are registered, so the else branch handles "unFav".
            if (intent.action != null) {
                if (intent.action == "fav") {
                    binding.tvFav.visibility = View.GONE
                } else {
                    binding.tvFav.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun getUserInfo(uid: Int) {
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo("uid", "nickname", "sign", "is_fav", "city", "distance_text", "avatar"))
            .addParam("uid", uid)
            .start(UserInfo::class.java) { response: Response<UserInfo> ->
                when (response.requestErrorCode) {
                    // Errors are ignored and the view stays hidden or shows the previous user.
                    ErrorCode.NO_ERROR -> {
                        setData(response.parsedData)
                    }

                    else -> null
                }
            }
    }

    private fun setData(userInfo: UserInfo) {
        visibility = VISIBLE
        binding.tvNickname.text = userInfo.nickname
        // The ID comes from AVChatManager.remoteUid, not from the uid in the response.
        binding.tvId.text = "ID:${AVChatManager.remoteUid}"
        binding.tvSign.text = userInfo.sign
        // Only "1" hides the favourite button; any other value, null included, shows it.
        binding.tvFav.visibility = if (userInfo.isFav == "1") View.GONE else View.VISIBLE
        val city = userInfo.city
        val distanceText = userInfo.distanceText
        // For example, city "Paris" and distance "3 km" give "Paris·3 km " with a trailing space.
        binding.tvLocation.setText("$city·$distanceText ")
        ImageLoader.displayImage(
            context,
            userInfo.avatar,
            binding.rivAvatar,
            168,
            168
        )
    }

    private fun clickFav() {
        // The room id is sent twice, as both roomid and created_in_id.
        post(this, "user-fav/create").addParam("fuid", AVChatManager.remoteUid)
            .addParam("roomid", AVChatManager.roomId).addParam("created_in_id", AVChatManager.roomId)
            .addParam("created_in", CreateInType.DATING.value)
            .start { response: Response<BaseParsedData> ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.getInstance().showToast(context.getString(R.string.fav_success))
                    binding.tvFav.visibility = View.GONE
                    // This broadcast also reaches this instance's own receiver, which hides the
                    // button again, and it updates other attached instances.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("fav"))
                }
            }
    }

    private fun clickAvatar() {
        val listener = RefactorLibrary.iBridgeListener
        listener?.showUserHomePage(
            (context as Activity),
            AVChatManager.remoteUid.toString(),
            AVChatManager.roomId.toString(),
            CreateInType.DATING.value
        )
    }
}
