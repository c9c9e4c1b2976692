/*
 * Binds a chat row that shows a video message as a cover thumbnail with a read-and-destroy badge,
 * and sends taps to one of three playback paths. onBind and onBindPayloads pick the right-hand
 * side when the sender uid equals Login.uid and the left side otherwise. setLeft and setRight
 * clear the bubble, then setView inflates the video layout into it, stores the inner views in
 * fields and loads the cover. A tap goes through click, which plays the sender's own video
 * directly, opens the private player when MyApplication.seen_burn_switch is on, or otherwise asks
 * the server through videoView and may sell access through consume before playing.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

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
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.common.emoji.BitmapDecoder
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.refactor.util.ImageUtil
import com.pelvonor.chat.customview.PromptPayView
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Video
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.me.PrivateVideoPlayerActivity
import com.pelvonor.chat.modules.me.VideoPlayerActivity
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

import java.io.File
import java.io.Serializable


/**
 * 焚毁视频消息ViewHolder
 */
class PrivateVideoViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Int) -> Unit
) : BaseMessageViewHolder(
    parent,
    MessageItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    ),
    messageLongClickCallBack
) {

    /**
     * These view fields are set again from the layout on every setView call and stay null until
     * the first bind, so later methods reach them through ?. or !!.
     */
    private var tv_fen: TextView? = null
    private var fenLayout: View? = null
    private var iv_fen: ImageView? = null
    private var thumbnail: MsgThumbImageView? = null
    private var durationView: TextView? = null

    /**
     * The side is chosen by comparing the sender uid with the logged-in uid, so the same holder
     * can render either side after recycling.
     */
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
     * Payload updates call the Payloads variants rather than setLeft or setRight, so this method
     * does not reach setView and inflates nothing.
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
        // Background resource 0 and zero padding remove the bubble frame, so the thumbnail fills
        // the message container.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)

        // The left side hides both pay indicators, while setRight hides only rightPayStatus.
        binding.leftPayIcon.visibility = View.GONE
        binding.leftPayStatus.visibility = View.GONE
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        // The right avatar comes from Login.avatar rather than from the avatar argument given to
        // onBind.
        ImageLoader.displayImage(binding.rightAvatar.context, Login.avatar, binding.rightAvatar)
        binding.rightMessage.setBackgroundResource(0)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)

        binding.rightPayStatus.visibility = View.GONE

        // Only the sender's side refreshes the send-error indicator.
        refreshStatus()
    }

    private fun setView(root: ViewGroup) {
        // View.inflate with a non-null root attaches the layout to root and returns root, so the
        // lookups below search inside the message container.
        val view = View.inflate(root.context, R.layout.nim_message_item_remote_video, root)
        thumbnail = view.findViewById(R.id.message_item_thumb_thumbnail)
        fenLayout = view.findViewById(R.id.fenLayout)
        durationView = view.findViewById(R.id.duration)
        durationView?.text = ""
        iv_fen = view.findViewById(R.id.iv_fen)
        tv_fen = view.findViewById(R.id.tv_fen)

        // updateIsSeen reads the views found just above, so it must run after these lookups.
        updateIsSeen()

        var filePath: String? = ""
        if (message?.data != null) {
            // The thumbnail's layout params go to setImageViewSize together with the message data,
            // which sizes the view before any image loads.
            val params = thumbnail?.layoutParams as FrameLayout.LayoutParams?
            setImageViewSize(message?.data!!, params!!)

            // The sender's copy uses cover_filename, and a received copy uses cover; both values
            // are later resolved through OtherUtils.getFileUrl.
            if (message?.uid == Login.uid) {
                filePath = message?.data?.cover_filename
            } else {
                filePath = message?.data?.cover ?: ""
            }
            // cover_filename may be null, so it is turned into an empty string and a single
            // emptiness check below covers both cases.
            filePath = filePath ?: ""
            if (message?.data?.length != null) {
                val showTime: String?
                val length = message?.data?.length?.toLong()
                // length is divided by 1000 before formatting, so 65000 becomes 65; zero or a
                // negative length shows "00:00" instead.
                if (length!! > 0) {
                    showTime = OtherUtils.getTimeStr2((length / 1000).toInt())
                } else {
                    showTime = "00:00"
                }
                durationView?.setText(showTime)
            }
        }

        // The tap handler is attached only when there is a cover path; without one the default
        // drawable is shown and no listener is set here.
        if (!TextUtils.isEmpty(filePath)) {
            loadThumbnailImage(filePath)
            root.setOnClickListener {
                click(parent.context)
            }
        } else {
            loadThumbnailImage(null)
        }
    }

    /**
     * 更新焚毁的标志
     */
    private fun updateIsSeen() {
        // The badge appears only when the global switch is on and the message came from someone
        // else; is_seen equal to "1" shows the burned icon and text, and any other value shows the
        // read-and-destroy prompt.
        if (MyApplication.seen_burn_switch) {
            if (message?.uid == Login.uid) {
                fenLayout?.visibility = View.GONE
            } else {
                fenLayout?.visibility = View.VISIBLE
                if (message?.data?.is_seen == "1") {
                    iv_fen?.setImageResource(R.drawable.fen_xiaohui)
                    tv_fen?.text = parent.context.getString(R.string.has_burn)
                } else {
                    iv_fen?.setImageResource(R.drawable.fen_huo)
                    tv_fen?.text = parent.context.getString(R.string.read_and_destroy)
                }
            }
        } else {
            fenLayout?.visibility = View.GONE
        }
    }

    /**
     * The error marker is updated only when the data has an empty filename, showing it for a
     * FAILURE state and hiding it otherwise; when filename is set, sendError keeps its previous
     * visibility.
     */
    private fun refreshStatus() {
        if (message?.data != null) {
            if (TextUtils.isEmpty(message?.data?.filename)) {
                if (message?.state == MessageState.FAILURE.ordinal) {
                    binding.sendError.visibility = View.VISIBLE
                } else {
                    binding.sendError.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 点击事件
     *
     * @param context
     */
    private fun click(context: Context) {
        // Own videos always play directly; received videos use the private player when the burn
        // switch is on, and otherwise the server check in videoView.
        if (message?.data != null) {
            if (message?.uid == Login.uid) {
                playVideo(context)
            } else {
                if (MyApplication.seen_burn_switch) {
                    startPlayPrivateVideoActivity(context)
                } else {
                    videoView(context)
                }
            }
        } else {
            // A message without data cannot be played, so the user sees the video-not-found text.
            ToastUtils.getInstance().showToast(context, context.getString(R.string.video_404))
        }
    }

    private fun playVideo(context: Context) {
        // The context must be an AppCompatActivity, because the cast here throws for any other
        // context.
        val activity = context as AppCompatActivity
        // The name joins "cover" with positionValue, so position 3 gives "cover3"; the same string
        // goes to the player as an extra so its shared element matches this thumbnail.
        val transitionName = "cover" + positionValue
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            thumbnail!!.setTransitionName(transitionName)
        }

        // The Video object carries only the two file names, and the width, height and a false
        // showLikeLayout flag travel as separate extras.
        val video = Video()
        video.cover_filename = message?.data?.cover_filename
        video.filename = message?.data?.filename

        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            thumbnail!!, transitionName
        ).toBundle()

        activity.startActivity(
            Intent(activity, VideoPlayerActivity::class.java)
                .putExtra("video", video as Serializable)
                .putExtra("transitionName", transitionName)
                .putExtra("width", message?.data?.width as Serializable?)
                .putExtra("height", message?.data?.height as Serializable?)
                .putExtra("showLikeLayout", false), options
        )
    }

    private fun startPlayPrivateVideoActivity(context: Context) {
        val transitionName = "cover" + positionValue
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            thumbnail!!.setTransitionName(transitionName)
        }

        // The private player receives the video id and chat_text_id rather than file names.
        val intent = Intent(context, PrivateVideoPlayerActivity::class.java)
        intent.putExtra("id", message?.data?.id)
        intent.putExtra("chat_text_id", message?.chat_text_id)
        intent.putExtra("transitionName", transitionName)

        // The scene transition needs an Activity, so any other context starts the player without
        // animation.
        if (context is Activity) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(context, thumbnail!!, transitionName).toBundle())
        } else {
            context.startActivity(intent)
        }

    }

    /**
     * A null path and an unresolvable URL both fall back to the default drawable; otherwise the
     * image is loaded by path, keyed by chat_text_id and bounded by imageMaxEdge on both sides.
     */
    private fun loadThumbnailImage(path: String?) {
        if (path == null) {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round_bg
            )
            return
        }
        var thumb = OtherUtils.getFileUrl(path)
        if (thumb != null) {
            val thumbFile = File(thumb)
            if (thumbFile.exists()) {
                // Bounds are measured only when the resolved path exists as a local file, since
                // decoding bounds needs the file.
                setImageSize(thumb)
            }
            thumbnail?.loadAsPath(
                thumb,
                message?.chat_text_id,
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
        var bounds: IntArray? = null

        if (thumbPath != null) {
            val file = File(thumbPath)
            bounds = BitmapDecoder.decodeBound(file)
        }
        setSizeWithBounds(bounds)
    }


    /**
     * bounds holds the width at index 0 and the height at index 1, and these are passed to
     * ImageUtil.getThumbnailDisplaySize with the max and min edges.
     */
    private fun setSizeWithBounds(bounds: IntArray?) {
        bounds?.let {
            val width = bounds[0]
            val height = bounds[1]

            ImageUtil.getThumbnailDisplaySize(width, height, imageMaxEdge, imageMinEdge)
        }
    }

    /**
     * 浏览视频
     *
     * @param context
     */
    private fun videoView(context: Context) {
        // If the response has a video with is_seen "1", the video plays; in every other non-error
        // case a pay dialog is shown when the response includes a dialog object.
        PopLoading.setText(context.getString(R.string.pop_loading)).show(context)
        val url = ApiUtils.getApiVideoView("&from=old&expand=price&id=" + message?.data?.id)
        val request = JsonObjectRequest(url, null, { response ->
            try {
                PopLoading.hide()
                if (!MySingleton.showErrorCode(context, response)) {
                    if (response.has("video")) {
                        val video = JSONUtil.fromJSON(
                            response.optString("video"),
                            Video::class.java
                        )

                        if (TextUtils.equals("1", video.is_seen)) {
                            playVideo(context)
                        } else {
                            val dialog = response.optJSONObject("dialog")
                            if (dialog != null) {
                                val title = dialog.optString("title")
                                val final_orange_text = dialog.optString("vip_text")
                                PromptPayView.Builder(context)
                                    .setTitle(context.getString(R.string.warm_tips))
                                    .setMessage(title)
                                    .setNoLongerCheckBoxStatus(false, false)
                                    .setVipMessage(final_orange_text)
                                    .setOnOpenVipListener { H5.store("vip") }
                                    .setOnSelectedListener { data, b ->
                                        val position = data.toInt()
                                        // Index 0 closes the dialog without buying, and any other
                                        // selection calls consume.
                                        if (position == 0) {
                                            return@setOnSelectedListener
                                        }
                                        consume(context)
                                    }
                                    .build().show();
                            }
                        }
                    } else {
                        val dialog = response.optJSONObject("dialog")
                        if (dialog != null) {
                            val title = dialog.optString("title")
                            val final_orange_text = dialog.optString("vip_text")
                            PromptPayView.Builder(context)
                                .setTitle(context.getString(R.string.warm_tips))
                                .setMessage(title)
                                .setNoLongerCheckBoxStatus(false, false)
                                .setVipMessage(final_orange_text)
                                .setOnOpenVipListener { H5.store("vip") }
                                .setOnSelectedListener { data, b ->
                                    val position = data.toInt()
                                    if (position == 0) {
                                        return@setOnSelectedListener
                                    }
                                    consume(context)
                                }
                                .build().show();
                        }
                    }
                } else {
                    // When showErrorCode reports an error, only err_code "404" adds the
                    // video-not-found toast here.
                    if ("404" == response.optString("err_code")) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.video_404))
                    }
                }
            } catch (e: Exception) {
                // The loading popup is hidden at the start of the try, so a parse failure only
                // prints the stack trace and leaves no spinner behind.
                e.printStackTrace()
            }
        }, { volleyError ->
            run { PopLoading.hide() }
        })

        // The first attempt may be followed by up to three retries; with a backoff multiplier of 1
        // Volley doubles the timeout each time, giving 5000, 10000, 20000 and 40000 ms.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getInstance().addToRequestQueue(request)
    }


    /**
     * The purchase request sends both the video id and chat_text_id, and the loading popup is
     * hidden in both the success and error callbacks.
     */
    private fun consume(context: Context) {
        PopLoading.setText(context.getString(R.string.pop_loading)).show(context)
        val url = ApiUtils.getApiVideoMai(
            "&from=old&id=" + message?.data?.id + "&chat_text_id=" + message?.chat_text_id
        )
        val request = JsonObjectRequest(url, null, { response ->
            try {
                PopLoading.hide()

                if (!MySingleton.showErrorCode(context, response)) {
                    // After a successful purchase, playback goes through playVideo, the same
                    // player and file-name extras used for the sender's own videos.
                    playVideo(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, { volleyError ->
            run { PopLoading.hide() }
        })

        // The purchase is not retried, so a timed-out call cannot reach the consume endpoint again.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1f))
        MySingleton.getInstance().addToRequestQueue(request)
    }

}
