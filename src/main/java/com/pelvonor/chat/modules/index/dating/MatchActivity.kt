/*
 * Hosts the match screen: it lays out a toolbar below the status bar, opens MatchHistoryActivity
 * from the history icon and places one IndexMatchFragment in fragment_container. Back presses go
 * to the fragment's interceptBack first, and only when it declines is the activity closed and a
 * close action uploaded. A dismissed dialog sets intercept before running the back path again, and
 * every back press clears it.
 */
package com.pelvonor.chat.modules.index.dating

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityMatchBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.common.utils.clickWithTrigger

class MatchActivity : RootActivity(), BaseDialogFragment.IDialogCancelable {

    companion object {
        const val AUTOSTART = "autoStart"
    }

    private var intercept = false
    private var meetFragment: IndexMatchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityMatchBinding.inflate(layoutInflater).apply {
            setContentView(root)
            topLine.layoutParams = (topLine.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = ScreenUtil.getStatusBarHeight()
            }
            ivBack.clickWithTrigger { onBackPressed() }
            ivHistory.clickWithTrigger {
                startActivity(Intent(this@MatchActivity, MatchHistoryActivity::class.java))
            }
        }

        // Reusing a fragment that the manager restored after recreation avoids adding a second
        // copy.
        meetFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? IndexMatchFragment
        if (meetFragment == null) supportFragmentManager.beginTransaction().apply {
            meetFragment = IndexMatchFragment().apply {
                arguments = Bundle().apply {
                    // Forwards the launch intent's autoStart extra, or false when it is absent.
                    putBoolean(AUTOSTART, intent.getBooleanExtra(AUTOSTART, false))
                }
            }
            add(R.id.fragment_container, meetFragment!!)
        }.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        meetFragment?.let {
            if (!it.interceptBack(intercept)) {
                super.onBackPressed()
                UploadActionUtils.addAction("dating:luck_recommend_close", "速配-缘分推荐-退出", "browse")
            }
        } ?: {
            super.onBackPressed()
            UploadActionUtils.addAction("dating:luck_recommend_close", "速配-缘分推荐-退出", "browse")
        }.invoke()
        // Reset so the flag applies to a single back press.
        intercept = false
    }

    override fun onDialogDismiss() {
        intercept = true
        onBackPressed()
    }

    override fun isTouchCancelable(): Boolean {
        return false
    }
}
