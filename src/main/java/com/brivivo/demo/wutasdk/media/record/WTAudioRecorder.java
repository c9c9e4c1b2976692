/*
 * Captures microphone PCM on its own thread and encodes it to AAC on a second, handler-driven
 * thread, passing the output format and encoded frames to the listener. The reader copies each
 * read into a timestamped frame and appends it to a shared, locked deque. It then posts one encode
 * task per frame, and each task polls one frame and feeds the codec. Stopping is a handshake on
 * mStopLocker: stop() clears the recording flag, and the reader then queues a null-data frame as
 * end of stream. The encode task that handles that frame wakes stop(), which quits the encode
 * thread and releases capture and codec.
 */
package com.brivivo.demo.wutasdk.media.record;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.torvalia.wtbeautylibrary.utils.D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;

class WTAudioRecorder {

    private static final String TAG = "AudioRecorder";

    /**
     * Input-buffer wait in microseconds, as MediaCodec takes it: up to one second per frame, after
     * which the frame is not queued.
     */
    private static final int QUEUE_TIME_OUT = 1000000;
    /**
     * Output-buffer wait in microseconds, so each dequeue attempt waits up to 5 ms.
     */
    private static final int DEQUE_TIME_OUT = 5000;

    /**
     * Tried in this order by prepareInternal; the first source whose AudioRecord reaches
     * STATE_INITIALIZED is used.
     */
    private static final int[] AUDIO_SOURCES = new int[] {
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION
    };

    /**
     * Set by the reader once capture is running and cleared by stop(); the reader loop keeps
     * reading while it holds.
     */
    private boolean mIsRecording = false;
    /**
     * Set once the encoder has reported its output format to the listener, so callers can tell the
     * audio track is known.
     */
    private boolean mIsTracked = false;
    /**
     * Set by stop() under mStopLocker, so a stop arriving before the reader starts recording is
     * not lost.
     */
    private boolean mStopRequested = false;

    /**
     * Guards the stop handshake: stop() waits on it, and the encode task notifies it after
     * handling end of stream.
     */
    private final Object mStopLocker = new Object();

    private AudioRecord mAudioRecord;
    private MediaCodec mEncoder;
    private final WTAudioRecorderListener mListener;

    //Encode Thread
    private Handler mEncodeHandler;
    private HandlerThread mEncodeThread;

    //Debug
    private int mReadCount = 0;
    /**
     * Together with mReadCount, counts frames queued by the reader and frames taken by the
     * encoder; stop() only logs them.
     */
    private int mEncodeCount = 0;

    WTAudioRecorder(@NonNull WTAudioRecorderListener listener) {
        mListener = listener;
        mRawFrameQueue = new ArrayDeque<>();
    }

