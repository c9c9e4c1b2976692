/*
 * Shows an image message as a thumbnail in a chat row, putting it on the right when the message's
 * uid equals Login.uid and on the left otherwise. On a full bind, setLeft or setRight hides the
 * other panel, removes the bubble styling and calls setView, which inflates the photo layout into
 * that side's message container and stores its thumbnail and progress views in the fields. setView
 * loads the image from the resolved file path, or a placeholder when the filename is empty, and
 * makes a tap open a preview. Only the right side then calls refreshStatus, which uses the stored
 * progress views to show an overlay while the message is sending.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.emoji.BitmapDecoder
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.refactor.util.ImageUtil
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.imagepreview.ImagePreviewUtils
import java.io.File

/**
 * 图片消息ViewHolder
 * 使用 ViewBinding + BaseMessageViewHolder 统一公共逻辑
 */
class PictureViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (view: View, message: Message, position: Int) -> Unit
) : BaseMessageViewHolder(
    parent,
    ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack
) {
    /**
     * These four views are set by setView on each full bind and stay null until then, so
     * refreshStatus reaches them only through safe calls.
     */
    private var progressCover: View? = null
    private var thumbnail: MsgThumbImageView? = null
    private var progressBar: ProgressBar? = null
    private var progressLabel: TextView? = null

    // ========== 生命周期方法 ==========

    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Your own messages go right and show Login.avatar, while all others go left and show the
        // avatar passed into onBind.
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }

    /**
     * A payload rebind only calls the base payload setters and never calls setView, so the
     * thumbnail and progress views are not rebuilt here.
     */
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
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        // Background resource 0 removes the bubble, and zero padding lets the picture fill the
        // message container.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
        binding.leftPayIcon.visibility = View.GONE
        binding.leftPayStatus.visibility = View.GONE
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setBackgroundResource(0)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)
        binding.rightPayStatus.visibility = View.GONE
        // This must run after setView because it reads the progress views that setView assigns,
        // and the left side never calls it, so incoming images never get a progress overlay.
        refreshStatus()
    }

    // ========== 内部方法 ==========

    private fun setView(root: RelativeLayout) {
        // When given a non-null root, View.inflate attaches the layout and returns root itself, so
        // the lookups below search the whole container.
        val contentView = View.inflate(root.context, R.layout.nim_message_item_private_photo, root)
        thumbnail = contentView.findViewById<View>(R.id.message_item_thumb_thumbnail) as MsgThumbImageView
        progressCover = contentView.findViewById(R.id.message_item_thumb_progress_cover)
        progressBar = contentView.findViewById<View>(R.id.message_item_thumb_progress_bar) as ProgressBar
        progressLabel = contentView.findViewById<View>(R.id.message_item_thumb_progress_text) as TextView
        val icon = contentView.findViewById<View>(R.id.icon_image)
        icon.visibility = View.GONE

        // If data is null, the views are still found, but no size, image or click listener is set.
        val messageData = message.data
        if (messageData != null) {
            val filename = messageData.filename
            val params = thumbnail!!.layoutParams as FrameLayout.LayoutParams
            setImageViewSize(messageData, params)

            // Only a non-empty filename gets a real image and a tap-to-preview listener, while an
            // empty one gets the placeholder and no click handling.
            if (!TextUtils.isEmpty(filename)) {
                loadThumbnailImage(filename)
                root.setOnClickListener { click(parent.context) }
            } else {
                loadThumbnailImage(null)
            }
        }
    }

    private fun refreshStatus() {
        // The send-error marker is changed here only when data exists with an empty filename,
        // because a null data makes the let yield null, which is not true.
        if (message.data?.let { TextUtils.isEmpty(it.filename) } == true) {
            if (message.state == MessageState.FAILURE) {
                binding.sendError.visibility = View.VISIBLE
            } else {
                binding.sendError.visibility = View.GONE
            }
        }

        // While sending, the progress overlay replaces both the error and the sending indicators.
        if (message.state == MessageState.SENDING) {
            progressCover?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE
            progressLabel?.visibility = View.VISIBLE
            binding.sendError.visibility = View.GONE
            binding.sending.visibility = View.GONE
        } else {
            progressCover?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            progressLabel?.visibility = View.GONE
        }
    }

    private fun click(context: Context) {
        // The thumbnail view is passed as the preview's source view, together with the message's
        // filename.
        ImagePreviewUtils.preview.previewSingle(
            context, thumbnail,
            message.data?.filename
        )
    }

    /**
     * A null path shows the default image drawable on the rounded message background.
     */
    private fun loadThumbnailImage(path: String?) {
        if (path == null) {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round_bg
            )
            return
        }

        val imagePath = OtherUtils.getFileUrl(path)

        // Bounds are decoded only when the resolved path names a file that exists on the device.
        if (File(imagePath).exists()) {
            setImageSize(imagePath)
        }

        // When getFileUrl returns null, the placeholder is used, and otherwise the load is capped
        // at imageMaxEdge in both dimensions and passed the message's chat_text_id.
        if (imagePath != null) {
            thumbnail?.loadAsPath(
                imagePath,
                message.chat_text_id,
                imageMaxEdge,
                imageMaxEdge,
                R.drawable.nim_message_item_round_bg,
                null
            )
        } else {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round_bg
            )
        }
    }

    private fun setImageSize(thumbPath: String?) {
        // A null path skips decoding and gives a null size.
        val size: IntArray? = thumbPath?.let { BitmapDecoder.decodeBound(File(it)) }
        setSizeWithBounds(size)
    }

    private fun setSizeWithBounds(size: IntArray?) {
        // A null size, meaning no path or no bounds decoded, does nothing, and otherwise the first
        // two entries go with the max and min edge limits to ImageUtil.
        if (size != null) {
            ImageUtil.getThumbnailDisplaySize(
                size[0], size[1], imageMaxEdge, imageMinEdge
            )
        }
    }
}
