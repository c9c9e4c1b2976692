/*
 * Queues incoming room gift and award events and plays them one at a time on views that the room
 * screen registers through the setters. Each kind of event has its own queue and a start method.
 * That method shows the head item when its view is free, then posts a delayed message of its own
 * kind so the same method runs again until the queue is empty. A pending message of that kind
 * blocks another from being posted, so each queue has at most one poll waiting. Events sent by the
 * current user skip the wait: they are shown at once or put at the queue head. All state lives in
 * one process-wide instance, and clear drops the registered views and most queues so a new set can
 * be registered.
 */
package com.pelvonor.chat.modules.chatroom.helper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatGiftPickerView;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.widget.RoomAllMicGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView;
import com.pelvonor.chat.modules.chatroom.widget.RoomDoodleGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomHaliluyaView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLuxuryGiftView;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.widgets.OtherRoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.session.gift.GiftPickerView;
import com.pelvonor.chat.utils.OtherUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 礼物动画管理类
 */
public class RoomGiftsManager {

    // 队列 连发礼物
    private LinkedList<GiftModel> giftInfoList = new LinkedList<>();
    // 队列 显示豪华礼物
    private LinkedList<GiftModel> luxuryList = new LinkedList<>();
    // 队列 显示中奖信息
    private LinkedList<GiftModel> awardList = new LinkedList<>();
    // 队列 自己的中奖信息
    private LinkedList<GiftModel> localAwardList = new LinkedList<>();
    // 队列 哈利路亚
    private LinkedList<GiftModel> haliluyaList = new LinkedList<>();
    // 队列 礼物动画
    private LinkedList<GiftModel> effectList = new LinkedList<>();
    // 涂鸦礼物
    private LinkedList<GiftModel> doodleList = new LinkedList<>();
    /**
     * 其他房间的大奖
     */
    private OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView;
    /**
     * 本房间或自己的大奖
     */
    private RoomGrandPrizeAnimationView roomGrandPrizeAnimationView;

    /**
     * Shows combo, doodle and video-effect gifts; hasVoidSpace and hasAnSpace decide whether a
     * gift can be shown now or must wait in giftInfoList.
     */
    private RoomContinueGiftsManager roomContinueGiftsManager;
    private RoomLuxuryGiftView roomLuxuryGiftView;
    private RoomDoodleGiftView roomDoodleGiftView;
    private RoomAllMicGiftView roomAllMicGiftView;
    /**
     * Single view for awards from this room or the user's own; startLocalAwardEffect feeds it
     * without checking its visibility.
     */
    private RoomCommonAwardView localRoomCommonAwardView1;
    /**
     * Two slots for other rooms' awards; startAwardEffect fills the first one that is not visible,
     * trying slot 1 before slot 2.
     */
    private RoomCommonAwardView roomCommonAwardView1;
    private RoomCommonAwardView roomCommonAwardView2;
    private RoomHaliluyaView roomHaliluyaView_small;
    private RoomHaliluyaView roomHaliluyaView_big;
    private GiftPickerView giftPickerView;
    private AVChatGiftPickerView avChatGiftPickerView;
    /**
     * Plays effects from effectList, and its isCanShow result gates startGiftEffect; it stays null
     * until setAnimationView runs, so effect gifts added before then are queued but not started.
     */
    private GiftEffectHelper giftEffectHelper;

    /**
     * Compared with a gift's roomid to tell this room's events from other rooms'; clear sets it to
     * -1.
     */
    private long roomId;

    /**
     * Poll intervals in milliseconds, the delay given to sendEmptyMessageDelayed; own-room awards
     * are polled every 50 ms, every other queue once a second.
     */
    private static final int TIME_QUERY_CONTINUE_NULL_SPACE = 1000;
    private static final int TIME_QUERY_LUXURY_SPACE = 1000;
    private static final int TIME_QUERY_DOODLE_SPACE = 1000;
    private static final int TIME_QUERY_AWARD_SPACE_LOCAL = 50;
    private static final int TIME_QUERY_AWARD_SPACE = 1000;
    private static final int TIME_QUERY_GIFT_EFFECT = 1000;

