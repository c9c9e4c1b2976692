/*
 * Singleton set of native-ready listeners behind CameraListenerHub; BaseSdk dispatches to all of
 * them on each start and resume.
 */
package com.brivivo.wutasdk;

import com.brivivo.wutasdk.jni.NativeListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class CallbackRegistryImpl implements CameraListenerHub {

    final static CallbackRegistryImpl INSTANCE2 = new CallbackRegistryImpl();
    /**
     * Because this is a HashSet, adding a listener twice keeps one entry, and the order of
     * notification is unspecified.
     */
    private final Set<NativeListener> callbacks = new HashSet<>();

    private CallbackRegistryImpl() {
    }

    @Override
    public final void dispatchCallbacks() {
        Iterator<NativeListener> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onNativeReady();
        }
    }

    @Override
    public final void registerCallback(NativeListener callback) {
        // A null listener is ignored.
        if (callback != null)
            callbacks.add(callback);
    }
}
