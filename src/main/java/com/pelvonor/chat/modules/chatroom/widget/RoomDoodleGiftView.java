/*
 * An overlay replays a received doodle gift. showGift makes the overlay visible, loads the gift
 * image and hands the model and bitmap to DoodleGiftView. When that view reports that it has
 * finished drawing, it is cleared and a handler hides the overlay 2 seconds later. reset hides the
 * overlay and cancels any pending hide; it also runs on detach.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.utils.OtherUtils;

import java.lang.ref.WeakReference;

public class RoomDoodleGiftView extends CustomBaseViewRelative {
    private DoodleGiftView mDoodleGiftView;
    private MyHandler mMyHandler;
    /**
     * This message code makes the handler call reset().
     */
    private final static int MESSAGE_WHAT_START_GONE = 1002;//隐藏视图

    public RoomDoodleGiftView(Context context) {
        super(context);
    }

    public RoomDoodleGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mMyHandler = new MyHandler(this);
        mDoodleGiftView = findViewById(R.id.doodle_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_doodle_gift_view;
    }


    public void showGift(GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        // The overlay becomes visible before the image finishes loading; DoodleGiftView receives
        // data only in the load callback.
        setVisibility(View.VISIBLE);
        OtherUtils.glideLoadImage(giftModel.getGift_img(), getContext(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mDoodleGiftView.setData(giftModel, resource);
                mDoodleGiftView.setOnDrawListener(new DoodleGiftView.onDrawListener() {
                    @Override
                    public void onDrawFinish() {
                        mDoodleGiftView.clearScreen();
                        // The screen is cleared at once, while the overlay itself stays visible
                        // for another 2000 ms.
                        mMyHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_GONE, 2000);
                    }
                });

            }
        });
    }

    public void reset() {
        setVisibility(GONE);
        if (mMyHandler != null) {
            // A null token removes every pending message, so a hide that was already scheduled
            // cannot fire after a reset.
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * The handler is static and holds a weak reference, so a pending delayed message does not keep
     * the view alive; if the view has already been collected, the message is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RoomDoodleGiftView> mRoomDoodleGiftView;

        private MyHandler(RoomDoodleGiftView dialog) {
            mRoomDoodleGiftView = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            RoomDoodleGiftView weakReferenceDialog = mRoomDoodleGiftView.get();
            if (weakReferenceDialog == null) {
                return;
            }
            if (msg.what == MESSAGE_WHAT_START_GONE) {
                weakReferenceDialog.reset();
            }
        }
    }
}
