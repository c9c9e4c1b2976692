/*
 * Runs Retrofit observables off the main thread and passes their results to the caller's observer
 * through a wrapper. The wrapper reports API and blocked-server errors before passing them on.
 * getService builds a service proxy from the Retrofit instance that RetrofitSingleton returns for
 * the class. performRequest subscribes on the IO scheduler, can deliver results on the main
 * thread, and can tie the subscription to a lifecycle through AutoDispose. The extension form
 * supplies an observer that does nothing when none is given.
 */
package com.pelvonor.chat.refactor.troll

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.pelvonor.chat.refactor.net.uploadlog.CrashStatusLogHelper
import com.pelvonor.chat.refactor.troll.exception.ApiException
import com.pelvonor.chat.refactor.troll.exception.BlockedServerException
import com.pelvonor.chat.refactor.troll.singleton.RetrofitSingleton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * RxJava引入，主要是线程切换 + 生命周期控制
 * 生命周期控制，使用AutoDispose库
 */
class RetrofitManager {

    companion object {
        /**
         * 根据传入的接口服务类型，获取Retrofit的接口对象
         */
        fun <T> getService(serviceClass: Class<T>) : T? {
            // Returns null when RetrofitSingleton has no instance for this class.
            return RetrofitSingleton.getInstance(serviceClass)?.create(serviceClass)
        }

        /**
         * 执行请求
         */
        fun <T : Any> performRequest(observable: Observable<T>,
                               observer: Observer<T>,
                               callBackOnUiThread: Boolean,
                               lifecycleOwner: LifecycleOwner? = null,
                               lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
            // subscribeOn(io) runs the network call on a background thread; observeOn(main) lets
            // callbacks touch views. Without it, callbacks run on the IO thread.
            val observableMain : Observable<T> = if (callBackOnUiThread) {
                observable
                    .subscribeOn(Schedulers.io())  // change schedulers.
                    .observeOn(AndroidSchedulers.mainThread())
            } else {
                observable.subscribeOn(Schedulers.io())
            }

            // Every path subscribes the wrapper and never the raw observer, so error reporting
            // always happens.
            val observerWrapper = SubscriberWrapper<T>(observer)
            // With an owner, the subscription is disposed at lifecycleEvent, ON_DESTROY by
            // default. Without one it lives until the stream ends.
            lifecycleOwner?.let {
                observableMain
                    .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            lifecycleOwner,
                            lifecycleEvent
                        )))
                    .subscribe(observerWrapper)
            } ?: observableMain.subscribe(observerWrapper)
        }

        /**
         * The call form of LoginViewHelper and CloseFriendListFragment: observable.performRequest(
         * observer, callBackOnUiThread, lifecycleOwner, lifecycleEvent), every argument optional; without
         * an observer the result is not read.
         */
        @JvmName("performRequestOn")
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> Observable<T>.performRequest(
            observer: Observer<in T>? = null,
            callBackOnUiThread: Boolean = true,
            lifecycleOwner: LifecycleOwner? = null,
            lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
        ) {
            // The cast is sound because an observer of a supertype of T accepts T. The empty
            // observer discards results, but errors still pass through the wrapper's reporting.
            val target = (observer ?: object : Observer<T> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: T) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            }) as Observer<T>
            // Companion is named so the call reaches the overload that takes the observable as a
            // parameter, not this extension.
            Companion.performRequest(this, target, callBackOnUiThread, lifecycleOwner, lifecycleEvent)
        }
    }

    /**
     * Passes onSubscribe, onNext and onComplete to the wrapped observer unchanged; only onError
     * adds work.
     */
    class SubscriberWrapper<T : Any> constructor(private var mSubscriber:Observer<T>) :
        Observer<T> {
        override fun onComplete() {
            mSubscriber.onComplete()
        }

        override fun onSubscribe(d: Disposable) {
            mSubscriber.onSubscribe(d)
        }

        override fun onNext(t: T) {
            mSubscriber.onNext(t)
        }

        override fun onError(e: Throwable) {
            // An ApiException goes to ServiceErrorController with -1 plus its message, code and
            // JSON; a BlockedServerException is written to the crash status log.
            if (e is ApiException) {
                ServiceErrorController.getInstance().handleError(-1, e.errorMsg, e.errorCode, e.jsonString)
            } else if (e is BlockedServerException) {
                CrashStatusLogHelper.writerLog(e.message.toString(), 1)
            }
            // The caller's observer gets onError after the handling above for every error type,
            // including the two handled ones.
            mSubscriber.onError(e)
        }
    }
}
