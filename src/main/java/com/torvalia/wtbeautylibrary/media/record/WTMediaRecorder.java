/*
 * Recorder facade whose stop and encoder notifications do nothing. The listener given to start is
 * never called, and no output file is written.
 */
package com.torvalia.wtbeautylibrary.media.record;

import android.view.Surface;

import com.brivivo.wutasdk.util.Size;

import java.io.File;

/**
 * 空实现，start 始终返回 null
 */
public class WTMediaRecorder {

    public Surface start(File outputFile, Size recordSize, int recordFrameRate, WTMediaRecorderListener listener) {
        return null;
    }

    public void stop() {
    }

    public void notifyVideoEncoder(long currentMS) {
    }
}
