/*
 * Keeps a RelativeLayout square while available is true by forcing its height to the width allowed
 * by the parent's width spec; otherwise it measures like a plain RelativeLayout.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class SquareLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var available = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec1 = widthMeasureSpec
        var heightMeasureSpec1 = heightMeasureSpec
        if (available) {
            setMeasuredDimension(RelativeLayout.getDefaultSize(0, widthMeasureSpec1), RelativeLayout.getDefaultSize(0, heightMeasureSpec1))
            // With a width spec of AT_MOST 300 px, the measured width is 300, so both specs become
            // EXACTLY 300 and the children are laid out in a 300 by 300 area.
            widthMeasureSpec1 = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
            heightMeasureSpec1 = widthMeasureSpec1
        }
        super.onMeasure(widthMeasureSpec1,heightMeasureSpec1)
    }


    fun setAvailable(available: Boolean){
        this.available = available
    }
}
