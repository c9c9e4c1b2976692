/*
 * Binds a list of UserInfo to rows of look_at_me_list_item, each showing an avatar, a VIP level
 * image and a wealth level image. setData replaces the whole list and redraws every row. On each
 * bind the row's item view is tagged with the user's uid, and the click handler, set once per
 * holder, reads that tag to open the user's home page through RefactorLibrary.iBridgeListener,
 * passing the current AVChatManager.roomId and the DATING entry type. The context from the
 * constructor or setContext is used to inflate rows, to load avatars and, cast to Activity, on a
 * row click.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.model.UserInfo
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chatlibrary.model.ImageRes

/**
 * 用户列表适配器
 */
class DatingUserListAdapter(
    private var context: Context,
) : RecyclerView.Adapter<DatingUserListAdapter.UserViewHolder>() {


    /**
     * setData copies into this list, so later changes to the caller's list don't show until
     * setData is called again.
     */
    private val userInfoList = arrayListOf<UserInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.look_at_me_list_item, parent, false)
        return UserViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val userInfo = userInfoList[position]
        // Holders are reused, so the tag the click handler reads must be rewritten on every bind.
        holder.itemView.tag = userInfo.uid
        ImageLoader.displayImage(context, userInfo.avatar, holder.ivAvatar)
        // Without a VIP level the image is hidden.
        userInfo.vipData?.level?.let { showVipLevel(holder.ivVipLevel, it) }
            ?: run { holder.ivVipLevel.visibility = View.GONE }
        // Both level helpers set visibility on every path, so a recycled row never keeps an
        // earlier user's level image visible.
        showWealthLevel(holder.ivWealthLevel, userInfo.wealthLevel)
    }

    /**
     * Read at use time, so later inflation, image loads and clicks all use the new context.
     */
    fun setContext(context: Context) {
        this.context = context
    }

    override fun getItemCount(): Int = userInfoList.size

    fun setData(users: List<UserInfo>) {
        userInfoList.run {
            clear()
            addAll(users)
        }
        // Every row is rebound; there is no per-item diff.
        notifyDataSetChanged()
    }


    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.userHeader)
        val ivVipLevel: ImageView = itemView.findViewById(R.id.vipLevel)
        val ivWealthLevel: ImageView = itemView.findViewById(R.id.wealthLevel)

        init {
            // The uid is read from the tag at click time, so the click follows whichever user the
            // holder is bound to.
            itemView.onClick {
                // With no bridge listener registered, a click does nothing.
                RefactorLibrary.iBridgeListener?.run {
                    showUserHomePage(
                        context as Activity, itemView.tag as String,
                        AVChatManager.roomId.toString(), CreateInType.DATING.value
                    )
                }
            }
        }
    }


    /**
     * 显示财富等级
     *
     */
    private fun showWealthLevel(ivWealthLevel: ImageView, wealthLevel: String?) {
        // Null or empty level hides the image and returns early.
        if (wealthLevel.isNullOrEmpty()) {
            ivWealthLevel.visibility = View.GONE
            return
        }
        // "0" hides the image just as a null or empty level does.
        if ("0".equals(wealthLevel, true)) {
            ivWealthLevel.visibility = View.GONE
        } else {
            // Levels past the last index use the last drawable: with 5 entries, level "7" maps to
            // index 4.
            val drawableResId =
                ImageRes.imageWealthRes[wealthLevel.toInt()
                    .coerceAtMost(ImageRes.imageWealthRes.size - 1)]
            ivWealthLevel.setImageResource(drawableResId)
            ivWealthLevel.visibility = View.VISIBLE
        }
    }


    /**
     * 显示贵族等级
     *
     */
    private fun showVipLevel(ivVipLevel: ImageView, vipLevel: String) {
        // Empty level hides the image and returns early.
        if (vipLevel.isEmpty()) {
            ivVipLevel.visibility = View.GONE
            return
        }
        if ("0".equals(vipLevel, true)) {
            ivVipLevel.visibility = View.GONE
        } else {
            // The mapping from level string to drawable is left to ImageRes.getVipLevel.
            ivVipLevel.setImageResource(ImageRes.getVipLevel(vipLevel))
            ivVipLevel.visibility = View.VISIBLE
        }
    }

}
