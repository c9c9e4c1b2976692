/*
 * Shows an incoming-call popup over the current activity, in either a centered small card or a
 * full-screen top banner, chosen by the popStyle of its input. The input is either an MQTT call
 * model through show() or a PopVideoChat through showAsSystem(), and only one of mqttChatTo and
 * popData is set at a time. initView must run before either layout builder, since it registers the
 * back, background and timer hooks that dismiss() later tears down. A main-looper Handler drives a
 * per-second button countdown and a hard timeout, and both end by reporting a cancel to the server
 * and dismissing. The outcome reaches callers only through onAcceptListener and onRefuseListener.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.EventLogger
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.PopupAvChatFirstToBinding
import com.pelvonor.chat.refactor.databinding.PopupAvChatToSyBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.model.PopVideoChat
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.ExoPlayerUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToString
import com.selrolix.requester.Requester
import org.json.JSONObject

/**
 * Holds state between show and dismiss, so one instance is meant to be reused across calls; each
 * show rebuilds the binding, player and PopupWindow, and dismiss releases the player and the
 * window.
 */
class AvChatToPopupWindowSY {
    /**
     * Binding of the centered layout; set by showFirstPopShow and read by the countdown to update
     * the button label.
     */
    private var bindingFirst: PopupAvChatFirstToBinding? = null
    /**
     * Binding of the full-screen layout; set by showAfterFirstPopShow and read by the player
     * listener and the dot animation.
     */
    private var bindingAfter: PopupAvChatToSyBinding? = null
    /**
     * Muted looping preview player; initExo replaces it and dismiss releases it and sets it to
     * null.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    private lateinit var popupWindow: PopupWindow
    private var mqttChatTo: MqttChatToModel? = null
    private var popData: PopVideoChat? = null
    /**
     * Gets true when the popup ends on a timeout or a remote end message, and false when the user
     * refuses locally.
     */
    var onRefuseListener: ((curState: Boolean) -> Unit)? = null
    /**
     * Gets false only when the call is accepted through the close-camera button, and true for
     * every other accept.
     */
    var onAcceptListener: ((curState: Boolean) -> Unit)? = null
    /**
     * Seconds left on the centered layout's connect button, loaded from popParam.displayTime.
     */
    private var countDownTime = 0
    /**
     * Set by a remote end or timeout so that chatRefuse skips its toast; only show() resets it.
     */
    private var isRemoteRefuse = false

    /**
     * Set true by initView and false by dismiss, whether or not a window was actually attached.
     */
    var isShowing: Boolean = false

    companion object {
        /**
         * Message codes for the handler below: the hard timeout that ends the popup, and the
         * one-second countdown tick.
         */
        const val FINISH_CHAT_POP = 1101
        const val FINISH_COUNTDOWN = 1102
    }

    /**
     * Runs on the main thread, so view updates and dismiss are safe to call from here.
     */
    private val handle = Handler(Looper.getMainLooper()) {
        when (it.what) {
            FINISH_CHAT_POP -> {
                // Marked before popCancel and dismiss so any later chatRefuse in this popup does
                // not show the local refusal toast.
                isRemoteRefuse = true
                popCancel("1")
                ToastUtils.showToast(R.string.chat_remote_is_cancel)
                dismiss()
                onRefuseListener?.invoke(true)
            }

            FINISH_COUNTDOWN -> {
                // For example, with displayTime "3" the ticks move the count 3 to 2 to 1, showing
                // "2s" then "1s", and the third tick reaches 0 and cancels; FINISH_CHAT_POP is due
                // near the same moment, and whichever message runs first removes the other through
                // dismiss.
                countDownTime--
                if (countDownTime > 0) {
                    showBtnConnect()
                    sendBtnDisplayMessage()
                } else {
                    popCancel("1")
                    dismiss()
                }
            }
        }
        true
    }

    /**
     * Removing before sending keeps at most one tick pending, so the second call from
     * showFirstPopShow restarts the chain rather than doubling its rate.
     */
    private fun sendBtnDisplayMessage() {
        handle.removeMessages(FINISH_COUNTDOWN)
        handle.sendEmptyMessageDelayed(FINISH_COUNTDOWN, 1000)
    }

