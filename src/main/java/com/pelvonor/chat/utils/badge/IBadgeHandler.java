/*
 * Contract for pushing an unread count to the app icon badge.
 */
package com.pelvonor.chat.utils.badge;

public interface IBadgeHandler {
    void updateBadgeCount(int count);
}
