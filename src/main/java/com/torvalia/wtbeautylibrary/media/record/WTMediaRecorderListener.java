/*
 * Callbacks for a recording starting, failing with a code and message, and finishing with its file
 * and two millisecond values.
 */
package com.torvalia.wtbeautylibrary.media.record;

import java.io.File;

public interface WTMediaRecorderListener {
    void onRecordStarted(WTMediaRecorder mediaRecorder);

    void onRecordFailed(WTMediaRecorder mediaRecorder, int errCode, String errMessage);

    void onRecordFinished(WTMediaRecorder mediaRecorder, File outputFile, long videoMs, long audioMs);
}