    private fun showBtnConnect() {
        bindingFirst?.tvBtnConnect?.text =
            resToString(R.string.pop_chat_first_btn_text) + " " + countDownTime + "s"
    }

    /**
     * Needs a top activity; without one it returns before touching any state.
     */
    fun show(mqttChatTo: MqttChatToModel) {
        if (ActivityList.topActivity == null) return
        this.popData = null
        this.mqttChatTo = mqttChatTo
        this.isRemoteRefuse = false

        // Called before the style switch, so hooks and isShowing are set even when popStyle
        // matches neither case and no window is built.
        initView(ActivityList.topActivity!!)

        when (mqttChatTo.data.popStyle) {
            "full_screen_style" -> {
                showAfterFirstPopShow(ActivityList.topActivity!!)
            }

            "small_window_style_centered" -> {
                showFirstPopShow(ActivityList.topActivity!!)
            }
        }
    }

    /**
     * Clears mqttChatTo so the layout builders fill views only from popChat.
     */
    fun showAsSystem(popChat: PopVideoChat) {
        if (ActivityList.topActivity == null) return
        this.mqttChatTo = null
        this.popData = popChat
        // The end_dating receiver and initView are set up only when the user id is present; with
        // no id the layouts are still built, but without timers or the back callback.
        popChat.userData?.id?.let {
            MsgCenter.registerMsgReceiver(msgReceiver, "end_dating")
            initView(ActivityList.topActivity!!)
        }

        when (popChat.userData?.popStyle) {
            "full_screen_style" -> {
                showAfterFirstPopShow(ActivityList.topActivity!!)
            }

            "small_window_style_centered" -> {
                showFirstPopShow(ActivityList.topActivity!!)
            }
        }
    }

    /**
     * Callers include the button handlers, the timers and chatRefuse. popupWindow is lateinit, so
     * it is dismissed only once a layout has built it.
     */
    fun dismiss() {
        PageMappingManager.setPopKey("")
        isShowing = false

        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        ActivityList.unRegisterAppBackgroundStatusChangedCallback(appChangeListener)
        AVChatSoundPlayer.instance().stop()
        handle.removeMessages(FINISH_COUNTDOWN)
        handle.removeMessages(FINISH_CHAT_POP)
        exoPlayer?.release()
        exoPlayer = null
        // The guard stops an UninitializedPropertyAccessException when dismiss runs before either
        // layout has been built.
        if (::popupWindow.isInitialized) popupWindow.dismiss()
        // Removing the callback lets back presses reach the activity again; the same callback
        // object is added again by the next initView.
        onBackCallback.remove()
    }

    /**
     * Any message on the registered topic ends the popup through FINISH_CHAT_POP; clearing the
     * message first leaves only one pending, and the true result is returned to MsgCenter.
     */
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { _, _, _ ->
        handle.removeMessages(FINISH_CHAT_POP)
        handle.sendEmptyMessage(FINISH_CHAT_POP)
        true
    }

    /**
     * Adds the back callback only when the context is an AppCompatActivity, so other activities
     * handle back themselves.
     */
    private fun initView(context: Context) {
        PageMappingManager.setPopKey("chat_pop")
        ActivityList.registerAppBackgroundStatusChangedCallback(appChangeListener)
        if (context is AppCompatActivity) {
            context.onBackPressedDispatcher.addCallback(onBackCallback)
            context.lifecycle.addObserver(object : LifecycleObserver {})
        }
        popData?.popParam?.apply {
            handle.removeMessages(FINISH_CHAT_POP)
            // A missing displayTime counts as 0 and starts no timers, while a non-numeric string
            // throws NumberFormatException from toInt.
            val second = (displayTime ?: "0").toInt()
            if (second > 0) {
                countDownTime = second
                sendBtnDisplayMessage()
                // For example, displayTime "10" schedules the hard timeout 10000 ms from now,
                // alongside the per-second label ticks.
                handle.sendEmptyMessageDelayed(FINISH_CHAT_POP, second * 1000L)
            }
        }
        isShowing = true
    }

