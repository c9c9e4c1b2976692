package com.pelvonor.chat.modules.me.editprofile

import android.content.Context
import android.content.Intent
import com.pelvonor.chat.modules.me.EditInformationActivity

/**
 * 编辑资料页面
 *
 * The profile editor the me tab, the router, the task lists and the pop-ups open. It is the
 * editor of EditInformationActivity: the same rows, the same sub-editors (nickname, job, city,
 * sign, tags, phone...) that hand their result back with RESULT_OK, and the same "type" extra
 * ("set_birthday", "upload_avatar") that opens the birthday picker or the avatar upload at once.
 */
class EditProfileActivity : EditInformationActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context) {
            val intent = Intent(context, EditProfileActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
