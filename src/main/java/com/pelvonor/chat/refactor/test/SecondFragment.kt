/*
 * A test page on the shared fragment_test layout that labels its text "Second Fragment" and gives
 * its host the title "第二页".
 */
package com.pelvonor.chat.refactor.test

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.databinding.FragmentTestBinding

class SecondFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_test

    override fun initView() {
        FragmentTestBinding.bind(layout!!).textView.text = "Second Fragment"
    }

    override fun getTitle(): String {
        return "第二页"
    }
}
