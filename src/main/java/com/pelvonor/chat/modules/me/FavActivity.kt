/*
 * Shows the favourites list by putting a FavFragment in an app-bar screen titled with the fav
 * string. The companion's to() opens this screen from any Context.
 */
package com.pelvonor.chat.modules.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.contact.FavFragment
import com.pelvonor.chat.base.AppBarActivity

class FavActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.fav)
        setFragment(FavFragment())
    }

    companion object {
        /**
         * Sends an explicit intent with no extras, because the fragment needs no arguments.
         */
        fun to(context: Context) {
            context.startActivity(Intent(context, FavActivity::class.java))
        }
    }
}
