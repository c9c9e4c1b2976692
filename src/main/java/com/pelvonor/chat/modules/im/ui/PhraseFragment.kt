/*
 * Shows the user's saved text phrases in a list and passes a tapped phrase to the owner through
 * callback. The phrases are loaded from the server on resume and whenever onShow(false) is called.
 * Before the adapter receives the items, each one is measured against a one-line width so the
 * adapter knows which rows to collapse. When onShow(true) is called, a spotlight guide is drawn
 * over the first row after a short delay.
 */
package com.pelvonor.chat.modules.im.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentPhraseBinding
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.AutoReplyModel
import com.pelvonor.chat.refactor.model.AutoReplyModel.AutoReplyListItem
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.RoundShape

class PhraseFragment : BaseBindingFragment<FragmentPhraseBinding>() {
    companion object {
        /**
         * Screen width less 32dp of margins, computed once when the companion is first used. Text
         * measured wider than this counts as multi-line.
         */
        val SINGLE_LINE_WIDTH = ScreenUtil.screenWidth - ScreenUtil.dp2px(32)
    }

    var callback: ((String) -> Unit)? = null
    /**
     * Blocks overlapping requests and is cleared in both result branches.
     */
    private var isLoading = false
    /**
     * Forwards through the nullable field, so a callback assigned after the adapter is built is
     * still used.
     */
    private val phraseAdapter = PhraseAdapter {
        callback?.invoke(it)
    }

    override fun initView() {
        binding?.rcPhrase?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = phraseAdapter
        }
        binding?.tvAdd?.onClick {
            activity?.run {
                PhraseActivity.toPhraseManager(this, true)
            }
        }
        binding?.tvManager?.onClick {
            activity?.run {
                PhraseActivity.toPhraseManager(this)
            }
        }
    }

    /**
     * True waits 300ms so rows can be laid out before the guide looks for the first one. False
     * triggers a refresh instead.
     */
    fun onShow(isShow: Boolean) {
        if (isShow) {
            binding?.root?.postDelayed({
                guide()
            }, 300)
        } else {
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    private fun getData() {
        if (isLoading) return
        isLoading = true
        post("user-msg/list")
            .addParam("type", "pm_text")
            .start(AutoReplyModel::class.java) {
                PopLoading.hide()
                when (it.requestErrorCode) {
                    ErrorCode.NO_ERROR -> {
                        // Items are measured before they are added, so the adapter never binds
                        // them with a stale isMultipleLines.
                        phraseAdapter.data.clear()
                        handleData(it.parsedData.list)
                        phraseAdapter.data.addAll(it.parsedData.list)
                        phraseAdapter.notifyDataSetChanged()
                        isLoading = false
                    }

                    else -> {
                        isLoading = false
                    }
                }
            }
    }

    private fun handleData(list: List<AutoReplyListItem?>) {
        val paint = binding?.tvAdd?.paint ?: return
        list.forEach {
            if (it == null) return@forEach
            // Measured with tvAdd's paint, not the row's text view; nothing is measured if the
            // binding is gone, since the paint is then null.
            it.isMultipleLines = paint.measureText(it.content) > SINGLE_LINE_WIDTH
        }
    }

    private fun guide() {
        try {
            val layoutManager = binding?.rcPhrase?.layoutManager
            // Nothing is shown until at least one row is attached, because the guide highlights
            // the first row.
            if (layoutManager != null && layoutManager.childCount > 0) {
                val view = ViewGetter.getFromRecyclerView(binding?.rcPhrase, 0) ?: return
                val itemView = view.findViewById<View>(R.id.itemView) ?: return
                // Dims the screen, cuts a square-cornered hole over the first row's itemView and
                // lays the guide layout on top. The lambda passed to coverGuide shows a tip toast
                // and closes the guide.
                Curtain(this)
                    .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
                    .withShape(itemView, RoundShape(0f))
                    .setTopView(R.layout.layout_guide_phrase)
                    .setCallBack(object : Curtain.CallBack {
                        override fun onShow(iGuide: IGuide) {
                            val vHot = iGuide.findViewByIdInTopView<View>(R.id.vHot)
                            GuideUtils.coverGuide(itemView, vHot, {
                                ToastUtils.getInstance()
                                    .showToast(getString(R.string.long_click_add_phrase_tip))
                                iGuide.dismissGuide()
                            })
                        }

                        override fun onDismiss(iGuide: IGuide) {}
                    }).show()
            }
        } catch (e: Throwable) {
            // Any failure while building the guide is only logged, and the guide is skipped.
            e.printStackTrace()
        }
    }
}
