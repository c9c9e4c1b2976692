/*
 * Base for full-screen dialog fragments. onCreateDialog builds a Dialog sized to the screen and
 * styles it through overridable hooks. It then sets getRootView as the content and calls initView
 * last, so the subclass must have its root view ready by then. The dialog's own dismiss notifies a
 * listener stored by setOnDismissListener before it closes. show adds the fragment at most once
 * per tag and swallows transaction failures.
 */
package com.pelvonor.chat.refactor.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.ScreenUtil

abstract class BaseDialogFragment : DialogFragment() {

    private var isTopShow = false
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    open fun setIsTopShow(isTopShow: Boolean) {
        this.isTopShow = isTopShow
    }

    open fun isTopShow(): Boolean {
        return isTopShow
    }

    open fun onKeyBack() {
        dismiss()
    }

    open fun touchOutCancel(): Boolean {
        return false
    }

    open fun isBottomShow(): Boolean {
        return false
    }

    open fun getBackgroundTransparency(): Float {
        return 0.4f
    }

    @StyleRes
    open fun getAnimationStyle(): Int {
        return R.style.UniversalDialogAnimationStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext(), theme) {
            override fun dismiss() {
                // Fires before the dialog closes, and the listener receives the fragment's current
                // dialog.
                onDismissListener?.onDismiss(this@BaseDialogFragment.dialog)
                super.dismiss()
            }
        }
        val window = dialog.window
        if (window != null) {
            window.attributes.windowAnimations = getAnimationStyle()
            window.attributes.width = ScreenUtil.getScreenWidth()
            window.attributes.height = ScreenUtil.getScreenHeight()
            // A ColorDrawable with no color is transparent, so only the content view and the dim
            // layer show.
            window.setBackgroundDrawable(ColorDrawable())
            if (isBottomShow()) {
                window.setGravity(Gravity.BOTTOM) // 对齐底部
            }
            // This is checked after the bottom case, so when both hooks return true, TOP is the
            // gravity that stays.
            if (isTopShow()) {
                window.setGravity(Gravity.TOP) // 对齐顶部

            }
            window.setDimAmount(getBackgroundTransparency())
        }
        dialog.setCanceledOnTouchOutside(touchOutCancel())
        dialog.setContentView(getRootView())
        // Back presses are consumed and routed to onKeyBack, which dismisses by default; other
        // keys fall through.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onKeyBack()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        initView() //初始化
        return dialog
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener) {
        this.onDismissListener = onDismissListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds only when no fragment holds this tag or the one holding it is not added, and never
        // on a destroyed manager.
        if (manager.findFragmentByTag(tag) == null || !manager.findFragmentByTag(tag)!!.isAdded) {
            if (!manager.isDestroyed) {
                try {
                    // Commits synchronously and is allowed after state save; any exception is
                    // printed and the dialog is simply not shown.
                    manager.beginTransaction().add(this, tag).commitNowAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    interface IDialogCancelable {
        fun onDialogDismiss()
        fun isTouchCancelable(): Boolean {
            return true
        }
    }

    abstract fun getRootView(): View

    abstract fun initView()
}
