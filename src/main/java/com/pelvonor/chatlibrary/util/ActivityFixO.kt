/*
 * Resets the screen orientation stored in an activity's ActivityInfo to unspecified, only on API
 * 26 and only for a translucent or floating window theme. The check and the change both use
 * reflection on hidden framework members. A failure is printed and ignored, and a failed check
 * counts as false, so the declared orientation is then kept.
 */
package com.pelvonor.chatlibrary.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build

/**
 * 8.0系统，透明主题Activity的屏幕方向修复
 */
object ActivityFixO {

    /**
     * hook Activity的mActivityInfo，将屏幕方向改为SCREEN_ORIENTATION_UNSPECIFIED
     */
    @JvmStatic
    fun hookOrientation(activity: Activity) {
        // Exact match: API 25, and API 27 or higher, skip both the check and the change.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating(activity)) {
                fixOrientation(activity)
            }
        }
    }

    private fun fixOrientation(activity: Activity) {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(activity) as ActivityInfo
            // The field holds the activity's own ActivityInfo, so this write changes what the
            // activity itself reads.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 判断是否是浮动窗口模式
     */
    private fun isTranslucentOrFloating(activity: Activity): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
            val ws = styleableRes.getDeclaredField("Window")
            ws.isAccessible = true
            val windowStyleable = ws.get(null) as IntArray
            // Resolves the hidden Window attributes against this activity's theme; the hidden
            // static method then judges that array.
            val array = activity.obtainStyledAttributes(windowStyleable)
            val m = ActivityInfo::class.java.getDeclaredMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, array) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isTranslucentOrFloating
    }
}
