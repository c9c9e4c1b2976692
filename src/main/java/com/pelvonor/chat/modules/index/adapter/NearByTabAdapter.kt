/*
 * Shows menu children as checkable tab chips. The selected tab is tracked by name in currentType.
 * A tap reads the row position from the view tag, which onBindViewHolder stores, and looks up that
 * tab. It then records the tab's name, passes the tab to the tabChange callback and redraws all
 * rows, so exactly one name appears checked.
 */
package com.pelvonor.chat.modules.index.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.utils.TagUtils

class NearByTabAdapter(
    val tabs: MutableList<SystemSkinModel.Menu.Children>,
    private val tabChange: (SystemSkinModel.Menu.Children) -> Unit
):RecyclerView.Adapter<TabViewHolder>() {

    private val leftRightPadding = ScreenUtil.dip2px(10f)
    private val topBottomPadding = ScreenUtil.dip2px(4f)
    /**
     * With no tabs, this starts as an empty name.
     */
    var currentType = if (tabs.isNotEmpty()) tabs[0].name else ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val textView = CheckBox(parent.context)
        textView.setPadding(
            this.leftRightPadding,
            this.topBottomPadding,
            this.leftRightPadding,
            (this.topBottomPadding / 4f * 5f).toInt()
        )
        textView.setMinHeight(0)
        textView.setMinWidth(0)
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.isFocusable = true
        textView.isClickable = true
        textView.setOnClickListener {
            // Using the bound position from the tag lets one listener, set at creation, serve
            // whatever row the view is later reused for.
            val index =  it.tag as Int
            val item = tabs[index]
            currentType = item.name
            tabChange.invoke(item)
            // A full redraw is needed so the previously selected chip is unchecked as well.
            notifyDataSetChanged()
        }

        return TabViewHolder(textView)
    }

    override fun onBindViewHolder(viewHolder: TabViewHolder, position: Int) {
        val item = tabs[position]
        viewHolder.contentView.text = item.style.label
        viewHolder.contentView.background = TagUtils.getTagBackgroundDrawable(item.style.label)
        viewHolder.contentView.setTextColor(TagUtils.getTagColors(item.style.label))
        viewHolder.contentView.tag = position
        // Selection is matched by name, so tabs that share a name all appear checked together.
        if (item.name == currentType) {

            viewHolder.contentView.isChecked = true
            viewHolder.contentView.paint.isFakeBoldText = true
        } else {

            viewHolder.contentView.isChecked = false
            viewHolder.contentView.paint.isFakeBoldText = false
        }
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
