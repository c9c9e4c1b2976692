/*
 * Contract pairing a check of whether a priority and tag are loggable with a call that logs a
 * message.
 */
package com.pelvonor.chat.refactor.logger;

public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