    /**
     * Orders combo gifts by created_at, then id, ascending; if either gift is not a combo the pair
     * compares as equal. Example: A (created_at 10, id 5) and B (created_at 10, id 7), both combo,
     * sort as A before B.
     */
    private static Comparator<GiftModel> comp = (o1, o2) -> {
        if (o1.getCombo() == 1 && o2.getCombo() == 1) {
            if (o1.getCreated_at() > o2.getCreated_at() ||
                    (o1.getCreated_at() == o2.getCreated_at() && o1.getId() > o2.getId())) {
                return 1;
            } else {
                return -1;
            }
        }
        return 0;
    };

    /**
     * Built with the instance; the no-argument Handler constructor binds it to the Looper of the
     * thread that first calls getInstance, so every poll runs on that thread.
     */
    private Handler handler = new MyGiftInfoHandler(this);

    /**
     * Message kinds; each start method posts only its own kind, so the per-kind hasMessages check
     * keeps the queues' polls independent of each other.
     */
    private static final int MESSAGE_WHAT_START_CONTINUE_GIFT = 0;
    private static final int MESSAGE_WHAT_START_LUXURY_GIFT = 1;
    private static final int MESSAGE_WHAT_QUERY_CONTINUE_GIFT = 2;
    private static final int MESSAGE_WHAT_START_AWARD_INFO = 3;
    private static final int MESSAGE_WHAT_START_HALILUYA = 4;
    private static final int MESSAGE_WHAT_START_GIFT_EFFECT = 5;
    private static final int MESSAGE_WHAT_START_AWARD_INFO_LOCAL = 6;
    private static final int MESSAGE_WHAT_START_DOODLE_GIFT = 7;

    private RoomGiftsManager() {
    }

    private static class SingletonHolder {
        /**
         * Built lazily on the first getInstance call by the holder-class idiom, which the JVM
         * initialises exactly once.
         */
        private static final RoomGiftsManager INSTANCE = new RoomGiftsManager();
    }

    public static RoomGiftsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomContinueGiftsManager(RoomContinueGiftsManager roomContinueGiftsManager) {
        this.roomContinueGiftsManager = roomContinueGiftsManager;
    }

    public void setRoomLuxuryGiftView(RoomLuxuryGiftView roomLuxuryGiftView) {
        this.roomLuxuryGiftView = roomLuxuryGiftView;
    }

    public void setRoomDoodleGiftView(RoomDoodleGiftView roomDoodleGiftView) {
        this.roomDoodleGiftView = roomDoodleGiftView;
    }

    public void setRoomAllMicGiftView(RoomAllMicGiftView roomAllMicGiftView) {
        this.roomAllMicGiftView = roomAllMicGiftView;
    }

    public void setLocalRoomCommonAwardView(RoomCommonAwardView roomCommonAwardView1) {
        this.localRoomCommonAwardView1 = roomCommonAwardView1;
    }

    public void setRoomCommonAwardView(RoomCommonAwardView roomCommonAwardView1, RoomCommonAwardView roomCommonAwardView2) {
        this.roomCommonAwardView1 = roomCommonAwardView1;
        this.roomCommonAwardView2 = roomCommonAwardView2;
    }

    public void setRoomHaliluyaView(RoomHaliluyaView roomHaliluyaView_small, RoomHaliluyaView roomHaliluyaView_big) {
        this.roomHaliluyaView_small = roomHaliluyaView_small;
        this.roomHaliluyaView_big = roomHaliluyaView_big;
    }

    /**
     * 其他房间的大奖
     */
    public void setOtherRoomGrandPrizeAnimationView(OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView) {
        this.otherRoomGrandPrizeAnimationView = otherRoomGrandPrizeAnimationView;
    }

