/*
 * Manages three continuous-gift slots, inflated from a layout chosen by a room-type attribute, and
 * takes gifts from the RoomContinueGiftsManager it creates and listens to. showGift routes each
 * gift: a visible slot already showing the same sender gets onceMore unless the gift is older.
 * Otherwise a hidden slot starts it, and when all slots are busy only the user's own gift takes
 * one over. A slot counts as free whenever it is not VISIBLE, a test that hasVoidSpace, hasAnSpace
 * and isPlaying also rely on.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomBaseViewLinear;
import com.pelvonor.chat.modules.chatroom.helper.RoomContinueGiftsManager;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;

public class RoomContinueGiftContainerView extends CustomBaseViewLinear implements RoomContinueGiftsManager.ContinueGiftListener {

    private RoomContinueGiftView roomContinueGiftView;
    private RoomContinueGiftView roomContinueGiftView1;
    private RoomContinueGiftView roomContinueGiftView2;

    private RoomContinueGiftsManager roomContinueGiftsManager;

    /**
     * Value 0, 1 or other, read in init from the first attribute of the
     * RoomContinueGiftContainerView styleable; getLayoutId picks the layout by it.
     */
    private int mRoomType;

    public RoomContinueGiftContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each container owns its own manager and registers as its listener; callers reach the
        // manager through getRoomGiftsManager.
        roomContinueGiftsManager = RoomContinueGiftsManager.newInstance();
        roomContinueGiftsManager.setContinueGiftListener(this);
    }

    /**
     * Slots that are still null, as before initView binds them, are skipped and do not receive the
     * presenter.
     */
    public void setRoomPresenter(ARoomPresenter aRoomPresenter) {
        if (roomContinueGiftView != null) {
            roomContinueGiftView.setRoomPresenter(aRoomPresenter);
        }
        if (roomContinueGiftView1 != null) {
            roomContinueGiftView1.setRoomPresenter(aRoomPresenter);
        }
        if (roomContinueGiftView2 != null) {
            roomContinueGiftView2.setRoomPresenter(aRoomPresenter);
        }
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoomContinueGiftContainerView);
        mRoomType = typedArray.getInt(0, 0);
    }

    private RoomContinueGiftView getGiftViewBySender(GiftModel giftModel) {
        // Gifts without a sender (a null model or uid 0) never match a slot. Otherwise slots are
        // checked in order, and the first visible one whose isSelft accepts the gift is returned.
        if (giftModel == null || giftModel.getFrom_uid() == 0) {
            return null;
        }
        if (roomContinueGiftView != null && roomContinueGiftView.getVisibility() == View.VISIBLE && roomContinueGiftView.isSelft(giftModel)) {
            return roomContinueGiftView;
        }
        if (roomContinueGiftView1 != null && roomContinueGiftView1.getVisibility() == View.VISIBLE && roomContinueGiftView1.isSelft(giftModel)) {
            return roomContinueGiftView1;
        }
        if (roomContinueGiftView2 != null && roomContinueGiftView2.getVisibility() == View.VISIBLE && roomContinueGiftView2.isSelft(giftModel)) {
            return roomContinueGiftView2;
        }
        return null;
    }

    /**
     * Returns the first slot, in the order giftView1, giftView2, giftView3, whose visibility is
     * anything but VISIBLE, or null when all three are showing.
     */
    private RoomContinueGiftView getNotShowingGiftView() {
        if (roomContinueGiftView != null && roomContinueGiftView.getVisibility() != View.VISIBLE) {
            return roomContinueGiftView;
        } else if (roomContinueGiftView1 != null && roomContinueGiftView1.getVisibility() != View.VISIBLE) {
            return roomContinueGiftView1;
        } else if (roomContinueGiftView2 != null && roomContinueGiftView2.getVisibility() != View.VISIBLE) {
            return roomContinueGiftView2;
        }
        return null;
    }

    @Override
    protected void initView() {
        roomContinueGiftView = findViewById(R.id.giftView1);
        roomContinueGiftView1 = findViewById(R.id.giftView2);
        roomContinueGiftView2 = findViewById(R.id.giftView3);
    }


    @Override
    public void showGift(GiftModel giftModel, boolean isMyInfo) {
        if (giftModel == null) {
            return;
        }
        RoomContinueGiftView view = getGiftViewBySender(giftModel);
        // With no slot for this sender, a free slot shows only type 0 gifts: it starts a combo
        // when getCombo is 1 and a single display otherwise. Gifts of other types are dropped
        // here.
        if (view == null) {
            view = getNotShowingGiftView();
            if (view == null) {
                //没有空位时，只有自己的礼物会顶替显示
                if (isMyInfo) {
                    // The chosen slot is reset before start so its previous gift is cleared.
                    view = getMyGiftSpace();
                    view.reset();
                    view.start(giftModel);
                }
            } else {
                //只有普通礼物在这里显示
                if (giftModel.getType() == 0) {
                    if (giftModel.getCombo() == 1) {
                        view.start(giftModel);
                    } else {
                        view.showForOnce(giftModel);
                    }
                }
            }
        } else {

            // Out-of-order gifts are ignored: those with an older created_at than the slot's
            // current gift, or the same created_at and a smaller id. Example: with current (100,
            // id 7), a new (100, id 5) is dropped, while (100, id 8) or (101, any id) calls
            // onceMore.
            if (view.getGiftModel() != null) {
                if (giftModel.getCreated_at() == view.getGiftModel().getCreated_at() && giftModel.getId() < view.getGiftModel().getId()) {
                    // same time, new id less than old id, return
                    return;
                }

                if (giftModel.getCreated_at() < view.getGiftModel().getCreated_at()) {
                    // old time more than new time return
                    return;
                }
            }

            view.onceMore(giftModel);
        }
    }

    /**
     * 获取自己的礼物面板
     */
    private RoomContinueGiftView getMyGiftSpace() {
        // Checks the slots in order and takes the first whose gift is missing or of a non-zero
        // type, so the user's gift replaces a special gift before an ordinary one; if all three
        // hold type 0 gifts, the first slot is used.
        if (roomContinueGiftView != null && roomContinueGiftView.getGiftModel() == null
                || roomContinueGiftView.getGiftModel().getType() != 0) {
            return roomContinueGiftView;
        }
        if (roomContinueGiftView1 != null && roomContinueGiftView1.getGiftModel() == null
                || roomContinueGiftView1.getGiftModel().getType() != 0) {
            return roomContinueGiftView1;
        }
        if (roomContinueGiftView2 != null && (roomContinueGiftView2.getGiftModel() == null
                || roomContinueGiftView2.getGiftModel().getType() != 0)) {
            return roomContinueGiftView2;
        }
        return roomContinueGiftView;
    }


    /**
     * True when any slot is free or the sender already has a visible slot; a null gift gives
     * false.
     */
    public boolean hasVoidSpace(GiftModel giftModel) {
        if (giftModel == null)
            return false;

        if (hasVoidSpace()) {
            return true;
        }
        if (null != getGiftViewBySender(giftModel))
            return true;

        return false;
    }

    @Override
    public boolean hasAnSpace(GiftModel giftModel) {
        if (giftModel == null)
            return false;


        if (null != getGiftViewBySender(giftModel))
            return true;
        return false;
    }

    public boolean isPlaying() {
        if (roomContinueGiftView != null && roomContinueGiftView.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (roomContinueGiftView1 != null && roomContinueGiftView1.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (roomContinueGiftView2 != null && roomContinueGiftView2.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasVoidSpace() {
        // Same free-slot test as getNotShowingGiftView, reduced to a yes/no answer.
        if (roomContinueGiftView != null && roomContinueGiftView.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (roomContinueGiftView1 != null && roomContinueGiftView1.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (roomContinueGiftView2 != null && roomContinueGiftView2.getVisibility() != View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Resetting the container resets each of the three slots.
        stopAll();
    }

    public void stopAll() {
        if (roomContinueGiftView != null) {
            roomContinueGiftView.reset();
        }
        if (roomContinueGiftView1 != null) {
            roomContinueGiftView1.reset();
        }
        if (roomContinueGiftView2 != null) {
            roomContinueGiftView2.reset();
        }
    }

    @Override
    protected int getLayoutId() {
        // Room type 0 uses the old room layout, 1 the voice room layout and any other value the
        // dating room layout; initView looks up giftView1 to giftView3 in whichever one is
        // inflated.
        if (mRoomType == 0) {
            return R.layout.room_continue_gift_container_old;
        } else if (mRoomType == 1) {
            return R.layout.voice_room_continue_gift_container;
        } else {
            return R.layout.dating_room_continue_gift_container;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public RoomContinueGiftsManager getRoomGiftsManager() {
        return roomContinueGiftsManager;
    }
}
