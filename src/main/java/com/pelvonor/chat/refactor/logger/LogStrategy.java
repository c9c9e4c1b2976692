/*
 * Single-method contract that takes a priority level, a tag and a message to write.
 */
package com.pelvonor.chat.refactor.logger;

public interface LogStrategy {

    void log(int priority, String tag, String message);
}
