/*
 * Combines encoded audio and video samples into one MPEG-4 file through MediaMuxer, acting as the
 * listener of both encoders. prepare resets all counters and opens the muxer. Each encoder then
 * reports its output format, and once both tracks are added the muxer starts and onMuxerStarted is
 * posted to the main thread. Samples that arrive before the start are copied into bounded
 * per-track queues. After the start, video drains its queue and writes directly, while audio keeps
 * a short backlog. finish writes the cached audio up to the last video time, releases the muxer
 * and reports the file.
 */
package com.torvalia.wtbeautylibrary.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.torvalia.wtbeautylibrary.utils.D;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;

class WTRecorderMuxer implements WTVideoRecorderListener, WTAudioRecorderListener{

    private final WTRecorderMuxerListener mListener;
    /**
     * Start and error callbacks are posted through this handler so the listener receives them on
     * the main thread.
     */
    private final Handler mMainHandler;

    /**
     * Cap on queued audio frames while the muxer is not started; when the queue is full, the most
     * recently queued frame is replaced.
     */
    private static final int MAX_AUDIO_CACHE_FRAMES = 50;
    /**
     * Cap on queued video frames before start; audio also uses it after start as the size of its
     * write-behind backlog.
     */
    private static final int MAX_VIDEO_CACHE_FRAMES = 20;

