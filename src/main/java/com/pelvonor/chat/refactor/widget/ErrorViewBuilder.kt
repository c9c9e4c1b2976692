package com.pelvonor.chat.refactor.widget

import android.view.View

/**
 * Texts, icons and retry action an ErrorView shows in its loading, empty and error pages; unset
 * values (null, 0) keep the layouts' own. Made with ErrorViewBuilder.Builder().
 */
class ErrorViewBuilder private constructor(builder: Builder) {
    val loadingTip: String? = builder.loadingTip
    val errorTip: String? = builder.errorTip
    val errorSubTip: String? = builder.errorSubTip
    val emptyIcon: Int = builder.emptyIcon
    val errorIcon: Int = builder.errorIcon
    val tipColor: Int = builder.tipColor
    val isShowEmptyRetry: Boolean = builder.isShowEmptyRetry
    val isShowErrorRetry: Boolean = builder.isShowErrorRetry
    val errorRetryText: String? = builder.errorRetryText
    val errorRetryClickListener: View.OnClickListener? = builder.errorRetryClickListener

    class Builder {
        internal var loadingTip: String? = null
        internal var errorTip: String? = null
        internal var errorSubTip: String? = null
        internal var emptyIcon = 0
        internal var errorIcon = 0
        internal var tipColor = 0
        internal var isShowEmptyRetry = false
        internal var isShowErrorRetry = false
        internal var errorRetryText: String? = null
        internal var errorRetryClickListener: View.OnClickListener? = null

        fun setLoadingTip(tip: String) = apply { loadingTip = tip }

        /**
         * Colour resource of the tips.
         */
        fun setTipColor(colorRes: Int) = apply { tipColor = colorRes }

        fun showEmptyRetry(show: Boolean) = apply { isShowEmptyRetry = show }

        /**
         * The error page's retry button runs this listener (and is shown).
         */
        fun setOnErrorRetryClickListener(listener: View.OnClickListener) = apply {
            errorRetryClickListener = listener
            isShowErrorRetry = true
        }

        fun build() = ErrorViewBuilder(this)
    }
}
