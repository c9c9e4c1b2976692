/*
 * Listener with one no-argument method, taken by SpeedDatingConstants.endDating.
 */
package com.pelvonor.chat.modules.speeddating.Helper;

public interface SpeedDatingCallBack {
    void endDatingSuccess();
}
