/*
 * Adapts an RxJava Observer to overridable hooks, forwarding onNext, onError and onComplete to
 * onNextEvent, onErrorEvent and onCompleteEvent; the error and complete hooks default to doing
 * nothing.
 */
package com.pelvonor.chat.refactor.util

import com.pelvonor.chat.refactor.troll.exception.ApiException

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subclasses implement onNextEvent. Errors reach onErrorEvent.
 */
abstract class NetSubscriber<T> : Observer<T & Any> {
    /**
     * The Disposable is not kept, so this subscriber has no handle to cancel its subscription.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
        onCompleteEvent()
    }

    override fun onNext(t: T & Any) {
        onNextEvent(t)
    }

    override fun onError(e: Throwable) {
        val isApiException = e is ApiException
        onErrorEvent(e)
    }

    open fun onErrorEvent(e: Throwable) {

    }

    open fun onCompleteEvent() {

    }

    abstract fun onNextEvent(t: T)
}
