/*
 * A test fragment on the shared fragment_test layout. Once its view exists, it requests the
 * "black_list" user info, parses it as BlackList, and only compares the error code.
 */
package com.pelvonor.chat.refactor.test

import android.os.Bundle
import android.view.View
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.databinding.FragmentTestBinding
import com.pelvonor.chat.refactor.model.BlackList
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class TestFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_test

    override fun initView() {
        FragmentTestBinding.bind(layout!!).textView.text = "Fragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is sent after super.onViewCreated returns, so it always starts after the
        // view exists.
        post(this, "user/info").addParam("infos", Apis.getApiUserInfo("black_list"))
            .start(BlackList::class.java) {
                val status = LoadStatus.STATUS_NORMAL
                // This comparison is the lambda's last expression, so its Boolean result is what
                // start receives.
                it.requestErrorCode == ErrorCode.NO_ERROR
            }
    }
}