    /**
     * Resets per-session state so the object can be started again. The encode looper is started
     * before the reader, so mEncodeHandler exists when the reader posts its first frame.
     */
    void start() throws Exception {
        mIsTracked = false;
        mIsRecording = false;
        mStopRequested = false;

        mRawFrameQueue.clear();
        mReadCount = 0;
        mEncodeCount = 0;

        //encode thread
        mEncodeThread = new HandlerThread("AudioEncode_" + System.currentTimeMillis());
        mEncodeThread.start();
        mEncodeHandler = new Handler(mEncodeThread.getLooper());

        Thread thread = new Thread(new AudioReader());
        thread.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void stop() {
        try {
            D.e("1ReadCount: " + mReadCount + ", EncodeCount: " + mEncodeCount);
            synchronized (mStopLocker) {
                mStopRequested = true;
                // If the reader has not reached recording yet, no end of stream will come, so the
                // wait is skipped and the reader releases its own resources.
                if (mIsRecording) {
                    mIsRecording = false;
                    // Waiting releases the lock so the encode task can take it to notify; this
                    // returns on that notify or after 1000 ms, whichever comes first.
                    mStopLocker.wait(1000);
                }
                // Drops frames still queued to the encoder; anything not encoded by now is lost.
                // Done under the lock, before a reader that sees the stop releases and clears them.
                mEncodeHandler.removeCallbacks(mEncodeRunnable);
                mEncodeThread.quit();
            }
            D.e("2ReadCount: " + mReadCount + ", EncodeCount: " + mEncodeCount);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        mListener.onAudioRecordFinished();

        try {
            releaseInternal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void releaseInternal() {
        try {
            if(mEncoder != null) {
                mEncoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mAudioRecord != null) {
                mAudioRecord.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEncoder = null;
        mAudioRecord = null;
        mEncodeHandler = null;
        mEncodeThread = null;
    }

    boolean isTracked() {
        return mIsTracked;
    }

    boolean isRecording() {
        return mIsRecording;
    }

    /* private class AudioRawData */
    private static class AudioRawData {

        long pts;
        ByteBuffer data;

        /**
         * A null raw buffer makes the end-of-stream marker with null data. Otherwise the first len
         * bytes are copied into a new heap buffer: for len 2048 the copy has position 0 and limit
         * 2048, and encode() uses that limit as the input size. The pts is taken at copy time, in
         * microseconds.
         */
        AudioRawData(ByteBuffer raw, int len) {
            pts = System.nanoTime() / 1000L;
            if(raw == null) {
                data = null;
            } else {
                data = ByteBuffer.allocate(len);
                raw.position(0);
                raw.limit(len);
                data.position(0);
                data.put(raw);
                data.position(0);
            }
        }
    }

    /**
     * Frames waiting to be encoded; shared by the reader and encode threads and touched only under
     * its own monitor.
     */
    private final Deque<AudioRawData> mRawFrameQueue;

    /**
     * Posted once per queued frame, so each run takes at most one frame and frames are encoded in
     * queue order.
     */
    private Runnable mEncodeRunnable = new Runnable() {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            AudioRawData data;
            synchronized (mRawFrameQueue) {
                data = mRawFrameQueue.poll();
            }
            // A frame polled after releaseInternal has cleared mEncoder is dropped.
            if(data != null && mEncoder != null) {
                mEncodeCount++;
                try {
                    encode(mEncoder, data.data, data.pts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The null-data frame is the end-of-stream marker, so handling it ends the session
                // and wakes stop().
                if(data.data == null) {
                    D.e("Audio Encode Finished!");
                    synchronized (mStopLocker) {
                        mStopLocker.notifyAll();
                    }
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        void encode(MediaCodec encoder, ByteBuffer bFrame, long pts) {
            final boolean b_eos = bFrame == null;
            final int inIndex = encoder.dequeueInputBuffer(QUEUE_TIME_OUT);
            if (inIndex >= 0) {
                if (b_eos) {
                    encoder.queueInputBuffer(inIndex, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    ByteBuffer[] buffers = encoder.getInputBuffers();
                    ByteBuffer inBuffer = buffers[inIndex];
                    inBuffer.clear();
                    bFrame.position(0);
                    inBuffer.put(bFrame);
                    encoder.queueInputBuffer(inIndex, 0, bFrame.limit(), pts, 0);
                }
            }

            // After end of stream, up to five extra try-again results are tolerated, each followed
            // by a 5 ms sleep. With the 5 ms dequeue wait, the drain gives up after about 55 ms (6
            // waits plus 5 sleeps) without seeing the end-of-stream flag.
            int count = 5;
            ByteBuffer[] buffers = encoder.getOutputBuffers();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            while (true) {
                final int outIndex = encoder.dequeueOutputBuffer(bufferInfo, DEQUE_TIME_OUT);
                if (outIndex >= 0) {
                    ByteBuffer buffer = buffers[outIndex];
                    if(buffer == null) {
                        D.e(TAG, "Never comes here");
                    } else {
                        // Codec-config output is not forwarded as a frame: its size is zeroed so
                        // the size check skips it, and the format-changed path gives the listener
                        // the format instead.
                        if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            bufferInfo.size = 0;
                        }
                        if(bufferInfo.size > 0) {
                            //Muxer write
                            mListener.onAudioOneFrameEncoded(buffer, bufferInfo);
                        }
                        encoder.releaseOutputBuffer(outIndex, false);
                        // Ordinary output loops back for more; only end of stream leaves the loop
                        // here.
                        if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            D.e(TAG, "Audio End Of Stream!!!");
                        } else {
                            continue;
                        }
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    final MediaFormat format = encoder.getOutputFormat();
                    mListener.onAudioOutputFormatChanged(format);
                    mIsTracked = true;
                    continue;
                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    buffers = encoder.getOutputBuffers();
                    continue;
                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Without end of stream, try-again means the output is drained for now, so the
                    // loop ends.
                    if(b_eos) {
                        if(count > 0) {
                            count--;
                            D.e(TAG, "Waiting End of stream flag!");
                            try {
                                //small block get data
                                Thread.sleep(5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continue;
                        } else {
                            D.e(TAG, "Waiting Timeout! break");
                        }
                    }
                } else {
                    D.e(TAG, "Unexpected media codec status : " + outIndex);
                }
                break;
            }
        }
    };

    /**
     * Called from the reader thread only; the counter is updated outside the lock.
     */
    private void addRawFrameData(AudioRawData data) {
        synchronized (mRawFrameQueue) {
            mRawFrameQueue.addLast(data);
        }
        mReadCount++;
    }

    /* private class AudioReader */
    private class AudioReader implements Runnable {

        /**
         * Number of reads to drop before queueing starts. The first read in run() takes it to 1
         * and the first loop read takes it to 0, so the third read is the first one encoded. Reads
         * of zero bytes also count.
         */
        private int skipFrameCount = 2;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            D.e(TAG, "AudioThread:start audio recording");
            try {
                D.beg("prepareAudio");
                prepareInternal();
                D.end("prepareAudio");

                // One direct 2048-byte buffer is reused for every read, so each frame is copied
                // out of it before the next read overwrites it.
                final ByteBuffer buf = ByteBuffer.allocateDirect(2048).order(ByteOrder.nativeOrder());
                //the first two audio data frames are skipped by readData
                readData(buf);
                // Only now is mIsRecording true, so a stop() arriving earlier does not wait; the
                // reader then releases what it opened and never runs the loop.
                synchronized (mStopLocker) {
                    if (mStopRequested) {
                        releaseInternal();
                        return;
                    }
                    if(!mIsRecording) {
                        mIsRecording = true;
                    }
                }
                // Ends once stop() clears the flag; the read already in progress is still queued
                // ahead of end of stream.
                while (mIsRecording) {
                    //read microphone data and add to the audio encode queue
                    readData(buf);
                }

                //the end of audio recorder, add a null data to end audio record
                addRawFrameData(new AudioRawData(null, 0));
                // Posted after the marker, so the task handling end of stream runs after the tasks
                // for earlier frames.
                mEncodeHandler.post(mEncodeRunnable);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether in setup or in reading, is reported with E_READ_AUDIO_DATA.
                mListener.onErrorHappen(E_READ_AUDIO_DATA, e.getMessage());
            }
            D.e(TAG, "AudioThread:finished");
        }


        /**
         * Error return codes throw and end the reader. A positive count past the skipped reads is
         * copied into a frame and posted for encoding.
         */
        private int readData(ByteBuffer buf) throws Exception {
            buf.clear();
            final int readBytes = mAudioRecord.read(buf, buf.limit());
            switch(readBytes) {
                case AudioRecord.ERROR_INVALID_OPERATION:
                case AudioRecord.ERROR_BAD_VALUE:
                case AudioRecord.ERROR:
                    D.e("Audio Record: Error: "+ readBytes);
                    throw new Exception("Audio Read Data Error");
            }

            if(this.skipFrameCount > 0) {
                skipFrameCount -= 1;
            } else {
                if (readBytes > 0) {
                    addRawFrameData(new AudioRawData(buf, readBytes));
                    mEncodeHandler.post(mEncodeRunnable);
                }
            }

            return readBytes;
        }

    }

    /* private void prepareInternal(); */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void prepareInternal() throws Exception {
        // 44100 Hz, mono input, 16-bit PCM
        final int minBufferSize = AudioRecord.getMinBufferSize(44100,
                16,
                2);
        // The capture buffer is twice the minimum, and the same size is given to the codec as its
        // maximum input size.
        final int bufferSize = minBufferSize * 2;

        D.e("Min Buffer Size: " + minBufferSize);

        AudioRecord audioRecord = null;
        // A source that throws or stays uninitialized is skipped; if all of them fail, setup ends
        // with an exception.
        for (int source : AUDIO_SOURCES) {
            try {
                audioRecord = new AudioRecord(source, 44100,
                        16, 2, bufferSize);
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                audioRecord = null;
            }
            if (audioRecord != null) {
                break;
            }
        }

        if(audioRecord == null) {
            throw new Exception("Audio Recorder start failed!");
        }

        //get a audio format
        final MediaFormat audioFormat =
                MediaFormat.createAudioFormat("audio/mp4a-latm",
                        audioRecord.getSampleRate(),
                        audioRecord.getChannelCount());
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, audioRecord.getChannelConfiguration());
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);

        //audio encoder
        mEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        mEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mEncoder.start();
        // The recorder is stored only after the codec starts, so if codec setup throws,
        // mAudioRecord stays unset.
        mAudioRecord = audioRecord;

        D.i(TAG, "audio format: " + audioFormat);
        mAudioRecord.startRecording();
        D.e(TAG, "AudioRecordState: " + mAudioRecord.getState() + " : " + mAudioRecord.getRecordingState());
        // startRecording can leave the state unchanged instead of throwing, so the recording state
        // is checked here.
        if(mAudioRecord.getRecordingState() !=AudioRecord.RECORDSTATE_RECORDING) {
            throw new Exception("Start Recording Failed");
        }
    }

    // Error Code
    static final int E_INIT_AUDIO_FAILED = 0x111;
    static final int E_READ_AUDIO_DATA = 0x112;

}
