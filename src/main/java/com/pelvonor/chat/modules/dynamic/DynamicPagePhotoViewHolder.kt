/*
 * Wraps the photo item binding and starts the animated gray loading webp in ivLoading once, when
 * the holder is created, rather than on every bind.
 */
package com.pelvonor.chat.modules.dynamic

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemViewPagerPhotoBinding
import com.pelvonor.chat.refactor.util.ImageLoader

class DynamicPagePhotoViewHolder(val binding: ItemViewPagerPhotoBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        ImageLoader.displayAnimatedWebp(
            binding.root.context,
            R.drawable.webp_loading_gray,
            binding.ivLoading
        )
    }
}
