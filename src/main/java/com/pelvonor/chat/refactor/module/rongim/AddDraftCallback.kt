/*
 * Result callback whose success and error handlers both do nothing, so every outcome is discarded.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.RongIMClient

class AddDraftCallback : RongIMClient.ResultCallback<Boolean?>() {
    override fun onSuccess(bool: Boolean?) {
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
    }
}
