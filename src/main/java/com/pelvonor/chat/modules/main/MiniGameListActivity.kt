/*
 * Lists mini games in a four-column grid filled from the "miniGameLists" parcelable list in the
 * launching Intent. Tapping an item opens QuickGameDialogFragment with that game's type, which the
 * adapter stores as each item view's tag.
 */
package com.pelvonor.chat.modules.main

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityMiniGameListBinding

class MiniGameListActivity : BaseActivity() {
    private lateinit var binding: ActivityMiniGameListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMiniGameListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        with(binding.titleBarSubpage) {
            title.text = "更多游戏"
            backBtn.setOnClickListener { onBackPressed() }
            backBtn.visibility = View.VISIBLE
            topBarRightBtn.visibility = View.GONE
        }
        binding.gameList.layoutManager = GridLayoutManager(this, 4)
        val miniGameListAdapter = MiniGameListAdapter()
        miniGameListAdapter.onClickListener = View.OnClickListener {
            // The tag is the type string that onBindViewHolder sets, and the cast fails if the tag
            // holds anything else.
            QuickGameDialogFragment.newInstance(it.tag as String)
                .show(supportFragmentManager, "QuickGameDialogFragment")
        }
        // If the extra is missing, the grid stays empty.
        val arrayList = intent.getParcelableArrayListExtra<MiniGameList>("miniGameLists")
        if (arrayList != null) {
            // The list is filled before the adapter is attached, so no change notification is
            // needed.
            miniGameListAdapter.miniGameLists.addAll(arrayList)
        }
        binding.gameList.adapter = miniGameListAdapter
    }
}
