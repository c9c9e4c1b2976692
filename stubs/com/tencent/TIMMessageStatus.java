// Stand-in for the old Tencent IM SDK (TIM): message send states.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
