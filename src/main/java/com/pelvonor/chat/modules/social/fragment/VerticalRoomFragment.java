/*
 * Shows one live room in a vertical layout: a loading overlay with a cover image, a video player
 * for pulled streams, and a RoomFragment attached as a child. The host activity is cast to both
 * RoomActivity and VerticalBaseActivity, so it must be both. Only the first instance registered
 * with that activity starts pulling. The overlay hides only once two flags are set: loaded_video,
 * set by loadingfinish when the player is prepared, and entered_room, set by onLoginDone. Player
 * errors that allow a retry go to a main-thread Handler, which re-sets the stream URL after 500
 * ms.
 */
package com.pelvonor.chat.modules.social.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.modules.chatroom.fragment.RoomFragment;
import com.pelvonor.chat.modules.live.PushActivity;
import com.pelvonor.chat.modules.live.RoomActivity;
import com.pelvonor.chat.modules.social.activity.VerticalBaseActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Click handling is declared here, but the shown code registers this fragment as a listener on no
 * view.
 */
public class VerticalRoomFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The only message id the Handler acts on. Every value sent goes through sendReconnectMessage.
     */
    private static final int MESSAGE_ID_RECONNECTING = 1;
    private static final int MESSAGE_ID_REPULL_STREAM = 2;

    public final String TAG = getClass().getSimpleName();

    private PLVideoTextureView mVideoView;

    private ImageView imageView_loading;
    private TextView textView_loading;
    private LinearLayout linearLayout_loading;
    private AnimationDrawable animationDrawable_loading;

    /**
     * Set by onLoginDone. Together with loaded_video it decides when the loading overlay may hide.
     */
    private boolean entered_room = false;
    /**
     * Set by loadingfinish when the player is prepared, or by onLoginDone when the host is a
     * PushActivity.
     */
    private boolean loaded_video = false;

    protected RoomFragment roomFragment;
    protected View rootView;

    private long room_id;
    private String room_enter_cover;

    /**
     * Must be called before onActivityCreated, because that method shows room_enter_cover right
     * away.
     */
    public void setRoomInfo(long room_id, String room_enter_cover) {
        this.room_id = room_id;
        this.room_enter_cover = room_enter_cover;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_award_list_item, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mVideoView = (PLVideoTextureView) rootView.findViewById(R.id.action0);

        linearLayout_loading = (LinearLayout) rootView.findViewById(R.id.list);
        imageView_loading = (ImageView) rootView.findViewById(R.id.imageView_mic);
        textView_loading = (TextView) rootView.findViewById(R.id.textView_my_award);

        // The cast requires the loading image's drawable to be an AnimationDrawable, or a
        // ClassCastException is thrown here.
        animationDrawable_loading = (AnimationDrawable) imageView_loading.getDrawable();

        // Pads contentPanel, where the RoomFragment goes, by the status bar height so its content
        // starts below the status bar.
        rootView.findViewById(R.id.contentPanel).setPadding(0, ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);

        // This RoomFragment comes from the activity, and addRoomFragment and removeRoomFragment
        // both act on it.
        roomFragment = ((RoomActivity)getActivity()).getRoomFragment();

        showLoading();
        showLoadingCover(room_enter_cover);

        // Only the first fragment to get here registers with the activity and starts pulling.
        // Later instances just show the loading overlay and cover.
        if (((VerticalBaseActivity)getActivity()).getVerticalRoomFragment() == null) {
            ((VerticalBaseActivity)getActivity()).setVerticalRoomFragment(this);
            startPullStream();
        }
    }

    public void addRoomFragment() {
        // Replacing under the tag "room_fragment" drops whatever was in contentPanel before.
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.contentPanel, roomFragment, "room_fragment")
                .commitAllowingStateLoss();
    }

    public void removeRoomFragment() {
        // Detach and remove run in one transaction, so the child is torn down in a single commit.
        getChildFragmentManager().beginTransaction().detach(roomFragment).remove(roomFragment).commitAllowingStateLoss();
    }

    public PLVideoTextureView getPLVideoPlayer() {
        return mVideoView;
    }

    public void initPullView() {
        Log.e(TAG, "initPullView");

        // For a room server equal to "qq" (ignoring case), the texture view is hidden and no
        // options or listeners are set on the player.
        if (((RoomActivity)getActivity()).getRoomStateInfo().getRoom_server().equalsIgnoreCase("qq")) {
            getPLVideoPlayer().setVisibility(View.GONE);
        } else {
            getPLVideoPlayer().setVisibility(View.VISIBLE);

            // Uses the same codec type that the decode-failure branch of the error listener falls
            // back to.
            setOptions(0);
            getPLVideoPlayer().setMediaController(null);

            getPLVideoPlayer().setOnCompletionListener(mOnCompletionListener);
            getPLVideoPlayer().setOnErrorListener(mOnErrorListener);

            getPLVideoPlayer().setDisplayAspectRatio(2);

            getPLVideoPlayer().setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
                    // Preparing the stream counts as the video half of the two-flag gate for
                    // hiding the overlay.
                    loadingfinish();
                }
            });

            //设置视频如果是横屏，需要自动旋转
            getPLVideoPlayer().setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int sarNum, int sarDen) {
                    Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height + ", sar = " + sarNum
                            + ", den = " + sarDen);
                    // A 1280x720 frame has width > height, so it is shown at 270 degrees. A
                    // 720x1280 frame keeps 0.
                    if (width > height) {
                        getPLVideoPlayer().setDisplayOrientation(270);
                    } else {
                        getPLVideoPlayer().setDisplayOrientation(0);
                    }
                }
            });
        }

        // The danmaku view is handed over for both server types, after the player branch.
        roomFragment.setDanmakuView((DanmakuView) rootView.findViewById(R.id.swipe_content));
    }

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "Play Completed !");
            showToastTips("Play Completed !");
        }
    };

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            // Only some codes schedule a reconnect: "404", timeouts, stream disconnects, IO
            // errors, prepare or read timeouts, decode failure, and any unknown code. Invalid URL,
            // connection refused, empty playlist, unauthorized and -1 do not retry.
            boolean isNeedReconnect = false;
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -2:
                    showToastTips("Invalid URL !");
                    break;
                case -875574520:
                    showToastTips("404 resource not found !");
                    isNeedReconnect = true;
                    break;
                case -111:
                    showToastTips("Connection refused !");
                    break;
                case -110:
                    showToastTips("Connection timeout !");
                    isNeedReconnect = true;
                    break;
                case -541478725:
                    showToastTips("Empty playlist !");
                    break;
                case -11:
                    showToastTips("Stream disconnected !");
                    isNeedReconnect = true;
                    break;
                case -5:
                    showToastTips("Network IO Error !");
                    isNeedReconnect = true;
                    break;
                case -825242872:
                    showToastTips("Unauthorized Error !");
                    break;
                case -2001:
                    showToastTips("Prepare timeout !");
                    isNeedReconnect = true;
                    break;
                case -2002:
                    showToastTips("Read frame timeout !");
                    isNeedReconnect = true;
                    break;
                case -1:
                    break;
                case -2003:
                    // decoding failed, retry with codec type 0
                    setOptions(0);
                    isNeedReconnect = true;
                    break;
                default:
                    showToastTips("unknown error !");
                    isNeedReconnect = true;
                    break;
            }
            // Every reconnecting case goes through the same debounced message, so a burst of
            // errors gives one retry.
            if (isNeedReconnect) {
                sendReconnectMessage();
            }
            // Return true means the error has been handled
            return true;
        }
    };

    private void showToastTips(String tips) {
    }

    private void sendReconnectMessage() {
        // Clearing all pending messages first means repeated errors collapse into a single retry
        // 500 ms after the latest one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    /**
     * Bound to the main looper, so reconnect work that touches views runs on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ID_RECONNECTING:
                    VerticalBaseActivity baseActivity = (VerticalBaseActivity) getActivity();
                    // A paused activity is finished instead of reconnected, and no further retry
                    // is scheduled.
                    if (baseActivity.isActivityPaused()) {
                        baseActivity.finish();
                        return;
                    }
                    // Without a network the message reschedules itself every 500 ms. This repeats
                    // until the network returns, the activity pauses, or onDestroy clears the
                    // queue.
                    if (!OtherUtils.isNetworkAvailable(getActivity())) {
                        sendReconnectMessage();
                        return;
                    }
                    // The play URL is read again from the room state on each retry, so a changed
                    // URL is picked up. Nothing is played if the activity reports no pull is
                    // needed.
                    if (baseActivity.isNeedPullStream()) {
                        getPLVideoPlayer().setVideoPath(baseActivity.getRoomStateInfo().getLive_play_url());
                        getPLVideoPlayer().start();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Dropping queued reconnects stops handleMessage from running after destruction, when
        // getActivity would no longer give the host.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Both flags are reset, so the overlay stays up until both the prepare callback and login are
     * reported again.
     */
    public void startPullStream() {
        Log.e(TAG, "startPullStream");

        loaded_video = false;
        entered_room = false;

        initLoadingBG();

        // A room type of "live_end" joins the group and shows the finish screen. A "qq" server
        // enters through the live helper. Any other server only joins the group, while the player
        // is handled separately.
        if (((RoomActivity)getActivity()).getRoomStateInfo().getRoom_type().equalsIgnoreCase("live_end")) {
            ((RoomActivity)getActivity()).getLiveHelper().joinRoomGroup(""+((RoomActivity)getActivity()).getRoomID());
            ((RoomActivity)getActivity()).showFinish(null, false);
        } else if (((RoomActivity)getActivity()).getRoomStateInfo().getRoom_server().equalsIgnoreCase("qq")) {
            ((RoomActivity)getActivity()).getLiveHelper().startEnterRoom(false, ""+((RoomActivity)getActivity()).getRoomID());
        } else {
            ((RoomActivity)getActivity()).getLiveHelper().joinRoomGroup(""+((RoomActivity)getActivity()).getRoomID());
        }
    }

    private void setOptions(int codecType) {
        // A new AVOptions object is built on each call, and setAVOptions replaces whatever was set
        // before.
        AVOptions options = new AVOptions();

        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        // Both timeouts are 10 * 1000 = 10000 ms.
        options.setInteger("get-av-frame-timeout", 10 * 1000);

        // The probe size is 128 * 1024 = 131072 bytes.
        options.setInteger("probesize", 128 * 1024);

        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);

        options.setInteger("mediacodec", codecType);

        options.setInteger("start-on-prepared", 1);

        getPLVideoPlayer().setAVOptions(options);
    }

    private void initLoadingBG() {
        showLoading();
        // Black is shown at once as a placeholder. It is replaced only if the cover bitmap loads
        // without error.
        showLoadingCover(getResources().getDrawable(R.color.black));
        // A missing room state or an empty room cover leaves the black placeholder in place.
        if (((RoomActivity)getActivity()).getRoomStateInfo() != null
                && ((RoomActivity)getActivity()).getRoomStateInfo().getRoom_cover() != null
                && !((RoomActivity)getActivity()).getRoomStateInfo().getRoom_cover().isEmpty()) {
            try {
                String cover = ((RoomActivity)getActivity()).getRoomStateInfo().getRoom_cover();
                // The enter cover wins whenever it is non-empty. If both "a.jpg" and "b.jpg" are
                // set as room and enter covers, "b.jpg" is loaded.
                if (((RoomActivity)getActivity()).getRoomStateInfo().getRoom_enter_cover() != null && !((RoomActivity)getActivity()).getRoomStateInfo().getRoom_enter_cover().isEmpty()){
                    cover = ((RoomActivity)getActivity()).getRoomStateInfo().getRoom_enter_cover();
                }
                OtherUtils.loadImage(getContext(), OtherUtils.getFileUrl(cover), null, new LoadImgListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            // Runs after the image loader's callback, possibly after the overlay
                            // has already been hidden. It shows the container again through
                            // showLoadingCover.
                            showLoadingCover(new BitmapDrawable(loadedImage));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Acts only while the spinner or the container is visible. If the player is prepared before
     * login, the flag is set and the cover cleared, but the overlay stays until onLoginDone.
     */
    public void loadingfinish() {
        if (imageView_loading.getVisibility() == View.VISIBLE || linearLayout_loading.getVisibility() == View.VISIBLE) {
            loaded_video = true;
            // The cover background is removed as soon as the video is ready, even while still
            // waiting for entered_room.
            linearLayout_loading.setBackgroundDrawable(null);
            if (loaded_video && entered_room) {
                if (animationDrawable_loading != null) {
                    animationDrawable_loading.stop();
                }
                imageView_loading.setVisibility(View.GONE);
                textView_loading.setVisibility(View.GONE);
                linearLayout_loading.setVisibility(View.GONE);
            }
        }
    }

    public void onLoginDone() {
        // When the host is a PushActivity, the video half of the gate counts as already done, so
        // login alone hides the overlay.
        if (getActivity() instanceof PushActivity) {
            loaded_video = true;
        }
        // Unlike loadingfinish, only the spinner's visibility is checked here. A visible container
        // with a hidden spinner ignores the login.
        if (imageView_loading.getVisibility() == View.VISIBLE) {
            entered_room = true;
            if (loaded_video && entered_room) {
                if (animationDrawable_loading != null) {
                    animationDrawable_loading.stop();
                }
                imageView_loading.setVisibility(View.GONE);
                textView_loading.setVisibility(View.GONE);
                linearLayout_loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null drawable still shows the container but keeps its previous background.
     */
    public void showLoadingCover(Drawable drawable) {

        linearLayout_loading.setVisibility(View.VISIBLE);

        if (drawable != null)
            linearLayout_loading.setBackgroundDrawable(drawable);
    }

    // 加载封面图
    public void showLoadingCover(String cover) {
        // A null or blank cover is a no-op and leaves the overlay's visibility unchanged.
        if (cover == null || cover.trim().isEmpty()){
            return;
        }
        OtherUtils.loadImage(getContext(), OtherUtils.getFileUrl(cover), null, new LoadImgListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    showLoadingCover(new BitmapDrawable(loadedImage));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The container becomes visible at once, while the bitmap arrives later through the
        // callback.
        linearLayout_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the container and spinner but not textView_loading, which only the hide paths change.
     */
    public void showLoading() {

        linearLayout_loading.setVisibility(View.VISIBLE);
        imageView_loading.setVisibility(View.VISIBLE);

        if (animationDrawable_loading != null) {
            animationDrawable_loading.start();
        }
    }

    /**
     * Hides the spinner and text but leaves the container and its cover visible.
     */
    public void hideLoading() {
        if (imageView_loading.getVisibility() == View.VISIBLE) {
            if (animationDrawable_loading != null) {
                animationDrawable_loading.stop();
            }
            imageView_loading.setVisibility(View.GONE);
            textView_loading.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        // Reflects only the spinner, so a cover still showing on the container does not count as
        // loading.
        return imageView_loading.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the container and stops the animation but leaves the spinner's own visibility as it
     * was, so isLoading can still return true afterwards.
     */
    public void hideAllLoading() {

        linearLayout_loading.setVisibility(View.GONE);

        if (animationDrawable_loading != null) {
            animationDrawable_loading.stop();
        }
    }
}
