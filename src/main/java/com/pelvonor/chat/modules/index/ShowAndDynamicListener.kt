/*
 * Declares one callback that passes a visibility value to a listener.
 */
package com.pelvonor.chat.modules.index

interface ShowAndDynamicListener {
    fun onShowAddDynamic(visibility: Int)
}
