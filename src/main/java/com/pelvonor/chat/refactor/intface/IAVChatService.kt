/*
 * Declares the contract for an audio/video call service. A caller can set preview layouts and a
 * Listener, start a call with a room id and a user id, and then control audio, camera, HD mode,
 * room messages and CDN publishing. The interface itself fixes no call order. Implementations
 * report call and preview results through Listener.
 */
package com.pelvonor.chat.refactor.intface

import android.widget.FrameLayout

interface IAVChatService {

    fun startPublishCDNStream(publishCDNUrl: String)

    /**
     * Every Listener callback takes no arguments, so a callback signals only that an event
     * happened.
     */
    interface Listener {
        fun onCallSuccess()
        fun onCallFailed()
        fun onLocalPreviewSuccess()
        fun onRemotePreviewSuccess()
    }

    /**
     * The callback gets the raw bytes with their sample rate and channel count, so a consumer can
     * read the buffer without asking the service.
     */
    fun setAudioFrameListener(listener: (buffer: ByteArray, sampleRate: Int, channels: Int) -> Unit)

    fun setListener(listener: Listener)

    fun destroy()

    fun setHDMode(remote: Boolean, hdMode: Boolean);

    fun setRoomMsgReceiver(receiver: (Int, String) -> Unit);

    fun sendRoomMsg(msgId: Int, msg: String)

    enum class AudioMode {
        VOICE_CHAT, //通话模式（回声消除）
        MUSIC //音乐模式（无回声消除）
    }

    fun setAudioMode(audioMode: AudioMode)

    fun startLocalPreview()

    fun stopLocalPreview()

    fun startRemotePreview(userId: Int)

    fun stopRemotePreview(userId: Int)

    /**
     * The extra params are typed Any?, so the interface puts no rule on their count or types. Each
     * implementation decides what it reads from them.
     */
    fun call(//发起呼叫
        roomId: Int,
        userId: Int,
        vararg params: Any?
    )

    fun hangUp()

    fun mute(mute: Boolean)//是否播放音乐

    fun micOff(off: Boolean)//麦位禁音

    fun handsFree(handsFree: Boolean)//是否扬声器

    fun setPreviewLayouts(localPreviewLayout: FrameLayout?, remotePreviewLayout: FrameLayout?);//设置视频布局

    fun switchCamera()//摄像头设置

    fun showFloatWindow();

    fun stopPublishCDNStream();

    fun onPause()

    fun onResume()
}
