/*
 * Holds an inflated gift progress row binding so NewUserGiftProgressAdapter can reach the row's
 * views directly.
 */
package com.pelvonor.chat.modules.main

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemNewUserGiftProgressBinding

class NewUserGiftProgressHolder(binding: ItemNewUserGiftProgressBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var binding: ItemNewUserGiftProgressBinding = binding
}
