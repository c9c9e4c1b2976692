/*
 * Adapts TRTC SDK callbacks to the app's own TRTCListener, so the rest of the app never handles
 * SDK callback types directly. Most events arriving here run the SDK base method, are logged at
 * debug level under the class tag, and are then handed to the one listener held in a field. Room,
 * user, connection and result events forward their arguments unchanged, sometimes under a
 * different listener method name. Events that carry SDK data types (volume lists, statistics,
 * speed-test results, audio frames) are first copied field by field into MyTRTCCloudDef or
 * MyTRTCStatistics objects, so no TRTC SDK class reaches the listener. A few callbacks only log,
 * only call the base method, or do nothing, and so reach no listener method.
 */
package com.torvalia.roomlibrary.trtclibrary;

import android.os.Bundle;
import android.util.Log;

import com.torvalia.roomlibrary.TRTCListener;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCStatistics;
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One instance can be registered as the room-event listener and also as the video-render and
 * audio-frame listener, since it extends the event base class and implements both frame
 * interfaces.
 */
public class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener, TRTCCloudListener.TRTCAudioFrameListener {
    private static final String TAG = TRTCCloudListenerImpl.class.getSimpleName();
    /**
     * Starts as an anonymous TRTCListener with no overrides, so until setTRTCListener installs a
     * real one, every forwarded call lands in TRTCListener's own default bodies; because
     * setTRTCListener ignores null, this field is never null and the forwarding calls below need
     * no null checks.
     */
    private TRTCListener listener = new TRTCListener() {};

    public TRTCCloudListenerImpl() {
        super();

    }


    /**
     * A null argument is ignored and the current listener stays in place, so there is no way back
     * to the do-nothing default once a real listener is set.
     */
    public void setTRTCListener(TRTCListener listener) {
        if (null != listener) {
            this.listener = listener;
        }
    }

    /**
     * Sets the pattern for the event callbacks that follow: base method first, then one debug log
     * line built from every argument, then the same arguments forwarded; the extraInfo Bundle is
     * logged through its toString and passed on untouched.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        super.onError(errCode, errMsg, extraInfo);
        String content = "onError 错误回调 errCode: " + errCode + " errMsg: " + errMsg + " extraInfo: " + extraInfo;
        Log.d(TAG, content);
        listener.onError(errCode, errMsg, extraInfo);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        super.onWarning(warningCode, warningMsg, extraInfo);
        String content = "onWarning 警告回调 warningCode: " + warningCode + " warningMsg: " + warningMsg
                + " extraInfo: " + extraInfo;
        Log.d(TAG, content);
        listener.onWarning(warningCode, warningMsg, extraInfo);
    }

    @Override
    public void onEnterRoom(long elapsed) {
        super.onEnterRoom(elapsed);
        String content = "onEnterRoom 加入房间的事件回调 elapsed: " + elapsed;
        Log.d(TAG, content);
        listener.onEnterRoom(elapsed);
    }

    @Override
    public void onExitRoom(int reason) {
        super.onExitRoom(reason);
        String content = "onExitRoom 离开房间的事件回调 reason: " + reason;
        Log.d(TAG, content);
        listener.onExitRoom(reason);
    }

    @Override
    public void onConnectOtherRoom(String userID, int err, String errMsg) {
        super.onConnectOtherRoom(userID, err, errMsg);
        String content = "onConnectOtherRoom 请求跨房通话的结果回调 userID: " + userID + " err: " + err + " errMsg: " + errMsg;
        Log.d(TAG, content);
        listener.onConnectOtherRoom(userID, err, errMsg);

    }

    @Override
    public void onDisConnectOtherRoom(int err, String errMsg) {
        super.onDisConnectOtherRoom(err, errMsg);
        String content = "onDisConnectOtherRoom 断开跨房通话的结果回调 err: " + err + " errMsg: " + errMsg;
        Log.d(TAG, content);
        listener.onDisConnectOtherRoom(err, errMsg);

    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        String content = "onRemoteUserEnterRoom 有新的音视频用户加入房间 userId: " + userId;
        Log.d(TAG, content);
        // Forwarded as onUserEnter; the listener interface uses its own names rather than the
        // SDK's remote-user names.
        listener.onUserEnter(userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        String content = "onRemoteUserLeaveRoom 有用户从当前房间中离开 userId: " + userId + " reason: " + reason;
        Log.d(TAG, content);
        // Forwarded as onUserExit, with the SDK's leave reason code passed through unchanged.
        listener.onUserExit(userId, reason);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);
        String content = "onUserVideoAvailable userid 对应的远端主路（即摄像头）画面的状态通知 userId: " + userId + " available: " + available;
        Log.d(TAG, content);
        listener.onUserVideoAvailable(userId, available);
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        super.onUserSubStreamAvailable(userId, available);
        String content = "onUserSubStreamAvailable userid 对应的远端辅路（屏幕分享等）画面的状态通知 userId: " + userId + " available: " + available;
        Log.d(TAG, content);
        listener.onUserSubStreamAvailable(userId, available);

    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);
        String content = "onUserAudioAvailable userid 对应的远端声音的状态通知 userId: " + userId + " available: " + available;
        Log.d(TAG, content);
        listener.onUserAudioAvailable(userId, available);
    }

    /**
     * 用户音量回调，转换为 MyTRTCCloudDef.TRTCVolumeInfo 列表后转发
     *
     * @param userVolumes 各用户的音量列表
     * @param totalVolume 总音量
     */
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        super.onUserVoiceVolume(userVolumes, totalVolume);
        userVolumesToString(userVolumes);

