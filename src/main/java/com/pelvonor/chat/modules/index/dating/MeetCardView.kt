/*
 * Shows one speed-dating match as a swipeable card: it loads a partner from the server, plays
 * their live stream muted and counts down until it moves on to the next card. The hosting
 * SlideSwitchCardLayout drives each card through onSoonActive, onActive, onSoonInActive and
 * onInactive, while the activity forwards onResume and onPause. One player and one video view are
 * shared by every card; the video view is moved into whichever card starts playing, and its tag
 * records which stream URL owns it. The next card is triggered by the countdown reaching zero, an
 * "end_dating" message, a finished call attempt or a country change, and is deferred while a slide
 * is in progress.
 */
package com.pelvonor.chat.modules.index.dating

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.volley.VolleyError
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.modules.avchat.manager.AVChatController
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.resToString
import com.pelvonor.common.utils.clickWithTrigger
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import com.pelvonor.chat.databinding.WidgetMeetCardLayoutBinding

import org.json.JSONObject

class MeetCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), SlideSwitchCardLayout.Card {


    /**
     * Static, so all cards share one player and one surface; the first card to be built creates
     * them from the application context so they do not hold any one activity.
     */
    private companion object {

        private var videoPlayer: TXLivePlayer? = null
        private var videoView: TXCloudVideoView? = null
        const val ANIMATION_DURATION: Long = 200
    }

