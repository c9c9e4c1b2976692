/*
 * Callbacks through which the audio recorder delivers its output format, encoded frames, read
 * errors and completion.
 */
package com.brivivo.demo.wutasdk.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

//音频录制类 Listener
interface WTAudioRecorderListener {

    void onErrorHappen(int error, final String msg);

    void onAudioRecordFinished();

    void onAudioOutputFormatChanged(MediaFormat format);

    void onAudioOneFrameEncoded(ByteBuffer buffer, MediaCodec.BufferInfo buffer_info);

}
