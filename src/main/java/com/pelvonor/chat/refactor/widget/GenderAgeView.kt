/*
 * Shows a gender icon and a formatted age in one text view. The caller passes gender as "1" or "2"
 * and age as an unparsed string. Style 0 sets only a start drawable, while style 1 also swaps the
 * background and uses a format without a unit.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.pelvonor.chat.refactor.R

class GenderAgeView : AppCompatTextView {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * @param age 年龄，不用转数字，会被格式化
     * */
    fun setOnlyAge(age: String) {
        // The age string is inserted into the resource format as-is, and no gender drawable is set
        // or cleared.
        val text = String.format(context.getString(R.string.gender_age_view_only_age), age)
        setText(text)
    }

    /**
     * @param gender 性别，1：男；2：女
     * @param age 年龄，不用转数字，会被格式化
     * @param style 显示风格，默认是0；style=1使用不同的背景和drawableStart
     * */
    @JvmOverloads
    fun setGenderAge(gender: String, age: String, style: Int = 0) {
        // A style other than 0 or 1 matches no branch, so neither the text nor the drawables
        // change.
        when (style) {
            0 -> {
                setGenderStyle0(gender)
                val text = String.format(context.getString(R.string.gender_age_view), age)
                setText(text)
            }
            1 -> {
                setGenderStyle1(gender)
                val text = String.format(context.getString(R.string.gender_age_view_no_unit), age)
                setText(text)
            }
        }
    }

    private fun setGenderStyle0(gender: String) {
        // Any gender other than "1" or "2" leaves the current drawables in place, so a reused view
        // keeps its previous icon.
        if (gender == "1") {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_gender_boy, 0, 0, 0)
        } else if (gender == "2") {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_gender_girl, 0, 0, 0)
        }
    }

    private fun setGenderStyle1(gender: String) {
        if (gender == "1") {
            // Only style 1 sets a background; style 0 never resets it, so switching a view from
            // style 1 to 0 keeps the old background.
            setBackgroundResource(R.drawable.gender_age_view_bg_boy)
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_boy, 0, 0, 0)
        } else if (gender == "2") {
            setBackgroundResource(R.drawable.gender_age_view_bg_girl)
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_girl, 0, 0, 0)
        }
    }

}
