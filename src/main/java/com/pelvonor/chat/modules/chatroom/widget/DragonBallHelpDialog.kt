/*
 * Shows a dialog whose body text is fetched from the server each time the dialog is shown. The
 * constructor inflates the layout, makes the button dismiss the dialog and keeps the content
 * TextView. show() queues a Volley request before displaying the dialog, and the response or error
 * callback later fills the text or reports the failure.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.ApiUtils

class DragonBallHelpDialog(context: Context) : AppCompatDialog(context) {

    private val textView: TextView

    init {
        setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        setContentView(R.layout.dialog_dragon_ball_help)
        findViewById<View>(R.id.iKnowButton)!!.setOnClickListener { dismiss() }
        textView = findViewById<View>(R.id.content)!! as TextView
    }

    override fun show() {
        // The request is only queued here, so the dialog first appears with whatever text the view
        // already holds until the reply arrives.
        getDataFromServer()
        super.show()
    }

    private fun getDataFromServer() {
        val request = JsonObjectRequest(ApiUtils.getApiGiftLogLzRule(), null, { response ->
            if (!MySingleton.showErrorCode(context, response)) {
                // Text is replaced only when showErrorCode returns false; a missing "data" field
                // clears it to an empty string.
                textView.text = response.optString("data", "")
            }
            PopLoading.hide()
        }) { error ->
            MySingleton.showVolleyError(context, error)
            PopLoading.hide()
        }
        // A 5000 ms timeout with up to 3 retries, and a backoff multiplier of 1, so each retry
        // keeps the same 5000 ms timeout.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().requestQueue.add(request)
    }
}
