/*
 * Wraps the emoji picker list and holds on to the click callback until initView has bound the
 * layout.
 */
package com.pelvonor.chat.modules.im.ui

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentEmojiBinding
import com.pelvonor.chat.refactor.base.BaseFragment

class EmojiFragment : BaseFragment() {
    private var callback: ((String) -> Unit)? = null
    /**
     * False until initView binds the layout; binding is lateinit, so the methods below check this
     * before touching it.
     */
    private var isInitView = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_emoji
    }

    override fun initView() {
        binding = FragmentEmojiBinding.bind(layout!!)
        isInitView = true

        // Applies a callback that was set before the view existed.
        callback?.let { setClickCallback(it) }
    }

    private lateinit var binding: FragmentEmojiBinding

    fun showDelButton(show: Boolean) {
        // Before initView this request is dropped, not stored.
        if (isInitView) {
            binding.emojiRecyclerView.setEmojiDelBtn(show)
        }
    }


    fun setClickCallback(callback: (String) -> Unit) {
        if (isInitView) {
            binding.emojiRecyclerView.clickCallBack = callback
        } else {
            this.callback = callback
        }
    }

}
