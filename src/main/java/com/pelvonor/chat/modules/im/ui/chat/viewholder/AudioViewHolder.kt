/*
 * Shows voice messages as a chat bubble holding an animated speaker icon and a duration label, and
 * plays the audio when tapped. onBind and onBindPayloads pick the side by comparing the message
 * uid with Login.uid. setLeft and setRight style the bubble and widen its padding in proportion to
 * the duration, then call setView. setView builds the icon-and-text row and attaches the click
 * handler. A tap flows through playVoice, which plays a cached file or downloads one first, into
 * playLocalVoice, which starts MediaUtil playback and the frame animation until the completion
 * listener stops it.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.utils.MediaUtil
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.DownloadManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import java.io.File

class AudioViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (view: View, messageItem: Message, position: Int) -> Unit
) : BaseMessageViewHolder(
    parent,
    MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack
) {
    /**
     * Extra dp of bubble padding added per unit of the message duration.
     */
    private val audioLength = 2

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) setRight()
        else setLeft()
    }

    /**
     * Partial-update path: it applies the same own-versus-other side choice as onBind, but calls
     * the payload variants.
     */
    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) setRightPayloads()
        else setLeftPayloads()
    }

    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        // For others' messages the growth goes on the right padding; e.g. duration "5" gives 5 * 2
        // + 10 = 20 dp, and a missing duration gives 10 dp.
        binding.leftMessage.setPadding(
            OtherUtils.dpToPx(15),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx((message.data?.duration?.toInt() ?: 0) * audioLength + 10),
            OtherUtils.dpToPx(10)
        )
        setView(binding.leftMessage)
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        ImageLoader.displayImage(binding.rightAvatar.context, Login.avatar, binding.rightAvatar)
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        // Mirror of setLeft: for the user's own messages the duration-based padding goes on the
        // left side, so the bubble widens away from the right edge.
        binding.rightMessage.setPadding(
            OtherUtils.dpToPx((message.data?.duration?.toInt() ?: 0) * audioLength + 10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(15),
            OtherUtils.dpToPx(10)
        )
        setView(binding.rightMessage)
    }

    private fun setView(rightMessage: ViewGroup) {
        val mLinearLayout = LinearLayout(MyApplication.applicationContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }

        val mImageView = ImageView(MyApplication.applicationContext).apply {
            // Only the other party's icon is tinted black80; the user's own icon keeps its
            // drawable colours.
            setImageResource(if (message.uid == Login.uid) R.drawable.right_voice else R.drawable.left_voice)
            if (message.uid != Login.uid) {
                setColorFilter(
                    ResourcesCompat.getColor(
                        this@AudioViewHolder.parent.resources,
                        R.color.black80,
                        null
                    )
                )
            }
        }
        // The right_voice and left_voice resources must be animation-list drawables, or this cast
        // throws.
        val animationDrawable = mImageView.drawable as AnimationDrawable

        val mTextView = TextView(MyApplication.applicationContext).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(
                MyApplication.applicationContext.resources.getColor(
                    if (message.uid == Login.uid) R.color.white else R.color.compatibility_xxd_text_color_33_white
                )
            )
            // The label is the raw duration followed by a double-prime mark, e.g. 5″.
            text = message.data?.duration + "″"
        }
        val iconHeightDp = 18f
        val iconWidthDp = 14f
        val iconHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, iconHeightDp, parent.resources.displayMetrics
        ).toInt()
        val iconWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, iconWidthDp, parent.resources.displayMetrics
        ).toInt()
        val textLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val animLayoutParams = LinearLayout.LayoutParams(iconWidthPx, iconHeightPx)
        // Own messages put the text before the icon, and others put the icon first, so the icon
        // sits on the bubble's outer edge; the 10 margins are raw pixels, not dp.
        if (message.uid == Login.uid) {
            mLinearLayout.addView(mTextView)
            animLayoutParams.setMargins(10, 0, 0, 0)
            mImageView.layoutParams = animLayoutParams
            mLinearLayout.addView(mImageView)
        } else {
            mImageView.layoutParams = animLayoutParams
            mLinearLayout.addView(mImageView)
            textLayoutParams.setMargins(10, 0, 0, 0)
            mTextView.layoutParams = textLayoutParams
            mLinearLayout.addView(mTextView)
        }
        // The row is added into the bubble, which also becomes the click target for playback.
        rightMessage.addView(mLinearLayout)
        rightMessage.setOnClickListener {
            // A message with no url reaches the null branch in playVoice from this click.
            playVoice(animationDrawable, message.data?.url)
        }
    }

    private fun playVoice(frameAnimation: AnimationDrawable, voicePath: String?) {
        if (null == voicePath) {
            ToastUtils.getInstance().showToast(
                MyApplication.applicationContext, parent.context.getString(R.string.not_support_old_version)
            )
            return
        } else if ("" == voicePath) return
        val voice = voicePath.split("/".toRegex()).toTypedArray()
        if (voice.size < 4) return
        val aacVoiceName = "a_" + voice[voice.size - 1]

        // Cached voices sit in FileDirs.chatPath under the "a_" name, so a later tap plays the
        // local copy without downloading.
        val dataFile = File(FileDirs.chatPath, aacVoiceName)
        if (dataFile.exists()) {
            playLocalVoice(frameAnimation, dataFile.absolutePath)
        } else {
            // The download URL is rebuilt from the part of voicePath after the host name.
            val aacVoiceUrl = OtherUtils.getFullImgFileNameUrl(OtherUtils.getUrlAfterHostName(voicePath))
            DownloadManager.download(
                aacVoiceUrl,
                FileDirs.cacheDir
            ) { status, progress, speedBit, file ->
                if (status === DownloadManager.DownloadStatus.SUCCESS) {
                    // The finished download is moved from cacheDir to the cache name in chatPath
                    // before it is played.
                    file!!.renameTo(dataFile)
                    playLocalVoice(frameAnimation, dataFile.absolutePath)
                } else if (status === DownloadManager.DownloadStatus.FAILED) {
                }
            }
        }
    }

    /**
     * Playback starts before the animation, so if play throws, the catch runs and the icon never
     * animates.
     */
    internal fun playLocalVoice(frameAnimation: AnimationDrawable, filePath: String) {
        try {
            MediaUtil.getInstance().play(filePath)
            frameAnimation.start() // 播放帧动画
            isPlayVoice = true
            // When the listener fires it clears isPlayVoice, stops the animation and shows frame 0
            // again, the icon's resting state.
            MediaUtil.getInstance().setEventListener {
                isPlayVoice = false
                frameAnimation.stop()
                frameAnimation.selectDrawable(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
