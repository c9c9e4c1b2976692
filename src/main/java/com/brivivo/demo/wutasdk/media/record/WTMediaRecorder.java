/*
 * Combines a muxer, a video recorder and the audio recorder into one recording session, with both
 * recorders writing through the muxer. start() prepares the muxer on the output file, gets the
 * video input Surface and starts audio capture. stop() stops video, then audio, then finishes the
 * muxer. The muxer's start, finish and error callbacks are forwarded to the caller's listener, and
 * an error also stops the session.
 */
package com.brivivo.demo.wutasdk.media.record;

import android.os.Build;
import androidx.annotation.RequiresApi;
import android.view.Surface;

import com.brivivo.wutasdk.util.Size;

import java.io.File;

//视频录制类
public class WTMediaRecorder implements WTRecorderMuxerListener {

    private static final String TAG = "WTMediaRecorder";

    //Recorder
    private final WTRecorderMuxer mRecorderMuxer;
    private final WTAudioRecorder mAudioRecorder;
    private final WTVideoRecorder mVideoRecorder;

    //external
    private WTMediaRecorderListener mListener;

    //flags
    private boolean mRecorderStarted = false;

    public WTMediaRecorder() {
        //Common
        mRecorderMuxer = new WTRecorderMuxer(this);
        mAudioRecorder = new WTAudioRecorder(mRecorderMuxer);
        mVideoRecorder = new WTVideoRecorder(mRecorderMuxer);
    }

    // 启动录制
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public Surface start(File outputFile, Size size, int rotation, WTMediaRecorderListener listener) {
        Surface surface = null;
        try {
            mRecorderMuxer.prepare(outputFile);
            surface = mVideoRecorder.prepare(size.width, size.height, rotation);
            mAudioRecorder.start();

            mListener = listener;
            // Set only once all three parts have started, so stop() does nothing after a failed
            // start; the catch below releases what was prepared instead.
            mRecorderStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
            // No listener is kept, so releasing the muxer reports no finished recording.
            mListener = null;
            mVideoRecorder.stop();
            mAudioRecorder.stop();
            mRecorderMuxer.finish();
            listener.onRecordFailed(this, E_START_FAILED, e.getMessage());
            surface = null;
        }
        return surface;
    }

    //停止录制
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stop() {
        // Does nothing unless a start succeeded, so a second call after stopping has no effect.
        if(mRecorderStarted) {
            //video
            mVideoRecorder.stop();
            //audio
            mAudioRecorder.stop();
            //mux
            mRecorderMuxer.finish();
            //flags
            mRecorderStarted = false;
        }
    }

    // 录制过程中, 通知视频层
    public boolean notifyVideoEncoder(long pts) {
        // Returns false when no session is running; otherwise returns the video recorder's result.
        if(mRecorderStarted) {
            return mVideoRecorder.notifyEncode();
        }
        return false;
    }

    //Getter
    public boolean isRecording() {
        return mRecorderStarted;
    }

    public long getRecordTime() {
        return mRecorderMuxer.getDuration();
    }

    public void clearRecordTime() {
        mRecorderMuxer.clearDuration();
    }


 /* implements WTRecorderMuxerListener */

    @Override
    public void onMuxerStarted() {
        if(mListener != null) {
            mListener.onRecordStarted(this);
        }
    }

    @Override
    public void onMuxerFinished(File outputFile) {
        if(mListener != null) {
            // Duration and video frame count are read from the muxer at the moment it finishes.
            long duration =  mRecorderMuxer.getDuration();
            mListener.onRecordFinished(this, outputFile, mRecorderMuxer.getVideoFrames(), duration);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onErrorHappen(String msg) {
        // The session is stopped before the failure is reported, and the report carries error code
        // 0 rather than a start error.
        stop();
        if(mListener != null) {
            mListener.onRecordFailed(this, 0, msg);
        }
    }

    public static final int E_START_FAILED = 0x13;

}
