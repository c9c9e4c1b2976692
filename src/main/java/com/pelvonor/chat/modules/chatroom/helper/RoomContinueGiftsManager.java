/*
 * Forwards continuous-gift calls to a listener that it holds only through a WeakReference, so it
 * does not keep the listener alive. When no listener was set or it has been collected, showGift
 * and reset do nothing and both space queries return false.
 */
package com.pelvonor.chat.modules.chatroom.helper;

import com.pelvonor.chat.modules.chatroom.model.GiftModel;

import java.lang.ref.WeakReference;

public class RoomContinueGiftsManager {

    private WeakReference<ContinueGiftListener> mContinueGiftListener;

    /**
     * Returns a new instance on each call, so instances never share a listener.
     */
    public static RoomContinueGiftsManager newInstance(){
        return new RoomContinueGiftsManager();
    }

    public void showGift(GiftModel giftModel,boolean isMyInfo) {
        if (mContinueGiftListener != null && mContinueGiftListener.get() != null) {
            mContinueGiftListener.get().showGift(giftModel,isMyInfo);
        }
    }

    public void setContinueGiftListener(ContinueGiftListener listener) {
        // Replaces any earlier listener; passing null makes every call a no-op or false.
        mContinueGiftListener = new WeakReference<ContinueGiftListener>(listener);
    }

    public boolean hasAnSpace(GiftModel giftModel) {
        if (mContinueGiftListener != null && mContinueGiftListener.get() != null) {
            return mContinueGiftListener.get().hasAnSpace(giftModel);
        }
        return false;
    }

    public boolean hasVoidSpace() {
        if (mContinueGiftListener != null && mContinueGiftListener.get() != null) {
            return mContinueGiftListener.get().hasVoidSpace();
        }
        return false;
    }

    public void reset() {
        if (mContinueGiftListener != null && mContinueGiftListener.get() != null) {
            mContinueGiftListener.get().reset();
        }
    }

    public interface ContinueGiftListener {

        void showGift(GiftModel giftModel,boolean isMyInfo);

        boolean hasAnSpace(GiftModel mGiftModel);

        boolean hasVoidSpace();

        void reset();
    }
}
