/*
 * Shows a chat message whose content is an animated face image as a square thumbnail inside either
 * the sender's or the receiver's bubble. onBind and onBindPayloads pick the side by comparing
 * message.uid with Login.uid. setLeft and setRight hide the other panel, strip the bubble's
 * background and padding, and then call setView. setView inflates the photo layout into that
 * bubble, stores its thumbnail view in a field and loads the image. A tap previews the file only
 * when the message has a filename. Only the outgoing side calls refreshStatus to toggle the
 * send-error marker.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class GifFaceViewHolder(
    parent: ViewGroup, messageLongClickCallBack: (view: View, item: Message, position: Int) -> Unit
) :
    BaseMessageViewHolder(
        parent,
        MessageItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),
        messageLongClickCallBack
    ) {
    /**
     * Reassigned by setView on every setLeft or setRight; the click preview and loadThumbnailImage
     * both read it, so setView has to run before either one.
     */
    private var thumbnail: MsgThumbImageView? = null

    override fun onBind(
        messageList: MutableList<Message>, message: Message, position: Int, avatar: String,
        leftVipLevel: String, rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Messages from the logged-in user go to the right-hand panel, and all others go to the
        // left.
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }

    /**
     * This is the partial refresh path, so it only calls the base payload handlers and does not
     * inflate the image layout again.
     */
    override fun onBindPayloads(
        message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String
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
        // Removing the bubble background and padding lets the image fill the message area without
        // a bubble frame around it.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
        binding.leftPayStatus.visibility = View.GONE
    }


    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        ImageLoader.displayImage(binding.rightAvatar.context, Login.avatar, binding.rightAvatar)
        binding.rightMessage.setBackgroundResource(0)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)
        binding.rightPayStatus.visibility = View.GONE
        refreshStatus()
    }

    private fun setView(root: ViewGroup) {
        val v = View.inflate(
            root.context,
            R.layout.nim_message_item_private_photo,
            root
        )
        // The cast requires the photo layout's thumbnail id to be a MsgThumbImageView; any other
        // view type throws ClassCastException here.
        thumbnail = v.findViewById<View>(R.id.message_item_thumb_thumbnail) as MsgThumbImageView
        v.findViewById<View>(R.id.icon_image).visibility = View.GONE
        // Both edges are fixed at 100dp, so every face shows as a square whatever the file's own
        // proportions.
        thumbnail?.layoutParams?.width = OtherUtils.dpToPx(100)
        thumbnail?.layoutParams?.height = OtherUtils.dpToPx(100)
        val filename = message.data?.filename
        // A null or empty filename attaches no click listener and shows the default drawable.
        if (!TextUtils.isEmpty(filename)) {
            loadThumbnailImage(filename)
            root.setOnClickListener {
                setGifClickListener(parent.context)
            }

        } else {
            loadThumbnailImage(null)
        }
    }

    /**
     * The marker is only changed when data exists and the filename is empty; when a filename is
     * present, sendError keeps the visibility it already had.
     */
    private fun refreshStatus() {
        if (message.data != null) {
            if (TextUtils.isEmpty(message.data?.filename)) {
                // The stored state is an Int compared with the enum ordinal, so the order of the
                // MessageState constants must match the stored values.
                if (message.state == MessageState.FAILURE.ordinal) {
                    binding.sendError.visibility = View.VISIBLE
                } else
                    binding.sendError.visibility = View.GONE
            }
        }
    }

    private fun setGifClickListener(context: Context) {
        ImagePreviewUtils.preview.previewSingle(context, thumbnail, message.data?.filename)
    }

    /**
     * 加载缩略图
     */
    private fun loadThumbnailImage(path: String?) {
        val thumbPath: String?
        if (path == null) {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round_bg
            )
            return
        }
        thumbPath = OtherUtils.getFileUrl(path)
        // Bounds are only decoded when the resolved path is a file on local disk; for any other
        // path this step is skipped and loading goes ahead.
        if (File(thumbPath).exists()) {
            setImageSize(thumbPath)
        }
        // thumbPath is typed String?, so a null result from getFileUrl falls back to the default
        // drawable.
        if (thumbPath != null) {
            // imageMaxEdge is passed as both the width and the height limit, and chat_text_id goes
            // along with the path.
            thumbnail?.loadAsPath(thumbPath, message.chat_text_id, imageMaxEdge, imageMaxEdge,
                R.drawable.nim_message_item_round_bg, null)
        } else {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round_bg
            );
        }
    }


    private fun setImageSize(thumbPath: String?) {
        val bounds = if (thumbPath != null) {
            BitmapDecoder.decodeBound(File(thumbPath))
        } else {
            null
        }

        setSizeWithBounds(bounds)
    }

    /**
     * The decoded bounds are read as width at index 0 and height at index 1; null bounds skip the
     * size calculation.
     */
    private fun setSizeWithBounds(bounds: IntArray?) {
        bounds?.let {
            ImageUtil.getThumbnailDisplaySize(it[0],
                it[1], imageMaxEdge, imageMinEdge)
        }
    }
}
