package com.pelvonor.chat.modules.me.editprofile

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentAddTagBinding
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ToastUtils

/**
 * The create page of MyTagActivity: the user types a tag of the category in the "tag_type"
 * argument; tvNumber counts the characters typed, and the keyboard's done key sets the typed tag
 * as the user's tag of that category and closes the page.
 */
class AddTagFragment : BaseFragment() {
    private lateinit var binding: FragmentAddTagBinding

    override fun getLayoutId(): Int = R.layout.fragment_add_tag

    override fun initView() {
        super.initView()
        binding = FragmentAddTagBinding.bind(layout!!)
        binding.tvNumber.text = "0"
        binding.etTag.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvNumber.text = (s?.length ?: 0).toString()
            }
        })
        binding.etTag.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etTag.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addTag(binding.etTag.text.toString().trim())
                true
            } else false
        }
    }

    private fun addTag(tag: String) {
        if (tag.isEmpty()) {
            ToastUtils.showToast("请输入标签")
            return
        }
        val result = RetrofitManager.getService(TorvaliaApiService::class.java)!!
            .setUserTag(mutableMapOf("category" to (arguments?.getString("tag_type") ?: ""), "tag" to tag))
        RetrofitManager.performRequest(result, object : NetSubscriber<BaseResponse<String>>() {
            override fun onNextEvent(t: BaseResponse<String>) {
                getActivityOrNull()?.finish()
            }
        }, true, this, Lifecycle.Event.ON_DESTROY)
    }
}
