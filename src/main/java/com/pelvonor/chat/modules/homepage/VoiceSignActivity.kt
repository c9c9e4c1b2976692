/*
 * Screen that sets its title to the voice-sign string and hosts a VoiceSignFragment as its
 * content.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.utils.resToString

class VoiceSignActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resToString(R.string.voice_sign)

        setFragment(VoiceSignFragment())
    }

    companion object {
        /**
         * Launches this activity from any given Context, with no extras.
         */
        fun toVoiceSign(context: Context) {
            context.startActivity(Intent(context, VoiceSignActivity::class.java))
        }
    }
}
