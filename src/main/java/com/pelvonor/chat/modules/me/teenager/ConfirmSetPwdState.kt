/*
 * Second step of setting a guardian password: the user re-enters the code, and it is compared with
 * activity.lastPwd, which SetPwdState saved. On a match, the password is stored and teen mode is
 * switched on; activity.status then decides whether the flow continues in this activity or leaves
 * it.
 */
package com.pelvonor.chat.modules.me.teenager

import android.content.Intent
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.ToastUtils

/**
 ******************************************************
 * 确认设置状态
 */
class ConfirmSetPwdState(activity: TeenagerPwdActivity) : State {
    private val activity: TeenagerPwdActivity = activity
    override fun initInfo() {
        activity.binding.title.text = activity.getString(R.string.confirm_guardian_password)
        activity.binding.desc.text = activity.getString(R.string.input_password_again)
        activity.binding.btnConfirm.text = activity.getString(R.string.ok)
        // Clears the first entry so the confirmation starts from empty cells.
        activity.binding.codeEditText.setText("")
    }

    override fun onButtonClick() {
        if (activity.inputCode != activity.lastPwd) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.pwd_not_same))
            return
        }

        // The mode flag and the password are saved before branching, so both paths leave them
        // stored.
        PreferenceManager.getInstance().setOpenTeenageModel(true)

        PreferenceManager.getInstance().setTeenagePwd(activity.inputCode)
        // When the lowest bit of status is set, it is cleared (status 5 becomes 4) and the flow
        // moves to exitTeenagerState instead of leaving the activity.
        if (activity.status and 1 != 0) {
            activity.status = activity.status and 1.inv()
            ToastUtils.getInstance().showToast(activity.getString(R.string.change_pwd_success))
            activity.state = activity.exitTeenagerState
        } else {
            ToastUtils.getInstance().showToast(activity.getString(R.string.setting_success))

            activity.startActivity(Intent(activity, TeenagerActivity::class.java))

            activity.finish()
        }
    }
}
