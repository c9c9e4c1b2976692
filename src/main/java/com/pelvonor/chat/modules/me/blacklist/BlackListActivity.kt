/*
 * Hosts BlackListFragment under an app bar titled with the blacklist string. The companion to()
 * function is the way this screen is started.
 */
package com.pelvonor.chat.modules.me.blacklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity

class BlackListActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.blacklist))
        setFragment(BlackListFragment())
    }

    companion object {
        /**
         * The Intent carries no extras, because the fragment loads all its data itself.
         */
        fun to(context: Context) {
            context.startActivity(Intent(context, BlackListActivity::class.java))
        }
    }
}
