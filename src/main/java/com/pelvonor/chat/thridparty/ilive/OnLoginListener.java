/*
 * Callback that reports whether a login finished, with a message.
 */
package com.pelvonor.chat.thridparty.ilive;

public interface OnLoginListener {

    void onComplete(boolean success, String message);
}
