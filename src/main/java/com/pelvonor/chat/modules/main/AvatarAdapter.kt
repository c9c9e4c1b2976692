/*
 * Binds a fixed list of Avatar items to a RecyclerView, inflating one ItemBottleAvatarBinding row
 * per holder and loading each item's image into its sdvAvatar view.
 */
package com.pelvonor.chat.modules.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemBottleAvatarBinding
import com.pelvonor.chat.utils.OtherUtils

class AvatarAdapter(private val avatars: List<Avatar>) : RecyclerView.Adapter<AvatarViewHolder>() {

    private lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val binding = ItemBottleAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context=parent.context
        return AvatarViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return avatars.size
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatar = avatars[position]
        holder.binding.apply {
            // Position indexes straight into the constructor list, whose size getItemCount
            // reports, so the list must not change without notifying the adapter.
            sdvAvatar.setImageURI(OtherUtils.getFileUrl(avatar.avatar))
        }
    }

}
