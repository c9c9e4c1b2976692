/*
 * Shows a chat message that carries a private photo, in the left panel for received messages or
 * the right panel for sent ones. A bind picks the side by comparing message.uid with Login.uid.
 * setLeft or setRight then clears the bubble and calls setView, which inflates the photo layout,
 * stores its child views in fields, updates the read-and-burn badge and loads a thumbnail. A tap
 * goes through click: senders preview the file, while receivers either open a viewer activity or
 * go through a photo-view request. That request can show a pay dialog, and the dialog can lead to
 * a consume request before the preview.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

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
import androidx.core.view.isVisible

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.customview.PromptPayView
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.me.PrivatePhotoViewerActivity
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.imagepreview.ImagePreviewUtils
import com.pelvonor.common.utils.clickWithTrigger

/**
 * A view holder for one private-photo message row; the base class supplies the binding, the
 * message, the position and the long-click callback.
 */
class PrivatePhotoViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (view: View, message: Message, position: Int) -> Unit
) : BaseMessageViewHolder(
    parent,
    MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack
) {

    /**
     * These four view references stay null until setView runs, and each setView call assigns them
     * again from the layout it just inflated; later methods read them through them.
     */
    private var thumbnail: MsgThumbImageView? = null
    private var fenLayout: View? = null
    private var iv_fen: ImageView? = null
    private var tv_fen: TextView? = null

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // The message's sender decides the side: the current user's messages go right, everyone
        // else's go left.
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
        // The payload path applies the same sender test as a full bind.
        when {
            message.uid == Login.uid -> {
                setRightPayloads()
            }

            else -> {
                setLeftPayloads()
            }
        }
    }

    override fun setLeft() {
        super.setLeft()
        binding.run {
            rightPanel.isVisible = false
            leftPanel.isVisible = true

            val bubbleFrameLayout = leftMessage
            // Removing the bubble background and padding lets the inflated photo layout fill the
            // bubble area.
            bubbleFrameLayout.setBackgroundResource(0)
            bubbleFrameLayout.setPadding(0, 0, 0, 0)
            setView(leftMessage)

            // Received photos never show the pay icon or the pay status.
            leftPayIcon.isVisible = false
            leftPayStatus.isVisible = false
        }

    }

    override fun setRight() {
        super.setRight()
        binding.run {
            leftPanel.isVisible = false
            rightPanel.isVisible = true

            // The right side always belongs to the current user, so its avatar comes from
            // Login.avatar and not from the message.
            ImageLoader.displayImage(rightAvatar.context, Login.avatar, rightAvatar)

            val bubbleFrameLayout = rightMessage
            bubbleFrameLayout.setBackgroundResource(0)
            bubbleFrameLayout.setPadding(0, 0, 0, 0)
            setView(rightMessage)

            rightPayStatus.isVisible = false
            // Sets the send-error marker from the message state after the photo view has been
            // built.
            refreshStatus()
        }
    }


    private fun setView(root: ViewGroup) {
        // Because a root is passed, View.inflate attaches the layout to root and returns root, so
        // the lookups below search the whole bubble.
        val customView =
            View.inflate(root.context, R.layout.nim_message_item_private_photo, root)
        with(customView) {
            thumbnail =
                findViewById<MsgThumbImageView?>(R.id.message_item_thumb_thumbnail)
            fenLayout = findViewById(R.id.fenLayout)
            iv_fen = findViewById(R.id.iv_fen)
            tv_fen = findViewById(R.id.tv_fen)
        }
        updateIsSeen()

        // The receiver is shown the cover, the sender the original file
        val path = if (message.data != null) {
            // The thumbnail's parent must hand it FrameLayout.LayoutParams, which are passed with
            // the photo data to setImageViewSize before any image loads.
            val params = thumbnail?.layoutParams as FrameLayout.LayoutParams
            setImageViewSize(message.data!!, params)
            if (message.to_uid == Login.uid) {
                message.data?.cover
            } else message.data?.filename
        } else {
            null
        }
        // With an empty or null path the placeholder is shown and this call attaches no tap
        // handler.
        if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(path)
            // The handler goes on the whole bubble, not only the thumbnail, and sends every tap to
            // click.
            root.clickWithTrigger(1000L) {
                click(parent.context)
            }
        } else {
            loadThumbnailImage(null)
        }
    }

    /**
     * The burn badge appears only when the global switch is on and the message was received;
     * is_seen "1" shows the burned icon and text, and any other value, null included, shows the
     * read-and-burn prompt.
     */
    private fun updateIsSeen() {
        if (MyApplication.seen_burn_switch) {
            if (message.uid == Login.uid) {
                fenLayout?.isVisible = false
            } else {
                fenLayout?.isVisible = true
                if (message.data?.is_seen == "1") {
                    iv_fen?.setImageResource(R.drawable.fen_xiaohui)
                    tv_fen?.text = parent.context.getString(R.string.has_burn)
                } else {
                    iv_fen?.setImageResource(R.drawable.fen_huo)
                    tv_fen?.text = parent.context.getString(R.string.read_and_burn)
                }
            }
        } else {
            fenLayout?.isVisible = false
        }
    }

    /**
     * sendError changes only when photo data exists and its filename is empty: it is shown for
     * FAILURE and hidden otherwise. In every other case it keeps whatever state it already had.
     */
    private fun refreshStatus() {
        if (message.data != null) {
            if (TextUtils.isEmpty(message.data?.filename)) {
                if (message.state == MessageState.FAILURE.ordinal) {
                    binding.sendError.isVisible = true
                } else {
                    binding.sendError.isVisible = false
                }
            }
        }
    }

    /**
     * Tap routing: the sender always previews the original. A receiver opens the viewer activity
     * when the burn switch is on, and otherwise goes through the server check in photoView.
     * Missing photo data only shows a not-found toast.
     */
    private fun click(context: Context) {
        if (message.data != null) {
            if (message.uid == Login.uid) {
                startPhotoListActivity(context)
            } else {
                if (MyApplication.seen_burn_switch) {
                    startViewPrivatePhotoActivity(context)
                } else photoView(context)
            }
        } else {
            ToastUtils.getInstance().showToast(context, context.getString(R.string.photo_404))
        }
    }


    /**
     * A null path shows the default image on the round background. A path that
     * OtherUtils.getFileUrl cannot turn into a URL shows only the round background. Otherwise the
     * URL loads into a square bounded by imageMaxEdge on both sides, with chat_text_id also passed
     * to loadAsPath.
     */
    private fun loadThumbnailImage(path: String?) {
        if (path == null) {
            thumbnail?.apply {
                loadAsResource(
                    R.drawable.nim_image_default,
                    R.drawable.nim_message_item_round_bg
                )
            }
            return
        }
        val url = OtherUtils.getFileUrl(path)
        if (url != null) {
            thumbnail?.apply {
                loadAsPath(
                    url,
                    message.chat_text_id,
                    imageMaxEdge,
                    imageMaxEdge,
                    R.drawable.nim_message_item_round_bg,
                    null
                )
            }
        } else {
            thumbnail?.loadAsResource(R.drawable.nim_message_item_round_bg)
        }
    }

    /**
     * Previews the original filename anchored on the thumbnail; this is the final step for senders
     * and for receivers who have already seen or bought the photo.
     */
    private fun startPhotoListActivity(context: Context) {
        ImagePreviewUtils.preview.previewSingle(
            context,
            thumbnail,
            message.data?.filename
        )
    }

    private fun startViewPrivatePhotoActivity(context: Context) {
        // The transition name carries the row position, so each row gets its own shared-element
        // name (position 3 gives "thumb3"). The same string goes into the intent so the viewer can
        // match it.
        val transitionNameValue = "thumb$positionValue"
        // View.transitionName exists only from API 21, so older devices skip it and get no shared
        // element.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            thumbnail!!.transitionName = transitionNameValue
        }
        val intent = Intent(context, PrivatePhotoViewerActivity::class.java)
        intent.putExtra("id", message.data?.id)
        intent.putExtra("chat_text_id", message.chat_text_id)
        intent.putExtra("transitionName", transitionNameValue)
        // makeSceneTransitionAnimation needs an Activity, so any other context starts the viewer
        // without the shared-element transition.
        if (context is AppCompatActivity) {
            context.startActivity(
                intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    thumbnail!!,
                    transitionNameValue
                ).toBundle()
            )
            context.overridePendingTransition(0, 0) //界面跳转没动画
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Shows a loading popup and asks the server about this photo, requesting price details. Both
     * the success and error listeners hide the popup first. A response flagged by showErrorCode
     * only shows a toast when err_code is "404". Exceptions thrown while handling the response are
     * printed and dropped.
     */
    private fun photoView(context: Context) {
        PopLoading.setText(context.getString(R.string.pop_loading)).show(context)
        val url = ApiUtils.getApiPhotoView(
            "&from=old&expand=price&id=" + message.data?.id
        )
        val request = JsonObjectRequest(
            url,
            null,
            {
                try {
                    PopLoading.hide()
                    if (!MySingleton.showErrorCode(context, it)) {
                        if (it.has("photo")) {
                            val photo =
                                JSONUtil.fromJSON(it.optString("photo"), Photo::class.java)
                            // TextUtils.equals treats a null is_seen as not seen, so the photo
                            // opens directly only when the server reports exactly "1".
                            if (TextUtils.equals("1", photo.is_seen)) {
                                startPhotoListActivity(context)
                            } else {
                                // For an unseen photo the reply may include a dialog object; if it
                                // does not, nothing further happens after the popup hides.
                                val dialog = it.optJSONObject("dialog")
                                dialog?.let {
                                    val title = it.optString("title")
                                    val vipText = it.optString("vip_text")
                                    PromptPayView.Builder(context)
                                        .setTitle(context.getString(R.string.warm_tips))
                                        .setMessage(title)
                                        .setNoLongerCheckBoxStatus(false, false)
                                        .setVipMessage(vipText)
                                        .setOnOpenVipListener {
                                            H5.store("vip")
                                        }
                                        .setOnSelectedListener { position, isCheck ->
                                            if (position != 0) {
                                                consume(context)
                                            }
                                        }
                                        .build().show()
                                }
                            }
                        } else {
                            // A reply without a photo object falls back to the same pay dialog,
                            // using the same fields and actions.
                            val dialog = it.optJSONObject("dialog")
                            dialog?.let {
                                val title = it.optString("title")
                                val vipText = it.optString("vip_text")
                                PromptPayView.Builder(context)
                                    .setTitle(context.getString(R.string.warm_tips))
                                    .setMessage(title)
                                    .setNoLongerCheckBoxStatus(false, false)
                                    .setVipMessage(vipText)
                                    .setOnOpenVipListener {
                                        H5.store("vip")
                                    }
                                    .setOnSelectedListener { position, isCheck ->
                                        if (position != 0) {
                                            consume(context)
                                        }
                                    }
                                    .build().show()
                            }
                        }
                    } else {
                        if ("404" == it.optString("err_code")) {
                            ToastUtils.getInstance().showToast(
                                context,
                                context.getString(R.string.photo_404)
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) {
            PopLoading.hide()
        }
        // Timeout 5000 ms, up to 3 retries, backoff multiplier 1, so every retry also waits 5000
        // ms, for at most four attempts.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        //加入到请求队列
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * Sends the photo id and chat_text_id to the purchase endpoint and opens the preview once the
     * reply carries no error code.
     */
    private fun consume(context: Context) {
        PopLoading.setText(context.getString(R.string.pop_loading)).show(context)
        val url = ApiUtils.getApiPhotoMai(
            "&from=old&id=" + message.data?.id + "&chat_text_id=" + message.chat_text_id
        )
        val request = JsonObjectRequest(
            url,
            null,
            {
                try {
                    PopLoading.hide()
                    if (!MySingleton.showErrorCode(context, it)) {
                        startPhotoListActivity(context)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) {
            PopLoading.hide()
        }
        // Zero retries means a timed-out purchase request is never resent by Volley, unlike the
        // three retries of the read-only view request.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        //加入到请求队列
        MySingleton.getInstance().addToRequestQueue(request)
    }

}