    /**
     * Set only between onActive and onInactive; most playback and switching steps are skipped
     * while it is false.
     */
    private var active: Boolean = false
    private var speedDatingInfo: SpeedDatingInfo? = null
    /**
     * A switch was requested mid-slide; it is carried out by onActive or by onSoonInActive when
     * the slide settles back at 0.
     */
    private var shouldSwitch: Boolean = false
    /**
     * Keeps onSoonActive and onActive from starting a second join-dating request while one is
     * pending.
     */
    private var requestingData: Boolean = false
    /**
     * Mirrors the host's resume/pause state, so a card that becomes active while paused keeps its
     * player and countdown paused.
     */
    private var resume: Boolean = false
    /**
     * Derived from this instance, so Requester.cancelAll in onInactive drops only this card's
     * requests.
     */
    private val requestTag = toString()
    private var sliding: Boolean = false
    private val interpolator = AccelerateInterpolator()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_meet_card_layout, this,true)
        // Runs only for the first card built, because the player and view live in the companion
        // object.
        if (videoPlayer == null) {
            videoView = TXCloudVideoView(context.applicationContext)
            videoView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            videoPlayer = TXLivePlayer(context.applicationContext)
            videoPlayer!!.setPlayerView(videoView)
            videoPlayer!!.enableHardwareDecode(true)
            val config = TXLivePlayConfig()
            config.setAutoAdjustCacheTime(true)
            config.setMinAutoAdjustCacheTime(1f)
            config.setMaxAutoAdjustCacheTime(1f)
            videoPlayer!!.setConfig(config)
            videoPlayer!!.setMute(true)
        }
        // LayoutParams here resolves to ConstraintLayout.LayoutParams, so the cast holds because
        // the card view sits directly inside the inflated constraint layout.
        cardView.layoutParams.apply {
            this as LayoutParams
            topMargin = ScreenUtil.dp2px(12)
        }
        skeletonLayout.setGradientCenterColorWidth(0.02f)
        skeletonLayout.setMaskWidth(0.6f)
        skeletonLayout.setShimmerAngle(32)
        skeletonLayout.setShimmerColor(0x36FFFFFF)
        skeletonLayout.setShimmerAnimationDuration(800)
        callButtonBg.setDuration(1600)
        callButtonBg.setCircleCount(3)
        callButtonBg.startAnimation()
        callButton.clickWithTrigger {
            call()
        }
        tvFan.clickWithTrigger {
            fan()
        }
        vToHomepage.clickWithTrigger {
            if (canAction()) {
                val intent = Intent(context, HomepageActivity::class.java)
                intent.putExtra("uid", speedDatingInfo?.uid)
                context.startActivity(intent)
            }

        }
        // The call controls stay hidden until a partner has been loaded and playback has started.
        hiddenCall()
    }

    /**
     * Counts 10 ms ticks; startCountDown overwrites it before any countdown runs, and onResume
     * reads it to tell whether a countdown finished while paused.
     */
    private var countNum = 10
    private val playListener = object : ITXLivePlayListener {
        override fun onPlayEvent(event: Int, param: Bundle?) {
            // The listener is detached on the first decisive event, so a failure toast or hiding
            // the cover happens at most once per startPlay.
            if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                //错误处理
                videoPlayer!!.setPlayListener(null)
                ToastUtils.getInstance().showToast(resToString(R.string.play_video_failed));
            } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                // First frame arrived: the cover image is no longer needed
                videoPlayer!!.setPlayListener(null)
                videoCover.visibility = View.GONE
            }
        }

        override fun onNetStatus(status: Bundle?) {

        }
    }

    /**
     * Ignores the message contents; any "end_dating" message moves on, posted to the main thread
     * because switching touches views.
     */
    private val msgReceiver = { _: String, _: String, _: JSONObject ->
        AppExecutors.mainThread().execute { switchToNextCard() }
        true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PressEffectUtil.addPressEffect(callButton)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PressEffectUtil.removePressEffect(callButton)
    }

    override fun onSoonActive() {
        // Prefetch for the card about to appear, so its data is often ready by the time onActive
        // runs.
        if (!requestingData && speedDatingInfo == null) {
            requestDataFromServer()
        }
    }

    override fun onActive() {
        active = true
        sliding = false
        // Completes a switch that was deferred while the card was sliding.
        if (shouldSwitch) {
            switchToNextCard()
        }
        if (speedDatingInfo == null) {
            if (!requestingData) {
                requestDataFromServer()
            }
        } else {
            playVideoAndShowButtons()
        }
    }

    override fun onSoonInActive(percent: Float, toLeftSlide: Boolean, handScroll: Boolean) {
        // Values strictly between 0 and 1 mean the slide is still moving; playback and countdown
        // pause then. A settled value of 0 resumes this card or carries out a deferred switch.
        if (percent == 0f || percent == 1f) {
            sliding = false
            if (percent == 0f) {
                if (shouldSwitch) {
                    switchToNextCard()
                } else {
                    videoPlayer!!.resume()
                    resumeCount()
                }
            }
        } else {
            if (videoPlayer!!.isPlaying) {
                videoPlayer!!.pause()
                stopCount()
            }
            sliding = true
        }
    }

    override fun onInactive() {
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        // A missing partner yields uid 0, so nothing is unsubscribed when no match was loaded.
        if ((speedDatingInfo?.uid ?: 0) != 0) {
            MsgCenter.unSubscribe(*speedDatingInfo!!.datingServerTopic.toTypedArray())
        }
        Requester.cancelAll(requestTag)
        if (active) {
            val datingPlayUrl = speedDatingInfo?.datingPlayUrl ?: ""
            // The player is shared, so it is stopped only if its view is still tagged with this
            // card's URL; otherwise another card owns playback and must not be interrupted.
            if (datingPlayUrl == videoView!!.tag) {
                videoView!!.tag = null
                videoPlayer!!.setPlayListener(null)
                videoPlayer!!.stopPlay(true)
            }
        }
        // Returns every view and flag to the unloaded state, so the next onSoonActive or onActive
        // requests a fresh partner.
        emptyDataHint.visibility = View.GONE
        skeletonLayout.stopShimmerAnimation()
        cover.animate().cancel()
        contentLayout.animate().cancel()
        contentLayout.alpha = 0f
        active = false
        sliding = false
        shouldSwitch = false
        requestingData = false
        speedDatingInfo = null
        hiddenCall()
        removeCount()
        pbCountDown.visibility = View.GONE
    }

    fun onResume() {
        resume = true
        if (active) {
            // A countdown that ran out while paused leaves countNum at 0, so the card moves on
            // instead of resuming.
            if (countNum > 0) {
                videoPlayer!!.resume()
                resumeCount()
            } else {
                switchToNextCard()
            }
        }
    }

    fun onPause() {
        resume = false
        if (active) {
            videoPlayer!!.pause()
            stopCount()
        }
    }

    private var countryCode: String = ""
    fun onCountryChanged(countryCode: String) {
        this.countryCode = countryCode
        switchToNextCard()
    }

    internal fun switchToNextCard() {
        // Does nothing unless the card is both active and resumed. While sliding it stops
        // playback, fades the avatar cover back in and sets shouldSwitch; otherwise it asks the
        // grandparent SlideSwitchCardLayout to switch, which requires the card to sit exactly two
        // levels below it.
        if (active && resume) {
            if (sliding) {
                hiddenCall()
                removeCount()
                videoPlayer!!.setPlayListener(null)
                videoPlayer!!.stopPlay(true)
                cover.animate().cancel()
                cover.animate().alpha(1f).setDuration(ANIMATION_DURATION).setInterpolator(interpolator).setListener(null).start()
                shouldSwitch = true
            } else {
                shouldSwitch = false
                (parent.parent as SlideSwitchCardLayout).switch(true)
            }
        }
    }

    private fun requestDataFromServer() {
        // A detached card is skipped; onActive or onSoonActive will request again later.
        if (!isAttachedToWindow) {
            return
        }
        skeletonLayout.startShimmerAnimation()
        hiddenCall()
        requestingData = true
        Requester.post("room/join-dating", requestTag)
                .addParam("is_dating", if (MyApplication.SpeedDatingState != 0) 0 else 1)
                .start(SpeedDatingInfo::class.java) {
                    if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                        // A successful reply with uid 0 means no partner is available; it is shown
                        // as the empty hint rather than as an error.
                        if (it.parsedData.uid != 0) {
                            speedDatingInfo = it.parsedData
                            ImageLoader.displayImage(context!!, it.parsedData.avatar, cover, false)
                            videoCover.visibility = View.VISIBLE
                            ImageLoader.displayImage(context!!, it.parsedData.datingCover, videoCover, false)
                            gender.setGenderAge("2", it.parsedData.age.toString(), 1)
                            nickname.text = it.parsedData.nickname
                            sign.text = it.parsedData.sign
                            // City, height and job are joined with double spaces; height and job
                            // are left blank when they equal the fixed placeholder string.
                            country.text = it.parsedData.city + "  " + (if (it.parsedData.detail_height == "秘密") "" else it.parsedData.detail_height) + "  " + (if (it.parsedData.job == "秘密") "" else it.parsedData.job);
                            tvId.text = "聊客ID: " + it.parsedData.uid
                            if (it.parsedData.isFav == "1") {
                                tvFan.visibility = View.GONE
                            } else {
                                tvFan.visibility = View.VISIBLE
                            }
                            contentLayout.animate().cancel()
                            contentLayout.animate().alpha(1f)
                                    .setDuration(ANIMATION_DURATION)
                                    .setInterpolator(interpolator)
                                    .start()
                            cover.animate().cancel()
                            cover.alpha = 1f
                            // If the card is not active yet, playback waits until onActive finds
                            // speedDatingInfo set.
                            if (active) {
                                playVideoAndShowButtons()
                            }
                        } else {
                            speedDatingInfo = null
                            emptyDataHint.setText(R.string.meet_no_data_hint)
                            emptyDataHint.visibility = View.VISIBLE
                            hiddenCall()
                        }
                    } else {
                        speedDatingInfo = null
                        emptyDataHint.setText(R.string.meet_load_failed_hint)
                        emptyDataHint.visibility = View.VISIBLE
                        hiddenCall()
                    }
                    // Runs on every outcome, so requestingData never stays true after a reply.
                    skeletonLayout.stopShimmerAnimation()
                    requestingData = false
                }
    }

    private fun hiddenCall() {
        callButton.visibility = View.GONE
        callButtonBg.visibility = View.GONE
        tvCall.visibility = View.GONE
    }

    private fun showCall() {
        callButton.visibility = View.VISIBLE
        callButtonBg.visibility = View.VISIBLE
        tvCall.visibility = View.VISIBLE
    }


    /**
     * Requires speedDatingInfo to be non-null; the receiver is registered before the uid check,
     * and onInactive unregisters it either way.
     */
    private fun playVideoAndShowButtons() {
        MsgCenter.registerMsgReceiver(msgReceiver, "end_dating")
        if (speedDatingInfo!!.uid != 0) {
            MsgCenter.subscribe(*speedDatingInfo!!.datingServerTopic.toTypedArray())
            animateShowCallAndSwitchButton()
            (videoView?.parent as? FrameLayout)?.removeView(videoView)
            videoLayout.addView(videoView)
            videoPlayer!!.setPlayListener(playListener)
            // The tag lets onInactive tell whether this card still owns the player.
            videoView!!.tag = speedDatingInfo!!.datingPlayUrl
            videoPlayer!!.startPlay(speedDatingInfo!!.datingPlayUrl, if (speedDatingInfo!!.datingPlayUrl.startsWith("rtmp://", true)) TXLivePlayer.PLAY_TYPE_LIVE_RTMP else TXLivePlayer.PLAY_TYPE_LIVE_FLV)
            startCountDown(speedDatingInfo!!.datingNextTime);
            showCall()
            // A card that became active while the host was paused starts paused, and onResume
            // continues it.
            if (!resume) {
                videoPlayer!!.pause()
                stopCount()
            }
        }
    }


    private fun startCountDown(cdTime: Int) {
        pbCountDown.visibility = View.VISIBLE
        PreferenceManager.getInstance().datingNextTime = cdTime;
        // Each tick is 10 ms, so seconds are multiplied by 100: a datingNextTime of 15 gives 1500
        // ticks, roughly 15 s, with the progress bar counting down from 1499 to 0.
        countNum = cdTime * 100;
        pbCountDown.progress = 0;
        isStop = false
        postCountDown();
    }


    /**
     * Cancels the pending tick through the same Runnable instance that was posted.
     */
    private fun removeCount() {
        pbCountDown.progress = 0
        pbCountDown.removeCallbacks(countDownRunnable);
    }

    /**
     * Only flags the stop; a tick already queued still runs once, decrements, and then does not
     * repost itself.
     */
    private fun stopCount() {
        isStop = true
    }

    private fun resumeCount() {
        isStop = false
        postCountDown()
    }

    private fun postCountDown() {
        pbCountDown.postDelayed(countDownRunnable, 10);
    }

    private var isStop = false
    // A single Runnable instance, so removeCallbacks can cancel what postDelayed queued
    private val countDownRunnable = Runnable {
        // Each tick lowers countNum by one and shows it as progress. At 0 it switches cards;
        // otherwise it reposts itself unless stopped.
        synchronized(this) {
            countNum -= 1;
            pbCountDown.progress = countNum;
            if (countNum == 0) {
                switchToNextCard()
            } else if (!isStop) {
                postCountDown();
            }
        }
    }

    private val permissionManifest: Array<String> = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);


    //点击聊天
    override fun call() {
        // Request code 4 is passed to BaseActivity.permissionCheck; without every listed
        // permission, only a toast is shown.
        if ((context as BaseActivity).permissionCheck(permissionManifest, 4)) {
            speedDatingInfo?.let {
                // Success and failure both advance to the next card, so a call attempt never
                // leaves the same partner on screen.
                AVChatController.getInstance().startVideoChat(getContext(), it.uid.toString(), CreateInType.DATING.value, object : AVChatController.ApiCallBack {
                    override fun onResponse(jsonObject: JSONObject) {
                        switchToNextCard()
                    }

                    override fun onErrorResponse(volleyError: VolleyError) {
                        switchToNextCard()
                    }
                })
            }
        } else {
            ToastUtils.getInstance().showToast("权限不足，请开启相关权限")
        }


    }

    /**
     * The host and the homepage link treat a card with no loaded partner as not actionable.
     */
    override fun canAction(): Boolean {
        return speedDatingInfo != null
    }

    private fun animateShowCallAndSwitchButton() {}

    override fun getCardView(): MeetCardView = this

    private fun fan() {
        // On success the follow button is hidden; on failure nothing changes.
        Requester.post("user-fav/create", requestTag)
                .addParam("fuid", speedDatingInfo?.uid.toString())
                .start {
                    if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                        ToastUtils.getInstance().showToast("关注成功！");
                        tvFan.visibility = View.GONE
                    }
                }
    }
}

