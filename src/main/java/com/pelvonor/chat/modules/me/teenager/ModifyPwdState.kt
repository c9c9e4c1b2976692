/*
 * First step of changing the guardian password: the current password must be entered correctly
 * before moving to setPwdState, which leads on to the confirmation step.
 */
package com.pelvonor.chat.modules.me.teenager

import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.ToastUtils

/**
 ******************************************************
 * 修改密码状态
 */
class ModifyPwdState(activity: TeenagerPwdActivity) : State {
    private val activity: TeenagerPwdActivity = activity
     override fun initInfo() {
        activity.binding.title.text = activity.getString(R.string.modify_the_guardian_password)
        activity.binding.desc.text = activity.getString(R.string.input_origin_pwd)
        activity.binding.btnConfirm.text = activity.getString(R.string.next_step)
        activity.binding.codeEditText.setText("")
    }

    override fun onButtonClick() {
        if (activity.inputCode == PreferenceManager.getInstance().getTeenagePwd()) {
            // Only a correct old password advances; otherwise the state stays and a toast is
            // shown.
            activity.state = activity.setPwdState
        } else {
            ToastUtils.getInstance().showToast(activity.getString(R.string.password_error))
        }
    }
}
