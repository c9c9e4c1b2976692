/*
 * Shows a picture chat message on the left or right, depending on whether the sender is the
 * current user. onBind and onBindPayloads run the base binding, then pick a side. setLeft and
 * setRight clear the bubble styling and call setView, which inflates the photo layout into that
 * side's message container. setView picks a local path or the remote filename, sizes the thumbnail
 * from the message data, loads it through loadThumbnailImage, and wires a click that opens the
 * preview. The thumbnail field is filled by setView and then read by click and the loaders. Only
 * the right side also refreshes the send-failure marker.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.common.emoji.BitmapDecoder
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.refactor.util.ImageUtil
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.imagepreview.ImagePreviewUtils
import java.io.File

class PictureViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Int) -> Unit
) :
    BaseMessageViewHolder(
        parent,
        MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        messageLongClickCallBack,
    ) {

    /**
     * Reassigned on every setView, and null until the first bind inflates the photo layout.
     */
    private var thumbnail: MsgThumbImageView? = null

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // The sender's uid decides the side: the current user's messages go right and all others
        // go left.
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }

    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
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
        // Clearing the background and padding lets the picture fill the message area without a
        // chat bubble around it.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        ImageLoader.displayImage(binding.rightAvatar.context, Login.avatar, binding.rightAvatar)
        binding.rightMessage.setBackgroundResource(0)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)
        // Runs after setView, and only for the current user's messages, so the left side never
        // shows the failure marker.
        refreshStatus()
    }

    private fun setView(root: ViewGroup) {
        // Inflating with a root attaches the layout and returns that root, so the lookups below
        // run inside the side's message container.
        val view: View = View.inflate(root.context, R.layout.nim_message_item_private_photo, root)
        thumbnail = view.findViewById<View>(R.id.message_item_thumb_thumbnail) as MsgThumbImageView
        view.findViewById<View>(R.id.icon_image).visibility = View.GONE
        val data = message.data
        if (data != null) {
            val dataPath = data.path

            // A local file wins only while it still exists. For example, if the path points to a
            // deleted file, the remote filename is loaded instead.
            val imagePath = if (!dataPath.isNullOrEmpty() && File(dataPath).exists()) {
                dataPath
            } else {
                data.filename
            }
            // The cast requires FrameLayout params, and a null thumbnail or any other params type
            // throws here.
            val params = thumbnail?.layoutParams as FrameLayout.LayoutParams
            setImageViewSize(data, params)
            // The preview click is attached only when there is an image path. Without one, the
            // default image is shown and this bind sets no listener.
            if (!TextUtils.isEmpty(imagePath)) {
                loadThumbnailImage(imagePath)
                root.setOnClickListener {
                    click(parent.context)
                }
            } else {
                //图片地址有异常
                loadThumbnailImage(null)
            }
        }
    }

    private fun refreshStatus() {
        if (message.data != null) {
            // While filename is empty the marker follows the state here; once filename is set (a
            // local photo's path while it is sent), it shows only for a failed send.
            if (TextUtils.isEmpty(message.data?.filename)) {
                if (message.state == MessageState.FAILURE.ordinal) {
                    // 发送失败
                    binding.sendError.visibility = View.VISIBLE
                } else {
                    binding.sendError.visibility = View.GONE
                }
            } else if (message.state != MessageState.FAILURE.ordinal) {
                binding.sendError.visibility = View.GONE
            }
        }
    }

    /**
     * The preview always uses data.filename, even when the thumbnail came from a local path.
     */
    private fun click(context: Context) {
        //点击显示大图
        ImagePreviewUtils.preview.previewSingle(context, thumbnail, message.data?.filename)
    }

    private fun loadThumbnailImage(path: String?) {
        // A null path shows the default image with the rounded background and skips URL
        // resolution.
        if (path == null) {
            thumbnail?.loadAsResource(R.drawable.nim_image_default, R.drawable.nim_message_item_round4_bg)
            return
        }
        val filePath = OtherUtils.getFileUrl(path)
        // Bounds are read only when the resolved URL is an existing local file. Any other non-null
        // URL is still loaded, just without that size lookup.
        if (File(filePath).exists()) {
            setImageSize(filePath)
        }
        if (filePath != null) {
            // The path is loaded with chat_text_id and capped at imageMaxEdge on both sides, using
            // the rounded background.
            thumbnail?.loadAsPath(filePath, message.chat_text_id, imageMaxEdge, imageMaxEdge, R.drawable.nim_message_item_round4_bg, null)
        } else {
            thumbnail?.loadAsResource(R.drawable.nim_image_default, R.drawable.nim_message_item_round4_bg)
        }
    }

    // 读取本地图片的尺寸
    private fun setImageSize(thumbPath: String?) {
        // decodeBound reads the file's bounds, and a null path leaves bounds null so no size is
        // computed.
        val bounds: IntArray? = if (thumbPath != null) {
            BitmapDecoder.decodeBound(File(thumbPath))
        } else {
            null
        }
        setSizeWithBounds(bounds)
    }

    private fun setSizeWithBounds(bounds: IntArray?) {
        // The bounds are used only when present, and their first two entries go to
        // getThumbnailDisplaySize with imageMaxEdge and imageMinEdge.
        if (bounds != null) {
            ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], imageMaxEdge, imageMinEdge)
        }
    }
}
