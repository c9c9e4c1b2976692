/*
 * A call-screen overlay that is visible only while the call manager's status is CALLING, showing
 * the callee's blurred cover, avatar, nickname and per-minute rate. On attach it passes itself and
 * the manager's current activity instance to OtherUtil.replaceViewContext, resolves an
 * AppCompatActivity from its context, and observes the manager's status and rate LiveData with
 * that activity as lifecycle owner; detach removes both observers. Each CALLING status first fills
 * the views from the manager's cached callee info, then requests fresh user info and overwrites
 * avatar and nickname with the response.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.LayoutAvchatCallingBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.avchat.AVChatApiService
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.module.avchat.BaseUserInfo
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil

class AVChatCallingView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    private val binding = LayoutAvchatCallingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * LiveData hands a newly added observer the latest value once its owner is active, so
     * re-attaching during a call refills the user info; every other status hides the view.
     */
    private val observer = Observer<AVChatManager.Status> {
        visibility = if (it == AVChatManager.Status.CALLING) {
            showUserInfo()
            VISIBLE
        } else {
            GONE
        }
    }
    /**
     * The rate string is parsed as HTML, so markup inside it styles the displayed text.
     */
    private val jiaObserver = Observer<String>{
        binding.avchatVideoCoinsPerMinute.text = Html.fromHtml(it)
    }

    init {
        binding.hangUp.onClick {
            if (AVChatManager.isCalling()) {
                // With stored gender 2 and a call created from STAR_STAR_RUSH, the tap returns
                // early and the call is not cancelled.
                if (PreferenceManager.getInstance().userGender == 2 && AVChatManager.createdFrom == CreateInType.STAR_STAR_RUSH.value) {
                    return@onClick
                }
                (OtherUtil.findContextTargetActivity(context) as? AVChatNewActivity)?.chatCancel()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PressEffectUtil.addPressEffect(binding.hangUp)
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)?.let {
            AVChatManager.avChatStatusLiveData.observe(it, observer)
            AVChatManager.callingVideoChatJiaLiveData.observe(it, jiaObserver)
        }
        binding.avchatVideoCoinsPerMinute.setTypeface(FontsUtil.getCenturyGothicBold())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PressEffectUtil.removePressEffect(binding.hangUp)
        // The observers are fields, so the same instances registered on attach are the ones
        // removed here.
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
        AVChatManager.callingVideoChatJiaLiveData.removeObserver(jiaObserver)
    }

    private fun showUserInfo() {
        val avatar = AVChatManager.callingUserInfo?.avatar ?: ""
        var accessUrl = avatar
        // Example: an avatar "a.jpg-cover2" becomes "a.jpg" for the cover; replace removes every
        // occurrence of the marker, not only the trailing one.
        if (avatar.endsWith("-cover2", ignoreCase = true)) {
            accessUrl = avatar.replace("-cover2", "")
        }
        ImageLoader.displayImage(
            context, accessUrl, binding.datingCover,
            false, 0, 0, "sharpen,160/bright,16/contrast,16/blur,r_50,s_24"
        )
        // The small avatar uses the unmodified avatar string at 168 by 168, unlike the cover
        // above.
        ImageLoader.displayImage(
            context, AVChatManager.callingUserInfo?.avatar ?: "",
            binding.remoteAvatar, 168, 168
        )
        binding.remoteNickname.text = AVChatManager.callingUserInfo?.nickname ?: ""

        // A missing callee yields an empty uid string; if getService returns null, no request is
        // made and the cached values stay.
        RetrofitManager.getService(AVChatApiService::class.java)
            ?.getUserInfo(uid = (AVChatManager.callingUserInfo?.toUid ?: "").toString())
            ?.let { observable ->
                RetrofitManager.performRequest(
                    observable,
                    object : NetSubscriber<BaseResponse<BaseUserInfo>>() {
                        override fun onNextEvent(t: BaseResponse<BaseUserInfo>) {
                            // The cover is rebuilt from the manager's cached avatar, while avatar
                            // and nickname below come from the response, each falling back to an
                            // empty string when data is null.
                            val avatar =
                                AVChatManager.callingUserInfo?.avatar ?: ""
                            var accessUrl = avatar
                            if (avatar.endsWith(
                                    "-cover2",
                                    true
                                )
                            ) {
                                accessUrl = avatar.replace("-cover2", "")
                            }
                            ImageLoader.displayImage(
                                context, accessUrl, binding.datingCover,
                                false, 0, 0, "sharpen,160/bright,16/contrast,16/blur,r_50,s_24"
                            )
                            ImageLoader.displayImage(
                                context,
                                t.data?.avatar ?: "", binding.remoteAvatar,
                                168,
                                168
                            )
                            binding.remoteNickname.text = t.data?.nickname ?: ""
                        }

                        // Errors only reach the base subscriber, so the views keep the cached
                        // values set earlier.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }
                    },
                    true, null, Lifecycle.Event.ON_DESTROY
                )
            }
    }
}
