/*
 * First entry of a new guardian password; it only records the code and hands over to the
 * confirmation state.
 */
package com.pelvonor.chat.modules.me.teenager

import com.pelvonor.chat.R

/**
 ******************************************************
 * 设置密码状态
 */
class SetPwdState(activity: TeenagerPwdActivity) : State {
    private val activity: TeenagerPwdActivity = activity
    override fun initInfo() {
        activity.binding.title.text = activity.getString(R.string.set_guardian_password)
        activity.binding.desc.text = activity.getString(R.string.input_4_pwd)
        activity.binding.btnConfirm.text = activity.getString(R.string.next_step)
        activity.binding.codeEditText.setText("")
    }

    override fun onButtonClick() {
        // lastPwd is the value ConfirmSetPwdState compares the second entry against.
        activity.lastPwd = activity.inputCode
        activity.state = activity.confirmSetPwdState
    }
}
