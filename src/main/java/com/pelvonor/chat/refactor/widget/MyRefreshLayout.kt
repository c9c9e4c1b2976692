/*
 * Serves as a SmartRefreshLayout header that only shows a centred, looping loading image of 30 by
 * 20 dp. It ignores drag progress, state changes and colour hints, and reports a Translate spinner
 * style and a zero finish delay.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class MyRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Every state falls into the empty branch, so the image looks the same whether the user is
     * pulling, refreshing or finishing.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            else -> {}
        }
    }


    init {
        gravity = Gravity.CENTER
        val imageView = ImageView(context)
        this.addView(imageView)
        // The params are non-null here because addView gave the child default layout params;
        // changing them afterwards still applies, since the view is laid out later.
        val layoutParams = imageView.layoutParams
        layoutParams.width = ScreenUtil.dp2px(30)
        layoutParams.height = ScreenUtil.dp2px(20)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ImageLoader.displayAnimatedWebp(this.context, R.drawable.webp_loading_gray, imageView)
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the header together with the content as the list is pulled.
        return SpinnerStyle.Translate
    }

    /**
     * Returns this layout itself as the view the refresh layout places in its header slot.
     */
    override fun getView(): MyRefreshLayout {
        return this
    }

    override fun isSupportHorizontalDrag() = false
    /**
     * The returned value is the delay in milliseconds before the header closes, so 0 closes it at
     * once.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

}
