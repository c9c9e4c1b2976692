/*
 * A ConstraintLayout that shows one gift banner in a chat room, with the sender's avatar and
 * nickname, the recipient, a VIP badge, the gift image and a combo count such as "×5". A banner
 * begins with start, which slides it in and then pops the count, or with showForOnce, which slides
 * it in and only arms the hide timer; later gifts go through onceMore, which merges the new log,
 * refreshes the count and restarts the timer. One main-looper Handler holds two delayed runnables:
 * one hides the banner after 3.5 s without a new gift, the other hides the lucky-text strip after
 * 2 s. hide slides the view up while fading it, and reset, run when that slide ends, clears
 * giftLog and makes the view invisible. onceMore dereferences giftLog with !!, so it needs a
 * banner started by start and not yet reset.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.databinding.RoomContinueGiftItemBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.GiftLog
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.TypefaceUtil
import com.pelvonor.chatlibrary.model.ImageRes

import kotlin.math.abs

open class ContinueGiftView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Bound to the main looper so both timers run on the UI thread; removeCallbacks on it is how
     * each timer is restarted.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    private val binding = RoomContinueGiftItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var scaleAnimation: ScaleAnimation? = null
    /**
     * Set and cleared by the listener on scaleAnimation, which both animCount and blowCount
     * contain; onceMore reads it.
     */
    private var isContinueNumAnimating: Boolean = false
    var giftLog: GiftLog? = null
    var animCount: AnimationSet? = null

    private var blowCount: AnimationSet? = null
    private var animLeftIn: Animation? = null
    private var animHide: AnimationSet? = null

    private val runnable = Runnable {
        hide()
    }
    private val runnableBlow = Runnable {
        hideBlow()
    }

    /**
     * Merges the incoming log into giftLog, writes its comboNumber, replays the count pop on the
     * times view, shows the lucky text for 2 s when there is any, and re-arms the 3.5 s hide.
     */
    internal fun playSendAnim(animation: Animation?, giftLog: GiftLog?) {
        if (giftLog == null) return
        checkGiftLog(giftLog)
        this.giftLog?.let { replaceRefreshGiftMsg(it, giftLog) }
        // A null giftLog after the merge shows "×0".
        setContinueCount(this.giftLog?.comboNumber ?: 0)
        binding.times.startAnimation(animation)
        val pkLuckyText = this.giftLog?.pkLuckyText
        if (!TextUtils.isEmpty(pkLuckyText)) {
            binding.tvBlow.text = pkLuckyText
            binding.tvBlow2.text = pkLuckyText
            binding.flBlow.visibility = View.VISIBLE
            binding.flBlow.startAnimation(blowCount)
            mHandler.removeCallbacks(runnableBlow)
            mHandler.postDelayed(runnableBlow, 1000 * 2L)
        } else {
            hideBlow()
        }
        mHandler.removeCallbacks(runnable)
        // 1000 * 3 + 500 = 3500 ms with no further gift before hide starts.
        mHandler.postDelayed(runnable, 1000 * 3 + 500L)
    }

    /*
     * 当两个不同的礼物对象（oldMsg1，newMsg2）的创建时间相差不到5秒时，选择 comboNumber
     * 较大的为成员变量，否则使用 newMsg2
     */
    private fun replaceRefreshGiftMsg(oldMsg1: GiftLog, newMsg2: GiftLog) {
        // 不是同一个对象，且时间差在5秒以内
        if (oldMsg1 !== newMsg2 && oldMsg1.createdAt.isNotEmpty() && newMsg2.createdAt.isNotEmpty() &&
            abs(oldMsg1.createdAt.toInt() - newMsg2.createdAt.toInt()) < 5
        ) {
            // 存comboNumber大的为新值
            giftLog = if (oldMsg1.comboNumber <= newMsg2.comboNumber) newMsg2 else oldMsg1
        } else {
            // Reached for the same object, an empty createdAt, or a gap of 5 or more; with
            // createdAt 100 and 103 and combos 5 and 3, the branch above keeps the old log
            // instead, since 5 > 3.
            giftLog = newMsg2
        }
    }

    /**
     * Acts only when both logs exist. When the gift ids differ, this.giftLog is replaced first, so
     * the toUid check then compares the log with itself; the recipient text is only rewritten when
     * the gift id matched.
     */
    private fun checkGiftLog(giftLog: GiftLog?) {
        if (giftLog != null && this.giftLog != null) {
            if (giftLog.giftId != this.giftLog!!.giftId) {
                this.giftLog = giftLog
                setGiftLog(giftLog)
            }
            if (giftLog.toUid != this.giftLog!!.toUid) {
                setGiftToNickName(giftLog)
            }
        }
    }

    /**
     * The animation is loaded once, but its listener is replaced on every call, so the
     * isContinuous of the latest call decides what runs when the slide-in ends.
     */
    private fun show(isContinuous: Boolean) {
        if (animLeftIn == null) {
            animLeftIn = AnimationUtils.loadAnimation(context, R.anim.continue_gift_show)
            animLeftIn?.fillAfter = true
        }
        animLeftIn?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                if (isContinuous) {
                    // Combo path: the count pop and hide timer start only after the slide-in has
                    // finished.
                    playSendAnim(animCount, giftLog)
                } else {
                    startCountDownForOnce()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        binding.ivGiftIcon.startAnimation(animLeftIn)
        // Runs on the whole view as well as the icon, so the entire banner slides in.
        startAnimation(animLeftIn)
    }

    private fun setData(giftLog: GiftLog) {
        this.giftLog = giftLog
        binding.txtGiftNickname.text = giftLog.userNickname
        var avatar = giftLog.userAvatar
        // userId is turned into a string to match createdBy, which is a string.
        if (giftLog.createdBy == PreferenceManager.getInstance().userId.toString()) {
            // 如果是自己送的礼物，把头像替换为用户偏好存储的头像
            avatar = PreferenceManager.getInstance().userAvatar
        }
        ImageLoader.displayImage(context, avatar, binding.imgCreatorIcon, false)
        binding.flBlow.visibility = View.GONE
        binding.tvToNickname.visibility = View.VISIBLE
        binding.tvToNickname.text = context.resources.getString(R.string.text_send_to) + " " + giftLog.toNickname
        // A null VIP level leaves the badge as it was; "0" hides it.
        showVipLevel(giftLog.userVipData.level)
        setGiftLog(giftLog)
    }

    private fun showVipLevel(vipLevel: String?) {
        if (vipLevel != null) {
            if (!"0".equals(vipLevel, true)) {
                binding.ivVipLevel.setImageResource(ImageRes.getVipLevel(vipLevel))
                binding.ivVipLevel.visibility = View.VISIBLE
            } else {
                binding.ivVipLevel.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a scale from 1.6x down to 1x around the centre plus a fade from 0.8 to 1 alpha, over
     * 230 ms; one ScaleAnimation instance is shared by both sets.
     */
    private fun initNumAnim() {
        if (scaleAnimation == null) {
            scaleAnimation = ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        }
        if (animCount == null) {
            animCount = AnimationSet(true)
            animCount?.addAnimation(scaleAnimation)
            animCount?.addAnimation(AlphaAnimation(0.8f, 1.0f))
            animCount?.interpolator = DecelerateInterpolator()
            animCount?.duration = 230L
            animCount?.fillAfter = true
        }
        if (blowCount == null) {
            blowCount = AnimationSet(true)
            blowCount?.addAnimation(scaleAnimation)
            blowCount?.addAnimation(AlphaAnimation(0.8f, 1.0f))
            blowCount?.duration = 230L
            blowCount?.fillAfter = true
        }

        // Installed again on each call, replacing the previous listener.
        scaleAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isContinueNumAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                isContinueNumAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Single-gift path: no count pop, only the 3.5 s hide.
     */
    internal fun startCountDownForOnce() {
        // This is posted on mHandler as runnable, so removeCallbacks(runnable) cancels it.
        mHandler.removeCallbacks(runnable)
        mHandler.postDelayed(runnable, 1000 * 3 + 500L)
    }

    private fun hide() {
        if (animHide == null) {
            // The slide distance is the height at the first hide; the set is cached, so later size
            // changes do not alter it.
            val slideOut: Animation = TranslateAnimation(0.0f, 0.0f, 0.0f, -height.toFloat())
            val fadeOut: Animation = AlphaAnimation(1.0f, 0.0f)
            animHide = AnimationSet(true)
            animHide?.addAnimation(slideOut)
            animHide?.addAnimation(fadeOut)
            // reset is run from the slide's end, so the view goes invisible only once the 600 ms
            // exit has played.
            slideOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    reset()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            animHide?.duration = 600L
        }
        startAnimation(animHide)
    }

    private fun setContinueCount(count: Int) {
        // A count of 7 becomes "×7 " with a trailing space; both count text views get the same
        // string.
        val string = "×$count "
        binding.tvCount.text = string
        binding.tvCount2.text = string
    }

    @JvmName("showGiftLog")
    private fun setGiftLog(giftLog: GiftLog) {
        // A non-empty effectPic shows the animated image and hides the static icon; otherwise the
        // static filename image is shown and the animated view hidden.
        if (giftLog.effectPic.isNotEmpty()) {
            binding.ivGiftIcon.setImageDrawable(null)
            binding.ivGiftIcon.visibility = View.GONE
            setSdvGiftURI(giftLog.effectPic)
        } else {
            ImageLoader.displayImage(context, giftLog.filename, binding.ivGiftIcon)
            binding.ivGiftWebp.visibility = View.GONE
            binding.ivGiftIcon.visibility = View.VISIBLE
        }
    }

    private fun setSdvGiftURI(url: String?) {
        binding.ivGiftWebp.visibility = View.VISIBLE
        ImageLoader.displayImage(context, url, binding.ivGiftWebp, false)
    }

    private fun setGiftToNickName(giftLog: GiftLog) {
        try {
            binding.tvToNickname.visibility = View.VISIBLE
            binding.tvToNickname.text = context.resources.getString(R.string.text_send_to) + " " + giftLog.toNickname
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives both lucky-text views the same custom typeface and starts with the gift icon hidden.
     */
    protected fun initView() {
        binding.ivGiftIcon.visibility = View.GONE
        binding.tvBlow.typeface = TypefaceUtil.getLkFontNew()
        binding.tvBlow2.typeface = TypefaceUtil.getLkFontNew()
    }

    fun onceMore(giftLog: GiftLog) {
        // createdAt is compared as strings; a log whose value sorts before the current one is
        // ignored.
        if (this.giftLog?.createdAt!! > giftLog.createdAt) {
            return
        }
        mHandler.removeCallbacks(runnable)
        // Stops an exit already in progress so the banner stays up for the new gift.
        if (animHide != null && animHide == animation) {
            animHide?.cancel()
        }
        // A running pop is cancelled so it restarts; the flag is false after this, so the check
        // below always passes.
        if (isContinueNumAnimating) {
            animCount?.cancel()
            blowCount?.cancel()
            isContinueNumAnimating = false
        }
        if (!isContinueNumAnimating) {
            playSendAnim(animCount, giftLog)
        }
        startMusic(giftLog.effectAudio)
    }

    fun showForOnce(giftLog: GiftLog) {
        visibility = View.VISIBLE
        binding.tvCount.text = ""
        binding.tvCount2.text = ""
        setData(giftLog)
        // Cleared after setData, so isSelf returns false and checkGiftLog does nothing for this
        // banner.
        this.giftLog = null
        show(false)
        startMusic(giftLog.effectAudio)
    }

    fun start(giftLog: GiftLog) {
        visibility = View.VISIBLE
        binding.tvCount.text = ""
        binding.tvCount2.text = ""
        // The icon stays invisible until show starts its slide-in on it.
        binding.ivGiftIcon.visibility = View.INVISIBLE
        mHandler.removeCallbacks(runnable)
        setData(giftLog)
        // A non-numeric comboChangeNumber shows "×0".
        val comboChangeNumber = giftLog.comboChangeNumber.toIntOrNull() ?: 0
        setContinueCount(comboChangeNumber)
        initNumAnim()
        show(true)
        startMusic(giftLog.effectAudio)
    }

    /**
     * True only when both logs have the same createdBy; a createdBy parsing to 0 or no current
     * banner gives false.
     */
    fun isSelf(giftLog: GiftLog?): Boolean {
        if (giftLog == null) return false
        return if (giftLog.createdBy.toIntOrNull() == 0 || this.giftLog == null) {
            false
        } else giftLog.createdBy == this.giftLog?.createdBy
    }

    /**
     * Cancels only the animations that have started and not ended, hides the view and stops the
     * hide timer; the lucky-text timer is left running.
     */
    fun reset() {
        giftLog = null
        if (animCount != null) {
            if (animCount!!.hasStarted() && !animCount!!.hasEnded()) {
                animCount!!.cancel()
            }
        }
        if (animHide != null) {
            if (animHide!!.hasStarted() && !animHide!!.hasEnded()) {
                animHide!!.cancel()
            }
        }
        if (animLeftIn != null) {
            if (animLeftIn!!.hasStarted() && !animLeftIn!!.hasEnded()) {
                animLeftIn!!.cancel()
            }
        }
        visibility = View.INVISIBLE
        mHandler.removeCallbacks(runnable)
        // Replaces any remaining animation on the view with one held at zero alpha.
        startAnimation(AlphaAnimation(0.0f, 0.0f))
    }

    /**
     * Null or empty audio plays nothing; a null bridge listener also skips the sound.
     */
    private fun startMusic(audio: String?) {
        if (!TextUtils.isEmpty(audio)) {
            RefactorLibrary.iBridgeListener?.playSound(audio!!)
        }
    }

    /**
     * Cancels and detaches the strip's running animation before hiding it, so the animation does
     * not keep drawing it.
     */
    private fun hideBlow() {
        if (binding.flBlow.animation != null) {
            binding.flBlow.animation.cancel()
            binding.flBlow.clearAnimation()
            binding.flBlow.animation = null
        }
        binding.flBlow.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach rebinds this view to the activity AVChatManager currently holds.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
    }
}
