/*
 * RecyclerView adapter that binds each CloseFriendBean in the public data list to an item row.
 * Each row shows the avatar, nickname, gender and age, online dot and friend level. Tapping a row
 * opens a chat with that user. getItemCount reads data.size directly, so callers changing data
 * must notify the adapter themselves. The online dot is hidden only when is_online is exactly "0".
 */
package com.pelvonor.chat.modules.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemCloseFriendBinding
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.common.utils.clickWithTrigger

class CloseFriendAdapter : RecyclerView.Adapter<CloseFriendViewHolder>() {
    var data: ArrayList<CloseFriendBean> = ArrayList()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CloseFriendViewHolder {
        return CloseFriendViewHolder(
            ItemCloseFriendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CloseFriendViewHolder, position: Int) {
        val bean: CloseFriendBean = data[position]
        ImageLoader.displayImage(holder.binding.avatar.context, bean.avatar, holder.binding.avatar)
        holder.binding.nickname.text = bean.nickname
        // The age is shown with a leading "·" separator.
        holder.binding.genderAgeView.setGenderAge(bean.gender, "·" + bean.age, 1)

        //是否在线
        holder.binding.dot.visibility = if (bean.is_online == "0") View.GONE else View.VISIBLE
        // friend_level is converted to a string and inserted into the close_friend_level format
        // resource.
        holder.binding.tvLevel.text = MyApplication.getInstance().resources
            .getString(R.string.close_friend_level, bean.friend_level.toString())
        holder.binding.clFriend.clickWithTrigger {
            // The click passes the uid, nickname and avatar of the bean bound at this position.
            ChatActivity.toChat(it.context, bean.uid, bean.nickname, bean.avatar)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
