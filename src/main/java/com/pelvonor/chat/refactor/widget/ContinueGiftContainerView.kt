/*
 * Shows incoming gift events in two on-screen slots, and folds repeated gifts from one sender into
 * the slot already showing that sender. While the view is attached, MsgCenter delivers JSON to
 * handleCustomMsg. That method extracts one GiftLog and posts it to the main thread. There,
 * addGiftInfo either merges the gift into a matching slot or puts it into the sorted waiting queue
 * giftInfoList. startContinueGift then moves queued gifts into free slots, and while gifts still
 * wait it asks MyHandler to try again a second later. Slot state is read from each
 * ContinueGiftView's visibility and current giftLog, so the two slots and the queue form the
 * shared state.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.databinding.DatingRoomContinueGiftContainerBinding
import com.pelvonor.chat.refactor.model.GiftLog
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.JSONUtil

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedList

import org.json.JSONObject

/**
 * 连续礼物展示容器，包含两个 [ContinueGiftView] 空位。
 *
 * 在 [onAttachedToWindow] 向 MsgCenter 注册 `gift_log` 消息接收器，在 [onDetachedFromWindow]
 * 时注销；收到的礼物 log 按 combo / video_effect 进入此容器的展示逻辑。
 *
 * 业务规则：
 *  - 「连发」（combo == "1"）礼物：占用一个空位（[ContinueGiftView.start]）；
 *    同一个 sender 再次收到 → [ContinueGiftView.onceMore]。
 *  - 「非连发」礼物：调 [ContinueGiftView.showForOnce] 展示一次。
 *  - 队列模式：[giftInfoList] 是等待队列，空位有限，多余的先入队列按时间序等待，
 *    有空位时 [startContinueGift] 从队列依次取出塞入 [ContinueGiftView]。
 */
class ContinueGiftContainerView : LinearLayout {
    companion object {
        /**
         * MyHandler turns this code into another startContinueGift pass; startContinueGift checks
         * hasMessages with it, so at most one retry is pending at a time.
         */
        private const val MESSAGE_WHAT_START_CONTINUE_GIFT = 0
        private const val MESSAGE_WHAT_QUERY_CONTINUE_GIFT = 2

        /**
         * 排序比较器：仅 combo == "1"（连发礼物）才排序。
         * 规则：1) createdAt 越小越早；2) 相同时间按 id 升序。
         * 非连发礼物返回 0。
         */
        private val comp: Comparator<GiftLog> = Comparator { o1, o2 ->
            if (o1.combo == "1" && o2.combo == "1") {
                // Example: (createdAt 5, id 3) against (5, 7) gives -1, and (6, 1) against (5, 9)
                // gives 1. A pair where either side is not combo gives 0, and because
                // Collections.sort is stable, such pairs keep their arrival order.
                if (o1.createdAt < o2.createdAt || (o1.createdAt == o2.createdAt && o1.id <= o2.id)) -1
                else 1
            } else 0
        }
    }

