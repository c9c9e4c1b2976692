/*
 * Reads status bar and navigation bar heights, density and display size once from application
 * resources when the object initialises. These stored values are then used for dp, px and scale
 * conversions. They are vals, so they keep the values from first use.
 */
package com.pelvonor.chat.refactor.util

import android.content.Context
import android.content.res.Resources
import android.view.Window
import android.view.WindowManager
import com.pelvonor.chat.refactor.RefactorLibrary

object ScreenUtil {
    /**
     * 状态栏高度
     */
    @JvmField
    val statusBarHeight: Int
    /**
     * 虚拟导航栏高度
     */
    @JvmField
    val navBarHeight: Int

    private val density: Float

    @JvmField
    val screenWidth: Int
    @JvmField
    val screenHeight: Int

    @JvmStatic
    fun getScreenWidth() = screenWidth

    @JvmStatic
    fun getScreenHeight() = screenHeight

    @JvmStatic
    fun getDisplayWidth() = screenWidth

    @JvmStatic
    fun getDisplayHeight() = screenHeight

    @JvmStatic
    fun getStatusBarHeight() = statusBarHeight

    /**
     * The Context argument is ignored; this returns the same stored value, as does the navigation
     * bar overload.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context) = statusBarHeight

    @JvmStatic
    fun getNavBarHeight() = navBarHeight

    @JvmStatic
    fun getNavBarHeight(context: Context) = navBarHeight

    /**
     * Adding 0.5 before truncation rounds non-negative results to the nearest pixel, e.g. 10dp at
     * density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    @JvmStatic
    fun dp2px(dp: Float) = (dp * density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int) = dp2px(dp.toFloat())

    @JvmStatic
    fun dip2px(dp: Float) = dp2px(dp)

    @JvmStatic
    fun px2dp(px: Int) = px.div(density)

    /**
     * 以屏幕宽度为360dp计算dp值对应的px
     */
    @JvmStatic
    fun dp2pxByScale(dp: Float) = dp2px(dp * getScale360())

    /**
     * Ratio of screen width to 360dp in pixels, e.g. 1080px wide at density 3 gives 1080 / 1080 =
     * 1.0.
     */
    @JvmStatic
    fun getScale360(): Float = screenWidth / dp2px(360).toFloat()

    /**
     * Empty; calling it only forces the object, and so its init block, to load.
     */
    @JvmStatic
    fun init() {}

    @JvmStatic
    fun sp2px(spValue: Float): Int {
        // Uses the system resources' scaledDensity, not the application's.
        val fontScale: Float = Resources.getSystem().displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }
    // 检查 Window 的状态栏是否显示（基于布局参数）
    @JvmStatic
    fun isStatusBarShown(window: Window): Boolean {
        val layoutParams = window.attributes
        // True when FLAG_FULLSCREEN is absent from the window flags; other ways of hiding the
        // status bar are not checked.
        return layoutParams.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv() ==
                layoutParams.flags
    }

    init {
        var resources = RefactorLibrary.application.resources
        // If the platform dimension is not found, the identifier is 0 and the height falls back to
        // 0.
        var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        navBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        density = resources.displayMetrics.density

        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
    }
}
