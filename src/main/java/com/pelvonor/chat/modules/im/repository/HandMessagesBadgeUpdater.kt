package com.pelvonor.chat.modules.im.repository

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.utils.badge.BadgeHandle

/**
 * Stateless singleton, so it can be passed anywhere an (Int) -> Unit is expected without
 * allocating a new instance.
 */
internal object HandMessagesBadgeUpdater : (Int) -> Unit {
    override fun invoke(result: Int) {
        // A fresh BadgeHandle is built on every call from the application context, so no Activity
        // is held.
        val badgeHandle = BadgeHandle(MyApplication.getInstance().applicationContext)
        badgeHandle.updateBadgeCount(result)
    }
}
