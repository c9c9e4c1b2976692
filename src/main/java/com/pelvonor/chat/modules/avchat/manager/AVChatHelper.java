/*
 * Holds the settings of one audio or video chat and turns gifts sent to the current user into
 * timed sticker effects. init stores the chat fields, and startVideoEffect filters gifts and hands
 * the id to setVideoEffect. setVideoEffect either posts a message to the handler at once or first
 * asks ResourceHelper to make the effect file available. The handler decides whether the sticker
 * should change, passes it to wtBeautyController and schedules a close message
 * VIDEO_EFFECT_TIME_DURATION ms later. The per-gift timestamps shared by the handler and the
 * update methods keep a recent gift 75 sticker from being replaced by other gifts.
 */
package com.pelvonor.chat.modules.avchat.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.torvalia.wtbeautylibrary.WTBeautyApiManager;
import com.brivivo.demo.wutasdk.WTBeautyController;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.modules.chatroom.helper.ResourceHelper;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.module.VideoEffectHelper;
import com.pelvonor.chat.refactor.util.Log;

public class AVChatHelper {
    public static final String TAG = AVChatHelper.class.getSimpleName();
    private Activity activity;
    private String chatType;
    private String hostId;
    private String identifier;
    private String created_from;
    private String from;
    private String show_filename;
    private boolean accept;
    private boolean isMan = true;
    private WTBeautyController wtBeautyController;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this helper; every effect update and close runs on that thread, and the timestamp
     * fields are read and written only there.
     */
    private Handler handler = new MyHandler();
    private final static int MESSAGE_DELAY_CLOSE_EFFECT = 103;
    private final static int MESSAGE_WHAT_SET_VIDEO_EFFECT = 105;
    /**
     * Epoch milliseconds of the last request for gift 75, gift 6, gift 67 and any other id. The
     * value 0 means never, so the first gift of each kind always passes the time check.
     */
    private long videoEffectTimeStamp75 = 0;
    private long videoEffectTimeStamp6 = 0;
    private long videoEffectTimeStamp67 = 0;
    private long videoEffectTimeStamp = 0;
    /**
     * Milliseconds a sticker stays up before the close message fires, and also the gap a repeat
     * gift must exceed before it re-applies its sticker.
     */
    private final static int VIDEO_EFFECT_TIME_DURATION = 8000;

    /**
     * Resets isMan to true on every call; activity, wtBeautyController and the effect timestamps
     * keep their values.
     */
    public void init(String chatType, String hostId, String identifier, String created_from, String from, String show_filename, boolean accept) {
        this.chatType = chatType;
        this.hostId = hostId;
        this.identifier = identifier;
        this.created_from = created_from;
        this.from = from;
        this.isMan = true; // 默认true
        this.show_filename = show_filename;
        this.accept = accept;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        Log.w(TAG, "setActivity: " + activity);
        this.activity = activity;
    }

