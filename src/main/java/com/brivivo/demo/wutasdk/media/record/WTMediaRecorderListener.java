/*
 * Callbacks telling a caller that a recording started, finished with its file, frame count and
 * duration, or failed.
 */
package com.brivivo.demo.wutasdk.media.record;

import java.io.File;

//视频录制类 Listener
public interface WTMediaRecorderListener {

    void onRecordStarted(WTMediaRecorder recorder);

    void onRecordFinished(WTMediaRecorder recorder, File save_file, long totalVideoFrames, long durationUs);

    void onRecordFailed(WTMediaRecorder recorder, int error, final String msg);
}
