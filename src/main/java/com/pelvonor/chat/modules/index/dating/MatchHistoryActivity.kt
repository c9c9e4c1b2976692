/*
 * Hosts the match history list fragment and adds a clear button to the app bar. The button stays
 * hidden until the fragment reports a non-empty list through showClearBtnLiveData. Confirming the
 * dialog posts a clear request and, on success, reloads page one.
 */
package com.pelvonor.chat.modules.index.dating

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.resToColor
import com.pelvonor.chat.utils.resToString

class MatchHistoryActivity : AppBarActivity() {
    private var matchHistoryFragment: MatchHistoryFragment = MatchHistoryFragment()
    /**
     * Starts false, so the clear button is hidden until a successful load reports items;
     * MatchHistoryFragment writes it.
     */
    val showClearBtnLiveData = MutableLiveData<Boolean>(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.match_history)
        val extraBtn = TextView(this)
        extraBtn.setTextColor(resToColor(R.color.gray_3))
        extraBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        extraBtn.setPadding(0, 0, ScreenUtil.dp2px(16), 0)
        extraBtn.text = resToString(R.string.clear_empty)
        extraBtn.onClick {
            PopConfirmView.getInstance()
                .setText(extraBtn.context.getString(R.string.clear_confim_dialog))
                .isBold(true)
                .setYesClickListener { clear() }
                .show(this)
        }
        setExtraButtonLayout(extraBtn)
        // Observed with this activity as lifecycle owner, so visibility updates stop once it is
        // destroyed.
        showClearBtnLiveData.observe(this, { isVisible ->
            extraBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
        })
        setFragment(matchHistoryFragment)
        UploadActionUtils.addAction("luck:history_browse", "缘分匹配-匹配记录", "browse")
    }

    fun clear() {
        // Reloading page 1 after success refreshes the list, and the now empty result sets
        // showClearBtnLiveData to false, hiding the button. A failed request leaves the list
        // unchanged.
        post(this, "dating/clear-chat-log").start { resultData ->
            if (resultData.requestErrorCode == ErrorCode.NO_ERROR) {
                matchHistoryFragment.loadDataFromServer(1)
            }
        }
    }
}
