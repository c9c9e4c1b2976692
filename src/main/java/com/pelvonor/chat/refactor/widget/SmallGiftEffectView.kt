/*
 * Shows incoming gift notifications as up to three stacked rows that slide in from the right,
 * stack by translationY and slide out to the left. While the view is attached, gift_log messages
 * from MsgCenter are parsed and posted to the main thread. There, addGiftLog reuses the row whose
 * tag matches, or takes one from a soft-reference pool, evicting the oldest row when three are
 * showing. Each row's removal is scheduled through autoRemoveItemHandler and pushed back whenever
 * the same tag repeats. A single infinite ValueAnimator, created on attach, calls every registered
 * row listener on each frame so each row can pop in its combo count over 100 ms.
 */
package com.pelvonor.chat.refactor.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.WidgetsGiftEffectItemBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.GiftLog
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import java.lang.ref.SoftReference
import org.json.JSONObject

class SmallGiftEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object{
        private const val ANIMATION_DURATION = 400L
        private const val SEND_NUMBER_ANIMATION_DURATION = 100L
    }

    /**
     * Throws a NullPointerException at construction if no Activity can be found from the context;
     * the Activity is later used for strings and image loading.
     */
    private val activity: Activity = OtherUtil.findContextTargetActivity(context)!!
    private val itemHeight = ScreenUtil.dp2px(40)
    private val effectItemQueue = EffectItemQueue()
    private val showingItems = mutableListOf<GiftEffectItemView>()
    private val decelerateInterpolator = DecelerateInterpolator()
    private var animator: ValueAnimator? = null
    /**
     * Each message carries the tag's hash as what and the tag itself as obj. When the delay ends,
     * the row with that tag is animated out; a row that was already evicted or cancelled is not
     * found and the message does nothing.
     */
    private val autoRemoveItemHandler = Handler(Looper.getMainLooper(),Handler.Callback {
        val itemView = showingItems.find { view->
            view.tag == it.obj
        }
        if(itemView!=null){
            removeEffectItem(itemView)
        }
        true
    })

    private val animatorListeners = mutableListOf<()->Unit>()

    private var mHandler: Handler = Handler(Looper.getMainLooper())

    private var remoteUid = 0

    /**
     * Forwards every gift_log payload to handleCustomMsg and always returns false.
     */
    private val msgReceiver:(String,String,JSONObject)->Boolean = { _, _, msg->
        handleCustomMsg(msg)
        false
    }

    /**
     * Reserves the full screen width plus room for three rows of itemHeight.
     */
    init {
        minWidth = context.resources.displayMetrics.widthPixels
        minHeight = itemHeight * 3
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MsgCenter.registerMsgReceiver(msgReceiver, "gift_log")
        // The animated value is never read. The infinite repeat only supplies a per-frame tick,
        // and each row computes its own progress from elapsed time. A new animator is created on
        // each attach and cancelled on detach, so rows stop updating while detached.
        animator = ValueAnimator.ofFloat(0f,1f)
        animator?.run {
            duration = ANIMATION_DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                animatorListeners.forEach {listener->
                    listener.invoke()
                }
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        animator?.cancel()
        animator = null
    }

    fun addGiftLog(giftLog: GiftLog) {
        // The tag groups gifts by id, sender name and receiver. For example, id 12, nickname "Ann"
        // and toUid "7" give "12-Ann-7", so repeats of the same gift between the same users update
        // one row.
        val tag = "${giftLog.id}-${giftLog.userNickname}-${giftLog.toUid}"
        val itemView = getEffectItem(tag)?: addEffectItem(tag)
        itemView.playEffect(giftLog)
        // Replaces any pending removal for this tag, so the row stays until combo seconds after
        // the latest gift. A combo of "3" removes it 3000 ms after the last repeat; a non-numeric
        // combo makes toLong throw.
        autoRemoveItemHandler.removeMessages(tag.hashCode())
        autoRemoveItemHandler.sendMessageDelayed(autoRemoveItemHandler.obtainMessage(tag.hashCode(),tag),giftLog.combo.toLong()*1000)
    }

    /**
     * Drops all rows at once without the exit animation, cancelling their pending removals and
     * returning each row to the pool before the list is cleared.
     */
    fun cancelAll(){
        showingItems.forEach {
            autoRemoveItemHandler.removeMessages(it.tag.hashCode())
            removeView(it)
            effectItemQueue.put(it)
        }
        showingItems.clear()
    }

    fun setRemoteUid(uid: Int) {
        this.remoteUid = uid
    }

    /**
     * With three rows showing, the oldest (index 0) is animated out first and leaves the list at
     * once, so the new row lands at 2 * itemHeight, the third slot. setListener(null) clears a
     * removal listener that the view's ViewPropertyAnimator may still hold from its last use;
     * without it, the row would be detached and pooled again when this entry finishes.
     */
    private fun addEffectItem(tag: String):GiftEffectItemView{
        if(showingItems.size==3){
            removeEffectItem(showingItems[0])
        }
        val itemView = effectItemQueue.get()
        itemView.tag = tag
        itemView.translationY = showingItems.size * itemHeight.toFloat()
        addView(itemView)
        itemView.animate()
            .alpha(1f)
            .translationX(0f)
            .setDuration(ANIMATION_DURATION)
            .setInterpolator(decelerateInterpolator)
            .setListener(null)
            .start()
        showingItems.add(itemView)
        return itemView
    }

    /**
     * Taking the row out of showingItems before re-stacking lets the remaining rows close the gap,
     * since each row i moves to i * itemHeight. For example, when the first of three rows leaves,
     * the other two shift to slots 0 and 1. The removed view stays attached while it slides left
     * by its own width, and it is only detached and pooled when that animation ends.
     */
    private fun removeEffectItem(itemView: GiftEffectItemView){
        showingItems.remove(itemView)
        //取消之前可能正在执行的动画
        itemView.animate().cancel()
        itemView.animate()
            .translationX(-itemView.width.toFloat())
            .alpha(0f)
            .setDuration(ANIMATION_DURATION)
            .setInterpolator(decelerateInterpolator)
            .setListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    removeView(itemView)
                    effectItemQueue.put(itemView)
                }
            })
            .start()
        showingItems.forEachIndexed { index, view ->
            //取消之前可能正在执行的动画
            view.animate().cancel()
            view.animate()
                .alpha(1f)
                .translationX(0f)
                .translationY(index*itemHeight.toFloat())
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(decelerateInterpolator)
                .setListener(null)
                .start()
        }
    }

    /**
     * Linear scan over at most three rows, matching by tag equality.
     */
    private fun getEffectItem(tag: String): GiftEffectItemView?{
        showingItems.forEach {
            if(it.tag==tag){
                return it
            }
        }
        return null
    }

    /**
     * Rows register on attach and unregister on detach, so only attached rows receive the animator
     * tick.
     */
    private fun registerAnimatorListener(listener: ()->Unit) = animatorListeners.add(listener)
    private fun unRegisterAnimatorListener(listener: ()->Unit) = animatorListeners.remove(listener)


    /**
     * Pool of detached rows held through SoftReferences, so the garbage collector may clear idle
     * rows under memory pressure.
     */
    private inner class EffectItemQueue{
        private val initTx = context.resources.displayMetrics.widthPixels.toFloat()
        private val itemQueue = mutableListOf<SoftReference<GiftEffectItemView>>()
        // Every reference examined is dropped, cleared or not, up to and including the first live
        // one. If none is live, a new row is built with itemHeight height and pinned to the
        // parent's top-start, which leaves its position entirely to translations.
        fun get(): GiftEffectItemView{
            var itemView:GiftEffectItemView? = null
            val removedRefs = mutableListOf<SoftReference<GiftEffectItemView>>()
            for (ref in itemQueue) {
                val item = ref.get()
                removedRefs.add(ref)
                if(item!=null){
                    itemView = item
                    break
                }
            }
            itemQueue.removeAll(removedRefs)

            if(itemView==null){
                itemView = GiftEffectItemView(context)
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,itemHeight)
                layoutParams.startToStart = ConstraintSet.PARENT_ID
                layoutParams.topToTop = ConstraintSet.PARENT_ID
                itemView!!.layoutParams = layoutParams
                resetItemStatus(itemView!!)
            }
            return itemView!!
        }

        fun put(itemView: GiftEffectItemView){
            resetItemStatus(itemView)
            itemQueue.add(SoftReference(itemView))
        }

        // Clearing data and the combo count through playEffect(null) makes the next playEffect
        // rebuild the hint and icon. The null tag keeps a pooled row from matching getEffectItem,
        // and a translationX of the screen width parks the row off-screen right for its next
        // entry.
        private fun resetItemStatus(itemView: GiftEffectItemView){
            itemView.playEffect(null)
            itemView.animate().cancel()
            itemView.alpha = 0f
            itemView.translationX = initTx
            itemView.translationY = 0f
            itemView.tag = null
        }
    }

    private inner class GiftEffectItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

        private val binding = WidgetsGiftEffectItemBinding.inflate(LayoutInflater.from(context),this)
        /**
         * Pops the combo count in over SEND_NUMBER_ANIMATION_DURATION. At 50 ms after
         * animatorStartTime the fraction is 0.5 for both scale and alpha, and it is clamped to
         * 0..1 after that. While animatorStartTime is 0, the view is left as it is.
         */
        private val animatorListener:()->Unit = {
            //更新礼物数量View的Alpha、scale
            if (animatorStartTime != 0L) {
                var fraction = (SystemClock.elapsedRealtime() - animatorStartTime) / SEND_NUMBER_ANIMATION_DURATION.toFloat()
                if (fraction > 1) {
                    fraction = 1f
                }else if (fraction < 0) {
                    fraction = 0f
                }
                binding.sendNumberView.run {
                    scaleX = fraction
                    scaleY = fraction
                    alpha = fraction
                }
            }
        }

        private var data: GiftLog? = null
        private var prevComboNumber = 0
        /**
         * Zero means no pop has started; the value is reset on detach.
         */
        var animatorStartTime = 0L

        init {
            binding.sendNumberView.typeface = FontsUtil.getFuturaBold()
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            registerAnimatorListener(animatorListener)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            animatorStartTime = 0L
            unRegisterAnimatorListener(animatorListener)
        }

        /**
         * A null argument resets the row for pooling. The first gift after a reset sets the hint
         * and icon; later gifts on the same row only update the count.
         */
        fun playEffect(giftLog: GiftLog?) {
            if(giftLog==null){
                this.data = null
                prevComboNumber = 0
                return
            }
            if(this.data==null){
                binding.giftHintView.text = run {
                    // Uses the receiver text when the gift's toUid equals the signed-in user's id
                    // as a string, and the sender text otherwise.
                    val rawHint: CharSequence = if (giftLog.toUid == PreferenceManager.getInstance().userId.toString()){
                        activity.getString(R.string._send_small_gift_receiver_hint, giftLog.userNickname, giftLog.name)
                    }else{
                        activity.getString(R.string._send_small_gift_sender_hint, giftLog.toNickname, giftLog.name)
                    }
                    // Colours the text before the gift name translucent white and the text from
                    // the name to the end solid white. If the name is not found, the plain string
                    // is used.
                    val index = rawHint.indexOf(giftLog.name)
                    if(index != -1){
                        SpannableString(rawHint).apply {
                            setSpan(ForegroundColorSpan(0xB3FFFFFF.toInt()),0,index,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(Color.WHITE),index,length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }else {
                        rawHint
                    }
                }
                ImageLoader.displayAnimatedWebp(activity, giftLog.effectPic, binding.giftIconView)
                this.data = giftLog
            }
            // The count only grows, so a late message with a lower comboNumber (for example 4
            // after ×5) leaves the text unchanged.
            if(giftLog.comboNumber > prevComboNumber){
                prevComboNumber = giftLog.comboNumber
                binding.sendNumberView.text = "×${giftLog.comboNumber}"
            }
            // Restarts the pop only after the previous one has run its full 100 ms, so gifts
            // arriving closer together do not reset it; the initial value of 0 always qualifies.
            if(SystemClock.elapsedRealtime() - animatorStartTime >= SEND_NUMBER_ANIMATION_DURATION){
                animatorStartTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Reads only the first entry of the data array, and a missing array, an empty array or a
     * non-object entry throws. Parsed logs are handled on the main looper, where logs with combo
     * "0" are dropped.
     */
    private fun handleCustomMsg(msg: JSONObject){
        if (msg.optString("type") == "gift_log") {
            val firstMsg = msg.getJSONArray("data")[0] as JSONObject
            val giftLogJson = firstMsg.optString("gift_log")
            val giftLog = JSONUtil.fromJSON(giftLogJson, GiftLog::class.java)
            if(giftLog!=null){
                mHandler.post {
                    if(giftLog.combo!="0"){
                        addGiftLog(giftLog)
                    }
                }
            }
        }
    }
}
