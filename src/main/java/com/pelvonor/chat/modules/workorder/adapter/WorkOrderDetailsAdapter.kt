/*
 * Shows a work order's entries as a list. Each row has a timestamp, an optional title colored by
 * admin_id, at most one playable video and a four-column grid of photo thumbnails. Rows arrive
 * through addAll, which appends only items not already held, and clear empties the list. Each
 * bound row builds its own nested Adapter for its photos. Tapping a thumbnail passes its position,
 * stored as the view tag, to viewPhoto, which opens PhotoViewerActivity with that row's photo
 * filenames.
 */
package com.pelvonor.chat.modules.workorder.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.widget.SquareLayout
import com.pelvonor.chat.modules.dynamic.MyVideo
import com.pelvonor.chat.modules.me.PhotoViewerActivity
import com.pelvonor.chat.modules.workorder.model.WorkOrder
import com.pelvonor.chat.utils.OtherUtils

class WorkOrderDetailsAdapter(private val context: Context) : RecyclerView.Adapter<WorkOrderDetailsAdapter.ItemHolder>() {
    /**
     * Backing list for the rows; it is created non-null and this class only clears it or appends
     * to it.
     */
    private val data: MutableList<WorkOrder>? = ArrayList()

    /**
     * Every row is removed at once, so the whole list is refreshed instead of reporting a removed
     * range.
     */
    fun clear() {
        if (data != null) {
            data!!.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Appends only items the list does not already contain, judged by WorkOrder equality through
     * contains, and keeps the input order. For example, 3 rows held and a list of 4 with 1
     * duplicate gives 6 rows and notifyItemRangeInserted(3, 3). If nothing is new, no notification
     * is sent.
     */
    fun addAll(list: List<WorkOrder>) {
        val temp_data = data
        val count = temp_data!!.size
        for (item in list) {
            if (!temp_data.contains(item))
                temp_data.add(item)
        }
        if (count != temp_data.size) {
            notifyItemRangeInserted(count, Math.abs(temp_data.size - count))
        }
    }

    /**
     * An out-of-range position throws instead of returning null.
     */
    fun getItem(position: Int): WorkOrder? {
        return if (data != null) {
            data!![position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return if (data != null) data!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_work_order_details, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = data!![position]
        holder.tvTime.text = item.created_at_text
        // When the title is null or empty, the view is hidden but its text is still assigned.
        holder.tvTitle.visibility = if (!TextUtils.isEmpty(item.title)) View.VISIBLE else View.GONE
        holder.tvTitle.text = item.title

        if (item.admin_id == "0") {
            holder.tvTitle.setTextColor(ResourcesCompat.getColor(context.resources, R.color.black, null))
        } else {
            holder.tvTitle.setTextColor(ResourcesCompat.getColor(context.resources, R.color.pink_1, null))
        }
        val videoList = item.video_list
        // Only the first video is shown. Its cover goes to the poster image, and its url is
        // resolved through getFileDomainUrl before setUp. A row without videos hides the whole
        // video block, so a recycled holder does not keep showing an earlier row's video.
        if (videoList.isNotEmpty()) {
            val videoBean = videoList[0]
            val videoPath = videoBean.url
            val videoCover = videoBean.cover
            OtherUtils.glideLoadImage(videoCover, holder.mVideo.posterImageView, context)
            val videoUrl = OtherUtils.getFileDomainUrl(videoPath)
            holder.mVideo.setUp(videoUrl, "视频")
            holder.workOrderVideoLayout.visibility = View.VISIBLE
        } else {
            holder.workOrderVideoLayout.visibility = View.GONE
        }

        val photoList = item.photo_list
        if (photoList.isNotEmpty()) {
            // A new photo adapter is built on every bind. The listener is set before the adapter
            // is attached because the nested Adapter hands it to holders only when it creates
            // them. The click reads the thumbnail's position from the tag set in the nested
            // onBindViewHolder.
            val imageAdapter = Adapter()
            imageAdapter.onClickListener = View.OnClickListener { v ->
                val id = v.tag as Int
                viewPhoto(id, item.photo_list)
            }
            imageAdapter.data.addAll(photoList)
            holder.recyclerView.layoutManager = GridLayoutManager(context, 4)
            holder.recyclerView.adapter = imageAdapter
            holder.recyclerView.visibility = View.VISIBLE
        } else {
            holder.recyclerView.visibility = View.GONE
        }
    }

    /**
     * Opens PhotoViewerActivity at the tapped index. Filenames are copied in list order, so id
     * points at the same photo in photo_list; for example, tapping the third thumbnail sends id 2.
     */
    private fun viewPhoto(id: Int, photoBeans: List<WorkOrder.PhotoListBean>) {
        val intent = Intent(context, PhotoViewerActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("uid", PreferenceManager.getInstance().userId)
        intent.putExtra("flag", "dynamiclist")
        val photoList = ArrayList<String>()
        val count = photoBeans.size
        for (i in 0 until count) {
            val photoBean = photoBeans[i]
            photoList.add(photoBean.filename)
        }
        intent.putStringArrayListExtra("photo_list", photoList)
        context.startActivity(intent)
    }

    /**
     * Holds one row's views. The video player's fullscreen button is hidden once, when the holder
     * is created.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val workOrderVideoLayout: SquareLayout = itemView.findViewById(R.id.work_order_video_layout)
        val mVideo: MyVideo = itemView.findViewById(R.id.jz_video)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        init {
            mVideo.fullscreenButton.visibility = View.GONE
        }
    }

    /**
     * Grid adapter for one row's photos. Fill data and set onClickListener before attaching it to
     * a RecyclerView.
     */
    class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {
        var data: MutableList<WorkOrder.PhotoListBean> = ArrayList()
        var onClickListener: View.OnClickListener? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.gridview_item_photo2, null)
            val holder = ViewHolder(view)
            if (onClickListener != null) {
                holder.setOnClickListener(onClickListener!!)
            }
            return holder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data[position]
            val filename = item.filename
            OtherUtils.glideLoadImage(filename, holder.imageView, holder.itemView.context)
            // The position is stored as the tag so the shared click listener can read it back as
            // an Int.
            holder.itemView.tag = position
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.imageView_photo)

            fun setOnClickListener(listener: View.OnClickListener) {
                itemView.setOnClickListener(listener)
            }
        }
    }
}
