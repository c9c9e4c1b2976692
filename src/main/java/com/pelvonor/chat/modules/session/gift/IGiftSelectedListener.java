/*
 * Callback contract that receives the identifier of a chosen gift item.
 */
package com.pelvonor.chat.modules.session.gift;

public interface IGiftSelectedListener {
    void onGiftSelected(String itemId);
}
