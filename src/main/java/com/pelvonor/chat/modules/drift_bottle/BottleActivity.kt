/*
 * Hosts a single BottleFragment as its whole content and starts it from any Context through
 * toBottle.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.refactor.base.RootActivity

class BottleActivity : RootActivity() {
    companion object {
        @JvmStatic
        fun toBottle(context: Context) {
            val intent = Intent(context, BottleActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val bottleFragment = BottleFragment()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(bottleFragment)
    }


    /**
     * Back presses go only to the fragment; super is not called here, so the fragment's
     * onBackPressed decides what happens.
     */
    override fun onBackPressed() {
        bottleFragment.onBackPressed()
    }


}
