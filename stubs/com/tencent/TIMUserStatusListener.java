// Stand-in for the old Tencent IM SDK (TIM): account status events.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
