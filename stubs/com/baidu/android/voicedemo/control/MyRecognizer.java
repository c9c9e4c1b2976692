// Stand-in for the Baidu ASR sample's recogniser controller. There is no speech service here:
// start() reports ready, and stop() ends the session with no recognised text (STATUS_FINISHED,
// no result). cancel() ends it silently.
package com.baidu.android.voicedemo.control;

import android.content.Context;

import com.baidu.android.voicedemo.recognization.StatusRecogListener;

import java.util.Map;

public class MyRecognizer {
    private final StatusRecogListener listener;
    private boolean running;
    private boolean released;

    public MyRecognizer(Context context, StatusRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        if (released) {
            throw new IllegalStateException("recognizer released");
        }
        running = true;
        listener.onAsrReady();
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        listener.onAsrFinish(null);
    }

    public void cancel() {
        running = false;
    }

    public void release() {
        running = false;
        released = true;
    }
}
