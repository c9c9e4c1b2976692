/*
 * Process-wide fair lock. lock and unlock act on one ReentrantLock, waiting threads get it roughly
 * in arrival order, and each unlock must come from the holding thread.
 */
package com.brivivo.wutasdk.engine;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

//全局锁, 控制渲染线程
public final class EngineLock {

    private final Lock lock = new ReentrantLock(true);

    private static final EngineLock INSTANCE = new EngineLock();

    private EngineLock() {}

    public static void lock() {
        INSTANCE.lock.lock();
    }

    public static void unlock() {
        INSTANCE.lock.unlock();
    }

}
