/*
 * Keeps one lazily built object per cache type in a singleton map and accepts only the keys "1"
 * (STATISTICAL) and "2" (BASE). getCacheImpl returns the stored object or builds and stores a new
 * one. For STATISTICAL it builds b and calls e(...) with the Context from a.a().c(); for BASE it
 * builds a. registerCache only forces that creation and reports whether it produced an object.
 * unRegisterCache drops the entry, so the next lookup builds a fresh one.
 */
package com.sh.sdk.shareinstall.support.cache;

import com.lockscreen.news.e.g;
import com.sh.sdk.shareinstall.business.c.n;

import java.util.concurrent.ConcurrentHashMap;

public class LocalCacheManager {

    private static LocalCacheManager mInstance;

    private LocalCacheManager() {

    }


    private ConcurrentHashMap<String, Object> localCacheMap = new ConcurrentHashMap<>();


    public static LocalCacheManager getInstance() {

        if (null == mInstance) {
            synchronized (LocalCacheManager.class) {
                if (null == mInstance) {
                    mInstance = new LocalCacheManager();
                }
            }
        }

        return mInstance;
    }


    /**
     * These strings are both the accepted types and the map keys. isIllegal rejects anything else,
     * so a type such as "3" makes getCacheImpl return null and registerCache return false.
     */
    public static final String STATISTICAL = "1";
    public static final String BASE = "2";

    public boolean registerCache(String cacheType) {
        if (isIllegal(cacheType)) {
            return false;
        }
        return !g.a(getCacheImpl(cacheType));
    }

    public void unRegisterCache(String cacheType) {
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
     * The cast to T is unchecked. The caller must ask for the class built for that key, or a
     * ClassCastException appears at the caller's assignment.
     */
    public <T> T getCacheImpl(String cacheType) {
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
                if (g.a(object)) {
                    break;
                }
                ((b) object).e(com.sh.sdk.shareinstall.b.a.a().c());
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

    private boolean isIllegal(String cacheType) {
        if (g.a(cacheType)) {
            return true;
        }
        // Both comparisons go through n.a, and a type that matches neither constant counts as
        // illegal.
        boolean isSame = n.a((CharSequence) cacheType, (CharSequence) STATISTICAL) || n.a((CharSequence) cacheType, (CharSequence) BASE);
        return !isSame;
    }

}
