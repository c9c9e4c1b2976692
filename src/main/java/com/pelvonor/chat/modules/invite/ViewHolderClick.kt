/*
 * A click listener that casts the view's tag to InviterLogFragment.ViewHolder and reads its model,
 * with no other effect.
 */
package com.pelvonor.chat.modules.invite

import android.view.View

internal object ViewHolderClick : View.OnClickListener {

    override fun onClick(view: View) {
        val viewHolder: InviterLogFragment.ViewHolder = view.tag as InviterLogFragment.ViewHolder
        viewHolder.model
    }
}
