/*
 * Base for transparent dialog-style activities that react to the soft keyboard. initView hides the
 * status bar and registers a listener through SoftKeyboardAndWindowUtils.imeShowListener, which
 * reports a keyboard height and a shown flag; nonzero heights are routed to onKeyBoardShow or
 * onKeyBoardHidden for subclasses to override. onKeyBoardShow keeps the latest height in a field
 * and in PreferenceManager, so later dialogs can size panels before the keyboard appears. The
 * listener is removed from the decor view when the activity detaches.
 */
package com.pelvonor.chat.refactor.pub

import android.view.View
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.refactor.base.BaseTransparentActivity
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.util.SoftKeyboardAndWindowUtils

open class BaseKeyBoardDialogActivity<T : ViewBinding> : BaseTransparentActivity<T>() {

    /**
     * Set to true on the first reported show and never reset in this class; subclasses read it to
     * ignore hides that come before any show.
     */
    var isKeyboardShowed = false

    private var onLayoutChangeListener: View.OnLayoutChangeListener? = null

    // 键盘高度
    var mSoftKeyboardHeight = PreferenceManager.getInstance().softKeyboardHeight

    override fun initBinding() {}

    override fun initView() {
        hideStatusBar()
        onLayoutChangeListener = SoftKeyboardAndWindowUtils.imeShowListener(this, window) { keyboardHeight, isShow ->
            if (keyboardHeight == 0) {
                // A zero height is dropped outright, so neither callback fires for it whatever the
                // shown flag says.
                return@imeShowListener
            }
            // A negative height, or a positive one with the shown flag false, goes to
            // onKeyBoardHidden.
            if (isShow && keyboardHeight > 0) {
                onKeyBoardShow(keyboardHeight)
            } else {
                onKeyBoardHidden()
            }
        }
    }

    open fun onKeyBoardShow(softKeyboardHeight: Int) {
        isKeyboardShowed = true
        val oldKeyboardHeight = mSoftKeyboardHeight
        // Preferences are written only on change, e.g. stored 0 and reported 800 saves 800, while
        // a second report of 800 writes nothing.
        if (softKeyboardHeight != oldKeyboardHeight) {
            mSoftKeyboardHeight = softKeyboardHeight
            PreferenceManager.getInstance().softKeyboardHeight = mSoftKeyboardHeight
        }
    }

    open fun onKeyBoardHidden() {

    }

    override fun isBottomShow() = true

    override fun onDetachedFromWindow() {
        onLayoutChangeListener?.run {
            window.decorView.removeOnLayoutChangeListener(this)
        }
        super.onDetachedFromWindow()
    }
}
