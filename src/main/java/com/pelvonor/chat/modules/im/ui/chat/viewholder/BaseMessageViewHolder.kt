/*
 * Binds one chat message row in a RecyclerView. onBind stores the message, position, avatar and
 * VIP levels in fields and resets the shared MessageItemBinding; setLeft or setRight then fill the
 * incoming or outgoing side from that stored state, so they must run after it. Each side decides
 * whether the avatar, VIP badge and status badge show from the message's showAvatar flag, and
 * reads the message's coin_log JSON to show a pay icon on the left or an earnings label on the
 * right. onBindPayloads is the lighter path: it swaps the data without resetting views, and
 * setLeftPayloads or setRightPayloads then redo only the avatar visibility.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.utils.TimeUtil
import com.pelvonor.chat.modules.im.vo.ChatInfo
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageData
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.common.utils.clickWithTrigger
import kotlin.properties.Delegates
import org.json.JSONArray
import org.json.JSONObject

/**
 * messageLongClickCallBack receives the pressed view, the bound message and its stored position;
 * when it is null, long presses are still consumed.
 */
open class BaseMessageViewHolder(
    val parent: ViewGroup,
    val binding: MessageItemBinding,
    val messageLongClickCallBack: ((View, Message, Int) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root){
    /**
     * Assigned by onBind and left unchanged by onBindPayloads.
     */
    lateinit var messageList: MutableList<Message>
    lateinit var message: Message
    lateinit var avatar: String
    /**
     * Set from outside; while null, initAvatarState leaves tvStatus as it was.
     */
    var chatInfo: ChatInfo? = null
    lateinit var leftVipLevel: String       //左侧用户vip等级
    lateinit var rightVipLevel: String      //右侧用户vip等级
    /**
     * While true, long presses are swallowed without calling the callback.
     */
    var isPlayVoice = false
    /**
     * The notNull delegate throws IllegalStateException if this is read before the first onBind;
     * onBindPayloads does not update it.
     */
    var positionValue by Delegates.notNull<Int>()
    /**
     * Read once when the holder is built; any null in the skin chain makes it false, which
     * suppresses the live and room badges.
     */
    val isShow = SystemSkinHelper.getSystemSkin()?.pages?.live?.is_show == 1

    open fun onBind(messageList: MutableList<Message>, message: Message, position: Int, avatar: String, leftVipLevel: String = "0", rightVipLevel: String = "0") {
        this.messageList = messageList
        this.message = message
        this.avatar = avatar
        positionValue = position
        this.leftVipLevel = leftVipLevel
        this.rightVipLevel = rightVipLevel

        //系统列表默认不展示
        binding.systemMessage.visibility = View.GONE
        //避免view重用导致的设置重复
        binding.customLayout.removeAllViews()
        binding.leftMessage.removeAllViews()
        binding.rightMessage.removeAllViews()
        // Only the right container is hidden here; setRight makes it visible again.
        binding.rightMessage.visibility = View.GONE

        //显示发送状态
        ImageLoader.displayAnimatedWebp(parent.context, R.drawable.webp_loading_round, binding.sending)
        //time
        binding.timestamp.text = TimeUtil.getChatTimeStrMill(message.created_at_ms)
        // The time label shows on the first row or after a gap of more than 180000 ms from the
        // previous message; for example, a gap of 3 min 1 s shows it, while exactly 3 min hides
        // it.
        if (position == 0) {
            binding.timestamp.visibility = View.VISIBLE
        } else {
            val timeInterval = message.created_at_ms - messageList[position - 1].created_at_ms
            if (timeInterval > (1000L * 60 * 3)) {
                binding.timestamp.visibility = View.VISIBLE
            } else {
                binding.timestamp.visibility = View.GONE
            }
        }

        //重发
        binding.sendError.clickWithTrigger(1000) {
            val context = binding.sendError.context
            // Resending works only when the view's context is a ChatActivity; in any other host
            // the click does nothing.
            if (context is ChatActivity) {
                context.repeatMessage(message)
            }
        }

        //跳转详情
        binding.leftAvatar.setOnClickListener {
            // message.uid must be a decimal int string for parseInt, and only uids above 1000
            // react.
            if (Integer.parseInt(message.uid) > 1000) {
                val context = binding.leftAvatar.context
                if (context is ChatActivity) {
                    context.avatarClick()
                }
            }
        }

        //跳转详情
        binding.rightAvatar.setOnClickListener {
            if (Integer.parseInt(message.uid) > 1000) {
                val context = binding.rightAvatar.context
                val intent = Intent(context, HomepageActivity::class.java)
                // Opens the homepage with the logged-in user's uid, not the message's uid.
                context.startActivity(intent.putExtra("uid", Integer.valueOf(Login.uid)))
            }
        }

        if (binding.tvRightName.context != null) {
            binding.tvLeftName.visibility = View.GONE
            binding.tvRightName.visibility = View.GONE
        }
    }

    /**
     * Does not reset views, the timestamp or listeners; listeners set in onBind read the message
     * field, so they see the new message.
     */
    open fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String = "0", rightVipLevel: String = "0") {
        this.message = message
        this.avatar = avatar
        this.leftVipLevel = leftVipLevel
        this.rightVipLevel = rightVipLevel
    }

    open fun setLeft() {
        // An empty avatar argument falls back to the avatar carried by the message.
        if (this.avatar.isNotEmpty()) {
            ImageLoader.displayImage(binding.leftAvatar.context, this.avatar, binding.leftAvatar)
        } else {
            ImageLoader.displayImage(binding.leftAvatar.context, message.avatar, binding.leftAvatar)
        }
        // Overridden by setLeftAvatarShow at the end of this method, which starts from INVISIBLE.
        binding.leftAvatar.visibility = View.VISIBLE
        binding.leftMessage.visibility = View.VISIBLE
        leftPayStatus()
        setMessageOnLongClickListener(binding.leftMessage)
        setLeftAvatarShow()
    }

    private fun setLeftAvatarShow() {
        // When showAvatar is null, the avatar stays invisible while tvStatus and the VIP badge
        // keep whatever state the reused view had.
        binding.leftAvatar.visibility = View.INVISIBLE
        if(message.data?.showAvatar != null){
            if(message.data!!.showAvatar!!){
                binding.leftAvatar.visibility = View.VISIBLE
                showLeftVipIcon(leftVipLevel)
                initAvatarState()
            }else{
                binding.leftAvatar.visibility = View.INVISIBLE
                binding.tvStatus.visibility = View.INVISIBLE
                binding.leftVipLevel.visibility = View.INVISIBLE
            }
        }
    }

    private fun initAvatarState(){
        if(chatInfo!=null){
            binding.tvStatus.visibility = View.VISIBLE;
            // Checks run in priority order: live, then private chat, then room, with live and room
            // shown only when isShow is true. A null in_room counts as different from "0", so it
            // also shows the room badge.
            if (chatInfo?.is_in_live.equals("1") && isShow) {//直播中
                binding.tvStatus.setBackgroundResource(R.drawable.dt_zbz);
            } else if (chatInfo?.is_in_dating.equals("1")) {//私聊中
                binding.tvStatus.setBackgroundResource(R.drawable.dt_spz);
            } else if (!chatInfo?.in_room.equals("0") && isShow) {//在房间中
                binding.tvStatus.setBackgroundResource(R.drawable.dt_fjz);
            } else {
                binding.tvStatus.visibility = View.GONE
            }
        }
    }

    private fun showLeftVipIcon(vipLevel: String) {
        // An empty or "0" level hides the badge; any other value is passed to
        // ImageRes.getVipLevel.
        if (vipLevel.isEmpty() || vipLevel == "0") {
            binding.leftVipLevel.visibility = View.GONE
        } else {
            binding.leftVipLevel.visibility = View.VISIBLE
            binding.leftVipLevel.setImageResource(ImageRes.getVipLevel(vipLevel))
        }
    }

    private fun showRightVipIcon(vipLevel: String) {
        if (vipLevel.isEmpty() || vipLevel == "0") {
            binding.rightVipLevel.visibility = View.GONE
        } else {
            binding.rightVipLevel.visibility = View.VISIBLE
            binding.rightVipLevel.setImageResource(ImageRes.getVipLevel(vipLevel))
        }
    }

    open fun setRight() {
        // The outgoing side always shows the logged-in user's avatar.
        ImageLoader.displayImage(binding.rightAvatar.context, Login.avatar, binding.rightAvatar)
        binding.rightAvatar.visibility = View.VISIBLE
        binding.rightMessage.visibility = View.VISIBLE
        rightPayStatus()
        showStatus()
        setMessageOnLongClickListener(binding.rightMessage)
        setRightAvatarShow()
    }

    fun setRightAvatarShow(){
        binding.rightAvatar.visibility = View.INVISIBLE
        // The right name label is hidden on every call, whatever showAvatar is.
        binding.tvRightName.visibility = View.GONE
        if(message.data?.showAvatar != null){
            if(message.data!!.showAvatar!!){
                binding.rightAvatar.visibility = View.VISIBLE
                showRightVipIcon(rightVipLevel)
            }else{
                binding.rightAvatar.visibility = View.INVISIBLE
                binding.rightVipLevel.visibility = View.INVISIBLE
            }
        }
    }

    fun setMessageOnLongClickListener(view: View) {
        // Returning true consumes the long press, even when isPlayVoice suppresses the callback.
        view.setOnLongClickListener {
            if (!isPlayVoice)
                messageLongClickCallBack?.invoke(it, message, positionValue)
            true
        }
    }

    /** Thumbnail bounds, the property form of getImageMaxEdge / getImageMinEdge. */
    val imageMaxEdge: Int
        /**
         * JvmName gives the getters a different JVM name so they do not clash with the open
         * getImageMaxEdge and getImageMinEdge functions, which they call so that overrides apply.
         */
        @JvmName("imageMaxEdgeValue") get() = getImageMaxEdge()

    val imageMinEdge: Int
        @JvmName("imageMinEdgeValue") get() = getImageMinEdge()

    /**
     * key is matched against a top-level field of the object; leftPayStatus and rightPayStatus
     * pass the sender uid, so {"123": {...}} yields that entry for uid "123". Returns null for an
     * empty string, a missing key or any parse error, after printing the stack trace.
     */
    fun getCoinLog(jsonString: String, key: String): Coin_log? {
        if (jsonString.isEmpty()) return null
        var coinLog: Coin_log? = null
        try {
            val jsonObject = JSONObject(jsonString)
            if (jsonObject.has(key)) {
                coinLog = JSONUtil.fromJSON(jsonObject.optString(key), Coin_log::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return coinLog
    }

    fun getCustom(jsonString: String): Custom? {
        if (jsonString.isEmpty()) return null
        var customInfo: Custom? = null
        try {
            // Expects a JSON array and converts only its first element; a first element that is
            // not an object throws ClassCastException, which is caught and leads to null.
            val jsonArray = JSONArray(jsonString)
            if (jsonArray.length() > 0) {
                val jsonObject = jsonArray.get(0) as JSONObject
                customInfo = JSONUtil.fromJSON(jsonObject, Custom::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return customInfo
    }

    fun isAccost(jsonString: String): Boolean {
        if (jsonString.isEmpty()) return false
        try {
            val jsonObject = JSONObject(jsonString)
            if (jsonObject.has("is_accost")) {
                // optString turns a numeric 1 into "1", so both forms count; any other value, a
                // missing key or bad JSON gives false.
                if (jsonObject.optString("is_accost") == "1") {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun leftPayStatus() {
        // Reset first so a recycled row keeps no icon when the message has none.
        binding.leftPayIcon.visibility = View.GONE
        // Gift messages and messages without coin_log are skipped.
        if (message.data?.data_type != DataType.GIFT.value && message.data?.coin_log != null) {
            val content = message.data!!.coin_log
            val coinLog = getCoinLog(content!!, message.uid)
            val accost = isAccost(content)
            // Shown when coins are nonzero or sys_money is negative; for example, coins 0 and
            // sys_money -2 shows the icon, and coins 0 and sys_money 5 does not.
            if (coinLog != null && (coinLog.coins != 0L || coinLog.sys_money < 0)) {
                binding.leftPayIcon.visibility = View.VISIBLE
                if (accost) {
                    binding.leftPayIcon.setImageResource(R.drawable.icon_accost_chat)
                } else {
                    binding.leftPayIcon.setImageResource(R.drawable.sl_hb_x) //左侧爱心显示
                }
            }
        }
    }

    protected fun rightPayStatus() {
        binding.rightPayIcon.visibility = View.GONE
        binding.rightPayStatus.visibility = View.GONE
        if (message.data?.data_type != DataType.GIFT.value && message.data?.coin_log != null) {
            val content = message.data!!.coin_log
            isAccost(content!!)
            val coinLog = getCoinLog(content, message.uid)
            // sys_money wins over money when both are set, e.g. sys_money 5 and money 3 show "+5"
            // with the text_lb suffix; with zero money and no positive sys_money the label stays
            // hidden.
            if (coinLog != null && (coinLog.coins != 0L || coinLog.money != 0L || coinLog.sys_money != 0L)) {
                if (coinLog.sys_money > 0) {
                    binding.rightPayStatus.text = "+" + coinLog.sys_money + parent.context.getString(R.string.text_lb)
                } else if (coinLog.money != 0L) {
                    binding.rightPayStatus.text = "+" + coinLog.money + parent.context.getString(R.string.text_money)
                }
                if (coinLog.sys_money > 0 || coinLog.money != 0L) binding.rightPayStatus.visibility = View.VISIBLE
            }
        }
    }

    private fun showStatus() {
        // States other than SENDING, NORMAL and FAILURE leave all three views as they were.
        if (message.state == MessageState.SENDING.ordinal) {
            binding.sendError.visibility = View.GONE
            binding.sending.visibility = View.VISIBLE
            binding.errorAdText.visibility = View.GONE
        } else if (message.state == MessageState.NORMAL.ordinal) {
            binding.sendError.visibility = View.GONE
            binding.sending.visibility = View.GONE
            binding.errorAdText.visibility = View.GONE
        } else if (message.state == MessageState.FAILURE.ordinal) {
            binding.sendError.visibility = View.VISIBLE
            binding.sending.visibility = View.GONE
            binding.errorAdText.visibility = View.GONE
        }
    }

    fun setImageViewSize(data: MessageData, layoutParams: FrameLayout.LayoutParams) {
        // Sizing runs only when a width is known; a null height is treated as 0.
        if (data.width != null) {
            val size = ImageSize(data.width?:0, data.height?: 0)
            // Fixed 200 dp maximum and 90 dp minimum bounds, which OtherUtils.getWH uses to
            // produce a width and height pair.
            val maxSize = ImageSize(OtherUtils.dpToPx(200), OtherUtils.dpToPx(200))
            val minSize = ImageSize(OtherUtils.dpToPx(90), OtherUtils.dpToPx(90))
            val WH = OtherUtils.getWH(size, maxSize, minSize)
            Log.d("图片大小", " ${WH[0]} ${WH[1]}")
            // The passed layoutParams are changed in place; nothing is applied to a view here.
            layoutParams.width = WH[0]
            layoutParams.height = WH[1]
        }
    }

    open fun getImageMaxEdge() = OtherUtils.dpToPx(200)
    open fun getImageMinEdge() = OtherUtils.dpToPx(90)


    /**
     * Only avatar, VIP and status visibility are recomputed for the message set by onBindPayloads;
     * pay status and send state are not refreshed.
     */
    open fun setLeftPayloads() {
        setLeftAvatarShow()
    }

    open fun setRightPayloads() {
        setRightAvatarShow()
    }


}
