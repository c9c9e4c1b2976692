/*
 * Holds one tab row, whose view must be a CheckBox; the cast throws otherwise. It removes the
 * check-mark drawable so only the text and background show.
 */
package com.pelvonor.chat.modules.index.adapter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView

class TabViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){

    var contentView = itemView as CheckBox

    init {
        contentView.setButtonDrawable(null)
    }

}
