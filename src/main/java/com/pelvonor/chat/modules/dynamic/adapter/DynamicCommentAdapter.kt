/*
 * Shows one Dynamic as a header row at position 0, followed by one row per comment, where adapter
 * position p maps to comment p - 1. setDynamic measures the post's single photo or first video
 * cover on a worker thread. It then posts setDynamicReal, which sets the post and replaces the
 * comments with its comment_list. addAll swaps the post and appends more comments without
 * clearing. remove and addComment edit the comment rows afterwards. Until a post is set the
 * adapter reports no rows.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ItemDynamicBinding
import com.pelvonor.chat.databinding.ItemDynamicCommentBinding
import com.pelvonor.chat.model.Comment
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.dynamic.DynamicCommentViewHolder
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.ImageLoader
import com.pelvonor.common.image.ImageLoaderUtil

class DynamicCommentAdapter(val activity: BaseActivity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setDynamicReal or addAll runs; getItemCount returns 0 meanwhile, so the non-null
     * assertions in onBindViewHolder are not reached with null.
     */
    private var dynamic: Dynamic? = null

    var itemClickCallback: ((position: Int, followState: String, commentCount: Int, data: Int, info: Bundle?) -> Unit)? = null

    private val dynamicCommentList = ArrayList<Comment>()
    /**
     * View type 0 is the header and uses DynamicViewHolder; view type 1 is a comment row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) DynamicViewHolder(
            activity as FragmentActivity, parent as RecyclerView,
            ItemDynamicBinding.inflate(LayoutInflater.from(activity), parent, false),
            itemClickCallback = itemClickCallback) else DynamicCommentViewHolder(activity, this,
            parent as RecyclerView,
            ItemDynamicCommentBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun getItemCount(): Int {
        return if (dynamic != null) {
            // For example 3 comments give 4 rows, and no comments give just the header.
            if (dynamicCommentList.isEmpty()) 1 else 1 + dynamicCommentList.size
        }else 0
    }

    override fun getItemViewType(position: Int): Int {
        return  if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DynamicViewHolder) {
            holder.setData(dynamic!!, position)
            // The header hides the comment area of DynamicViewHolder.
            holder.hideCommentLayout()
        } else if (holder is DynamicCommentViewHolder) {
            val dynamic = dynamic!!
            val comment = dynamicCommentList[position - 1]
            holder.setData(dynamic, comment, position)
        }
    }

    /**
     * The post is not set when this returns; the old one stays until the worker posts
     * setDynamicReal.
     */
    fun setDynamic(dynamic: Dynamic) {
        handleImageSize(dynamic)
    }

    fun getDynamic(): Dynamic? {
        return dynamic
    }

    private fun setDynamicReal(dynamic: Dynamic) {
        this.dynamic = dynamic
        dynamicCommentList.clear()
        if (dynamic.comment_list != null && dynamic.comment_list.isNotEmpty()) dynamicCommentList.addAll(
            dynamic.comment_list)
        notifyDataSetChanged()
    }

    fun addAll(dynamic: Dynamic) {
        this.dynamic = dynamic
        notifyItemChanged(0)
        if (dynamic.comment_list != null && dynamic.comment_list.isNotEmpty()) {
            // Read before the comments are added, so the insert starts at the old end: header plus
            // 2 comments and 4 new ones notify an insert at 3 of 4 rows.
            val itemCount = itemCount
            dynamicCommentList.addAll(dynamic.comment_list)
            notifyItemRangeInserted(itemCount, dynamic.comment_list.size)
        }
    }

    /**
     * pos is an adapter position, so the comment index is pos - 1, and the post's comment_count
     * drops by one to match.
     */
    fun remove(pos: Int) {
        dynamic!!.comment_count -= 1
        dynamicCommentList.removeAt(pos - 1)
        notifyItemRemoved(pos)
    }

    /**
     * New comments go to the top, just under the header. The header's holder has already counted
     * the comment when it was sent (DynamicViewHolder.showInputDialog).
     */
    fun addComment(comment: Comment) {
        dynamicCommentList.add(0, comment)
        notifyDataSetChanged()
    }

    /**
     * 处理评论图片问题
     */
    private fun handleImageSize(dynamic: Dynamic) {
        AppExecutors.workThread().execute {
            // Unlike DynamicAdapter, no sizes are cached here, so each call loads the image again
            // when a dimension is 0. When both a single photo and a video are present, the video
            // cover is measured last and its size is kept.
            if (dynamic.width == 0 || dynamic.height == 0) {
                if (dynamic.photo_list != null && dynamic.photo_list.isNotEmpty() && dynamic.photo_list.size == 1) {
                    setImageSize(dynamic, dynamic.photo_list[0].filename)
                }
                if (dynamic.video_list != null && dynamic.video_list.isNotEmpty()) {
                    setImageSize(dynamic, dynamic.video_list[0].cover)
                }
            }
            // Posted even when nothing was loaded, so the post is always shown.
            AppExecutors.mainThread().execute { setDynamicReal(dynamic) }
        }
    }

    /**
     * 同步加载获取宽高
     */
    private fun setImageSize(dynamic: Dynamic, path: String) {
        // A failed load is caught here and leaves the size unset, so setDynamicReal is still
        // posted.
        try {
            val imageLoader = ImageLoader.Builder().url(OtherUtils.getFileUrl(path)).build()
            val bitmap = ImageLoaderUtil.getInstance()
                .loadImageSync(MyApplication.applicationContext, imageLoader)
            dynamic.width = bitmap.width
            dynamic.height = bitmap.height
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