/** The views of widget_meet_card_layout, by the names the layout gives them. */
private val MeetCardView.ui: WidgetMeetCardLayoutBinding get() = WidgetMeetCardLayoutBinding.bind(this)
/**
 * Each accessor goes through ui, which binds the inflated layout and returns the child with that
 * layout id.
 */
private val MeetCardView.callButton get() = ui.callButton
private val MeetCardView.callButtonBg get() = ui.callButtonBg
private val MeetCardView.cardView get() = ui.cardView
private val MeetCardView.contentLayout get() = ui.contentLayout
private val MeetCardView.country get() = ui.country
private val MeetCardView.cover get() = ui.cover
private val MeetCardView.emptyDataHint get() = ui.emptyDataHint
private val MeetCardView.gender get() = ui.gender
private val MeetCardView.nickname get() = ui.nickname
private val MeetCardView.pbCountDown get() = ui.pbCountDown
private val MeetCardView.sign get() = ui.sign
private val MeetCardView.skeletonLayout get() = ui.skeletonLayout
private val MeetCardView.tvCall get() = ui.tvCall
private val MeetCardView.tvFan get() = ui.tvFan
private val MeetCardView.tvId get() = ui.tvId
private val MeetCardView.vToHomepage get() = ui.vToHomepage
private val MeetCardView.videoCover get() = ui.videoCover
private val MeetCardView.videoLayout get() = ui.videoLayout
