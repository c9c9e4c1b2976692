// Stand-in for the old Tencent IM SDK (TIM): message priorities.
package com.tencent;

public enum TIMMessagePriority {
    High, Normal, Low, Lowest
}