    /**
     * 本房间或自己的大奖
     */
    public void setRoomGrandPrizeAnimationView(RoomGrandPrizeAnimationView roomGrandPrizeAnimationView) {
        this.roomGrandPrizeAnimationView = roomGrandPrizeAnimationView;
    }

    public void setGiftPickerView(GiftPickerView giftPickerView) {
        this.giftPickerView = giftPickerView;
    }

    public void setAVChatGiftPickerView(AVChatGiftPickerView avChatGiftPickerView) {
        this.avChatGiftPickerView = avChatGiftPickerView;
    }

    /**
     * Builds a new GiftEffectHelper around the given view on each call, replacing any earlier
     * helper without resetting it.
     */
    public void setAnimationView(ImageView animationView) {
        giftEffectHelper = new GiftEffectHelper(animationView);
    }

    /**
     * Clears every queue except effectList and drops all view references. Pending handler messages
     * are not removed, so later polls can run with null views. For example, startContinueGift
     * keeps its queue and skips showing while roomContinueGiftsManager is null.
     */
    public void clear() {
        if (giftInfoList != null && giftInfoList.size() > 0) {
            giftInfoList.clear();
        }
        if (luxuryList != null && luxuryList.size() > 0) {
            luxuryList.clear();
        }
        if (awardList != null && awardList.size() > 0) {
            awardList.clear();
        }
        if (localAwardList != null && localAwardList.size() > 0) {
            localAwardList.clear();
        }
        if (haliluyaList != null && haliluyaList.size() > 0) {
            haliluyaList.clear();
        }

        if (doodleList != null && doodleList.size() > 0) {
            doodleList.clear();
        }

        // reset is called before dropping each reference whose type offers it; the haliluya and
        // picker views are only dropped.
        if (roomContinueGiftsManager != null) {
            roomContinueGiftsManager.reset();
            roomContinueGiftsManager = null;
        }
        if (roomLuxuryGiftView != null) {
            roomLuxuryGiftView.reset();
            roomLuxuryGiftView = null;
        }

        if (roomDoodleGiftView != null) {
            roomDoodleGiftView.reset();
            roomDoodleGiftView = null;
        }

        if (roomAllMicGiftView != null) {
            roomAllMicGiftView.reset();
            roomAllMicGiftView = null;
        }

        if (localRoomCommonAwardView1 != null) {
            localRoomCommonAwardView1.reset();
            localRoomCommonAwardView1 = null;
        }

        if (roomCommonAwardView1 != null) {
            roomCommonAwardView1.reset();
            roomCommonAwardView1 = null;
        }

        if (roomCommonAwardView2 != null) {
            roomCommonAwardView2.reset();
            roomCommonAwardView2 = null;
        }

        if (roomHaliluyaView_small != null) {
            roomHaliluyaView_small = null;
        }

        if (roomHaliluyaView_big != null) {
            roomHaliluyaView_big = null;
        }

        if (otherRoomGrandPrizeAnimationView != null) {
            otherRoomGrandPrizeAnimationView.hide();
            otherRoomGrandPrizeAnimationView = null;
        }

        if (roomGrandPrizeAnimationView != null) {
            roomGrandPrizeAnimationView.hide();
            roomGrandPrizeAnimationView = null;
        }

        if (giftPickerView != null) {
            giftPickerView = null;
        }

        if (avChatGiftPickerView != null) {
            avChatGiftPickerView = null;
        }

        if (giftEffectHelper != null) {
            giftEffectHelper.reset();
            giftEffectHelper = null;
        }

        // After this, a gift counts as this room's only when its roomid equals -1 or the user's
        // id, until setRoomId runs again.
        roomId = -1;
    }

