/*
 * Stacks card views in a FrameLayout, with the last child as the top card and each deeper card
 * drawn slightly smaller and higher so the stack edges show. A finger drag moves and tilts the top
 * card while the cards below ease toward the next level up. On release the top card either flies
 * off past an edge or springs back, depending on how far it was dragged. After a fly-off the top
 * container moves to child index 0 and the next child becomes the top card. Each Card hears its
 * state changes through the Card methods, and onSoonInActiveCallBack mirrors the top card's
 * progress to an outside listener. setCards must run before switch, which dereferences
 * topCardContainer with !!.
 */
package com.pelvonor.chat.modules.index.dating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import com.pelvonor.chat.refactor.util.ScreenUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.random.Random

class SlideSwitchCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private companion object {
        //切卡动画时长
        const val ANIMATION_DURATION = 600L

        //卡片堆层间的tranlationY步进
        val cardTyStep = ScreenUtil.dp2px(4).toFloat()

        //卡片堆层间的scale步进
        const val CARD_SCALE_STEP = 0.032F

        //切卡比例
        const val SWITCH_NEXT_CARD_PERCENT = 0.4F

        //切卡前后通知比例
        const val NOTIFY_CARD_SOON_ACTIVE_PERCENT = 0.12F
    }

    /**
     * The current top, last-added container; null before setCards or after setCards with no cards.
     */
    private var topCardContainer: View? = null
    /**
     * While true, dispatchTouchEvent skips all drag handling, so a new gesture cannot start until
     * the running switch or revert ends.
     */
    private var playingAnimation = false
    /**
     * Keys are the wrapper FrameLayouts made in setCards, not the card views, so lookups take
     * children of this layout directly.
     */
    private val cardContainerMap = HashMap<View, Card>()
    /**
     * Distance on either axis before a gesture counts as a drag; doubled, it is also the vertical
     * tolerance for handing rightward swipes to the parent.
     */
    private val scaledPagingTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private val interpolator = AccelerateInterpolator()

    /**
     * Set once the finger leaves the slop square; UP or CANCEL only picks switch or revert when it
     * is true, so a tap never moves the card.
     */
    private var moved = false
    /**
     * Guards the next card's onSoonActive so it fires at most once per gesture.
     */
    private var notifySoonActive = false
    private var downX = 0F
    private var downY = 0F


    /**
     * Being clickable lets super.dispatchTouchEvent return true for ACTION_DOWN even when no child
     * takes it, so the rest of the gesture keeps reaching this layout.
     */
    init {
        isFocusable = true
        isClickable = true
    }

    /**
     * Order of calls: setCards sends onInactive to all cards, then onSoonActive and onActive to
     * the top. During a drag the top gets onSoonInActive with its progress and the next card gets
     * onSoonActive. After a switch the old top gets onInactive and the new top onActive.
     */
    interface Card {
        fun getCardView(): View

        //percent 为切卡百分比，toLeftSlide 为 true 代表向左，false 代表向右
        fun onSoonInActive(percent: Float, toLeftSlide: Boolean, handScroll: Boolean)
        fun onInactive()
        fun onSoonActive()
        fun onActive()
        fun canAction(): Boolean
        fun call()
    }

    /**
     * The last argument becomes the top card and the first the bottom one. With no cards,
     * topCardContainer stays null and nothing is activated.
     */
    fun setCards(vararg cards: Card) {
        cardContainerMap.clear()
        removeAllViews()
        topCardContainer = null
        for ((_, card) in cards.withIndex()) {
            card.getCardView().let {
                val cardContainer =
                    FrameLayout(this@SlideSwitchCardLayout.context)
                cardContainer.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                addView(cardContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                cardContainerMap[cardContainer] = card
                topCardContainer = cardContainer
            }
        }
        // Posted because calcCardTranslationY reads height, which is only known after layout.
        post {
            cards.forEach {
                it.onInactive()
            }
            val childCount = childCount
            if (childCount > 0) {
                var i = 0
                do {
                    val cardContainer = getChildAt(i) as FrameLayout
                    val cardView = cardContainer.getChildAt(0)
                    // With three cards, indices 0, 1 and 2 get scales 0.936, 0.968 and 1.
                    calcCardScale(i).let { scale ->
                        cardView.scaleX = scale
                        cardView.scaleY = scale
                        cardView.translationY = calcCardTranslationY(i, scale)
                    }
                    i++
                } while (i < childCount)
            }
            // Posted again so the top card is activated only after every card was set inactive and
            // placed.
            topCardContainer?.post {
                cardContainerMap[topCardContainer]?.onSoonActive()
                cardContainerMap[topCardContainer]?.onActive()
            }
        }
    }

    /**
     * Flies the top card off as if a gesture were already 0.001 done, giving a duration of about
     * 599 ms.
     */
    fun switch(toLeftSlide: Boolean) {
        // With a single card, index -1 yields no container, so no card is notified.
        cardContainerMap[getChildAt(childCount - 2)]?.onSoonActive()
        // The small offset gives switchCard a direction to extend: with tx -4 and ty 2 the slope
        // is -0.5, so on a tall card the card leaves to the left while drifting down; the random
        // sign of ty picks the drift.
        topCardContainer!!.apply {
            if (toLeftSlide) {
                translationX = -4f
                translationY = if (Random.nextBoolean()) 2f
                else -2f
                // Starting just above 0 or just below 360 makes the turn to 4 or 356 degrees only
                // about four degrees.
                rotation = 0.001f
            } else {
                translationX = 4f
                translationY = if (Random.nextBoolean()) 2f
                else -2f
                rotation = 359.999f
            }
        }
        switchCard(toLeftSlide, 0.001f)
    }

    /**
     * Always returns super's result, so children still see every event; the drag logic only adds
     * transforms.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (playingAnimation) {
            return super.dispatchTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                moved = false
                notifySoonActive = false
                // Claims the gesture at once; MOVE may hand it back to the parent.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                // A mostly horizontal rightward swipe past the slop, with vertical drift under
                // twice the slop, is released to the parent; any other movement keeps the parent
                // from intercepting.
                if (dx > 0 && abs(dx) > scaledPagingTouchSlop && abs(dy) < scaledPagingTouchSlop * 2)
                    parent.requestDisallowInterceptTouchEvent(false)
                else parent.requestDisallowInterceptTouchEvent(true)
                if ((abs(dx) < scaledPagingTouchSlop) && (abs(dy) < scaledPagingTouchSlop))
                    return super.dispatchTouchEvent(event)
                moved = true
                // Progress is the larger axis fraction and is not capped at 1: dx -300 on width
                // 1000 with dy 150 on height 1500 gives max(0.3, 0.1) = 0.3.
                val moveMaxPercent = max(abs(dx) / width, abs(dy) / height)
                // Four degrees per full progress: 0.3 gives 1.2 degrees dragging left and 358.8
                // dragging right.
                val rotation = if (dx < 0) moveMaxPercent * 360 / 90
                else 360 - moveMaxPercent * 360 / 90
                val leftToRight = dx < 0
                topCardContainer?.apply {
                    pivotX = event.x
                    pivotY = event.y
                    this.rotation = rotation
                    translationX = dx
                    translationY = dy
                    // Cards from second-from-top down to index 1 blend toward the pose one level
                    // up; the bottom card at index 0 stays put.
                    for (i in childCount - 2 downTo 1) {
                        setCardScaleAndTranslationOfPercent(i, i + 1, moveMaxPercent)
                    }
                    handScroll = true
                    cardContainerMap[topCardContainer]!!.onSoonInActive(moveMaxPercent, leftToRight, handScroll)
                    onSoonInActiveCallBack?.invoke(moveMaxPercent, leftToRight, cardContainerMap[topCardContainer]!!)
                }
                if (moveMaxPercent >= NOTIFY_CARD_SOON_ACTIVE_PERCENT && !notifySoonActive) {
                    notifySoonActive = true
                    cardContainerMap[getChildAt(childCount - 2)]?.onSoonActive()
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (moved) {
                    val dx = event.x - downX
                    val dy = event.y - downY
                    val leftToRight = dx < 0
                    // Uses the release point: dx -450 on width 1000 gives 0.45 and switches, while
                    // 0.3 reverts.
                    val moveMaxPercent = max(abs(dx) / width, abs(dy) / height)
                    if (moveMaxPercent >= SWITCH_NEXT_CARD_PERCENT) {
                        switchCard(leftToRight, moveMaxPercent)
                    } else {//回弹
                        revertCard(leftToRight, moveMaxPercent)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    //卡片的缩放
    private fun calcCardScale(index: Int): Float {
        // The top card (index childCount-1) gets scale 1; each level down subtracts 0.032.
        val level = childCount - 1 - index
        return 1 - level * CARD_SCALE_STEP
    }

    //卡片的平移
    private fun calcCardTranslationY(index: Int, scale: Float): Float {
        // Since the card view keeps its default centre pivot, removing half the height lost to
        // scaling puts the scaled card's top edge (childCount-1+index) steps below the unscaled
        // top, so each deeper card peeks out one step higher.
        val level = childCount - 2
        val translationY = level * cardTyStep + index * cardTyStep
        val scaleOffset = (height - (height * scale)) / 2
        val additionTranslation = if (index >= 0) cardTyStep else 0F
        return translationY + additionTranslation - scaleOffset
    }

    //任意卡片基于percent位置和index卡片的中间状态
    private fun setCardScaleAndTranslationOfPercent(
        firstIndex: Int,
        lastIndex: Int,
        percent: Float,
    ) {
        val cardContainer = getChildAt(firstIndex) as FrameLayout
        val view = cardContainer.getChildAt(0)
        val scale1 = calcCardScale(firstIndex)
        val scale2 = calcCardScale(lastIndex)
        // Linear blend: between 0.968 and 1, percent 0.5 gives 0.984.
        val scale = scale1 + (scale2 - scale1) * percent
        view.scaleX = scale
        view.scaleY = scale

        // Both end offsets use the blended scale so the top-edge spacing stays consistent while
        // the card grows.
        val translationY1 = calcCardTranslationY(firstIndex, scale)
        val translationY2 = calcCardTranslationY(lastIndex, scale)
        view.translationY = translationY1 + ((translationY2 - translationY1) * percent)
    }

    //切卡动画，percent 切卡时已处的级
    private fun switchCard(leftToRight: Boolean, percent: Float) {
        // Every child, the top included, animates its inner view to the next index's pose; for the
        // top that is index childCount, scale 1.032, which onAnimationEnd resets.
        playingAnimation = true
        val childCount = childCount
        if (childCount > 0) {
            var i = 0
            do {
                animateCard(i, percent, true)
                i++
            } while (i < childCount)
        }
        topCardContainer!!.apply {
            val tx = translationX
            val ty = translationY
            // Picks the edge reached first: when the horizontal room left is smaller than the
            // vertical, the card leaves sideways, otherwise up or down.
            val overline = width - abs(tx) < height - abs(ty)
            var targetX = 0f
            var targetY = 0f
            if (overline) {
                // The target stays on the line through the origin and the current offset, 100 dp
                // past the edge: with tx -300, ty 100 and width 1000, targetY is 100 + (700 + d) /
                // 3, where d is 100 dp in pixels.
                val k = ty / tx
                if (tx < 0) targetX = -(width.toFloat() + ScreenUtil.dp2px(100))
                else targetX = width.toFloat() + ScreenUtil.dp2px(100)
                targetY = ty + (targetX - tx) * k
            } else {
                val k = tx / ty
                if (ty < 0) targetY = -(height.toFloat() + ScreenUtil.dp2px(100))
                else targetY = height.toFloat() + ScreenUtil.dp2px(100)
                targetX = tx + (targetY - ty) * k
            }
            animate().rotation(if (leftToRight) 4f else 356f)
                .translationX(targetX)
                .translationY(targetY)
                .setDuration(
                    ((ANIMATION_DURATION * (1 - percent)).toLong()).let {
                        if (it <= 100) 100 else it
                    }
                ).setInterpolator(interpolator)
                .setUpdateListener {
                    // The final value is skipped because onAnimationEnd reports exactly 1.
                    val animatedValue = it.animatedValue as Float
                    if (animatedValue >= 1) return@setUpdateListener
                    // The card's own progress climbs from the release percent to 1, while the
                    // outer callback keeps getting the fixed release percent.
                    cardContainerMap[topCardContainer!!]!!.onSoonInActive(
                        percent + (1 - percent) * animatedValue,
                        leftToRight,
                        false
                    )
                    cardContainerMap[topCardContainer]!!.let {
                        onSoonInActiveCallBack?.invoke(percent, leftToRight, it)
                    }
                }
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        cardContainerMap[topCardContainer!!]!!.onSoonInActive(1f, leftToRight, handScroll)
                        cardContainerMap[topCardContainer]!!.let {
                            onSoonInActiveCallBack?.invoke(1f, leftToRight, it)
                        }
                        // Re-adding at index 0 makes the old top the deepest card.
                        removeView(topCardContainer)
                        //将顶部卡片移到最底层并重置其状态
                        addView(topCardContainer, 0)
                        (topCardContainer as FrameLayout)
                            .apply {
                                (getChildAt(0))
                                    .apply {
                                        calcCardScale(0).let { scale ->
                                            scaleX = scale
                                            scaleY = scale
                                            translationY = calcCardTranslationY(0, scale)
                                        }
                                    }
                            }
                        // These reset the old top container itself, the receiver of the outer
                        // apply, not its inner view.
                        rotation = 0f
                        translationX = 0f
                        translationY = 0f
                        cardContainerMap[topCardContainer]!!.onInactive()
                        // Must follow the view move, or the last child would still be the old top.
                        topCardContainer = getChildAt(childCount - 1)
                        cardContainerMap[topCardContainer]!!.onActive()
                        playingAnimation = false
                        handScroll = false
                    }
                }).start()
        }
    }

    //回弹动画
    private fun revertCard(leftToRight: Boolean, percent: Float) {
        // Every card but index 0 animates back to its own level's pose; with one card only the top
        // container resets.
        playingAnimation = true
        val childCount = childCount
        if (childCount > 1) {
            var i = childCount - 1
            do {
                animateCard(i, percent, false)
                i--
            } while (i > 0)
        }
        // Same remaining-time rule with a 1 ms floor: a release at 0.3 takes 420 ms.
        val duration = ((ANIMATION_DURATION * (1 - percent)).toLong()).let {
            if (it <= 1) 1 else it
        }
        topCardContainer!!
            .animate()
            .rotation(if (leftToRight) 0f else 360f)
            .translationX(0f)
            .translationY(0f)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .setUpdateListener {
                val animatedValue = it.animatedValue as Float
                if (animatedValue >= 1) return@setUpdateListener
                cardContainerMap[topCardContainer!!]!!.onSoonInActive(percent - percent *
                        ((animatedValue)), leftToRight, handScroll)
                cardContainerMap[topCardContainer]!!.let {
                    onSoonInActiveCallBack?.invoke(percent, leftToRight, it)
                }
            }
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Undoes any onSoonActive the card underneath got during the drag.
                    cardContainerMap[getChildAt(childCount - 2)]?.onInactive()
                    cardContainerMap[topCardContainer!!]!!.onSoonInActive(0f, leftToRight, handScroll)
                    cardContainerMap[topCardContainer]!!.let {
                        onSoonInActiveCallBack?.invoke(0f, leftToRight, it)
                    }
                    topCardContainer!!.rotation = 0f
                    playingAnimation = false
                    handScroll = false
                }
            }).start()
    }

    //切卡动画，降级或升级
    private fun animateCard(index: Int, percent: Float, switch: Boolean) {
        val cardContainer = getChildAt(index) as FrameLayout
        val view: View = cardContainer.getChildAt(0)
        // switch true targets the next level up; false restores the card's own level.
        val realIndex = if (switch) index + 1 else index
        calcCardScale(realIndex).let { scale ->
            val translationY = calcCardTranslationY(realIndex, scale)
            val duration = ((ANIMATION_DURATION * (1 - percent)).toLong()).let {
                if (it <= 1) 1L else it
            }
            view.animate()
                .translationY(translationY)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .start()
        }
    }

    /**
     * Gets progress, the leftToRight flag and the top card on each drag step and animation frame;
     * during animations it gets the release value, then exactly 1 or 0 at the end.
     */
    var onSoonInActiveCallBack: ((Float, Boolean, Card) -> Unit)? = null

    /**
     * True from the first drag move until a switch or revert ends; switchCard's frame updates pass
     * false instead of it.
     */
    private var handScroll = false
}
