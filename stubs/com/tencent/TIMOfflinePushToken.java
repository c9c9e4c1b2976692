// Stand-in for the old Tencent IM SDK (TIM): a vendor push token (kept, no push service).
package com.tencent;

public class TIMOfflinePushToken {
    private String token;
    private long bussid;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public long getBussid() { return bussid; }
    public void setBussid(long bussid) { this.bussid = bussid; }
}
