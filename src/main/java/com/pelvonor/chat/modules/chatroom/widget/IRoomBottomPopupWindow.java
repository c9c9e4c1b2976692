/*
 * Declares a single dismiss method for implementing windows to close themselves.
 */
package com.pelvonor.chat.modules.chatroom.widget;

interface IRoomBottomPopupWindow {
    void dismiss();
}
