// Stand-in for the Baidu ASR sample's state-keeping listener: the recogniser reports state
// changes and results here.
package com.baidu.android.voicedemo.recognization;

public class StatusRecogListener implements IStatus {
    protected int status = STATUS_NONE;

    public int getStatus() {
        return status;
    }

    public void onAsrReady() {
        status = STATUS_READY;
    }

    /** A final result when results are given, else the end of a session that recognised nothing. */
    public void onAsrFinish(String[] results) {
        status = STATUS_FINISHED;
    }

    public void onAsrExit() {
        status = STATUS_NONE;
    }
}
