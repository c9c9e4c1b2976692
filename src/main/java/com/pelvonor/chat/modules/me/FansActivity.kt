/*
 * Shows the fans list by putting a FansFragment in an app-bar screen titled with the fans string.
 * The companion's to() opens this screen from any Context.
 */
package com.pelvonor.chat.modules.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.contact.FansFragment
import com.pelvonor.chat.base.AppBarActivity

class FansActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.fans)
        setFragment(FansFragment())
    }

    companion object {
        /**
         * Sends an explicit intent with no extras, because the fragment needs no arguments.
         */
        fun to(context: Context) {
            context.startActivity(Intent(context, FansActivity::class.java))
        }
    }
}
