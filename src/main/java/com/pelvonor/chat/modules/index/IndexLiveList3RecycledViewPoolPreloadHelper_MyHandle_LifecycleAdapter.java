/*
 * Forwards lifecycle events to a MyHandle: ON_PAUSE calls its onPause and ON_RESUME calls its
 * onResume. The onAny pass and every other event do nothing. When a MethodCallsLogger is given,
 * each method is called only if approveCall allows it.
 */
package com.pelvonor.chat.modules.index;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class IndexLiveList3RecycledViewPoolPreloadHelper_MyHandle_LifecycleAdapter implements GeneratedAdapter {

    final IndexLiveList3RecycledViewPoolPreloadHelper.MyHandle mReceiver;

    IndexLiveList3RecycledViewPoolPreloadHelper_MyHandle_LifecycleAdapter(IndexLiveList3RecycledViewPoolPreloadHelper.MyHandle receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With no logger each matching event calls the receiver directly.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
        }
    }
}
