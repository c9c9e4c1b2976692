/*
 * Renders an animated emotion message as a bare image with no bubble background, padding or pay
 * status. It goes on the right for the logged-in user's own messages and on the left otherwise.
 * setLeft and setRight toggle the panels and call setView, which inflates the emotion layout into
 * the chosen container. setView then shows a looping loading animation and swaps in the decoded
 * sticker, or a failure image if decoding fails.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ImageLoader

class EmotionViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: ((View, Message, Int) -> Unit)
) : BaseMessageViewHolder(
    parent,
    binding = MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack = messageLongClickCallBack
) {

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }

    /**
     * The payload path calls no setView, so the sticker is neither re-inflated nor reloaded.
     */
    override fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRightPayloads()
        } else {
            setLeftPayloads()
        }
    }

    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        // Resource 0 clears the chat bubble background so the sticker shows without a frame.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
        binding.leftPayStatus.visibility = View.GONE
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        val context: Context = binding.rightAvatar.context
        // 加载本地用户的头像到右侧
        val avatarUser = Login.avatar
        // Shows the logged-in user's avatar from Login, not the avatar argument.
        ImageLoader.displayImage(context, avatarUser, binding.rightAvatar)
        binding.rightMessage.setBackgroundResource(0)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)
        binding.rightPayStatus.visibility = View.GONE
    }

    private fun setView(parent: ViewGroup) {
        val viewGroup =
            View.inflate(parent.context, R.layout.nim_message_item_emotion, parent)
        val img: ImageView = viewGroup.findViewById(R.id.emotion)
        // The placeholder appears at once and stays if message.data is null, because the load
        // below is then skipped.
        ImageLoader.displayAnimatedWebp(
            img.context,
            R.drawable.gif_loading_circle, img
        )
        // 异步解码动画表情
        message.data?.let {
            // Posting queues the load on the view's message queue, so it starts after the current
            // bind returns.
            img.post {
                try {
                    // The callback receives the decoded drawable or null; null means decoding
                    // failed and swaps in the failure image.
                    ImageLoader.loadAnimatedWebp(img.context, it.filename) { drawable ->
                        if (drawable == null) {
                            ImageLoader.displayImage(
                                img.context,
                                R.drawable.img_loading_fail, img
                            )
                        } else {
                            img.setImageDrawable(drawable)
                            // An animated drawable stays on its first frame until it is started.
                            drawable.start()
                        }
                    }
                } catch (e: NullPointerException) {
                    // A NullPointerException thrown while starting the load also ends in the
                    // failure image rather than leaving the spinner.
                    ImageLoader.displayImage(
                        img.context,
                        R.drawable.img_loading_fail, img
                    )
                }
            }
        }
    }

}
