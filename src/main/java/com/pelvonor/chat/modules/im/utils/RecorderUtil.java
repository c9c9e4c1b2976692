package com.pelvonor.chat.modules.im.utils;

import android.media.MediaRecorder;
import android.util.Log;

import com.pelvonor.chat.MyApplication;

import java.io.File;

/**
 * Records one voice clip from the microphone into the cache directory: AAC (.m4a) by default, AMR
 * after setAAC(false). getTimeInterval() is the length of the last recording in whole seconds.
 */
public class RecorderUtil {

    private static final String TAG = "RecorderUtil";

    private String filePath;
    private MediaRecorder recorder;
    private long startTime;
    private long timeInterval;
    private boolean isRecording;
    private boolean aac = true;

    public void setAAC(boolean aac) {
        this.aac = aac;
    }

    public void startRecording() {
        if (isRecording) {
            stopRecording();
        }
        File dir = MyApplication.applicationContext.getCacheDir();
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + (aac ? ".m4a" : ".amr")).getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (aac) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(TAG, "start recording failed", e);
            releaseRecorder();
        }
    }

    public void stopRecording() {
        if (!isRecording) {
            return;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            // A clip too short to hold any audio makes stop() throw; it counts as zero seconds.
            Log.e(TAG, "stop recording failed", e);
            startTime = System.currentTimeMillis();
        }
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        isRecording = false;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public boolean isRecording() {
        return isRecording;
    }
}
