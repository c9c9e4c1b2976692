package com.torvalia.wtbeautylibrary.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Audio Record Listener
 */

interface WTAudioRecorderListener {

    /**
     * audio 音频录制编码完成一帧数据
     * @param buffer    音频编码数据
     * @param info      音频编码数据信息
     */
    void onAudioOneFrameEncoded(ByteBuffer buffer, MediaCodec.BufferInfo info);

    /**
     * Audio Format Change
     * @param format audio format
     */
    void onAudioOutputFormatChanged(MediaFormat format);

    /**
     * audio 音频 录制结束
     */
    void onAudioRecordFinished();

    /**
     * Called on the reader thread with E_READ_AUDIO_DATA and the exception message when preparing
     * or reading audio fails.
     */
    void onErrorHappen(int errCode, String msg);

}
