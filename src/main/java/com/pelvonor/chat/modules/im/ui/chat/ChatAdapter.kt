/*
 * Shows a list of chat messages in a RecyclerView, choosing a view holder for each message by its
 * data type and giving every holder the shared chat info, avatar and left and right VIP levels.
 * The adapter owns messageList. addMessage, updateMessage, clearMessage and setMessageList change
 * that list and notify the view. The avatar, chat info and VIP setters instead run a payload diff
 * on the main thread, so visible rows rebind partially. getDiffResult compares messageList with
 * newList, so newList has to be assigned before a diff is computed.
 */
package com.pelvonor.chat.modules.im.ui.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.ui.chat.viewholder.AccostGiftViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.AudioViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.BaseMessageViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.BottleTipsViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.BottleViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.ChatViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.ClickGivingGiftViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.CustomViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.DemandGiftChatViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.EmotionViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.ErrorViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.GifFaceViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.GiftViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.GirlDynamicUpdateViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.PictureViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.PrivatePhotoViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.PrivateVideoViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.RoomAtViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.ShareDatingViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.SuperTipViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.TextViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.TipViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.UnknownViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.VideoChatTipsViewHolder
import com.pelvonor.chat.modules.im.ui.chat.viewholder.VideoViewHolder
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.modules.im.vo.ChatInfo
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.module.rongim.Direct

