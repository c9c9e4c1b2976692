/*
 * Shows a dialog built from a PopListData.Data record: initView sizes the root, fills an icon,
 * title, HTML text and button label, and wires the cancel and change actions. Tapping change opens
 * EditProfileActivity before dismissing, and both actions close the dialog. With a null record
 * only the width is set.
 */
package com.pelvonor.chat.modules.main

import android.text.Html
import androidx.fragment.app.FragmentManager
import com.selrolix.requester.Requester
import com.pelvonor.chat.databinding.DialogChangeAvatarBinding
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.PopListData
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil

class ChangeAvatarDialog(val data: PopListData.Data? = null) : BaseBindingDialogFragment<DialogChangeAvatarBinding>() {
    companion object{
        fun open(fragmentManager: FragmentManager,data: PopListData.Data){
            ChangeAvatarDialog(data).show(fragmentManager,"ChangeAvatarDialog")
        }
    }
    override fun initView() {
        binding.root.apply {
            layoutParams = layoutParams.apply {
                // Leaves ScreenUtil.dp2px(80) of horizontal margin in total; reassigning
                // layoutParams pushes the changed width back to the view.
                width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(80)
            }
        }
        data?.let { data ->
            context?.let {
                ImageLoader.displayImage(it, data.icon, binding.ivAvatar)
            }
            binding.apply {
                tvTip1.text = data.title
                tvTip2.text = Html.fromHtml(data.text)
                tvBtnChange.text = data.button
                ivCancel.onClick {
                    dismiss()
                }
                tvBtnChange.onClick {
                    context?.let {
                        EditProfileActivity.open(it)
                    }
                    dismiss()
                }
                // Posts the record's name to pop/notify each time initView runs with data; the
                // response is not handled here.
                Requester.post("pop/notify", "pop/notify")
                    .addParam("name",data.name)
                    .start()
            }
        }
    }
}
