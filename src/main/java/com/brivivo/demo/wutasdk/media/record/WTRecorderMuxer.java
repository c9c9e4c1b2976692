/*
 * Combines encoded audio and video frames into one MPEG-4 file through MediaMuxer. prepare resets
 * state and opens the muxer. Each encoder's format callback adds a track, and once both tracks
 * exist the muxer starts and the listener is told on the main thread. Frames arriving before that
 * are copied into bounded caches; after start, cached video is flushed ahead of the next video
 * frame, while audio is held back in a short queue. Video timestamps are taken in order from
 * addVideoTimestamp, and audio takes its arrival time. finish writes queued audio older than the
 * last video frame, releases the muxer and reports the file.
 */
package com.brivivo.demo.wutasdk.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.torvalia.wtbeautylibrary.utils.D;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 录制合成
 */

class WTRecorderMuxer implements WTVideoRecorderListener, WTAudioRecorderListener {

    //缓存50帧的音频数据
    private static final int MAX_AUDIO_CACHE_FRAMES = 50;
    /**
     * Upper bound for video frames cached while the muxer has not started.
     */
    private static final int MAX_VIDEO_CACHE_FRAMES = 20;

    private final WTRecorderMuxerListener mListener;
    private MediaMuxer mMuxer;

    //muxer 状态变量
    private boolean mMuxerStarted;
    /**
     * Adjusted timestamp of the latest video frame in microseconds; finish writes only queued
     * audio earlier than this.
     */
    private long mFinalVideoPTS = 0;
    private int mAudioTrackId = -1;
    private int mVideoTrackId = -1;
    private long mAudioStartPTS = -1;
    private long mVideoStartPTS = -1;
    private long mAudioDuration = 0;
    private long mVideoDuration = 0;
    private int mAudioFrames = 0;
    private int mVideoFrames = 0;
    private long mAudioTrackPTS = 0;
    private long mVideoTrackPTS = 0;
    /**
     * Audio track time minus video track time in microseconds, set once both tracks exist and used
     * only for logging.
     */
    private long mAudioVideoInternal = 0;

    //监听muxer状态,保证muxer finish的安全性
    private final Object mMuxerStartLocker = new Object();

    //muxer启动前及写入前的帧缓存
    private final Deque<MediaFrame> mAudioCacheFrames = new ArrayDeque<>();
    private final Deque<MediaFrame> mVideoCacheFrames = new ArrayDeque<>();
    //videoTimestamp
    private final Deque<Long> mVideoTimestampQueue = new ArrayDeque<>();

    private File mOutputFile;
    /**
     * Lets onMuxerStarted and onErrorHappen reach the listener on the main thread whichever thread
     * triggers them.
     */
    private final Handler mMainHandler;


