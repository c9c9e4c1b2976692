/*
 * Provides an abstract dialog base, themed with R.style.DialogStyle, whose setters mostly return
 * the dialog itself so calls can be chained. Callers supply their own title, message and button
 * views, and the button setters keep those views so their text can be changed later. Window layout
 * changes edit one LayoutParams object read at construction and reapply it to the window.
 */
package com.pelvonor.common.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelvonor.common.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.DialogStyle) {

    /**
     * Null when the dialog has no window; every layout setter below then does nothing.
     */
    private val lp: WindowManager.LayoutParams? = window?.attributes
    private var mPositiveView: View? = null
    private var mNegativeView: View? = null

    fun setBaseContentView(contentView: View) = apply {
        setContentView(contentView)
    }

    fun setTitleView(titleView: AppCompatTextView, title: CharSequence) = apply {
        titleView.text = title
    }

    fun setMessageView(messageView: AppCompatTextView, message: String) = apply {
        messageView.text = message
    }

    fun setPositiveView(positiveView: View, clickListener: (dialog: Dialog) -> Unit) = apply {
        mPositiveView = positiveView
        positiveView.setOnClickListener {
            // Passes this dialog to the listener and does not dismiss it, so the listener decides
            // whether to close.
            clickListener.invoke(this)
        }
    }

    /**
     * No effect unless setPositiveView ran first with a TextView.
     */
    fun setPositiveViewText(message: String) = apply {
        (mPositiveView as? TextView)?.text = message
    }

    fun setNegativeView(negativeView: View, clickListener: (() -> Unit)? = null) = apply {
        mNegativeView = negativeView
        negativeView.setOnClickListener {
            // The listener runs before dismiss, while the dialog is still showing.
            clickListener?.invoke()
            dismiss()
        }
    }

    fun setNegativeViewText(message: String) = apply {
        (mNegativeView as? TextView)?.text = message
    }

    fun setDialogCancelable(isCancelable: Boolean) = apply {
        this.setCancelable(isCancelable)
    }

    fun setDialogCanceledOnTouchOutside(isCanceledOnTouchOutside: Boolean) = apply {
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
    }

    fun setGravity(gravity: Int) = apply {
        window?.setGravity(gravity)
        window?.attributes = lp
    }


    /**
     * 设置透明度 0-1之间
     */
    fun setAlpha(alpha: Float) = apply {
        lp?.alpha = alpha
        window?.attributes = lp
    }

    /**
     *设置Dialog宽度
     */
    fun setDialogWidth(width: Int) = apply {
        lp?.width = width
        // Height is reset to wrap content here, so call setDialogHeight after this to keep a fixed
        // height.
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
    }

    /**
     *设置Dialog高度
     */
    fun setDialogHeight(height: Int) = apply {
        lp?.height = height
        window?.attributes = lp
    }


    /**
     * 设置背景颜色
     */
    fun setDialogBackgroundColor(color: Int) {
        // Expects the decor background to be a GradientDrawable; the unchecked cast throws
        // otherwise, and also throws when there is no window.
        val drawable = window?.decorView?.background as GradientDrawable
        drawable.setColor(color)
        window?.decorView?.background = drawable
    }
}
