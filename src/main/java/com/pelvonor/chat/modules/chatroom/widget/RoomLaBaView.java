/*
 * Shows one horn (broadcast) message. showHorn fills in the avatar, VIP badge, sender name and
 * scrolling content from a RoomHornEntity and plays the horn animation. Tapping the name opens the
 * sender's user-info popup. doJump asks for confirmation and then opens the room the horn came
 * from, unless that room is the current one. destroy stops the marquee. The entity stored by
 * showHorn is shared state read by the click handler and by doJump, so doJump needs showHorn to
 * have run first.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomHornEntity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomLaBaView extends CustomBaseViewRelative {
    private ImageView horn_antimation;
    private SimpleDraweeView horn_avator;
    private ImageView horn_vip;
    private TextView horn_nickname;
    private TextView horn_marquee_view;
    private RoomHornEntity roomHornEntity;
    private int mHornDuration;
    /**
     * Starts an animated image and stops it after mHornDuration seconds. For example, a duration
     * of 5 gives a 5000 ms delay. A static image, where anim is null, is left as it is.
     */
    private ControllerListener pickUpListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable anim) {
            if (anim != null) {
                anim.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anim.stop();
                    }
                }, mHornDuration * 1000);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }
    };

    public RoomLaBaView(Context context) {
        super(context);
    }

    public RoomLaBaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.chat_room_laba;
    }

    @Override
    protected void initView() {
        horn_antimation = (ImageView) findViewById(R.id.chat_room_laba_animation);
        horn_avator = (SimpleDraweeView) findViewById(R.id.chat_room_laba_avator);
        horn_vip = (ImageView) findViewById(R.id.chat_room_laba_vip);
        horn_nickname = (TextView) findViewById(R.id.chat_room_laba_nickname);
        horn_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first showHorn the entity is null and the tap does nothing. Any
                // exception thrown along the long presenter chain is caught and printed.
                if(roomHornEntity != null) {
                    try {
                        RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().showUserInfoPopWindow(String.valueOf(roomHornEntity.getUid()), roomHornEntity.getSenderName(), roomHornEntity.getAvatar());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        horn_marquee_view = (TextView) findViewById(R.id.chat_room_laba_horn);
    }

    /**
     * chatEntity must be a RoomHornEntity, or the cast throws, and its VIP data must be non-null.
     * durantion is kept in seconds for pickUpListener.
     */
    public void showHorn(ChatEntity chatEntity, int durantion) {
        mHornDuration = durantion;
        roomHornEntity = (RoomHornEntity) chatEntity;
        horn_avator.setImageURI(OtherUtils.getFileUrl(roomHornEntity.getAvatar()));
        // The badge is hidden for VIP level "0", but its image resource is still set from that
        // level.
        horn_vip.setVisibility(("0".equalsIgnoreCase(roomHornEntity.getVip_data().getLevel())) ? GONE : VISIBLE);
        horn_vip.setImageResource(ImageRes.getVipLevel(roomHornEntity.getVip_data().getLevel()));

        horn_nickname.setText(roomHornEntity.getSenderName() + ": ");
        horn_marquee_view.setText(roomHornEntity.getContent());
        horn_marquee_view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A TextView marquee only scrolls while the view is selected, so selection is needed after
        // the ellipsize is set.
        horn_marquee_view.setSelected(true);
        ImageLoader.INSTANCE.displayAnimatedWebp(context, R.drawable.gif_room_horn, horn_antimation);
    }

    public void doJump(final Activity activity) {
        // Does nothing when the horn's room id equals the current room id. TextUtils.equals also
        // treats two nulls as equal.
        if (TextUtils.equals(roomHornEntity.getIn_room(), RoomController.getInstance().getRoomManager().getRoomId())) {
            return;
        }

        PopConfirmView.getInstance().setText(getContext().getString(R.string.confirm_go_to_live_room))
                .setYesClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation happens only after the user confirms in the dialog.
                        RoomController.getInstance().startLiveRoom(activity,roomHornEntity.getIn_room());
                    }
                }).show(activity);
    }

    /**
     * Clears the marquee ellipsize, the text and the selection so that the scrolling stops.
     */
    public void destroy() {
        if (horn_marquee_view.getEllipsize() != null) {
            horn_marquee_view.setEllipsize(null);
        }
        horn_marquee_view.setText("");
        horn_marquee_view.setSelected(false);
    }
}
