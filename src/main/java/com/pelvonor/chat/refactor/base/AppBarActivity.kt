package com.pelvonor.chat.refactor.base

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.ScreenUtil

/**
 * An activity with an app bar over its content: a back button that acts as the back key and the
 * activity's title (setTitle / title). The content is a fragment (setFragment, into contentLayout)
 * or the view given to setContentView, always placed under the bar.
 */
abstract class AppBarActivity : RootActivity() {
    private lateinit var titleView: TextView
    private lateinit var contentLayout: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = resources.displayMetrics.density
        val barHeight = (48 * density).toInt()
        val bar = FrameLayout(this).apply {
            setBackgroundColor(Color.WHITE)
            setPadding(0, ScreenUtil.statusBarHeight, 0, 0)
        }
        bar.addView(TextView(this).apply {
            text = "‹"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            setTextColor(Color.parseColor("#333333"))
            gravity = Gravity.CENTER
            setOnClickListener { onBackPressed() }
        }, FrameLayout.LayoutParams(barHeight, barHeight, Gravity.START or Gravity.CENTER_VERTICAL))
        titleView = TextView(this).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.parseColor("#333333"))
            gravity = Gravity.CENTER
            text = title
        }
        bar.addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER))
        contentLayout = FrameLayout(this).apply { id = R.id.contentLayout }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(contentLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        super.setContentView(root)
    }

    /** The view goes under the bar, in place of any earlier content. */
    override fun setContentView(view: View) {
        contentLayout.removeAllViews()
        contentLayout.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setContentView(layoutResID: Int) {
        contentLayout.removeAllViews()
        layoutInflater.inflate(layoutResID, contentLayout, true)
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        if (::titleView.isInitialized) titleView.text = title
    }
}
