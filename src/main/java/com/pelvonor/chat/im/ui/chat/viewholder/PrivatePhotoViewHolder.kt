/*
 * Renders a private photo chat message as a thumbnail bubble on the left (peer) or right (own)
 * side, and routes taps to a preview, a burn-after-reading viewer, or a server check that can lead
 * to a paid unlock. Binding picks the side by comparing the sender uid with Login.uid. setView
 * then inflates the photo layout into the bubble, caches its child views in fields and fills them.
 * refreshStatus and the click handlers read those fields, so they rely on setView having run for
 * the current message. Both network calls show a shared loading popup and hide it in their success
 * and error listeners.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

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
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.customview.PromptPayView
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.im.repository.MessageRepository
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.modules.me.PrivatePhotoViewerActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.TransitionCallBack
import com.pelvonor.chat.utils.imagepreview.ImagePreviewUtils
import com.pelvonor.common.utils.clickWithTrigger
import org.json.JSONObject

/**
 * View holder built on ItemMessageBinding whose bubble content is replaced by the private photo
 * layout; the long-click callback is passed straight to the base class.
 */
class PrivatePhotoViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (v: View, data: Message, position: Int) -> Unit
) :
    BaseMessageViewHolder(
        parent,
        ItemMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ), messageLongClickCallBack
    ) {
    /**
     * These point into the photo layout that setView inflates. They are replaced on every bind and
     * stay null until the first one, which is why most uses go through safe calls.
     */
    private var thumbnail: MsgThumbImageView? = null
    private var progressCover: View? = null
    private var progressBar: ProgressBar? = null
    private var progressLabel: TextView? = null
    private var fenLayout: View? = null
    private var iv_fen: ImageView? = null
    private var tv_fen: TextView? = null
    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // A sender uid equal to Login.uid means the right panel, which carries the send-state
        // overlay; any other uid means the left panel.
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
        // Partial rebinds use the same sender test, so a payload update keeps the message on the
        // side it was first drawn on.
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
        // The peer side uses the avatar property, while the right side uses Login.avatar; both go
        // through OtherUtils.getFileUrl.
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        // Background and padding are cleared so the thumbnail fills the bubble instead of sitting
        // inside a padded frame.
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
        // The pay icon and pay status are hidden on every bind, so a photo row never shows them.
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

        // refreshStatus runs only for own messages. It must come after setView, because it drives
        // the progress views that setView has just looked up.
        refreshStatus()
    }

    private fun setView(root: RelativeLayout) {
        // This inflates into the bubble, which onBind has emptied, so root holds a single copy of
        // the photo layout. The view fields below point at that copy.
        val customizeView: View = View.inflate(
            root.context, R.layout.nim_message_item_private_photo, root
        )
        thumbnail =
            customizeView.findViewById(R.id.message_item_thumb_thumbnail) as MsgThumbImageView
        fenLayout = customizeView.findViewById(R.id.fenLayout)
        iv_fen = customizeView.findViewById(R.id.iv_fen)
        tv_fen = customizeView.findViewById(R.id.tv_fen)
        progressCover = customizeView.findViewById(R.id.message_item_thumb_progress_cover)
        progressBar =
            customizeView.findViewById(R.id.message_item_thumb_progress_bar)
        progressLabel =
            customizeView.findViewById(R.id.message_item_thumb_progress_text)
        updateIsSeen()

        var thumbPath: String?
        if (message.data != null) {
            val msgAttachment = message.data
            // The cast requires the thumbnail's parent in nim_message_item_private_photo to be a
            // FrameLayout; setImageViewSize sizes those params from the attachment before the
            // image request starts.
            val imageView: FrameLayout.LayoutParams =
                (thumbnail?.layoutParams) as FrameLayout.LayoutParams
            setImageViewSize(msgAttachment!!, imageView)
            // A message addressed to the current user shows data.cover. The sender's own copy
            // shows data.filename, the same file that startPhotoListActivity previews.
            if (message.to_uid == Login.uid) {
                thumbPath = message.data?.cover
            } else {
                thumbPath = message.data?.filename
            }
        } else {
            thumbPath = null
        }

        // TextUtils.isEmpty treats null and "" alike, so either case shows the default image and
        // attaches no tap listener; only a real path gets the click handler with its 1000 ms
        // trigger window.
        if (!TextUtils.isEmpty(thumbPath)) {
            loadThumbnailImage(thumbPath)
            root.clickWithTrigger(time = 1000) {
                click(parent.context)
            }
        } else {
            loadThumbnailImage(null)
        }
    }

    /**
     * 阅后即焚
     */
    private fun updateIsSeen() {
        // The badge appears only when the global burn switch is on and the message came from
        // someone else. An is_seen of "1" shows the burned icon and text; any other value,
        // including null, shows the flame.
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

    private fun refreshStatus() {
        if (message.data != null) {
            val msgAttachment = message.data
            // The failure marker is decided here only while data.filename is still empty, for
            // example state FAILURE with filename "" makes sendError visible. Once a file name
            // exists, this block leaves sendError untouched.
            if (TextUtils.isEmpty(msgAttachment?.filename)) {
                if (message.state == MessageState.FAILURE) {
                    binding.sendError.visibility = View.VISIBLE
                } else {
                    binding.sendError.visibility = View.GONE
                }
            }
        }
        // While the state is SENDING, the in-bubble cover, bar and label show and both sendError
        // and the sending view are hidden, so the overlay is the only progress cue. Any other
        // state hides the overlay.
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

    /**
     * Missing data gives the photo_404 toast. Own photos open the plain preview. A peer's photo
     * opens the burn-after-reading viewer when the switch is on; otherwise it goes through the
     * server check in photoView.
     */
    private fun click(context: Context) {
        if (message.data != null) {
            if (message.uid == Login.uid) {//自己
                startPhotoListActivity(context)
            } else {
                if (MyApplication.seen_burn_switch) {
                    startViewPrivatePhotoActivity(context)
                } else {
                    photoView(context)
                }
            }
        } else {
            ToastUtils.getInstance().showToast(context, context.getString(R.string.photo_404))
        }
    }


    /**
     * Both a null path and a path that getFileUrl cannot resolve fall back to nim_image_default on
     * the round background. A resolved URL is loaded with chat_text_id and with imageMaxEdge for
     * both width and height.
     */
    private fun loadThumbnailImage(pathValue: String?) {
        if (pathValue == null) {
            thumbnail?.loadAsResource(
                R.drawable.nim_image_default,
                R.drawable.nim_message_item_round_bg
            )
            return
        }

        val filePath: String? = OtherUtils.getFileUrl(pathValue)
        if (filePath != null) {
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

    /**
     * 单图预览
     */
    internal fun startPhotoListActivity(context: Context) {
        // Previews data.filename rather than the cover, with the thumbnail view passed in
        // alongside it.
        ImagePreviewUtils.preview.previewSingle(context, thumbnail, message.data?.filename)
    }

    /**
     * 阅后即焚
     */
    private fun startViewPrivatePhotoActivity(context: Context) {
        // A row at position 3 gets "thumb3". The same string is set on the thumbnail and sent as
        // an extra, because shared-element transitions match views by equal names, and the
        // position suffix keeps rows apart.
        val transitionName = "thumb" + positionValue
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The !! needs setView to have run; the click that leads here is only attached there.
            thumbnail!!.transitionName = transitionName
        }
        val intent = Intent(context, PrivatePhotoViewerActivity::class.java)
        intent.putExtra("id", message.data?.id)
        intent.putExtra("chat_text_id", message.chat_text_id)
        intent.putExtra("transitionName", transitionName)
        // makeSceneTransitionAnimation needs an Activity, so any other Context starts the viewer
        // with no shared-element animation.
        if (context is AppCompatActivity) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context, thumbnail as View, transitionName
            ).toBundle()
            (context as AppCompatActivity).setExitSharedElementCallback(TransitionCallBack())
            context.startActivity(intent, options)
            // Zero animation resources turn off the default window animation, leaving only the
            // shared-element transition.
            context.overridePendingTransition(0, 0)
        } else {
            context.startActivity(intent)
        }
    }

    private fun photoView(context: Context) {
        // The popup is hidden as the first step of both listeners, so it does not outlive the
        // request on success, server error or network failure.
        PopLoading.getInstance().setText("加载中").show(context)
        val request = JsonObjectRequest(
            ApiUtils.getApiPhotoView("&from=old&expand=price&id=" + message.data?.id),
            null,
            { response: JSONObject ->
                try {
                    PopLoading.getInstance().hide(context)
                    // A true result from showErrorCode marks an error response. In that case only
                    // err_code "404" is handled, with the same toast that click uses for missing
                    // data.
                    if (!MySingleton.showErrorCode(context, response)) {
                        if (response.has("photo")) {
                            val photo = JSONUtil.fromJSON(
                                response.optString("photo"),
                                Photo::class.java
                            )
                            // A photo already marked seen ("1") opens directly. Otherwise the
                            // optional dialog object decides whether a pay prompt appears; without
                            // it, nothing visible happens.
                            if (TextUtils.equals("1", photo.is_seen)) {
                                startPhotoListActivity(context)
                            } else {
                                val dialog: JSONObject? = response.optJSONObject("dialog")
                                if (dialog != null) {
                                    val title: String = dialog.optString("title")
                                    val vip_text: String = dialog.optString("vip_text")
                                    // In the prompt, listener position 0 returns early and any
                                    // other position calls consume; the VIP link opens the vip
                                    // store page through H5.
                                    PromptPayView.Builder(context)
                                        .setTitle("温馨提示")
                                        .setMessage(title)
                                        .setNoLongerCheckBoxStatus(false, false)
                                        .setVipMessage(vip_text)
                                        .setOnOpenVipListener { H5.store("vip") }
                                        .setOnSelectedListener { position, isChecked ->
                                            if (position == 0) return@setOnSelectedListener
                                            consume(
                                                context
                                            )
                                        }
                                        .build().show()
                                }
                            }
                        } else {
                            // A response without a photo object gets the same pay prompt as an
                            // unseen photo, again only when dialog is present.
                            val dialog: JSONObject? = response.optJSONObject("dialog")
                            if (dialog != null) {
                                val title: String = dialog.optString("title")
                                val vip_text: String = dialog.optString("vip_text")
                                PromptPayView.Builder(context)
                                    .setTitle("温馨提示")
                                    .setMessage(title)
                                    .setNoLongerCheckBoxStatus(false, false)
                                    .setVipMessage(vip_text)
                                    .setOnOpenVipListener { H5.store("vip") }
                                    .setOnSelectedListener { position, isChecked ->
                                        if (position == 0) return@setOnSelectedListener
                                        consume(
                                            context
                                        )
                                    }
                                    .build().show()

                            }
                        }
                    } else {
                        val err_code: String = response.optString("err_code")
                        if ("404" == err_code) {
                            ToastUtils.getInstance()
                                .showToast(context, context.getString(R.string.photo_404))
                        }
                    }
                } catch (e: Exception) {
                    // Parsing errors from JSONUtil end here. They are printed, the popup is
                    // already hidden, and the tap has no further effect.
                    e.printStackTrace()
                }
            },
            {
                PopLoading.getInstance().hide(context)
            })
        // A 5000 ms timeout with 3 retries and a 1.0 backoff multiplier makes Volley double the
        // timeout on each retry: up to four attempts of 5, 10, 20 and 40 s.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * Sends the unlock request for this photo and chat row. On success it stores the returned coin
     * log on the message in memory and through MessageRepository, then opens the preview.
     */
    internal fun consume(context: Context) {
        PopLoading.getInstance().setText("加载中").show(context)
        val request = JsonObjectRequest(
            ApiUtils.getApiPhotoMai("&from=old&id=" + message.data?.id + "&chat_text_id=" + message.chat_text_id),
            null,
            { response: JSONObject ->
                try {
                    PopLoading.getInstance().hide(context)
                    if (!MySingleton.showErrorCode(context, response)) {
                        // getJSONObject throws when coin_log is missing or is not an object. The
                        // catch below swallows that, so the message and repository stay unchanged
                        // and no preview opens.
                        val obtainedCoinLog: Coin_log? = JSON.parseObject(
                            response.getJSONObject("coin_log").toString(),
                            Coin_log::class.java
                        )
                        // The raw coin_log text is kept on the attachment, while the parsed
                        // Coin_log goes to the repository row keyed by chat_text_id.
                        message.data?.coin_log = response.optString("coin_log")
                        obtainedCoinLog?.let {
                            MessageRepository.instance.updateMessageByIdPrivatePhoto(message.chat_text_id, "0", it)
                        }
                        startPhotoListActivity(context)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                PopLoading.getInstance().hide(context)
            })
        // With zero retries there is a single attempt with a 5 s timeout, so a timed-out unlock
        // request is not sent again.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
