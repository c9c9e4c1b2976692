/*
 * A function object that, when invoked with a SimpleDraweeView, opens the homepage for this
 * entry's user id and ignores the view itself.
 */
package com.pelvonor.chat.modules.invite

import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.modules.homepage.HomepageActivity

internal class AvatarClick(private val adapter: InviterLogFragment.ListAdapter, private val model: InviterLogFragment.Model) : (SimpleDraweeView) -> Unit {

    override fun invoke(it: SimpleDraweeView) {
        HomepageActivity.toHomepage(adapter.fragment.requireContext(), model.uid.toInt())
    }
}
