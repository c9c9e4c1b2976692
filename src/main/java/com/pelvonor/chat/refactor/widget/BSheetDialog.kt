/*
 * Bottom-anchored dialog that lists tappable text rows under an optional hint, with a cancel
 * button. The constructor is private, so instances come from Builder, which creates the dialog in
 * its init, forwards each setter and returns itself. Each row stores its caller-given index in its
 * tag, and one shared listener dismisses the dialog and passes that index to onItemClickListener.
 * Order matters: a row's top-corner background is chosen when it is added, from the hint's
 * visibility at that moment.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.ScreenUtil

class BSheetDialog private constructor(context: Context) : AppCompatDialog(context, 0) {

    /**
     * Typed nullable from findViewById but dereferenced with !!, so dialog_bsheet must contain the
     * hint, itemLayout and cancelButton ids.
     */
    private val hintView: TextView?
    private val itemLayout: LinearLayout?
    private val cancelButton: TextView?

    private val itemViewParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(56f)
    )
    private val lineParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(0.5f)
    )

    /**
     * Receives the index given to addItem, not the row's position; rows added with the same index
     * report the same value.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null
    private var cancelButtonClickListener: View.OnClickListener? = null

    init {
        setWindowAttributes()
        setContentView(R.layout.dialog_bsheet)

        hintView = findViewById(R.id.hint)
        itemLayout = findViewById(R.id.itemLayout)
        cancelButton = findViewById(R.id.cancelButton)
        // The dialog is dismissed before the optional listener runs, and tapping cancel with no
        // listener just dismisses.
        cancelButton!!.setOnClickListener { v ->
            dismiss()
            cancelButtonClickListener?.onClick(v)
        }
    }

    /**
     * The transparent background and zero decor padding let the content span the full width,
     * pinned to the bottom and sized to its content, with the backdrop dimmed to 0.4.
     */
    private fun setWindowAttributes() {
        window!!.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)

            window.setWindowAnimations(R.style.BSheetDialog)
            window.setDimAmount(0.4f)
        }
    }

    fun addItem(index: Int, textRes: Int) {
        // Uses the same default text colour as the CharSequence overload.
        addItem(index, context.getString(textRes), -0xcccccd)
    }

    fun addItem(index: Int, textRes: Int, color: Int) {
        addItem(index, context.getString(textRes), color)
    }

    @JvmOverloads
    fun addItem(index: Int, text: CharSequence, color: Int = -0xcccccd) {
        val view = TextView(context)
        view.gravity = Gravity.CENTER
        view.setTextColor(color)
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        view.text = text
        view.tag = index
        view.isFocusable = true
        view.isClickable = true
        view.setOnClickListener(onClickListener)
        // Only the first row, and only while the hint is hidden, gets the top background. Calling
        // setHint afterwards does not restyle rows already added.
        if (itemLayout!!.childCount == 0 && hintView!!.visibility == View.GONE) {
            view.setBackgroundResource(R.drawable.bsheet_dialog_item_bg_top)
        } else {
            view.setBackgroundResource(R.drawable.bsheet_dialog_item_bg)
        }

        // Every row shares the same 56dp-high LayoutParams instance.
        itemLayout.addView(view, itemViewParams)
    }

    fun setOnItemClickListener(l: ((Int) -> Unit)?) {
        onItemClickListener = l
    }

    fun setHint(textRes: Int) {
        setHint(context.getString(textRes))
    }

    fun setHint(hint: CharSequence) {
        hintView!!.text = hint
        // An empty hint hides the hint view, which affects the background chosen for rows added
        // later.
        hintView.visibility = if (hint.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setCancelButtonText(textRes: Int) {
        setCancelButtonText(context.getString(textRes))
    }

    fun setCancelButtonText(text: CharSequence) {
        cancelButton!!.text = text
    }

    fun setOnCancelButtonClickListener(l: View.OnClickListener?) {
        cancelButtonClickListener = l
    }

    private val onClickListener = View.OnClickListener { v ->
        dismiss()
        // The tag is always the Int stored by addItem, since only addItem attaches this listener.
        val index = v.tag as Int
        onItemClickListener?.invoke(index)
    }

    /**
     * Each Builder owns exactly one dialog, created when the Builder is constructed.
     */
    class Builder(context: Context) {
        private val dialog: BSheetDialog

        init {
            dialog = BSheetDialog(context)
        }

        /**
         * Returns the same instance on every call and does not show it.
         */
        fun build(): BSheetDialog = dialog

        fun setCancelable(flag: Boolean): Builder {
            dialog.setCancelable(flag)
            return this
        }

        fun addItem(index: Int, nameRes: Int): Builder {
            dialog.addItem(index, nameRes)
            return this
        }

        fun addItem(index: Int, name: CharSequence): Builder {
            dialog.addItem(index, name)
            return this
        }

        fun addItem(index: Int, nameRes: Int, itemColor: Int): Builder {
            dialog.addItem(index, nameRes, itemColor)
            return this
        }

        fun addItem(index: Int, name: CharSequence, itemColor: Int): Builder {
            dialog.addItem(index, name, itemColor)
            return this
        }

        fun setOnItemClickListener(l: ((Int) -> Unit)?): Builder {
            dialog.setOnItemClickListener(l)
            return this
        }

        fun setHint(hint: Int): Builder {
            dialog.setHint(hint)
            return this
        }

        fun setHint(hint: CharSequence): Builder {
            dialog.setHint(hint)
            return this
        }

        fun setCancelButtonText(textRes: Int): Builder {
            dialog.setCancelButtonText(textRes)
            return this
        }

        fun setCancelButtonText(text: CharSequence): Builder {
            dialog.setCancelButtonText(text)
            return this
        }

        fun setOnCancelButtonClickListener(l: View.OnClickListener?): Builder {
            dialog.setOnCancelButtonClickListener(l)
            return this
        }
    }
}
