/*
 * Callbacks through which the muxer reports errors, startup and finished files.
 */
package com.torvalia.wtbeautylibrary.media.record;

import java.io.File;

interface WTRecorderMuxerListener {
    void onErrorHappen(String msg);
    void onMuxerFinished(File outputFile);
    void onMuxerStarted();
}
