/*
 * Declares one callback, onPwdOK, with no arguments and no result.
 */
package com.pelvonor.chat.modules.room;

public interface CheckPwdCallBack {
    void onPwdOK();
}
