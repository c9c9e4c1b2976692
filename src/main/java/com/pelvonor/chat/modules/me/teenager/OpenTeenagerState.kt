/*
 * Turns teen mode on after checking the entered code against the stored guardian password, then
 * opens TeenagerActivity and closes this screen.
 */
package com.pelvonor.chat.modules.me.teenager

import android.content.Intent
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.ToastUtils

/**
 ******************************************************
 * 开启青少年模式状态
 */
class OpenTeenagerState(activity: TeenagerPwdActivity) : State {

    private val activity: TeenagerPwdActivity = activity

    override fun initInfo() {
        activity.binding.title.text = activity.getString(R.string.turn_on_teen_mode)
        activity.binding.desc.text = activity.getString(R.string.pls_input_guardian_password)
        // Unlike the other states, initInfo does not clear the code field.
        activity.binding.btnConfirm.text = activity.getString(R.string.confirm)
    }

    override fun onButtonClick() {
        // On a wrong code nothing is saved; only a toast is shown and the user stays in this
        // state.
        if (activity.inputCode == PreferenceManager.getInstance().getTeenagePwd()) {
            PreferenceManager.getInstance().setOpenTeenageModel(true)
            ToastUtils.getInstance().showToast(activity.getString(R.string.open_success))
            activity.startActivity(Intent(activity, TeenagerActivity::class.java))
            activity.finish()
        } else {
            ToastUtils.getInstance().showToast(activity.getString(R.string.password_error))
        }
    }
}
