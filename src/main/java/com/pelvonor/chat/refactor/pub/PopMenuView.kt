/*
 * A process-wide singleton that builds a bottom-anchored dialog menu from a list of text items,
 * each with its own click handler, sizes and colors. Callers get the instance from getInstance,
 * which resets the styling defaults, then queue items through the addMenu overloads, and then call
 * show with an Activity context. show builds the dialog and its views from menuArr only when no
 * dialog exists yet, so items added after that are not drawn until the dialog is rebuilt. close or
 * a dismissal clears the items, drops the dialog and clears the singleton, so the next getInstance
 * starts fresh.
 */
package com.pelvonor.chat.refactor.pub

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil

class PopMenuView {

    companion object {
        private var _instance: PopMenuView? = null

        /**
         * Each call resets only the styling fields; hasCancelItem, onDismissListener and any
         * queued items on a surviving instance are kept.
         */
        fun getInstance() : PopMenuView {
            if (_instance == null) {
                _instance = PopMenuView()
            }
            // The colors are resource ids, not color values; show resolves them through getColor.
            _instance!!.textColor = R.color.black
            _instance!!.bgColor =  R.color.white
            _instance!!.lineColor = R.color.gray_f7
            _instance!!.layoutmargin = 1
            _instance!!.textSize = 16
            _instance!!.itemHeight = ScreenUtil.dp2px(56)
            _instance!!.gravity = Gravity.CENTER
            return _instance!!
        }
    }

    /**
     * When true, show appends a cancel item as the last entry while it builds the dialog.
     */
    private var hasCancelItem = false

    fun setHasCancelItem(hasCancelItem : Boolean){
        this.hasCancelItem = hasCancelItem
    }

    private var textColor = R.color.black

    fun setTextColor(textColor: Int): PopMenuView {
        this.textColor = textColor
        return this
    }

    private var bgColor = R.color.white

    fun setBgColor(bgColor: Int): PopMenuView {
        this.bgColor = bgColor
        return this
    }

    private var lineColor = R.color.black9

    fun setLineColor(lineColor: Int): PopMenuView {
        this.lineColor = lineColor
        return this
    }

    private var layoutmargin = 1

    private var textSize = 16

    private var itemHeight = ScreenUtil.dp2px(56)

