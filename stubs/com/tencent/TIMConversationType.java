// Stand-in for the old Tencent IM SDK (TIM): conversation kinds.
package com.tencent;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