    private val binding: DatingRoomContinueGiftContainerBinding
    /**
     * Used only to move MsgCenter callbacks onto the main thread; the delayed retries go through
     * the separate handler field below.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Waiting queue of gifts that found no slot. Its only add path, the list-taking addGiftInfo,
     * keeps at most one entry per createdBy and re-sorts the queue with comp after every batch.
     */
    private val giftInfoList = LinkedList<GiftLog>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DatingRoomContinueGiftContainerBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 注册 MsgCenter 的 gift_log 消息，交给 mMsgReceiver 处理
        MsgCenter.registerMsgReceiver(mMsgReceiver, "gift_log")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAll()
        MsgCenter.unRegisterMsgReceiver(mMsgReceiver)
    }

    /** 是否还有空 slot（只有 giftView 1 / 2 两个空位）。 */
    private fun hasVoidSpace(): Boolean {
        // True while at least one slot is not VISIBLE; startContinueGift stops pulling from the
        // queue as soon as this turns false.
        return binding.giftView1.visibility != View.VISIBLE || binding.giftView2.visibility != View.VISIBLE
    }

    /** 同 sender 的 giftView 已存在 → 可以叠加计数。 */
    private fun hasAnSpace(info: GiftLog?): Boolean {
        // True only when a visible slot already belongs to this sender, so the gift can be merged
        // instead of taking a new slot.
        return info != null && getGiftViewBySender(info) != null
    }

    /**
     * 把一条礼物 log 分配到容器的某个 [ContinueGiftView]。
     *
     * 三个分支：
     *  1. 同 sender 已存在 → 直接 [ContinueGiftView.onceMore]（先做时间戳 / id 检查）；
     *  2. 有空 slot 且 type == "0" → [ContinueGiftView.start]（连发）或 [ContinueGiftView.showForOnce]（非连发）；
     *  3. 没空 slot → 仅「我的礼物」用 `getMyGiftSpace` 抢占，其他情况忽略。
     */
    private fun showGift(info: GiftLog?, isByMy: Boolean) {
        if (info == null) {
            return
        }
        val giftViewBySender = getGiftViewBySender(info)
        if (giftViewBySender != null) {
            // 同 sender → 累加；如果新礼物时间戳 / id 比当前显示的旧就直接丢
            if (giftViewBySender.giftLog != null && (info.createdAt == giftViewBySender.giftLog!!.createdAt && info.id < giftViewBySender.giftLog!!.id || info.createdAt < giftViewBySender.giftLog!!.createdAt)) {
                return
            }
            giftViewBySender.onceMore(info)
            return
        }
        val notShowGiftView = getNotShowingGiftView()
        if (notShowGiftView == null) {
            // With no free slot, only the isByMy path takes a slot, chosen by getMyGiftSpace and
            // reset first; otherwise the gift is dropped here.
            if (isByMy) {
                val myGiftSpace = getMyGiftSpace()
                myGiftSpace.reset()
                myGiftSpace.start(info)
            }
            return
        }
        // Only type "0" gifts fill a free slot; any other type returns without being shown.
        if (info.type == "0") {
            if (info.combo == "1") {
                notShowGiftView.start(info)
            } else {
                notShowGiftView.showForOnce(info)
            }
        }
    }

    private fun stopAll() {
        binding.giftView1.reset()
        binding.giftView2.reset()
    }

    /**
     * MsgCenter 消息回调：只关心 type == "gift_log"，走 [addGiftInfo] 进队列。
     * 始终返回 false。
     */
    private val mMsgReceiver: (String, String, JSONObject) -> Boolean = { _, _, jsonObject ->
        handleCustomMsg(jsonObject)
        false
    }

    private fun handleCustomMsg(jsonObject: JSONObject) {
        // Only the first element of the data array is read, so one message yields at most one
        // GiftLog.
        if (TextUtils.equals("gift_log", jsonObject.optString("type"))) {
            val jsonArray = jsonObject.optJSONArray("data")
            if (jsonArray != null) {
                val dataItem = jsonArray.optJSONObject(0)
                if (dataItem != null) {
                    val giftLogJson = dataItem.optJSONObject("gift_log")
                    if (giftLogJson != null) {
                        val giftLog = JSONUtil.fromJSON<GiftLog>(
                            giftLogJson,
                            GiftLog::class.java
                        )
                        if (giftLog != null) {
                            // Posting to the main looper keeps every queue and slot change on the
                            // UI thread, whichever thread MsgCenter calls back on.
                            mHandler.post { addGiftInfo(giftLog) }
                        }
                    }
                }
            }
        }
    }

    private fun addGiftInfo(giftInfo: GiftLog?) {
        // Gifts whose isGroup is not 0 are ignored. Any exception from the batch path is printed
        // and swallowed, so it does not propagate out of the posted runnable.
        if (giftInfo != null && giftInfo.isGroup == 0) {
            val list: ArrayList<GiftLog> = ArrayList()
            list.add(giftInfo)
            try {
                addGiftInfo(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 把一批礼物 log 排序后塞入展示流程。
     *
     * 流转：
     *  - 按 [comp] 排序（连发礼物按 createdAt、id 升序）；
     *  - 仅 type == "0" 且（combo 连发 OR video_effect 且特效开启）进入展示分支；
     *  - 同 sender 已有 slot → showGift 累加；否则入 giftInfoList 队列等空位；
     *  - 入队前若队列里同 sender 已有礼物 → 新礼物 id 不小于它时替换（保留最新一份）。
     *  - 末尾 [startContinueGift] 把所有可加入 slot 的从队列转过去。
     */
    private fun addGiftInfo(giftInfoList: MutableList<GiftLog>) {
        // The parameter shadows the queue field: unqualified giftInfoList here is the incoming
        // batch, and this.giftInfoList is the waiting queue. Sorting the batch first means older
        // combo gifts are merged or queued before newer ones.
        Collections.sort(giftInfoList, comp)
        if (!giftInfoList.isEmpty()) {
            var isShowInAnSpace: Boolean
            val max = giftInfoList.size - 1
            var i = 0
            while (true) {
                if (i >= max + 1) {
                    break
                }
                val info = giftInfoList[i]
                if (info.type == "0") {
                    // A non-combo gift still qualifies when videoEffect is "1" and
                    // RefactorLibrary.bytedEffectEnabled is set; everything else in the batch is
                    // skipped.
                    val isShowByVideoEffect =
                        TextUtils.equals("1", info.videoEffect) && RefactorLibrary.bytedEffectEnabled
                    if (TextUtils.equals(info.combo, "1") || isShowByVideoEffect) {
                        isShowInAnSpace = false
                        // A sender already on screen is merged at once through showGift, which
                        // bypasses the queue even when other gifts are waiting.
                        if (hasAnSpace(info)) {
                            showGift(info, false)
                            isShowInAnSpace = true
                        }
                        if (!isShowInAnSpace) {
                            // 排队等空位……如果队列里同 sender 已有礼物，就用更大的 id 替换占位
                            var scrambleGiftLog: GiftLog? = null
                            for (queued in this.giftInfoList) {
                                if (info.createdBy == queued.createdBy) {
                                    scrambleGiftLog = queued
                                    break
                                }
                            }
                            // Example: the queue holds sender A with id 10. A new A gift with id
                            // 12 removes it and is appended, an equal id 10 also replaces it, and
                            // id 8 is discarded.
                            if (scrambleGiftLog == null) {
                                this.giftInfoList.add(info)
                            } else if (info.id >= scrambleGiftLog.id) {
                                this.giftInfoList.remove(scrambleGiftLog)
                                this.giftInfoList.add(info)
                            }
                        }
                    }
                }
                i++
            }
            // Replacements are appended at the tail, so the queue is re-sorted to restore time
            // order.
            Collections.sort(this.giftInfoList, comp)
        }
        startContinueGift()
    }

    /** 队列里的礼物一个一个分配给容器里没显示的 slot；队列仍非空时 1s 后再次尝试。 */
    private fun startContinueGift() {
        if (!giftInfoList.isEmpty()) {
            val it = giftInfoList.iterator()
            // Gifts whose sender already owns a slot are skipped and stay queued. All others are
            // removed before showContinueGiftInfo runs, so the later scan in queryContinueMsg
            // cannot find them again.
            while (it.hasNext() && hasVoidSpace()) {
                val next = it.next()
                if (!hasAnSpace(next)) {
                    it.remove()
                    showContinueGiftInfo(next)
                }
            }
        }
        // Anything still waiting, including skipped gifts, schedules one retry after 1000 ms
        // through MyHandler.
        if (giftInfoList.isNotEmpty() && !handler.hasMessages(MESSAGE_WHAT_START_CONTINUE_GIFT)) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_CONTINUE_GIFT, 1000L)
        }
    }

    private fun showContinueGiftInfo(giftInfo: GiftLog) {
        showGift(giftInfo, false)
        if (!giftInfoList.isEmpty()) {
            // After a gift takes a slot, queued combo gifts from the same sender are pulled in so
            // they merge into that slot.
            queryContinueMsg(giftInfo)
        }
    }

    /**
     * 在队列里查同 sender 的连发礼物——找到后立刻通过 [showContinueGiftInfo] 把它注入 slot。
     */
    private fun queryContinueMsg(giftInfo: GiftLog) {
        // Only the first match is taken per call. Because showContinueGiftInfo calls back here,
        // matches are drained one at a time until none of that sender's combo gifts remain or the
        // queue is empty.
        val max = giftInfoList.size - 1
        var i = 0
        while (true) {
            if (i >= max + 1) {
                return
            }
            val info = giftInfoList[i]
            // Both gifts must have combo "1"; a non-combo lead gift pulls nothing from the queue.
            if (info.createdBy == giftInfo.createdBy && info.combo == "1" && giftInfo.combo == "1") {
                showContinueGiftInfo(giftInfoList.removeAt(i))
                return
            }
            i++
        }
    }

    private fun getGiftViewBySender(scrambleGiftLog: GiftLog?): ContinueGiftView? {
        // A createdBy of "0" never matches a slot, so such gifts are always treated as coming from
        // a new sender.
        if (scrambleGiftLog != null && scrambleGiftLog.createdBy != "0") {
            // giftView1 is checked before giftView2, and a hidden slot never counts, whatever
            // isSelf returns for it.
            if (binding.giftView1.visibility == View.VISIBLE && binding.giftView1.isSelf(
                    scrambleGiftLog
                )
            ) {
                return binding.giftView1
            }
            if (binding.giftView2.visibility == View.VISIBLE && binding.giftView2.isSelf(
                    scrambleGiftLog
                )
            ) {
                return binding.giftView2
            }
            return null
        }
        return null
    }

    private fun getNotShowingGiftView(): ContinueGiftView? {
        // giftView1 is preferred when both slots are free.
        if (binding.giftView1.visibility != View.VISIBLE) {
            return binding.giftView1
        }
        if (binding.giftView2.visibility != View.VISIBLE) {
            return binding.giftView2
        }
        return null
    }

    /**
     * 「我的礼物」抢占策略：优先选当前礼物不是 type == "0" 的 gift view；
     * 两个都是 type == "0" → 兜底用 giftView1。
     */
    private fun getMyGiftSpace(): ContinueGiftView {
        // Example: giftView1 holds a type "0" gift and giftView2 holds none, so giftView2 is
        // returned.
        if (binding.giftView1.giftLog == null || binding.giftView1.giftLog!!.type != "0") {
            return binding.giftView1
        }
        return if (binding.giftView2.giftLog == null || binding.giftView2.giftLog!!.type != "0") {
            binding.giftView2
        } else binding.giftView1
    }

    /**
     * Kept apart from mHandler so that hasMessages sees only the retry codes.
     */
    private val handler = MyHandler(this)

    private class MyHandler(manager: ContinueGiftContainerView) : Handler(Looper.getMainLooper()) {
        // 容器销毁后，handler 还可能挂着没消费的延时消息；
        // 弱引用避免强持 leak。
        private val mReference: WeakReference<ContinueGiftContainerView> =
            WeakReference(manager)

        override fun handleMessage(msg: Message) {
            // Once the container has been garbage-collected, queued messages are ignored.
            val view = mReference.get() ?: return
            when (msg.what) {
                MESSAGE_WHAT_START_CONTINUE_GIFT -> view.startContinueGift()
                // A null or non-GiftLog obj throws inside the try and is only printed.
                MESSAGE_WHAT_QUERY_CONTINUE_GIFT -> try {
                    val obj: Any = msg.obj
                    view.queryContinueMsg(obj as GiftLog)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
