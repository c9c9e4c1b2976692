package com.pelvonor.chat;

import com.pelvonor.chat.refactor.util.CrashReportHelper;

/**
 * Uncaught-exception handler the activities install: the crash goes to the crash log (which the
 * log upload sends on the server's request) and is reported, then the system's own handler ends
 * the process as usual.
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that was installed before the first DefaultExceptionHandler; activities install a
     * new one on every start, so it is taken once.
     */
    private static Thread.UncaughtExceptionHandler systemHandler;

    public DefaultExceptionHandler() {
        synchronized (DefaultExceptionHandler.class) {
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            if (systemHandler == null && !(current instanceof DefaultExceptionHandler)) {
                systemHandler = current;
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashReportHelper.INSTANCE.report(throwable, CrashReportHelper.CrashLevel.ERROR, 1);
        } catch (Throwable ignored) {
            // Reporting must not hide the original crash.
        }
        if (systemHandler != null) {
            systemHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
