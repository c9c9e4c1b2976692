/*
 * Pairs a user ID with a stream ID; toString quotes both and prints null for an unset field.
 */
package com.torvalia.roomlibrary.trtc;

public class MyTRTCUserInfo {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 流ID
     */
    public String streamId;

    @Override
    public String toString() {
        return "TRTCUserInfo{" +
                "userId='" + userId + '\'' +
                ", streamId='" + streamId + '\'' +
                '}';
    }
}
