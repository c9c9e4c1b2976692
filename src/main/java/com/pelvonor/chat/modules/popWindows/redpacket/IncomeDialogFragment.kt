/*
 * Shows a full-width popup announcing an income amount, built from a parcelable model passed
 * through the fragment arguments. newInstance stores the model in a bundle, onCreateView inflates
 * the binding, and onActivityCreated reads the model back, styles the dialog window, fills the
 * text views and wires the button. The model's type chooses the analytics event and whether
 * touching outside closes the dialog, while its button_action decides whether the button also
 * opens withdrawal.
 */
package com.pelvonor.chat.modules.popWindows.redpacket

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.DialogFragmentIncomeBinding
import com.pelvonor.chat.model.IncomeDialogModel
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils

/**
 * 应用程序的收入对话框
 *
 * 1、第一笔收入
 * 2、达到提现标准（3元），可提现弹窗
 */
class IncomeDialogFragment : AppCompatDialogFragment() {

    private lateinit var binding: DialogFragmentIncomeBinding
    /**
     * Set from the arguments in onActivityCreated; reading it earlier throws because the lateinit
     * is still uninitialised.
     */
    private lateinit var data: IncomeDialogModel.DataModel

    companion object {
        private const val DATA = "data"
        /**
         * Passing the model through arguments lets the system recreate the fragment with the same
         * data.
         */
        fun newInstance(data: IncomeDialogModel.DataModel): IncomeDialogFragment {
            val fragment = IncomeDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DialogFragmentIncomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A fragment built without newInstance has no "data" entry, so the force-unwrap crashes
        // here.
        data = arguments?.getParcelable(DATA)!!

        // An empty ColorDrawable replaces the default window background, so only the layout's own
        // background shows.
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())
        requireDialog().window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        requireDialog().window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        requireDialog().window?.attributes?.windowAnimations = R.style.UniversalDialogAnimationStyle
        // Only first_income dialogs ignore taps outside; the back key can still cancel them.
        if (data.type == "first_income") {
            requireDialog().setCanceledOnTouchOutside(false)
        }
        // Logging waits until the dialog is actually shown, and any type other than the two listed
        // logs nothing.
        requireDialog().setOnShowListener {

            if (data.type == "first_income") {
                OtherUtils.onEvent("第一笔收入对话框显示", "first_income_dialog_show")
            } else if (data.type == "withdraw") {
                OtherUtils.onEvent("满3元可提现对话框显示", "5_yuan_withdraw_dialog_show")
            }

        }

        binding.content.text = data.content
        binding.income.typeface = FontsUtil.getDINCondensedBoldWoff()
        binding.income.text = data.income_text
        binding.unit.text = data.unit_text
        binding.btn.text = data.button_text

        // Every tap dismisses the dialog, but withdrawal opens only when button_action is
        // "withdraw", whatever the type.
        binding.btn.setOnClickListener {
            dismiss()

            if (data.type == "withdraw") {
                OtherUtils.onEvent("满3元可提现对话框点击按钮", "5_yuan_withdraw_dialog_click_btn")
            }

            if (data.button_action == "withdraw") {
                H5.withDraw()
            }
        }
    }


    data class Model(var income_text: String,
                     var unit_text: String,
                     var title: String,
                     var content: String,
                     var button_text: String,
                     var button_action: String)
}