    public void addGiftInfo(GiftModel gift_info) {
        if (gift_info == null) {
            return;
        }
        // Only gifts whose is_group is exactly the string "0" go on; any other value, null
        // included, is dropped.
        if (!"0".equals(gift_info.getIs_group())) {
            return;
        }
        List<GiftModel> giftInfos = new ArrayList<>();
        giftInfos.add(gift_info);
        // Exceptions from processing are printed and swallowed, so a malformed gift is dropped
        // instead of reaching the caller.
        try {
            addGiftInfo(giftInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes an award: a level above 2 means a grand prize, shown at once on a grand prize view;
     * lower levels go to a queue. A result counts as this room's when its roomid equals roomId or
     * the user's own id.
     */
    public void addAwardInfo(GiftModel gift_info) {
        if (gift_info == null) {
            return;
        }
        // The user's own results are judged by type alone, whichever room they came from.
        if (gift_info.getFrom_uid() == PreferenceManager.getInstance().getUserId()) {
            // 送礼人是我
            if (gift_info.getType() > 2) {
                // 大奖
                if (gift_info.getRoomid() == roomId || gift_info.getRoomid() == PreferenceManager.getInstance().getUserId()) {
                    // 是本房间的大奖
                    if (roomGrandPrizeAnimationView != null) {
                        roomGrandPrizeAnimationView.show(gift_info);
                    }
                } else {
                    // 是其他房间的大奖
                    if (otherRoomGrandPrizeAnimationView != null) {
                        otherRoomGrandPrizeAnimationView.show(gift_info);
                    }
                }
            } else {
                // 普通中奖信息
                localAwardList.add(0, gift_info);
                // The result was put at the head of localAwardList, so the newest own result is
                // shown before older queued ones.
                startLocalAwardEffect();
            }

            // 自己送礼的中奖信息
            startMyAwardEffect(gift_info.getWin_coin());

            // Sound needs the award-sound setting to be 1 and a non-empty effect audio. The
            // vibration setting replaces the sound entirely; otherwise a configured music file is
            // played by URL, or the bundled lucky_gift_draw clip when none is set.
            if (PreferenceManager.getInstance().getAwardSound() == 1 && !TextUtils.isEmpty(gift_info.getEffect_audio())) {
                // 中奖语音
                if (PreferenceManager.getInstance().useVibration()) {
                    OtherUtils.vibrator(MyApplication.applicationContext);
                } else {
                    if (!TextUtils.isEmpty(PreferenceManager.getInstance().getGiftMusic())) {
                        MusicManager.getInstance().StartMusic(OtherUtils.getFileDomainUrl(PreferenceManager.getInstance().getGiftMusic()), 0);
                    } else {
                        MusicManager.getInstance().startLocalMusic(MyApplication.applicationContext, "lucky_gift_draw", R.raw.lucky_gift_draw, 0);
                    }
                }
            }

        } else {
            // For others' results the grand-prize level comes from type in this room and from
            // all_draw_effect for other rooms. Example: an other-room result with type 3 and
            // all_draw_effect 1 gives 1, so it goes to awardList instead of a grand prize view.
            int all_draw_effect = 0;
            if (gift_info.getRoomid() == roomId || gift_info.getRoomid() == PreferenceManager.getInstance().getUserId()) {
                // 是本房间的中奖信息
                all_draw_effect = gift_info.getType();

            } else {
                // 是其他房间的中奖信息
                all_draw_effect = gift_info.getAll_draw_effect();
            }
            if (all_draw_effect > 2) {
                // 大奖
                if (gift_info.getRoomid() == roomId || gift_info.getRoomid() == PreferenceManager.getInstance().getUserId()) {
                    // 是本房间的大奖
                    if (roomGrandPrizeAnimationView != null) {
                        roomGrandPrizeAnimationView.show(gift_info);
                    }
                } else {
                    // 是其他房间的大奖
                    if (otherRoomGrandPrizeAnimationView != null) {
                        otherRoomGrandPrizeAnimationView.show(gift_info);
                    }
                }
            } else {
                // 普通中奖信息
                if (gift_info.getRoomid() == roomId || gift_info.getRoomid() == PreferenceManager.getInstance().getUserId()) {
                    // 是本房间的中奖信息
                    localAwardList.add(gift_info);
                    // Appended at the tail, unlike the user's own results, which go to the head.
                    startLocalAwardEffect();
                } else {
                    // 是其他房间的中奖信息
                    awardList.add(gift_info);
                    // Other rooms' ordinary results wait for one of the two shared award slots.
                    startAwardEffect();
                }
            }
        }
    }

    /**
     * Sorts the batch with comp, then routes each gift. Effect or luxury gifts go to effectList.
     * Type-0 combo, doodle or video-effect gifts take the combo path, and other type-0 gifts go to
     * luxuryList. Gifts of any other type are dropped.
     */
    private void addGiftInfo(List<GiftModel> giftInfos) {
        Collections.sort(giftInfos, comp);

        if (giftInfos != null && giftInfos.size() > 0) {
            for (int i = 0; i < giftInfos.size(); i++) {
                GiftModel giftInfo = giftInfos.get(i);

                // A non-blank effect or a luxury flag of 1 adds one effectList entry per unit of
                // getNumber; number 3 queues the same gift three times. The return ends the whole
                // method, so later gifts in the batch and the three start calls at the end are
                // skipped.
                if (!(giftInfo.getEffect() == null || giftInfo.getEffect().trim().isEmpty()) || giftInfo.getLuxury() == 1) {
                    // 礼物动画
                    for (int j = 0; j < giftInfo.getNumber(); j++) {
                        effectList.add(giftInfo);
                    }
                    if (giftEffectHelper != null) {
                        startGiftEffect();
                    }
                    return;
                }

                if (giftInfo.getType() == 0) {
                    // 送出礼物
                    boolean hasGls = false;
                    // hasGls needs all three: video_effect is 1, RoomController says the user is
                    // anchor, and the app-level bytedEffectEnabled switch is on.
                    if (giftInfo.getVideo_effect() == 1 && RoomGiftsManager.getInstance().isAnchor() && MyApplication.bytedEffectEnabled)
                        hasGls = true;

                    // A gift with a non-empty doodle list is queued for the doodle view and also
                    // goes through the combo path below.
                    boolean hasDoodle = false;
                    if (giftInfo.getDoodle() != null) {
                        if (giftInfo.getDoodle().size() != 0) {
                            hasDoodle = true;
                            doodleList.add(giftInfo);
                        }
                    }

                    if (giftInfo.getCombo() == 1 || hasGls || hasDoodle) {
                        boolean canShowGift = false;
                        // The gift is shown at once when hasAnSpace reports room for it; otherwise
                        // it waits in giftInfoList.
                        if (roomContinueGiftsManager != null) {
                            // 判断是否有空间显示 把连赠信息额加进去
                            if (roomContinueGiftsManager.hasAnSpace(giftInfo)) {
                                canShowGift = true;
                                roomContinueGiftsManager.showGift(giftInfo, false);
                            }
                        }
                        if (!canShowGift) {
                            GiftModel giftInfoTemp = null;
                            // 判断是否有相同赠送人的礼物
                            for (GiftModel tempGiftInfo : giftInfoList) {
                                if (giftInfo.getFrom_uid() == tempGiftInfo.getFrom_uid()) {
                                    giftInfoTemp = tempGiftInfo;
                                    break;
                                }
                            }
                            if (giftInfoTemp == null) {
                                // 没有 添加到队列后面
                                giftInfoList.add(giftInfo);
                            } else {
                                // 有 就替换更近的礼物ID
                                if (giftInfo.getId() >= giftInfoTemp.getId()) {
                                    giftInfoList.remove(giftInfoTemp);
                                    giftInfoList.add(giftInfo);
                                }
                            }
                        }

                    } else {
                        // Type-0 gifts with no combo, doodle or video effect wait for the luxury
                        // view.
                        luxuryList.add(giftInfo);
                    }

                }
            }

            // 把给列表里的礼物排序 后面显示
            Collections.sort(giftInfoList, comp);
        }
        // Runs after every batch that did not take the effect return; each start method does
        // nothing but check when its queue is empty.
        startContinueGift();
        startLuxuryGift();
        startDoodleGift();
    }

    /**
     * While hasVoidSpace is true, each queued gift for which hasAnSpace is false is removed and
     * shown, together with any same-sender combo gift queued after it. Gifts for which hasAnSpace
     * is true stay queued. Another poll is set for one second later while anything remains.
     */
    private void startContinueGift() {
        if (!giftInfoList.isEmpty() && roomContinueGiftsManager != null) {
            Iterator<GiftModel> iterator = giftInfoList.iterator();
            while (iterator.hasNext() && roomContinueGiftsManager.hasVoidSpace()) {
                GiftModel giftInfo = iterator.next();
                if (!roomContinueGiftsManager.hasAnSpace(giftInfo)) {
                    iterator.remove();
                    showContinueGiftInfo(giftInfo);
                }
            }
        }
        if (!giftInfoList.isEmpty() && !handler.hasMessages(MESSAGE_WHAT_START_CONTINUE_GIFT)) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_CONTINUE_GIFT, TIME_QUERY_CONTINUE_NULL_SPACE);
        }
    }

    /**
     * Shows the gift, then through queryContinueMsg pulls and shows the first queued combo gift
     * from the same sender; each step removes one entry, so the chain ends when no match is left.
     */
    private void showContinueGiftInfo(GiftModel giftInfo) {
        roomContinueGiftsManager.showGift(giftInfo, false);

        if (!giftInfoList.isEmpty()) {
            queryContinueMsg(giftInfo);
        }
    }

    // 查询同一赠送人的连发礼物
    private void queryContinueMsg(GiftModel gift_info) {
        // A match needs both gifts to be combo and to share from_uid; the break is needed because
        // the recursive call has already changed the list under index i.
        for (int i = 0; i < giftInfoList.size(); i++) {
            GiftModel giftInfo = giftInfoList.get(i);
            if (giftInfo.getFrom_uid() == gift_info.getFrom_uid() && giftInfo.getCombo() == 1 && gift_info.getCombo() == 1) {
                showContinueGiftInfo(giftInfoList.remove(i));
                break;
            }
        }
    }


    /**
     * Shows one queued doodle gift per call, and only while the doodle view is not VISIBLE, so a
     * gift still on screen keeps the next one waiting; visibility is the only busy signal.
     */
    private void startDoodleGift() {
        if (doodleList == null || doodleList.size() == 0)
            return;

        if (roomDoodleGiftView != null && roomDoodleGiftView.getContext() != null) {
            if (roomDoodleGiftView.getVisibility() != View.VISIBLE) {
                GiftModel giftInfo = doodleList.poll();
                roomDoodleGiftView.showGift(giftInfo);
            }
        }
        if (!doodleList.isEmpty() && !handler.hasMessages(MESSAGE_WHAT_START_DOODLE_GIFT)) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_DOODLE_GIFT, TIME_QUERY_DOODLE_SPACE);
        }
    }

    /**
     * Same one-at-a-time rule as the doodle queue, gated on the luxury view not being VISIBLE.
     */
    private void startLuxuryGift() {
        if (!luxuryList.isEmpty()) {
            if (roomLuxuryGiftView != null && roomLuxuryGiftView.getContext() != null) {
                if (roomLuxuryGiftView.getVisibility() != View.VISIBLE) {
                    GiftModel giftInfo = luxuryList.poll();
                    roomLuxuryGiftView.showGift(giftInfo, false);
                }
            }
        }
        if (!luxuryList.isEmpty() && !handler.hasMessages(MESSAGE_WHAT_START_LUXURY_GIFT)) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_LUXURY_GIFT, TIME_QUERY_LUXURY_SPACE);
        }
    }

    /**
     * 自己
     */
    private void startLocalAwardEffect() {
        // There is no visibility check here: each call hands the next result to the single view.
        // With the 50 ms poll, three queued results reach it at about 0, 50 and 100 ms.
        if (!localAwardList.isEmpty()) {
            if (localRoomCommonAwardView1 != null && localRoomCommonAwardView1.getContext() != null) {
                GiftModel giftInfo = localAwardList.poll();
                localRoomCommonAwardView1.showAwardInfo(giftInfo);
            }
        }
        if (!localAwardList.isEmpty() && !handler.hasMessages(MESSAGE_WHAT_START_AWARD_INFO_LOCAL)) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_AWARD_INFO_LOCAL, TIME_QUERY_AWARD_SPACE_LOCAL);
        }
    }

    /**
     * Example: with slot 1 visible and slot 2 hidden, the head goes to slot 2; with both visible
     * it stays queued for the next one-second poll.
     */
    private void startAwardEffect() {
        if (!awardList.isEmpty()) {
            if (roomCommonAwardView1 != null && roomCommonAwardView1.getContext() != null && roomCommonAwardView1.getVisibility() != View.VISIBLE) {
                GiftModel giftInfo = awardList.poll();
                roomCommonAwardView1.showAwardInfo(giftInfo);
            } else if (roomCommonAwardView2 != null && roomCommonAwardView2.getContext() != null && roomCommonAwardView2.getVisibility() != View.VISIBLE) {
                GiftModel giftInfo = awardList.poll();
                roomCommonAwardView2.showAwardInfo(giftInfo);
            }
        }

        if (!awardList.isEmpty() && !handler.hasMessages(MESSAGE_WHAT_START_AWARD_INFO)) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_AWARD_INFO, TIME_QUERY_AWARD_SPACE);
        }
    }

    /**
     * Passes the winnings to each gift picker view that is registered; both may receive it.
     */
    private void startMyAwardEffect(long coin) {
        if (giftPickerView != null) {
            giftPickerView.showMyAwardInfo(coin);
        }

        if (avChatGiftPickerView != null) {
            avChatGiftPickerView.showMyAwardInfo(coin);
        }
    }

    /**
     * Not queued: the gift is dropped unless the all-mic view is registered and RoomController
     * reports a voice room.
     */
    public void startAllMicGift(GiftModel giftInfo) {
        if (roomAllMicGiftView != null && roomAllMicGiftView.getContext() != null && isVoice()) {
            roomAllMicGiftView.showGift(giftInfo);
        }
    }

    /**
     * Starts at most one effect per call, and only when the helper reports it can show. The effect
     * or luxury check is repeated on the polled gift, so an entry that fails it is used up without
     * playing.
     */
    private void startGiftEffect() {
        if (!effectList.isEmpty()) {
            if (giftEffectHelper != null && giftEffectHelper.isCanShow()) {
                GiftModel giftInfo = effectList.poll();
                if (giftInfo != null && (!(giftInfo.getEffect() == null || giftInfo.getEffect().trim().isEmpty()) || (giftInfo.getLuxury() == 1))) {
                    giftEffectHelper.start(giftInfo.getGift_id());
                }
            }
        }
        if (!effectList.isEmpty() && !handler.hasMessages(MESSAGE_WHAT_START_GIFT_EFFECT)) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_GIFT_EFFECT, TIME_QUERY_GIFT_EFFECT);
        }
    }

    /**
     * Handles a gift the user sent, showing it at once instead of queueing it. For an effect gift
     * with number 3, one effect starts now without the isCanShow check and two copies go to the
     * head of effectList, ahead of others' queued effects. Combo gifts go straight to the combo
     * view and others to the luxury view, both with the flag true; the three polls then resume.
     */
    public void startMyGiftInfo(GiftModel giftInfo) {
        if (giftInfo == null) {
            return;
        }
        if (!(giftInfo.getEffect() == null || giftInfo.getEffect().trim().isEmpty()) || (giftInfo.getLuxury() == 1)) {
            for (int i = 0; i < giftInfo.getNumber() - 1; i++) {
                effectList.add(0, giftInfo);
            }
            startMyGiftEffect(giftInfo.getGift_id());
        } else {
            if (giftInfo.getCombo() == 1) {
                startMyContinueGiftInfo(giftInfo);
            } else {
                startMyLuxuryGiftInfo(giftInfo);
            }
        }
        startContinueGift();
        startLuxuryGift();
        startGiftEffect();
    }

    /**
     * Only gifts with a non-empty doodle list go on. A combo one is also shown on the combo view
     * at once, and each one joins the doodle queue behind gifts already waiting.
     */
    public void startMyDoodle(GiftModel giftInfo) {
        if (giftInfo == null) {
            return;
        }
        List<List<GiftModel.DoodleBean>> doodles = giftInfo.getDoodle();
        if (doodles == null || doodles.size() == 0) {
            return;
        }
        if (giftInfo.getCombo() == 1) {
            startMyContinueGiftInfo(giftInfo);
        }
        doodleList.add(giftInfo);
        startContinueGift();
        startDoodleGift();
    }

    private void startMyContinueGiftInfo(GiftModel giftInfo) {
        if (roomContinueGiftsManager != null) {
            roomContinueGiftsManager.showGift(giftInfo, true);
        }
    }

    private void startMyLuxuryGiftInfo(GiftModel giftInfo) {
        if (roomLuxuryGiftView != null) {
            roomLuxuryGiftView.showGift(giftInfo, true);
        }

    }

    /**
     * 自己送礼物 播放礼物动画
     */
    private void startMyGiftEffect(int gift_id) {
        if (giftEffectHelper != null) {
            giftEffectHelper.start(gift_id);
        }
    }

    /**
     * Read from RoomController on each call, so the result follows the current room state.
     */
    private boolean isAnchor() {
        return RoomController.getInstance().isAnchor();
    }

    private boolean isVoice() {
        return RoomController.getInstance().isVoice();
    }

    /**
     * Static, with a weak reference, so the handler does not itself keep the manager alive;
     * messages that arrive when get returns null are ignored.
     */
    static class MyGiftInfoHandler extends Handler {

        private WeakReference<RoomGiftsManager> weakReference;

        MyGiftInfoHandler(RoomGiftsManager roomGiftsManager) {
            weakReference = new WeakReference<>(roomGiftsManager);
        }

        @Override
        public void handleMessage(Message msg) {
            RoomGiftsManager gifts = weakReference.get();
            if (gifts == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_WHAT_START_CONTINUE_GIFT:
                    gifts.startContinueGift();
                    break;
                case MESSAGE_WHAT_START_LUXURY_GIFT:
                    gifts.startLuxuryGift();
                    break;
                // Expects the gift in msg.obj; an object of another type throws
                // ClassCastException, which is caught and printed.
                case MESSAGE_WHAT_QUERY_CONTINUE_GIFT:
                    try {
                        GiftModel giftInfo = (GiftModel) msg.obj;
                        if (giftInfo != null) {
                            gifts.queryContinueMsg(giftInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case MESSAGE_WHAT_START_AWARD_INFO:
                    gifts.startAwardEffect();
                    break;
                case MESSAGE_WHAT_START_AWARD_INFO_LOCAL:
                    gifts.startLocalAwardEffect();
                    break;
                case MESSAGE_WHAT_START_GIFT_EFFECT:
                    gifts.startGiftEffect();
                    break;
                case MESSAGE_WHAT_START_DOODLE_GIFT:
                    gifts.startDoodleGift();
                    break;
            }
        }
    }

}
