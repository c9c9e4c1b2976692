/*
 * Shows the account-cancellation screen in the app-bar layout and opens a CloseAccountDialog when
 * the confirm button is tapped; this screen does nothing more after that.
 */
package com.pelvonor.chat.modules.me

import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityLogoutAccountBinding
import com.pelvonor.chat.modules.me.widget.CloseAccountDialog
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.base.onClick

class LogoutAccountActivity : AppBarActivity() {

    private lateinit var binding: ActivityLogoutAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is first assigned here, and it is lateinit, so any read of it before this
        // line would throw.
        binding = ActivityLogoutAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.me_cancellation_account))
        binding.btnSureLogout.onClick {
            closeAccount()
        }
    }

    /**
     * Each tap builds and shows a new dialog instance rather than reusing one.
     */
    private fun closeAccount() {
        CloseAccountDialog(this).show()
    }
}
