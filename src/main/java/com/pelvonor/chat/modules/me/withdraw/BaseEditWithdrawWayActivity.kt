/*
 * Shared base for screens that edit a withdrawal method. It supplies helpers that subclasses call
 * on their own views: a clickable agreement text, name and ID-card input restrictions, card-number
 * spacing and a name check. initAgreement opens the two agreement pages through H5.
 * setNameInputType combines zhInputFilter with the 20-character lengthFilter. autoBlank adds
 * spaces while typing, and removeBlank strips them again.
 */
package com.pelvonor.chat.modules.me.withdraw

import android.graphics.Color
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.H5
import java.util.regex.Pattern

open class BaseEditWithdrawWayActivity : BaseActivity() {
    /**
     * 初始協議文本
     *
     * @param tv_agreement 協議栏目
     */
    fun initAgreement(tv_agreement: TextView) {
        // The two spans use fixed character ranges, 6–14 and 15–23, of the string resource. Every
        // translation must place the two links at these offsets and be at least 23 characters
        // long, or setSpan throws.
        val agreementText =
            SpannableString(resources.getString(R.string.add_withdraw_way_agreement))
        //添加点击事件
        agreementText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                H5.agreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = resources.getColor(R.color.red_FF4D81)
                ds.isUnderlineText = true
            }
        }, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                H5.agreementPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = resources.getColor(R.color.red_FF4D81)
                ds.isUnderlineText = true
            }
        }, 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_agreement.highlightColor = Color.TRANSPARENT // 设置点击后的颜色为透明，否则会一直出现高亮
        // Without LinkMovementMethod the ClickableSpan onClick handlers never receive touches.
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_agreement.text = agreementText
    }

    fun toCustomService() {
        H5.customer(this)
    }

    /**
     * Returning null keeps the inserted text and returning "" drops it. The whole inserted chunk
     * is judged at once, so pasting "Ab1" rejects all three characters. Empty sources, such as
     * deletions, always pass.
     */
    val zhInputFilter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (source != null) {
            if (source.isNotEmpty()) {
                if (Pattern.matches(
                        "^([a-zA-Z\\u4E00-\\u9FA5]|\\•|\\‧|\\•|\\⋅|\\u318D|\\・|\\●|\\·|)+$",
                        source.toString()
                    )
                ) null else ""
            } else {
                null
            }
        } else {
            null
        }
    }

    val lengthFilter = InputFilter.LengthFilter(20)

    /**
     * Adds a space only when the text is exactly 6 or 15 characters long and does not already end
     * in a space. For example, "123456" becomes "123456 " with the cursor moved to the end.
     * Deleting back to that length re-adds the space.
     */
    fun autoBlank(et: EditText) {
        var s = et.text.toString()
        if (s.isNotEmpty()) {
            if (s.length > 5) {
                val lastChar = s.substring(s.length - 1)
                if (lastChar != " " && (s.length == 6 || s.length == 15)) {
                    s += " "
                    et.setText(s)
                    et.setSelection(et.text.length)
                }
            }
        }
        val len = s.length
    }

    fun removeBlank(text: String): String {
        return text.replace(" ", "")
    }

    fun setIdCardInputType(edit: EditText) {
        // Limits keyboard input to digits plus x or X, which covers a final check character.
        edit.keyListener = DigitsKeyListener.getInstance("1234567890xX")
    }

    fun setNameInputType(edit: EditText) {
        edit.filters = arrayOf(zhInputFilter, lengthFilter)
    }

    fun checkIdCardName(name: String?): Boolean {
        // Each group is a run of letters or CJK characters followed by nothing, one separator or
        // one letter. So "张三" and "A•B" match, while "•A" and "A••B" fail, and a single trailing
        // separator such as "A•" passes. A null name makes matcher throw.
        val p = Pattern.compile("^([a-zA-Z\\u4E00-\\u9FA5]+(|\\•|-|\\‧|\\•|\\⋅|\\u318D|\\・|\\●|\\·|[a-zA-Z\\u4E00-\\u9FA5]))+$")
        val m = p.matcher(name)
        return m.matches()
    }
}
