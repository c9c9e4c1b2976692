/*
 * Shows a sticker message as a fixed 100dp square picture in the left or right bubble, chosen by
 * comparing the message uid with the logged-in uid. A full bind goes through setLeft or setRight.
 * These remove the bubble background and padding, inflate the photo layout into the bubble and
 * load the picture from message.data.filename. Outgoing rows then refresh their send state by
 * toggling the progress overlay and the error icon. Each setView call reassigns the four view
 * fields, and refreshStatus and click read them later, so those fields always point at the most
 * recently inflated layout.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * 表情
 */
class GifFaceViewHolder(parent: ViewGroup,
                        messageLongClickCallBack: Function3<View,Message, Int, Unit>
) :BaseMessageViewHolder(parent, ItemMessageBinding.inflate(
    LayoutInflater.from(parent.context), parent, false), messageLongClickCallBack) {

    /**
     * These fields are null until the first setView, and refreshStatus uses safe calls on them, so
     * before that it changes nothing.
     */
    private var progressCover: View? = null
    private var progressBar: ProgressBar? = null
    private var progressLabel: TextView? = null
    private var thumbnail: MsgThumbImageView? = null

    override fun onBind(
        messageList: List<com.pelvonor.chat.im.vo.Message>,
        message: com.pelvonor.chat.im.vo.Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // A message whose uid equals Login.uid is drawn on the right with the user's own avatar,
        // and any other uid is drawn on the left.
        if(message.uid == Login.uid) {
            setRight()
        }else{
            setLeft()
        }
    }

    override fun onBindPayloads(
        message: com.pelvonor.chat.im.vo.Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        // Payload updates use the same sender split but call the payload variants instead of
        // rebuilding the layout through setLeft or setRight.
        if(message.uid == Login.uid) {
            setRightPayloads()
        }else{
            setLeftPayloads()
        }
    }


    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        // Background resource 0 and zero padding leave the picture with no bubble frame around it.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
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
        // Only the right side calls this, so send progress and send errors appear only on rows the
        // user sent.
        refreshStatus()
    }


    /**
     * This inflates into root, which onBind has emptied, so a recycled row holds a single photo
     * layout. The progress fields point at that copy.
     */
    private fun setView(root: RelativeLayout) {
        val view = View.inflate(root.context, R.layout.nim_message_item_private_photo, root)
        thumbnail = view.findViewById(R.id.message_item_thumb_thumbnail)
        progressCover = view.findViewById(R.id.message_item_thumb_progress_cover)
        progressBar = view.findViewById(R.id.message_item_thumb_progress_bar)
        progressLabel = view.findViewById(R.id.message_item_thumb_progress_text)
        val iconView = view.findViewById<View>(R.id.icon_image)
        iconView.visibility = View.GONE
        // The size is forced to 100dp by 100dp whatever the picture's own proportions are.
        thumbnail?.layoutParams?.width = OtherUtils.dpToPx(100)
        thumbnail?.layoutParams?.height = OtherUtils.dpToPx(100)
        var path: String? = null
        path = message.data?.filename
        // With a null or empty filename the default drawable is loaded, and this call registers no
        // click listener for preview.
        if (!path.isNullOrEmpty()) {
            loadThumbnailImage(path)
            root.setOnClickListener {
                click(parent.context)
            }
        } else {
            loadThumbnailImage(null)
        }
    }

    private fun refreshStatus() {
        // The error icon is toggled only when data exists and its filename is null or empty. For
        // example, state FAILURE with filename "" shows sendError.
        if (message.data != null && message.data?.filename.isNullOrEmpty()) {
            if (message.state == MessageState.FAILURE) {
                binding.sendError.visibility = View.VISIBLE
            } else {
                binding.sendError.visibility = View.GONE
            }
        }
        // While SENDING, the overlay shows and both sendError and sending are hidden, which
        // overrides the block above. Otherwise only the overlay is hidden, and sendError keeps
        // whatever the block above or an earlier bind set.
        if (message.state ==  MessageState.SENDING) {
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
        // The thumbnail is passed as the source view, together with the raw filename rather than
        // the resolved URL.
        ImagePreviewUtils.preview.previewSingle(context, thumbnail, message.data?.filename)
    }

    private fun loadThumbnailImage(thumb: String?) {
        if (thumb == null) {
            // A null thumb gets the default image drawn over the rounded background.
            thumbnail?.loadAsResource(R.drawable.nim_image_default, R.drawable.nim_message_item_round_bg)
            return
        }
        var path = OtherUtils.getFileUrl(thumb)
        // The bounds are decoded only when the resolved path exists as a local file on disk.
        if (File(path).exists()) {
            setImageSize(path)
        }
        // The picture is loaded with imageMaxEdge, from the base class, as both size limits.
        if (path != null) {
            thumbnail?.loadAsPath(
                path,
                message.chat_text_id,imageMaxEdge, imageMaxEdge,
                R.drawable.nim_message_item_round_bg, null)
        } else {
            thumbnail?.loadAsResource(R.drawable.nim_image_default, R.drawable.nim_message_item_round_bg)
        }
    }

    private fun setImageSize(thumbPath: String?) {
        setSizeWithBounds(if (thumbPath != null) BitmapDecoder.decodeBound(File(thumbPath)) else null)
    }

    private fun setSizeWithBounds(bounds: IntArray?) {
        // The first two entries of the decoded bounds go to getThumbnailDisplaySize with the max
        // and min edge limits. Null bounds skip the call.
        bounds?.let { ImageUtil.getThumbnailDisplaySize(it[0], it[1], imageMaxEdge, imageMinEdge)}
    }
}
