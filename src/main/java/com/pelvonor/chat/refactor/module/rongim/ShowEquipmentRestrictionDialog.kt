/*
 * Shows a non-cancelable dialog on the topmost activity that offers to log in again. Nothing is
 * shown when there is no top activity.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.widget.AlertDialog

internal fun showEquipmentRestrictionDialog() {
    ActivityList.topActivity?.let { topActivity ->
        AlertDialog.Builder(
            topActivity
        ).setMessage(R.string.equipment_restrictions).setButtonText(R.string.re_login)
            .setCancelable(false).setListener { i, _ ->
                if (i == 0) {
                    EaseLogHelper.writerLog("融云消息服务登录设备超过4台，用户选择重新登录", 1)
                    RongCloudHelper.login(false)
                }
            }.build().show()
    }
}
