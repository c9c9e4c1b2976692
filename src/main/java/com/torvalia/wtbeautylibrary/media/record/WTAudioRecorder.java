/*
 * Records mono 16-bit PCM at 44100 Hz with AudioRecord and encodes it to AAC with MediaCodec,
 * reporting format, encoded frames, errors and the end of recording through the listener. start
 * creates an encode HandlerThread and then a reader thread that prepares the recorder and encoder.
 * The reader copies each read into a locked FIFO and posts the encode runnable once per chunk; the
 * runnable feeds one chunk to the encoder and drains its output. stop ends the read loop, and the
 * reader then queues a null-data sentinel that the encoder turns into end-of-stream. stop waits up
 * to 1 s for that on mStopLocker before quitting the thread and releasing everything, so start
 * must come first.
 */
package com.torvalia.wtbeautylibrary.media.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import com.torvalia.wtbeautylibrary.utils.D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 录音并编码为 AAC
 */

class WTAudioRecorder {

    private static final String TAG = "AudioRecorder";
    /**
     * MediaCodec dequeue timeouts are in microseconds: 5000 µs for output.
     */
    private final static int DEQUE_TIME_OUT = 5000; //5ms
    /**
     * 1,000,000 µs, the time allowed to obtain an input buffer.
     */
    private final static int QUEUE_TIME_OUT = 1000000; //1s

    /**
     * prepareInternal tries these in order and uses the first that yields an initialized
     * AudioRecord.
     */
    private final static int[] AUDIO_SOURCES = new int[] {
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION
    };

    /**
     * Error codes for onErrorHappen; E_READ_AUDIO_DATA is sent whenever the reader thread throws,
     * including during preparation.
     */
    static final int E_INIT_AUDIO_FAILED = 0x0111;
    static final int E_READ_AUDIO_DATA = 0x0112;

    private AudioRecord mAudioRecord;
    private MediaCodec mEncoder;
    private Handler mEncodeHandler;
    private HandlerThread mEncodeThread;

    /**
     * Set true by the reader under mStopLocker as it enters its loop; stop clears it to end that
     * loop.
     */
    private boolean mIsRecording = false;
    /**
     * Becomes true once the encoder reports its output format and the listener has received it;
     * start resets it.
     */
    private boolean mIsTracked = false;
    /**
     * Set by stop() under mStopLocker, so a stop arriving before the reader starts recording is
     * not lost.
     */
    private boolean mStopRequested = false;
    private final Object mStopLocker = new Object();
    private final WTAudioRecorderListener mListener;
    /**
     * Counts of queued chunks (the sentinel included) and chunks handed to the encoder; only
     * logged by stop.
     */
    private int mReadCount = 0, mEncodeCount = 0;


    /**
     * A copy of one read chunk, because the reader reuses a single direct buffer for every read.
     * pts is taken at construction, in microseconds. Null data marks end of stream.
     */
    private static class AudioRawData {
        ByteBuffer data;
        long pts = System.nanoTime() / 1000L;

        AudioRawData(ByteBuffer o, int size) {
            if (o == null) {
                this.data = null;
                return;
            }

            // Copies bytes [0, size) of o: a 1764-byte read becomes a 1764-byte heap buffer with
            // position 0 and limit 1764, which encode later uses as the input length.
            data = ByteBuffer.allocate(size);
            o.position(0);
            o.limit(size);
            data.position(0);
            data.put(o);
            data.position(0);
        }
    }
    /**
     * Filled by the reader thread and polled by the encode thread, always while synchronized on
     * the deque itself.
     */
    private final Deque<AudioRawData> mRawFrameQueue;

    WTAudioRecorder(WTAudioRecorderListener listener) {
        mListener = listener;
        mRawFrameQueue = new ArrayDeque<>();
    }

    /**
     * The encode thread and handler are created before the reader starts, so mEncodeHandler exists
     * by the time the reader first posts to it.
     */
    void start() throws Exception {
        mIsTracked = false;
        mIsRecording = false;
        mStopRequested = false;
        mRawFrameQueue.clear();
        mReadCount = mEncodeCount = 0;

        //Encode thread
        mEncodeThread = new HandlerThread("AudioEncode_" + System.currentTimeMillis());
        mEncodeThread.start();
        mEncodeHandler = new Handler(mEncodeThread.getLooper());

        //新开一个 录音线程，避免卡顿录音
        new Thread(new AudioReader()).start();
    }

