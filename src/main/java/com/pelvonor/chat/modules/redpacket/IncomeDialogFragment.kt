/*
 * Shows an income popup built from a parcelable IncomeDialogModel.DataModel handed in through
 * newInstance arguments. onCreateView inflates the binding, and onActivityCreated then reads the
 * argument, styles the dialog window, fills the views, and wires analytics events and the button.
 * The type field decides which show and click events fire and whether outside taps cancel the
 * dialog, while button_action decides whether the button opens WithdrawalActivity.
 */
package com.pelvonor.chat.modules.redpacket

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogFragmentIncomeBinding
import com.pelvonor.chat.model.IncomeDialogModel
import com.pelvonor.chat.modules.me.WithdrawalActivity
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils

class IncomeDialogFragment : AppCompatDialogFragment() {
    private lateinit var binding: DialogFragmentIncomeBinding
    /**
     * Assigned only in onActivityCreated, so reading it earlier throws an uninitialized-property
     * error.
     */
    private lateinit var data: IncomeDialogModel.DataModel

    companion object {
        private const val DATA = "data"

        /**
         * Create the fragment through this factory: the data rides in the arguments bundle, so it
         * survives fragment recreation, and onActivityCreated crashes if it is absent.
         */
        fun newInstance(data: IncomeDialogModel.DataModel): IncomeDialogFragment {
            val fragment = IncomeDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    data class Model(
        var income_text: String,
        var unit_text: String,
        var title: String,
        var content: String,
        var button_text: String,
        var button_action: String,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentIncomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! turns a missing or wrongly typed argument into an immediate crash here.
        data = arguments?.getParcelable<IncomeDialogModel.DataModel>(DATA)!!
        // A default ColorDrawable is transparent, so it replaces the dialog's stock background and
        // lets the layout's own shape show.
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())
        requireDialog().window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        requireDialog().window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requireDialog().window?.attributes?.windowAnimations =R.style.UniversalDialogAnimationStyle

        // Only first_income dialogs ignore taps outside, and the back key can still cancel them.
        if (data.type == "first_income") {
            requireDialog().setCanceledOnTouchOutside(false)
        }
        // The event is logged on show rather than on creation, and any type other than
        // first_income or withdraw logs nothing.
        requireDialog().setOnShowListener {
            if (data.type == "first_income") {
                OtherUtils.onEvent(
                    "第一笔收入对话框显示",
                    "first_income_dialog_show"
                )
            } else if (data.type == "withdraw") {
                OtherUtils.onEvent(
                    "满3元可提现对话框显示",
                    "5_yuan_withdraw_dialog_show"
                )
            }
        }

        binding.content.text = data.content
        binding.income.typeface = FontsUtil.getDINCondensedBoldWoff()
        binding.income.text = data.income_text
        binding.unit.text = data.unit_text
        binding.btn.text = data.button_text
        binding.btn.setOnClickListener {
            dismiss()
            // The two checks are independent, so a withdraw-type dialog whose button_action
            // differs logs the click but only dismisses.
            if (data.type == "withdraw") {
                OtherUtils.onEvent(
                    "满3元可提现对话框点击按钮",
                    "5_yuan_withdraw_dialog_click_btn"
                )
            }
            if (data.button_action == "withdraw") {
                startActivity(
                    Intent(
                        activity,
                        WithdrawalActivity::class.java
                    ).putExtra("extra_is_visible_score_detail", true)
                )
            }
        }
    }
}
