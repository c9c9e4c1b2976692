/*
 * Stateless click handler that only shows a toast asking the user to enable microphone permission.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.view.View
import com.pelvonor.chat.refactor.util.ToastUtils

/**
 * 麦克风权限未开启时的提示
 */
internal object MicPermissionHintClick : Function1<View, Unit> {
    override fun invoke(v: View) {
        ToastUtils.showToast("请打开麦克风权限")
    }
}