class ChatAdapter(private val messageLongClickCallBack: (View, Message, Int) -> Unit) :
    RecyclerView.Adapter<BaseMessageViewHolder>() {

    /**
     * Null until setChatInfo is called, and copied into the holder before every bind, whether full
     * or partial.
     */
    private var chatInfo: ChatInfo? = null
    /**
     * Set by setAvatar when the avatar changes. While it is true, areContentsTheSame reports every
     * LEFT-direction message as changed.
     */
    private var avatarUpdate = false

    /**
     * The position source for every adapter callback. Only this class can reassign it, and the
     * methods below change its contents in place.
     */
    var messageList = mutableListOf<Message>()
        private set

    /**
     * The new side of the next diff: getDiffResult treats messageList as the old list and this as
     * the new one.
     */
    private var newList: List<Message> = mutableListOf()
    /**
     * Passed unchanged to every holder bind, and empty until setAvatar is called.
     */
    private var avatar: String = ""

    /**
     * Both VIP level strings are passed unchanged to each holder, and each stays empty until its
     * setter is called.
     */
    private var leftVipLevel: String = ""

    private var rightVipLevel: String = ""


    /**
     * Looks up the first DataType whose value equals the message's data_type and returns its
     * index. Any exception falls back to UNKNOWN.index. For example, a data_type that matches no
     * DataType leaves the filtered list empty, so indexing [0] throws and is caught. A message
     * with null data throws on the !! and is caught the same way.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            var dataType: DataType =
                DataType.values().filter { it.value == messageList[position].data!!.data_type }
                    .toMutableList()[0]
            dataType.index
        } catch (e: Exception) {
            DataType.UNKNOWN.index
        }
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * Creates one holder class per DataType index. Holders built from parent alone do not receive
     * the long-click callback. AUTO_REPLY_REFUSE reuses TextViewHolder, and any index with no
     * branch of its own gets UnknownViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder {
        return when (viewType) {
            DataType.TEXT.index -> {
                TextViewHolder(parent, messageLongClickCallBack)
            }
            DataType.GIFT.index -> {
                GiftViewHolder(parent, messageLongClickCallBack)
            }
            DataType.CHAT.index -> {
                ChatViewHolder(parent, messageLongClickCallBack)
            }

            DataType.ACCOST_GIFT.index -> {
                AccostGiftViewHolder(parent, messageLongClickCallBack)
            }
            DataType.PRIVATE_PHOTO.index -> {
                PrivatePhotoViewHolder(parent, messageLongClickCallBack)
            }
            DataType.PRIVATE_VIDEO.index -> {
                PrivateVideoViewHolder(parent, messageLongClickCallBack)
            }
            DataType.TIP.index -> {
                TipViewHolder(parent)
            }
            DataType.ERROR.index -> {
                ErrorViewHolder(parent)
            }
            DataType.AUDIO.index -> {
                AudioViewHolder(parent, messageLongClickCallBack)
            }
            DataType.GIF_FACE.index -> {
                GifFaceViewHolder(parent, messageLongClickCallBack)
            }
            DataType.CUSTOM.index -> {
                CustomViewHolder(parent)
            }
            DataType.PICTURE.index -> {
                PictureViewHolder(parent, messageLongClickCallBack)
            }
            DataType.VIDEO.index -> {
                VideoViewHolder(parent, messageLongClickCallBack)
            }
            DataType.VIDEO_CHAT_TIPS.index -> {
                VideoChatTipsViewHolder(parent, messageLongClickCallBack)
            }
            DataType.SHARE_DATING.index -> {
                ShareDatingViewHolder(parent, messageLongClickCallBack)
            }
            DataType.DEMAND_GIFT_CHAT.index -> {
                DemandGiftChatViewHolder(parent, messageLongClickCallBack)
            }
            DataType.GIRL_DYNAMIC_UPDATE.index -> {
                GirlDynamicUpdateViewHolder(parent)
            }
            DataType.ROOM_AT.index -> {
                RoomAtViewHolder(parent, messageLongClickCallBack)
            }
            DataType.BOTTLE.index -> {
                BottleViewHolder(parent, messageLongClickCallBack)
            }
            DataType.BOTTON.index -> {
                BottleTipsViewHolder(parent)
            }
            DataType.SUPER_TIP.index -> {
                SuperTipViewHolder(parent)
            }
            DataType.EMOTION.index -> {
                EmotionViewHolder(parent, messageLongClickCallBack)

            }
            DataType.CLICK_GIVE_TIP.index -> {
                ClickGivingGiftViewHolder(parent)
            }
            DataType.AUTO_REPLY_REFUSE.index -> {
                //自动拒绝
                TextViewHolder(parent, messageLongClickCallBack)
            }
            else -> {
                UnknownViewHolder(parent)
            }
        }
    }

    /**
     * With no payloads, the base call routes to the two-argument onBindViewHolder for a full bind.
     * With payloads, which come from the diff started by the setters, only onBindPayloads runs,
     * and it receives the message but not the list or position.
     */
    override fun onBindViewHolder(
        holder: BaseMessageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.chatInfo = chatInfo
            holder.onBindPayloads(
                messageList[position],
                avatar,
                leftVipLevel,
                rightVipLevel
            )
        }
        // Padding is reset on every bind because holders are recycled. Only position 0 gets 28dp
        // of top space, and every other row is cleared so a recycled former first row loses it.
        if (position == 0) {
            holder.itemView.setPadding(0, ScreenUtil.dip2px(28f), 0, 0)
        } else {
            holder.itemView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * A full bind passes the whole list and the position along with the message itself, plus the
     * shared avatar and VIP values.
     */
    override fun onBindViewHolder(holder: BaseMessageViewHolder, position: Int) {
        holder.chatInfo = chatInfo
        holder.onBind(
            messageList,
            messageList[position],
            position,
            avatar,
            leftVipLevel,
            rightVipLevel
        )
    }

    /**
     * Only a different value sets avatarUpdate and starts the diff; passing the current avatar
     * again does nothing.
     */
    fun setAvatar(avatar: String) {
        if (this.avatar != avatar) {
            this.avatarUpdate = true
            this.avatar = avatar
            diffResultUpdate()
        }
    }

    /**
     * Unlike setAvatar, this setter and the two VIP setters start a diff on every call, even when
     * the value is unchanged.
     */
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
     * Posted to the main thread because dispatchUpdatesTo notifies the adapter, and the setters
     * below may be called from elsewhere. newList is first set to a copy of the list as it is now,
     * so the diff has no inserts or removals; with changePayload = true it marks every item as
     * changed with a payload, so rows take the partial bind path.
     */
    private fun diffResultUpdate() {
        AppExecutors.mainThread().execute {
            newList = messageList.toList()
            val diffResult = getDiffResult(true)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * Empties the list and redraws all rows without a diff, leaving newList as it was.
     */
    fun clearMessage() {
        messageList.clear()
        notifyDataSetChanged()
    }

    private var isAddMsgEvent = false

    /**
     * Before appending, the current last message's showAvatar is set to true if the new message
     * has a different direct and to false if it has the same one. The new message always gets
     * true. For example, LEFT then LEFT leaves the first message false and the second true. A
     * RIGHT arriving next sets the second LEFT to true and the RIGHT to true.
     */
    fun addMessage(message: Message) {
        animationPlayable = false
        isAddMsgEvent = true
        val itemCount: Int = messageList.size
        if (itemCount > 0) {//上一条消息是否显示头像
            if (messageList.last().data?.direct != message.data?.direct) {
                messageList.last().data?.showAvatar = true
            } else {
                messageList.last().data?.showAvatar = false
            }
            notifyDataSetChanged()
        }
        message.data?.showAvatar = true
        messageList.add(message)
        notifyDataSetChanged()
        animationPlayable = true
    }

    /**
     * Replaces the last element equal to pair.first with pair.second and redraws only that row;
     * nothing happens when it is not found. The replacement always shows its avatar, and its
     * avatar is copied into Login.avatar when the two differ.
     */
    fun updateMessage(pair: Pair<Message, Message>) {
        val index = messageList.lastIndexOf(pair.first)
        if (index != -1) {
            pair.second.data?.showAvatar = true
            messageList[index] = pair.second
            if (pair.second.avatar != Login.avatar) {
                Login.avatar = pair.second.avatar
            }
            notifyItemChanged(index)
        }
    }

    /**
     * When the adapter is empty, the list is simply copied in. Otherwise the diff between the
     * current list and newList is computed first, then the list is swapped and the diff's updates
     * are dispatched.
     */
    fun setMessageList(newList: List<Message>) {
        this.newList = newList
        if (messageList.isEmpty()) {
            messageList.addAll(newList)
            notifyDataSetChanged()
            return
        }
        // Has to run before messageList is cleared, because the diff callback reads messageList as
        // the old list.
        val diffResult = getDiffResult(false)
        messageList.clear()
        notifyDataSetChanged()
        messageList.addAll(newList)
        notifyDataSetChanged()
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Items count as the same when their chat_text_id values are equal. Contents count as equal
     * only when chat_text_id, state and data are equal, changePayload is false, and the item is
     * not a LEFT message while avatarUpdate is set. So with changePayload true, every matched item
     * is reported as changed.
     */
    private fun getDiffResult(changePayload: Boolean): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return messageList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return if (messageList.get(oldItemPosition) != null && newList.get(newItemPosition) != null) {
                    messageList.get(oldItemPosition).chat_text_id == newList.get(newItemPosition).chat_text_id
                } else {
                    false
                }
            }

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                var oldItem = messageList.get(oldItemPosition)
                var newItem = newList.get(newItemPosition)
                return if (oldItem != null && newItem != null) {
                    oldItem.chat_text_id == newItem.chat_text_id &&
                            oldItem.state == newItem.state &&
                            oldItem.data == newItem.data && !changePayload
                            &&
                            !(newItem.data?.direct == Direct.LEFT.value && avatarUpdate) // 是否更新头像
                } else {
                    false
                }
            }

            // An empty Bundle is enough, because onBindViewHolder checks only whether payloads is
            // non-empty to choose the partial bind.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return if (changePayload) {
                    Bundle()
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
        })
    }

    /**
     * When the holder for the last position is attached, its rightMessage view is made visible
     * after 300 ms; other rows are left as they are.
     */
    override fun onViewAttachedToWindow(holder: BaseMessageViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.positionValue == itemCount - 1) {
            holder.binding.rightMessage.postDelayed({
                holder.binding.rightMessage.visibility = View.VISIBLE
            }, 300)
        }
    }

    private var animationPlayable = false
    private fun playAnimation(animationView: View) {
        if (!animationPlayable) return
        val animatorX = ObjectAnimator.ofFloat(animationView, "scaleX", 0.7f, 1.0f)
        val animatorY = ObjectAnimator.ofFloat(animationView, "scaleY", 0.7f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(300)
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.start()
        animationPlayable = false
    }

    /**
     * Scans from the start and returns the index of the first message with an equal chat_text_id,
     * or -1 when none matches, including when the list is empty. Because forEachIndexed is inline,
     * the inner return exits findPosition directly.
     */
    fun findPosition(chat_text_id: String): Int {
        var position: Int = -1
        messageList.forEachIndexed { index, message ->
            if (chat_text_id == message.chat_text_id) {
                position = index
                return position
            }
        }
        return position
    }
}
