/*
 * Supplies the empty-state view for a RecyclerView2 match history list: each getView call inflates
 * a fresh layout, stretches it to screen width and wires its button to close the host activity;
 * the list-binding and load-status callbacks do nothing.
 */
package com.pelvonor.chat.modules.index.dating

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.pelvonor.chat.databinding.LayoutEmptyMatchHistoryBinding
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.recyclerview2.IActionView
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2
import android.view.ViewGroup

class EmptyMatchHistoryLayout(val activity: Activity?) : IActionView {
    override fun getView(): View {
        val binding = LayoutEmptyMatchHistoryBinding.inflate(LayoutInflater.from(activity))
        // Posted because a root inflated without a parent has no layout params until the list
        // attaches it.
        binding.root.post {
            val lp = binding.root.layoutParams
            lp.width = ScreenUtil.getScreenWidth()
            binding.root.layoutParams = lp
        }
        binding.tvBtnMatch.onClick {
            activity?.finish()
        }
        return binding.root
    }

    override fun onBindToRecyclerView(recyclerView: RecyclerView2, layoutParams: ViewGroup.LayoutParams) {
    }

    override fun onRecyclerViewLoadStatusChanged(status: LoadStatus) {

    }
}