    private fun showFirstPopShow(context: Context) {
        val inflate = PopupAvChatFirstToBinding.inflate(LayoutInflater.from(context))
        bindingFirst = inflate
        // Tapping the card body and tapping the button accept in the same way; dismiss has already
        // cleared FINISH_CHAT_POP, so the second removal only repeats it.
        inflate.clLayout.onClick {
            dismiss()
            handle.removeMessages(FINISH_CHAT_POP)
            onAcceptListener?.invoke(true)
        }
        inflate.tvBtnConnect.onClick {
            dismiss()
            handle.removeMessages(FINISH_CHAT_POP)
            onAcceptListener?.invoke(true)
        }
        inflate.ivCancel.onClick {
            chatRefuse(false)
        }
        // This branch and the mqttChatTo branch below are both reached, but only one source is
        // non-null, so only one fills the views.
        popData?.userData?.id?.let {
            AVChatManager.beCalledId = it.toInt()
            inflate.gender.setGenderAge("2", popData?.userData!!.age.toString(), 1)
            inflate.tvName.text = popData?.userData!!.nickname
            val avatar = popData?.userData!!.avatar
            // The avatar is loaded first and then replaced in the same view by the cover, or by
            // the avatar again when both covers are empty.
            ImageLoader.displayImage(context, avatar, inflate.ivAvatar, 168, 168)
            if (popData?.userData!!.showFilename.isNotEmpty()) {
                initExo(context)
                starPlay(popData?.userData!!.showFilename)
            }
            // datingCover wins when non-empty; otherwise roomCover is used even if empty, and that
            // empty case falls back to the avatar below.
            val cover =
                if (popData?.userData!!.datingCover.isNotEmpty()) popData?.userData!!.datingCover else popData?.userData!!.roomCover
            cover.apply {
                if (cover.isNotEmpty()) {
                    ImageLoader.displayImage(context, cover, inflate.ivAvatar, false)
                } else {
                    ImageLoader.displayImage(context, avatar, inflate.ivAvatar, false)
                }
            }
            if (popData?.userData!!.canFreeChat == 1 && popData?.userData!!.videoChatFreeTimes > 0) {
                inflate.tvFreeCount.visibility = View.VISIBLE
                inflate.tvFreeCount.text = context.getString(
                    R.string.surplus_free_count_chance,
                    popData?.userData!!.videoChatFreeTimes
                )
            } else {
                inflate.tvFreeCount.visibility = View.GONE
            }
            inflate.tvBtnConnect.text =
                resToString(R.string.pop_chat_first_btn_text) + " " + countDownTime + "s"
            inflate.tvTips.text = popData?.userData!!.chatToTips
        }
        // Repeats initView's countdown setup so the label shows the full count at once;
        // sendBtnDisplayMessage replaces the tick already queued.
        popData?.popParam?.apply {
            val second = (displayTime ?: "0").toInt()
            if (second > 0) {
                countDownTime = second
                showBtnConnect()
                sendBtnDisplayMessage()
            }
        }
        mqttChatTo?.apply {
            inflate.tvName.text = mqttChatTo?.nickname
            // The MQTT payload gives no age here, so a fixed age string is shown.
            inflate.gender.setGenderAge("2", "18", 1)
            val avatar = this.avatar
            ImageLoader.displayImage(
                context,
                avatar,
                inflate.ivAvatar,
                168,
                168
            )
            data.apply {
                if (showFilename.isNotEmpty()) {
                    initExo(context)
                    starPlay(showFilename)
                }
                if (roomCover.isNotEmpty() && roomCover.length > 0) {
                    ImageLoader.displayImage(context, roomCover, inflate.ivAvatar, false)
                } else {
                    ImageLoader.displayImage(
                        context,
                        avatar,
                        inflate.ivAvatar,
                        false
                    )
                }
                // When userGender is 2 the tips are hidden, otherwise the call's chatToTips are
                // shown.
                if (PreferenceManager.instance.userGender == 2) {
                    inflate.tvTips.visibility = View.GONE
                } else {
                    inflate.tvTips.text = data.chatToTips
                }
            }
        }
        // -1 is MATCH_PARENT for both sizes; not focusable, so touches outside still reach the
        // activity.
        popupWindow = PopupWindow(inflate.root, -1, -1).apply {
            animationStyle = R.style.UniversalDialogAnimationStyle
            isFocusable = false
            isClippingEnabled = false
        }
        // Picks topActivity while the app is in the background, otherwise the activity marked as
        // currently showing; if the chosen one is null no window is shown and no ring plays.
        val activity = if (ActivityList.appIsBackground()) ActivityList.topActivity else
            ActivityList.currentShowingActivity
        Log.e(
            "CurrentShowing ",
            "${activity?.localClassName} top ${ActivityList.topActivity?.localClassName}"
        )
        activity?.apply {
            AVChatManager.playRingAndVibrator()
            popupWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Enabled from construction; it removes itself after one back press, and dismiss removes it as
     * well.
     */
    private val onBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            //本地取消
            chatRefuse(false)
            this.remove()
        }
    }

