// Stand-in for the Zego SDK's error classification. The engine stand-in reports no errors, so
// no code is classified as a media-server network error or a rate limit.
package com.zego.zegoavkit2.error;

public class ZegoError {
    private ZegoError() {
    }

    public static boolean isMediaServerNetWorkError(int error) {
        return false;
    }

    public static boolean isReqFrequencyLimitError(int error) {
        return false;
    }
}
