/*
 * Declares an empty singleton object with no members and no state.
 */
package com.pelvonor.chat.refactor.net.msgservice

object NotificationHelper {
}
