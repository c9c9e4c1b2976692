/*
 * Callbacks for video encoding: the output format, each encoded frame (returning false requests a
 * key frame), the end of recording, and errors.
 */
package com.brivivo.demo.wutasdk.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Callback Listener
 */

interface WTVideoRecorderListener {

    void onVideoOutputFormatChanged(MediaFormat newFormat);

    //返回false时请求关键帧
    boolean onVideoOneFrameEncoded(ByteBuffer encodedData, MediaCodec.BufferInfo mBufferInfo);

    void onVideoRecordFinished();

    void onErrorHappen(int ret, String msg);
}
