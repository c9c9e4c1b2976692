/*
 * Binds MiniGameList entries to grid cells that show an icon and a title. Each cell is tagged with
 * its game type, and all cells share one click listener that the owner supplies.
 */
package com.pelvonor.chat.modules.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.databinding.ItemMiniGameListBinding
import com.pelvonor.chat.utils.OtherUtils

class MiniGameListAdapter : RecyclerView.Adapter<MiniGameListAdapter.ViewHolder>() {

    /**
     * Exposed as a plain field for Java callers, and the owner fills it before attaching the
     * adapter.
     */
    @JvmField
    var miniGameLists = mutableListOf<MiniGameList>()

    /**
     * Created once from the first parent's context and reused for every later row.
     */
    private var inflater: LayoutInflater? = null

    /**
     * Must be set before any row binds, otherwise accessing it throws.
     */
    lateinit var onClickListener: View.OnClickListener

    inner class ViewHolder(var binding: ItemMiniGameListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return ViewHolder(ItemMiniGameListBinding.inflate(inflater!!, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val miniGameList = miniGameLists[position]
        // OtherUtils.getFileUrl turns the stored icon value into a URL before the image is loaded.
        holder.binding.icon.setImageURI(OtherUtils.getFileUrl(miniGameList.icon))
        holder.binding.text.text = miniGameList.title
        holder.binding.root.tag = miniGameList.type
        holder.binding.root.setOnClickListener(onClickListener)
    }

    override fun getItemCount(): Int {
        return miniGameLists.size
    }

}
