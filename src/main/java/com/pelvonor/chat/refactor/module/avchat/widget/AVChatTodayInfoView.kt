/*
 * Shows the local user's today-earnings and dating tips from "user/info", plus a waiting timer
 * during speed dating, in a view whose visibility follows AVChatManager's chat status. On attach
 * it swaps its context for the manager's current activity, starts the animation, observes two
 * manager LiveData values with the host AppCompatActivity as owner, and requests data. On detach
 * it removes both observers. Every status change that makes the view visible requests the data
 * again.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.selrolix.requester.BaseParsedData
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Response
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.databinding.LayoutAvchatWidgetChatInfoBinding
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.refactor.widget.SelectDialog
import org.json.JSONObject

class AVChatTodayInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout straight into this ConstraintLayout, so the binding's views are its
     * children.
     */
    private val binding = LayoutAvchatWidgetChatInfoBinding.inflate(LayoutInflater.from(context), this)

    // Visible while speed dating, or while idle before speed dating starts
    private val observer = Observer<AVChatManager.Status> {
        // The dating status is read once here, not observed, so a change to it alone does not
        // re-run this block.
        if (it == AVChatManager.Status.SPEED_DATING || (it == AVChatManager.Status.IDLE && AVChatManager.datingStatusLiveData.value == AVChatManager.SpeedDatingStatus.BEFORE_SPEED_DATING)) {
            getDataFromServer()
            visibility = View.VISIBLE
            // Only SPEED_DATING starts the timer and shows the dating group; the
            // idle-before-dating case shows the earnings alone.
            if (it == AVChatManager.Status.SPEED_DATING) {
                startPlusTime()
                binding.groupDating.visibility = View.VISIBLE
            } else {
                binding.groupDating.visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }

    private fun startPlusTime() {
        binding.chronometer.setOnChronometerTickListener {
            // Wait time is the milliseconds since the base plus AVChatManager.floatTime; for
            // example, a base set 30000 ms ago and a floatTime of 10000 give 40000. That value is
            // stored on the manager and formatted for display.
            val waitTime = SystemClock.elapsedRealtime() - it.base + AVChatManager.floatTime
            AVChatManager.avWaitTime = waitTime
            binding.chronometer.text =
                "${resToString(R.string.wait_dating)} ${OtherUtil.getElapseTimeForShow(waitTime)}"
        }
        // The base is reset to now on every call, so each SPEED_DATING emission restarts the count
        // from floatTime.
        binding.chronometer.base = SystemClock.elapsedRealtime()
        binding.chronometer.start()
    }


    /**
     * Acts only on true; false leaves the dating group as the status observer last set it.
     */
    private val isFloatWindowObserver = Observer<Boolean> {
        if (it) {
            binding.groupDating.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs before the activity lookup below, which reads context after this call.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        initView()
        val activity = OtherUtil.findContextTargetActivity(context)
        (activity as? AppCompatActivity)?.apply {
            val lifecycleOwner = this as LifecycleOwner
            // LiveData delivers its current value once the owner is started, so the status
            // observer also runs soon after attaching.
            AVChatManager.avChatStatusLiveData.observe(lifecycleOwner, observer)
            AVChatManager.isFloatWindowLiveData.observe(lifecycleOwner, isFloatWindowObserver)
        }
        // Requests data whether or not the view ends up visible.
        getDataFromServer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
        AVChatManager.isFloatWindowLiveData.removeObserver(isFloatWindowObserver)
    }

    private fun initView() {
        ImageLoader.displayAnimatedWebp(context, R.drawable.matching, binding.ivAnim)
    }


    private fun toWithdraw() {
        SelectDialog.Builder(ActivityList.topActivity!!).setTitle(resources.getString(R.string.warm_tips))
            .setMessage(resources.getString(R.string.pop_withdraw_title))
            .setNegativeButtonText(resources.getString(R.string.cancel))
            .setPositiveButtonText(resources.getString(R.string.text_continue))
            .setListener { posIndex, _ ->
                when (posIndex) {
                    0 -> {
                        val listener = RefactorLibrary.iBridgeListener
                        listener?.showWithdrawH5()
                        closeActivity()
                    }
                }
            }.build().show()
    }

    /**
     * Does nothing unless the resolved activity is an AVChatNewActivity.
     */
    private fun closeActivity() {
        val activity = OtherUtil.findContextTargetActivity(context)
        if (activity is AVChatNewActivity) {
            activity.actionCloseClick()
        }
    }

    /**
     * Fields are read with optString, which gives an empty string for a missing key, so an absent
     * or empty field leaves the view's previous content in place.
     */
    private fun getDataFromServer() {
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo("total_money_text", "today_money_text", "today_dating_tips", "avatar"))
            .start { response: Response<BaseParsedData> ->
                response.apply {
                    // Any other error code leaves every view unchanged.
                    if (requestErrorCode == ErrorCode.NO_ERROR) {
                        val todayMoneyText = JSONObject(response.responseData).optString("today_money_text")
                        val totalMoneyText = JSONObject(response.responseData).optString("total_money_text")
                        val todayDatingTips = JSONObject(response.responseData).optString("today_dating_tips")
                        val avatar = JSONObject(response.responseData).optString("avatar")
                        if (avatar.isNotEmpty()) {
                            ImageLoader.displayImage(context, avatar, binding.ivAvatar)
                        }
                        if (todayMoneyText.isNotEmpty()) {
                            binding.tvTodayMoney.text =
                                HtmlCompat.fromHtml(todayMoneyText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        }
                        if (todayDatingTips.isNotEmpty()) {
                            binding.tvTodayDatingTips.text =
                                HtmlCompat.fromHtml(todayDatingTips, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        }
                    }
                }
            }
    }
}
