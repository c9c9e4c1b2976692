// Stand-in for the Tencent Beacon analytics SDK (UserAction): accepts the app's calls and records
// nothing remote.
package com.tencent.beacon.event;

import android.content.Context;

public class UserAction {
    private UserAction() {
    }

    public static void setAppkey(String appKey) {
    }

    public static void initUserAction(Context context) {
    }

    public static void setChannelID(String channelId) {
    }

    public static void setLogAble(boolean debugLog, boolean eventLog) {
    }
}
