/*
 * Kotlin extensions that resolve resource ids through the application's resources and adapt RxJava
 * Observables to RetrofitManager's request path. performRequest wraps the caller's lambdas in a
 * NetSubscriber and passes true, the optional lifecycle owner and the event to RetrofitManager.
 */
package com.pelvonor.chat.utils

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import io.reactivex.rxjava3.core.Observable

fun Int.resToDrawable(): Drawable {
    // The !! turns a missing drawable into a NullPointerException instead of a nullable result.
    return ResourcesCompat.getDrawable(MyApplication.getInstance().resources, this, null)!!
}

fun Int.resToColor(): Int {
    return ResourcesCompat.getColor(MyApplication.getInstance().resources, this, null)
}

fun Int.resToString(vararg params: Any): String {
    return MyApplication.getInstance().resources.getString(this, *params)
}

fun Int.resToString(): String {
    // Returns the string without formatting.
    return MyApplication.getInstance().resources.getString(this)
}

/**
 * With reified T, callers can write getService<Api>(). The LifecycleOwner receiver is not used in
 * the body, and a null service throws through !!.
 */
inline fun <reified T : Any> LifecycleOwner.getService(): T {
    return RetrofitManager.getService(T::class.java)!!
}

fun <T : Any> Observable<T>.performRequest(onNext: (T) -> Unit, onCallBackError: (Throwable) -> Unit = {}, lifecycleOwner: LifecycleOwner? = null, lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
    RetrofitManager.performRequest(this, object : NetSubscriber<T>() {

        override fun onNextEvent(t: T) {
            onNext(t)
        }

        override fun onError(e: Throwable) {
            // The base handler runs before the caller's error lambda, which by default does
            // nothing.
            super.onError(e)
            onCallBackError(e)
        }

    }, true, lifecycleOwner, lifecycleEvent)
}
