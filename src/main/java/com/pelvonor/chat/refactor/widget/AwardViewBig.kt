/*
 * Shows one award banner: the sender's avatar, an optional VIP badge and a two-line message whose
 * name, gift and coin parts are coloured, then animates it in, waits and slides it out.
 * showAwardInfo cancels any banner in progress, fills the views and builds the text.
 * getNewLineText splits the text and stores the split position in spaceIndex, which the span
 * arithmetic then uses to shift offsets past the inserted newline. After layout, show runs the
 * entry animation, whose end posts the shared runnable on awardHandler for 3000 ms; that runs
 * hide, whose end calls reset.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.RoomCommonAwardViewNewBinding
import com.pelvonor.chat.refactor.model.AwardModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chatlibrary.model.ImageRes

class AwardViewBig @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding: RoomCommonAwardViewNewBinding =
        RoomCommonAwardViewNewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Main-looper handler used only to delay the hide; showAwardInfo removes its pending runnable
     * so a new award is not hidden early.
     */
    private var awardHandler: Handler
    /**
     * Index in the unsplit text where getNewLineText put the newline; it must be set before the
     * span offsets are computed.
     */
    private var spaceIndex = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 将 View 的 Context 替换为当前的 Activity
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
    }

    init {
        awardHandler = Handler(Looper.getMainLooper())
    }

    /**
     * A new award interrupts the current one: the view is hidden, a queued hide is dropped and the
     * running animation is stopped.
     */
    fun showAwardInfo(awardModel: AwardModel) {
        visibility = GONE
        awardHandler.removeCallbacks(runnable)
        // The listener is detached first because clearing a started animation fires its end
        // callback, which would otherwise queue a hide or reset against the new banner.
        animation?.setAnimationListener(null)
        clearAnimation()
        ImageLoader.displayImage(context, awardModel.userAvatar, binding.imgCreatorIcon, false)
        var userLevel = awardModel.userVipData?.level
        // A null level or "0" hides the VIP badge.
        if (userLevel != null) {
            if (!("0".equals(
                    userLevel,
                    ignoreCase = true
                ))
            ) {
                binding.ivVipLevel.setImageResource(ImageRes.getVipLevel(userLevel))
                binding.ivVipLevel.visibility = VISIBLE
            } else {
                binding.ivVipLevel.visibility = GONE
            }
        } else {
            binding.ivVipLevel.visibility = GONE
        }
        var content =
            awardModel.userNickname + context.getString(R.string.send2) + awardModel.giftName + context.getString(
                R.string.chat_entity_get2
            ) + OtherUtil.format3Num(awardModel.winCoin) + context.getString(
                R.string.coin
            )
        // From here every offset at or past spaceIndex sits one character later in the split text.
        content = getNewLineText(content)
        val spannableString = SpannableString(content)
        var start = 0
        var end = 0
        var hasFirstNewLineChar = true
        // The nickname span ends at its length. For example, with nickname "Ann" and spaceIndex 2
        // the text starts "An\nn", so end grows from 3 to 4 and the span covers the newline.
        var end_ = awardModel.userNickname.length
        end += end_
        if (end >= spaceIndex) {
            ++end
            hasFirstNewLineChar = false
        }
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    getContext().resources,
                    R.color.white,
                    null
                )
            ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        var start_ = end + context.getString(R.string.send2).length + 1
        // Each later bound gets the same test, and the flag limits the one-character shift to the
        // first bound that reaches spaceIndex.
        if (hasFirstNewLineChar && start_ >= spaceIndex) {
            ++start_
            hasFirstNewLineChar = false
        }
        end_ = start_ + awardModel.giftName.length
        if (hasFirstNewLineChar && end_ >= spaceIndex) {
            ++end_
            hasFirstNewLineChar = false
        }
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    getContext().resources,
                    R.color.white,
                    null
                )
            ), start_, end_, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The coin span starts 2 characters past the gift end plus the length of the
        // chat_entity_get1 string.
        start_ = end_ + 2
        start_ += context.getString(R.string.chat_entity_get1).length
        if (hasFirstNewLineChar && start_ >= spaceIndex) {
            ++start_
            hasFirstNewLineChar = false
        }
        end_ = start_ + OtherUtil.format3Num(awardModel.winCoin).length
        if (hasFirstNewLineChar && end_ >= spaceIndex) {
            ++end_
        }
        // Only the coin amount uses room_msg_gift; the nickname and gift spans are white.
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    getContext().resources,
                    R.color.room_msg_gift,
                    null
                )
            ), start_, end_, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvAwardInfo.text = spannableString
        // Posted so measuredHeight reflects the new two-line text. When that height plus 5dp
        // exceeds 30dp, the avatar and container become a square of that size and the text's left
        // margin is moved to match.
        binding.tvAwardInfo.post {
            val lineHeight = binding.tvAwardInfo.measuredHeight + ScreenUtil.dp2px(5)
            if (lineHeight > ScreenUtil.dp2px(30)) {
                binding.rlAvatar.layoutParams.height = lineHeight
                binding.rlAvatar.layoutParams.width = lineHeight
                binding.imgCreatorIcon.layoutParams.height = lineHeight
                binding.imgCreatorIcon.layoutParams.width = lineHeight
                binding.giftInfoContainer.layoutParams.height = lineHeight
                (binding.tvAwardInfo.layoutParams as LayoutParams).leftMargin = lineHeight
                requestLayout()
            }
            // show is deferred to a later main-thread message instead of running inside this
            // callback.
            binding.tvAwardInfo.post { show() }
        }
    }

    // 按字符宽度估算中间位置，把文本拆成两行
    private fun getNewLineText(content: String): String {
        // Characters with a value below 256 give a binary string of at most 8 digits. fullCount
        // counts them over the whole text and halfCount over the first half, and the split index
        // comes from these counts.
        val arrs = content.toCharArray()
        var halfLength = arrs.size / 2
        var i = 0
        var fullCount = 0
        var halfCount = 0
        while (i <= arrs.size - 1) {
            if (Integer.toBinaryString(arrs[i++].toInt()).length <= 8) {
                ++fullCount
            }
        }
        for (i in 0 until halfLength) {
            if (Integer.toBinaryString(arrs[i].toInt()).length <= 8) {
                ++halfCount
            }
        }
        // Examples: "abcd" gives fullCount 4 and halfCount 2, so (4-2+2)/2+1 = 3 and the result is
        // "abc\nd". Six characters all at or above 256 give 6/2+1 = 4.
        spaceIndex = (content.length - (fullCount - halfCount) + halfCount) / 2 + 1
        val contentFirstHalf = content.substring(0, spaceIndex)
        val contentLastHalf = content.substring(spaceIndex)
        // trimIndent drops the blank first and last lines and the common indent, which leaves the
        // first half, a newline and the second half.
        return """
             $contentFirstHalf
             $contentLastHalf
             """.trimIndent()
    }

    private fun show() {
        visibility = VISIBLE
        val awardShowAnim = AnimationUtils.loadAnimation(context, R.anim.anim_common_award_show)
        // fillAfter keeps the view in the animation's end state, and the 200 ms offset delays the
        // start.
        awardShowAnim.fillAfter = true
        awardShowAnim.startOffset = 200
        startAnimation(awardShowAnim)
        // The end of the entry animation starts the 3000 ms wait before hide.
        awardShowAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                postHide()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(awardShowAnim)
    }

    private fun postHide() {
        awardHandler.postDelayed(runnable, 3000)
    }

    /**
     * A single stored instance, so removeCallbacks in showAwardInfo matches what postHide posted.
     */
    private val runnable = Runnable {
        hide()
    }

    private fun hide() {
        // Slides left by the view's current width while fading out over 300 ms; both parts share
        // the set's interpolator.
        val hideAnim = AnimationSet(true)
        val translateAnim = TranslateAnimation(0f, -width.toFloat(), 0f, 0f)
        val alphaAnim = AlphaAnimation(1f, 0f)
        hideAnim.addAnimation(translateAnim)
        hideAnim.addAnimation(alphaAnim)
        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                reset()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        hideAnim.duration = 300
        startAnimation(hideAnim)
    }

    /**
     * Public, so callers can hide the banner directly; it only changes visibility.
     */
    fun reset() {
        visibility = GONE
    }
}
