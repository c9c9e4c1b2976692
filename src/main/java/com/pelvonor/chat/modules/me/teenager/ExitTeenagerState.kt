/*
 * Leaves teen mode: the entered code must equal the stored guardian password, after which the mode
 * flag is cleared and MainActivity replaces this screen. A wrong code only shows a toast and keeps
 * this state.
 */
package com.pelvonor.chat.modules.me.teenager

import android.content.Intent
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.utils.ToastUtils

/**
 ******************************************************
 * 退出青少年模式状态
 */
class ExitTeenagerState(activity: TeenagerPwdActivity) : State {
    private val activity = activity

    override fun initInfo() {
        activity.binding.title.text = "退出青少年模式"
        activity.binding.desc.text = "请输入监护密码"
        activity.binding.btnConfirm.text = "确认"
        activity.isShowModifyPwd(true)
        // Starts each visit to this state with empty cells.
        activity.binding.codeEditText.setText("")
    }

    override fun onButtonClick() {
        // On a mismatch the entered text stays in the field.
        if (activity.inputCode == PreferenceManager.getInstance().getTeenagePwd()) {
            ToastUtils.getInstance().showToast(activity, "退出成功")
            PreferenceManager.getInstance().setOpenTeenageModel(false);
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        } else {
            ToastUtils.getInstance().showToast(activity, "密码输入错误")
        }
    }
}
