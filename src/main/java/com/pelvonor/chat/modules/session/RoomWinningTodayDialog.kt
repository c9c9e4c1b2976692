/*
 * Shows a bottom-sheet dialog with the current user's win, pay and send totals for today. The
 * companion show only opens it when given a FragmentActivity. initView sizes the root to the
 * screen width, sets the fonts and wires the link to the H5 gold details page, then calls getData.
 * getData posts to user/info asking for today_stat and passes the parsed User's today_stat to
 * setData, which fills the three counters. Every dismissal runs the optional callback.
 */
package com.pelvonor.chat.modules.session

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.DialogWiningTodayBinding
import com.pelvonor.chat.model.Today_stat
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import androidx.fragment.app.FragmentActivity

class RoomWinningTodayDialog(private val cancelCallback: (() -> Unit)? = null) :
    BaseDialogFragment() {
    companion object {
        fun show(context: Context, cancelCallback: (() -> Unit)? = null) {
            // Any other Context makes this a silent no-op, so no dialog appears and the callback
            // is never run.
            if (context is FragmentActivity) {
                RoomWinningTodayDialog(cancelCallback).show(
                    context.supportFragmentManager, "RoomWinningTodayDialog"
                )
            }
        }
    }

    private lateinit var binding: DialogWiningTodayBinding
    /**
     * binding is lateinit and set only here, so initView and setData depend on getRootView having
     * run first.
     */
    override fun getRootView(): View = DialogWiningTodayBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun initView() {
        binding.root.apply {
            // The edited params are assigned back so the root view picks up the full screen width.
            layoutParams = layoutParams.apply {
                width = ScreenUtil.getScreenWidth()
            }
        }
        binding.tvTodayGet.typeface = FontsUtil.centuryGothicBold
        binding.tvTodayRecharge.typeface = FontsUtil.centuryGothicBold
        binding.tvTodayGiving.typeface = FontsUtil.centuryGothicBold
        binding.tvAllList.onClick {
            H5.goldDetails()
        }
        getData()
    }

    private fun getData() {
        post(this, "user/info")
            .addParam("infos", "today_stat")
            .start {
                // On a request error or an unparseable response the counters are left as they are
                // and nothing is reported.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val user = JSONUtil.fromJSON(it.responseData, User::class.java)
                    if (user != null) {
                        setData(user.today_stat)
                    }
                }
            }
    }

    private fun setData(todayStat: Today_stat) {
        // A missing value is shown as "0" before format3Num formats it.
        binding.tvTodayGet.text = OtherUtils.format3Num(todayStat.win ?: "0")
        binding.tvTodayRecharge.text = OtherUtils.format3Num(todayStat.pay ?: "0")
        binding.tvTodayGiving.text = OtherUtils.format3Num(todayStat.send ?: "0")
    }

    override fun getAnimationStyle() = R.style.BSheetDialog
    override fun touchOutCancel() = true
    override fun isBottomShow() = true

    /**
     * The callback fires on every dismissal, including a touch outside since touchOutCancel is
     * true.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        cancelCallback?.invoke()
    }
}
