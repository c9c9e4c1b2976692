/*
 * Shows the entry screen for the greeting lists and sends each category to
 * ChatUpWordsTypeHouseActivity. onCreate inflates the view binding, sets the title and wires the
 * taps. start launches it from any Context with an Intent that carries no extras.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityChatUpWordsHouseBinding
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.base.onClick

class ChatUpWordsHouseActivity : AppBarActivity() {
    private lateinit var binding: ActivityChatUpWordsHouseBinding

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChatUpWordsHouseActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before setContentView and before any
        // click handler reads it.
        binding = ActivityChatUpWordsHouseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.accost_list))

        // A row and its add link open the same screen: picture passes 1, text passes 2 and sound
        // passes 3, each with false as the last argument.
        binding.itemPictureBackgroundCl.onClick {
            ChatUpWordsTypeHouseActivity.start(this, 1, false)
        }
        binding.itemTextBackgroundCl.onClick {
            ChatUpWordsTypeHouseActivity.start(this, 2, false)
        }
        binding.itemSoundBackgroundCl.onClick {
            ChatUpWordsTypeHouseActivity.start(this, 3, false)
        }
        binding.tvGoPictureAdd.onClick {
            ChatUpWordsTypeHouseActivity.start(this, 1, false)
        }
        binding.tvGoTextAdd.onClick {
            ChatUpWordsTypeHouseActivity.start(this, 2, false)
        }
        binding.tvGoSoundAdd.onClick {
            ChatUpWordsTypeHouseActivity.start(this, 3, false)
        }
    }
}
