/*
 * Logs the result of a tag operation. On error code 26002 it passes tag initialization to
 * fix26002.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

class CallBackTagCallback : IRongCoreCallback.OperationCallback() {
    override fun onSuccess() {
        EaseLogHelper.writerLog("addTag success", 1)
    }

    override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("addTag $errorCode ${errorCode?.code}", 1)
        // Only 26002 gets recovery here; every other code is just logged.
        if (errorCode?.code == 26002) {
            RongCloudHelper.fix26002 { RongCloudHelper.initTag() }
        }
    }
}