    private var gravity = Gravity.CENTER

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): PopMenuView {
        onDismissListener = listener
        return this
    }

    /**
     * Each shorter overload fills one missing argument from the instance's current field and
     * delegates. For example, addMenu("Copy", l) passes textColor, then layoutmargin, textSize,
     * itemHeight and gravity, and ends in the seven-argument version.
     */
    fun addMenu(menuName: String?, clickListener: View.OnClickListener?): PopMenuView {
        this.addMenu(textColor, menuName, clickListener)
        return this
    }

    fun addMenu(textColor: Int, menuName: String?, clickListener: View.OnClickListener?): PopMenuView {
        this.addMenu(layoutmargin, textColor, menuName, clickListener)
        return this
    }

    fun addMenu(
        layoutmargin: Int, textColor: Int, menuName: String?,
        clickListener: View.OnClickListener?
    ): PopMenuView {
        this.addMenu(textSize, layoutmargin, textColor, menuName, clickListener)
        return this
    }

    fun addMenu(
        textSize: Int, layoutmargin: Int, textColor: Int, menuName: String?,
        clickListener: View.OnClickListener?
    ): PopMenuView {
        this.addMenu(itemHeight, textSize, layoutmargin, textColor, menuName, clickListener)
        return this
    }

    fun addMenu(
        itemHeight: Int, textSize: Int, layoutmargin: Int,
        textColor: Int, menuName: String?, clickListener: View.OnClickListener?
    ): PopMenuView {
        this.addMenu(gravity, itemHeight, textSize, layoutmargin, textColor, menuName, clickListener)
        return this;
    }

    /**
     * The 8dp value becomes the height of the divider drawn above the cancel item. The empty
     * listener still runs through show's click wrapper, which closes the menu first. context must
     * not be null.
     */
    fun addCancelItem(context: Context?) {
        val layoutmargin = ScreenUtil.dp2px(8)
        // clicking the cancel item only closes the menu
        this.addMenu(layoutmargin, R.color.gray_3, context!!.resources.getString(R.string.cancel), {

        })
    }

    fun addMenu(
        gravity: Int, itemHeight: Int, textSize: Int, layoutmargin: Int,
        textColor: Int, menuName: String?, clickListener: View.OnClickListener?
    ): PopMenuView {
        // A dialog left over from an Activity that has finished is thrown away with its items, so
        // a new list starts from scratch. The dialog's context is a theme wrapper around the
        // Activity.
        val oldActivity = if (this.win != null) OtherUtil.scanForActivity(this.win!!.context) else null
        if (oldActivity != null && (oldActivity.isFinishing || oldActivity.isDestroyed)) {
            this.win = null
            this.menuArr.clear()
        }
        // A null name or listener adds nothing, but the stale-dialog check above has already run.
        if (menuName == null || clickListener == null) {
            return this
        }
        val item = MenuItem()
        item.name = menuName
        item.event = clickListener;
        item.lyoutMargin = layoutmargin
        // A textColor of 0 keeps the MenuItem default, which is the instance's textColor at the
        // moment the item is created.
        if (textColor != 0) {
            item.text_color = textColor
        }
        item.text_Size = textSize
        item.itemHeight = itemHeight
        item.gravity = gravity;
        this.menuArr.add(item);
        return this;
    }

    /**
     * The defaults copy the outer instance's fields at construction time, so later setter calls do
     * not change items that are already queued.
     */
    inner class MenuItem {
        var name: String? = null
        var event: View.OnClickListener? = null
        /**
         * 0 means no background color is set on the item's TextView.
         */
        var bg_color = 0
        /**
         * The height in pixels of the divider drawn below this item, or above it when it is the
         * cancel item.
         */
        var lyoutMargin = 1
        var text_color: Int = textColor
        var text_Size: Int = textSize
        var itemHeight: Int = this@PopMenuView.itemHeight
        var gravity: Int = this@PopMenuView.gravity
    }

    private val menuArr: ArrayList<MenuItem> = ArrayList()

    private var win: Dialog? = null

    fun show(context: Context?) {
        // The views are built only for a new dialog; a repeated call just re-registers the dismiss
        // listener and shows the existing dialog again.
        if (this.win == null) {
            this.win = Dialog(context!!, R.style.PopMenu)
            this.win!!.setContentView(R.layout.customview_popmenu_view)
            val window = this.win!!.window
            if (window != null) {
                val lp = window.attributes
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                window.attributes = lp
                window.setWindowAnimations(R.style.beautyDialogAnim)
            }
            // 设置背景
            val menu = this.win!!.findViewById<LinearLayout>(R.id.relative_invite)
            menu.setBackgroundResource(R.drawable.shape_pop_menu_bg)
            // The cast requires the menu background drawable to be a GradientDrawable.
            val gd = menu.background as GradientDrawable
            gd.setColor(context.resources.getColor(bgColor))
            // 添加菜单
            if (hasCancelItem){
                // Appending before the loop makes the cancel item the last entry, which the i ==
                // size check below depends on.
                addCancelItem(context)
            }
            // i counts from 1, so i == menuArr.size marks the last item.
            var i = 0
            for (item in this.menuArr) {
                i++
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    item.itemHeight
                )
                val textView = TextView(context)
                textView.layoutParams = lp
                textView.gravity = item.gravity
                textView.text = item.name
                textView.textSize = item.text_Size.toFloat()
                textView.setTextColor(context.resources.getColor(item.text_color))
                if (item.bg_color != 0){
                    textView.setBackgroundColor(context.resources.getColor(item.bg_color))
                }
                // close runs before the item's own listener, so menuArr is already cleared when
                // that listener is called.
                textView.setOnClickListener { v: View? ->
                    this@PopMenuView.close(context)
                    item.event!!.onClick(v)
                }

                // With three items plus cancel, i reaches 4, which equals the size. An 8dp line is
                // therefore added above the cancel item, below the regular divider that follows
                // the third item, and no line is drawn after cancel.
                if (hasCancelItem && i == this.menuArr.size){
                    val lineLp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        item.lyoutMargin
                    )
                    val line2 = View(context)
                    line2.layoutParams = lineLp
                    line2.setBackgroundColor(context.resources.getColor(lineColor))
                    menu.addView(line2)
                }

                menu.addView(textView)

                // 判断是否要添加分割线
                if (i < this.menuArr.size) {
                    val lineLp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        item.lyoutMargin
                    )
                    val line = View(context)
                    line.layoutParams = lineLp
                    line.setBackgroundColor(context.resources.getColor(lineColor))
                    menu.addView(line)
                }
            }
        }

        // This replaces any earlier listener and captures this call's context.
        this.win!!.setOnDismissListener { dialog->

            if (context is Activity) {
                val tempActivity = context
                // A finishing Activity skips the reset. The leftover dialog is then discarded by
                // the stale-activity check in the next addMenu.
                if (!tempActivity.isFinishing) {
                    menuArr.clear()
                    if (win != null) {
                        win = null
                    }
                    _instance = null
                }
            }

            if (onDismissListener != null) {
                onDismissListener!!.onDismiss(dialog)
            }
        }
        // When a dialog already exists, a null context ends here without showing it.
        if (context == null) return

        //避免上下文对象被释放了，再去显示提示框报错
        if (context is Activity) {
            val activity = context
            val isValid = !activity.isDestroyed
            // Only Activity contexts reach show(). Any other context type leaves the dialog built
            // but hidden.
            if (!this.win!!.isShowing && !activity.isFinishing && isValid) {
                this.win!!.show()
            }
        }
    }

    fun close(context: Context?) {
        // For a non-Activity or finishing context, close does nothing, so the items and dialog
        // stay.
        if (context !is Activity || context.isFinishing) {
            return
        }

        // 清空菜单数组菜单
        if (this.menuArr != null) {
            this.menuArr.clear()
        }
        if (this.win != null) {
            //避免不调用show方法时，调用close方法报错
            if (this.win!!.isShowing) {
                this.win!!.dismiss()
                this.win = null
            }
        }
        // After this, getInstance returns a new object, while callers holding the old reference
        // keep the old one.
        _instance = null
    }
}
