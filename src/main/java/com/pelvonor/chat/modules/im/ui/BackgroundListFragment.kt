/*
 * Shows a three-column grid of background images and, on a tap, saves the chosen image's filename
 * as a user setting. Subclasses supply the setting key through getKey and fill the list in
 * loadDataFromServer, whose callback hides the loading popup that initView shows. Each view holder
 * keeps its item's filename in the item view's tag. The click handler reads it back, posts it to
 * user/set, and on success closes a hosting ChatBackgroundActivity with RESULT_OK.
 */
package com.pelvonor.chat.modules.im.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemChatBackgroundBinding
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader

abstract class BackgroundListFragment : RecyclerViewFragment<BackgroundListFragment.Background>() {

    /**
     * Setting key sent as the key parameter of user/set; ChatBackgroundListFragment returns
     * chat_background.
     */
    abstract fun getKey(): String

    override fun initView() {
        super.initView()
        fragmentRecyclerView.layoutManager = GridLayoutManager(context, 3)
        PopLoading.setText(getString(R.string.pop_loading)).isColours(true).show(activity)
        setViewHolder(object : OnCreateViewHolder<Background> {
            override fun createViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseRecyclerViewHolder<Background> {
                return VH(ItemChatBackgroundBinding.inflate(LayoutInflater.from(activity),parent,false))
            }
        })
    }


    private inner class VH(private val binding: ItemChatBackgroundBinding) :
        BaseRecyclerViewHolder<Background>(binding.root) {

        init {
            // Registered once per holder, and holders are rebound to other items, so the filename
            // is read from the tag that setData last wrote, not from a captured item.
            itemView.onClick {
                PopLoading.isColours(true).show(activity)
                post("user/set")
                    .addParam("uid", PreferenceManager.instance.userId)
                    .addParam("key", getKey())
                    .addParam("value", it.tag as String)
                    .start { response ->
                        PopLoading.hide()
                        // Read once into a local so the type check below can smart-cast it; if the
                        // fragment has been detached by the time the response arrives, activity is
                        // null and nothing more happens.
                        val newActivity = activity
                        if (response.requestErrorCode == ErrorCode.NO_ERROR && newActivity is ChatBackgroundActivity) {
                            newActivity.setResult(Activity.RESULT_OK)
                            newActivity.finish()
                        }
                    }
            }
        }


        override fun setData(itemData: Background, position: Int) {
            itemView.tag = itemData.filename
            ImageLoader.displayImage(
                binding.img.context,
                itemData.filename,
                binding.img
            )
        }
    }

    data class Background(val filename: String)
}
