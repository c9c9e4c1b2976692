package com.pelvonor.chat.refactor.troll.singleton

/**
 * Makes its object on the first get() and hands the same one back afterwards; safe to share
 * between threads.
 */
abstract class LazySingletonProvider<T> {
    @Volatile
    private var instance: T? = null

    protected abstract fun createInstance(): T

    fun get(): T {
        instance?.let { return it }
        synchronized(this) {
            instance?.let { return it }
            return createInstance().also { instance = it }
        }
    }
}
