/*
 * Shows a list of Dynamic items in a RecyclerView, but only after their width and height are
 * known. addAll tags each item with its page and copies sizes already measured for items with the
 * same id from cacheImageSizeList. A worker thread then loads any image whose size is still
 * missing, and posts addAllReal to the main thread, so items appear later and not when addAll
 * returns. Every measurement is posted back to the main thread and appended to cacheImageSizeList,
 * so later pages can reuse it.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ItemDynamicBinding
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.ImageLoader
import com.pelvonor.common.image.ImageLoaderUtil

class DynamicAdapter(var activity: FragmentActivity?, private val isShowAvatar: Boolean = true): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only in onCreateViewHolder and handed to each new holder, so assigning it later does
     * not reach holders that already exist; the same holds for stateChangeCallBack.
     */
    var itemClickCallback: ((position: Int, followState: String, commentCount: Int, data: Int, info: Bundle?) -> Unit)? = null

    var stateChangeCallBack: ((state: Int) -> Unit)? = null

    val dynamicList = ArrayList<Dynamic>()

    /**
     * Items measured before, appended on the main thread one per load, failed ones included with
     * 0x0; entries are matched to new items by id.
     */
    val cacheImageSizeList = ArrayList<Dynamic>()

    var showLine = true

    var isFirstLoad = true
    /**
     * Always shows avatars.
     */
    constructor(activity: BaseActivity): this(activity as FragmentActivity, true)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Casts parent to RecyclerView, so it relies on the adapter being used by a RecyclerView.
        return DynamicViewHolder(
            activity,
            parent as RecyclerView,
            ItemDynamicBinding.inflate(LayoutInflater.from(activity), parent, false),
            stateChangeCallBack,
            itemClickCallback,
            isShowAvatar
        )
    }


    override fun getItemCount(): Int {
        return dynamicList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DynamicViewHolder) {
            val dynamic = dynamicList[position]
            holder.setData(dynamic, position)
            // showLine is applied at bind time, so changing it only affects rows bound afterwards.
            holder.setShowLine(showLine)
        }
    }

    /**
     * cacheImageSizeList is kept, so sizes measured before the clear are still reused.
     */
    fun clear() {
        dynamicList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns before the items are in dynamicList; they are added once handleImageSize has
     * finished on the worker thread.
     */
    fun addAll(list: ArrayList<Dynamic>, page: Int) {
        list.forEach {
            it.page = page
        }
        handleImageSize(list)

    }

    /**
     * Skips items that dynamicList already contains, as judged by Dynamic's equality. With 5 shown
     * and 3 new items, one of them a duplicate, this notifies an insert at 5 of 2 rows; a first
     * fill of an empty list does a full refresh; adding nothing notifies nothing.
     */
    private fun addAllReal(list: ArrayList<Dynamic>) {
        val size = dynamicList.size
        for (it in list) {
            if (dynamicList.contains(it)) continue
            dynamicList.add(it)
        }
        if (size < dynamicList.size) {
            if (size == 0) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(size, dynamicList.size - size)
            }
        }
    }

    /**
     * Does not notify the adapter, so the caller must.
     */
    fun remove(pos: Int) {
        dynamicList.removeAt(pos)
    }

    fun onConfigurationChanged() {
        notifyDataSetChanged()
    }

    /**
     * 处理图片问题
     */
    private fun handleImageSize(list: ArrayList<Dynamic>) {
        setImageSizeCache(list)
        // Only items lacking a width or height are loaded: a post with exactly one photo, or with
        // a video, which uses the first cover. If both apply, the cover is measured second and its
        // size is kept.
        AppExecutors.workThread().execute {
            for (dynamic in list) {
                if (dynamic.width != 0 && dynamic.height != 0) continue
                if (dynamic.photo_list != null && dynamic.photo_list.isNotEmpty() && dynamic.photo_list.size == 1) {
                    setImageSize(dynamic, dynamic.photo_list[0].filename)
                }
                if (dynamic.video_list != null && dynamic.video_list.isNotEmpty()) {
                    setImageSize(dynamic, dynamic.video_list[0].cover)

                }
            }
            // Posted after all loads, so dynamicList only changes on the main thread.
            AppExecutors.mainThread().execute {
                addAllReal(list)
            }
        }
    }

    /**
     * 同步加载获取宽高
     */
    private fun setImageSize(dynamic: Dynamic, path: String) {
        val imageLoader = ImageLoader.Builder().url(OtherUtils.getFileUrl(path)).build()
        val bitmap: Bitmap
        try {
            bitmap = ImageLoaderUtil.getInstance()
                .loadImageSync(MyApplication.applicationContext, imageLoader)
            dynamic.width = bitmap.width
            dynamic.height = bitmap.height

        } catch (e: Exception) {
            // A failure stores 0x0, so the item counts as unmeasured and is loaded again the next
            // time it is added.
            dynamic.width = 0
            dynamic.height = 0
        }
        AppExecutors.mainThread().execute {
            cacheImageSizeList.add(dynamic)
        }
    }

    /**
     * 设置缓存的动态数据
     */
    private fun setImageSizeCache(list: ArrayList<Dynamic>) {
        try {
            if (list.isEmpty() || cacheImageSizeList.isEmpty()) {
                return
            }
            // Each cache entry with a matching id is copied in order, so the entry appended last
            // wins.
            list.forEach { d ->
                cacheImageSizeList.forEach { c ->
                    if (c != null && d != null && d.id == c.id) {
                        d.width = c.width
                        d.height = c.height
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        activity = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

}
