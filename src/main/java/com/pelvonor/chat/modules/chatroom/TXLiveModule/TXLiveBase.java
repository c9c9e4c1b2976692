/*
 * Keeps a rolling in-memory event log. appendEventLog sends each event to the debug log. It then
 * trims the oldest text and adds a timestamped line. clearLog empties the buffer.
 */
package com.pelvonor.chat.modules.chatroom.TXLiveModule;

import com.pelvonor.chat.refactor.util.Log;

import java.text.SimpleDateFormat;

public class TXLiveBase{
    protected String TAG = "TXLiveBase";
    StringBuffer mLogMsg = new StringBuffer("");
    private final int mLogMsgLenLimit;
    public TXLiveBase () {
        mLogMsgLenLimit = 3000;
    }
    protected void appendEventLog(int event, String msg) {
        Log.d(TAG, "receive event: " + event + ", " + msg);

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        String date = dateFormat.format(System.currentTimeMillis());

        // Trimming runs before the append, so the buffer can still pass 3000 characters by one
        // entry. Example: at 3050 characters starting with "\n", idx 0 becomes 1 and one newline
        // is dropped. The next pass deletes up to the next newline, which removes the oldest
        // entry. If no newline is found, the whole buffer is cleared.
        while (mLogMsg.length() > mLogMsgLenLimit) {
            int idx = mLogMsg.indexOf("\n");
            if (idx == 0)
                idx = 1;
            else if (idx < 0)
                idx = mLogMsg.length();

            mLogMsg = mLogMsg.delete(0, idx);
        }

        mLogMsg = mLogMsg.append("\n[" + date + "]" + msg);
    }

    protected void clearLog() {
        mLogMsg.setLength(0);
    }

}
