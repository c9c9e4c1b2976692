package com.pelvonor.chat.refactor.model

/**
 * 网络信息统计
 */
class TRTCNetStatistics {
    //===========本地类================
    //客户端APP的CPU使用率
    var appCpu: Int = 0
    //整机系统CPU使用率
    var systemCpu: Int = 0
    //客户端当前的video上行流量
    var sendBytes: Long = 0L
    //客户端当前的video下行流量
    var receiveBytes: Long = 0L
    //和腾讯云之间观测到的丢包率
    var upLoss: Int = 0
    /**
     * Packet loss rate in the downlink direction, counterpart of upLoss; stays 0 until a
     * statistics update sets it.
     */
    var downLoss: Int = 0
    //SDK到腾讯云之间的往返时间
    var rtt: Int = 0
    /**
     * Holds one entry per remote stream; null until filled, which is different from an empty list
     * meaning no remote users.
     */
    var remoteArray: MutableList<TRTCRemoteStatistics>? = null

    //========远端类=============
    class TRTCRemoteStatistics {
        /**
         * Empty string until assigned, so an entry with no userId cannot be matched to a remote
         * user.
         */
        var userId: String = ""
        //视频分辨率宽度
        var width: Int = 0
        //视频分辨率高度
        var height: Int = 0
        //当前视频流的帧率
        var frameRate: Int = 0
        //当前视频流的码率 kbps
        var videoBitrate: Int = 0
        //当前音频流的码率 kbps
        var audioBitrate: Int = 0
        //云端统计的音频丢包率
        var finalLoss: Int = 0
        //当前流类型（大画面、小画面或辅流）
        var streamType: Int = 0
        //当前视频流 PING 延迟
        var point2PointDelay: Int = 0
        //当前视频流缓冲
        var videoTotalBlockTime: Int = 0
        //当前音频流缓冲
        var audioTotalBlockTime: Int = 0
        //音频采样率
        var audioSampleRate: Int = 0
        //视频阻塞时间占比
        var videoBlockRate: Int = 0
        //音频阻塞时间占比
        var audioBlockRate: Int = 0
        //音频时间抖动缓冲区(jitter带缓冲区)
        var jitterBufferDelay: Int = 0
    }
}
