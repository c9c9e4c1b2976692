package com.pelvonor.chat;

import android.util.Log;

import com.pelvonor.chat.refactor.net.uploadlog.CrashStatusLogHelper;

/**
 * The app's uncaught-exception handler: writes the crash to the crash log (uploaded on the
 * server's upload_log command), then hands it to the handler that was in place before, so the
 * process still ends as usual. Installed again by each screen; it never wraps another copy of
 * itself.
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    public DefaultExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previous = current instanceof DefaultExceptionHandler ? ((DefaultExceptionHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashStatusLogHelper.INSTANCE.writerLog("crash in " + thread.getName() + ": " + Log.getStackTraceString(throwable), 1);
        } catch (Throwable ignored) {
            // The log must not hide the crash itself.
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
