/*
 * Feeds a RecyclerView with chat messages and picks each row's view holder by turning the
 * message's data_type string into a DataType ordinal. messageList is what is shown, and newList is
 * the target that getDiffResult compares it against, so newList has to be set before any diff.
 * setMessageList replaces the list through a diff. addMessage appends one message with its own
 * notifications and flags the next setMessageList to skip its dispatch, and updateMessage swaps a
 * single entry. The avatar, chat info and VIP setters rebind every row with a payload on the main
 * thread. The last row's rightMessage view is revealed on attach and scaled in, at most once per
 * appended message.
 */
package com.pelvonor.chat.im.ui.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.ui.chat.viewholder.AccostGiftViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.AudioViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.BaseMessageViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.BottleTipsViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.BottleViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.ChatViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.CustomViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.DemandGiftChatViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.ErrorViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.GifFaceViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.GiftViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.GirlDynamicUpdateViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.PictureViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.PrivatePhotoViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.PrivateVideoViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.RoomAtViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.ShareDatingViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.SuperTipViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.TextViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.TipViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.UnknownViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.VideoChatTipsViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.VideoViewHolder
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.ChatInfo
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.Message

class ChatAdapter(
    private val messageLongClickCallBack: (View, Message, Int) -> Unit,
) : RecyclerView.Adapter<BaseMessageViewHolder>() {
    /**
     * The displayed list: getItemCount, both binds and the old side of every diff read it.
     * setMessageList copies into it rather than keeping the caller's list.
     */
    private var messageList: MutableList<Message> = mutableListOf()

    /**
     * Target list for the next diff. setMessageList and diffResultUpdate assign it before calling
     * getDiffResult, which reads it as the new side.
     */
    private var newList: List<Message> = mutableListOf()

    private var chatInfo: ChatInfo? = null

    /**
     * The avatar and the two VIP level strings are passed unchanged to every bind. They stay empty
     * until the matching setter runs.
     */
    private var avatar: String = ""

    private var leftVipLevel: String = ""

    private var rightVipLevel: String = ""

    override fun getItemCount(): Int {
        return messageList.size
    }

    override fun getItemViewType(position: Int): Int {
        try {
            // Uppercases data_type and looks up the matching DataType constant, so "text" gives
            // DataType.TEXT.ordinal. A null data or data_type throws at the !! and a name with no
            // constant throws in valueOf. Both are caught and yield UNKNOWN's ordinal, which
            // onCreateViewHolder turns into UnknownViewHolder.
            return DataType.valueOf(messageList[position].data?.data_type!!.uppercase()).ordinal
        } catch (_: Exception) {
            return DataType.UNKNOWN.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseMessageViewHolder {
        // Holders for interactive types receive messageLongClickCallBack. TIP, ERROR, CUSTOM,
        // GIRL_DYNAMIC_UPDATE, BOTTON and SUPER_TIP holders, like UnknownViewHolder, are built
        // without it.
        return when (viewType) {
            DataType.TEXT.ordinal -> {
                TextViewHolder(parent, messageLongClickCallBack)
            }

            DataType.GIFT.ordinal -> {
                GiftViewHolder(parent, messageLongClickCallBack)
            }

            DataType.CHAT.ordinal -> {
                ChatViewHolder(parent, messageLongClickCallBack)
            }

            DataType.ACCOST_GIFT.ordinal -> {
                AccostGiftViewHolder(parent, messageLongClickCallBack)
            }

            DataType.PRIVATE_PHOTO.ordinal -> {
                PrivatePhotoViewHolder(parent, messageLongClickCallBack)
            }

            DataType.PRIVATE_VIDEO.ordinal -> {
                PrivateVideoViewHolder(parent, messageLongClickCallBack)
            }

            DataType.TIP.ordinal -> {
                TipViewHolder(parent)
            }

            DataType.ERROR.ordinal -> {
                ErrorViewHolder(parent)
            }

            DataType.AUDIO.ordinal -> {
                AudioViewHolder(parent, messageLongClickCallBack)
            }

            DataType.GIF_FACE.ordinal -> {
                GifFaceViewHolder(parent, messageLongClickCallBack)
            }

            DataType.CUSTOM.ordinal -> {
                CustomViewHolder(parent)
            }

            DataType.PICTURE.ordinal -> {
                PictureViewHolder(parent, messageLongClickCallBack)
            }

            DataType.VIDEO.ordinal -> {
                VideoViewHolder(parent, messageLongClickCallBack)
            }

            DataType.VIDEO_CHAT_TIPS.ordinal -> {
                VideoChatTipsViewHolder(parent, messageLongClickCallBack)
            }

            DataType.SHARE_DATING.ordinal -> {
                ShareDatingViewHolder(parent, messageLongClickCallBack)
            }

            DataType.DEMAND_GIFT_CHAT.ordinal -> {
                DemandGiftChatViewHolder(parent, messageLongClickCallBack)
            }

            DataType.GIRL_DYNAMIC_UPDATE.ordinal -> {
                GirlDynamicUpdateViewHolder(parent)
            }

            DataType.ROOM_AT.ordinal -> {
                RoomAtViewHolder(parent, messageLongClickCallBack)
            }

            DataType.BOTTLE.ordinal -> {
                BottleViewHolder(parent, messageLongClickCallBack)
            }

            DataType.BOTTON.ordinal -> {
                BottleTipsViewHolder(parent)
            }

            DataType.SUPER_TIP.ordinal -> {
                SuperTipViewHolder(parent)
            }

            else -> {
                // Reached for UNKNOWN and for any DataType that has no branch of its own.
                UnknownViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseMessageViewHolder,
        position: Int,
    ) {
        // Assigned before onBind so the holder reads the current chat info, including after it has
        // been recycled from another row.
        holder.chatInfo = chatInfo
        holder.onBind(messageList, messageList[position], position, avatar, leftVipLevel, rightVipLevel)
    }

    override fun onBindViewHolder(
        holder: BaseMessageViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Empty payloads mean a full bind, which the base class routes to the two-argument
        // onBindViewHolder. A payload, such as the Bundle from a payload diff, takes the lighter
        // onBindPayloads path, which receives only this message and the display values.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.chatInfo = chatInfo
            holder.onBindPayloads(messageList[position], avatar, leftVipLevel, rightVipLevel)
        }

        // Only position 0 gets a top padding of dip2px(28f). The else resets it because a holder
        // that once showed the first row can be recycled to any other position.
        if (position == 0) {
            holder.itemView.setPadding(0, ScreenUtil.dip2px(28f), 0, 0)
        } else {
            holder.itemView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Each setter stores its value and schedules a full payload rebind of every row, so calling
     * several in a row schedules one pass per call.
     */
    fun setAvatar(avatar: String) {
        this.avatar = avatar
        diffResultUpdate()
    }

    fun setChatInfo(chatInfo: ChatInfo) {
        this.chatInfo = chatInfo
        diffResultUpdate()
    }

    fun setLeftVipState(leftVipLevel: String) {
        this.leftVipLevel = leftVipLevel
        diffResultUpdate()
    }

    fun setRightVipState(rightVipLevel: String) {
        this.rightVipLevel = rightVipLevel
        diffResultUpdate()
    }

    /**
     * Posts to the main thread because dispatchUpdatesTo notifies the adapter; newList is first
     * set to a copy of the list as it is now, and every item is marked changed so holders rebind
     * with the new avatar, chat info or VIP levels.
     */
    private fun diffResultUpdate() {
        AppExecutors.mainThread().execute {
            newList = messageList.toList()
            // newList is a copy of messageList, so every id matches, and areContentsTheSame is
            // forced false. Each position therefore gets a change carrying a Bundle payload, which
            // routes binding to onBindPayloads.
            val diffResult = getDiffResult(true)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * Set by addMessage and cleared by the next setMessageList. That call then only syncs the list
     * contents and leaves notifications to addMessage.
     */
    private var isAddMsgEvent = false // 是否是添加

    /**
     * The previous last message shows its avatar only if its direct differs from the new
     * message's. For example, two consecutive messages with the same direct leave the earlier one
     * with showAvatar false. The new message always shows its avatar, and animationPlayable ends
     * true so its row can animate once when attached.
     */
    fun addMessage(message: Message) {
        animationPlayable = false
        isAddMsgEvent = true
        // Captured before the add so notifyItemInserted receives the index of the appended row.
        val oldSize = messageList.size
        if (messageList.size > 0) {
            if (messageList.last().data != null) {
                messageList.last().data!!.showAvatar = (messageList.last().data?.direct != message.data?.direct)
            }
            notifyItemChanged(messageList.lastIndex - 1)
        }

        if (message.data != null) {
            message.data!!.showAvatar = true
        }

        messageList.add(message)
        notifyItemInserted(oldSize)
        animationPlayable = true
    }

    fun updateMessage(pair: Pair<Message, Message>) {
        // Finds the old message by Message equality. If it is no longer in the list, nothing
        // changes.
        val index = messageList.indexOf(pair.first)
        if (index == -1) {
            return
        }
        messageList[index] = pair.second
        // Keeps Login.avatar in step with the avatar carried by the replacement message.
        if (pair.second.avatar != Login.avatar) {
            Login.avatar = pair.second.avatar
        }
        notifyItemChanged(index)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMessageList(newList: List<Message>) {
        // Stored first because getDiffResult reads newList as the new side.
        this.newList = newList
        // An empty adapter just copies the list and refreshes everything, without diffing.
        if (this.messageList.isEmpty()) {
            this.messageList.addAll(newList)
            notifyDataSetChanged()
        } else {
            // The diff must be computed before messageList is cleared, since the callback reads
            // messageList as the old list. Afterwards it would compare the new list with itself.
            val diffResult = getDiffResult(false)
            this.messageList.clear()
            this.messageList.addAll(newList)
            if (isAddMsgEvent) {
                isAddMsgEvent = false
                return
            }
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * DiffUtil.calculateDiff runs synchronously on the calling thread. Items match by
     * chat_text_id, and contents count as equal only when id, state and data are equal and
     * changePayload is false.
     */
    private fun getDiffResult(changePayload: Boolean): DiffUtil.DiffResult =
        DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return messageList.size
                }

                override fun getNewListSize(): Int {
                    return newList.size
                }

                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    return messageList[oldItemPosition].chat_text_id == newList[newItemPosition].chat_text_id
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    val old = messageList[oldItemPosition]
                    val new = newList[newItemPosition]
                    return old.chat_text_id == new.chat_text_id && old.state == new.state && old.data == new.data && !changePayload
                }

                // Asked only for items that match but differ. A non-null empty Bundle makes
                // RecyclerView bind with that payload, while the default null means a full rebind.
                override fun getChangePayload(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Any? {
                    return if (changePayload) {
                        Bundle()
                    } else {
                        super.getChangePayload(oldItemPosition, newItemPosition)
                    }
                }
            },
        )

    override fun onViewAttachedToWindow(holder: BaseMessageViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only the holder whose positionValue equals the last index is handled. After 300 ms its
        // rightMessage view is made visible, and the scale animation runs only if
        // animationPlayable is still set.
        if (holder.positionValue == itemCount - 1) {
            holder.binding.rightMessage.postDelayed({
                holder.binding.rightMessage.visibility = View.VISIBLE
                playAnimation(holder.binding.rightMessage)
            }, 300)
        }
    }

    /**
     * Armed at the end of addMessage and cleared by playAnimation, so each arming allows one
     * animation.
     */
    private var animationPlayable = false

    private fun playAnimation(animationView: View) { // 聊天元素弹窗动画
        if (!animationPlayable) return
        // Scales the view from 0.7 to 1.0 on both axes together over 300 ms.
        val scaleX = ObjectAnimator.ofFloat(
            animationView,
            "scaleX",
            0.7f,
            1.0f
        )
        val scaleY = ObjectAnimator.ofFloat(
            animationView,
            "scaleY",
            0.7f,
            1.0f
        )
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
        animationPlayable = false
    }
}
