/*
 * Broadcasts the outcome of the cloud-config request made through i.a() to every registered
 * OnCloudConfigListener, from a lazily created singleton. Listeners sit in a concurrent map keyed
 * by class name plus hash code. Two sticky AtomicBoolean flags record that onGetConfigSuccess or
 * onSuccess has already fired, so a later registration is answered at once. Registering starts a
 * new request unless success is already recorded, and that request's callback forwards
 * intermediate and final results to all listeners. Errors are not remembered, and reset() clears
 * both flags so the next registration fetches again.
 */
package com.sh.sdk.shareinstall.support;

import android.content.Context;

import com.sh.sdk.shareinstall.b.a;
import com.sh.sdk.shareinstall.business.b.i;
import com.sh.sdk.shareinstall.business.c.b;
import com.sh.sdk.shareinstall.business.c.p;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudConfigRegister {

    private static CloudConfigRegister instance;

    private CloudConfigRegister() {
        judgeEmpty();
    }

    /**
     * These are sticky outcome flags. judgeEmpty recreates them if missing, which is why each
     * notify method calls it before touching a flag.
     */
    protected AtomicBoolean isSuccess, isGetConfigSuccess;

    private void judgeEmpty() {
        if (p.a(isSuccess)) {
            isSuccess = new AtomicBoolean(false);
        }
        if (p.a(isGetConfigSuccess)) {
            isGetConfigSuccess = new AtomicBoolean(false);
        }
    }

    public static CloudConfigRegister getInstance() {
        if (null == instance) {
            synchronized (CloudConfigRegister.class) {
                if (null == instance) {
                    instance = new CloudConfigRegister();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by getTag, so registering the same object twice keeps a single entry. Two distinct
     * listeners of one class with equal hashCode values replace each other.
     */
    private ConcurrentHashMap<String, OnCloudConfigListener> onConfigListenerMap = new ConcurrentHashMap<>();

    public void registerCloudConfigListener(OnCloudConfigListener listener) {
        if (p.a(listener)) {
            return;
        }
        Context context = a.a().c();
        if (p.a(context)) {
            notifyError(listener);
            return;
        }
        if (p.b(b.c(context))) {
            notifyError(listener);
            return;
        }
        if (null == onConfigListenerMap) {
            onConfigListenerMap = new ConcurrentHashMap<>();
        }
        String tag = getTag(listener);
        if (p.b(tag)) {
            notifyError(listener);
            return;
        }
        // The listener is stored before the flags are checked so the replays below reach it. Those
        // replays notify every registered listener, so earlier listeners receive
        // onGetConfigSuccess or onSuccess again.
        onConfigListenerMap.put(tag, listener);
        judgeEmpty();
        if (isGetConfigSuccess.get()) {
            notifyGetConfigSuccess();
        }
        // Only a recorded final success skips the request. A recorded get-config success alone
        // still goes on to issue a new request.
        if (isSuccess.get()) {
            notifySuccess();
            return;
        }
        // Each registration that gets here passes its own callback. Several registrations
        // therefore give several callbacks, and each of them broadcasts its results to all
        // listeners.
        i.a().a(context, new com.sh.sdk.shareinstall.business.b.a.b() {
            @Override
            public void b(com.sh.sdk.shareinstall.a.a info) {
                CloudConfigRegister.this.notifyGetConfigSuccess();
            }

            @Override
            public void a(com.sh.sdk.shareinstall.a.a info) {
                // When p.a(info) is true, the final result is handled as an error through a().
                if (p.a(info)) {
                    a();
                    return;
                }
                // Final results remove this callback from i.a() before notifying; b() does not
                // remove it.
                unregisterSelf();
                CloudConfigRegister.this.notifySuccess();
            }

            @Override
            public void a() {
                unregisterSelf();
                // notifyError sets no flag, so a registration after an error issues a new request.
                CloudConfigRegister.this.notifyError();
            }

            private void unregisterSelf() {
                i.a().a(this);
            }
        });


    }

    /**
     * Removal recomputes the tag, so it removes the entry for the same object or for any object
     * with the same class and hash code.
     */
    public void unRegisterCloudConfigListener(OnCloudConfigListener listener) {
        if (p.a(onConfigListenerMap)) {
            return;
        }
        if (p.a(listener)) {
            return;
        }
        String tag = getTag(listener);
        if (p.b(tag)) {
            return;
        }
        onConfigListenerMap.remove(tag);
    }

    public void unRegisterAllCloudConfigListener() {
        if (p.a(onConfigListenerMap)) {
            return;
        }
        onConfigListenerMap.clear();
    }


    /**
     * The flag is set before the loop, so a listener registered afterwards is replayed immediately
     * by registerCloudConfigListener.
     */
    public void notifySuccess() {
        judgeEmpty();
        isSuccess.set(true);
        if (p.a(onConfigListenerMap)) {
            return;
        }
        // Iteration over a ConcurrentHashMap is weakly consistent, so a listener may unregister
        // itself inside its callback without a ConcurrentModificationException.
        for (Map.Entry<String, OnCloudConfigListener> entry : onConfigListenerMap.entrySet()) {
            if (p.a(entry)) {
                continue;
            }
            notifySuccess(entry.getValue());
        }
    }

    public void notifyGetConfigSuccess() {
        judgeEmpty();
        isGetConfigSuccess.set(true);
        if (p.a(onConfigListenerMap)) {
            return;
        }
        for (Map.Entry<String, OnCloudConfigListener> entry : onConfigListenerMap.entrySet()) {
            if (p.a(entry)) {
                continue;
            }
            notifyGetConfigSuccess(entry.getValue());
        }
    }

    public void notifyError() {
        judgeEmpty();
        if (p.a(onConfigListenerMap)) {
            return;
        }
        for (Map.Entry<String, OnCloudConfigListener> entry : onConfigListenerMap.entrySet()) {
            if (p.a(entry)) {
                continue;
            }
            notifyError(entry.getValue());
        }
    }

    private void notifySuccess(OnCloudConfigListener listener) {
        if (p.a(listener)) {
            return;
        }
        listener.onSuccess();
    }

    private void notifyGetConfigSuccess(OnCloudConfigListener listener) {
        if (p.a(listener)) {
            return;
        }
        listener.onGetConfigSuccess();
    }

    private void notifyError(OnCloudConfigListener listener) {
        if (p.a(listener)) {
            return;
        }
        listener.onError();
    }

    /**
     * Only the flags are cleared. Registered listeners stay in the map and receive the results of
     * the next request.
     */
    public void reset() {
        if (!p.a(isSuccess)) {
            isSuccess.set(false);
        }
        if (!p.a(isGetConfigSuccess)) {
            isGetConfigSuccess.set(false);
        }
    }


    /**
     * Builds, for example, "com.example.Foo_12345" from the class name and hashCode. When p.a(obj)
     * is true it returns "" instead.
     */
    private static <T> String getTag(T obj) {
        if (p.a(obj)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(obj.getClass().getName()).append("_").append(obj.hashCode());
        return sb.toString();
    }


    /**
     * For one request, onGetConfigSuccess may fire before onSuccess, and both can fire again when
     * later registrations replay them.
     */
    public interface OnCloudConfigListener {


        void onSuccess();

        void onGetConfigSuccess();


        void onError();

    }


}