    public String getChatType() {
        return chatType;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getCreated_from() {
        return created_from;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Compares the stored user id, turned into a string, with hostId; a null hostId gives false.
     */
    public boolean isHost() {
        return String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getHostId());
    }

    /**
     * Case-sensitive: only the exact chatType "video" counts, and null gives false.
     */
    public boolean isVideo() {
        return "video".equals(getChatType());
    }

    public boolean isMan() {
        return isMan;
    }

    public void setMan(boolean man) {
        isMan = man;
    }

    public String getShow_filename() {
        return show_filename;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setWTBeautyController(WTBeautyController wtBeautyController) {
        this.wtBeautyController = wtBeautyController;
    }

    /**
     * giftModel must not be null, since getTo_uid is called on it whenever the flag is set.
     */
    public void startVideoEffect(GiftModel giftModel) {
        if (MyApplication.bytedEffectEnabled) {
            // Only gifts addressed to the current user trigger an effect, and only when
            // MyApplication.bytedEffectEnabled is set.
            if (giftModel.getTo_uid() == PreferenceManager.getInstance().getUserId()) {
                setVideoEffect(giftModel.getGift_id());
            }
        }
    }

    /**
     * Ids 6 and 75 are posted at once with no resource check. Any other id is posted only after
     * ResourceHelper reports its file ready through DownloadFinish; on DownloadError no message is
     * posted, so that gift shows nothing.
     */
    private void setVideoEffect(final int gid) {
        if (gid == 6 || gid == 75) {
            Message msg = Message.obtain();
            msg.what = MESSAGE_WHAT_SET_VIDEO_EFFECT;
            msg.arg1 = gid;
            handler.sendMessage(msg);
        } else {
            // The resource name is the gift id in decimal, so gid 12 checks the resource "12".
            String effectName = gid + "";
            ResourceHelper.getInstance().checkOneResourceFile(effectName, new ResourceHelper.IDownloadRes() {
                @Override
                public void DownloadFinish() {

                    Message msg = Message.obtain();
                    msg.what = MESSAGE_WHAT_SET_VIDEO_EFFECT;
                    msg.arg1 = gid;
                    // Whatever thread calls DownloadFinish, sendMessage makes the update run on
                    // the handler's thread.
                    handler.sendMessage(msg);
                }

                @Override
                public void DownloadError() {

                }
            });
        }
    }

    /**
     * Gift 75 re-applies its sticker when the handler flagged a change or when more than 8000 ms
     * have passed since the last 75. Unlike the other update methods, it checks no other gift's
     * timer.
     */
    private void updateVideoEffect75(int giftId, boolean hasDropMessage) {
        if (hasDropMessage || (System.currentTimeMillis() - videoEffectTimeStamp75 > VIDEO_EFFECT_TIME_DURATION)) {
            String giftName = "";
            VideoEffectHelper.getInstance().videoEffectGiftId = giftId;
            giftName = ResourceHelper.getInstance().getEffectName(giftId);

            if (wtBeautyController != null) {
                wtBeautyController.onStickerChanged(giftId, giftName);
            }

        }

        // Removing the pending close before scheduling a new one leaves at most one close queued,
        // so an older gift's timer cannot end a newer sticker early.
        handler.removeMessages(MESSAGE_DELAY_CLOSE_EFFECT);
        handler.sendEmptyMessageDelayed(MESSAGE_DELAY_CLOSE_EFFECT, VIDEO_EFFECT_TIME_DURATION);

        // Set even when the sticker was not re-sent, so 75 gifts arriving within 8000 ms of each
        // other never re-apply it, though each one pushes the close back.
        videoEffectTimeStamp75 = System.currentTimeMillis();
    }

    /**
     * Without a handler flag, gift 6 also needs more than 8000 ms since the last 75. Example: 75
     * at t=0 and 6 at t=3000 gives no flag, and 3000 is not over 8000, so the 75 sticker stays but
     * the close moves to t=11000.
     */
    private void updateVideoEffect6(int giftId, boolean hasDropMessage) {
        if (hasDropMessage || (System.currentTimeMillis() - videoEffectTimeStamp6 > VIDEO_EFFECT_TIME_DURATION
                && System.currentTimeMillis() - videoEffectTimeStamp75 > VIDEO_EFFECT_TIME_DURATION)) {
            String effectName = "";
            VideoEffectHelper.getInstance().videoEffectGiftId = giftId;
            effectName = ResourceHelper.getInstance().getEffectName(giftId);
            if (wtBeautyController != null) {
                wtBeautyController.onStickerChanged(giftId, effectName);
            }

        }
        handler.removeMessages(MESSAGE_DELAY_CLOSE_EFFECT);
        handler.sendEmptyMessageDelayed(MESSAGE_DELAY_CLOSE_EFFECT, VIDEO_EFFECT_TIME_DURATION);

        videoEffectTimeStamp6 = System.currentTimeMillis();
    }

    /**
     * Same rule as updateVideoEffect6, with its own timestamp for gift 67.
     */
    private void updateVideoEffect67(int giftId, boolean hasDropMessage) {
        if (hasDropMessage || (System.currentTimeMillis() - videoEffectTimeStamp67 > VIDEO_EFFECT_TIME_DURATION
                && System.currentTimeMillis() - videoEffectTimeStamp75 > VIDEO_EFFECT_TIME_DURATION)) {
            String effectName = "";
            VideoEffectHelper.getInstance().videoEffectGiftId = giftId;
            effectName = ResourceHelper.getInstance().getEffectName(giftId);
            if (wtBeautyController != null) {
                wtBeautyController.onStickerChanged(giftId, effectName);
            }
        }
        handler.removeMessages(MESSAGE_DELAY_CLOSE_EFFECT);
        handler.sendEmptyMessageDelayed(MESSAGE_DELAY_CLOSE_EFFECT, VIDEO_EFFECT_TIME_DURATION);

        videoEffectTimeStamp67 = System.currentTimeMillis();
    }

    /**
     * All ids other than 75, 6 and 67 share this one timestamp, so they share a single repeat
     * timer.
     */
    private void updateVideoEffect(int giftId, boolean hasDropMessage) {
        if (hasDropMessage || (System.currentTimeMillis() - videoEffectTimeStamp > VIDEO_EFFECT_TIME_DURATION
                && System.currentTimeMillis() - videoEffectTimeStamp75 > VIDEO_EFFECT_TIME_DURATION)) {
            String effectName = "";
            VideoEffectHelper.getInstance().videoEffectGiftId = giftId;
            effectName = ResourceHelper.getInstance().getEffectName(giftId);
            if (wtBeautyController != null) {
                wtBeautyController.onStickerChanged(giftId, effectName);
            }
        }
        handler.removeMessages(MESSAGE_DELAY_CLOSE_EFFECT);
        handler.sendEmptyMessageDelayed(MESSAGE_DELAY_CLOSE_EFFECT, VIDEO_EFFECT_TIME_DURATION);

        videoEffectTimeStamp = System.currentTimeMillis();
    }

    class MyHandler extends android.os.Handler {
        public MyHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_SET_VIDEO_EFFECT://105
                    int giftId = msg.arg1;
                    // The flag is set only when the id differs from the last applied one: always
                    // for 75, and for any other id only when the last 75 is over 8000 ms old.
                    // Example: last applied 6, new 67, last 75 2000 ms ago gives false.
                    boolean hasDropMessage = false;
                    // VideoEffectHelper.videoEffectGiftId is the shared record of the sticker last
                    // applied, written by each update method when it sends a sticker.
                    if (VideoEffectHelper.getInstance().videoEffectGiftId != giftId) {
                        if (giftId == 75) {
                            hasDropMessage = true;
                        } else if (System.currentTimeMillis() - videoEffectTimeStamp75 > VIDEO_EFFECT_TIME_DURATION) {
                            hasDropMessage = true;
                        }
                    }
                    if (giftId == 75) {
                        updateVideoEffect75(giftId, hasDropMessage);
                    } else if (giftId == 6) {
                        updateVideoEffect6(giftId, hasDropMessage);
                    } else if (giftId == 67) {
                        updateVideoEffect67(giftId, hasDropMessage);
                    } else {
                        updateVideoEffect(giftId, hasDropMessage);
                    }
                    break;
                case MESSAGE_DELAY_CLOSE_EFFECT://103
                    // Closing turns stickers off through WTBeautyApiManager, then passes
                    // VideoEffectHelper.current_effect_path to setSticker.
                    WTBeautyApiManager.setStickerEnable(false);
                    VideoEffectHelper.getInstance().setSticker(VideoEffectHelper.current_effect_path);
                    break;
            }
        }
    }
}
