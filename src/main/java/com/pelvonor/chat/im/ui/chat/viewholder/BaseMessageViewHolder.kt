/*
 * Base RecyclerView view holder for one chat message row. onBind stores the message and display
 * settings in fields, clears the shared row layout, and sets the timestamp and the click handlers.
 * Subclasses then call setLeft or setRight to fill the incoming or outgoing side from those
 * fields, so onBind must run first. onBindPayloads, followed by setLeftPayloads or
 * setRightPayloads, is the lighter path: it refreshes the stored fields and avatar visibility
 * without resetting the row. Helper methods parse the coin-log and custom JSON strings carried in
 * the message data.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.im.vo.ChatInfo
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.im.vo.MessageData
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.common.utils.clickWithTrigger
import com.pelvonor.chat.modules.im.utils.TimeUtil

import org.json.JSONArray
import org.json.JSONObject

import kotlin.properties.Delegates

/**
 * messageLongClickCallBack may be null; long presses are then still consumed but trigger nothing.
 */
open class BaseMessageViewHolder(
    val parent: ViewGroup,
    val binding: ItemMessageBinding,
    val messageLongClickCallBack: ((v: View, message: Message, position: Int) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read only by initAvatarState, and only when the left avatar is shown. While it is null, the
     * status label keeps whatever state it already had.
     */
    var chatInfo: ChatInfo? = null
    /**
     * While this is true, setMessageOnLongClickListener skips the callback.
     */
    var isPlayVoice = false
    lateinit var messageList: List<Message>
    lateinit var message: Message
    lateinit var avatar: String
    lateinit var leftVipLevel: String
    lateinit var rightVipLevel: String
    /**
     * Uses Delegates.notNull, so reading it before the first onBind throws IllegalStateException.
     * onBindPayloads does not update it.
     */
    var positionValue: Int by Delegates.notNull()

    open fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String = "0",
        rightVipLevel: String = "0"
    ) {
        this.messageList = messageList
        this.message = message
        this.avatar = avatar
        this.positionValue = position
        this.leftVipLevel = leftVipLevel
        this.rightVipLevel = rightVipLevel
        // Rows are recycled, so content and visibility left by a previous message are reset here
        // before setLeft or setRight adds new views.
        binding.systemMessage.isVisible = false
        binding.customLayout.removeAllViews()
        binding.leftMessage.removeAllViews()
        binding.rightMessage.removeAllViews()
        binding.rightMessage.isVisible = false
        binding.timestamp.text = TimeUtil.getChatTimeStrMill(message.created_at_ms)
        if (positionValue == 0) {
            binding.timestamp.isVisible = true
        } else {
            // The timestamp shows when the gap to the previous message exceeds 180000 ms. Example:
            // a previous message at 10:00:00 and this one at 10:02:59 give a 179000 ms gap, so it
            // is hidden; at 10:03:01 it is shown. This assumes position indexes messageList.
            binding.timestamp.isVisible =
                message.created_at_ms - messageList[position - 1].created_at_ms > 30 * 6 * 1000
        }
        // The resend tap only acts when the row's context is a ChatActivity; in any other host the
        // tap does nothing.
        binding.sendError.clickWithTrigger(1000L) {
            val activity = binding.sendError.context
            if (activity != null && activity is ChatActivity) {
                activity.repeatMessage(message.toRefactorMessage())
            }
        }

        binding.leftAvatar.setOnClickListener {
            // Both avatar taps act only when the message uid, read as an Int, is above 1000.
            if (message.uid.toInt() > 1000) {
                val context = binding.leftAvatar.context
                if (context != null && context is ChatActivity) {
                    context.avatarClick()
                }
            }
        }

        binding.rightAvatar.setOnClickListener {
            if (message.uid.toInt() > 1000) {
                val context = binding.rightAvatar.context
                // The intent carries the logged-in user's uid from Login, not message.uid.
                context.startActivity(
                    Intent(
                        context,
                        HomepageActivity::class.java
                    ).putExtra("uid", Login.uid.toInt())
                )
            }
        }
    }

    /**
     * Updates the stored fields only and touches no views. The caller follows with setLeftPayloads
     * or setRightPayloads to refresh the avatar.
     */
    open fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String = "0",
        rightVipLevel: String = "0"
    ) {
        this.message = message
        this.avatar = avatar
        this.leftVipLevel = leftVipLevel
        this.rightVipLevel = rightVipLevel
    }

    /**
     * The avatar is first made visible, then setLeftAvatarShow hides it again unless
     * message.data.showAvatar is true. That makes showAvatar the final decision.
     */
    open fun setLeft() {
        binding.leftAvatar.apply {
            setImageURI(OtherUtils.getFileUrl(avatar))
            isVisible = true
        }
        binding.leftMessage.isVisible = true
        binding.evaluate.isVisible = false

        leftPayStatus()
        setMessageOnLongClickListener(binding.leftMessage)
        setLeftAvatarShow()
    }

    private fun setLeftAvatarShow() {
        // The avatar is hidden by default, so it stays invisible when data or showAvatar is null.
        // In that case the status label and VIP icon keep their previous state.
        binding.leftAvatar.isInvisible = true
        val data = message.data
        data?.showAvatar?.let { showAvatar ->
            if (showAvatar) {
                binding.leftAvatar.isVisible = true
                showLeftVipIcon(leftVipLevel)
                initAvatarState()
            } else {
                binding.leftAvatar.isInvisible = true
                binding.tvStatus.isInvisible = true
                binding.leftVipLevel.isInvisible = true
            }
        }
    }

    private fun initAvatarState() {
        // The labels take precedence in this order: is_in_live "1", then is_in_dating "1", then
        // in_room not "0". Because in_room is compared with "!=", a null in_room also shows the
        // room label.
        if (chatInfo != null) {
            binding.tvStatus.isVisible = true
            if (chatInfo?.is_in_live == "1") {
                binding.tvStatus.text = "直播中"
                binding.tvStatus.setBackgroundResource(R.drawable.dt_zhibo_txk)
            } else if (chatInfo?.is_in_dating == "1") {
                binding.tvStatus.text = "速配中"
                binding.tvStatus.setBackgroundResource(R.drawable.dt_supei_txk)
            } else if (chatInfo?.in_room != "0") {
                binding.tvStatus.text = "房间中"
                binding.tvStatus.setBackgroundResource(R.drawable.dt_fangjian_txk)
            } else {
                binding.tvStatus.isVisible = false
            }
        }
    }

    private fun showLeftVipIcon(vipLevel: String) {
        // An empty level or "0" hides the icon. Any other value is resolved to a drawable by
        // ImageRes.getVipLevel.
        if (vipLevel.isEmpty() || vipLevel == "0") {
            binding.leftVipLevel.isVisible = false
        } else {
            binding.leftVipLevel.isVisible = true
            val i = ImageRes.getVipLevel(vipLevel)
            binding.leftVipLevel.setImageResource(i)
        }
    }

    private fun showRightVipIcon(vipLevel: String) {
        if (vipLevel.isEmpty() || vipLevel == "0") {
            binding.rightVipLevel.isVisible = false
        } else {
            binding.rightVipLevel.isVisible = true
            val i = ImageRes.getVipLevel(vipLevel)
            binding.rightVipLevel.setImageResource(i)
        }
    }

    /**
     * Mirrors setLeft for the user's own messages, but also shows the send state. The avatar comes
     * from Login.avatar rather than the stored avatar field.
     */
    open fun setRight() {
        binding.rightAvatar.apply {
            setImageURI(OtherUtils.getFileUrl(Login.avatar))
            isVisible = true
        }
        binding.rightMessage.isVisible = true

        rightPayStatus()
        showStatus()
        setMessageOnLongClickListener(binding.rightMessage)
        setRightAvatarShow()
    }

    fun setRightAvatarShow() {
        binding.rightAvatar.isInvisible = true
        val data = message.data
        data?.showAvatar?.let { showAvatar ->
            if (showAvatar) {
                binding.rightAvatar.isVisible = true
                showRightVipIcon(rightVipLevel)
            } else {
                binding.rightAvatar.isInvisible = true
                binding.rightVipLevel.isInvisible = true
            }
        }
    }

    fun setMessageOnLongClickListener(view: View) {
        // Returns true even when the callback is skipped, so a long press never falls through to a
        // normal click.
        view.setOnLongClickListener {
            if (!isPlayVoice) {
                messageLongClickCallBack?.invoke(it, message, positionValue)
            }
            true
        }
    }

    /**
     * Parses jsonString as a JSON object and deserializes the string stored under key into a
     * Coin_log. It returns null for an empty input, a missing key, or any parse failure. The
     * pay-status methods pass message.uid as the key.
     */
    fun getCoinLog(jsonString: String, key: String): Coin_log? {
        if (jsonString.isEmpty()) {
            return null
        }
        try {
            val json = JSONObject(jsonString)
            if (json.has(key)) {
                return JSONUtil.fromJSON(json.optString(key), Coin_log::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Only the first element of the JSON array is used. An empty input, an empty array, a first
     * element that is not an object, or a parse error all return null.
     */
    fun getCustom(jsonString: String): Custom? {
        if (jsonString.isEmpty())
            return null
        try {
            val customExtArray = JSONArray(jsonString)
            if (customExtArray.length() > 0) {
                val customExtJson = customExtArray.get(0) as JSONObject
                return JSONUtil.fromJSON(customExtJson, Custom::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * True only when the object's is_accost field reads exactly "1"; an empty or malformed input
     * gives false.
     */
    fun isAccost(jsonString: String): Boolean {
        if (jsonString.isEmpty())
            return false
        try {
            val json = JSONObject(jsonString)
            if (json.has("is_accost")) {
                if (json.optString("is_accost") == "1")
                    return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Gift messages and messages without a coin_log never show the icon. For the rest, the icon
     * appears only when the coin-log entry has nonzero coins; money is not checked on this side.
     */
    fun leftPayStatus() {
        binding.leftPayIcon.isVisible = false
        if (message.data?.data_type != DataType.GIFT.value) {
            if (message.data != null) {
                val coin_log_str = message.data!!.coin_log
                if (coin_log_str != null) {
                    val coin_log = getCoinLog(coin_log_str, message.uid)
                    val isAccost = isAccost(coin_log_str)
                    if (coin_log != null && coin_log.coins != 0L) {
                        binding.leftPayIcon.isVisible = true
                        if (isAccost) {
                            binding.leftPayIcon.setImageResource(R.drawable.icon_accost_chat)
                        } else {
                            binding.leftPayIcon.setImageResource(R.drawable.sl_hb_x)
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: coins 5 and money 0 shows the icon and a visible but empty status text. Coins 0 and
     * money 12 hides the icon and shows "+12" followed by the suffix. When both are nonzero, the
     * money text overwrites the cleared text.
     */
    protected fun rightPayStatus() {
        binding.rightPayIcon.isVisible = false
        binding.rightPayStatus.isVisible = false
        if (message.data?.data_type != DataType.GIFT.value) {
            if (message.data != null) {
                val coin_log_str = message.data!!.coin_log
                if (coin_log_str != null) {
                    val isAccost = isAccost(coin_log_str)
                    val coin_log = getCoinLog(coin_log_str, message.uid)
                    if (coin_log != null && (coin_log.coins != 0L || coin_log.money != 0L)) {
                        if (coin_log.coins != 0L) {
                            binding.rightPayStatus.setText("")
                            binding.rightPayIcon.isVisible = true
                            if (isAccost) {
                                binding.rightPayIcon.setImageResource(R.drawable.icon_accost_chat)
                            } else {
                                binding.rightPayIcon.setImageResource(R.drawable.sl_hb_x)
                            }
                        }
                        if (coin_log.money != 0L) {
                            binding.rightPayStatus.text = "+${coin_log.money}积分"
                        }
                        binding.rightPayStatus.isVisible = true
                    }
                }
            }
        }
    }

    /**
     * errorAdText is hidden in all three states. The SENDING and FAILURE states each show exactly
     * one indicator.
     */
    private fun showStatus() {
        when (message.state) {
            MessageState.SENDING -> {
                binding.sendError.isVisible = false
                binding.sending.isVisible = true
                binding.errorAdText.isVisible = false
            }
            MessageState.FAILURE -> {
                binding.sendError.isVisible = true
                binding.sending.isVisible = false
                binding.errorAdText.isVisible = false
            }
            MessageState.NORMAL -> {
                binding.sendError.isVisible = false
                binding.sending.isVisible = false
                binding.errorAdText.isVisible = false
            }
        }
    }

    /**
     * The stored width and height go to OtherUtils.getWH together with a 180x240 dp bound and a
     * 148x148 dp bound. Index 0 of the result becomes the layout width and index 1 the height. A
     * null height is passed as 0, and a null width leaves layoutParams unchanged.
     */
    fun setImageViewSize(data: MessageData, layoutParams: FrameLayout.LayoutParams) {
        if (data.width != null) {
            val widthAndHeight = OtherUtils.getWH(
                ImageSize(data.width?.toInt() ?: 0, data.height?.toInt() ?: 0),
                ImageSize(OtherUtils.dpToPx(180), OtherUtils.dpToPx(240)),
                ImageSize(OtherUtils.dpToPx(37 * 4), OtherUtils.dpToPx(37 * 4))
            )
            Log.d("图片大小", " " + widthAndHeight[0] + " " + widthAndHeight[1])
            layoutParams.width = widthAndHeight[0]
            layoutParams.height = widthAndHeight[1]
        }
    }

    /**
     * 图片最长边 ScreenUtil.screenWidth * 0.515625(站满屏幕宽度的51.5625%)
     */
    open val imageMaxEdge: Int get() {
        // Computed on every read and truncated toward zero. Example: a 1080 px screen gives 556
        // here and 256 for imageMinEdge.
        return (ScreenUtil.screenWidth * 0.515625).toInt()
    }

    /**
     * 图片最短边 ScreenUtil.screenWidth * 0.2375(站满屏幕宽度的23.75%)
     */
    open val imageMinEdge: Int get() {
        return (ScreenUtil.screenWidth * 0.2375).toInt()
    }

    /**
     * Lighter counterpart of setLeft: it reloads the avatar image and reapplies showAvatar,
     * leaving message content, pay icons and listeners as they were.
     */
    open fun setLeftPayloads() {
        binding.leftAvatar.apply {
            setImageURI(OtherUtils.getFileUrl(avatar))
        }
        setLeftAvatarShow()
    }

    open fun setRightPayloads() {
        setRightAvatarShow()
    }
}
