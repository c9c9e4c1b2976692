/*
 * Holds extension helpers shared across screens: window setup for dialogs, toast shortcuts that
 * reduce string resources to text and pass it to the ToastUtils singleton, and coroutine
 * launchers. The launchers use the per-Activity scope kept by ActivityList, so the work they start
 * is cancelled when that Activity is destroyed. A View first resolves its Activity from its
 * context.
 */
package com.pelvonor.chat.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设置dialog
 * @param style DialogStyle
 */
fun Dialog.setWindowAttributes(style: DialogStyle) {

    // Does nothing if the dialog has no window.
    window?.apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        decorView.setPadding(0, 0, 0, 0)

        val layout = attributes
        layout.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The attributes object is edited and then assigned back so the window applies the
        // wrap-content size.
        attributes = layout

        when (style) {
            DialogStyle.STYLE_NORMAL_DIALOG -> {
                setGravity(Gravity.CENTER)
                setWindowAnimations(R.style.UniversalDialogAnimationStyle)
            }
            DialogStyle.STYLE_BOTTOM_DIALOG -> {
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                setWindowAnimations(R.style.BSheetDialog)
            }
        }
        // Applies to both styles; 0 means no dimming and 1 fully opaque behind the dialog.
        setDimAmount(0.4f)
    }
}

fun toast(context: Context, message: CharSequence) {
    ToastUtils.getInstance().showToast(message.toString())
}

fun toast(context: Context, @StringRes messageResId: Int) {
    toast(context, context.getString(messageResId))
}


fun View.toast(message: CharSequence) {
    toast(context, message)
}

fun View.toast(@StringRes messageResId: Int) {
    // Resolves the text with the View's context, then goes through the CharSequence overload
    // above.
    toast(context.getString(messageResId))
}

fun Activity.toast(message: CharSequence) {
    toast(this as Context, message)
}

fun Activity.toast(@StringRes messageResId: Int) {
    toast(getString(messageResId))
}

fun Fragment.toast(message: CharSequence) {
    // Requires the Fragment to be attached to an Activity; otherwise the !! throws.
    toast(activity!!, message)
}

fun Fragment.toast(@StringRes messageResId: Int) {
    toast(activity!!.getString(messageResId))
}

fun Dialog.toast(message: CharSequence) {
    toast(context, message)
}

fun Dialog.toast(@StringRes messageResId: Int) {
    toast(context.getString(messageResId))
}

fun Activity.launchWithDefaultDispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    // Returns null without running the block when ActivityList has no scope for this Activity,
    // that is, when it was not tracked or is already destroyed; otherwise the block runs on
    // Dispatchers.Default.
    return ActivityList.getCoroutineScope(this)?.launch(Dispatchers.Default, block = block)
}

fun View.launchWithDefaultDispatcher(block: suspend CoroutineScope.() -> Unit): Job? {
    // Returns null when no Activity can be found from this View's context.
    val activity = OtherUtils.scanForActivity(context)
    return activity?.launchWithDefaultDispatcher(block)
}

/**
 * Meant for use inside blocks started above, to switch to the main thread for UI work; it returns
 * the block's result.
 */
suspend fun <T> withMainDispatcher(
    block: suspend CoroutineScope.() -> T
) = withContext(Dispatchers.Main, block)
