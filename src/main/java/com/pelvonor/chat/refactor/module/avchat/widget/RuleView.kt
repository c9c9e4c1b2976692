/*
 * Fetches the dating rule text from the "user/info" endpoint each time the view is attached and
 * shows it as compact HTML with consecutive paragraph lines.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.databinding.LayoutAvchatRuleBinding
import com.pelvonor.chat.refactor.net.Apis
import org.json.JSONObject

class RuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutAvchatRuleBinding =
        LayoutAvchatRuleBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The request runs on every attach, so detaching and reattaching fetches the text again.
        initData()
    }

    private fun initData() {
        post("user/info")
            .addParam("infos", Apis.getApiUserInfo("dating_rule_text"))
            .start {
                // On a request error the view keeps whatever text it already had.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val ruleText = JSONObject(it.responseData).optString("dating_rule_text")
                    // optString returns an empty string when the key is missing, and that also
                    // leaves the existing text unchanged.
                    if (ruleText.isNotEmpty()) {
                        binding.tvDatingRule.text = HtmlCompat.fromHtml(
                            ruleText,
                            HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE
                        )
                    }
                }
            }
    }

}