    WTRecorderMuxer(WTRecorderMuxerListener listener) {
        mListener = listener;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Presentation time in microseconds of the latest video sample; finish writes only cached
     * audio frames earlier than it.
     */
    private long mFinalVideoPTS = 0L;

    private MediaMuxer mMuxer;
    private File mOutputFile;
    private int mAudioTrackId = -1;
    private int mVideoTrackId = -1;
    /**
     * -1 until the first encoded sample of the track, then that sample's arrival time in
     * microseconds; durations are measured from it.
     */
    private long mAudioStartPTS = -1L;
    private long mVideoStartPTS = -1L;

    private long mAudioDuration = 0L;
    private long mVideoDuration = 0L;
    private int mAudioFrames = 0;
    private int mVideoFrames = 0;
    private boolean mMuxerStarted;

    private long mAudioTrackPTS = 0L;
    private long mVideoTrackPTS = 0L;
    /**
     * Audio format time minus video format time in microseconds, computed at startup and only
     * logged.
     */
    private long mAudioVideoInternal = 0L;

    private final Object mMuxerStartLocker = new Object();
    private final Deque<MediaFrame> mAudioCacheFrames = new ArrayDeque<>();
    private final Deque<MediaFrame> mVideoCacheFrames = new ArrayDeque<>();
    /**
     * Caller-supplied video timestamps in microseconds, consumed oldest first, one per encoded
     * frame; every access locks the deque itself.
     */
    private final Deque<Long> mVideoTimestampQueue = new ArrayDeque<>();

    /**
     * Must run before either encoder reports its format, because the format callbacks add tracks
     * to the muxer created here; throws if the path cannot be opened.
     */
    void prepare(File outputFile) throws Exception{
        mMuxerStarted = false;
        mFinalVideoPTS = 0L;
        mAudioTrackId = -1;
        mVideoTrackId = -1;
        mAudioStartPTS = -1L;
        mVideoStartPTS = -1L;
        mAudioDuration = 0L;
        mVideoDuration = 0L;
        mAudioFrames = 0;
        mVideoFrames = 0;

        mAudioTrackPTS = 0L;
        mVideoTrackPTS = 0L;
        mAudioVideoInternal = 0L;

        mAudioCacheFrames.clear();
        mVideoCacheFrames.clear();
        synchronized (mVideoTimestampQueue) {
            mVideoTimestampQueue.clear();
        }

        mOutputFile = outputFile;
        mMuxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Audio is flushed before release because release ends the muxer. If release throws, both
     * durations are zeroed so getDuration reports 0. onMuxerFinished runs on the caller's thread
     * rather than being posted.
     */
    void finish() {
        //fill the rest audio frames
        checkOrWriteFinalAudioFrame();

        dump();

        //stop muxer
        mMuxerStarted = false;
        try {
            if(mMuxer != null) {
                mMuxer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAudioDuration = mVideoDuration = 0L;
            D.e("Exception Record");
        }

        mAudioCacheFrames.clear();
        mVideoCacheFrames.clear();
        mMuxer = null;

        //callback
        mListener.onMuxerFinished(mOutputFile);
    }

    long getDuration() {
        // Durations are in microseconds, so dividing by 1000 gives milliseconds; for example,
        // audio 3,200,000 and video 3,150,000 give 3200.
        return Math.max(mAudioDuration, mVideoDuration) / 1000;
    }

    int getVideoFrames() {
        return mVideoFrames;
    }

    int getAudioFrames() {
        return mAudioFrames;
    }

    void clearDuration() {
        mAudioDuration = mVideoDuration = 0L;
    }

    /**
     * When the deque is empty, the frame falls back to the current time.
     */
    void addVideoTimestamp(long ts) {
        synchronized (mVideoTimestampQueue) {
            mVideoTimestampQueue.addLast(ts);
        }
    }

    ///////////////////// Callbacks ////////////////////////////////////
    @Override
    public void onAudioOutputFormatChanged(final MediaFormat format) {
        // A null format adds no track, so the muxer cannot start until a later non-null format
        // arrives.
        if(format == null) {
            return;
        }

        //Track PTS
        mAudioTrackPTS = System.nanoTime() / 1000;
        D.e("Audio Start: " + mAudioTrackPTS);

        // Same monitor as writeEncodeDataToMuxer, so adding a track and starting the muxer cannot
        // interleave with sample writes.
        synchronized (this) {
            mAudioTrackId = mMuxer.addTrack(format);
            checkMuxerCanStartup();
        }
    }

    /**
     * Mirrors the audio handler; whichever format arrives second triggers the start.
     */
    @Override
    public void onVideoOutputFormatChanged(final MediaFormat format) {
        if(format == null) {
            return;
        }

        //Track PTS
        mVideoTrackPTS = System.nanoTime() / 1000;
        D.e("Video Start: " + mVideoTrackPTS);

        synchronized (this) {
            mVideoTrackId = mMuxer.addTrack(format);
            checkMuxerCanStartup();
        }
    }

    /**
     * Starts only when both track ids are set. It is always called inside synchronized(this).
     * Example: an audio format at 1,000,500 µs and a video format at 1,000,000 µs give an interval
     * of 500.
     */
    private void checkMuxerCanStartup() {
        if(mAudioTrackId != -1 && mVideoTrackId != -1) {
            mAudioVideoInternal = mAudioTrackPTS - mVideoTrackPTS;
            D.e("Audio Video Internal: " + mAudioVideoInternal);

            //start muxer
            mMuxer.start();

            // The started flag is set under its own lock, and any threads waiting on that lock are
            // woken.
            synchronized (mMuxerStartLocker) {
                mMuxerStarted = true;
                mMuxerStartLocker.notifyAll();
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onMuxerStarted();
                }
            });
        }
    }

    /**
     * Writes cached audio oldest first while each frame's time is below the last video time. The
     * first frame at or after that time is removed without being written and ends the loop.
     * Example: with a final video time of 5000 and cached times 4900, 4980, 5010 and 5030, two
     * frames are written, 5010 is dropped and one frame remains; finish then clears it.
     */
    private void checkOrWriteFinalAudioFrame() {
        //drop rest audio frames
        while (true){
            final MediaFrame frame = mAudioCacheFrames.pollFirst();
            if(frame != null) {
                if(frame.info.presentationTimeUs < mFinalVideoPTS) {
                    writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
                    continue;
                }
            }
            break;
        }
        D.e("Drop Audio Cache Frames : " + mAudioCacheFrames.size());
    }

    @Override
    public void onAudioOneFrameEncoded(ByteBuffer buffer,
                                       MediaCodec.BufferInfo info) {
        // Counts every audio frame received, including frames later dropped from the cache.
        mAudioFrames++;
        final long timestamp = System.nanoTime() / 1000;
        if(mAudioStartPTS < 0) {
            mAudioStartPTS = timestamp;
            D.e("Audio First: " + mAudioStartPTS);
        }

        //update audio record duration
        mAudioDuration = (timestamp - mAudioStartPTS);
        // The encoder's time is replaced by the arrival time in microseconds, so audio timing
        // follows this clock.
        info.presentationTimeUs = timestamp;

        //check cache
        if(!mMuxerStarted) {
            // Before start, a full queue loses its newest entry, so the oldest 49 frames are kept
            // plus the latest one.
            if(mAudioCacheFrames.size() >= MAX_AUDIO_CACHE_FRAMES) {
                mAudioCacheFrames.pollLast();
            }
            MediaFrame frame = new MediaFrame(mAudioTrackId, buffer, info);
            mAudioCacheFrames.addLast(frame);
        } else {
            //写入最早的frame
            if(mAudioCacheFrames.size() > MAX_VIDEO_CACHE_FRAMES) {
                // After start, once more than 20 frames are queued, the oldest is written before
                // the new one is added, so a steady 21 frames stay buffered until finish.
                MediaFrame frame = mAudioCacheFrames.pollFirst();
                writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
            }
            //加入新的frame
            MediaFrame frame = new MediaFrame(mAudioTrackId, buffer, info);
            mAudioCacheFrames.addLast(frame);
        }
    }

    @Override
    public boolean onVideoOneFrameEncoded(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // Counts every video frame received, including frames later dropped from the cache.
        mVideoFrames++;
        final long timestamp;
        synchronized (mVideoTimestampQueue) {
            // Pairs this frame with the oldest caller-supplied timestamp.
            Long ts = mVideoTimestampQueue.pollFirst();
            if(ts == null) {
                ts = System.nanoTime() / 1000;
            }
            timestamp = ts;
        }

        if(mVideoStartPTS < 0) {
            mVideoStartPTS = timestamp;
            D.e("Video First: " + mVideoStartPTS);
        }
        mVideoDuration = (timestamp - mVideoStartPTS);

        //音视频解码 时间校准
        info.presentationTimeUs = timestamp - (System.currentTimeMillis() * 1000 - info.presentationTimeUs);
        // The presentation time just set is the timestamp minus the gap between wall-clock
        // microseconds and the encoder's own time. Example: a timestamp of 1,000,000, a wall clock
        // of 5,000,000 µs and an encoder time of 4,990,000 give 990,000.
        mFinalVideoPTS = info.presentationTimeUs;

        //check cache
        if(!mMuxerStarted) {
            // Before start, a full queue of 20 loses its most recently added frame before the new
            // one is appended.
            if(mVideoCacheFrames.size() >= MAX_VIDEO_CACHE_FRAMES) {
                mVideoCacheFrames.pollLast();
            }
            MediaFrame frame = new MediaFrame(mVideoTrackId, buffer, info);
            mVideoCacheFrames.addLast(frame);

            D.e("Video Caches Size: " + mVideoCacheFrames.size());
        } else {
            //check cache
            if(!mVideoCacheFrames.isEmpty()) {
                // On the first frame after start, all cached video frames are written in order
                // ahead of the current one.
                while (true) {
                    final MediaFrame frame = mVideoCacheFrames.pollFirst();
                    if(frame != null) {
                        writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
                    } else {
                        break;
                    }
                }
            }
            //写入当前的frame
            writeEncodeDataToMuxer(mVideoTrackId, buffer, info);
        }
        // Always true, so the video encoder never requests a sync frame because of this muxer.
        return true;
    }

    /**
     * Position and limit are narrowed to the sample's region before writing. Any exception is
     * passed to onErrorHappen with code 0 instead of propagating.
     */
    private synchronized void writeEncodeDataToMuxer(int trackIndex, ByteBuffer byteBuf,
                                                     MediaCodec.BufferInfo bufferInfo) {
        try {
            ((Buffer) byteBuf).position(bufferInfo.offset);
            ((Buffer) byteBuf).limit(bufferInfo.offset + bufferInfo.size);
            mMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }catch (Exception e) {
            e.printStackTrace();
            onErrorHappen(0, e.getMessage());
        }
    }

    ///////////////////// Callbacks ////////////////////////////////////

    @Override
    public void onAudioRecordFinished() {
        Log.e("WTRecorderMuxer", "onAudioRecordFinished");
        // Resetting the id to -1 is how dump reports the track as stopped; the muxer itself is
        // untouched.
        mAudioTrackId = -1;
    }

    @Override
    public void onVideoRecordFinished() {
        Log.e("WTRecorderMuxer", "onVideoRecordFinished");
        mVideoTrackId = -1;
    }

    @Override
    public void onErrorHappen(int errorCode, final String msg) {
        Log.e("WTRecorderMuxer", "onErrorHappen");
        // Posted so that errors reach the listener on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onErrorHappen(msg);
            }
        });
    }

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

    /**
     * Owned copy of one encoded sample, because the video encoder releases its output buffer as
     * soon as the callback returns.
     */
    private static class MediaFrame {
        int trackId;
        ByteBuffer buffer;
        MediaCodec.BufferInfo info;

        MediaFrame(int trackId, ByteBuffer buffer, MediaCodec.BufferInfo info) {
            this.trackId = trackId;
            // Copies exactly info.size bytes from info.offset into a new heap buffer; afterwards
            // the source buffer's position sits at the end of that region.
            this.buffer = ByteBuffer.allocate(info.size).order(ByteOrder.nativeOrder());
            ((Buffer) buffer).position(info.offset);
            ((Buffer) buffer).limit(info.offset + info.size);
            ((Buffer) this.buffer).position(0);

            this.buffer.put(buffer);
            ((Buffer) this.buffer).position(0);

            this.info = new MediaCodec.BufferInfo();
            // The copy starts at 0, so the stored info keeps size, time and flags but has offset
            // 0.
            this.info.set(0, info.size, info.presentationTimeUs, info.flags);
        }
    }
}
