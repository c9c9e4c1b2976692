// Stand-in for the old Tencent IM SDK (TIM): receive listener; returns true to stop later listeners.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
