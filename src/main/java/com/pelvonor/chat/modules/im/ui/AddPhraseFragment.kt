/*
 * Screen for writing a short phrase and saving it to the server. An empty or missing "id" argument
 * creates a new phrase, and a present one edits an existing one. initView wires the back button, a
 * text watcher that drives the counter and the finish button, the title, and a delayed keyboard
 * open. A layout listener on the activity's decor view is added in onAttach and removed in
 * onDestroyView. It tells navigation bar toggles apart from keyboard changes and shifts the
 * editor's bottom margin by the keyboard height. Leaving goes through onBack, which asks for
 * confirmation when text remains, then through doBack, which closes the activity.
 */
package com.pelvonor.chat.modules.im.ui

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.databinding.FragmentAddPhraseBinding
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor

/**
 *   描述  : 添加常用语
 */
class AddPhraseFragment : BaseBindingFragment<FragmentAddPhraseBinding>() {
    //标记已提示过最大字符了
    private var isToast = false

    /**
     * Holds the drop in the visible bottom between two layout passes: positive while the keyboard
     * rises, negative when it falls.
     */
    private var mSoftKeyboardHeight = 0 // 键盘高度
    private var navigationBarShowing = false // 是否显示了导航栏(全面屏手势)
    /**
     * Zero means no layout pass has been seen yet, so the first pass only records the navigation
     * bar state.
     */
    private var prevBottom = 0 // 上一次的可视底部位置

    /**
     *  这里我们定义了 onLayoutChangeListener 属性,
     *  它是一个匿名的实现了 View.OnLayoutChangeListener 接口的对象。
     *  这个对象重写了 onLayoutChange() 方法，当布局发生改变时，该方法会被调用。
     */
    private val rect = Rect()
    /**
     * Each pass compares the new visible bottom with prevBottom, and rect is reused on every call.
     * Example: prevBottom 2000, rect.bottom 1200, navBarHeight 120. The drop of 800 is not ±120,
     * so it counts as the keyboard, and the editor gets a bottom margin of 800.
     */
    private val onLayoutChangeListener =
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            // rect 用于存储当前窗口可见区域的位置和大小。
            v.getWindowVisibleDisplayFrame(rect)

