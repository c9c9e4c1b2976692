/*
 * Shows a video message in the chat list and plays it on tap. Messages from the logged-in uid use
 * the right panel, which adds the user's avatar and the send-error state; all others use the left
 * panel. Each bind inflates the video layout into that side's message container, fills in duration
 * and thumbnail, and attaches a tap handler. A tap goes through a network check, then click and
 * playVideo, which opens the player with a shared-element transition. The thumbnail field is
 * shared: setView assigns it and click reads it, so click needs a prior bind of the same message.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import com.pelvonor.chat.R
import com.pelvonor.chat.common.emoji.BitmapDecoder
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.refactor.util.ImageUtil
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.model.Video
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.ui.chat.ModelNetTipDialog
import com.pelvonor.chat.modules.me.VideoPlayerActivity
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.NetTypeUtil
import com.pelvonor.chat.utils.OtherUtils
import java.io.File
import java.io.Serializable

class VideoViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Int) -> Unit
) :
    BaseMessageViewHolder(
        parent,
        MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        messageLongClickCallBack
    ) {

    /**
     * Reassigned on every setView call to the thumbnail of the newly inflated layout, so it always
     * refers to the side bound last; click uses it as the transition source.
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
        // Comparing against Login.uid decides ownership; only the right-hand (own) path refreshes
        // the send-error indicator.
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
        // Payload updates follow the same ownership split as a full bind but call the payload
        // variants instead.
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
        // Removing the bubble background and padding lets the inflated video content fill the
        // message area without the usual bubble frame or inset.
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
        refreshStatus()
    }

    private fun setView(root: ViewGroup) {
        val contentResId = R.layout.nim_message_item_remote_video
        // Passing root as parent attaches the layout and returns root itself, so the lookups below
        // search the whole container.
        val contentContainer = View.inflate(root.context, contentResId, root)
        thumbnail = contentContainer.findViewById(R.id.message_item_thumb_thumbnail)
        val duration: TextView = contentContainer.findViewById(R.id.duration)
        if (message.data?.length != null) {
            // length is treated as milliseconds: 65000 becomes 65 seconds before formatting, and
            // zero or a negative value shows "00:00".
            message.data?.length!!.toLong().let {
                duration.text = if (it > 0) OtherUtils.getTimeStr2((it / 1000).toInt()) else "00:00"
            }
        }
        // With no data, the default placeholder is loaded and no click listener is attached.
        val data = message.data ?: return loadThumbnailImage(null)

        // A local path is used only while its file still exists; otherwise the remote cover is
        // used, then cover_filename.
        var path = when {
            !data.path.isNullOrEmpty() && File(data.path).exists() -> data.path
            !data.cover.isNullOrEmpty() -> data.cover
            else -> data.cover_filename
        }

        // The thumbnail's layout params must be FrameLayout params; any other type or a missing
        // thumbnail makes the !! below throw.
        val params = thumbnail?.layoutParams as FrameLayout.LayoutParams?
        setImageViewSize(data, params!!)

        if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(path)
            // The tap handler is attached only here, when some thumbnail path was found.
            root.setOnClickListener {
                // Playback starts at once only when the reported network state equals the string
                // "wifi".
                if (NetTypeUtil.getNetworkState() == "wifi") {
                    click(parent.context)
                } else {
                    // On a non-wifi network, ask before playing
                    val context = parent.context
                    // The confirmation dialog needs ChatActivity's fragment manager; in any other
                    // host, a tap off wifi does nothing.
                    if (context is ChatActivity) {
                        ModelNetTipDialog.show(context.supportFragmentManager,
                            callback = {
                                click(parent.context)
                            })
                    }
                }
            }
        } else {
            loadThumbnailImage(null)
        }
    }

    private fun refreshStatus() {
        // The error icon is only updated while filename is empty; once a filename is set, its
        // visibility is left as it was.
        if (message.data != null && TextUtils.isEmpty(message.data?.filename)) {
            // state is stored as an int, so it is compared with the enum's ordinal.
            if (message.state == MessageState.FAILURE.ordinal) {
                binding.sendError.visibility = View.VISIBLE
            } else {
                binding.sendError.visibility = View.GONE
            }
        }
    }

    fun click(context: Context) {
        val videoFile = message.data?.filename
        val videoCover = message.data?.cover
        val width = message.data?.width
        val height = message.data?.height
        // Playback needs the filename; the cover is preferred as placeholder, falling back to
        // cover_filename. The context must be an Activity, or the cast throws.
        if (videoFile != null && message.data != null) {
            val placeHodlerFile =
                if (!TextUtils.isEmpty(message.data!!.cover)) message.data!!.cover!!
                else message.data!!.cover_filename
            thumbnail?.let {
                playVideo(
                    context as Activity, it, placeHodlerFile, videoFile,
                    width, height
                )
            }
        }
    }

    private fun playVideo(
        activity: Activity, coverView: ImageView, cover_filename: String?, filename: String,
        width: Int?, height: Int?
    ) {
        // The same "cover" name is given to makeSceneTransitionAnimation below, linking the
        // thumbnail to the player's shared element.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverView.transitionName = "cover"
        }
        val video = Video()
        video.cover_filename = cover_filename
        video.filename = filename
        val options: Bundle?
        options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity, coverView as View, "cover"
        ).toBundle()
        // width and height go in as possibly null boxed Serializables, so the player must handle a
        // missing size.
        activity.startActivity(
            Intent(activity, VideoPlayerActivity::class.java)
                .putExtra("video", video as Serializable)
                .putExtra("width", width as Serializable?)
                .putExtra("height", height as Serializable?)
                .putExtra("showLikeLayout", false),
            options
        )
    }

    private fun loadThumbnailImage(path: String?) {
        // A null path means no usable source, so the default drawable is shown with the rounded
        // background.
        if (path == null) {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round4_bg
            )
            return
        }

        val file = OtherUtils.getFileUrl(path)
        // Bounds are decoded only when the resolved path exists as a local file; remote paths skip
        // sizing.
        if (File(file).exists()) {
            setImageSize(file)
        }

        if (file != null) {
            // imageMaxEdge limits both width and height, and chat_text_id is passed along with the
            // path.
            thumbnail?.loadAsPath(
                file,
                message.chat_text_id,
                imageMaxEdge,
                imageMaxEdge,
                R.drawable.nim_message_item_round4_bg,
                null)
        } else {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round4_bg
            )
        }
    }

    private fun setImageSize(thumbPath: String?) {
        // decodeBound yields the image's width at index 0 and height at index 1, which are handed
        // on together with the max and min edges.
        val bounds = thumbPath?.let {
            BitmapDecoder.decodeBound(File(it))
        }
        setSizeWithBounds(bounds)
    }

    private fun setSizeWithBounds(bounds: IntArray?) {
        bounds?.let {
            var width = it[0]
            var height = it[1]
            ImageUtil.getThumbnailDisplaySize(width, height, imageMaxEdge, imageMinEdge)
        }
    }
}
