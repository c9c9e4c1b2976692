/*
 * Runs an Android bound service that drives a TRTC video call. It enters and leaves rooms, renders
 * local and remote video into views it owns, relays to a CDN, routes audio, and passes custom room
 * messages and captured audio to registered callbacks. One shared TRTCCloud is taken from
 * TRTCCloudProvider in init(), and most public methods log and return when it is null. Room entry
 * is gated on relay state: call() defers its work until onStopPublishCDNStream fires, and that
 * callback also restarts relaying at any pending URL. While the floating window is shown, teardown
 * skips releasing views, and binding toggles a foreground notification as the app moves between
 * background and foreground.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Outline
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService

import com.bytedance.labcv.demo.model.ComposerNode
import com.bytedance.labcv.demo.presenter.EffectDataProvider
import com.bytedance.labcv.demo.v4.EffectHelper
import com.bytedance.labcv.demo.v4.effect.EffectManager
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.IAVChatService
import com.pelvonor.chat.refactor.model.OppositeSideTRTCNetStatistics
import com.pelvonor.chat.refactor.model.TRTCNetStatistics
import com.pelvonor.chat.refactor.module.trtc.TRTCCloudProvider
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper
import com.pelvonor.chat.refactor.util.getDp
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.OtherUtil
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

import java.io.File
import java.nio.charset.Charset
import java.util.ArrayList

import org.json.JSONObject

/**
 * Clients reach this instance through LocalBinder, so every call below runs in-process on the
 * caller's thread, while SDK events arrive through trtcCloudListener and the frame listeners.
 */
class TRTCAVChatService : LifecycleService(), IAVChatService {
    /**
     * Set by setRoomMsgReceiver and invoked from onRecvCustomCmdMsg with the command id and the
     * payload decoded with roomMsgCharset, the same UTF-8 encoding sendRoomMsg uses.
     */
    private var roomMsgReceiver: ((msgId: Int, msg: String) -> Unit)? = null
    private val roomMsgCharset = Charset.forName("UTF-8")
    /**
     * Receives only raw captured microphone frames, forwarded by the audio frame listener
     * installed in init(); resetResource clears it.
     */
    private var audioFrameListener: ((data: ByteArray, sampleRate: Int, channel: Int) -> Unit)? = null
    /**
     * Work waiting for the CDN relay to stop: postAfterStopPublishingCDN appends to it, and
     * onStopPublishCDNStream runs and empties it.
     */
    private val afterStopPublishingCDNRunnableList: ArrayList<() -> Unit> = arrayListOf()
    /**
     * Mirrors the last value passed to mute(); it starts true although muteAllRemoteAudio is not
     * called until mute() runs.
     */
    private var mute = true
    private lateinit var channelId: String
    /**
     * Becomes true only when onStartPublishCDNStream reports err 0, and is cleared by
     * onStopPublishCDNStream and by hangUp.
     */
    private var publishingCDN = false
    private var onStatisticsListener: ((statistics: TRTCNetStatistics) -> Unit)? = null
    private var onTRTCStatisticsListener: ((statistics: List<OppositeSideTRTCNetStatistics>) -> Unit)? = null
    /**
     * True while SDK camera preview runs; setPreviewLayout reads it to decide whether to restart
     * the preview after moving the view.
     */
    private var publishing = false
    /**
     * One-shot callbacks for the first local frame; onFirstVideoFrame runs them once and empties
     * the list.
     */
    private val onLocalFirstFrameListenerList = ArrayList<() -> Unit>()
    /**
     * Overwritten in init() from the screen width, so these starting values never survive service
     * creation.
     */
    private var previewWidth = 960
    private var previewHeight = 540
    /**
     * Frame rate written into both encoder configurations that setHDMode builds.
     */
    private val fps = 15

    /**
     * Lets switchLocalPreview skip repeated open or close requests instead of starting or stopping
     * the preview twice.
     */
    private var localPreViewOpening = false

    /**
     * Built lazily by initEffect, usually from the first processed frame, and released by
     * destroyEffect.
     */
    private var mEffectHelper: EffectHelper? = null
    private val effectDataProvider = EffectDataProvider()

    /**
     * Marks that the frame processing listener is installed, so initBytedEffect installs it at
     * most once until destroyEffect clears the flag.
     */
    private var hasEffectListener = false


