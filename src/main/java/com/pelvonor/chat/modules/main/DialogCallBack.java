/*
 * Callback interface with a single no-argument method, dismiss(), that returns nothing.
 */
package com.pelvonor.chat.modules.main;

public interface DialogCallBack {
    void dismiss();
}
