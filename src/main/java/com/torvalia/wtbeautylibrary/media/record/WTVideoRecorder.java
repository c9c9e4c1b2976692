/*
 * Encodes frames drawn onto an input Surface as H.264, draining the encoder on a private
 * HandlerThread and handing the output to a WTVideoRecorderListener. prepare configures and starts
 * the encoder and returns the Surface to render into. Each notifyEncode posts one drain pass. stop
 * posts a final pass that signals end of stream, reports the finish and releases the encoder and
 * Surface. mLocker guards the handler reference, so posts after stop are refused.
 */
package com.torvalia.wtbeautylibrary.media.record;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.torvalia.wtbeautylibrary.media.MediaHelper;
import com.torvalia.wtbeautylibrary.utils.D;
import com.brivivo.wutasdk.util.Size;

import java.nio.ByteBuffer;

class WTVideoRecorder {

    private static final String TAG = "WTVideoRecorder";
    /**
     * Timeout in microseconds for each dequeueOutputBuffer call, that is, 5 ms.
     */
    private static final int DEQUE_TIME_OUT = 5000;

    private final Size mVideoSize = new Size();
    private int mRotation = 0;
    private MediaCodec mEncoder;

    private Surface mSurface;
    private Handler mHandler;
    private HandlerThread mThread;
    /**
     * Guards mHandler and is also the monitor stop waits on for the final drain.
     */
    private final Object mLocker = new Object();

    private final WTVideoRecorderListener mListener;

    WTVideoRecorder(WTVideoRecorderListener listener) {
        mListener = listener;
    }

    /**
     * Returns the encoder's input surface; rotation is only stored. Throws if no H.264 encoder
     * exists or the format is rejected.
     */
    Surface prepare(int videoWidth, int videoHeight, int rotation) throws Exception {

        this.mRotation = rotation;
        mVideoSize.set(videoWidth, videoHeight);

        mEncoder = MediaCodec.createEncoderByType("video/avc");
        final MediaFormat format = MediaFormat.createVideoFormat("video/avc",
                videoWidth, videoHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Bit rate is derived from the size at 20 fps and high quality; the frame rate and capture
        // rate use the same 20.
        int bitRate = MediaHelper.Video.calcBitRate(videoWidth, videoHeight, 20, MediaHelper.Quality.HIGH);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 20);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            format.setInteger(MediaFormat.KEY_CAPTURE_RATE, 20);
        }

        // The key frame interval is in seconds, so at 20 fps the encoder emits a sync frame every
        // 200 frames unless one is requested.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        mSurface = mEncoder.createInputSurface();
        mEncoder.start();

        //alloc handler
        mThread = new HandlerThread("WTVideoRecorder_" + System.currentTimeMillis());
        // Drains run on this thread, so callers of notifyEncode do not block on the encoder.
        mThread.start();

        mHandler = new Handler(mThread.getLooper());

        return mSurface;
    }

    /**
     * Returns false before prepare or after stop has cleared the handler, meaning no drain was
     * scheduled.
     */
    boolean notifyEncode() {
        synchronized (mLocker) {
            if(mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        encode(false);
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Holding mLocker, posts the end-of-stream drain and waits up to 1000 ms; wait releases the
     * lock so the posted task can notify. The thread is quit whether or not the drain finished,
     * and mHandler is cleared so later notifyEncode calls return false.
     */
    void stop() {
        synchronized (mLocker) {
            try {
                if(mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            encode(true);
                            synchronized (mLocker) {
                                mLocker.notifyAll();
                            }
                        }
                    });
                    mLocker.wait(1000);
                }
                mThread.quit();
            } catch (Exception e) {
                //ignore
            }
            mHandler = null;
        }
    }

    /**
     * Asks the encoder for a key frame as soon as possible; used when the listener returns false.
     */
    private void requestSyncFrame(MediaCodec mediaCodec) {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mediaCodec.setParameters(params);
    }

    /**
     * Drain exceptions are only printed, so the end-of-stream path still reports the finish and
     * releases the codec.
     */
    private void encode(boolean endOfStream) {
        try {
            dequeueOutputBuffers(mEncoder, endOfStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(endOfStream) {
            mListener.onVideoRecordFinished();
            releaseInternal();
        }
    }

    private void dequeueOutputBuffers(MediaCodec mediaCodec, boolean endOfStream) {
        if(endOfStream) {
            //equal to send MediaCodec.BUFFER_FLAG_END_OF_STREAM
            mediaCodec.signalEndOfInputStream();
        }
        // Empty dequeues allowed while waiting for the end-of-stream flag: five waits, each of up
        // to 5 ms timeout plus a 5 ms sleep; the sixth empty dequeue ends the loop.
        int times = 5;
        // Output buffer array, refreshed when the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (true) {
            final int bufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, DEQUE_TIME_OUT);
            if (bufferIndex >= 0) {
                final ByteBuffer encodedData = outputBuffers[bufferIndex];
                if (encodedData == null) {
                    D.e(TAG, "Never comes here");
                    break;
                } else {
                    //codec config
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config buffers get size 0 so they are not passed on as frames; the
                        // muxer receives that data through the output format.
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size > 0) {
                        // A false return from the listener means a sync frame is wanted.
                        final boolean needSyncFrame = !mListener.onVideoOneFrameEncoded(encodedData, bufferInfo);
                        if (needSyncFrame) {
                            requestSyncFrame(mediaCodec);
                        }
                    }
                    //release
                    mediaCodec.releaseOutputBuffer(bufferIndex, false);
                    // The buffer has already been released here, which is why the muxer copies any
                    // sample it keeps; the end-of-stream flag ends the drain.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        D.e(TAG, "Video End Of Stream!!!");
                        break;
                    }
                }
            } else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer adds its video track in response to this format.
                final MediaFormat format = mediaCodec.getOutputFormat();
                mListener.onVideoOutputFormatChanged(format);
            } else if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = mediaCodec.getOutputBuffers();
            } else if (bufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                //no output
                if (!endOfStream) {
                    // In a normal drain, no output means the pass is done; the next notifyEncode
                    // resumes draining.
                    break;
                } else if (times > 0) {
                    D.e(TAG, "Waiting End of stream flag!");
                    times--;
                    //wait delay
                    try {
                        Thread.sleep(5);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            } else {
                // Any other status ends the pass.
                D.e(TAG, "Unexpected media codec status : " + bufferIndex);
                break;
            }
        }
    }

    /**
     * Releases the codec and the surface in separate try blocks so a failure in one still attempts
     * the other; both fields are nulled afterwards.
     */
    private void releaseInternal() {

        //release codec
        try {
            if(null != mEncoder) {
                mEncoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(null != mSurface) {
                mSurface.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSurface = null;
        mEncoder = null;
    }

}
