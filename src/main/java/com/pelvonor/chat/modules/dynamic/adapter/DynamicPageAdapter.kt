/*
 * Shows Dynamic items one per page. A post with videos shows its first video and hides the picture
 * pager; otherwise its photos are shown in the pager. The page at selectIndex opens at picture
 * selectPicIndex, and every other page opens at its first picture. The player of a page leaving
 * the window is stopped.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.pelvonor.chat.databinding.ItemDynamicPageBinding
import com.pelvonor.chat.model.Dynamic

class DynamicPageAdapter: RecyclerView.Adapter<DynamicPageViewHolder>() {

    /**
     * Neither index notifies the adapter when set through setSelectPic, so they only take effect
     * on later binds.
     */
    private var selectIndex = 0

    private var selectPicIndex = 0

    private val data = ArrayList<Dynamic>()

    fun getData() = data

    /**
     * Appends to the items already shown; it does not replace them.
     */
    fun setData(data: ArrayList<Dynamic>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setSelectPic(select: Int, selectPic: Int) {
        selectIndex = select
        selectPicIndex = selectPic
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicPageViewHolder {
        return DynamicPageViewHolder(ItemDynamicPageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: DynamicPageViewHolder, position: Int) {
        val dynamic = data[position]
        holder.setData(dynamic)
        // Videos take precedence: a post with both videos and photos shows only its video.
        if (dynamic.video_list != null && dynamic.video_list.isNotEmpty()) {
            holder.binding.bigPicViewPager.visibility = View.GONE
            val video = dynamic.video_list.first()
            holder.setVideoView(video?.cover, video?.url)
        } else if (dynamic.photo_list != null && dynamic.photo_list.isNotEmpty()) {
            holder.binding.bigPicViewPager.visibility = View.VISIBLE
            // For example, after setSelectPic(2, 3) the page at position 2 opens at picture 3, and
            // other pages open at picture 0.
            if (position == selectIndex) holder.setPhoto(dynamic, selectPicIndex)
            else holder.setPhoto(dynamic, 0)

        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onViewDetachedFromWindow(holder: DynamicPageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The player may be null, in which case nothing is stopped.
        val player: Player? = holder.binding.videoView.player
        player?.stop()
    }

}
