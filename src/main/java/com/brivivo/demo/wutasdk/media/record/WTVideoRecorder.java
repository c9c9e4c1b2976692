/*
 * Encodes frames drawn onto an input Surface into H.264 and hands each output buffer to a
 * WTVideoRecorderListener. prepare configures and starts the encoder, returns its Surface and
 * starts a private HandlerThread. notifyEncode posts a drain of whatever output is ready onto that
 * thread, and stop posts a final drain that signals end of stream, reports onVideoRecordFinished
 * and releases the encoder and Surface. mLocker guards mHandler, so notifyEncode returns false
 * before prepare and after stop.
 */
package com.brivivo.demo.wutasdk.media.record;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.view.Surface;

import com.torvalia.wtbeautylibrary.media.MediaHelper;
import com.torvalia.wtbeautylibrary.utils.D;
import com.brivivo.wutasdk.util.Size;

import java.nio.ByteBuffer;

/**
 * 视频录制编码
 *
 * 返回实时的编码数据流
 */

class WTVideoRecorder {

    private static final String TAG = "WTVideoRecorder";
    /**
     * dequeueOutputBuffer takes microseconds, so each wait lasts 5 ms.
     */
    private static final int DEQUE_TIME_OUT = 5000;

    private final WTVideoRecorderListener mListener;

    private Surface mSurface;
    private MediaCodec mEncoder;

    private final Size mVideoSize = new Size();
    private int mRotation = 0;

    //音视频各自线程读取
    private HandlerThread mThread;
    private Handler mHandler;

    /**
     * Guards mHandler and is also the monitor stop waits on for the final drain.
     */
    private final Object mLocker = new Object();

    WTVideoRecorder(@NonNull WTVideoRecorderListener listener) {
        mListener = listener;
    }

    /**
     * 录制会自动开始编码
     * 返回录制Surface
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    Surface prepare(int width, int height, int rotation) throws Exception {

        this.mRotation = rotation;
        this.mVideoSize.set(width, height);

        //Warning: createEncoderByType may be not correct (hard encode?)
        mEncoder = MediaCodec.createEncoderByType("video/avc");

        // Settings are 20 fps with surface input, so no input buffers are queued by hand; the
        // bitrate comes from MediaHelper for this size at HIGH quality.
        MediaFormat outFormat = MediaFormat.createVideoFormat("video/avc", width, height);

        //创建MediaFormat
        outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        int bitrate = MediaHelper.Video.calcBitRate(width, height, 20, MediaHelper.Quality.HIGH);
        outFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 20);

        // KEY_CAPTURE_RATE is only set from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outFormat.setInteger(MediaFormat.KEY_CAPTURE_RATE, 20);
        }

        //关键帧间隔
        outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        // The key frame interval is 10 seconds. configure must come before createInputSurface,
        // which must come before start.
        mEncoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        mSurface = mEncoder.createInputSurface();
        mEncoder.start();


        //使用单线程读取Buffer数据
        mThread = new HandlerThread("WTVideoRecorder_" + System.currentTimeMillis());
        // All draining runs on this one thread, so encode calls never overlap.
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        return mSurface;
    }

    /**
     * 起始录制,读取编码数据
     * 会一起读完编码的数据
     * @return true 发送编码通知成功
     */
    boolean notifyEncode() {

        synchronized (mLocker) {
            // A null handler means prepare has not run or stop has already cleared it.
            if(mHandler == null) return false;
            //在编码线程读取编码输出数据
            mHandler.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    encode(false);
                }
            });
            return true;
        }
    }

    /**
     * 停止录制,读完所有编码数据
     */
    void stop() {

        synchronized (mLocker) {
            try {

                // wait(1000) releases mLocker so the posted runnable can take it and notify; if
                // the final drain takes longer than a second, stop carries on without it.
                if(mHandler != null) {
                    mHandler.post(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void run() {
                            encode(true);
                            //通知释放
                            synchronized (mLocker) {
                                mLocker.notifyAll();
                            }
                        }
                    });
                    //等待最多1S
                    mLocker.wait(1000);
                } else {
                    // No encode thread: a prepare() that failed part way may have left an
                    // encoder, which is released here.
                    releaseInternal();
                }
                // The thread is quit after the drain or the timeout. Exceptions here, including a
                // missing thread, are swallowed, and mHandler is cleared either way.
                mThread.quit();
            } catch (Exception ignore) {}
            mHandler = null;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void requestSyncFrame(MediaCodec encoder) {
        // Asks the running encoder to produce a key frame soon.
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        encoder.setParameters(params);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void encode(boolean endOfStream) {
        // Drain errors are only printed; on end of stream the listener is still told and the
        // encoder released.
        try {
            //释放编码数据，并通知muxer编码
            dequeueOutputBuffers(mEncoder, endOfStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (endOfStream) {
            mListener.onVideoRecordFinished();
            releaseInternal();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void dequeueOutputBuffers(MediaCodec encoder, boolean isEOS) {

        // Signalling end of input on a Surface encoder makes it emit a buffer flagged
        // END_OF_STREAM, which ends the loop below.
        if (isEOS) {
            encoder.signalEndOfInputStream();
        }

        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        int encoderStatus;
        // Retry budget for empty polls while waiting for end of stream. It is never reset, so one
        // drain makes at most 5 retries: up to 6 timeouts of 5 ms plus 5 sleeps of 5 ms, about 55
        // ms.
        int waitEOSCount = 5;
        do {
            int TIMEOUT_USEC = DEQUE_TIME_OUT;
            encoderStatus = encoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
            if (encoderStatus >= 0) {

                ByteBuffer encodeData = encoderOutputBuffers[encoderStatus];
                if (encodeData == null) {
                    D.e(TAG, "Never comes here");
                    break;
                } else {

                    //sps & pps 已在OUTPUT_FORMAT_CHANGED时发送
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Size 0 keeps codec config buffers from reaching the listener while they
                        // are still released.
                        info.size = 0;
                    }

                    if(info.size > 0) {
                        //输出并释放编码数据
                        if(!mListener.onVideoOneFrameEncoded(encodeData, info)) {
                            //强制关键帧
                            requestSyncFrame(encoder);
                        }
                    }
                    // The buffer is released right after the listener returns, so the listener
                    // must copy any bytes it keeps.
                    encoder.releaseOutputBuffer(encoderStatus, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        D.e(TAG, "Video End Of Stream!!!");
                        break; // out of while
                    }
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = encoder.getOutputFormat();
                // Forwarded so the muxer can add its video track from this format.
                mListener.onVideoOutputFormatChanged(newFormat);
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Refreshes the array after the codec replaces its output buffers.
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Outside end of stream an empty poll ends the drain; the next notifyEncode
                // resumes it.
                if (!isEOS || waitEOSCount <= 0) {
                    break;
                } else {
                    D.e(TAG, "Waiting End of stream flag!");
                    waitEOSCount--;
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                D.e(TAG, "Unexpected media codec status : " + encoderStatus);
                break;
            }
        } while (true);
    }

    /**
     * Releases the encoder, then the Surface, printing any failure; nulling both makes a repeated
     * call do nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void releaseInternal() {
        try {
            if (mEncoder != null) {
                mEncoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mSurface != null) {
                mSurface.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSurface = null;
        mEncoder = null;
    }
}
