/*
 * Shows an opened drift bottle: the sender's profile, the message text and three actions, throw
 * back, reply or report. The caller sets the public fields before the dialog is shown, because
 * initView reads them once to fill the views and pick the day or night palette. Replying opens a
 * chat only after the server accepts it. Throwing back and reporting close the dialog at once.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import com.selrolix.requester.BaseParsedData
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Response
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.DialogOpenBottleBinding
import com.pelvonor.chat.model.DriftBottle
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.PressEffectUtil

class OpenBottleDialog: BaseDialogFragment() {
    /**
     * Sender shown in the header. If it is null, the avatar, name, gender/age and online views
     * stay unfilled, and a successful reply does nothing.
     */
    var user : DriftBottle.UserBean? = null
    var isDayTime = false
    /**
     * Bottle id sent as the "id" parameter by both the throw-back and reply requests.
     */
    var id = ""
    var content = ""
    var onDismissCallBack : (() -> Unit)? = null
    var onThrowBack : (() -> Unit)? = null

    /**
     * Runs the caller's callback on every dismissal, including those started by the three actions.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallBack?.invoke()
    }

    private lateinit var binding : DialogOpenBottleBinding

    override fun getRootView(): View {
        binding = DialogOpenBottleBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // isDayTime picks one of two palettes for the background, text colours and content box.
        if (isDayTime) {
            binding.root.setBackgroundResource(R.drawable.universal_dialog_bg)
            binding.tvName.setTextColor(Color.parseColor("#414141"))
            binding.tvOnline.setTextColor(Color.parseColor("#414141"))
            binding.tvReport.setTextColor(Color.parseColor("#C2C2C2"))
            binding.tvContent.setBackgroundResource(R.drawable.shape_edit_bottle_dialog_edit_bg)
            binding.tvContent.setTextColor(Color.parseColor("#414141"))
        } else {
            binding.root.setBackgroundResource(R.drawable.shape_bottle_dialog_bg_night)
            binding.tvName.setTextColor(Color.WHITE)
            binding.tvOnline.setTextColor(Color.WHITE)
            binding.tvReport.setTextColor(Color.parseColor("#A091C5"))
            binding.tvContent.setBackgroundResource(R.drawable.shape_edit_bottle_dialog_edit_bg_night)
            binding.tvContent.setTextColor(Color.WHITE)
        }
        binding.tvThrowBack.onClick { throwBack() }
        binding.tvRespond.onClick { respond() }
        binding.tvReport.onClick { report() }
        binding.tvContent.text = content
        user?.run {
            binding.sdvAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
            binding.tvName.text = nickname
            binding.genderAgeView.setGenderAge(gender.toString(), age.toString(), 1)
            // The online badge shows only when is_online equals the string "1".
            binding.tvOnline.visibility = if(is_online == "1") View.VISIBLE else View.GONE
        }
        PressEffectUtil.addPressEffect(binding.tvReport, binding.tvRespond, binding.tvThrowBack)
    }

    /**
     * Closes and notifies the caller before sending the request. No response handler is attached,
     * so the outcome is never checked.
     */
    private fun throwBack() {
        dismiss()
        onThrowBack?.invoke()
        post("bottle/throw").addParam("id", id).start()
    }

    private fun respond() {
        post("bottle/reply").addParam("id", id).start { response: Response<BaseParsedData> ->
            if(response.requestErrorCode == ErrorCode.NO_ERROR)
                user?.run {
                    dismiss()
                    context?.run {
                        // Inside user's run block, id resolves to the sender's id, not the bottle
                        // id, so the chat opens with the sender.
                        ChatActivity.toChat(this, id = id.toString(), nickname = nickname, avatar = avatar)
                    }
                }
        }
    }

    private fun report() {
        dismiss()
        // The query names the sender as the reported user and marks the report as coming from a
        // bottle.
        H5.feedback("type=report&report_uid=${user?.id}&report_type=bottle")
    }
}
