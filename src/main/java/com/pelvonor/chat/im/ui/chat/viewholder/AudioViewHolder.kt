/*
 * Renders voice messages in the shared item layout and plays them on tap. A full bind chooses the
 * own-message (right) or peer (left) side by comparing message.uid with Login.uid. That side gets
 * a bubble widened by duration and a row with a voice icon and a duration label. A tap on the
 * bubble plays the cached audio file, or downloads it into the cache first. Playback goes through
 * the MediaUtil singleton: the icon animation starts with playback, and the registered stop
 * listener clears isPlayVoice and rewinds the animation.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.modules.customerService.EvaluateCustomerServiceActivity
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.modules.im.utils.FileUtil
import com.pelvonor.chat.modules.im.utils.MediaUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import java.io.File
import okhttp3.Call

class AudioViewHolder (parent: ViewGroup,
                            messageLongClickCallBack: (View,Message,Int) -> Unit =  { _,_,_ -> }
):BaseMessageViewHolder(parent, ItemMessageBinding.inflate(LayoutInflater.from(parent.context),parent,false),messageLongClickCallBack){

    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Messages whose uid matches the logged-in user are drawn on the right; all others are
        // drawn on the left.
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
        // A partial refresh uses the same uid test but calls the payload variants instead of
        // rebuilding the bubble.
        if (message.uid == Login.uid) {
            setRightPayloads()
        } else {
            setLeftPayloads()
        }
    }

    // extra bubble padding in dp per second of audio
    private val audioLength = 2

    // The left side shows the peer's avatar and the other-party bubble background.
    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)

        // The end padding grows by audioLength dp per second. For example, a duration of 5 gives
        // 5*2+10 = 20dp, and a missing duration gives 10dp.
        binding.leftMessage.setPadding(OtherUtils.dpToPx(15), OtherUtils.dpToPx(10), OtherUtils.dpToPx(
            (message.data?.duration?.toInt()?:0) * audioLength + 10),OtherUtils.dpToPx(10))

        setView(binding.leftMessage)

        // The evaluate button is shown only for a non-empty staff_nickname; a null nickname leaves
        // its visibility unchanged.
        message.staff_nickname?.let {
            binding.evaluate.visibility = if (it.isEmpty())
                View.GONE else View.VISIBLE
        }
        // Opens the customer-service evaluation screen with the peer avatar, staff nickname,
        // message content and chat_text_id.
        binding.evaluate.setOnClickListener {
            EvaluateCustomerServiceActivity.start(parent.context,
                message.to_avatar,
                message.staff_nickname,
                message.data?.content,
                message.chat_text_id
            )
        }

    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)

        // Own messages apply the same duration formula to the start padding instead.
        binding.rightMessage.setPadding(OtherUtils.dpToPx((message.data?.duration?.toInt()?:0) * audioLength + 10),
            OtherUtils.dpToPx(10),OtherUtils.dpToPx(15),OtherUtils.dpToPx(10))

        setView(binding.rightMessage)
    }

    private fun setView(root: RelativeLayout) {
        val linearLayout = LinearLayout(MyApplication.applicationContext)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER
        // 播放音频
        val voiceIcon = ImageView(MyApplication.applicationContext)
        // Own and peer messages use different voice icons, and only the peer icon is tinted.
        voiceIcon.setImageResource(if (message.uid == Login.uid) R.drawable.right_voice else R.drawable.left_voice)
        if (message.uid != Login.uid) {
            voiceIcon.setColorFilter(ResourcesCompat.getColor(parent.resources, R.color.black80, null))
        }
        // The cast requires the icon drawable to be an AnimationDrawable; it is captured so the
        // click handler can start and stop that same animation.
        val frameAnimation = voiceIcon.drawable as AnimationDrawable
        //显示时长
        val contentTV = TextView(MyApplication.applicationContext)
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        contentTV.setTextColor(MyApplication.applicationContext.resources.getColor(
            if (message.uid == Login.uid) R.color.white else R.color.compatibility_xxd_text_color_33_white))
        contentTV.text = "${message.data?.duration}″"
         // The icon box is 14dp wide and 18dp high, converted to pixels for this display.
         val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, parent.resources.displayMetrics).toInt()
         val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, parent.resources.displayMetrics).toInt()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val veParams = LinearLayout.LayoutParams(width, height)
        // Own messages put the label before the icon, with a 10px left margin on the icon. Peer
        // messages put the icon first, with a 10px left margin on the label. These margins are raw
        // pixels, not dp.
        if (message.uid == Login.uid) {
            linearLayout.addView(contentTV)
            veParams.setMargins(10, 0, 0, 0)
            voiceIcon.layoutParams = veParams
            linearLayout.addView(voiceIcon)
        } else {
            voiceIcon.layoutParams = veParams
            linearLayout.addView(voiceIcon)

            params.setMargins(10, 0, 0, 0)
            contentTV.layoutParams = params
            linearLayout.addView(contentTV)

        }
        root.addView(linearLayout)

        // The URL is read when the bubble is tapped, not when the row is built.
        root.setOnClickListener {
            val voice_path = message.data?.url
            playVoice(frameAnimation, voice_path)
        }
    }

    private fun playVoice(frameAnimation: AnimationDrawable, voice_path: String?) {
        if (voice_path == null) {
            ToastUtils.getInstance().showToast(MyApplication.applicationContext, "该版本不支持旧版数据")
            return
        }
        if (voice_path == "") {
            return
        }

        val ss = voice_path.split("/".toRegex())
        if (ss.size < 4) {
            return
        }
        val fileName = ss[ss.size - 1]
        // The cache file is keyed by the last path segment. If it already exists, the file plays
        // without a download.
        val mCurrentFilePath = FileUtil.getCacheFilePath(fileName)
        if (File(mCurrentFilePath).exists()) {
            playLocalVoice(frameAnimation, mCurrentFilePath)
        } else {
            val url = voice_path
            // The download URL is rebuilt from the part of the path after the host name.
            val fullImgUrl = OtherUtils.getFullImgFileNameUrl(OtherUtils.getUrlAfterHostName(url))
            // The file is saved under the same name in FileUtil.getCache(), and the success
            // callback plays mCurrentFilePath, the path checked above.
            OkHttpUtils.get().url(fullImgUrl).build().execute(object : FileCallBack(FileUtil.getCache(), fileName) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    Log.e("播放语音", e.message + " " + call)
                    // A failed download is logged and reported with the no-network toast, and
                    // nothing plays.
                    ToastUtils.getInstance().showToast(MyApplication.applicationContext, MyApplication.applicationContext.getString(R.string.no_network_tips))
                }

                override fun onResponse(file: File, id: Int) {
                    playLocalVoice(frameAnimation, mCurrentFilePath)
                }
            })
        }
    }

    // Starts playback, then the animation, then sets isPlayVoice before registering the stop
    // listener on the shared MediaUtil instance. On stop, the listener clears the flag, stops the
    // animation and shows its first frame again. Any exception is only printed.
    internal fun playLocalVoice(frameAnimation: AnimationDrawable, filePath:String) {
        try {
            MediaUtil.getInstance().play(filePath)
            frameAnimation.start()
            isPlayVoice = true
            MediaUtil.getInstance().setEventListener(object : MediaUtil.EventListener {
                override fun onStop() {
                    isPlayVoice = false
                    frameAnimation.stop()
                    frameAnimation.selectDrawable(0)
                }
            })
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }

}
