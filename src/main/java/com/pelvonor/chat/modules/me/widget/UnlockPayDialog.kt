/*
 * Dialog that offers either a VIP purchase or paying coins to view visit records. The coin button
 * sends a GET request carrying uid, and it calls the listener only when the response has no error
 * code. Every button dismisses the dialog at once, so the response arrives after the dialog has
 * closed. For that reason errors are shown through the Activity passed in, not through the
 * fragment.
 */
package com.pelvonor.chat.modules.me.widget

import android.app.Activity
import android.view.View
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.DialogUnlockPayBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.utils.ApiUtils

/**
 *
 * 解锁付费的弹窗
 */
class UnlockPayDialog(
    private val context: Activity,
    var coins: Int,
    var uid: Int,
    val listener: PaySuccessListener,
) : BaseDialogFragment() {
    private var dismissed: Boolean = false
    private var paySuccessListener: PaySuccessListener
    init {
        this.paySuccessListener = listener
    }

    private lateinit var binding: DialogUnlockPayBinding
    override fun getRootView(): View {
        binding = DialogUnlockPayBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun initView() {
        // With coins = 50 the label becomes "50" followed by the cost_coin_to_see string.
        binding.seeAtOnce.text = coins.toString() + getString(R.string.cost_coin_to_see)
        binding.joinVip.setOnClickListener {
            H5.store("vip")
            dismiss()
        }

        binding.seeAtOnce.setOnClickListener {
            payToViewVisitRecords()
            // The request is already queued at this point, so dismissing the dialog does not
            // cancel it.
            dismiss()
        }

        binding.dialogClose.setOnClickListener {
            dismiss()
        }
    }

    private fun payToViewVisitRecords() {
        // Adds the uid as a query parameter, e.g. uid 42 gives "&uid=42".
        var getUrl = ApiUtils.getApiPayToViewVisitRecords("&uid=" + uid)
        // A null JSON body makes Volley send this as a GET.
        var request = JsonObjectRequest(getUrl, null,
            {
                // The success callback runs only when showErrorCode returns false for the
                // response.
                if (!MySingleton.showErrorCode(context, it)) {
                    paySuccessListener.paySuccess()
                }
            },
            {
                MySingleton.showVolleyError(context, it)
            })
        // The request times out after 5000 ms and is not retried, so a paid request is sent
        // only once.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1F)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    interface PaySuccessListener {
        fun paySuccess()
    }

    override fun dismiss() {
        dismissed = true
        super.dismiss()
    }
    override fun touchOutCancel(): Boolean {
        return true
    }
}
