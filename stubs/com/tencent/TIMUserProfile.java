// Stand-in for the old Tencent IM SDK (TIM): a sender's profile.
package com.tencent;

public class TIMUserProfile {
    private final String identifier;
    private String nickName = "";

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() { return identifier; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName != null ? nickName : ""; }
}
