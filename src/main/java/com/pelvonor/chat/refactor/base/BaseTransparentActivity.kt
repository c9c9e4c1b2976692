/*
 * Base activity that shows a ViewBinding layout in a screen-wide window, optionally pinned to the
 * bottom or top. The same hooks choose the entry and exit animations. Subclasses assign binding in
 * initBinding and finish setup in initView.
 */
package com.pelvonor.chat.refactor.base

import android.os.Bundle
import android.view.Gravity
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.ScreenUtil

abstract class BaseTransparentActivity<T : ViewBinding> : RootActivity() {

    lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must assign the lateinit binding, which the next line reads.
        initBinding()
        setContentView(binding.root)
        val window = window
        window.attributes.width = ScreenUtil.getScreenWidth()
        if (isBottomShow()) {
            window.setGravity(Gravity.BOTTOM) // 对齐底部
        }
        // Applied last, so TOP wins when both hooks return true, while the animation branches
        // below favour bottom.
        if (isTopShow()) { // 对齐顶部
            window.setGravity(Gravity.TOP)
        }

        window.setDimAmount(getBackgroundTransparency())
        if (actionBar != null) {
            actionBar!!.hide()
        }
        initView() //初始化
        if (isBottomShow()) {
            overridePendingTransition(R.anim.slide_in_from_bottom_fast, R.anim.anim_no)
        } else if (isTopShow()) {
            overridePendingTransition(R.anim.slide_in_from_top, R.anim.anim_no)
        } else {
            overridePendingTransition(0, 0)
        }
    }

    override fun finish() {
        // Set after super.finish so it replaces the exit transition for this close.
        super.finish()
        if (isBottomShow()) {
            overridePendingTransition(R.anim.anim_no, R.anim.slide_out_to_bottom_fast)
        } else if (isTopShow()) {
            overridePendingTransition(R.anim.anim_no, R.anim.slide_in_from_top)
        } else {
            overridePendingTransition(0, 0)
        }
    }

    open fun touchOutCancel(): Boolean {
        return false
    }

    open fun isBottomShow(): Boolean {
        return false
    }

    open fun isTopShow(): Boolean {
        return false
    }

    open fun getBackgroundTransparency(): Float {
        return 0f
    }

    abstract fun initBinding()

    abstract fun initView()
}
