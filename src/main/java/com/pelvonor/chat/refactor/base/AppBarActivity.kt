package com.pelvonor.chat.refactor.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelvonor.chat.refactor.databinding.ActivityAppBarRefactorBinding
import com.pelvonor.chat.refactor.util.ScreenUtil

/**
 * An activity with an app bar over its content (activity_app_bar_refactor): a back button that
 * acts as the back key and the activity's title (setTitle / title). The content is a fragment
 * (setFragment, into contentLayout) or the view given to setContentView, always placed under the bar.
 */
abstract class AppBarActivity : RootActivity() {
    private lateinit var appBarBinding: ActivityAppBarRefactorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appBarBinding = ActivityAppBarRefactorBinding.inflate(layoutInflater)
        // The window is laid out under the status bar, so the bar starts below it (the title is
        // centred on the back button); a page that hides both starts at the top.
        (appBarBinding.backButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ScreenUtil.statusBarHeight
        appBarBinding.backButton.setOnClickListener { onBackPressed() }
        appBarBinding.activityTitle.text = title
        super.setContentView(appBarBinding.root)
    }

    /** The view goes under the bar, in place of any earlier content. */
    override fun setContentView(view: View) {
        appBarBinding.contentLayout.removeAllViews()
        appBarBinding.contentLayout.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setContentView(layoutResID: Int) {
        appBarBinding.contentLayout.removeAllViews()
        layoutInflater.inflate(layoutResID, appBarBinding.contentLayout, true)
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        if (::appBarBinding.isInitialized) appBarBinding.activityTitle.text = title
    }
}
