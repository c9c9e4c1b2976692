/*
 * Reports soft keyboard height and visibility to a callback, reading window insets on API 30 and
 * later and comparing layout frames on older versions. imeShowListenerCompat puts an insets
 * listener on a given view. imeShowListener sets pan mode on the window. On API 30 and later it
 * makes the window edge-to-edge and listens on the decor view. Otherwise it adds a layout-change
 * listener to the decor view and returns it so the caller can remove it later.
 */
package com.pelvonor.chat.refactor.util

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The pre-R keyboard listener keeps its own layout state, so several windows can be tracked at
 * once.
 */
object SoftKeyboardAndWindowUtils {

    fun fullWindow(window: Window, isFull: Boolean) {
        // Passing true for isFull lets content draw behind the system bars, so listeners get raw
        // keyboard insets instead of the window fitting them.
        WindowCompat.setDecorFitsSystemWindows(window, !isFull)
    }

    /**
     * 通过 WindowInsetsCompat 监听输入法的显示和高度
     */
    fun imeShowListenerCompat(view: View, callback: (imeHeight: Int, imeShowing: Boolean) -> Unit) {
        // This replaces any insets listener already set on the view. Returning the insets
        // unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val imeShowing = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            val navShowing = windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())
            callback.invoke(imeHeight, imeShowing)
            windowInsets
        }
    }

    fun imeShowListener(context: Context, window: Window, callback: (imeHeight: Int, imeShowing: Boolean) -> Unit): View.OnLayoutChangeListener? {
        // Pan mode shifts the window instead of resizing it, so keyboard height is measured from
        // insets or frame changes.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fullWindow(window, true)
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                // 包含导航栏高度和输入法高度
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val imeShowing = insets.isVisible(WindowInsetsCompat.Type.ime())
                // The height excludes the navigation bar: an ime bottom inset of 900 with a nav
                // bar of 120 reports 780.
                callback.invoke(imeHeight, imeShowing)
                insets
            }
        } else {
            val rect = Rect()
            var prevBottom = 0
            var navigationBarShowing = false
            val listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                v.getWindowVisibleDisplayFrame(rect)
                // The first layout pass only records whether the navigation bar is showing, and no
                // callback fires.
                if (prevBottom == 0) {
                    // 判断是否显示了底部虚拟按键
                    navigationBarShowing = ScreenUtil.getScreenHeight() - ScreenUtil.getNavBarHeight() == rect.bottom
                } else {
                    // A shrink of exactly the nav bar height while it was hidden counts as the bar
                    // appearing, not the keyboard.
                    if (prevBottom - rect.bottom == ScreenUtil.getNavBarHeight() && !navigationBarShowing) {
                        navigationBarShowing = true
                    } else if (prevBottom - rect.bottom == -ScreenUtil.getNavBarHeight() && navigationBarShowing) {
                        navigationBarShowing = false
                    } else {
                        // Any other change is reported as a keyboard change: a bottom going from
                        // 2000 to 1200 gives (800, true), and the reverse gives (-800, false).
                        callback.invoke(prevBottom - rect.bottom, prevBottom - rect.bottom > 0)
                    }
                }
                // Each delta is measured against the previous layout, not the first one.
                prevBottom = rect.bottom
            }
            window.decorView.addOnLayoutChangeListener(listener)
            return listener
        }
        return null
    }
}
