// Stand-in for the old Tencent IM SDK (TIM): the login account.
package com.tencent;

public class TIMUser {
    private String accountType;
    private String appIdAt3rd;
    private String identifier;

    public String getAccountType() { return accountType; }
    public void setAccountType(String accountType) { this.accountType = accountType; }
    public String getAppIdAt3rd() { return appIdAt3rd; }
    public void setAppIdAt3rd(String appIdAt3rd) { this.appIdAt3rd = appIdAt3rd; }
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
}
