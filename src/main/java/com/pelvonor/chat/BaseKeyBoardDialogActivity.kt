/*
 * Gives transparent dialog-style activities soft-keyboard callbacks: initView hides the status bar
 * and registers a layout listener that sorts each reported bottom height into onKeyBoardShow or
 * onKeyBoardHidden. The latest keyboard height is cached and persisted, and the listener is
 * removed from the decor view on detach.
 */
package com.pelvonor.chat

import android.view.View

import com.pelvonor.chat.base.BaseTransparentActivity
import com.pelvonor.chat.utils.SoftKeyboardAndWindowUtils

open class BaseKeyBoardDialogActivity<T : androidx.viewbinding.ViewBinding>  : BaseTransparentActivity<T>(){

    var isKeyboardShowed: Boolean = false

    private var onLayoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * Seeded from the persisted height, so it holds a value before the keyboard first shows.
     */
    var mSoftKeyboardHeight = PreferenceManager.getInstance().getSoftKeyboardHeight()


    override fun initView() {

        hideStatusBar()

        onLayoutChangeListener = SoftKeyboardAndWindowUtils.imeShowListener(this,window) { bottomHeight: Int, visible: Boolean ->
                if(bottomHeight == 0){
                    // A zero height fires neither callback.
                    return@imeShowListener
                }else if(visible && bottomHeight > 0)
                    onKeyBoardShow(bottomHeight)
                else
                    onKeyBoardHidden()
        }
    }

    override fun isBottomShow(): Boolean {
        return true
    }


    open fun onKeyBoardShow(softKeyboardHeight: Int){
        this.isKeyboardShowed = true
        //更新保存的键盘高度
        if(softKeyboardHeight != mSoftKeyboardHeight){
            // Only a changed height is written back, so repeated shows at one height cause no
            // preference write.
            mSoftKeyboardHeight = softKeyboardHeight
            PreferenceManager.getInstance().setSoftKeyboardHeight(mSoftKeyboardHeight)
        }

    }

    /**
     * Does nothing here; subclasses override it.
     */
    open fun onKeyBoardHidden(){
    }

    override fun onDetachedFromWindow() {
        onLayoutChangeListener?.let {
            window.decorView.removeOnLayoutChangeListener(it)
        }
        super.onDetachedFromWindow()
    }

    override fun initBinding() {
    }
}
