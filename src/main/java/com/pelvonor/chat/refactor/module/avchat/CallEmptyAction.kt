/*
 * A no-argument callback that does nothing when invoked.
 */
package com.pelvonor.chat.refactor.module.avchat

internal object CallEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