    void stop() {
        try {
            D.e("1ReadCount: " + mReadCount + ", EncodeCount: " + mEncodeCount);
            synchronized (mStopLocker) {
                mStopRequested = true;
                if (mIsRecording) {
                    // Clearing the flag ends the reader loop, which queues the sentinel. wait
                    // releases the lock until the encode runnable calls notifyAll after encoding
                    // it, or until 1 s passes. Pending posts are then dropped and the looper is
                    // quit.
                    mIsRecording = false;
                    //等待1 s中时间 (取决于当前编码)
                    mStopLocker.wait(1000);
                }

                //释放 其他对象 (可能编码未结束？)
                mEncodeHandler.removeCallbacks(mEncodeRunnable);
                mEncodeThread.quit();
            }

            D.e("2ReadCount: " + mReadCount + ", EncodeCount: " + mEncodeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //通知录制结束
        mListener.onAudioRecordFinished();

        try {
            // The listener hears of the end before the encoder and recorder are released on the
            // caller's thread.
            releaseInternal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each release sits in its own try, so a failure in one still lets the other run and the
     * fields are still cleared. The reader also calls this when stop came before recording began.
     */
    private void releaseInternal() {
        try {
            if (mEncoder != null) {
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


    private class AudioReader implements Runnable {

        /**
         * Counts down on every readData call, including the first one made before the loop, so the
         * first two reads are discarded.
         */
        private int skipFrameCount = 2;

        @Override
        public void run() {
            D.e(TAG, "AudioThread:start audio recording");
            try {
                D.beg("prepareAudio");
                prepareInternal();
                D.end("prepareAudio");

                // Each read fills at most 2048 bytes, which is 1024 mono 16-bit samples.
                final ByteBuffer buffer = ByteBuffer.allocateDirect(2048).order(ByteOrder.nativeOrder());
                readData(buffer);

                // A stop() arriving before this point does not wait; the reader then releases
                // what it opened and never runs the loop.
                synchronized (mStopLocker) {
                    // Deciding under the same lock that stop takes means stop either sees
                    // mIsRecording true and waits for the sentinel, or has already set
                    // mStopRequested so the reader returns here.
                    if (mStopRequested) {
                        releaseInternal();
                        return;
                    }
                    if (!mIsRecording) {
                        mIsRecording = true;
                    }
                }
                while (mIsRecording) {
                    readData(buffer);

                }
                // Queues the end-of-stream sentinel and posts one more encode run for it, which in
                // turn wakes the waiting stop.
                addRawFrameData(new AudioRawData(null, 0));
                mEncodeHandler.post(mEncodeRunnable);
            } catch(Exception e) {
                e.printStackTrace();
                // No sentinel is queued on this path, so a stop() waiting on mStopLocker resumes
                // only after its 1 s timeout.
                mListener.onErrorHappen(E_READ_AUDIO_DATA, e.getMessage());
            }
            D.e(TAG, "AudioThread:finished");
        }

        private int readData(ByteBuffer buffer) throws Exception {
            buffer.clear();
            // The three AudioRecord error codes throw, which ends the reader through its catch;
            // any other value is treated as a byte count.
            int readBytes  = mAudioRecord.read(buffer, buffer.limit());
            if (readBytes == AudioRecord.ERROR_INVALID_OPERATION
                    || readBytes == AudioRecord.ERROR_BAD_VALUE
                    || readBytes == AudioRecord.ERROR) {
                D.e("Audio Record: Error: " + readBytes);
                throw new Exception("Audio Read Data Error");
            }

            //录音开始时，丢弃前 2 帧
            if (skipFrameCount > 0) {
                skipFrameCount --;
                return readBytes;
            }

            // A read of zero bytes queues nothing and posts nothing.
            if (readBytes > 0) {
                addRawFrameData(new AudioRawData(buffer, readBytes));
                mEncodeHandler.post(mEncodeRunnable);
            }

            return readBytes;
        }

        private void addRawFrameData(AudioRawData data) {
            synchronized (mRawFrameQueue) {
                mRawFrameQueue.addLast(data);
            }
            mReadCount ++;
        }
    }

    /**
     * Each post polls at most one chunk. Since every queued chunk is followed by exactly one post,
     * chunks are encoded in read order. Once mEncoder is null after release, polled chunks are
     * discarded.
     */
    private Runnable mEncodeRunnable = new Runnable() {
        @Override
        public void run() {
            AudioRawData rawData;
            synchronized (mRawFrameQueue) {
                rawData = mRawFrameQueue.poll();
            }

            if (rawData == null || mEncoder == null) {
                return;
            }
            mEncodeCount ++;
            try {
                encode(mEncoder, rawData.data, rawData.pts);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the sentinel has null data, so this wakes stop after end-of-stream has been
            // sent and drained.
            if (rawData.data == null) {
                D.e("Audio Encode Finished!");
                synchronized (mStopLocker) {
                    mStopLocker.notifyAll();
                }
            }
        }

        void encode(MediaCodec encoder, ByteBuffer buffer, long pts) {
            boolean finished = (buffer == null);

            // If no input buffer frees up within 1 s, this chunk or the end-of-stream flag is not
            // queued, but pending output is still drained below.
            int inputIndex = encoder.dequeueInputBuffer(QUEUE_TIME_OUT);
            if (inputIndex >= 0) {
                if (finished) {
                    encoder.queueInputBuffer(inputIndex, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    ByteBuffer inputBuffer = encoder.getInputBuffers()[inputIndex];
                    inputBuffer.clear();
                    buffer.position(0);
                    inputBuffer.put(buffer);
                    encoder.queueInputBuffer(inputIndex, 0, buffer.limit(), pts, 0);
                }
            }

            // After end-of-stream, up to 5 empty polls are retried, each with a 5 ms dequeue
            // timeout plus a 5 ms sleep, so about 50 ms at most before giving up.
            int maxWaitTime = 5;
            ByteBuffer[] audioOutputBuffers = encoder.getOutputBuffers();
            final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            while (true) {
                int outputIndex = encoder.dequeueOutputBuffer(bufferInfo, DEQUE_TIME_OUT);
                if (outputIndex >= 0) {
                    ByteBuffer byteBuffer = audioOutputBuffers[outputIndex];
                    if (byteBuffer == null) {
                        D.e(TAG, "Never comes here");
                        break;
                    }
                    //'MediaCodec.BUFFER_FLAG_CODEC_CONFIG' flag is set, the status of output byte buffers should be zero!!!
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        bufferInfo.size = 0;
                    }

                    if (bufferInfo.size > 0) {
                        mListener.onAudioOneFrameEncoded(byteBuffer, bufferInfo);
                    }
                    encoder.releaseOutputBuffer(outputIndex, false);
                    //剩余buffer的flags
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        D.e(TAG, "Audio End Of Stream!!!");
                        //End Of Stream，差不多可以结束了
                        break;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The listener gets the format before mIsTracked turns true.
                    final MediaFormat format = encoder.getOutputFormat();
                    mListener.onAudioOutputFormatChanged(format);
                    //Audio Track 准备完毕
                    mIsTracked = true;
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    //获取新的
                    audioOutputBuffers = encoder.getOutputBuffers();
                } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (finished) {
                        //已送入 EOS，等待编码器输出结束标记
                        if (maxWaitTime > 0) {
                            D.e(TAG, "Waiting End of stream flag!");
                            maxWaitTime -= 1;
                            try {
                                Thread.sleep(5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            D.e(TAG, "Waiting Timeout! break");
                            break;
                        }
                    } else {
                        // For a normal chunk, an empty poll ends draining so the next chunk can be
                        // fed; leftover output comes out on later calls.
                        break;
                    }
                } else {
                    // Any other status also ends this drain.
                    D.e(TAG, "Unexpected media codec status : " + outputIndex);
                    break;
                }
            }

        }
    };

    //MediaCodec 编码器需要音频录制时同步准备
    private void prepareInternal() throws Exception {
        // The reported minimum for 44100 Hz mono 16-bit is doubled, so a minimum of 3584 gives
        // 7168 bytes. This size is used for both the recorder and the encoder's max input size.
        int audioBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        D.e("Min Buffer Size: " + audioBufferSize);
        audioBufferSize = audioBufferSize * 2;
        AudioRecord audioRecord = null;
        // A constructor exception and an uninitialized state both move on to the next source; when
        // every source fails, preparation throws.
        for (final int source : AUDIO_SOURCES) {
            try {
                audioRecord = new AudioRecord(source, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize);
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord = null;
                }
            } catch (final Exception e) {
                e.printStackTrace();
                audioRecord = null;
            }
            if (audioRecord != null) break;
        }
        if (audioRecord == null) {
            throw new Exception("Audio Recorder start failed!");
        }

        // The format uses the recorder's actual sample rate and channel count, with AAC LC at
        // 64000 bit/s.
        final MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                audioRecord.getSampleRate(), audioRecord.getChannelCount());
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, audioRecord.getChannelConfiguration());
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audioBufferSize);

        mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        mEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        //因为没有使用 surface，直接可以使用encode了
        mEncoder.start();

        mAudioRecord = audioRecord;
        D.i(TAG, "audio format: " + audioFormat);

        //开始录音
        mAudioRecord.startRecording();

        D.e(TAG, "AudioRecordState: " + mAudioRecord.getState() + " : " + mAudioRecord.getRecordingState());
        // startRecording can return without recording, so the state is checked and a failure is
        // thrown to the reader's catch.
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            throw new Exception("Start Recording Failed");
        }
    }
}
