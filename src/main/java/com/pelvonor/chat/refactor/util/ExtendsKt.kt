/*
 * Kotlin extensions that resolve resource ids through the application's resources, convert dp to
 * pixels using the system display metrics, and pass Observables to RetrofitManager.performRequest.
 * Both request overloads pass true along with the given lifecycle owner and event, and ON_DESTROY
 * is the default event. The lambda overload first wraps its callbacks in a NetSubscriber.
 */
package com.pelvonor.chat.refactor.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.troll.RetrofitManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/** 资源id文件转drawable */
fun @receiver:DrawableRes Int.resToDrawable(): Drawable =
    ResourcesCompat.getDrawable(RefactorLibrary.application.resources, this, null)!!

/**
 * The colour is resolved with a null theme, so theme attributes are not applied.
 */
fun @receiver:ColorRes Int.resToColor(): Int =
    ResourcesCompat.getColor(RefactorLibrary.application.resources, this, null)

/**
 * params fill the string's format placeholders, so "%1$d items" with 3 gives "3 items".
 */
fun @receiver:StringRes Int.resToString(vararg params: Any): String =
    RefactorLibrary.application.resources.getString(this, *params)

fun @receiver:StringRes Int.resToString(): String =
    RefactorLibrary.application.resources.getString(this)


/**
 * Uses the system display metrics rather than the app's, so an app-level density override is not
 * seen.
 */
val @receiver:Dimension Float.dp: Float
    get() {
        val metrics = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this, metrics
        )
    }

/**
 * The result is truncated: at density 2.625, 10.dp is 26.25 and becomes 26.
 */
val @receiver:Dimension Int.dp: Int
    get() {
        val f = this.toFloat()
        val metrics = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, metrics).toInt()
    }

/** 网络请求 */
fun <T : Any> Observable<T>.performRequest(
    observer: Observer<T>,
    lifecycleOwner: LifecycleOwner? = null,
    lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
) {
    RetrofitManager.performRequest(
        this, observer, true,
        lifecycleOwner = lifecycleOwner, lifecycleEvent = lifecycleEvent
    )
}

fun <T : Any> Observable<T>.performRequest(
    onNext: (result: T) -> Unit,
    onCallBackError: (exception: Throwable) -> Unit = {},
    lifecycleOwner: LifecycleOwner? = null,
    lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
) {
    val subscriber = object : NetSubscriber<T>() {
        override fun onNextEvent(t: T) {
            // Each value the subscriber receives through onNextEvent is passed to the caller's
            // onNext.
            onNext(t)
        }

        override fun onError(e: Throwable) {
            // The base class's error handling runs before the caller's onCallBackError is called.
            super.onError(e)
            onCallBackError(e)
        }
    }
    RetrofitManager.performRequest(
        this, subscriber, true,
        lifecycleOwner = lifecycleOwner, lifecycleEvent = lifecycleEvent
    )
}
