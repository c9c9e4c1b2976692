/*
 * Top-level Kotlin extensions shared across screens: dialog window styling, coroutine launching
 * tied to an activity, toasts and a debounced click handler. The coroutine helpers all end in the
 * six Activity forms. Those ask ActivityList.getCoroutineScope for the activity's scope and return
 * null, starting nothing, when it gives none. Fragment forms reach them through the attached
 * activity, and View forms through the activity OtherUtil finds from the view's context. Every
 * toast overload ends in toast(Context, CharSequence), and the with* helpers only switch
 * dispatcher inside an existing coroutine.
 */
package com.pelvonor.chat.refactor.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pelvonor.chat.base.ActivityList

/**
 * Should run once the dialog has a window; with a null window it returns without changing
 * anything. The size changes only take effect because the edited attributes are written back to
 * window.attributes.
 */
fun Dialog.setWindowAttributes(style: DialogStyle) {
    val window = this.window ?: return
    // Color 0 is fully transparent, so only the dialog's own layout draws a background, and
    // clearing the decor padding lets that layout reach the window edges.
    window.setBackgroundDrawable(ColorDrawable(0))
    window.decorView.setPadding(0, 0, 0, 0)
    val layoutParams = window.attributes
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    window.attributes = layoutParams
    when (style) {
        DialogStyle.STYLE_NORMAL_DIALOG -> {
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.UniversalDialogAnimationStyle)
        }

        // Any style value other than these two falls to the empty branch and keeps the window's
        // default gravity and animation.
        DialogStyle.STYLE_BOTTOM_DIALOG -> {
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            window.setWindowAnimations(R.style.BSheetDialog)
        }

        else -> {}
    }
    // Applied for every style: 0 leaves the content behind undimmed, 1 darkens it fully.
    window.setDimAmount(0.4f)
}

/** The same, called as setWindowAttributes(dialog, style). */
@JvmName("setWindowAttributesOf")
fun setWindowAttributes(dialog: Dialog, style: DialogStyle) = dialog.setWindowAttributes(style)

/**
 * The job belongs to the activity's scope, so its lifetime follows whatever ActivityList ties to
 * that scope; CoroutineStart.DEFAULT schedules it at once.
 */
fun Activity.launchWithMainDispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return ActivityList.getCoroutineScope(this)?.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block)
}

fun Activity.launchWithDefaultDispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return ActivityList.getCoroutineScope(this)?.launch(Dispatchers.Default, CoroutineStart.DEFAULT, block)
}

fun Activity.launchWithIODispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return ActivityList.getCoroutineScope(this)?.launch(Dispatchers.IO, CoroutineStart.DEFAULT, block)
}

/**
 * The async forms return a Deferred whose await gives the block's result or rethrows its
 * exception. A null return means no scope was found and the block never ran.
 */
fun <T> Activity.asyncToMainDispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return ActivityList.getCoroutineScope(this)?.async(Dispatchers.Main, CoroutineStart.DEFAULT, block)
}

fun <T> Activity.asyncToDefaultDispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return ActivityList.getCoroutineScope(this)?.async(Dispatchers.Default, CoroutineStart.DEFAULT, block)
}

fun <T> Activity.asyncToIODispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return ActivityList.getCoroutineScope(this)?.async(Dispatchers.IO, CoroutineStart.DEFAULT, block)
}

/**
 * Inside run the receiver is the attached activity, so this calls the Activity extension; a
 * detached fragment yields null and the block is dropped.
 */
fun Fragment.launchWithMainDispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return this.activity?.run {
        this.launchWithMainDispatcher(block)
    }
}

fun Fragment.launchWithDefaultDispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return this.activity?.run {
        this.launchWithDefaultDispatcher(block)
    }
}

fun Fragment.launchWithIODispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return this.activity?.run {
        this.launchWithIODispatcher(block)
    }
}

fun <T> Fragment.asyncToMainDispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return this.activity?.run {
        this.asyncToMainDispatcher(block)
    }
}

fun <T> Fragment.asyncToDefaultDispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return this.activity?.run {
        this.asyncToDefaultDispatcher(block)
    }
}

fun <T> Fragment.asyncToIODispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return this.activity?.run {
        this.asyncToIODispatcher(block)
    }
}

/**
 * When OtherUtil.findContextTargetActivity returns null for the view's context, the call yields
 * null and the block is dropped.
 */
fun View.launchWithMainDispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return OtherUtil.findContextTargetActivity(this.context)?.run {
        this.launchWithMainDispatcher(block)
    }
}

fun View.launchWithDefaultDispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return OtherUtil.findContextTargetActivity(this.context)?.run {
        this.launchWithDefaultDispatcher(block)
    }
}

fun View.launchWithIODispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    return OtherUtil.findContextTargetActivity(this.context)?.run {
        this.launchWithIODispatcher(block)
    }
}

fun <T> View.asyncToMainDispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return OtherUtil.findContextTargetActivity(this.context)?.run {
        this.asyncToMainDispatcher(block)
    }
}

fun <T> View.asyncToDefaultDispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return OtherUtil.findContextTargetActivity(this.context)?.run {
        this.asyncToDefaultDispatcher(block)
    }
}

fun <T> View.asyncToIODispatcher(block: suspend CoroutineScope.() -> T): Deferred<T>? {
    return OtherUtil.findContextTargetActivity(this.context)?.run {
        this.asyncToIODispatcher(block)
    }
}

/**
 * Suspends the caller, runs the block on the main dispatcher and returns its result to the
 * caller's own context; it is callable only from a coroutine.
 */
suspend fun <T> withMainDispatcher(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main, block)
}

suspend fun <T> withDefaultDispatcher(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Default, block)
}

suspend fun <T> withIODispatcher(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO, block)
}

/**
 * 通用Toast拓展函数
 */
fun toast(context: Context, message: CharSequence) {
    // The message is passed on through toString, so spans in styled text are dropped.
    ToastUtils.showToast(message.toString())
}

fun toast(context: Context, @StringRes messageResId: Int) {
    toast(context, context.getString(messageResId))
}

fun View.toast(message: CharSequence) {
    toast(this.context, message)
}

fun View.toast(@StringRes messageResId: Int) {
    this.toast(this.context.getString(messageResId))
}

fun Activity.toast(message: CharSequence) {
    toast(this as Context, message)
}

fun Activity.toast(@StringRes messageResId: Int) {
    this.toast(this.getString(messageResId))
}

/**
 * Needs the fragment attached, since activity!! throws NullPointerException when activity is null,
 * unlike the coroutine helpers, which return null.
 */
fun Fragment.toast(message: CharSequence) {
    toast(this.activity!! as Context, message)
}

fun Fragment.toast(@StringRes messageResId: Int) {
    this.toast(this.activity!!.getString(messageResId))
}

fun Dialog.toast(message: CharSequence) {
    toast(this.context, message)
}

fun Dialog.toast(@StringRes messageResId: Int) {
    this.toast(this.context.getString(messageResId))
}

/**
 * 通用点击事件拓展函数
 */
infix fun View.onClick(callback: (View) -> Unit) {
    // Replaces any click listener the view had. The callback receives the clicked view and runs
    // only when the NoDoubleClickListener built with 400 calls onNoDoubleClick.
    setOnClickListener(object : NoDoubleClickListener(400) {
        override fun onNoDoubleClick(v: View) {
            callback(v)
        }
    })
}

/** The same click handler, called as onClick(view) { }. */
@JvmName("onClickOf")
fun onClick(view: View, action: (View) -> Unit) = view.onClick(action)
