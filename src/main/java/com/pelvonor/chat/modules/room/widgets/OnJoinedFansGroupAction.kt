/*
 * A callback that does nothing, for places that need a () -> Unit.
 */
package com.pelvonor.chat.modules.room.widgets

object OnJoinedFansGroupAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
