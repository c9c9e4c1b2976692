/*
 * Shows one gift announcement at a time, fed by "gift_log" messages received while attached or by
 * direct showGift calls. handleCustomMsg parses the first entry of a message's data array. On the
 * main thread it shows that gift only if its type and combo are both "0" and nothing is on screen.
 * showGift fills in the count and images, then takes one of two paths: with an effect picture the
 * info panel stays up until endRun fires after 3000 ms; otherwise a 4000 ms animation runs, then a
 * 600 ms fade and reset. Both paths end by taking the next queued gift, and reset clears every
 * pending handler task.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.RoomLuxuryGiftViewNewBinding
import com.pelvonor.chat.refactor.model.GiftLog
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.TypefaceUtil

import java.util.LinkedList


import org.json.JSONObject

class LuxuryGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = RoomLuxuryGiftViewNewBinding.inflate(LayoutInflater.from(context), this, true)

    private var animLeftIn: Animation? = null
    private var giftLog: GiftLog? = null
    private val giftLogList = LinkedList<GiftLog>()
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    private var num = 1

    init {
        binding.giftPrice.typeface = FontsUtil.centuryGothicBold
        binding.tvCount.typeface = FontsUtil.centuryGothicBold
        binding.tvCount2.typeface = FontsUtil.centuryGothicBold
        binding.tvBlow.typeface = TypefaceUtil.getLkFontNew()
        binding.tvBlow2.typeface = TypefaceUtil.getLkFontNew()
        reset()
    }

    /**
     * When isMy is true and a gift is on screen, a gift with the same createdBy is queued, while a
     * gift from another sender replaces the current one at once.
     */
    fun showGift(giftLog: GiftLog?, isMy: Boolean) {
        if (giftLog == null) return
        if (isMy && visibility == VISIBLE) {
            // Gifts from the sender currently on screen wait in the queue
            if (giftLog.createdBy == this.giftLog!!.createdBy) {
                giftLogList.add(giftLog)
                return
            } else {
                reset()
            }
        }
        // A non-numeric number gives 0, so "abc" shows "×0", while "3" shows "×3" and lets hasNext
        // report two further repeats.
        num = giftLog.number.toIntOrNull()?:0
        ImageLoader.displayImage(context, giftLog.filename, binding.giftImg, false)
        ImageLoader.displayAnimatedWebp(context, R.drawable.gif_room_road_star, binding.ivStar)
        val countText = "×$num"
        binding.tvCount.text = countText
        binding.tvCount2.text = countText
        visibility = VISIBLE
        startAnimLeftIn()
        // Stored before setGiftInfo, which reads every field it shows from this property.
        this.giftLog = giftLog
        if (giftLog.effectPic.isNotEmpty()) {
            setGiftInfo()
        } else {
            show()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance as Context?)
        // Registered here and removed on detach, so messages reach this view only while it is
        // attached.
        MsgCenter.registerMsgReceiver(msgReceiver, "gift_log")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    private fun startAnimLeftIn() {
        // Loaded once and reused for every later gift.
        if (animLeftIn == null) {
            animLeftIn = AnimationUtils.loadAnimation(context, R.anim.continue_gift_show)
        }
        binding.giftInfoLayout.startAnimation(animLeftIn)
    }

    private fun setGiftInfo() {
        // Removing first leaves a single pending endRun, so each new gift restarts the full 3000
        // ms instead of closing early.
        mHandler.removeCallbacks(endRun)
        mHandler.postDelayed(endRun, 3000)

        binding.giftInfoLayout.visibility = VISIBLE
        ImageLoader.displayImage(context, giftLog!!.userAvatar, binding.avatar, false)
        binding.nickname.text = giftLog!!.userNickname
        binding.nickname2.text = giftLog!!.toNickname
        binding.giftName.text = giftLog!!.name
        val format3Num = OtherUtil.format3Num(giftLog!!.price)
        binding.giftPrice.text = context.getString(R.string.value) + format3Num + context.getString(R.string.coin)
        ImageLoader.displayImage(context, giftLog!!.filename, binding.giftImg, false)
        ImageLoader.displayAnimatedWebp(context, R.drawable.gif_room_road_star, binding.ivStar)
    }

    /**
     * Hides the view without calling reset, so giftLog stays set. showGift still displays the
     * queued gift because the view is already GONE and the queue check is skipped.
     */
    private val endRun = Runnable {
        binding.giftInfoLayout.visibility = GONE
        visibility = GONE
        if (giftLogList.size > 0) {
            showGift(giftLogList.poll(), true)
        }
    }

    private fun show() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.luxury_gift_show)
        // Keeps the final state of the show animation until the fade replaces it.
        anim.fillAfter = true
        anim.duration = 4000
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                postHide()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(anim)
    }

    private fun postHide() {
        // Deferred to a later main-loop pass, so the fade starts outside the ending animation's
        // callback.
        postDelayed({ this.hide() }, 0)
    }

    private fun hide() {
        val animationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(1.0f, 0f)
        animationSet.addAnimation(alphaAnimation)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Reset runs before dequeuing, so the view is GONE and showGift displays the
                // queued gift instead of queuing it again.
                reset()
                if (giftLogList.size > 0) {
                    showGift(giftLogList.poll(), true)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        animationSet.duration = 600
        startAnimation(animationSet)
    }

    /**
     * Each true result uses up one unit of num; starting from 3 it returns true, true, then false.
     */
    fun hasNext(): Boolean {
        if (num > 1) {
            num--
            return true
        }
        return false
    }

    fun reset() {
        giftLog = null
        // Passing null drops every pending endRun and posted message, including gifts from
        // handleCustomMsg that have not run yet.
        mHandler.removeCallbacksAndMessages(null)
        binding.flBlow.visibility = GONE
        visibility = GONE
    }

    /**
     * Always returns false after handling the message.
     */
    private val msgReceiver: Function3<String, String, JSONObject, Boolean> = { _: String, _: String, msg: JSONObject ->
        handleCustomMsg(msg)
        false
    }

    private fun handleCustomMsg(msg: JSONObject) {
        if ("gift_log" == msg.optString("type")) {
            val jsonArray = msg.optJSONArray("data")
            if (jsonArray != null) {
                val jsonObj = jsonArray.optJSONObject(0)
                if (jsonObj != null) {
                    val gift = jsonObj.optJSONObject("gift_log")
                    if (gift != null) {
                        val log = JSONUtil.fromJSON(gift, GiftLog::class.java)
                        if (log != null) {
                            // Posted to the main-looper handler so the view is changed on the UI
                            // thread; visibility is checked when the post runs, not when the
                            // message arrives.
                            mHandler.post {
                                if ("0" == log.type && "0" == log.combo) {
                                    if (visibility != VISIBLE) {
                                        showGift(log, false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