        // Builds a parallel list in the same order; for example, SDK entries (a, 10) and (b, 20)
        // become two MyTRTCCloudDef.TRTCVolumeInfo objects with userId a, volume 10 and userId b,
        // volume 20, and an empty SDK list gives an empty list.
        ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> volumeInfos = new ArrayList<>();
        for (TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo : userVolumes) {
            MyTRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo1 = new MyTRTCCloudDef.TRTCVolumeInfo();
            trtcVolumeInfo1.userId = trtcVolumeInfo.userId;
            trtcVolumeInfo1.volume = trtcVolumeInfo.volume;
            volumeInfos.add(trtcVolumeInfo1);
        }
        // totalVolume is passed through as received, next to the converted per-user list.
        listener.onUserVoiceVolume(volumeInfos, totalVolume);
    }

    /**
     * Renders the volume list in the style of a collection toString: an empty list gives "[]", and
     * entries (a, 10) and (b, 20) give "[ userId: a volume: 10,  userId: b volume: 20]". A null
     * entry adds no text but still gets a separator, so [null, (b, 20)] gives "[,  userId: b
     * volume: 20]".
     */
    private String userVolumesToString(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes) {
        Iterator<TRTCCloudDef.TRTCVolumeInfo> it = userVolumes.iterator();
        if (!it.hasNext())
            return "[]";

        StringBuilder sb = new StringBuilder();
        sb.append('[');
        // The loop has no exit condition of its own; it ends only through the return once the
        // iterator is exhausted, which the empty check above makes safe for the first next() call.
        for (; ; ) {
            TRTCCloudDef.TRTCVolumeInfo e = it.next();

            if (e != null) {
                sb.append(" userId: ").append(e.userId);
                sb.append(" volume: ").append(e.volume);
            }
            // Testing hasNext after appending an entry puts the closing bracket right after the
            // last element and a ", " separator only between elements.
            if (!it.hasNext())
                return sb.append(']').toString();
            sb.append(',').append(' ');
        }
    }

    /**
     * 网络质量回调，不做处理
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // Only the base method runs here: network quality is neither logged nor passed to the
        // listener.
        super.onNetworkQuality(localQuality, remoteQuality);
    }

    /**
     * Same bracket-and-comma layout as userVolumesToString, with each entry printed as its userId
     * and quality value.
     */
    private String remoteQualityToString(ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        Iterator<TRTCCloudDef.TRTCQuality> it = remoteQuality.iterator();
        if (!it.hasNext())
            return "[]";

        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (; ; ) {
            TRTCCloudDef.TRTCQuality e = it.next();

            if (e != null) {
                sb.append(" userId: ").append(e.userId);
                sb.append(" quality: ").append(e.quality);
            }
            if (!it.hasNext())
                return sb.append(']').toString();
            sb.append(',').append(' ');
        }
    }

    /**
     * SDK性能数据的回调，转换为 MyTRTCStatistics 后转发
     *
     * @param statics 性能统计数据
     */
    @Override
    public void onStatistics(TRTCStatistics statics) {
        super.onStatistics(statics);

        // Exactly these seven aggregate fields are carried into MyTRTCStatistics; any other data
        // on the SDK statistics object does not reach the listener.
        MyTRTCStatistics myTRTCStatistics = new MyTRTCStatistics();
        myTRTCStatistics.appCpu = statics.appCpu;
        myTRTCStatistics.systemCpu = statics.systemCpu;
        myTRTCStatistics.rtt = statics.rtt;
        myTRTCStatistics.upLoss = statics.upLoss;
        myTRTCStatistics.downLoss = statics.downLoss;
        myTRTCStatistics.sendBytes = statics.sendBytes;
        myTRTCStatistics.receiveBytes = statics.receiveBytes;
        listener.onStatistics(myTRTCStatistics);
    }

    /**
     * 首帧视频画面到达的回调，同时写入音视频状态日志
     *
     * @param userId            视频源标识
     * @param streamType        视频流类型
     * @param width             画面宽度（px）
     * @param height            画面高度（px）
     */
    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);
        // streamType is forwarded to the listener but left out of this log text.
        String content = "onFirstVideoFrame 首帧视频画面到达，界面此时可以结束 Loading，并开始显示视频画面 userId: " + userId + " width: " + width
                + " height: " + height;
        Log.d(TAG, content);
        // Besides Logcat, the same text goes to AVChatStatusLogHelper's status log; this is the
        // only callback here that writes to that log.
        AVChatStatusLogHelper.INSTANCE.writerLog(content, 1, false);
        listener.onFirstVideoFrame(userId, streamType, width, height);
    }

    /**
     * 首帧音频数据到达的回调
     *
     * @param userId 用户标识
     */
    @Override
    public void onFirstAudioFrame(String userId) {
        super.onFirstAudioFrame(userId);
        String content = "onFirstAudioFrame 首帧音频数据到达 userId: " + userId;
        Log.d(TAG, content);
        listener.onFirstAudioFrame(userId);
    }

    /**
     * SDK 跟服务器的连接断开
     */
    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        String content = "onConnectionLost SDK 跟服务器的连接断开";
        Log.d(TAG, content);
        listener.onConnectionLost();
    }

    /**
     * SDK 尝试重新连接到服务器
     */
    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        String content = "onTryToReconnect SDK 尝试重新连接到服务器";
        Log.d(TAG, content);
        listener.onTryToReconnect();
    }

    /**
     * SDK 跟服务器的连接恢复
     */
    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        String content = "onConnectionRecovery SDK 跟服务器的连接恢复";
        Log.d(TAG, content);
        listener.onConnectionRecovery();
    }

    /**
     * 网络测速结果回调，转换为 MyTRTCCloudDef.TRTCSpeedTestResult 后转发
     *
     * @param currentResult 当前参测的服务器测试结果
     * @param finishedCount 已经完成测试的服务器个数
     * @param totalCount    总共需要参测的服务器个数
     */
    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult currentResult, int finishedCount, int totalCount) {
        super.onSpeedTest(currentResult, finishedCount, totalCount);
        // Only ip and quality of the current result appear in the log, while the listener gets the
        // fuller copy built below.
        String content = "onSpeedTest 服务器测速的回调，SDK 对多个服务器 IP 做测速，每个 IP 的测速结果通过这个回调通知" + " currentResult.ip: " + currentResult.ip + " currentResult.quality: " + currentResult.quality + " finishedCount: " + finishedCount + " totalCount: " + totalCount;
        Log.d(TAG, content);

        // Copies ip, quality, upLostRate, downLostRate and rtt; finishedCount and totalCount are
        // forwarded as received, so the listener can track how far the test has run across all
        // servers.
        MyTRTCCloudDef.TRTCSpeedTestResult myTRTCSpeedTestResult = new MyTRTCCloudDef.TRTCSpeedTestResult();
        myTRTCSpeedTestResult.ip = currentResult.ip;
        myTRTCSpeedTestResult.quality = currentResult.quality;
        myTRTCSpeedTestResult.upLostRate = currentResult.upLostRate;
        myTRTCSpeedTestResult.downLostRate = currentResult.downLostRate;
        myTRTCSpeedTestResult.rtt = currentResult.rtt;
        listener.onSpeedTest(myTRTCSpeedTestResult, finishedCount, totalCount);
    }

    /**
     * 摄像头准备就绪
     */
    @Override
    public void onCameraDidReady() {
        super.onCameraDidReady();
        String content = "onCameraDidReady 摄像头准备就绪";
        Log.d(TAG, content);
        listener.onCameraDidReady();
    }

    /**
     * 麦克风准备就绪
     */
    @Override
    public void onMicDidReady() {
        super.onMicDidReady();
        String content = "onMicDidReady 麦克风准备就绪";
        Log.d(TAG, content);
        listener.onMicDidReady();
    }

    /**
     * 音频路由发生变化
     * 音频路由即声音由哪里输出（扬声器、听筒）
     *
     * @param newRoute 新的音频路由
     * @param oldRoute 原来的音频路由
     */
    @Override
    public void onAudioRouteChanged(int newRoute, int oldRoute) {
        super.onAudioRouteChanged(newRoute, oldRoute);
        String content = "onAudioRouteChanged 音频路由发生变化，音频路由即声音由哪里输出（扬声器、听筒） newRoute: " + newRoute + " oldRoute: " + oldRoute;
        Log.d(TAG, content);
        listener.onAudioRouteChanged(newRoute, oldRoute);
    }

    /**
     * 接收的自定义消息回调，日志中按 UTF-8 显示消息内容
     *
     * @param userId 该消息的来源用户标识
     * @param cmdID  命令ID
     * @param seq    消息序号
     * @param message  消息数据
     */
    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
        // Fallback log text, in which the byte array shows only through its default toString
        // rather than its content.
        String content = "onRecvCustomCmdMsg 收到自定义消息回调" + " userId: " + userId + " cmdID: " + cmdID + " seq: " + seq + " message: " + message;
        try {
            // Replaces the fallback with the payload decoded as UTF-8 for readability; if the
            // charset lookup throws, the fallback text above is what gets logged.
            content = "onRecvCustomCmdMsg 收到自定义消息回调" + " userId: " + userId + " cmdID: " + cmdID + " seq: " + seq + " message: " + new String(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, content);
        // The listener always receives the original byte array, whether or not decoding for the
        // log succeeded.
        listener.onRecvCustomCmdMsg(userId, cmdID, seq, message);
    }

    /**
     * 自定义消息丢失回调
     *
     * @param userId 该消息的来源用户标识
     * @param cmdID  命令 ID
     * @param errCode  错误码
     * @param missed 丢失的消息数量
     */
    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
        String content = "onMissCustomCmdMsg 自定义消息丢失回调" + " userId: " + userId + " cmdID: " + cmdID + " errCode: " + errCode + " missed: " + missed;
        Log.d(TAG, content);
        listener.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
    }

    /**
     * 收到 SEI 消息的回调，日志中按 UTF-8 显示消息内容
     *
     * @param userId 该消息的来源用户标识
     * @param data   SEI 消息数据
     */
    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {
        super.onRecvSEIMsg(userId, data);
        // Fallback text showing the array only through its default toString.
        String content = "onRecvSEIMsg 收到 SEI 消息的回调" + " userId: " + userId + " data: " + data;
        try {
            // Decodes the SEI payload as UTF-8 for the log only; on an encoding exception the
            // fallback above stays, and the raw bytes are forwarded either way.
            content = "onRecvSEIMsg 收到 SEI 消息的回调" + " userId: " + userId + " data: " + new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, content);
        listener.onRecvSEIMsg(userId, data);
    }

    /**
     * 启动旁路推流到 CDN 完成的回调
     * 该回调对应于 TRTCCloud 中的 startPublishCDNStream() 接口
     *
     * @param err    启动结果
     * @param errMsg 启动错误信息
     */
    @Override
    public void onStartPublishCDNStream(int err, String errMsg) {
        super.onStartPublishCDNStream(err, errMsg);
        String content = "onStartPublishCDNStream 启动旁路推流到 CDN 完成的回调，对应于 TRTCCloud 中的 startPublishCDNStream() 接口" + " err: " + err + " errMsg: " + errMsg;
        Log.d(TAG, content);
        listener.onStartPublishCDNStream(err, errMsg);
    }

    /**
     * 停止旁路推流到 CDN 完成的回调
     * 该回调对应于 TRTCCloud 中的 stopPublishCDNStream() 接口
     *
     * @param err    停止结果
     * @param errMsg 停止错误信息
     */
    @Override
    public void onStopPublishCDNStream(int err, String errMsg) {
        super.onStopPublishCDNStream(err, errMsg);
        String content = "onStopPublishCDNStream 停止旁路推流到 CDN 完成的回调，对应于 TRTCCloud 中的 stopPublishCDNStream() 接口" + " err: " + err + " errMsg: " + errMsg;
        Log.d(TAG, content);
        listener.onStopPublishCDNStream(err, errMsg);
    }

    /**
     * 设置云端的混流转码参数的回调
     * 该回调对应于 TRTCCloud 中的 setMixTranscodingConfig() 接口
     *
     * @param err    设置结果
     * @param errMsg 设置错误信息
     */
    @Override
    public void onSetMixTranscodingConfig(int err, String errMsg) {
        super.onSetMixTranscodingConfig(err, errMsg);
        String content = "onSetMixTranscodingConfig 设置云端的混流转码参数的回调，对应于 TRTCCloud 中的 setMixTranscodingConfig() 接口" + " err: " + err + " errMsg: " + errMsg;
        Log.d(TAG, content);
        listener.onSetMixTranscodingConfig(err, errMsg);
    }

    /**
     * 自定义视频渲染回调，只记录日志
     *
     * @param userId     用户 ID
     * @param streamType 视频流类型
     * @param frame      视频数据
     */
    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        // Frame callbacks from the implemented interfaces have no base method to call; this one
        // only logs, and rendered video frames are not passed to the listener.
        String content = "onRenderVideoFrame 自定义视频渲染回调。" + " userId: " + userId + " streamType: " + streamType + " frame: " + frame;
        Log.d(TAG, content);
    }

    /**
     * 混音前的每一路远程用户的音频数据回调，转发给 onPlayAudioFrame
     *
     * @param frame   音频数据
     * @param userId   用户标识
     */
    @Override
    public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId) {
        // The log label names onPlayAudioFrame, the listener method that actually receives this
        // per-user frame.
        String content = "onPlayAudioFrame 混音前的每一路远程用户的音频数据（比如您要对某一路的语音进行文字转换，必须要使用这里的原始数据，而不是混音之后的数据）" + " frame: " + frame + " userId: " + userId;
        Log.d(TAG, content);


        MyTRTCCloudDef.TRTCAudioFrame myTRTCAudioFrame = new MyTRTCCloudDef.TRTCAudioFrame();
        // data is assigned, not cloned, so the listener's frame refers to the same data object the
        // SDK delivered; sampleRate, channel and timestamp are copied as values.
        myTRTCAudioFrame.data = frame.data;
        myTRTCAudioFrame.sampleRate = frame.sampleRate;
        myTRTCAudioFrame.channel = frame.channel;
        myTRTCAudioFrame.timestamp = frame.timestamp;
        listener.onPlayAudioFrame(myTRTCAudioFrame, userId);
    }

    /**
     * 本地麦克风采集到的音频数据回调，转发给 onCapturedAudioFrame
     *
     * @param frame 音频数据
     */
    @Override
    public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
        String content = "onCapturedAudioFrame 本地麦克风采集到的音频数据回调" + " frame: " + frame;
        Log.d(TAG, content);

        // Same four-field conversion as the per-user frame above, forwarded as
        // onCapturedAudioFrame without a user ID.
        MyTRTCCloudDef.TRTCAudioFrame myTRTCAudioFrame = new MyTRTCCloudDef.TRTCAudioFrame();
        myTRTCAudioFrame.data = frame.data;
        myTRTCAudioFrame.sampleRate = frame.sampleRate;
        myTRTCAudioFrame.channel = frame.channel;
        myTRTCAudioFrame.timestamp = frame.timestamp;

        listener.onCapturedAudioFrame(myTRTCAudioFrame);
    }

    /**
     * 各路音频数据混合后送入喇叭播放的音频数据回调
     *
     * @param frame 音频数据
     */
    @Override
    public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
        String content = "onMixedPlayAudioFrame 各路音频数据混合后送入喇叭播放的音频数据" + " frame: " + frame;
        Log.d(TAG, content);

        // Same conversion again; the mixed playback frame goes to the listener's
        // onMixedPlayAudioFrame.
        MyTRTCCloudDef.TRTCAudioFrame myTRTCAudioFrame = new MyTRTCCloudDef.TRTCAudioFrame();
        myTRTCAudioFrame.data = frame.data;
        myTRTCAudioFrame.sampleRate = frame.sampleRate;
        myTRTCAudioFrame.channel = frame.channel;
        myTRTCAudioFrame.timestamp = frame.timestamp;
        listener.onMixedPlayAudioFrame(myTRTCAudioFrame);
    }

    /**
     * Empty body: locally processed frames and all-mixed frames, handled by the override that
     * follows as well, are neither logged nor forwarded.
     */
    @Override
    public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

    }

    @Override
    public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

    }

}
