/*
 * A test page on the shared fragment_test layout that labels its text "First Fragment" and gives
 * its host the title "首页".
 */
package com.pelvonor.chat.refactor.test

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.databinding.FragmentTestBinding

class FirstFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_test

    override fun initView() {
        FragmentTestBinding.bind(layout!!).textView.text = "First Fragment"
    }

    override fun getTitle(): String {
        return "首页"
    }
}