    /**
     * Detaches the processing listener by passing null with the same pixel format and buffer type
     * used when it was installed, then frees the helper. The check passes when either the helper
     * or the listener exists, so a listener without a helper is still removed.
     */
    private fun destroyEffect() {
        if (!RefactorLibrary.bytedEffectEnabled) {
            return
        }
        AVChatStatusLogHelper.writerLog("销毁美颜 destroyEffect $hasEffectListener", 1)
        if (mEffectHelper != null || hasEffectListener) {
            trtcCloud?.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, null)
            mEffectHelper?.destroy()
            mEffectHelper = null
            hasEffectListener = false
        }
    }


    /**
     * Reapplies the effect state saved in RefactorLibrary to the current helper: composer nodes
     * first, then intensities, then filter, sticker and filter strength. Because the helper's
     * effect callback also calls this, the saved state is restored each time the helper reports
     * ready.
     */
    private fun setDefaultValue() {
        val generateComposerNodes = effectDataProvider.generateComposerNodes(RefactorLibrary.effectValue)
        setComposeNodes(generateComposerNodes)
        // Intensities are pushed only after the full node set is applied above, and only for nodes
        // the provider says carry an intensity.
        if (RefactorLibrary.effectValue.size() > 0) {
            for (j in 0 until RefactorLibrary.effectValue.size()) {
                val composerNode: ComposerNode = RefactorLibrary.effectValue.valueAt(j)
                if (effectDataProvider.hasIntensity(composerNode.getId())) {
                    updateComposeNode(composerNode)
                }
            }
        }
        setFilter(RefactorLibrary.filterFile)
        // A missing sticker is passed as an empty string, and onStickerSelect then stores that
        // empty string back into RefactorLibrary.
        onStickerSelect(RefactorLibrary.effectSticker ?: "")
        onFilterValueChanged(RefactorLibrary.filterValue)
    }


    /**
     * init() creates views from this service's Context, so it must run after super.onCreate().
     */
    override fun onCreate() {
        super.onCreate()
        init()
    }


    /**
     * Returns immediately while the floating window is shown, so the call and its views outlive
     * the closing activity. Otherwise it detaches the SDK listener, frees effects and drops views
     * and callbacks; the shared TRTCCloud is only dereferenced here, not released.
     */
    override fun destroy() {
        if (AVChatManager.isShowFloatWindow) {
            return
        }
        AVChatStatusLogHelper.writerLog("结束", 2)
        if (trtcCloud != null) {
            trtcCloud?.setListener(null)
        }
        destroyEffect()
        // From here on every method that checks trtcCloud logs and returns, and only init()
        // assigns it again.
        trtcCloud = null
        localPreview = null
        remotePreview = null
        listener = null
        previewRemoteUserId = 0
        resetResource()
    }

    /**
     * Empties both host layouts and clears every callback; skipped while the floating window is
     * shown. Reached from destroy and from onUnbind.
     */
    private fun resetResource() {
        if (AVChatManager.isShowFloatWindow) {
            return
        }
        // Removing the children detaches localPreview and remotePreview, so later setPreviewLayout
        // calls can add them to new hosts.
        localPreviewLayout?.removeAllViews()
        remotePreviewLayout?.removeAllViews()
        localPreviewLayout = null
        remotePreviewLayout = null
        listener = null
        onStatisticsListener = null
        onTRTCStatisticsListener = null
        audioFrameListener = null
        roomMsgReceiver = null
    }

    override fun onDestroy() {
        super.onDestroy()
        destroy()
    }

    /**
     * Encoder settings change only when remote is true: HD asks for 1280x720 at 4800 kbps with
     * resolution adjustment off, otherwise 960x540 at 1400 kbps with adjustment on, both at fps
     * and in portrait. The QoS preference is set either way, favouring clarity in HD and
     * smoothness otherwise.
     */
    override fun setHDMode(remote: Boolean, hdMode: Boolean) {
        if (trtcCloud != null) {
            if (remote) {
                val videoEncParam = TRTCCloudDef.TRTCVideoEncParam()
                if (hdMode) {
                    videoEncParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720
                    videoEncParam.videoBitrate = 4800
                    videoEncParam.enableAdjustRes = false
                } else {
                    videoEncParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540
                    videoEncParam.videoBitrate = 1400
                    videoEncParam.enableAdjustRes = true
                }
                videoEncParam.videoFps = fps
                videoEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                trtcCloud!!.setVideoEncoderParam(videoEncParam)
            }
            val netParam = TRTCCloudDef.TRTCNetworkQosParam()
            netParam.preference = if (hdMode) TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR else TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH
            trtcCloud!!.setNetworkQosParam(netParam)
        }
    }

    override fun setAudioFrameListener(listener: (data: ByteArray, sampleRate: Int, channel: Int) -> Unit) {
        audioFrameListener = listener
    }

    /**
     * Encodes as UTF-8 to match decoding in onRecvCustomCmdMsg and sends with both the reliable
     * and ordered flags set; nothing is sent when trtcCloud is null.
     */
    override fun sendRoomMsg(msgId: Int, msg: String) {
        val charset: Charset = Charset.forName("UTF-8")
        val bytes = msg.toByteArray(charset)
        trtcCloud?.sendCustomCmdMsg(msgId, bytes, true, true)
    }

    override fun setRoomMsgReceiver(receiver: (msgId: Int, msg: String) -> Unit) {
        roomMsgReceiver = receiver
    }

    /**
     * Entry is deferred until any CDN relay stops; with a relay running, the block runs inside
     * onStopPublishCDNStream. Only the first extra parameter is read, as the user signature when
     * it is a String and null otherwise. The SDK listener is attached here, so relay and message
     * callbacks reach this service only after a call starts.
     */
    override fun call(roomId: Int, userId: Int, vararg params: Any?) {
        postAfterStopPublishingCDN {
            currentRoomId = roomId
            val trtcParams = TRTCCloudDef.TRTCParams()
            trtcParams.sdkAppId = SDK_APP_ID
            trtcParams.roomId = roomId
            trtcParams.userId = userId.toString()
            trtcParams.userSig = params.getOrNull(0) as? String
            trtcCloud?.setListener(trtcCloudListener)
            trtcCloud?.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        }
    }


    /**
     * currentRoomId resets before the null check, so it clears even without an SDK instance. The
     * order is previews, relay flag, exitRoom, system volume type, listener removal, then effects.
     */
    override fun hangUp() {
        currentRoomId = 0
        if (trtcCloud == null) {
            return
        }
        if (previewRemoteUserId != 0) {
            stopRemotePreview(previewRemoteUserId)
        }
        stopLocalPreview()
        // Cleared directly because the SDK listener is removed a few lines below, after which no
        // relay callback reaches this service to clear it.
        publishingCDN = false
        trtcCloud!!.exitRoom()
        AVChatStatusLogHelper.writerLog("退出房间(挂断)", 2)
        trtcCloud!!.setSystemVolumeType(1)
        trtcCloud!!.setListener(null)
        destroyEffect()

    }

    /**
     * Delegates without force, so passing the layouts already in use moves no views.
     */
    override fun setPreviewLayouts(localPreviewLayout: FrameLayout?, remotePreviewLayout: FrameLayout?) {
        setPreviewLayouts(localPreviewLayout!!, remotePreviewLayout!!, false)
    }

    /**
     * Set to true when the floating window is tapped to return to the call screen.
     */
    private var isClickDismiss = false

    /**
     * The target is the opposite of the current camera, with true meaning front. The effect helper
     * is told before the switch, and encoder mirroring follows the new camera, so only
     * front-camera video is sent mirrored.
     */
    override fun switchCamera() {
        trtcCloud?.let {
            val isFront = !it.deviceManager.isFrontCamera
            mEffectHelper?.onCameraChanged()
            it.deviceManager.switchCamera(isFront)
            it.setVideoEncoderMirror(isFront)
            AVChatStatusLogHelper.writerLog("切换相机成功", 1)
        }
    }

    /**
     * Rebinds the remote view only when the user differs from the one shown and a host layout
     * exists; the previous user's stream is stopped first, so one remote user renders at a time.
     * The id is recorded even without a layout, which lets setPreviewLayouts start that user once
     * a host arrives.
     */
    override fun startRemotePreview(userId: Int) {
        if (userId == 0) {
            AVChatStatusLogHelper.writerLog("开始远端视频预览失败，远端用户不存在", 1)
            return
        }
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("开始远端视频预览失败，trtcCloud为null", 1)
            return
        }
        // Only logged, not returned, so the id below is still remembered for a later layout.
        if (remotePreviewLayout == null) {
            AVChatStatusLogHelper.writerLog("开始远端视频预览失败，因为预览View为null", 1)
        }
        if (userId != previewRemoteUserId && remotePreviewLayout != null) {
            if (previewRemoteUserId != 0) {
                trtcCloud!!.stopRemoteView(previewRemoteUserId.toString())
            }
            trtcCloud!!.setRemoteRenderParams(userId.toString(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, remoteRenderParams)
            trtcCloud!!.startRemoteView(userId.toString(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, remotePreview)
        }
        previewRemoteUserId = userId
        AVChatStatusLogHelper.writerLog("开始远端视频预览userId: $userId", 1)
    }

    /**
     * Stops that user's stream but clears the remembered id only on a match, so stopping another
     * user keeps the current one.
     */
    override fun stopRemotePreview(userId: Int) {
        if (userId == 0) {
            AVChatStatusLogHelper.writerLog("停止远端视频预览失败，远端用户不存在", 1)
            return
        }
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("停止远端视频预览失败，trtcCloud为null", 1)
            return
        }
        trtcCloud!!.stopRemoteView(userId.toString())
        if (userId == previewRemoteUserId) {
            previewRemoteUserId = 0
        }
        AVChatStatusLogHelper.writerLog("停止远端视频预览", 1)
    }

    /**
     * Both local-preview entry points end in startDefaultLocalPreview, which uses SDK camera
     * capture.
     */
    override fun startLocalPreview() {
        startCustomVideoCapturePreview()
    }

    /**
     * While the floating window is shown the CDN relay keeps running; otherwise it stops with the
     * preview. Custom capture is disabled only when the last start used it, and effects are freed.
     */
    override fun stopLocalPreview() {
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("停止本地视频预览失败，trtcCloud为null", 1)
            return
        }
        if (!AVChatManager.isShowFloatWindow) {
            stopPublishCDNStream()
        }
        trtcCloud!!.stopLocalPreview()
        AVChatStatusLogHelper.writerLog("停止本地视频预览", 1)
        if (customVideoCapture) {
            trtcCloud!!.enableCustomVideoCapture(false)
            AVChatStatusLogHelper.writerLog("停止自定义视频采集", 1)
        }
        localPreViewOpening = false
        publishing = false
        destroyEffect()
    }

    /**
     * With a relay running, the new URL is parked in tempPublishCDNUrl and the current relay is
     * stopped; onStopPublishCDNStream calls this method again with that URL once publishingCDN is
     * false, so the start branch runs. Example: relaying to A, a call with B stops A, and B starts
     * from the stop callback.
     */
    override fun startPublishCDNStream(publishCDNUrl: String) {
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("未开始CDN旁路转推，trtcCloud为null", 1)
            return
        }
        if (publishingCDN) {
            AVChatStatusLogHelper.writerLog("正在停止当前的CDN旁路转推", 1)
            tempPublishCDNUrl = publishCDNUrl
            trtcCloud!!.stopPublishCDNStream()
        } else {
            tempPublishCDNUrl = null
            val cdnParam = TRTCCloudDef.TRTCPublishCDNParam()
            cdnParam.url = publishCDNUrl
            cdnParam.appId = APP_ID
            cdnParam.bizId = BIZ_ID
            trtcCloud!!.startPublishCDNStream(cdnParam)
            AVChatStatusLogHelper.writerLog("正在开始CDN旁路转推，转推地址:$publishCDNUrl", 1)
        }
    }

    /**
     * Clearing tempPublishCDNUrl first cancels any pending restart, so the stop callback will not
     * start a new relay. With no relay running it returns without calling the SDK.
     */
    override fun stopPublishCDNStream() {
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("停止CDN旁路转推失败，trtcCloud为null", 1)
            return
        }
        tempPublishCDNUrl = null
        if (!publishingCDN) {
            AVChatStatusLogHelper.writerLog("无需停止CDN旁路转推，因为没有开始转推", 1)
            return
        }
        trtcCloud!!.stopPublishCDNStream()
        AVChatStatusLogHelper.writerLog("正在停止CDN旁路转推", 1)
    }

    /**
     * Mutes playback of every remote user, not the local microphone; micOff handles local sending.
     */
    override fun mute(mute: Boolean) {
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("静音设置失败，trtcCloud为null", 1)
            return
        } else {
            trtcCloud!!.muteAllRemoteAudio(mute)
            this.mute = mute
            AVChatStatusLogHelper.writerLog(if (mute) "已静音" else "已解除静音", 1)
        }
    }

    /**
     * 开关本地音频采集和编码发送
     *
     * @param off 是否关闭本地音频采集和编码发送
     */
    override fun micOff(off: Boolean) {
        // Turning the microphone back on restarts local capture at music quality every time.
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("本地音频设置失败，trtcCloud为null", 1)
            return
        }
        if (off) {
            trtcCloud!!.stopLocalAudio()
            AVChatStatusLogHelper.writerLog("关闭麦克风", 1)
        } else {
            trtcCloud!!.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC)
            AVChatStatusLogHelper.writerLog("开启麦克风", 1)
        }
    }


    override fun setListener(listener: IAVChatService.Listener) {
        this.listener = listener
    }

    /**
     * Sends two experimental-API JSON commands, enableAudioAGC and enableAudioANS, each shaped as
     * api plus params with enable and level. Both are enabled only in MUSIC mode and both use
     * AUDIO_AGC_LEVEL.
     */
    override fun setAudioMode(audioMode: IAVChatService.AudioMode) {
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("设置AudioMode失败，trtcCloud为null", 1)
            return
        }

        val agcData = JSONObject()
        agcData.put("api", "enableAudioAGC")
        val params = JSONObject()
        params.put("enable", if (audioMode == IAVChatService.AudioMode.MUSIC) 1 else 0)
        params.put("level", AUDIO_AGC_LEVEL)
        agcData.put("params", params)
        trtcCloud!!.callExperimentalAPI(agcData.toString())

        val ansData = JSONObject()
        ansData.put("api", "enableAudioANS")
        val ansParams = JSONObject()
        ansParams.put("enable", if (audioMode == IAVChatService.AudioMode.MUSIC) 1 else 0)
        ansParams.put("level", AUDIO_AGC_LEVEL)
        ansData.put("params", ansParams)
        trtcCloud!!.callExperimentalAPI(ansData.toString())

        AVChatStatusLogHelper.writerLog("设置AudioMode:$audioMode", 1)
    }

    /**
     * 免提设置
     *
     * @param handsFree 是否启用免提
     */
    override fun handsFree(handsFree: Boolean) {
        // Switches output between speaker and earpiece; the chosen route is not stored in this
        // service.
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("设置AudioRoute失败，trtcCloud为null", 1)
            return
        }
        if (handsFree) {
            trtcCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
            AVChatStatusLogHelper.writerLog("开启免提", 1)
        } else {
            trtcCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
            AVChatStatusLogHelper.writerLog("关闭免提", 1)
        }
    }


    /**
     * Returned from onBind so in-process clients receive the service instance itself.
     */
    inner class LocalBinder : Binder() {
        val service: TRTCAVChatService
            get() = this@TRTCAVChatService
    }

    /**
     * These interface callbacks do nothing in this service.
     */
    override fun onPause() {}
    override fun onResume() {}

    private val binder = LocalBinder()


    /**
     * Each bind registers the background callback and may show the notification through
     * bindService; the same LocalBinder is returned every time.
     */
    override fun onBind(intent: Intent): IBinder {
        Log.e("avchat", "onBind")
        super.onBind(intent)
        bindService(intent)
        return binder
    }

    /**
     * Reached on later binds because onUnbind returns true, so the background callback is
     * registered again here.
     */
    override fun onRebind(intent: Intent?) {
        Log.e("avchat", "onRebind")
        bindService(intent)
        super.onRebind(intent)
    }

    /**
     * ActivityList passes whether the app went to the background. On Android O and later,
     * returning to the foreground removes the foreground notification; going to the background
     * shows it again.
     */
    private val appChangeListener = fun(isBackground: Boolean) {
        // Below Android O the else branch is also taken when returning to the foreground, so the
        // notification is shown there as well.
        if (!isBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        } else {
            showNotification()
        }
    }

    /**
     * Clears views and callbacks unless the floating window is shown, leaves the foreground state
     * and unregisters the background callback; returning true makes the system call onRebind on
     * the next bind.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Log.e("avchat", "onUnbind")
        resetResource()
        stopForeground(true)
        ActivityList.unRegisterAppBackgroundStatusChangedCallback(appChangeListener)
        return true
    }

    /**
     * Stored until resetResource clears it.
     */
    fun setOnStatisticsListener(listener: (statistics: TRTCNetStatistics) -> Unit) {
        onStatisticsListener = listener
    }

    /**
     * Stored until resetResource clears it.
     */
    fun setOnOppositeSideStatisticsListener(listener: (statistics: List<OppositeSideTRTCNetStatistics>) -> Unit) {
        onTRTCStatisticsListener = listener
    }




    /**
     * Dismisses any window tagged TRTC before building a new one and marks a float switch in
     * progress, which startDefaultLocalPreview clears when the preview restarts. The window shows
     * only in the foreground, is draggable, starts at bottom-end raised by 40dp, and is kept off
     * AVChatNewActivity. With no top activity nothing is shown.
     */
    override fun showFloatWindow() {
        EasyFloat.dismiss("TRTC")
        AVChatManager.isChangeFloatIng = true
        ActivityList.topActivity?.let {
            EasyFloat.with(it)
                .setLayout(R.layout.layout_dating_float_window) { view ->
                    initFloatView(view)
                }
                .setShowPattern(ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setTag("TRTC")
                .setDragEnable(true)
                .setImmersionStatusBar(true)
                .setAnimator(null)
                .setGravity(Gravity.END or Gravity.BOTTOM, 0, (-40).getDp())
                .setFilter(AVChatNewActivity::class.java)
                .show()
        }
    }

    /**
     * Wires the floating layout: a tap hides the window, reopens the call screen from the service
     * and empties the local host; the chronometer starts; and the float's video view becomes the
     * local preview host.
     */
    private fun initFloatView(view: View?) {
        view?.let {
            (it as FrameLayout).setClipChildren(true)
            onClick(it) {
                isClickDismiss = true
                EasyFloat.hide("TRTC")
                AVChatNewActivity.connect(
                    this,
                    4,
                    0,
                    startFromService = true
                )
                // Detaches localPreview from the floating window as the call screen takes over.
                localPreviewLayout?.removeAllViews()
            }
            val timer = it.findViewById<Chronometer>(R.id.chronometer)
            timer?.let { timer ->
                startPlusTime(timer)
            }
            val coverIv = it.findViewById<ImageView>(R.id.ivCover)
            val localView = it.findViewById<TXCloudVideoView>(R.id.floatLocalView)
            localView?.let { it ->
                AVChatStatusLogHelper.writerLog("initFloatView - updateLocalView", 1)
                // Moving the shared local view here restarts the preview when it was running or
                // the floating window flag is set.
                setPreviewLayout(localView)
                // 本地首帧到达后隐藏封面
                onLocalFirstFrameListenerList.add {
                    coverIv?.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Each tick shows the time since the base plus AVChatManager.avWaitTime and saves the total in
     * AVChatManager.floatTime. Example: base set 5000 ago with avWaitTime 60000 gives 65000,
     * formatted by OtherUtil.
     */
    private fun startPlusTime(timer: Chronometer) {
        timer.setOnChronometerTickListener { cArg ->
            val time = SystemClock.elapsedRealtime() - cArg.base + AVChatManager.avWaitTime
            AVChatManager.floatTime = time
            val playTime = OtherUtil.getElapseTimeForShow(time)
            timer.text = playTime.toString()
        }
        // The base is set before start so counting begins at zero plus the wait offset.
        timer.base = SystemClock.elapsedRealtime()
        timer.start()
    }

    /**
     * Installs the frame processing listener once; the helper itself is built inside the frame
     * callback on the first frame.
     */
    private fun initBytedEffect() {
        if (!RefactorLibrary.bytedEffectEnabled) {
            return
        }
        if (!hasEffectListener) {
            AVChatStatusLogHelper.writerLog("设置美颜监听 initBytedEffect $hasEffectListener", 1)
            hasEffectListener = true
            trtcCloud!!.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, object : TRTCCloudListener.TRTCVideoFrameListener {
                override fun onProcessVideoFrame(srcFrame: TRTCCloudDef.TRTCVideoFrame, dstFrame: TRTCCloudDef.TRTCVideoFrame): Int {
                    // The first frame after installation builds the helper through initEffect;
                    // later frames reuse it until destroyEffect nulls it.
                    if (mEffectHelper == null) {
                        initEffect()
                    }
                    // Both the camera position and the flip flag are true for the back camera and
                    // are read on every frame, so a camera switch applies from the next frame.
                    mEffectHelper!!.setCameraPosition(!trtcCloud!!.deviceManager.isFrontCamera)
                    // The helper's output texture id replaces the destination frame's texture,
                    // which the SDK then encodes and renders.
                    dstFrame.texture.textureId = mEffectHelper!!.processTexture(
                        srcFrame.texture.textureId,
                        srcFrame.width,
                        srcFrame.height,
                        srcFrame.rotation,
                        !trtcCloud!!.deviceManager.isFrontCamera,
                        srcFrame.timestamp
                    )
                    return 0
                }

                override fun onGLContextCreated() {
                }

                override fun onGLContextDestory() {
                }
            })
        }
    }

    /**
     * Builds the helper once with setDefaultValue as its effect callback, then calls init and
     * recoverStatus and applies saved values. The initBytedEffect call does nothing when the
     * listener is already installed, as on the frame-callback path.
     */
    private fun initEffect() {
        if (!RefactorLibrary.bytedEffectEnabled) {
            return
        }
        AVChatStatusLogHelper.writerLog("初始化美颜 initEffect $hasEffectListener", 1)
        initBytedEffect()
        if (mEffectHelper == null) {
            mEffectHelper = EffectHelper(RefactorLibrary.application, EffectManager.EffectType.PREVIEW).apply {
                setOnEffectListener {
                    setDefaultValue()
                }
            }
        }

        mEffectHelper!!.init()
        mEffectHelper!!.recoverStatus()
        setDefaultValue()
    }

    /**
     * Opening needs a host layout and only logs without one; closing acts only when the preview is
     * running.
     */
    fun switchLocalPreview(open: Boolean) {
        if (open) {
            if (!localPreViewOpening) {
                if (localPreviewLayout != null) {
                    AVChatStatusLogHelper.writerLog("开始本地视频预览", 1)
                    startDefaultLocalPreview()
                } else {
                    AVChatStatusLogHelper.writerLog("未开始本地视频预览，因为预览View为null", 1)
                }
            }
        } else {
            if (localPreViewOpening) {
                stopLocalPreview()
            }
        }
    }

    /**
     * When the remote host changes, the current remote user is stopped before the move and started
     * again after, so rendering rebinds to the view in its new place.
     */
    private fun setPreviewLayouts(localPreviewLayout: FrameLayout, remotePreviewLayout: FrameLayout, force: Boolean) {
        setPreviewLayout(localPreviewLayout, force)
        if (this.remotePreviewLayout != remotePreviewLayout) {
            val previewingUserId = previewRemoteUserId
            if (previewingUserId != 0) {
                stopRemotePreview(previewingUserId)
            }
            this.remotePreviewLayout = remotePreviewLayout
            (remotePreview!!.parent as? FrameLayout)?.removeView(remotePreview)
            remotePreviewLayout.addView(remotePreview)
            if (previewingUserId != 0) {
                startRemotePreview(previewingUserId)
            }
        }
    }

    /**
     * force re-hosts even into the same layout. A running preview, or the floating window flag,
     * causes a stop before the move and a restart after; otherwise onLocalPreviewSuccess is posted
     * to the layout's message queue.
     */
    private fun setPreviewLayout(localPreviewLayout: FrameLayout, force: Boolean = false) {
        if (this.localPreviewLayout != localPreviewLayout || force) {
            // Read before stopLocalPreview sets publishing to false, so the restart decision uses
            // the state from before the move.
            val previewing = publishing
            if (previewing || AVChatManager.isShowFloatWindow) {
                stopLocalPreview()
            }
            this.localPreviewLayout = localPreviewLayout
            (localPreview!!.parent as? FrameLayout)?.removeView(localPreview)
            localPreviewLayout.addView(localPreview)
            AVChatStatusLogHelper.writerLog("setPreviewLayout - updateLocalView $previewing", 1)
            if (previewing || AVChatManager.isShowFloatWindow) {
                startLocalPreview()
            } else {
                localPreviewLayout.post {
                    listener?.onLocalPreviewSuccess()
                }
            }
        }
    }

    private fun startCustomVideoCapturePreview() {
        startDefaultLocalPreview()
    }

    /**
     * Forwarded only when a helper exists; unlike filter and sticker, nodes are not saved for
     * later.
     */
    fun setComposeNodes(nodes: Array<String>) {
        mEffectHelper?.setComposeNodes(nodes)
    }

    /**
     * Applied only when a helper exists; setDefaultValue reapplies saved nodes later.
     */
    fun updateComposeNode(node: ComposerNode) {
        mEffectHelper?.updateComposeNode(node, true)
    }


    /**
     * Stores the file even with no helper, so setDefaultValue applies it later; null is passed as
     * an empty path.
     */
    fun setFilter(file: File?) {
        RefactorLibrary.filterFile = file
        mEffectHelper?.setFilter(if (file != null) file.absolutePath else "")
    }


    /**
     * Stored first so a helper created later picks up the same strength.
     */
    fun onFilterValueChanged(cur: Float) {
        RefactorLibrary.filterValue = cur
        mEffectHelper?.updateFilterIntensity(cur)
    }

    /**
     * Stored first so a helper created later picks up the same sticker.
     */
    fun onStickerSelect(sticker: String) {
        RefactorLibrary.effectSticker = sticker
        mEffectHelper?.setSticker(sticker)
    }


    /**
     * Disables custom capture and starts front-camera SDK capture into localPreview, mirroring the
     * sent video and filling the view. It then installs the effect listener, marks the preview
     * running for setPreviewLayout and switchLocalPreview, and ends any float switch.
     */
    private fun startDefaultLocalPreview() {
        if (trtcCloud == null) {
            AVChatStatusLogHelper.writerLog("SDK自带视频采集失败，trtcCloud为null", 1)
            return
        }
        AVChatStatusLogHelper.writerLog("开始SDK自带视频采集", 1)
        customVideoCapture = false
        trtcCloud!!.enableCustomVideoCapture(false)
        trtcCloud!!.setVideoEncoderMirror(true)
        trtcCloud!!.setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO)
        trtcCloud!!.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL)
        trtcCloud!!.startLocalPreview(true, localPreview)
        initBytedEffect()
        localPreViewOpening = true
        publishing = true
        AVChatManager.isChangeFloatIng = false
    }

    /**
     * Creates a high-importance channel on Android O and later, using the same string as id and
     * name, then moves the service to the foreground with a notification that opens
     * AVChatNewActivity. Repeat calls reuse ONGOING_NOTIFICATION_ID and the same request code, so
     * the existing notification and PendingIntent are updated rather than duplicated.
     */
    private fun showNotification() {
        Log.e("avchat", "showNotification")
        val title = getString(R.string.notification_title_talking)
        val content = getString(R.string.notification_title_video_talking_msg)
        val id = getString(R.string.notification_id_talk)
        channelId = id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(this).createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val intent = Intent(this, AVChatNewActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this,
            1001,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .build()

        startForeground(ONGOING_NOTIFICATION_ID, notification)
    }

    /**
     * isBackground defaults to true when the extra or the intent is missing, so a bind without a
     * hint shows the notification on Android O and later.
     */
    private fun bindService(intent: Intent?) {
        val isBackground = intent?.getBooleanExtra("isBackground", true) ?: true
        ActivityList.registerAppBackgroundStatusChangedCallback(appChangeListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isBackground) {
                showNotification()
            }
        }
    }

    /**
     * Assigned inside call's deferred block and reset to 0 by hangUp and init.
     */
    private var currentRoomId = 0
    /**
     * Shared SDK instance from TRTCCloudProvider; null only before init and after destroy.
     */
    private var trtcCloud: TRTCCloud? = null
    private var localPreviewLayout: FrameLayout? = null
    private var remotePreviewLayout: FrameLayout? = null
    /**
     * Created once in init and moved between host layouts, never recreated by re-hosting.
     */
    private var localPreview: TXCloudVideoView? = null
    private var remotePreview: TXCloudVideoView? = null
    /**
     * Set false by every startDefaultLocalPreview and read by stopLocalPreview.
     */
    private var customVideoCapture = false

    private var listener: IAVChatService.Listener? = null
    /**
     * 0 means no remote user is shown; ids go to the SDK as decimal strings.
     */
    private var previewRemoteUserId = 0
    /**
     * URL to relay once the current relay stops; cleared by stopPublishCDNStream and by a direct
     * start.
     */
    private var tempPublishCDNUrl: String? = null
    /**
     * Clips a view to its own size with 8dp rounded corners.
     */
    private var viewOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, 8.getDp().toFloat())
        }
    }
    /**
     * Remote video fills its view, cropping rather than letterboxing.
     */
    private val remoteRenderParams = TRTCCloudDef.TRTCRenderParams().apply {
        fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
    }

    /**
     * Attached in call() and detached in hangUp and destroy, so these callbacks arrive only during
     * a session.
     */
    private val trtcCloudListener = object : TRTCCloudListener() {
        override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {
            if (message != null) {
                roomMsgReceiver?.invoke(cmdID, String(message, roomMsgCharset))
            }
        }

        override fun onStartPublishCDNStream(err: Int, errMsg: String?) {
            // Any nonzero error leaves the relay marked as stopped.
            publishingCDN = err == 0
        }

        override fun onStopPublishCDNStream(err: Int, errMsg: String?) {
            publishingCDN = false
            // 转推停止后执行等待中的操作，并按需以新地址重新转推
            val callbacks = ArrayList(afterStopPublishingCDNRunnableList)
            afterStopPublishingCDNRunnableList.clear()
            callbacks.forEach { it() }
            tempPublishCDNUrl?.let { startPublishCDNStream(it) }
        }

        override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            // A null or empty userId marks the local stream, so only the local first frame fires
            // these one-shot listeners.
            if (userId.isNullOrEmpty()) {
                onLocalFirstFrameListenerList.forEach { it() }
                onLocalFirstFrameListenerList.clear()
            }
        }
    }


    /**
     * Takes the shared SDK instance, creates both views sized to fill their hosts, and picks
     * preview size by screen width: 720 pixels wide gives 640x360, 1080 gives 1280x720. Only
     * captured raw audio is forwarded; rotation and gravity sensing are fixed, the status log is
     * cleared, and the effect listener is installed up front.
     */
    private fun init() {
        currentRoomId = 0
        trtcCloud = TRTCCloudProvider.cloud
        localPreview = TXCloudVideoView(this)
        remotePreview = TXCloudVideoView(this)
        if (resources.displayMetrics.widthPixels < 1080) {
            previewWidth = 640
            previewHeight = 360
        } else {
            previewWidth = 1280
            previewHeight = 720
        }
        localPreview?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        remotePreview?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        trtcCloud!!.setAudioFrameListener(object : TRTCCloudListener.TRTCAudioFrameListener {
            override fun onCapturedRawAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
                if (audioFrameListener != null && frame != null) {
                    audioFrameListener!!(frame.data, frame.sampleRate, frame.channel)
                }
            }

            override fun onLocalProcessedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}
            override fun onRemoteUserAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?, userId: String?) {}
            override fun onMixedPlayAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame) {}
            override fun onMixedAllAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}
        })
        trtcCloud!!.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0)
        trtcCloud!!.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE)
        AVChatStatusLogHelper.clearLog()
        initBytedEffect()
    }

    /**
     * Runs at once when no relay is marked active; otherwise queues the work and stops the relay,
     * and onStopPublishCDNStream runs it. A relay still starting has publishingCDN false, so the
     * callback runs immediately.
     */
    private fun postAfterStopPublishingCDN(callback: () -> Unit) {
        if (!publishingCDN) {
            AVChatStatusLogHelper.writerLog("postAfterStopPublishingCDN  publishingCDN: $publishingCDN", 1)
            callback()
        } else {
            afterStopPublishingCDNRunnableList.add(callback)
            stopPublishCDNStream()
        }
    }

    private companion object {
        private const val ONGOING_NOTIFICATION_ID = 2
        private const val AUDIO_AGC_LEVEL = 30 //音频AGC/ANS等级

        //TRTC环境
        private const val APP_ID = 1252689214 //腾讯云的APPID
        /**
         * SDK_APP_ID goes into TRTCParams on every room entry, while APP_ID and BIZ_ID go into
         * every CDN relay request.
         */
        private const val SDK_APP_ID = 1400213187
        private const val BIZ_ID = 5496
    }

}
