/*
 * Callback with one no-argument method run only on success.
 */
package com.pelvonor.chat.thridparty.ilive;

public interface TIMLoginListener {
    void onSuccess();
}
