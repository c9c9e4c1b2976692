// Stand-in for the TalkingData analytics SDK (TCAgent): accepts the app's calls and records nothing remote.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static boolean LOG_ON = true;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channel) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
