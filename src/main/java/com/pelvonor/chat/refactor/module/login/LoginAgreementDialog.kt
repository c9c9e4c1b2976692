package com.pelvonor.chat.refactor.module.login

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.DialogLoginAgreementBinding
import com.pelvonor.chat.refactor.util.getDp
import com.pelvonor.chat.refactor.util.resToString

/**
 * 隐私协议
 */
class LoginAgreementDialog(
    context: Context,
    private val operator: Int,
    var callback: (agree: Boolean) -> Unit
) : AppCompatDialog(context, 0) {
    /**
     * The layout is inflated with no parent, so its root takes its size only from the window
     * attributes set in setWindowAttributes.
     */
    private val binding = DialogLoginAgreementBinding.inflate(LayoutInflater.from(context))
    /**
     * Only the agree button sets this flag; the dismiss listener reads it and then resets it, so a
     * later showing reports false unless agree is tapped again.
     */
    private var agreed = false

    /**
     * The window is configured first, then the inflated layout becomes the content, then click
     * handlers are bound to the binding's views.
     */
    init {
        setWindowAttributes()
        setContentView(binding.root)
        initView()
        // Every dismissal reports exactly once: true after agree, false otherwise.
        setOnDismissListener { callback.invoke(agreed).also { agreed = false } }
    }

    private fun setWindowAttributes() {
        // The non-null assertion throws if the dialog has no window.
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With width MATCH_PARENT, the getDp(40) value used as left and right decor padding insets
        // the dialog from both screen edges.
        val padding = getDp(40)
        window.decorView.setPadding(padding, 0, padding, 0)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.BSheetDialog)
        // A dim amount of 0.4 partly darkens the content behind the dialog.
        window.setDimAmount(0.4f)
    }

    fun initView() {
        initOperator()
        binding.tvPrivateAgreement.onClick {
            // The URL is completed with the package name's last segment, e.g. "com.pelvonor.chat"
            // appends "chat"; with no dot, lastIndexOf gives -1, so the whole name is appended.
            RefactorLibrary.iBridgeListener?.toH5(
                USER_AGREEMENT_PRIVACY_URL + RefactorLibrary.application.packageName.substring(
                    RefactorLibrary.application.packageName.lastIndexOf(".") + 1
                )
            )
        }
        binding.tvUserAgreement.onClick {
            RefactorLibrary.iBridgeListener?.toH5(
                USER_AGREEMENT_URL + RefactorLibrary.application.packageName.substring(
                    RefactorLibrary.application.packageName.lastIndexOf(".") + 1
                )
            )
        }
        // The flag is set before dismiss() so the dismiss listener reports true.
        binding.agree.onClick { agreed = true; dismiss() }
        // Disagreeing dismisses with the flag still false.
        binding.disagree.onClick { dismiss() }
    }

    private fun initOperator() {
        // Values 1, 2 and 3 each pick their own label text; any other value hides the view
        // instead.
        when (operator) {
            1 -> {
                binding.tvOperatorAgreement.text = R.string.user_agreement_operator_yd.resToString()
            }

            2 -> {
                binding.tvOperatorAgreement.text = R.string.user_agreement_operator_lt.resToString()
            }

            3 -> {
                binding.tvOperatorAgreement.text = R.string.user_agreement_operator_dx.resToString()
            }

            else -> {
                binding.tvOperatorAgreement.visibility = View.GONE
            }
        }
        // Unlike the two agreement links, this link is opened with isExternalUrl set to true.
        binding.tvOperatorAgreement.onClick {
            RefactorLibrary.iBridgeListener?.toH5(operatorUrl(), isExternalUrl = true)
        }
    }

    /**
     * Uses the same operator values as initOperator, so both when blocks must change together.
     */
    private fun operatorUrl(): String {
        return when (operator) {
            1 -> AGREEMENT_YD
            2 -> AGREEMENT_LT
            3 -> AGREEMENT_DX
            else -> ""
        }
    }

    /**
     * Both agreement URLs end with "n=", so the appended package segment becomes the value of n.
     */
    companion object {
        const val USER_AGREEMENT_PRIVACY_URL = "http://m.chatapp.example/user/privacy_agreement?title=%E9%9A%90%E7%A7%81%E6%9D%83%E4%BF%9D%E6%8A%A4%E6%94%BF%E7%AD%96&timeout=10000&transparent=0&show_progress=1&show_title_bar=1&error_close_page=1&enable_pull_to_refresh=0&n="
        const val USER_AGREEMENT_URL = "http://m.chatapp.example/user/agreement?title=%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE&timeout=10000&transparent=0&show_progress=1&show_title_bar=1&error_close_page=1&enable_pull_to_refresh=0&n="
        const val AGREEMENT_LT =
            "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
        const val AGREEMENT_YD = "http://wap.cmpassport.com/resources/html/contract.html"
        const val AGREEMENT_DX = "https://e.189.cn/sdk/agreement/detail.do"

    }
}
