/*
 * Shows one VoiceChatFragment inside contentLayout, giving it the boolean argument
 * VoiceChatActivityInto set to true, and finishes through the back button; toVoiceChat is the
 * static entry point that launches the screen.
 */
package com.pelvonor.chat.modules.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.ActivityIndexVoiceChatBinding
import com.pelvonor.chat.refactor.base.onClick

class IndexVoiceChatActivity : BaseActivity() {
    lateinit var binding: ActivityIndexVoiceChatBinding
    private val voiceChatFragment = VoiceChatFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndexVoiceChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Arguments are attached before setFragment commits, since a fragment's arguments are
        // meant to be set before it is added.
        voiceChatFragment.arguments = Bundle().apply { putBoolean("VoiceChatActivityInto", true) }
        setFragment(voiceChatFragment)
        binding.backButton.onClick { onBackPressed() }
    }

    private fun setFragment(fragment: BaseFragment) {
        // If the inflated layout has no contentLayout view, no fragment is shown and no error is
        // raised.
        if (findViewById<View>(R.id.contentLayout) != null) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.contentLayout, fragment).commit()
        }
    }

    companion object {
        @JvmStatic
        fun toVoiceChat(context: Context) {
            context.startActivity(Intent(context, IndexVoiceChatActivity::class.java))
        }
    }
}
