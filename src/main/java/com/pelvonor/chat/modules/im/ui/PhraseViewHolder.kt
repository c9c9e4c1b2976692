package com.pelvonor.chat.modules.im.ui

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemPhraseBinding

/**
 * A quick-phrase row of PhraseAdapter.
 */
class PhraseViewHolder(val binding: ItemPhraseBinding) : RecyclerView.ViewHolder(binding.root)
