/*
 * Reports the soft keyboard's height and visibility to a callback. It reads window insets where
 * the platform supplies them. On SDKs older than R it instead tracks how the visible display
 * frame's bottom changes between layouts. fullWindow toggles whether the decor fits system
 * windows, and imeShowListener turns that on for R and above before listening on the decor view.
 * imeShowListenerCompat listens on any given view and passes the raw IME bottom inset. Only the
 * pre-R path returns a listener, which the caller must keep in order to remove it from the decor
 * view later.
 */
package com.pelvonor.chat.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.Log

/**
 * Each listener from imeShowListener keeps its own rect, prevBottom and navigationBarShowing, so
 * windows listening at once do not share a baseline.
 */
object SoftKeyboardAndWindowUtils {

    @SuppressLint("ObsoleteSdkInt")
    @Suppress("DEPRECATION")
    fun fullWindow(window: Window, isFull: Boolean) {
        // isFull true passes false here, so window content is laid out behind the system bars
        // instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, !isFull)
    }

    fun imeShowListenerCompat(view: View, callback: (imeHeight: Int, imeIsShowing: Boolean) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeShowing = insets.isVisible(WindowInsetsCompat.Type.ime())
            val navigationShowing = insets.isVisible(WindowInsetsCompat.Type.navigationBars())
            Log.e("zlj", "ime ${imeInsets.bottom} $imeShowing ${navigationInsets.bottom} $navigationShowing")
            callback.invoke(imeInsets.bottom, imeShowing)
            // The insets are returned unchanged from the listener.
            insets
        }

    }

    @SuppressLint("ObsoleteSdkInt", "DEPRECATION")
    @JvmOverloads
    fun imeShowListener(
        context: Context,
        window: Window,
        callback: (imeHeight: Int, imeIsShowing: Boolean) -> Unit
    ): View.OnLayoutChangeListener? {
        window.run {
            // The window is set to pan rather than resize for the keyboard on both paths.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fullWindow(this, true)
                decorView.setOnApplyWindowInsetsListener { _, inset: WindowInsets ->
                    // 键盘高度需扣除导航栏高度
                    val imeInsets = inset.getInsets(WindowInsetsCompat.Type.ime())
                    val navigationInsets = inset.getInsets(WindowInsetsCompat.Type.navigationBars())
                    val imeShowing = inset.isVisible(WindowInsetsCompat.Type.ime())
                    // Subtracts the navigation bar inset: an IME inset of 900 with a 120 bar gives
                    // 780; with the keyboard hidden the IME inset is 0, so this reports -120 with
                    // imeShowing false.
                    callback.invoke(imeInsets.bottom - navigationInsets.bottom, imeShowing)
                    inset
                }
                // No layout listener is added on this path, so there is nothing for the caller to
                // remove.
                return null
            } else {
                val rect = Rect()
                var prevBottom = 0
                var navigationBarShowing = false
                val onLayoutChangeListener =
                    View.OnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                        v.getWindowVisibleDisplayFrame(rect)
                        // The first layout only sets the baseline and infers whether the
                        // navigation bar shows from display height minus bar height; no callback
                        // fires.
                        if (prevBottom == 0) {
                            navigationBarShowing =
                                ScreenUtil.getDisplayHeight() - ScreenUtil.getNavBarHeight(context) == rect.bottom
                        } else if (prevBottom - rect.bottom == ScreenUtil.getNavBarHeight(context) && !navigationBarShowing) {
                            navigationBarShowing = true
                        } else if (prevBottom - rect.bottom == -ScreenUtil.getNavBarHeight(context) && navigationBarShowing) {
                            navigationBarShowing = false
                        } else {
                            // Frame bottom 2200 to 1400 reports (800, true); back to 2200 reports
                            // (-800, false); an unchanged bottom reports (0, false).
                            callback(prevBottom - rect.bottom, prevBottom - rect.bottom > 0)
                        }
                        // The baseline moves on every layout, so each value is the change since
                        // the previous layout.
                        prevBottom = rect.bottom
                    }
                decorView.addOnLayoutChangeListener(onLayoutChangeListener)
                return onLayoutChangeListener
            }
        }
    }
}
