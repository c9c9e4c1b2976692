/*
 * A fixed notification id and channel ids; posting again with the same id replaces the shown
 * notification.
 */
package com.pelvonor.chat.refactor.constants

object NotificationIds {
    const val INCOMING_TELEGRAM_NOTIFICATION_ID = 4982

    const val INCOMING_TELEGRAM_CHANNEL_ID = "incomingTelegram"

    const val NOTIFICATION_INCOMING_CALL_CHANNEL_ID = "receiverMessage"
}
