/*
 * A test activity that shows FirstFragment and SecondFragment as pages of the pager set up by
 * ViewPagerActivity, launched through to(context).
 */
package com.pelvonor.chat.refactor.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.ViewPagerActivity

class TestViewPagerActivity : ViewPagerActivity() {

    companion object {

        fun to(context: Context) {
            context.startActivity(Intent(context, TestViewPagerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pages appear in the order they are added, so FirstFragment comes first. The list is
        // handed over after super.onCreate.
        val fragments: MutableList<BaseFragment> = ArrayList()
        fragments.add(FirstFragment())
        fragments.add(SecondFragment())
        setFragments(fragments)
    }
}
