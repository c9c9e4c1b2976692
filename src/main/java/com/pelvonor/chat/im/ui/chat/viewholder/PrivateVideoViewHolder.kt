/*
 * Shows a chat message that carries a video as a thumbnail card with its duration, send progress
 * and an optional burn-after-reading badge, and starts playback on tap. onBind and onBindPayloads
 * pick the right side for the user's own messages (uid equals Login.uid) and the left side
 * otherwise. setLeft and setRight inflate the video layout into that side's message container
 * through setView, which stores the child views in fields that refreshStatus, updateIsSeen and the
 * click path read later. A tap on an own video opens VideoPlayerActivity; a received video opens
 * PrivateVideoPlayerActivity when the burn switch is on, and otherwise a server lookup decides
 * between playing and offering a paid unlock, whose purchase request updates the stored message
 * before playing.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import com.alibaba.fastjson.JSON
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.common.emoji.BitmapDecoder
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.refactor.util.ImageUtil
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.customview.PromptPayView
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.im.repository.MessageRepository
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.Video
import com.pelvonor.chat.modules.me.PrivateVideoPlayerActivity
import com.pelvonor.chat.modules.me.VideoPlayerActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.TransitionCallBack

import java.io.File

class PrivateVideoViewHolder : BaseMessageViewHolder {
    /**
     * View references found inside the inflated video layout; they stay null until setView runs
     * and are replaced on every later call, so anything that reads them must run after setView.
     */
    private var progressCover: View? = null
    private var thumbnail: MsgThumbImageView? = null
    private var fenLayout: View? = null
    private var progressLabel: TextView? = null
    private var durationView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var iv_fen: ImageView? = null
    private var tv_fen: TextView? = null

    /**
     * The item binding is inflated with attachToRoot false, so the parent is given an unattached
     * view and adds it itself.
     */
    constructor(
        parent: ViewGroup,
        messageLongClickCallBack: (View, Message, Int) -> Unit
    ) : super(
        parent,
        ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        messageLongClickCallBack
    )


    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        // The base bind runs first so that message and avatar are current before a side is chosen
        // from message.uid.
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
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
        // Partial rebind for payload updates; it uses the same own-or-other rule as onBind to pick
        // a side.
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRightPayloads()
        } else {
            setLeftPayloads()
        }
    }

    override fun setLeft() {
        super.setLeft()
        // Only one panel is visible per row; the other is hidden because the holder may have shown
        // the other side before.
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        // Clearing the bubble background and padding lets the video thumbnail fill the container
        // edge to edge.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
        // 付费的图片
        binding.leftPayIcon.visibility = View.GONE
        binding.leftPayStatus.visibility = View.GONE
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        // The right side uses the logged-in user's avatar instead of the bound avatar.
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setBackgroundResource(0)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)
        binding.rightPayStatus.visibility = View.GONE
        // Only outgoing messages have a send state, so progress and error indicators are refreshed
        // on the right side alone.
        refreshStatus()
    }

    private fun setView(root: RelativeLayout) {
        // With a non-null root, View.inflate attaches the layout to root and returns root itself,
        // so the lookups below search inside root.
        val view: View =
            View.inflate(root.context, R.layout.nim_message_item_remote_video, root)
        thumbnail = view.findViewById(R.id.message_item_thumb_thumbnail)
        fenLayout = view.findViewById(R.id.fenLayout)
        durationView = view.findViewById(R.id.duration)
        // Cleared first so that a row without a length does not keep the duration from its earlier
        // bind.
        durationView?.text = ""
        iv_fen = view.findViewById(R.id.iv_fen)
        tv_fen = view.findViewById(R.id.tv_fen)
        progressCover = view.findViewById(R.id.message_item_thumb_progress_cover)
        progressBar = view.findViewById(R.id.message_item_thumb_progress_bar)
        progressLabel = view.findViewById(R.id.message_item_thumb_progress_text)

        //是否显示阅后即焚判断
        updateIsSeen()

        // Stays empty when the message has no data, which leads to the default drawable and no
        // click handler.
        var file: String? = ""
        if (message.data != null) {
            val data = checkNotNull(message.data)!!
            // The thumbnail's parent must be a FrameLayout; if the layout params are missing,
            // checkNotNull throws IllegalStateException.
            val layoutParams = thumbnail?.layoutParams as FrameLayout.LayoutParams?
            checkNotNull(layoutParams)
            setImageViewSize(data, layoutParams)
            // The sender shows the local cover_filename while the receiver uses the remote cover
            // field; a null cover_filename or cover becomes empty and loads the default drawable.
            file = if (message.uid == Login.uid) {
                message.data?.cover_filename
            } else {
                message.data?.cover ?: ""
            }
            // The sender branch can yield null; it is normalised to empty so the emptiness check
            // below covers both cases.
            file = file ?: ""
            if (message.data?.length != null) {
                val length = message.data?.length
                checkNotNull(length)
                // The length is taken as milliseconds and cut to whole seconds, e.g. 65400 becomes
                // 65 before formatting; zero or a negative value shows 00:00.
                val lengthMs = length.toLong()
                durationView?.text = if (lengthMs > 0) OtherUtils.getTimeStr2((lengthMs / 1000).toInt()) else "00:00"
            }
        }
        // Taps are wired only when a cover path exists.
        if (!TextUtils.isEmpty(file)) {
            loadThumbnailImage(file)
            root.setOnClickListener {
                click(parent.context)
            }
        } else {
            loadThumbnailImage(null)
        }
    }

    private fun updateIsSeen() {
        // The global burn switch controls the badge; the sender never sees it, and the receiver
        // sees the burned icon once is_seen is "1" and the flame icon before that.
        if (MyApplication.seen_burn_switch) {
            if (message.uid == Login.uid) {
                fenLayout?.visibility = View.GONE
            } else {
                fenLayout?.visibility = View.VISIBLE
                if (message.data?.is_seen == "1") {
                    iv_fen?.setImageResource(R.drawable.fen_xiaohui)
                    tv_fen?.text = "已焚毁"
                } else {
                    iv_fen?.setImageResource(R.drawable.fen_huo)
                    tv_fen?.text = "阅后即焚"
                }
            }
        } else {
            fenLayout?.visibility = View.GONE
        }
    }

    /**
     * 刷新信息状态
     */
    private fun refreshStatus() {
        // The send-error marker is toggled only while data exists and no filename is set yet; in
        // any other case it keeps its current visibility.
        if (message.data != null && TextUtils.isEmpty(message.data?.filename)) {
            if (message.state === MessageState.FAILURE) { // 发送失败
                binding.sendError.visibility = View.VISIBLE
            } else {
                binding.sendError.visibility = View.GONE
            }
        }
        // While sending, the progress overlay is shown and the base send-error and sending
        // indicators are hidden so that only one indicator appears.
        if (message.state === MessageState.SENDING) { // 发送中
            progressCover?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE
            progressLabel?.visibility = View.VISIBLE
            binding.sendError.visibility = View.GONE
            binding.sending.visibility = View.GONE
        } else { // 其他
            progressCover?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            progressLabel?.visibility = View.GONE
        }
    }

    // 点击
    private fun click(context: Context) {
        // A message without data cannot be played, so the user is shown the video_404 text and
        // nothing opens.
        if (message.data == null) {
            ToastUtils.getInstance().showToast(context, context.getString(R.string.video_404))
            return
        }
        if (message.uid == Login.uid) {
            playVideo(context)
        } else {
            // Received videos go through PrivateVideoPlayerActivity while the burn switch is on;
            // otherwise videoView checks with the server first.
            if (MyApplication.seen_burn_switch) {
                startPlayPrivateVideoActivity(context)
            } else {
                videoView(context)
            }
        }
    }

    private fun playVideo(context: Context) {
        // The context must be an AppCompatActivity, since the cast throws otherwise; the thumbnail
        // must be non-null, so setView must have run.
        val activity = context as AppCompatActivity
        // The shared-element name is built from the position, e.g. position 3 gives cover3, and
        // the same name is passed as an extra so the player can match the element.
        val sharedId = "cover$positionValue"
        // transitionName is only set on API 21 (Lollipop) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkNotNull(thumbnail)
            thumbnail!!.transitionName = sharedId
        }
        val video = Video()
        video.cover_filename = message.data?.cover_filename
        video.filename = message.data?.filename
        val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity, thumbnail!!, sharedId
        ).toBundle()
        context.startActivity(
            Intent(activity, VideoPlayerActivity::class.java)
                .putExtra("video", video)
                .putExtra("transitionName", sharedId)
                .putExtra("width", message.data?.width)
                .putExtra("height", message.data?.height)
                .putExtra("showLikeLayout", false), bundle
        )
    }

    private fun startPlayPrivateVideoActivity(context: Context) {
        val sharedId = "cover$positionValue"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkNotNull(thumbnail)
            thumbnail!!.transitionName = sharedId
        }
        val intent = Intent(context, PrivateVideoPlayerActivity::class.java)
        // Only the video id and chat_text_id are passed here; the cover and filename are not sent,
        // unlike in playVideo.
        intent.putExtra("id", message.data?.id)
        intent.putExtra("chat_text_id", message.chat_text_id)
        intent.putExtra("transitionName", sharedId)
        // The scene transition needs an Activity; any other context starts the player without
        // animation.
        if (context is Activity) {
            val activity: Activity = context as Activity
            val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, thumbnail!!, sharedId).toBundle()

            val compatActivity = context as AppCompatActivity
            // The exit shared-element callback is registered before the launch so it is in place
            // for the outgoing transition.
            compatActivity.setExitSharedElementCallback(TransitionCallBack())
            (context as Activity).startActivity(intent, bundle)
        } else {
            context.startActivity(intent)
        }
    }

    private fun loadThumbnailImage(path: String?) {
        // A null path loads the default video drawable and skips any file or URL work.
        if (path == null) {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round_bg
            )
            return
        }

        val filePath = OtherUtils.getFileUrl(path)

        if (filePath != null) {

            // 显示
            if (File(filePath).exists()) {
                setImageSize(filePath)
            }
            thumbnail?.loadAsPath(
                filePath,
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
        // With a null path, bound stays null and setSizeWithBounds returns at once.
        var bound: IntArray? = null
        if (thumbPath != null) {
            bound = BitmapDecoder.decodeBound(File(thumbPath))
        }
        setSizeWithBounds(bound)
    }

    private fun setSizeWithBounds(bound: IntArray?) {
        // Nothing is sized when the bounds could not be read.
        if (bound == null) {
            return
        }
        ImageUtil.getThumbnailDisplaySize(
            bound[0], bound[1],
            imageMaxEdge,
            imageMinEdge
        )
    }

    private fun videoView(context: Context) {
        // The loading popup is hidden as the first step in both the success and the error
        // listener, so it closes even if parsing fails later.
        PopLoading.getInstance().setText("加载中").show(context)
        // expand=price asks the view endpoint to include pricing, which the dialog branch below
        // reads.
        val url = ("&from=old&expand=price&id=" + message.data?.id)
        val request = JsonObjectRequest(ApiUtils.getApiVideoView(url), null,
            Response.Listener { response ->
                try {
                    PopLoading.getInstance().hide(context)
                    if (!MySingleton.showErrorCode(context, response)) {
                        if (response.has("video")) {
                            val video: Video = JSONUtil.fromJSON(response.optString("video"), Video::class.java)
                            // A video already marked seen by the server plays at once; otherwise
                            // the unlock dialog from the response's dialog object is offered.
                            if (TextUtils.equals("1", video.is_seen)) {
                                playVideo(context)
                            } else {
                                val dialog = response.optJSONObject("dialog")
                                if (dialog != null) {
                                    val title: String = dialog.optString("title")
                                    val vip_text: String = dialog.optString("vip_text")
                                    PromptPayView.Builder(context)
                                        .setTitle("温馨提示")
                                        .setMessage(title)
                                        .setNoLongerCheckBoxStatus(false, false)
                                        .setVipMessage(vip_text)
                                        .setOnOpenVipListener { H5.store("vip") }
                                        .setOnSelectedListener { position, isRemember ->
                                            val offset = position
                                            // Only a non-zero selection buys the video through
                                            // consume; position 0 just closes the dialog.
                                            if (offset != 0) {
                                                consume(context)
                                            }
                                        }.build().show()
                                }
                            }
                        } else {
                            // A response without a video field gets the same unlock dialog, built
                            // from the dialog object if one is present.
                            val dialog = response.optJSONObject("dialog")
                            if (dialog != null) {
                                val title: String = dialog.optString("title")
                                val vip_text: String = dialog.optString("vip_text")
                                PromptPayView.Builder(context)
                                    .setTitle("温馨提示")
                                    .setMessage(title)
                                    .setNoLongerCheckBoxStatus(false, false)
                                    .setVipMessage(vip_text)
                                    .setOnOpenVipListener { H5.store("vip") }
                                    .setOnSelectedListener { position, isRemember ->
                                        if (position != 0) {
                                            consume(context)
                                        }
                                    }.build().show()
                            }
                        }
                    } else {
                        // After showErrorCode handles an error response, only err_code 404 adds
                        // the video_404 toast.
                        if (response.optString("err_code") == "404") {
                            ToastUtils.getInstance()
                                .showToast(context, context.getString(R.string.video_404))
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                PopLoading.getInstance().hide(context)
            })
        // 5000 ms timeout, 3 retries and backoff multiplier 1.0, so each retry waits the same 5 s
        // and up to four attempts are made.
        request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun consume(context: Context) {
        PopLoading.getInstance().setText("加载中").show(context)
        // The purchase request names both the video id and the chat message id, so the charge is
        // tied to this message.
        val url = ("&from=old&id="
                + message.data?.id + "&chat_text_id=" + message.chat_text_id)
        val request = JsonObjectRequest(ApiUtils.getApiVideoMai(url), null,
            Response.Listener { response ->
                try {
                    PopLoading.getInstance().hide(context)
                    if (!MySingleton.showErrorCode(context, response)) {
                        // response["coin_log"] throws if the field is missing; the catch below
                        // takes it, and no video plays.
                        val coin_log = JSON.parseObject(response["coin_log"].toString(), Coin_log::class.java)
                        // The raw coin_log JSON is kept on the bound message data, and the stored
                        // message is updated through the repository with the parsed record.
                        message.data?.coin_log = response.optString("coin_log")
                        if (coin_log != null) {
                            MessageRepository.instance.updateMessageByIdPrivatePhoto(message.chat_text_id, "0", coin_log)
                        }
                        playVideo(context)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                PopLoading.getInstance().hide(context)
            })
        // Zero retries: the purchase request is sent exactly once, even if it times out.
        request.retryPolicy = DefaultRetryPolicy(5 * 1000, 0, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
