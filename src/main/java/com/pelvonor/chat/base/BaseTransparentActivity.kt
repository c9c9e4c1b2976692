/*
 * Base for activities shown as a window that spans the display width. onCreate calls the
 * subclass's initBinding, which must hand its binding to setBinding. It then uses binding.root as
 * content, places the window at the bottom or top per the overrides, and applies the dim level.
 * After initView it picks an enter animation, and finish picks the matching exit one.
 */
package com.pelvonor.chat.base

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil

/**
 * @desc   透明背景的 Activity
 */
abstract class BaseTransparentActivity<T : ViewBinding> : BaseActivity() {

    /**
     * Reading this before initBinding has called setBinding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    /** The call form initBinding implementations use to hand in their binding. */
    @JvmName("setBindingOf")
    fun setBinding(binding: T) {
        this.binding = binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede setContentView, which reads binding.root.
        initBinding()
        setContentView(binding.root)
        val window = window
        val wl: WindowManager.LayoutParams = window.attributes
        wl.width = ScreenUtil.getDisplayWidth() //宽度设置为全屏
        if (isBottomShow()) {
            window.setGravity(Gravity.BOTTOM) //显示在屏幕底部
        }

        // If both isBottomShow and isTopShow return true, this second setGravity call wins and the
        // window sits at the top.
        if (isTopShow()) {
            window.setGravity(Gravity.TOP) //显示在屏幕顶部
        }

        // Dim level is 0 to 1; the default 0f leaves the content behind undimmed.
        window.setDimAmount(getBackgroundTransparency())

        actionBar?.hide()

        // Runs after setContentView, so views in binding are already attached when a subclass sets
        // them up.
        initView()

        //定义进入动画
        if (isBottomShow()) {
            overridePendingTransition(R.anim.slide_in_from_bottom_fast, R.anim.anim_no)
        } else if (isTopShow()) {
            overridePendingTransition(R.anim.slide_in_from_top, R.anim.anim_no)
        } else {
            overridePendingTransition(0, 0)
        }

    }

    /**
     * Calling overridePendingTransition right after super.finish makes it apply to this closing
     * transition.
     */
    override fun finish() {
        super.finish()
        //定义退出动画
        if (isBottomShow()) {
            overridePendingTransition(R.anim.anim_no, R.anim.slide_out_to_bottom_fast)
        } else if (isTopShow()) {
            overridePendingTransition(R.anim.anim_no, R.anim.slide_in_from_top)
        } else {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Override to dim what lies behind the window; 0f means no dimming.
     */
    open fun getBackgroundTransparency(): Float = 0f

    open fun isBottomShow(): Boolean = false

    open fun isTopShow(): Boolean = false

    open fun touchOutCancel(): Boolean = false

    abstract fun initBinding()

    abstract fun initView()

}
