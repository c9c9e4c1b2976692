// Stand-in for the Baidu ASR sample's listener that forwards states to a Handler: what = state;
// for STATUS_FINISHED, arg2 = 1 and obj = the best text when there is a result, else arg2 = 0.
package com.baidu.android.voicedemo.recognization;

import android.os.Handler;
import android.os.Message;

public class MessageStatusRecogListener extends StatusRecogListener {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrReady() {
        super.onAsrReady();
        send(STATUS_READY, 0, null);
    }

    @Override
    public void onAsrFinish(String[] results) {
        super.onAsrFinish(results);
        if (results != null && results.length > 0) {
            send(STATUS_FINISHED, 1, results[0]);
        } else {
            send(STATUS_FINISHED, 0, "");
        }
    }

    @Override
    public void onAsrExit() {
        super.onAsrExit();
        send(STATUS_NONE, 0, null);
    }

    private void send(int what, int arg2, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
