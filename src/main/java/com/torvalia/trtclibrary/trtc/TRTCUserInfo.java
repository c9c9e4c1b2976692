/*
 * Describes a stream by user id and stream id, and two instances are equal only when both ids
 * match.
 */
package com.torvalia.trtclibrary.trtc;

import android.text.TextUtils;

public class TRTCUserInfo {
    public String userId;
    public String streamId;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TRTCUserInfo) {
            // TextUtils.equals treats two null ids as matching, so two instances with no ids set
            // compare equal.
            return TextUtils.equals(userId,((TRTCUserInfo) obj).userId) && TextUtils.equals(streamId,((TRTCUserInfo) obj).streamId);
        }
        // Any other type gets plain identity comparison, which gives false here, including for
        // null.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "TRTCUserInfo{" +
                "userId='" + userId + '\'' +
                ", streamId='" + streamId + '\'' +
                '}';
    }
}