    /**
     * Re-posts dotRun after 200 ms; together with dotRun this forms a loop that runs while
     * bindingAfter and its tvDot exist.
     */
    private fun foo() {
        bindingAfter?.tvDot?.postDelayed(dotRun, 200)
    }

    private val dots = arrayOf(".", "..", "...")
    private var index = 0

    // Cycles the trailing dots of the "calling" text
    private val dotRun = Runnable {
        // index runs 0, 1, 2 and wraps, giving ".", "..", "..." in turn.
        if (index == dots.size) {
            index = 0
        }
        bindingAfter?.tvDot?.text = dots[index]
        index++
        bindingAfter?.tvDot?.post {
            foo()
        }
    }

    private fun showAfterFirstPopShow(context: Context) {
        val inflate = PopupAvChatToSyBinding.inflate(LayoutInflater.from(context))
        bindingAfter = inflate
        inflate.sdvBg.visibility = View.VISIBLE
        // The camera-off accept is hidden for voice calls or when userGender is 2, and shown
        // otherwise.
        inflate.connectCloseCameraLayout.visibility =
            if (mqttChatTo?.data?.type == "voice" || PreferenceManager.instance.userGender == 2) {
                //音频/女性
                View.GONE
            } else {
                View.VISIBLE
            }
        inflate.connectLayout.onClick {
            dismiss()
            handle.removeMessages(FINISH_CHAT_POP)
            onAcceptListener?.invoke(true)
        }
        inflate.connectCloseCameraLayout.onClick {
            dismiss()
            handle.removeMessages(FINISH_CHAT_POP)
            // The camera-off request is sent before the listener runs, and the listener gets false
            // to mark this path.
            closeCamera(1)
            onAcceptListener?.invoke(false)
        }
        inflate.refuseLayout.onClick {
            chatRefuse(false)
        }
        popData?.userData?.id?.let {
            AVChatManager.beCalledId = it.toInt()
            inflate.tvName.text = popData?.userData!!.nickname
            val avatar = popData?.userData!!.avatar
            ImageLoader.displayImage(context, avatar, inflate.sdvAvatar, 168, 168)
            if (popData?.userData!!.showFilename.isNotEmpty()) {
                initExo(context)
                starPlay(popData?.userData!!.showFilename)
            }
            // Same cover choice as the centered layout, but drawn into the background view sdvBg,
            // which the player hides once video is ready.
            val cover =
                if (popData?.userData!!.datingCover.isNotEmpty()) popData?.userData!!.datingCover else popData?.userData!!.roomCover
            cover.apply {
                if (cover.isNotEmpty()) {
                    ImageLoader.displayImage(context, cover, inflate.sdvBg, false)
                } else {
                    ImageLoader.displayImage(context, avatar, inflate.sdvBg, false)
                }
            }

            val text = popData?.userData!!.videoChatJiaText
            val jiText = popData?.userData!!.videoChatJiText

            // When userGender is 2 the price line shows the earn text with videoChatJiText;
            // otherwise it shows videoChatJiaText in parentheses.
            if (PreferenceManager.instance.userGender == 2) {
                inflate.tvTips.visibility = View.GONE
                inflate.tvVideoChatPrice.visibility = View.VISIBLE
                inflate.tvVideoChatPrice.text = "(" + context.getString(R.string.text_earn) + jiText + ")"
            } else {
                inflate.tvVideoChatPrice.text = "($text)"
            }

            val videoChatJiJiaText = popData?.userData?.videoChatJiJiaText
            // A non-empty videoChatJiJiaText replaces either price text above as HTML, for both
            // genders in this branch.
            if (!TextUtils.isEmpty(videoChatJiJiaText))
                inflate.tvVideoChatPrice.text =
                    Html.fromHtml(videoChatJiJiaText)
            val tips = popData?.userData!!.chatToTips
            if (tips.isNotEmpty()) {
                inflate.tvTips.text = tips
                // The tips appear one second after the popup is built.
                inflate.tvTips.postDelayed({
                    inflate.tvTips.visibility = View.VISIBLE
                }, 1000)
            } else {
                inflate.tvTips.visibility = View.GONE
            }
            if (popData?.userData!!.canFreeChat == 1 && popData?.userData!!.videoChatFreeTimes > 0) {
                inflate.tvConnectFreeCount.visibility = View.VISIBLE
                inflate.tvConnectFreeCount.text = context.getString(
                    R.string.surplus_free_count_chance,
                    popData?.userData!!.videoChatFreeTimes
                )
            } else {
                inflate.tvConnectFreeCount.visibility = View.GONE
            }
        }
        mqttChatTo?.apply {
            inflate.tvName.text = mqttChatTo?.nickname
            val avatar = this.avatar
            ImageLoader.displayImage(context, avatar, inflate.sdvAvatar, 168, 168)
            data.apply {
                if (showFilename.isNotEmpty()) {
                    initExo(context)
                    starPlay(showFilename)
                }
                if (roomCover.isNotEmpty()) {
                    ImageLoader.displayImage(context, roomCover, inflate.sdvBg, false)
                } else {
                    ImageLoader.displayImage(context, avatar, inflate.sdvBg, false)
                }

                val text = data.videoChatJiaText
                val jiText = data.videoChatJiText
                // Unlike the popData branch, here the HTML price and the free-count line are
                // handled only when userGender is not 2.
                if (PreferenceManager.instance.userGender == 2) {
                    inflate.tvTips.visibility = View.GONE
                    inflate.tvVideoChatPrice.visibility = View.VISIBLE
                    inflate.tvVideoChatPrice.text = "(" + context.getString(R.string.text_earn) + jiText + ")"
                } else {
                    if (data.chatToTips.isNotEmpty()) {
                        inflate.tvTips.text = data.chatToTips
                        inflate.tvTips.postDelayed({
                            inflate.tvTips.visibility = View.VISIBLE
                        }, 1000)
                    } else {
                        inflate.tvTips.visibility = View.GONE
                    }
                    // canFreeChat is compared as the string "1" here, but as the number 1 in the
                    // popData branch.
                    inflate.tvVideoChatPrice.visibility =
                        if (data.canFreeChat == "1") View.GONE else View.VISIBLE

                    inflate.tvVideoChatPrice.text = "($text)"

                    val videoChatJiJiaText = data.videoChatJiJiaText
                    if (!TextUtils.isEmpty(videoChatJiJiaText))
                        inflate.tvVideoChatPrice.text =
                            Html.fromHtml(videoChatJiJiaText)
                    if (data.canFreeChat == "1" && data.videoChatFreeTimes > 0) {
                        inflate.tvConnectFreeCount.visibility = View.VISIBLE
                        inflate.tvConnectFreeCount.text = context.getString(
                            R.string.surplus_free_count_chance,
                            data.videoChatFreeTimes
                        )
                    } else {
                        inflate.tvConnectFreeCount.visibility = View.GONE
                    }
                }
                // Any type other than "video" gets the audio labels and icon.
                if (data.type == "video") {
                    inflate.tvContent.text = resToString(R.string.chat_to_video_chat)
                    inflate.tvConnect.text = resToString(R.string.chat_answer)
                    inflate.connectIcon.setImageResource(R.drawable.icon_jietong_shengyue)
                } else {
                    inflate.tvContent.text = resToString(R.string.chat_to_audio_chat)
                    inflate.tvConnect.text = resToString(R.string.voice)
                    inflate.connectIcon.setImageResource(R.drawable.icon_jietong_yy_shengyue)
                }
            }
        }

        // Starts the dot loop as soon as the view is ready.
        inflate.tvDot.post(dotRun)

        popupWindow = PopupWindow(inflate.root, -1, -1).apply {
            animationStyle = R.style.TopInAnim
            isFocusable = false
            isClippingEnabled = false
        }
        // Unlike the centered layout, this one always attaches to topActivity and drops from the
        // top.
        ActivityList.topActivity?.let {
            AVChatManager.playRingAndVibrator()
            popupWindow.showAtLocation(it.window.decorView, Gravity.TOP, 0, 0)
        }
    }

