package com.pelvonor.chat.refactor.util

import android.content.res.Resources
import android.view.Window
import android.view.WindowManager
import com.pelvonor.chat.refactor.RefactorLibrary

object ScreenUtil {
    /**
     * 状态栏高度
     */
    val statusBarHeight: Int
    /**
     * 虚拟导航栏高度
     */
    val navBarHeight: Int

    private val density: Float

    val screenWidth: Int
    val screenHeight: Int

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 12.8dp at
     * density 3 gives 38.9, which becomes 38 after adding 0.5 and truncating, and 10dp at 2.75
     * gives 27.5, which becomes 28.
     */
    fun dp2px(dp: Float) = (dp * density + 0.5f).toInt()

    fun dp2px(dp: Int) = dp2px(dp.toFloat())

    fun px2dp(px: Int) = px.div(density)

    /**
     * 以屏幕宽度为360dp计算dp值对应的px
     */
    fun dp2pxByScale(dp: Float) = dp2px(dp * scale360)
    val scale360: Float
        get() = screenWidth / dp2px(360).toFloat()

    /**
     * Calling this does nothing itself, but it forces the object to load so its values are read
     * early.
     */
    fun init() {}

    fun sp2px(spValue: Float): Int {
        val fontScale: Float = Resources.getSystem().displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }
    // 检查 Window 的状态栏是否显示（基于布局参数）
    fun isStatusBarShown(window: Window): Boolean {
        val layoutParams = window.attributes
        // True when the fullscreen flag is not set, since clearing it leaves the flags unchanged
        // only in that case.
        return layoutParams.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv() ==
                layoutParams.flags
    }

    init {
        var resources = RefactorLibrary.application.resources
        var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // A resource id of 0 means the dimension was not found, so the height falls back to 0.
        statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        navBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        density = resources.displayMetrics.density

        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
    }
}
