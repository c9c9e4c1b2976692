/*
 * Displays a video message in a chat row. The sender's uid picks the right panel (the logged-in
 * user) or the left panel (everyone else). The video layout is inflated into that panel's message
 * container, and the cover thumbnail or a default drawable is loaded into it. Tapping the row
 * opens VideoPlayerActivity with a shared-element transition from the thumbnail. setView assigns
 * the thumbnail and progress fields and refreshStatus reads them, so setView must run first, as
 * setRight does.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import com.pelvonor.chat.R
import com.pelvonor.chat.common.emoji.BitmapDecoder
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.refactor.util.ImageUtil
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.model.Video
import com.pelvonor.chat.modules.me.VideoPlayerActivity
import com.pelvonor.chat.utils.OtherUtils
import java.io.File

class VideoViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Int) -> Unit
) :
    BaseMessageViewHolder(
        parent,
        ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        messageLongClickCallBack
    ) {
    /**
     * These view references are null until the first setView call and are replaced on every bind,
     * so they always point at the most recently inflated layout.
     */
    private var thumbnail: MsgThumbImageView? = null
    private var progressCover: View? = null
    private var progressBar: ProgressBar? = null
    private var progressLabel: TextView? = null

    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        // The side is chosen by sender: a uid equal to Login.uid goes right, and any other uid,
        // including a different account's, goes left.
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRight()
        } else setLeft()
    }

    /**
     * Partial refresh from a payload bind, using the same uid rule as onBind to choose the side.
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
        } else setLeftPayloads()
    }

    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        // The text-bubble background and padding are cleared so the thumbnail fills the message
        // area edge to edge.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
        // The left side hides both the pay icon and the pay status, while the right side hides
        // only the pay status.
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
        // Only outgoing messages show send progress or error. This runs after setView so the
        // progress fields refer to the views just inflated.
        refreshStatus()
    }

    private fun setView(root: RelativeLayout) {
        var contentContainer = root
        // Inflated into root, so the returned view is root itself
        var contentView = View.inflate(root.context, R.layout.nim_message_item_remote_video, root)
        thumbnail = contentView.findViewById<View>(R.id.message_item_thumb_thumbnail) as MsgThumbImageView
        progressCover = contentView.findViewById(R.id.message_item_thumb_progress_cover)
        progressBar = contentView.findViewById<View>(R.id.message_item_thumb_progress_bar) as ProgressBar
        progressLabel =
            contentView.findViewById<View>(R.id.message_item_thumb_progress_text) as TextView
        message.data?.let { metaData ->
            var cover = metaData.cover
            // The cast requires the thumbnail in nim_message_item_remote_video to sit inside a
            // FrameLayout; any other parent layout would throw here.
            val packageParam = thumbnail?.layoutParams as FrameLayout.LayoutParams
            setImageViewSize(metaData, packageParam)
            // The click listener is attached only when a cover exists. A null data object or an
            // empty cover shows the default image with no listener added.
            if (!TextUtils.isEmpty(cover)) {
                loadThumbnailImage(cover)
                contentContainer.setOnClickListener { click(parent.context) }
            } else {
                loadThumbnailImage(null)
            }
        } ?: loadThumbnailImage(null)
    }

    private fun refreshStatus() {
        // The error marker is toggled here only when the filename is empty, shown for FAILURE and
        // hidden otherwise; with a filename present, it is left as the base class set it.
        if (message.data != null) {
            var metaData = message.data
            if (TextUtils.isEmpty(metaData?.filename)) {
                if (message.state == MessageState.FAILURE) {
                    binding.sendError.visibility = View.VISIBLE
                } else {
                    binding.sendError.visibility = View.GONE
                }
            }
        }

        // While SENDING, the thumbnail overlay with its bar and label replaces the row's sending
        // and error indicators. Any other state hides the overlay.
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
        val filename = message.data?.filename
        val coverPath = message.data?.cover
        val width = message.data?.width
        val height = message.data?.height
        // Playback needs both filename and cover. Width and height may be null and are passed on
        // as they are.
        if (filename != null && coverPath != null) {
            thumbnail?.let {
                // The cast requires the parent's context to be an Activity, since a scene
                // transition needs one.
                playVideo(context as Activity, it, coverPath, filename, width, height)
            }
        }
    }

    private fun playVideo(
        activity: Activity,
        coverView: ImageView,
        coverFilename: String,
        filename: String,
        width: Int?,
        height: Int?
    ) {
        // A transition name exists only from API 21. The same "cover" name is given to
        // makeSceneTransitionAnimation so the player can match the shared thumbnail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverView.transitionName = "cover"
        }
        val video = Video()
        video.cover_filename = coverFilename
        video.filename = filename
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity, coverView, "cover"
        )
        activity.startActivity(
            Intent(activity, VideoPlayerActivity::class.java)
                .putExtra("video", video)
                .putExtra("width", width)
                .putExtra("height", height)
                .putExtra("showLikeLayout", false),
            options.toBundle()
        )
    }

    /**
     * A null path loads the default drawable. Otherwise the path is resolved with getFileUrl and
     * loaded with imageMaxEdge as both limits, keyed by chat_text_id.
     */
    private fun loadThumbnailImage(path: String?) {
        if (path == null) {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default, R.drawable.nim_message_item_round_bg
            )
        } else {
            var thumbPath = OtherUtils.getFileUrl(path)
            // Bounds are read only when the resolved path names an existing local file; remote
            // URLs skip this step.
            if (File(thumbPath).exists()) {
                setImageSize(thumbPath)
            }
            // If getFileUrl gives null, the default drawable is used just as for a null path.
            if (thumbPath != null) {
                thumbnail?.loadAsPath(
                    thumbPath,
                    message.chat_text_id,
                    imageMaxEdge,
                    imageMaxEdge,
                    R.drawable.nim_message_item_round_bg,
                    null
                )
            } else {
                thumbnail?.loadAsResource(
                    R.drawable.nim_image_default, R.drawable.nim_message_item_round_bg
                )
            }
        }
    }

    private fun setImageSize(thumbPath: String?) {
        var size: IntArray? = null
        if (thumbPath != null) {
            // decodeBound reads the file's dimensions, used below as width at index 0 and height
            // at index 1.
            size = BitmapDecoder.decodeBound(File(thumbPath))
        }
        setSizeWithBounds(size)
    }

    private fun setSizeWithBounds(bounds: IntArray?) {
        // Null bounds, as from a null path, skip the display-size calculation.
        if (bounds != null) {
            ImageUtil.getThumbnailDisplaySize(
                bounds[0], bounds[1], imageMaxEdge, imageMinEdge
            )
        }
    }
}
