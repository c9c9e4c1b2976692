/*
 * Shows gift banner strips one at a time. Each entry's strip is sized to its text, then scrolled
 * from off the right edge to off the left over ten seconds, fading in and out. Entries that arrive
 * while a strip is on screen wait in a FIFO queue. The animator's end listener takes the next
 * entry until the queue is empty, then hides the view. isShowing sends new entries to the queue
 * and gates doJump. pause, resume and destroy all act on the one shared animator.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.LinkedList;

public class RoomLuxuryPaodaoView extends CustomBaseViewRelative {
    public static final String TAG = "RoomLuxuryPaodaoView";
    /**
     * Entries waiting behind the one on screen, taken in arrival order.
     */
    private LinkedList<RoomRoadEntity> roomRoadEntityList = new LinkedList<>();
    private FrameLayout root;
    private LinearLayout root_layout;
    private TextView mSender;
    private TextView mSender_to;
    private ImageView mGiftImage;
    private TextView mGift_name;
    private int screenWidth;
    /**
     * Created on the first show and reused for every later entry, so its listeners are attached
     * only once.
     */
    private ValueAnimator valueAnimator;
    /**
     * True from a show until the queue drains or destroy runs; while true, setChatEntity queues
     * instead of showing.
     */
    private boolean isShowing = false;
    /**
     * Pixel width of the current strip, set in show(ChatEntity) and read on every animation frame.
     */
    private int width;
    private Context context;
    private RoomRoadEntity roomRoadEntity;

    public RoomLuxuryPaodaoView(Context context) {
        super(context);
    }

    public RoomLuxuryPaodaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_room_luxury_paodao;
    }

    @Override
    protected void initView() {
        screenWidth = OtherUtils.getScreenWidth(MyApplication.applicationContext);

        root = findViewById(R.id.root);
        root_layout = findViewById(R.id.root_layout);
        mSender = (TextView) findViewById(R.id.room_luxury_paodao_sender);
        mSender_to = (TextView) findViewById(R.id.room_luxury_paodao_to);
        mGiftImage = (ImageView) findViewById(R.id.room_luxury_paodao_imge);
        mGift_name = (TextView) findViewById(R.id.room_luxury_paodao_gift_name);
    }

    /**
     * The context is kept for show, which passes it to getSpannableString; a chatEntity that is
     * not a RoomRoadEntity makes the cast throw.
     */
    public void setChatEntity(Context context, ChatEntity chatEntity) {
        this.context = context;
        if (isShowing) {
            roomRoadEntityList.add((RoomRoadEntity) chatEntity);
        } else {
            show(chatEntity);
        }
    }

    public void show(ChatEntity chatEntity) {
        isShowing = true;
        setVisibility(VISIBLE);
        RoomRoadEntity entity = (RoomRoadEntity) chatEntity;
        roomRoadEntity = entity;
        roomRoadEntity.getSpannableString(context, null);
        // Each text is measured at 12sp. The sender, receiver and gift name are measured bold and
        // padded by 10%, while the fixed word is measured plain and unpadded.
        Paint paint = new Paint();
        paint.setTextSize(OtherUtils.sp2px(12.0F));
        String senderNick = entity.getPaoDaoNickName();
        mSender.setText(senderNick);
        paint.setFakeBoldText(true);
        int senderWidth = (int) (paint.measureText(senderNick) * 1.1F);
        String giveWord = "送给";
        paint.setFakeBoldText(false);
        int giveWordWidth = (int) (paint.measureText(giveWord) * 1F);
        String senderToNick = entity.getPaoDaoToNickName();
        mSender_to.setText(senderToNick);
        paint.setFakeBoldText(true);
        int senderToWidth = (int) (paint.measureText(senderToNick) * 1.1F);
        OtherUtils.displayImage(getContext(), entity.getImgUrl(), mGiftImage);
        String giftName = entity.getPaoDaoGiftName();
        mGift_name.setText(giftName);
        paint.setFakeBoldText(true);
        int giftWidth = (int) (paint.measureText(giftName) * 1.1F);
        LinearLayout.LayoutParams giftNameParams = (LinearLayout.LayoutParams) mGift_name.getLayoutParams();
        giftNameParams.width = giftWidth;
        mGift_name.setLayoutParams(giftNameParams);

        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) root_layout.getLayoutParams();
        // Strip width is the sum of the four measured texts plus 16dp; e.g. 100 + 24 + 80 + 60 px
        // plus 48 px (16dp at density 3) gives 312 px.
        width = senderWidth + giveWordWidth + senderToWidth + OtherUtils.dpToPx(16) + giftWidth;
        rootLayoutParams.width = width;
        root_layout.setLayoutParams(rootLayoutParams);
        show();
    }

    private void show() {
        setAlpha(1f);
        // A negative scroll shifts the content right by one screen width, so the strip starts just
        // past the right edge.
        root.scrollTo(-screenWidth,0);

        //重用ValueAnimator
        final int toX = screenWidth + width;
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(toX);
            // A null interpolator gives linear motion, so the strip moves at a constant speed.
            valueAnimator.setInterpolator(null);
            valueAnimator.setDuration(10000);
            valueAnimator.addUpdateListener(animation -> {
                // The scroll runs from -screenWidth at fraction 0 to width at fraction 1; e.g.
                // with screenWidth 1080 and width 400, fraction 0.5 gives 400 - 1480 × 0.5 = -340.
                float fraction = animation.getAnimatedFraction();
                // scroll from -screenWidth to width using the current entry's width
                root.scrollTo((int) ((width - ((screenWidth + width) * (1.0f - fraction)))), 0);

                // Alpha rises linearly to 1 by 20% of the run (0.1 gives 0.5) and then holds. From
                // 0.77 it falls to 0 at the end, since 0.23 × 4.3478 ≈ 1.
                if (fraction <= 0.2f) {
                    setAlpha(fraction * 5);
                } else if (fraction >= 0.77f) {
                    setAlpha((1 - fraction) * 4.3478255f);
                } else {
                    setAlpha(1f);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each finished run either hides the view or chains the next queued entry,
                    // which restarts this same animator.
                    if (roomRoadEntityList.isEmpty()) {
                        isShowing = false;
                        setVisibility(GONE);
                    } else {
                        show(roomRoadEntityList.remove());
                    }
                }
            });
        } else {
            // Stops any run in progress so that start begins again from fraction 0.
            valueAnimator.cancel();
        }
        valueAnimator.start();
    }


    public void doJump(Activity activity) {
        // Acts only while a strip is on screen, and on the entry most recently shown.
        if (roomRoadEntity != null && isShowing) {
            roomRoadEntity.doJump(activity);
        }
    }

    /** Holds the strip where it is while the room is in the background. */
    public void pause() {
        // The animator is null until the first show, so a pause before then does nothing.
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
    }

    /** Goes on with a strip held by pause. */
    public void resume() {
        if (valueAnimator != null) {
            valueAnimator.resume();
        }
    }

    /**
     * The queue is cleared before cancel, because cancelling a running animator fires
     * onAnimationEnd. With the queue empty, that listener hides the view instead of starting
     * another entry.
     */
    public void destroy() {
        isShowing = false;
        if (roomRoadEntityList != null) {
            roomRoadEntityList.clear();
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
