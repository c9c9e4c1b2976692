/*
 * Hosts either the phrase manager or, when started with the add extra set, the add phrase screen,
 * which receives the phrase id and text from the intent. toPhraseManager is the launcher that
 * fills those extras. While the add screen is shown, back presses go to it.
 */
package com.pelvonor.chat.modules.im.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.AppBarActivity
import com.pelvonor.chat.utils.resToString

class PhraseActivity : AppBarActivity() {
    private var addPhraseFragment: AddPhraseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resToString(R.string.manager_phrase_title))
        if (intent == null) {
            setFragment(PhraseManagerFragment())
        } else {
            if (intent.getBooleanExtra(ADD_PAGE, false)) {
                // The add screen hides the app bar's title and back button.
                findViewById<TextView>(R.id.activityTitle).visibility = View.GONE
                findViewById<ImageView>(R.id.backButton).visibility = View.GONE
                val addPhraseFragment = AddPhraseFragment()
                this.addPhraseFragment = addPhraseFragment
                addPhraseFragment.arguments = Bundle().apply {
                    putString(PHRASE_ID, this@PhraseActivity.intent.getStringExtra(PHRASE_ID))
                    putString(PHRASE_TEXT, this@PhraseActivity.intent.getStringExtra(PHRASE_TEXT))
                }
                setFragment(addPhraseFragment)
            } else
                setFragment(PhraseManagerFragment())
        }
        setSwipeBackEnable(false)
    }

    override fun onBackPressed() {
        // super runs only when no add fragment was created, or when its onBack returns null.
        addPhraseFragment?.onBack() ?: super.onBackPressed()
    }

    companion object {

        const val PHRASE_ID = "id"
        const val PHRASE_TEXT = "text"
        const val ADD_PAGE = "add"

        fun toPhraseManager(
            context: Context,
            isAdd: Boolean = false,
            id: String = "",
            text: String = ""
        ) {
            // All three extras are always written, so an edit call passes the phrase id and text
            // and a plain call sends empty strings.
            context.startActivity(Intent(context, PhraseActivity::class.java).apply {
                putExtra(ADD_PAGE, isAdd)
                putExtra(PHRASE_ID, id)
                putExtra(PHRASE_TEXT, text)
            })
        }
    }
}