            // On the first pass the bar counts as showing when the visible bottom equals the
            // screen height minus the bar height.
            if (prevBottom == 0) {
                // 此判断说明：首次加载的时候
                // 看窗口的可见区域和屏幕的原始高度是否一致，不一致则说明显示了虚拟导航栏（非全面屏手势）
                navigationBarShowing = ScreenUtil.screenHeight - ScreenUtil.navBarHeight == rect.bottom
            } else if (prevBottom - rect.bottom == ScreenUtil.navBarHeight && !navigationBarShowing) {
                // 此判断是：显示虚拟导航栏的监听（全面屏）
                navigationBarShowing = true
            } else if (prevBottom - rect.bottom == -ScreenUtil.navBarHeight && navigationBarShowing) {
                // 此判断是：隐藏虚拟导航栏的监听（全面屏）
                navigationBarShowing = false
            } else {
                // 此判断是：键盘显示和隐藏的监听
                mSoftKeyboardHeight = prevBottom - rect.bottom
                Log.e("zlj","mSoftKeyboardHeight $mSoftKeyboardHeight")
                // A zero difference means nothing moved, so the margin is left as it is.
                if (mSoftKeyboardHeight != 0) {
                    // A negative difference resets the margin to 0 rather than to a negative
                    // value.
                    if (mSoftKeyboardHeight > 0) {
                        // 键盘显示的监听
                        updateMargin(mSoftKeyboardHeight)
                    } else {
                        // 键盘隐藏的监听
                        updateMargin(0)
                    }
                }
            }
            // Stored so that the next pass measures its change from this one.
            prevBottom = rect.bottom
        }

    override fun initView() {
        binding?.ivBack?.onClick {
            onBack()
        }
        binding?.editor?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                // Finish works only with at least one character, so an empty phrase cannot be
                // submitted through it.
                binding?.tvFinish?.isEnabled = length > 0
                binding?.tvFinish?.setTextColor(if (length > 0) resToColor(R.color.red_FF4D81) else resToColor(
                    R.color.gray_9
                ))
                // The counter turns red once the length reaches 90.
                binding?.tvNumber?.setTextColor(if (length < 90) resToColor(R.color.gray_c) else resToColor(R.color.red_FF4D81))
                binding?.tvNumber?.text = length.toString()

                // The flag stays true only right after the pass that showed the toast, and any
                // later text change clears it again.
                if (!isToast && length >= 90) {
                    isToast = true
                    toast("最多可输入90个字")
                } else {
                    isToast = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding?.tvFinish?.onClick {
            //没有 id 时添加常用语，否则编辑
            when (arguments?.getString("id").isNullOrEmpty()) {
                true -> add()
                false -> edit()
            }
        }
        if (arguments?.getString("id").isNullOrEmpty()) {
            binding?.tvTitle?.text = resToString(R.string.add_phrase)
        } else {
            binding?.tvTitle?.text = resToString(R.string.edit_phrase)
            // In edit mode the editor is filled with the "text" argument and the cursor is placed
            // at its end. A null text puts the cursor at 0.
            arguments?.getString("text").apply {
                binding?.editor?.setText(this)
                binding?.editor?.setSelection(this?.length ?: 0)
            }
        }
        binding?.tvTitle?.apply {
            // The top margin equals the status bar height, so the title sits below the status bar.
            val params  = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ScreenUtil.statusBarHeight
            layoutParams = params
        }

        // The keyboard is requested 300 ms after initView, posted on the root view.
        binding?.root?.postDelayed({
            OtherUtils.showSoftInputFromWindow(binding?.editor)
        }, 300)
    }

    /**
     * With isBack false the keyboard is still hidden, but the activity is not finished.
     */
    fun onBack(isBack: Boolean = true) {
        OtherUtils.hideSoftInputFromWindow(binding?.editor)
        if (binding?.editor?.text.toString().isNotEmpty()) {
            // When text is present, leaving waits for the user to press yes in the confirmation
            // dialog.
            PopConfirmView.getInstance().setText(resToString(R.string.add_back_tip)).setYesClickListener {
                OtherUtils.hideSoftInputFromWindow(binding?.editor)
                doBack(isBack)
            }.show(activity)
        } else {
            doBack(isBack)
        }
    }


    private fun doBack(isBack: Boolean) {
        OtherUtils.hideSoftInputFromWindow(binding?.editor)
        // Finishing waits 200 ms after the keyboard is hidden.
        binding?.editor?.postDelayed({
            if (isBack) {
                activity?.finish()
            }
        }, 200)
    }

    private fun add() {
        PopLoading.setText(resToString(R.string.is_saving))
            .isColours(true)
            .show(context)
        // The loading popup is hidden on every result. Only a NO_ERROR result shows the toast and
        // closes the screen, and any other result leaves the user on it.
        post("user-msg/create")
            .addParam("type", "pm_text")
            .addParam("content", binding?.editor?.text.toString())
            .start {
                PopLoading.hide()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(resources.getString(R.string.save_success))
                    doBack(isBack = true)
                }
            }
    }

    private fun edit() {
        PopLoading.setText(resToString(R.string.is_saving))
            .isColours(true)
            .show(context)
        post("user-msg/edit")
            .addParam("type", "pm_text")
            .addParam("content", binding?.editor?.text.toString())
            .addParam("id", arguments?.get("id"))
            .start {
                PopLoading.hide()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(resources.getString(R.string.save_success))
                    doBack(isBack = true)
                }
            }
    }

    /**
     * A height of 0 restores the layout, and a positive height lifts the editor above the
     * keyboard.
     */
    private fun updateMargin(height: Int) {
        binding?.editor?.let {
            val params  = it.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = height
            it.layoutParams = params
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is placed on the activity's decor view so it sees window-level size
        // changes. It is removed in onDestroyView.
        activity?.window?.decorView?.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.decorView?.removeOnLayoutChangeListener(onLayoutChangeListener)
    }
}
