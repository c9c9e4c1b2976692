/*
 * Works like LocalCacheManager, but for network objects. A singleton map holds one lazily built
 * instance per key: "1" (STATISTICAL) builds b and "2" (BASE) builds a, neither with further
 * setup. registerNet forces creation and reports whether an object came back. unRegisterNet
 * removes the entry so the next getNetImpl builds a fresh one, and isIllegal rejects any other
 * key.
 */
package com.sh.sdk.shareinstall.support.net;

import com.lockscreen.news.e.g;
import com.sh.sdk.shareinstall.business.c.n;

import java.util.concurrent.ConcurrentHashMap;

public class NetManager {

    private static NetManager mInstance;

    private NetManager() {

    }


    /**
     * Holds the network objects, keyed by STATISTICAL and BASE.
     */
    private ConcurrentHashMap<String, Object> localCacheMap = new ConcurrentHashMap<>();


    public static NetManager getInstance() {

        if (null == mInstance) {
            synchronized (NetManager.class) {
                if (null == mInstance) {
                    mInstance = new NetManager();
                }
            }
        }

        return mInstance;
    }


    public static final String STATISTICAL = "1";
    public static final String BASE = "2";

    public boolean registerNet(String cacheType) {
        if (isIllegal(cacheType)) {
            return false;
        }
        return !g.a(getNetImpl(cacheType));
    }

    public void unRegisterNet(String cacheType) {
        remove(cacheType);
    }


    private void remove(String cacheType) {
        if (isIllegal(cacheType)) {
            return;
        }
        if (g.a(localCacheMap)) {
            return;
        }
        localCacheMap.remove(cacheType);
    }


    /**
     * Unchecked cast: the caller's T must match the class built for the key, or the caller's
     * assignment throws ClassCastException.
     */
    public <T> T getNetImpl(String cacheType) {

        if (isIllegal(cacheType)) {
            return null;
        }
        if (null == localCacheMap) {
            localCacheMap = new ConcurrentHashMap<>();
        }
        Object object = localCacheMap.get(cacheType);
        if (!g.a(object)) {
            return (T) object;
        }
        switch (cacheType) {
            case STATISTICAL: {
                object = new b();
                break;
            }
            case BASE: {
                object = new a();
            }
        }
        if (g.a(object)) {
            return (T) object;
        }
        localCacheMap.put(cacheType, object);
        return (T) object;
    }

    /**
     * Legal keys are those that match STATISTICAL or BASE through n.a. For any other key
     * registerNet returns false and getNetImpl returns null.
     */
    private boolean isIllegal(String cacheType) {
        if (g.a(cacheType)) {
            return true;
        }
        boolean isSame = n.a((CharSequence) cacheType, (CharSequence) STATISTICAL) || n.a((CharSequence) cacheType, (CharSequence) BASE);
        return !isSame;
    }

}
