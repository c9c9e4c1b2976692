/*
 * Base class for full-screen dialogs. onCreateDialog sizes the window to the display and applies
 * the subclass's animation, optional bottom or top gravity and outside-touch policy. It then
 * installs the view from getRootView, routes the back key to onKeyBack and finally calls initView.
 * Each hook is read once per dialog creation.
 */
package com.pelvonor.chat.common.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil

abstract class BaseDialogFragment : DialogFragment() {

    open fun isBottomShow(): Boolean {
        return false
    }

    open fun isTopShow(): Boolean {
        return false
    }

    open fun touchOutCancel(): Boolean {
        return false
    }

    open fun onKeyBack() {
    }

    abstract fun getRootView(): View

    open fun getAnimationStyle(): Int {
        return R.style.UniversalDialogAnimationStyle
    }

    abstract fun initView()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)

        dialog?.window?.apply {
            attributes.windowAnimations = getAnimationStyle()
            attributes.width = ScreenUtil.getDisplayWidth()
            attributes.height = ScreenUtil.getDisplayHeight()
            // An argument-less ColorDrawable is transparent, so only the root view's own
            // background shows.
            setBackgroundDrawable(ColorDrawable())
            if (isBottomShow()) {
                setGravity(Gravity.BOTTOM)
            }
            // If both hooks return true, TOP wins because it is applied last.
            if(isTopShow()){
                setGravity(Gravity.TOP)
            }
        }

        dialog.setCanceledOnTouchOutside(touchOutCancel())
        dialog.setContentView(getRootView())
        // Returning true consumes the back key, so the dialog is not dismissed by default; closing
        // it is left to onKeyBack.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener{
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onKeyBack()
                    true
                } else {
                    false
                }
            }
        })
        // Runs after setContentView, so views from getRootView are already attached to the dialog.
        initView()
        return dialog
    }
}
