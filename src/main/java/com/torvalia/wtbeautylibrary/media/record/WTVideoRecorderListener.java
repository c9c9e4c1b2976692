package com.torvalia.wtbeautylibrary.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Called on the video encoder thread. A false return from onVideoOneFrameEncoded makes the
 * recorder request a sync frame.
 */
interface WTVideoRecorderListener {

    /**
     * 录像结束
     */
    void onVideoRecordFinished();

    /**
     * 录像输出格式变化
     * @param outputFormat MediaFormat
     */
    void onVideoOutputFormatChanged(MediaFormat outputFormat);

    /**
     * 一帧视频编码完成
     * @param encodedData byte buffer 编码数据
     * @param bufferInfo MediaCodec.BufferInfo
     */
    boolean onVideoOneFrameEncoded(ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo);

    void onErrorHappen(int errorCode, String errorMsg);
}