    /**
     * Releases any earlier player first, so calling this again does not leave a second player
     * running.
     */
    private fun initExo(context: Context) {
        exoPlayer?.release()
        val extensionRendererMode = DefaultRenderersFactory(context)
        val trackSelector = DefaultTrackSelector(context)
        // Arguments are min buffer 1000 ms, max buffer 1000 ms, 10 ms to start playback and 10 ms
        // to resume after a rebuffer, so a short muted clip starts fast with a small buffer.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(1000, 1000, 10, 10)
            .setPrioritizeTimeOverSizeThresholds(false).build()
        exoPlayer =
            SimpleExoPlayer.Builder(context, extensionRendererMode).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).build()
        // The player is bound only to the full-screen layout's playView; the centered layout has
        // no view bound here.
        bindingAfter?.playView?.player = exoPlayer
        bindingAfter?.playView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        exoPlayer!!.playWhenReady = true
        exoPlayer!!.volume = 0F
        exoPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
        val defaultTrackSelector = DefaultTrackSelector(context)
        val eventLogger = EventLogger(defaultTrackSelector)
        exoPlayer!!.addAnalyticsListener(eventLogger)
        exoPlayer!!.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                val curState = when (state) {
                    Player.STATE_IDLE -> "初始状态"
                    Player.STATE_BUFFERING -> "数据加载状态"
                    Player.STATE_READY -> "开始播放状态"
                    Player.STATE_ENDED -> "播放完成状态"
                    else -> "未知状态"
                }
                // Swapping views on READY keeps the still cover visible until the first frame can
                // render.
                if (state == Player.STATE_READY) {
                    bindingAfter?.sdvBg?.visibility = View.GONE
                    bindingAfter?.playView?.visibility =
                        View.VISIBLE
                }
                Log.d("AvChatToPopupWindow", "onPlaybackStateChanged $curState $state")
            }
        })

    }

    /**
     * Does nothing if initExo has not run or ExoPlayerUtil returns no media item for the name.
     */
    private fun starPlay(showFilename: String) {
        if (exoPlayer != null) {
            ExoPlayerUtil.getMediaItem(showFilename)?.let {
                exoPlayer!!.setMediaSource(it)
                // Playback starts 10 ms into the clip.
                exoPlayer!!.seekTo(10)
                exoPlayer!!.prepare()
                exoPlayer!!.play()
            }
        }
    }

    /**
     * Sends the camera state as open_magisk, and the empty callback ignores the response.
     */
    private fun closeCamera(closeStatus: Int) {
        Requester.post("user/info", "closeCamera")
            .addParam("infos", "magisk_change")
            .addParam("open_magisk", closeStatus)
            .start { }
    }

    /**
     * Every caller shown passes false, so local refusals reach onRefuseListener as false.
     */
    private fun chatRefuse(isCancel: Boolean) {
        // MQTT calls report the refusal with the call type, caller uid and current coinChatId.
        mqttChatTo?.apply {
            Requester.post("coin/chat-refuse", "chat-refuse")
                .addParam("type", data.type)
                .addParam("to_uid", uid)
                .addParam("coin_chat_id", AVChatManager.coinChatId)
                .addParam("action", "default")
                .start()
        }
        // Popups from showAsSystem stop the timeout and report cancel type "2"; timeouts and
        // remote ends use type "1".
        popData?.popParam?.apply {
            handle.removeMessages(FINISH_CHAT_POP)
            popCancel("2")
        }
        if (!isRemoteRefuse)
            ToastUtils.showToast(R.string.you_refuse_tips)
        dismiss()
        onRefuseListener?.invoke(isCancel)
    }

    /**
     * beCalledId is read and reset to 0 before sending, so a second cancel in the same popup sends
     * to_uid 0.
     */
    private fun popCancel(type: String) {
        val beCalledId = AVChatManager.beCalledId
        AVChatManager.beCalledId = 0
        Requester.post("coin/pop-chat-cancel", "pop_cancel")
            .addParam("type", type)
            .addParam("to_uid", beCalledId)
            .start()
    }

    /**
     * Kept as a field so that register in initView and unregister in dismiss pass the same
     * instance.
     */
    private val appChangeListener: (isBackground: Boolean) -> Unit = { }
}
