/*
 * Plays room-entry vehicle effects one at a time. addDriveCarView hands entries that carry both
 * video-effect URLs straight to the EffectView, and queues entries that only carry an Android
 * animation URL. playWebpAnimation takes the head of that queue, downloads the file through
 * WebpHelper, plays it in the SimpleDraweeView through Fresco and adds an entry banner beside it.
 * Every way a playback ends (timer expiry, a non-animated image, an image failure, a download
 * failure) posts WHAT_CHECK_ROOM_IN to MyHandler after one second, and MyHandler starts the next
 * entry. mIsCarIn is the shared busy flag that keeps a single playback chain running.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.helper.WebpHelper;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.widgets.EffectView;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.LinkedList;

public class RoomDriveCarView extends CustomBaseViewRelative {
    private RelativeLayout mRoomUserCarInView;
    /**
     * Created when the field is initialised, so it uses the Looper of the thread that constructs
     * the view.
     */
    private MyHandler handler = new MyHandler();
    private final int WHAT_CHECK_ROOM_IN = 101;
    /**
     * Pause in milliseconds between the end of one entry and the start of the next.
     */
    private final int TIME_CHECK_ROOM_IN = 1000;
    private SimpleDraweeView mRoomDriveCar;
    /**
     * Pending animation-only entries in FIFO order; poll removes the head.
     */
    private LinkedList<RoomDriveCar> carLinkedList = new LinkedList<>();
    /**
     * True from the moment an entry is polled until MyHandler handles WHAT_CHECK_ROOM_IN. While it
     * is true, addDriveCarView only queues entries.
     */
    private boolean mIsCarIn = false;
    private EffectView effectView;

    public RoomDriveCarView(Context context) {
        super(context);
    }

    public RoomDriveCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_drive_car_view;
    }

    @Override
    protected void initView() {
        mRoomDriveCar = (SimpleDraweeView) findViewById(R.id.room_drive_car);
        mRoomUserCarInView = (RelativeLayout) findViewById(R.id.room_drive_in);
        effectView = (EffectView) findViewById(R.id.effectView);
    }

    /**
     * Null is ignored. The video path needs both the 1080p and the 540p strings to be non-empty.
     * For example, a car with only the 1080p URL and an Android animation falls through to the
     * queue. A car with neither a full video pair nor an animation is dropped without notice.
     */
    public void addDriveCarView(RoomDriveCar car) {
        if (car == null) {
            return;
        }
        if (!TextUtils.isEmpty(car.getVideo_effect_1080p()) && !TextUtils.isEmpty(car.getVideo_effect_540p())) {
            effectView.addEffect(car.getVideo_effect_1080p(), car.getVideo_effect_540p());
        } else {
            if (!TextUtils.isEmpty(car.getAnimation_android())) {
                carLinkedList.add(car);
                // If a chain is running, the new entry waits in the queue until the current one
                // finishes.
                if (!mIsCarIn) {
                    playWebpAnimation();
                }
            }
        }
    }


    /**
     * An empty queue returns without touching mIsCarIn. MyHandler has already cleared the flag, so
     * the view ends idle and the next addDriveCarView restarts playback.
     */
    private void playWebpAnimation() {
        if (carLinkedList == null || carLinkedList.size() == 0) {
            return;
        }

        final RoomDriveCar roomdrivecar = carLinkedList.poll();
        // The flag is set before the asynchronous download, so entries added during the download
        // are queued instead of starting a second chain.
        mIsCarIn = true;
        WebpHelper.getInstance().downLoadWebp(roomdrivecar.getAnimation_android(), new WebpHelper.OnDownLoadWebpListener() {
            @Override
            public void downloadSuccess(String path) {
                mRoomDriveCar.setVisibility(View.VISIBLE);
                // The downloaded local path is turned into a file URI for the Fresco request.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path)).build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, final ImageInfo imageInfo, final Animatable animatable) {
                                // A null Animatable means the image decoded as a still, so it is
                                // hidden at once and the chain moves on.
                                if (animatable != null) {
                                    // 进房显示控制
                                    setComeInEffect(roomdrivecar);

                                    animatable.start();

                                    // Sound plays only when the sound path is non-empty and the
                                    // limo-sound preference equals 1. The URL is the asset host
                                    // followed by the relative path.
                                    if(roomdrivecar.getSound() != null && !roomdrivecar.getSound().isEmpty()
                                            && PreferenceManager.getInstance().getLimoSound() == 1){
                                        MusicManager.getInstance().StartMusic(ApiUtils.getAssetHost() + roomdrivecar.getSound(), 0);
                                    }

                                    // The delay is getAnimation_android_time in milliseconds. With
                                    // a value of 3000, one entry holds the view for about 3000 ms
                                    // plus the 1000 ms gap.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            animatable.stop();
                                            mRoomDriveCar.setVisibility(View.GONE);
                                            handler.sendEmptyMessageDelayed(WHAT_CHECK_ROOM_IN, TIME_CHECK_ROOM_IN);
                                        }
                                    }, roomdrivecar.getAnimation_android_time());
                                } else {
                                    mRoomDriveCar.setVisibility(View.GONE);
                                    handler.sendEmptyMessageDelayed(WHAT_CHECK_ROOM_IN, TIME_CHECK_ROOM_IN);
                                }
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);
                                mRoomDriveCar.setVisibility(View.GONE);
                                handler.sendEmptyMessageDelayed(WHAT_CHECK_ROOM_IN, TIME_CHECK_ROOM_IN);
                            }
                        })
                        .setOldController(mRoomDriveCar.getController())
                        .build();
                mRoomDriveCar.setController(controller);
            }

            @Override
            public void fail() {
                // On a download failure the entry is skipped and the queue carries on after the
                // usual pause.
                mRoomDriveCar.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(WHAT_CHECK_ROOM_IN, TIME_CHECK_ROOM_IN);
            }
        });
    }

    /**
     * Uses the guard-style banner when ward data exists and its level is not "0" (compared
     * case-insensitively), and the plain banner otherwise. Either banner is full width and 81 dp
     * tall and is inserted at child index 0. It stays in place until MyHandler calls
     * removeAllViews.
     */
    private void setComeInEffect(RoomDriveCar roomdrivecar) {
        Ward_data ward_data = roomdrivecar.getWard_data();
        if (ward_data != null && ward_data.getLevel() != null && !"0".equalsIgnoreCase(ward_data.getLevel())) {
            RoomUserCarProtectInView driveCarInView = new RoomUserCarProtectInView(getContext());
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, OtherUtils.dpToPx(81));
            mRoomUserCarInView.addView(driveCarInView, 0, lp);
            driveCarInView.show(roomdrivecar);
        } else {
            RoomUserCarInView driveCarInView = new RoomUserCarInView(getContext());
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, OtherUtils.dpToPx(81));
            mRoomUserCarInView.addView(driveCarInView, 0, lp);
            driveCarInView.show(roomdrivecar);
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Clearing the flag before playWebpAnimation is required; otherwise an empty queue
                // would leave it true and addDriveCarView would never start playback again.
                case WHAT_CHECK_ROOM_IN:
                    mIsCarIn = false;
                    // Removes the banner that setComeInEffect added for the entry that just
                    // finished.
                    mRoomUserCarInView.removeAllViews();
                    playWebpAnimation();
                    break;
            }
        }
    }
}
