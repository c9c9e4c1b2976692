/*
 * Single-method contract that takes a priority level, a tag and a message text.
 */
package com.pelvonor.chat.refactor.logger;

public interface FormatStrategy {

    void log(int priority, String tag, String message);
}
