/*
 * Feeds a RecyclerView with one image per Photo in data, building each holder from the photo item
 * layout and loading the photo's filename into its image view. A tap on any image calls the
 * constructor callback.
 */
package com.pelvonor.chat.modules.dynamic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemViewPagerPhotoBinding
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.common.utils.clickWithTrigger

class DynamicPagePhotoAdapter(val callback: () -> Unit) :
    RecyclerView.Adapter<DynamicPagePhotoViewHolder>() {
    /**
     * Nothing in this class signals changes, so whoever edits this list must call the adapter's
     * notify methods itself.
     */
    val data = ArrayList<Photo>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DynamicPagePhotoViewHolder {
        return DynamicPagePhotoViewHolder(
            ItemViewPagerPhotoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DynamicPagePhotoViewHolder, position: Int) {
        val photo = data[position]

        // Set again on each bind. The callback gets no position, so the caller cannot tell from it
        // which photo was tapped.
        holder.binding.iv.clickWithTrigger {
            callback.invoke()
        }

        ImageLoader.displayImage(
            holder.binding.iv.context,
            photo.filename,
            holder.binding.iv,
            false
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