    //todo 音视频时间辍一致性
    WTRecorderMuxer(@NonNull WTRecorderMuxerListener listener) {
        this.mListener = listener;
        this.mMainHandler = new Handler(Looper.getMainLooper());
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void prepare(File outFile) throws Exception {

        // Resets every counter and track id so one instance can record several files in turn; it
        // must run before any format callback, because those call addTrack on the muxer created
        // below.
        mMuxerStarted = false;
        mFinalVideoPTS = 0;
        mAudioTrackId = -1;
        mVideoTrackId = -1;
        mAudioStartPTS = -1;
        mVideoStartPTS = -1;
        mAudioDuration = 0;
        mVideoDuration = 0;
        mAudioFrames = 0;
        mVideoFrames = 0;
        mAudioTrackPTS = 0;
        mVideoTrackPTS = 0;
        mAudioVideoInternal = 0;

        mAudioCacheFrames.clear();
        mVideoCacheFrames.clear();
        synchronized (mVideoTimestampQueue) {
            mVideoTimestampQueue.clear();
        }

        mOutputFile = outFile;
        // MediaMuxer opens the output path here and throws if it cannot; the muxer is started
        // later in checkMuxerCanStartup.
        mMuxer = new MediaMuxer(outFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Ends a recording: flushes queued audio up to the last video frame, releases the muxer and
     * calls onMuxerFinished even when release fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void finish() {

        //检查最后一帧
        checkOrWriteFinalAudioFrame();
        dump();

        mMuxerStarted = false;

        try {
            if(mMuxer != null) mMuxer.release();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed release zeroes both durations, so getDuration reports 0 for this file.
            mAudioDuration = 0;
            mVideoDuration = 0;
            D.e("Exception Record");
        }

        mAudioCacheFrames.clear();
        mVideoCacheFrames.clear();
        mMuxer = null;

        mListener.onMuxerFinished(mOutputFile);
    }

    long getDuration() {
        // Durations are in microseconds; the longer track wins and is converted to milliseconds,
        // e.g. audio 3,200,000 and video 3,150,000 give 3200.
        return Math.max(mAudioDuration, mVideoDuration) / 1000;
    }

    int getVideoFrames() {
        return mVideoFrames;
    }

    int getAudioFrames() {
        return mAudioFrames;
    }

    /**
     * Zeroes only the durations; frame counts and start timestamps stay as they are.
     */
    void clearDuration() {
        mAudioDuration = 0;
        mVideoDuration = 0;
    }

    /*
     录制Video增加时间辍
     */
    void addVideoTimestamp(long videoPTS) {
        // Timestamps are queued in FIFO order and polled one per encoded frame from the video
        // encoding thread, hence the lock.
        synchronized (mVideoTimestampQueue) {
            mVideoTimestampQueue.addLast(videoPTS);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onAudioOutputFormatChanged(MediaFormat format) {
        if(format == null) return;

        // Wall-clock microseconds when the audio format arrived, later compared with
        // mVideoTrackPTS.
        mAudioTrackPTS = System.nanoTime() / 1000L;
        D.e("Audio Start: " + mAudioTrackPTS);

        //只存在音视频会覆盖、不存在异步的情况
        synchronized (this) {
            // Track add and start check share the instance lock with the video callback, so the
            // second format to arrive always sees the first track and only it starts the muxer.
            mAudioTrackId = mMuxer.addTrack(format);
            checkMuxerCanStartup();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onVideoOutputFormatChanged(MediaFormat format) {
        if(format == null) return;

        mVideoTrackPTS = System.nanoTime() / 1000L;
        D.e("Video Start: " + mVideoTrackPTS);

        //存在异步的情况
        synchronized (this) {
            mVideoTrackId = mMuxer.addTrack(format);
            checkMuxerCanStartup();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void checkMuxerCanStartup() {

        // MediaMuxer rejects addTrack after start, so starting waits for both tracks; whichever
        // format arrives second triggers it.
        if(mAudioTrackId == -1) return;
        if(mVideoTrackId == -1) return;

        //获取音视频的内部偏移时间 (audio < vidio) ? --> audio delay
        mAudioVideoInternal = mAudioTrackPTS - mVideoTrackPTS;
        // Example: audio format at 1,000,500 µs and video at 1,000,000 µs gives 500, meaning audio
        // came later.
        D.e("Audio Video Internal: " + mAudioVideoInternal);

        //开始合成
        mMuxer.start();

        // The flag is set under mMuxerStartLocker, and any thread waiting on that lock is woken.
        synchronized (mMuxerStartLocker) {
            mMuxerStarted = true;
            mMuxerStartLocker.notifyAll();
        }

        // The listener hears of the start on the main thread, after the muxer has already started.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onMuxerStarted();
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void checkOrWriteFinalAudioFrame() {

        //写入最后一帧视频之前的音频帧, 遇到之后的帧即停止
        MediaFrame frame;
        // Frames leave the queue in order; the first one at or after mFinalVideoPTS ends the loop
        // and is removed without being written, and the rest stay queued until finish clears them.
        while ((frame = mAudioCacheFrames.pollFirst()) != null && frame.info.presentationTimeUs < mFinalVideoPTS) {
            writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
        }
        D.e("Drop Audio Cache Frames : " + mAudioCacheFrames.size());

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onAudioOneFrameEncoded(ByteBuffer encodeData, MediaCodec.BufferInfo mBufferInfo) {

        mAudioFrames++;

        // Audio frames are stamped with their arrival time in microseconds, replacing the
        // encoder's timestamp.
        long nowPTS = System.nanoTime() / 1000;

        if(mAudioStartPTS < 0) {
            mAudioStartPTS = nowPTS;
            D.e("Audio First: " + mAudioStartPTS);
        }

        // Example: first frame at 5,000,000 and now 7,500,000 give a duration of 2,500,000 µs.
        mAudioDuration = nowPTS - mAudioStartPTS;

        mBufferInfo.presentationTimeUs = nowPTS;

        if(!mMuxerStarted) {
            //muxer not start, cache, 丢帧保证最新的frames
            if(mAudioCacheFrames.size() >= MAX_AUDIO_CACHE_FRAMES) {
                mAudioCacheFrames.pollLast();
            }
            // MediaFrame copies the bytes and BufferInfo, so the cached frame outlives the
            // caller's buffer.
            MediaFrame frame = new MediaFrame(mAudioTrackId, encodeData, mBufferInfo);
            mAudioCacheFrames.addLast(frame);
        } else {

            // After start the queue acts as a delay line: the oldest frame is written only when
            // the queue is over its limit, leaving recent audio pending for finish to trim.
            if(mAudioCacheFrames.size() > MAX_VIDEO_CACHE_FRAMES) {
                MediaFrame frame = mAudioCacheFrames.pollFirst();
                writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
            }
            MediaFrame frame = new MediaFrame(mAudioTrackId, encodeData, mBufferInfo);
            mAudioCacheFrames.addLast(frame);
        }

    }

    //todo check muxer error
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean onVideoOneFrameEncoded(ByteBuffer encodeData, MediaCodec.BufferInfo mBufferInfo) {
        mVideoFrames++;

        Long videoPTS;
        synchronized (mVideoTimestampQueue) {
            // With no queued timestamp, the current clock stands in for this frame.
            videoPTS = mVideoTimestampQueue.pollFirst();
            if(videoPTS == null) {
                videoPTS = System.nanoTime() / 1000;
            }
        }

        if(mVideoStartPTS < 0) {
            mVideoStartPTS = videoPTS;
            D.e("Video First: " + mVideoStartPTS);
        }

        // Duration counts from the first video timestamp. The next step shifts the frame's PTS
        // back from the queued timestamp by the gap between wall-clock microseconds and the
        // encoder's own PTS.
        mVideoDuration = videoPTS - mVideoStartPTS;

        //fix video PTS
        mBufferInfo.presentationTimeUs = videoPTS - (System.currentTimeMillis() * 1000L - mBufferInfo.presentationTimeUs);
        //final video frame
        mFinalVideoPTS = mBufferInfo.presentationTimeUs;

        if(!mMuxerStarted) {
            // A full cache drops its newest frame, capping it at 20.
            if(mVideoCacheFrames.size() >= MAX_VIDEO_CACHE_FRAMES) {
                mVideoCacheFrames.pollLast();
            }

            MediaFrame frame = new MediaFrame(mVideoTrackId, encodeData, mBufferInfo);

            mVideoCacheFrames.addLast(frame);
            D.e("Video Caches Size: " + mVideoCacheFrames.size());
        } else {
            // The first frame after start flushes every cached frame in arrival order, so they
            // precede it in the file.
            if(!mVideoCacheFrames.isEmpty()) {

                MediaFrame frame;
                while ((frame = mVideoCacheFrames.pollFirst()) != null) {
                    writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
                }
            }
            writeEncodeDataToMuxer(mVideoTrackId, encodeData, mBufferInfo);
        }

        // This implementation always returns true, so it never asks the encoder for a key frame.
        return true;
    }

    /**
     * Synchronized on the instance, the same lock the format callbacks hold for addTrack and
     * start. Position and limit select the BufferInfo region, and the casts to Buffer keep these
     * calls binary compatible across JDK versions where ByteBuffer overrides them.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized void writeEncodeDataToMuxer(int trackID, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        try {
            ((Buffer) buffer).position(bufferInfo.offset);
            ((Buffer) buffer).limit(bufferInfo.offset + bufferInfo.size);
            mMuxer.writeSampleData(trackID, buffer, bufferInfo);
        } catch (Exception e) {
            // Write failures are passed on with code 0 and the exception message.
            e.printStackTrace();
            //通知上层
            onErrorHappen(0, e.getMessage());
        }
    }


    @Override
    public void onAudioRecordFinished() {
        Log.e("WTRecorderMuxer", "onAudioRecordFinished");
        // dump reports a track id of -1 as stopped.
        mAudioTrackId = -1;
    }

    @Override
    public void onVideoRecordFinished() {
        Log.e("WTRecorderMuxer", "onVideoRecordFinished");
        mVideoTrackId = -1;
    }

    @Override
    public void onErrorHappen(int ret, final String msg) {
        Log.e("WTRecorderMuxer", "onErrorHappen");
        // Only the message is forwarded, on the main thread; ret is not passed on.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onErrorHappen(msg);
            }
        });
    }

    /**
     * Heap copy of one encoded frame with its own BufferInfo at offset 0, used for every frame
     * held in the caches.
     */
    private static class MediaFrame {

        int trackId;
        ByteBuffer buffer;
        MediaCodec.BufferInfo info;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        MediaFrame(int trackId, ByteBuffer buffer, MediaCodec.BufferInfo info) {

            this.trackId = trackId;
            // Allocates exactly info.size bytes and copies only the source's valid region, so the
            // copy starts at position 0 whatever the source offset was.
            this.buffer = ByteBuffer.allocate(info.size).order(ByteOrder.nativeOrder());
            ((Buffer) buffer).position(info.offset);
            ((Buffer) buffer).limit(info.offset + info.size);
            ((Buffer) this.buffer).position(0);
            this.buffer.put(buffer);
            ((Buffer) this.buffer).position(0);

            this.info = new MediaCodec.BufferInfo();
            this.info.set(0, info.size, info.presentationTimeUs, info.flags);
        }
    }

    /**
     * Logs the recording state at finish; a track id of -1 counts as stopped.
     */
    private void dump() {

        D.e("-----------------------------------");
        D.e("Video Stopped: " + (mVideoTrackId == -1));
        D.e("Audio Stopped: " + (mAudioTrackId == -1));

        D.e("Record File : " + mOutputFile);
        D.e("Video Start Time: " + mVideoStartPTS);
        D.e("Audio Start Time: " + mAudioStartPTS);
        D.e("Video Record Duration: " + mVideoDuration);
        D.e("Audio Record Duration: " + mAudioDuration);
        D.e("Video Frames: " + mVideoFrames);
        D.e("Audio Frames: " + mAudioFrames);
        D.e("-----------------------------------");
    }

}
