/*
 * Drives the eight-seat microphone strip of a voice chat room: it draws each occupied seat's
 * avatar, badge, mute mark and video icon, pulses a seat while its speaker is loud, and turns seat
 * taps into user menus, kick, mute, admin and video actions. updateMicList is the main entry
 * point. It diffs each new server seat list against the one stored in seatDataList, then stores
 * the new list, which the click, animation and video methods later search by seat number. Audio
 * and video state is read from and pushed to the shared RoomController singleton's RoomManager and
 * BaseRoomHelper. Moderation actions are Volley requests that report back through toasts.
 */
package com.pelvonor.chat.modules.chatroom.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.Room_User_Info;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomMotionView;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomOnlineDialog;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens for clicks on the eight seat views and on the fold and expand buttons. The per-seat
 * video icons get their own anonymous listeners in the constructor.
 */
public class RoomMicList implements View.OnClickListener {

    /**
     * Milliseconds a seat's speaking animation stays up after the last loud volume report before
     * the handler closes it.
     */
    private static final int MSG_CLOSE_ANIMATION_DELAYED = 1200;

    /**
     * Handler message codes, one per seat, made as seat + 100, so seat 3 uses 103; MyHandler
     * subtracts 100 to get the seat back.
     */
    private static final int WHAT_CLOSE_ANIMATION_1 = 101;
    private static final int WHAT_CLOSE_ANIMATION_2 = 102;
    private static final int WHAT_CLOSE_ANIMATION_3 = 103;
    private static final int WHAT_CLOSE_ANIMATION_4 = 104;
    private static final int WHAT_CLOSE_ANIMATION_5 = 105;
    private static final int WHAT_CLOSE_ANIMATION_6 = 106;
    private static final int WHAT_CLOSE_ANIMATION_7 = 107;
    private static final int WHAT_CLOSE_ANIMATION_8 = 108;
    private static final float SOUND_LEVEL = 5;
    /**
     * Threshold for updateAudioVolumeIndication: a level must be strictly greater than this to
     * start or extend a seat's animation.
     */
    private static final float AGORA_SOUND_LEVEL = 28;
    private LiveRoomPresenter liveRoomPresenter;
    private Activity activity;

    private LinearLayout linear_mic;
    private View seat1, seat2, seat3, seat4, seat5, seat6, seat7, seat8;
    /**
     * Seat list from the last updateMicList call. Most lookups act only when it holds exactly 8
     * entries, so an empty list from clearTalkUserList turns seat clicks and video actions into
     * no-ops.
     */
    private List<TalkUserList.SeatData> seatDataList;

    private View iv_fold, iv_mic;

    /**
     * Posts the delayed close-animation messages. A Handler built with the no-argument constructor
     * uses the looper of the thread that creates this object.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Binds the seat views from rootView and wires their listeners. iv_mic_anim is looked up last;
     * it is declared further down the class.
     */
    public RoomMicList(final LiveRoomPresenter liveRoomPresenter, View rootView) {
        this.liveRoomPresenter=liveRoomPresenter;
        this.activity = liveRoomPresenter.getActivity();
        linear_mic = (LinearLayout) rootView.findViewById(R.id.linear_mic);
        seat1 = rootView.findViewById(R.id.seat_1);
        seat2 = rootView.findViewById(R.id.seat_2);
        seat3 = rootView.findViewById(R.id.seat_3);
        seat4 = rootView.findViewById(R.id.seat_4);
        seat5 = rootView.findViewById(R.id.seat_5);
        seat6 = rootView.findViewById(R.id.seat_6);
        seat7 = rootView.findViewById(R.id.seat_7);
        seat8 = rootView.findViewById(R.id.seat_8);
        seat1.setOnClickListener(this);
        seat2.setOnClickListener(this);
        seat3.setOnClickListener(this);
        seat4.setOnClickListener(this);
        seat5.setOnClickListener(this);
        seat6.setOnClickListener(this);
        seat7.setOnClickListener(this);
        seat8.setOnClickListener(this);
        // The loop starts at 0, and getSeatView(0) falls to the default branch, so seat1's icon
        // first gets clickVideoIcon(0). On i = 1 that listener is replaced by clickVideoIcon(1).
        // In the end each of the eight icons calls its own seat.
        for (int i = 0; i <= 8; i++) {
            final int finalSeat = i;
            getVideo(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickVideoIcon(finalSeat);
                }
            });
        }
        iv_fold = rootView.findViewById(R.id.imageView_fold);
        iv_mic = rootView.findViewById(R.id.imageView_mic);
        iv_fold.setOnClickListener(this);
        iv_mic.setOnClickListener(this);

        iv_mic_anim = (ImageView) rootView.findViewById(R.id.iv_mic_anim);
    }

    /**
     * Maps a seat number 1 to 8 to its inflated view; any other value returns seat1.
     */
    private View getSeatView(int seat) {
        switch (seat) {
            case 1:
                return seat1;
            case 2:
                return seat2;
            case 3:
                return seat3;
            case 4:
                return seat4;
            case 5:
                return seat5;
            case 6:
                return seat6;
            case 7:
                return seat7;
            case 8:
                return seat8;
            default:
                return seat1;
        }
    }

    /**
     * Each seat layout reuses the same child ids, so these helpers find the child inside the
     * chosen seat view on every call rather than caching it.
     */
    private SimpleDraweeView getAvatar(int seat) {
        return (SimpleDraweeView) getSeatView(seat).findViewById(R.id.sdv_avatar);
    }

    private VoiceRoomMotionView getVoiceRoomMotionView(int seat) {
        return (VoiceRoomMotionView) getSeatView(seat).findViewById(R.id.mic_animation);
    }

    private ImageView getSeatStateAnimImg(int seat) {
        return (ImageView) getSeatView(seat).findViewById(R.id.iv_anim);
    }

    private ImageView getShouHu(int seat) {
        return (ImageView) getSeatView(seat).findViewById(R.id.iv_shouhu);
    }

    private ImageView getMicCLose(int seat) {
        return (ImageView) getSeatView(seat).findViewById(R.id.iv_mic_close);
    }

    private ImageView getVideo(int seat) {
        return (ImageView) getSeatView(seat).findViewById(R.id.iv_video);
    }

    /**
     * Resets to an empty seat list and hides every seat, its animations and both fold controls.
     * Until the next updateMicList, every method that needs 8 entries returns early.
     */
    public void clearTalkUserList() {
        seatDataList = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            noDataSeat(i);
        }
        iv_fold.setVisibility(View.GONE);
        iv_mic.setVisibility(View.GONE);
    }

    /**
     * Renders a fresh server snapshot of the seats. It also syncs audio mute state for the local
     * user and for remote users, turns the local mic off for a non-anchor user who holds no seat,
     * stops tracking a video whose stream left every seat, and sets which fold control and which
     * main video view are shown.
     */
    public void updateMicList(TalkUserList talkUserList) {
        String currentVideoStreamID = getCurrentPlayingVideoStreamID();
        boolean hasVideo = false;
        boolean hasSeatUser = false;
        boolean hasSelf = false;
        // This local list shadows the field. hasDataSeat still reads the field, which holds the
        // previous snapshot until the assignment below, so the previous-versus-new diff depends on
        // that order.
        List<TalkUserList.SeatData> seatDataList = talkUserList.getSeat_list_data();
        List<TalkUserList.TalkUser> talkUserData = talkUserList.getTalk_user();
        for (TalkUserList.SeatData seatData : seatDataList) {
            int seat = seatData.getSeat();
            long uid = seatData.getUid();
            if (uid != 0 && seatData.getUser() != null) {
                TalkUserList.TalkUser findTalkUser = null;
                // The loop does not break, so if several talk users share the uid, the last match
                // supplies the club level.
                for (TalkUserList.TalkUser talkUser : talkUserData) {
                    if (uid == talkUser.getUid()) {
                        findTalkUser = talkUser;
                    }
                }
                hasDataSeat(seat, seatData, findTalkUser);
                boolean isMuted = seatData.getMute() == 1;
                // For the local user, the server mute flag goes through setMuteMic, which can also
                // toggle the physical mic. A remote user's audio is muted if the server muted the
                // seat or the listener locally closed that user's volume.
                if (uid == PreferenceManager.getInstance().getUserId()) {
                    setMuteMic(isMuted);
                    hasSelf = true;
                } else {
                    boolean isMute = isCloseUserVolume(String.valueOf(uid)) || isMuted;
                    muteRemoteAudioStream(String.valueOf(uid), isMute);
                }

                hasSeatUser = true;
            } else {
                noDataSeat(seat);
            }
            // isEqualsStreamId is false when either id is empty, so hasVideo becomes true only
            // when a non-empty playing stream id still sits on some seat.
            if (isEqualsStreamId(currentVideoStreamID, seatData.getStream_id())) {
                hasVideo = true;
            }
        }

        // An audience member who is not on any seat may not keep the mic open.
        if (!(RoomController.getInstance().isAnchor()) && !hasSelf) {
            toggleMic(false);
        }

        // Only from here on do the other methods see the new snapshot.
        this.seatDataList = seatDataList;

        //是否有关闭的视频
        if (!TextUtils.isEmpty(currentVideoStreamID) && !hasVideo) {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                roomManager.setCurrentPlayingVideoStreamID(null);
                if (roomManager.isPublishingVideo()) {
                    roomManager.showSmallViewPublish();
                    roomManager.setShowPublishingVideo(true);
                    if (seatDataList != null && seatDataList.size() == 8) {
                        for (TalkUserList.SeatData data : seatDataList) {
                            setVideoIcon(data);
                        }
                    }
                }
            }
        }

        // At least one seat is occupied. Whichever control matches the strip's current state is
        // shown: the fold button while the strip is expanded, the mic button while it is
        // collapsed.
        if (hasSeatUser) {
            if (linear_mic.getVisibility() == View.VISIBLE) {
                iv_fold.setVisibility(View.VISIBLE);
            } else {
                iv_mic.setVisibility(View.VISIBLE);
            }
        } else {
            iv_fold.setVisibility(View.GONE);
            iv_mic.setVisibility(View.GONE);
        }

        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            // This reads the playing id again, because the block above may have just cleared it.
            if (TextUtils.isEmpty(getCurrentPlayingVideoStreamID())) {
                if (!roomManager.isPublishingVideo()) {
                    roomManager.showBigView();
                }
            }
        }
    }

    /**
     * Draws one occupied seat. If the stored snapshot has 8 entries, it finds the old entry with
     * the same seat number. A new uid means a full redraw after stopping the old speaker's
     * animation. The same uid means only the changed avatar and badge are refreshed. If the
     * snapshot does not have 8 entries, the seat is drawn in full without a diff. If no old entry
     * matches the seat number, nothing is drawn.
     */
    private void hasDataSeat(int seat, TalkUserList.SeatData seatData, TalkUserList.TalkUser findTalkUser) {
        if ((seatDataList != null) && (seatDataList.size() == 8)) {
            for (TalkUserList.SeatData data : seatDataList) {
                if (seat == data.getSeat()) {
                    // Another user took the seat, so leftover speaking animation and the old badge
                    // must go before the new user's details are drawn.
                    if (seatData.getUid() != data.getUid()) {
                        closeAnimation(seat);
                        TalkUserList.SeatData.User user = seatData.getUser();
                        getAvatar(seat).setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
                        getAvatar(seat).setVisibility(View.VISIBLE);
                        // A missing ward record counts as level "0", so the badge comes from the
                        // club level or from the default image.
                        setShowHuRes(seat, getShowHuRes(user.getWard_data() != null ? user.getWard_data().getLevel() : "0", (findTalkUser!=null ? findTalkUser.getClub_level() : null)));
                        getShouHu(seat).setVisibility(View.VISIBLE);

                        boolean muted = seatData.getMute() == 1;
                        getMicCLose(seat).setVisibility(muted ? View.VISIBLE : View.GONE);
                        setVideoIcon(seatData);
                        getSeatView(seat).setVisibility(View.VISIBLE);

                    } else {
                        TalkUserList.SeatData.User user = seatData.getUser();
                        TalkUserList.SeatData.User oldUser = data.getUser();
                        if (!TextUtils.equals(user.getAvatar(), oldUser.getAvatar())) {
                            getAvatar(seat).setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
                        }
                        getAvatar(seat).setVisibility(View.VISIBLE);

                        //如果存在 就不setImageRes
                        int res = getShowHuRes(user.getWard_data() != null ? user.getWard_data().getLevel() : "0", (findTalkUser!=null ? findTalkUser.getClub_level() : null));
                        // The tag holds the resource id last stored by setShowHuRes for this seat.
                        // Comparing it avoids reloading an unchanged badge.
                        int mHuRes = (int) getShouHu(seat).getTag();
                        if (mHuRes != res) {
                            setShowHuRes(seat, res);
                        }
                        getShouHu(seat).setVisibility(View.VISIBLE);

                        boolean muted = seatData.getMute() == 1;
                        getMicCLose(seat).setVisibility(muted ? View.VISIBLE : View.GONE);
                        setVideoIcon(seatData);
                        getSeatView(seat).setVisibility(View.VISIBLE);
                        return;

                    }
                    return;
                }
            }
            return;
        } else {
            TalkUserList.SeatData.User user = seatData.getUser();
            getAvatar(seat).setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
            getAvatar(seat).setVisibility(View.VISIBLE);

            setShowHuRes(seat, getShowHuRes(user.getWard_data() != null ? user.getWard_data().getLevel() : "0", (findTalkUser!=null ? findTalkUser.getClub_level() : null)));
            getShouHu(seat).setVisibility(View.VISIBLE);

            boolean muted = seatData.getMute() == 1;
            getMicCLose(seat).setVisibility(muted ? View.VISIBLE : View.GONE);
            setVideoIcon(seatData);
            getSeatView(seat).setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Chooses a seat's badge. Any ward level other than "0" wins. Otherwise a non-empty club level
     * is parsed as an integer and mapped to its fan-group icon. Otherwise the default drawable is
     * used. Example: ward "0" and club "3" give getFansGroupVoiceRoomIcon(3).
     */
    private int getShowHuRes(String seatWardLevel, String seatClubLevel) {
        int resId = -1;
        if (!TextUtils.equals("0", seatWardLevel)) {
            resId = ImageRes.getLiveRoomConnectMicWardRes(seatWardLevel);
        } else if (!TextUtils.isEmpty(seatClubLevel)){
            resId = ImageRes.getFansGroupVoiceRoomIcon(Integer.valueOf(seatClubLevel));
        } else {
            resId = R.drawable.yy_pt;
        }

        return resId;
    }

    /**
     * The resource id is kept as the view tag so that hasDataSeat can tell whether the badge needs
     * replacing.
     */
    private void setShowHuRes(int seat, int resId) {
        ImageView ivView = getShouHu(seat);
        ivView.setImageResource(resId);
        ivView.setTag(resId);
    }

    /**
     * Stops any speaking animation before hiding, so a seat hidden mid-pulse does not keep a
     * pending close message or a mic flag.
     */
    private void noDataSeat(int seat) {
        closeAnimation(seat);
        getSeatView(seat).setVisibility(View.GONE);
    }

    /**
     * Stops the speaking animation of seatData's seat, but only when its stream id matches an
     * entry in the stored 8-seat snapshot.
     */
    public void updateAnimation(TalkUserList.SeatData seatData, boolean onMicStateChanged) {
        String streamId = seatData.getStream_id();
        int seat = seatData.getSeat();
        if ((seatDataList != null) && (seatDataList.size() == 8)) {
            for (TalkUserList.SeatData data : seatDataList) {
                if (TextUtils.equals(streamId, data.getStream_id())) {
                    if (onMicStateChanged && !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
                    }
                    closeAnimation(seat);
                    return;
                }
            }
        }
    }

    /**
     * 接收语音音量
     *
     * @param seatData
     * @param audioLevel
     */
    public void updateAudioVolumeIndication(TalkUserList.SeatData seatData, int audioLevel, boolean isUid) {
        long targetUid = seatData.getUid();
        int seat = seatData.getSeat();

        if ((seatDataList != null) && (seatDataList.size() == 8)) {
            for (TalkUserList.SeatData data : seatDataList) {
                if (targetUid == data.getUid()) {
                    float level = audioLevel;
                    // When the report is flagged as the local user's and the local mic is off, the
                    // level is forced to 0, so no animation shows for a silent local mic.
                    if (isUid) {
                        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
                            level = 0;
                        }
                    }
                    // Example: audioLevel 40 on seat 3. It exceeds 28, so the seat image pulses,
                    // the collapsed mic button may pulse, and message 103 is pushed back to fire
                    // 1200 ms from now. Reports every few hundred ms keep it alive, and silence
                    // lets it close.
                    if (level > AGORA_SOUND_LEVEL) {
                        ImageView imageView = getSeatStateAnimImg(seat);
                        imageView.setVisibility(View.VISIBLE);
                        // The animation is only attached when none is running, so repeated loud
                        // reports do not restart it.
                        if (imageView.getAnimation() == null) {
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.audio_used_anim);
                            imageView.setAnimation(animation);
                            animation.start();
                        }
                        startMicAnim(seat);
                        int what = seat + 100;
                        // Removing the pending message before re-posting keeps at most one close
                        // timer per seat, which acts as a debounce.
                        mHandler.removeMessages(what);
                        mHandler.sendEmptyMessageDelayed(what, MSG_CLOSE_ANIMATION_DELAYED);
                    } else {
                        closeAnimation(seat);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Undoes everything updateAudioVolumeIndication set up for a seat: it drops the pending close
     * message, hides and cancels the seat image's animation, and clears the seat's flag for the
     * shared mic animation.
     */
    private void closeAnimation(int seat) {
        int what = seat + 100;
        mHandler.removeMessages(what);
        ImageView imageView = getSeatStateAnimImg(seat);
        imageView.setVisibility(View.GONE);
        if (imageView.getAnimation() != null) {
            imageView.getAnimation().cancel();
            imageView.setAnimation(null);
        }
        cancelMicAnim(seat);
    }

    /**
     * Drops every pending message at once, then stops each seat image that is both visible and
     * animating. Seats that are visible without an animation are left as they are.
     */
    public void clearAnimation() {
        mHandler.removeCallbacksAndMessages(null);
        for (int i = 1; i <= 8; i++) {
            if (getSeatStateAnimImg(i) != null && getSeatStateAnimImg(i).getVisibility() == View.VISIBLE) {
                if (getSeatStateAnimImg(i).getAnimation() != null) {
                    getSeatStateAnimImg(i).setVisibility(View.GONE);
                    getSeatStateAnimImg(i).getAnimation().cancel();
                    getSeatStateAnimImg(i).setAnimation(null);
                    cancelMicAnim(i);
                }
            }
        }
    }

    /**
     * Static, and holds the outer object only weakly, so that queued delayed messages do not keep
     * a discarded mic list reachable. Messages that arrive after it is collected are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RoomMicList> mRoomMicList;

        public MyHandler(RoomMicList mRoomMicList) {
            this.mRoomMicList = new WeakReference<>(mRoomMicList);
        }

        @Override
        public void handleMessage(Message msg) {
            RoomMicList roomMicList = mRoomMicList.get();
            if (roomMicList == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_CLOSE_ANIMATION_1:
                case WHAT_CLOSE_ANIMATION_2:
                case WHAT_CLOSE_ANIMATION_3:
                case WHAT_CLOSE_ANIMATION_4:
                case WHAT_CLOSE_ANIMATION_5:
                case WHAT_CLOSE_ANIMATION_6:
                case WHAT_CLOSE_ANIMATION_7:
                case WHAT_CLOSE_ANIMATION_8:
                    // Reverses the seat + 100 encoding used when the message was posted.
                    int seat = msg.what - 100;
                    roomMicList.closeAnimation(seat);
                    break;
            }
        }
    }

    /**
     * Seat taps open that seat's user menu. The fold button collapses the strip. The mic button
     * expands it again and folds the room activity list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seat_1:
                showUserMenu(1);
                break;
            case R.id.seat_2:
                showUserMenu(2);
                break;
            case R.id.seat_3:
                showUserMenu(3);
                break;
            case R.id.seat_4:
                showUserMenu(4);
                break;
            case R.id.seat_5:
                showUserMenu(5);
                break;
            case R.id.seat_6:
                showUserMenu(6);
                break;
            case R.id.seat_7:
                showUserMenu(7);
                break;
            case R.id.seat_8:
                showUserMenu(8);
                break;
            case R.id.imageView_fold:
                fold();
                break;
            case R.id.imageView_mic:
                iv_mic.setVisibility(View.GONE);
                iv_fold.setVisibility(View.VISIBLE);
                linear_mic.setVisibility(View.VISIBLE);
                // Failures while folding the activity list are only printed, so expanding the
                // strip still completes.
                try {
                    RoomActivityList roomActivityList = liveRoomPresenter.getWidgetsHelper().getRoomActivityList();
                    if (roomActivityList != null)
                        roomActivityList.fold();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Finds the seat's entry in the stored snapshot. It does nothing when the snapshot is not a
     * full 8 entries or the seat number is absent.
     */
    private void showUserMenu(int seat) {
        if ((seatDataList == null) || (seatDataList.size() != 8)) return;
        for (TalkUserList.SeatData data : seatDataList) {
            if (seat == data.getSeat()) {
                doSeatUser(seat, data);
                return;
            }
        }
    }

    /**
     * Collapses only when the fold button is showing, which is the state in which the strip is
     * expanded. Otherwise the call changes nothing.
     */
    public void fold() {
        if (iv_fold.getVisibility() == View.VISIBLE) {
            iv_fold.setVisibility(View.GONE);
            iv_mic.setVisibility(View.VISIBLE);
            linear_mic.setVisibility(View.GONE);
        }
    }

    /**************************用户操作************************/

    private String getRoomId() {
        return RoomController.getInstance().getRoomManager().getRoomId();
    }

    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    private void muteRemoteAudioStream(String uid, boolean mute) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.muteRemoteAudioStream(uid, mute);
        }
    }

    /**
     * The anchor and anyone tapping another user's seat get the shared user info popup. A
     * non-anchor tapping their own seat gets the self menu fetched from the server.
     */
    private void doSeatUser(final int seat, final TalkUserList.SeatData seatData) {
        if (RoomController.getInstance().isAnchor()) {
            showUserInfoPopSeatUser(seatData);
        } else {
            if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                showMenuPopSeatUser(seat, seatData);
            } else {
                showUserInfoPopSeatUser(seatData);
            }
        }
    }

    /**
     * Requests the seat user's permission and state fields, then builds the pop menu inside the
     * response callback. Each entry is added only when its condition holds, so the menu varies
     * with the room settings, the viewer and the returned flags.
     */
    private void showMenuPopSeatUser(final int seat, final TalkUserList.SeatData seatData) {//自己可操作菜单
        final long uid = seatData.getUid();
        // The field list asks for mute state, seat control, kick, shut-up and admin flags, scoped
        // to this room by the created_in parameters.
        String api = ApiUtils.getApiUserInfo("shut_up_state|can_close_seat|can_mute_seat|can_kick|can_shut_up|is_admin"
                + "&uid=" + uid + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + getRoomId());
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        };

        HttpListenerWithHeaders listener = new HttpListenerWithHeaders<Room_User_Info>() {

            @Override
            public void onResponse(Room_User_Info response, Map<String, String> headers) {
                try {
                    final Room_User_Info user = response;
                    PopMenuView popMenuView = PopMenuView.getInstance();
                    popMenuView.setBgColor(R.color.white);
                    popMenuView.setTextColor(R.color.gray_3);
                    popMenuView.setLineColor(R.color.gray_f7);
                    popMenuView.setHasCancelItem(true);

                    if (seatData.getUser() != null && seatData.getUser().getNickname() != null) {
                        // A header row with the nickname, given an empty click handler so that
                        // tapping it does nothing.
                        popMenuView.addMenu(81, OtherUtils.dpToPx(25), 12, 0, R.color.white50, seatData.getUser().getNickname(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }

                    if (getRoomStateInfo() != null) {
                        if (uid == PreferenceManager.getInstance().getUserId()) { //自己上麦
                            // A video toggle is offered on one's own seat only when the room state
                            // reports talk_video "1". Its label follows whether local video is
                            // playing.
                            if (TextUtils.equals("1", getRoomStateInfo().getTalk_video())) {//有开放视频权限
                                String videoText = "";
                                if (isMyVideoPlaying()) {
                                    videoText = MyApplication.getInstance().getString(R.string.close_video);
                                } else {
                                    videoText = MyApplication.getInstance().getString(R.string.open_video);
                                }
                                popMenuView.addMenu(videoText, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switchVideo(seat);
                                    }
                                });
                            }
                        } else { //他人上麦
                            // For another user's seat, a toggle is shown only when that seat has
                            // video enabled. Its label depends on whether that seat's stream is
                            // the one now playing.
                            if (1 == seatData.getVideo()) {  //有开放视频
                                String videoText = "";
                                if (TextUtils.equals(getCurrentPlayingVideoStreamID(), seatData.getStream_id())) {
                                    videoText = "关闭Ta的视频";
                                } else {
                                    videoText = "开启Ta的视频";
                                }
                                popMenuView.addMenu(videoText, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clickVideoIcon(seat);
                                    }
                                });
                            }
                        }
                    }

                    // The user whose id, as a string, equals the room id is treated as the owner.
                    // The owner, or the seat holder acting on their own seat, gets the leave-mic
                    // entry.
                    if (TextUtils.equals(getRoomId(), String.valueOf(PreferenceManager.getInstance().getUserId())) || uid == PreferenceManager.getInstance().getUserId()) {
                        popMenuView.addMenu(MyApplication.getInstance().getString(R.string.room_mic_down), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeUserMic(uid);
                            }
                        });
                    }

                    if (uid != PreferenceManager.getInstance().getUserId()) {
                        popMenuView.addMenu(R.color.pink_1, MyApplication.getInstance().getString(R.string.voice_room_unseal_mic), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showGiftView(uid, seatData.getUser().getNickname(), seatData.getUser().getAvatar());
                            }
                        });
                    }

                    popMenuView.addMenu(activity.getString(R.string.pop_see_home_page), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, HomepageActivity.class);
                            // The uid is narrowed from long to int for the homepage extra, so ids
                            // beyond the int range would not survive the cast.
                            intent.putExtra("uid", (int) uid);
                            activity.startActivity(intent);
                        }
                    });

                    //当点击选中用户时，才弹出是否踢出窗口
                    if (uid != PreferenceManager.getInstance().getUserId()) {
                        // The kick entry needs the server's can_kick flag, and the target must be
                        // someone other than the viewer.
                        if (user.isCan_kick()) {//踢出room_kick
                            popMenuView.addMenu(activity.getString(R.string.kick_out_from_room), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doRequestKickOutByList(uid, seat);
                                }
                            });
                        }
                    }

                    if (TextUtils.equals(getRoomId(), String.valueOf(PreferenceManager.getInstance().getUserId()))) {//房主
                        // Admin label and action both come from is_admin: above 0 offers removal,
                        // otherwise offers appointment. The current state is passed on so that
                        // setAdmin can pick its toast.
                        String manager = user.getIs_admin() > 0 ?
                                activity.getResources().getString(R.string.manager_cancel) :
                                activity.getResources().getString(R.string.manager_set);
                        popMenuView.addMenu(manager, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setAdmin(user.getIs_admin() > 0, uid);
                            }
                        });
                    }

                    //设置设为或取消禁言按钮
                    if (uid != PreferenceManager.getInstance().getUserId()) {
                        if (user.isCan_shut_up()) {//room_shut_up
                            String title = "";
                            // A shut_up_state above 0 means the user is already muted, so the
                            // entry offers to lift it, and the click passes the opposite state to
                            // setTempMute.
                            boolean addShutUp = user.getShut_up_state() > 0;
                            if (addShutUp) {
                                title = MyApplication.getInstance().getString(R.string.cancel_ban_talk);
                            } else {
                                title = MyApplication.getInstance().getString(R.string.ban_talk);
                            }
                            final boolean isMute = addShutUp;
                            popMenuView.addMenu(title, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setTempMute(!isMute, uid);
                                }
                            });
                        }
                    }

                    popMenuView.show(activity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        FastJsonRequest request = new FastJsonRequest<>(api, Room_User_Info.class, listener, errorListener);
        // A 5000 ms initial timeout, up to 3 retries and a backoff multiplier of 1.0, so each
        // retry keeps the same timeout. The same policy is used for every request here.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Opens the shared info popup for a seat user and routes its kick and video callbacks back
     * here, always using this seatData's seat number. A null seat entry or user returns at once.
     */
    public void showUserInfoPopSeatUser(final TalkUserList.SeatData seatData) {
        if (null == seatData || null == seatData.getUser()) {
            return;
        }
        String uid = String.valueOf(seatData.getUser().getUid());
        String name = seatData.getUser().getNickname();
        String headUrl = seatData.getUser().getAvatar();
        liveRoomPresenter.getWidgetsHelper().showUserInfoPopWindow(uid, name, headUrl,null,seatData, new UserInfoPopwindow2.OnOperateListener() {
            @Override
            public void onDoRequestKickOutByList(long uid) {
                RoomMicList.this.doRequestKickOutByList(uid, seatData.getSeat());
            }

            @Override
            public void onClickVideoIcon(int seat) {
                RoomMicList.this.clickVideoIcon(seatData.getSeat());
            }
        });
    }


    /**
     * Asks for confirmation first; the kick request is only sent after the user taps yes.
     */
    public void doRequestKickOutByList(final long uid, final int seat) {
        PopConfirmView.getInstance().setText("是否踢出？").setYesClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomMicList.this.doRequestKickOut(uid, seat);
            }
        }).show(activity);
    }

    /***
     * 踢人
     */
    private void doRequestKickOut(final long user_id, int seat) {
        // The seat number is added only when it is positive, so a caller without a seat sends just
        // the uid and the room id.
        String params = "&uid=" + user_id + "&id=" + getRoomId();
        if (seat > 0) {
            params += "&seat=" + seat;
        }
        String api = ApiUtils.getApiRoomKick(params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A status of "ok", in any letter case, counts as success. If the online users
                    // dialog is open, the kicked uid is removed from it.
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        ToastUtils.getInstance().showToast(activity, "踢出成功！", Toast.LENGTH_SHORT).show();
                        if (VoiceRoomOnlineDialog.getInstance().getDialog() != null) {
                            if (VoiceRoomOnlineDialog.getInstance().getDialog().isShowing()) {
                                VoiceRoomOnlineDialog.getInstance().kickUserRefresh(user_id);
                            }
                        }
                    } else {
                        String msg = response.getString("err_code");
                        String errMsg = response.getString("err_msg");
                        // Server errors are shown as a toast, except the uid_or_token_err code,
                        // which is not shown here.
                        if (!msg.equalsIgnoreCase("uid_or_token_err")) {
                            ToastUtils.getInstance().showToast(activity, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        };

        JsonObjectRequest request = new JsonObjectRequest(api, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }


    /**
     * 禁言
     */
    private void setTempMute(final boolean isMute, long uid) {
        String params = "&uid=" + uid + "&id=" + getRoomId();
        String api = ApiUtils.getApiRoomShutUp(params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        ToastUtils.getInstance().showToast(activity, isMute ? "禁言成功" : "已取消禁言");
                    } else {
                        String msg = response.getString("err_code");
                        String errMsg = response.getString("err_msg");
                        if (!msg.equalsIgnoreCase("uid_or_token_err")) {
                            ToastUtils.getInstance().showToast(activity, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        };

        JsonObjectRequest request = new JsonObjectRequest(api, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 设置管理员（或踢出管理员）
     */
    private void setAdmin(final boolean hasAdmin, final long user_id) {
        String params = "&uid=" + user_id + "&id=" + getRoomId();
        String api = ApiUtils.getApiRoomSetAdmin(params);
        Response.Listener<JSONObject> listener = (JSONObject response) -> {
            try {
                if (response.getString("status").equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(activity, hasAdmin ? activity.getString(R.string.unset_admin_success) : activity.getString(R.string.set_admin_success), Toast.LENGTH_SHORT).show();
                } else {
                    String msg = response.getString("err_code");
                    String errMsg = response.getString("err_msg");
                    if (!msg.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(activity, errMsg, Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        Response.ErrorListener errorListener = (VolleyError error) -> MySingleton.showVolleyError(activity, error);

        JsonObjectRequest request = new JsonObjectRequest(api, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * The seat change itself is left to the shared room helper; no request is made here.
     */
    public void closeUserMic(long uid) {
        RoomController.getInstance().getBaseRoomHelper().closeUserMic(uid);
    }


    /**************************视频***************************/

    private boolean isMyVideoPlaying() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        return baseRoomHelper != null ? baseRoomHelper.isVideoPlaying() : false;
    }

    /**
     * Toggles the local user's video for the given seat, based on the helper's playing state. It
     * does nothing without a helper.
     */
    public void switchVideo(int seat) {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            if (baseRoomHelper.isVideoPlaying()) {
                baseRoomHelper.endVideo(seat);
            } else {
                baseRoomHelper.startVideo(seat);
            }
        }
    }

    public void showGiftView(long uid, String nick_name, String avator) {
        RoomController.getInstance().getBaseRoomHelper().getARoomPresenter()
                .getWidgetsHelper().showGiftView(uid, nick_name, avator);
    }

    //两个非空的流id是否相同
    private boolean isEqualsStreamId(String streamId, String anotherStreamId) {
        if (TextUtils.isEmpty(streamId) || TextUtils.isEmpty(anotherStreamId)) {
            return false;
        }

        return streamId.equals(anotherStreamId);
    }

    //当前播放视频id
    private String getCurrentPlayingVideoStreamID() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();

        if (roomManager != null) {
            return roomManager.getCurrentPlayingVideoStreamID();
        }

        return "";
    }

    /**
     * 设置视频开关图标
     */
    private boolean setVideoIcon(TalkUserList.SeatData data) {
        boolean isPlaying = false;
        int seat = data.getSeat();
        String streamId = data.getStream_id();
        String uid = String.valueOf(data.getUid());

        if (TextUtils.isEmpty(streamId)) {
            return isPlaying;
        }
        ImageView view = getVideo(seat);
        if (data.getUid() != 0 && data.getVideo() == 1) {
            view.setVisibility(View.VISIBLE);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                isPlaying = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), streamId);
                // The playing seat shows the open icon while the local publish view is in front,
                // and the close icon otherwise.
                if (isPlaying) {
                    if (roomManager.isShowPublishingVideo()) {
                        view.setImageResource(R.drawable.icon_kaishipin);
                    } else {
                        view.setImageResource(R.drawable.icon_guanshipin);
                    }
                } else {
                    // While the local user is publishing and the publish view is shown, the local
                    // user's own seat shows the close icon and every other seat shows open.
                    if (roomManager.isShowPublishingVideo() && roomManager.isPublishingVideo()) {
                        //自己并且再显示视频就是关视频
                        isPlaying = false;
                        if (data.getUid() == PreferenceManager.getInstance().getUserId()) {
                            view.setImageResource(R.drawable.icon_guanshipin);
                        } else {
                            view.setImageResource(R.drawable.icon_kaishipin);
                        }
                    } else {
                        view.setImageResource(R.drawable.icon_kaishipin);
                    }
                }
            }
        } else {
            view.setVisibility(View.GONE);
            view.setImageResource(R.drawable.icon_kaishipin);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                if (isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), streamId)) {
                    roomManager.switchVideoPlay(uid, streamId, false);
                    isPlaying = false;
                }
            }
        }
        return isPlaying;
    }

    /**
     * Finds the seat carrying the given stream and runs the same toggle as tapping its icon. Only
     * the first match is used, and nothing happens for an empty id or a snapshot without 8
     * entries.
     */
    public void closeVideoByStreamID(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        if ((seatDataList == null) || (seatDataList.size() != 8)) {
            return;
        }
        for (TalkUserList.SeatData data : seatDataList) {
            if (TextUtils.equals(streamID, data.getStream_id())) {
                int seat = data.getSeat();
                clickVideoIcon(seat);
                break;
            }
        }
    }


    /**
     * 点击视频开关
     */
    public void clickVideoIcon(int seat) {
        if ((seatDataList == null) || (seatDataList.size() != 8)) {
            return;
        }
        for (TalkUserList.SeatData data : seatDataList) {
            if (seat == data.getSeat()) {
                long uid = data.getUid();
                long myUid = PreferenceManager.getInstance().getUserId();
                if (uid == myUid) { //开启自己视频
                    RoomManager roomManager = RoomController.getInstance().getRoomManager();
                    if (roomManager != null) {
                        if (roomManager.isShowPublishingVideo()) {
                            //已经显示自己视频就什么都不做
                        } else {
                            roomManager.startVideo();
                            getVideo(seat).setImageResource(R.drawable.icon_guanshipin);
                            //要把其他的都关闭
                            changeOtherVideoIcon(seat);
                        }
                    }
                } else {
                    RoomManager roomManager = RoomController.getInstance().getRoomManager();
                    if (roomManager != null) {
                        String streamId = data.getStream_id();
                        String devToken = String.valueOf(data.getUid());

                        // When the seat's stream is already playing, switchVideoPlay is passed
                        // true if the publish view is in front, bringing this stream forward, and
                        // false otherwise, which stops it. A stream that is not playing is always
                        // passed true.
                        if (isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), streamId)) {
                            if (roomManager.isShowPublishingVideo()) {
                                roomManager.switchVideoPlay(devToken, streamId, true);
                            } else {
                                roomManager.switchVideoPlay(devToken, streamId, false);
                            }
                        } else {
                            roomManager.switchVideoPlay(devToken, streamId, true);
                        }

                        // The result is read back from the room manager after the switch, not
                        // assumed from the request, so the icon follows what the manager now
                        // reports.
                        boolean flag = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), streamId);
                        getVideo(seat).setImageResource(flag ? R.drawable.icon_guanshipin : R.drawable.icon_kaishipin);
                        if (flag) { //其他麦位的视频图标设成开启
                            changeOtherVideoIcon(seat);
                        }
                    }
                }

                return;
            }
        }

    }

    /**
     * 开启了视频
     */
    public void changeOtherVideoIcon(int seat) { //只要不是这个seat其他都设置为开启视频
        if ((seatDataList == null) || (seatDataList.size() != 8)) {
            return;
        }
        for (TalkUserList.SeatData data : seatDataList) {
            if (data.getSeat() != seat) {
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    if (isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), data.getStream_id())) {
                        if (roomManager.isShowPublishingVideo() && roomManager.isPublishingVideo()) {
                            getVideo(data.getSeat()).setImageResource(R.drawable.icon_kaishipin);
                        }
                    } else {
                        getVideo(data.getSeat()).setImageResource(R.drawable.icon_kaishipin);
                    }
                }
            }
        }
    }

    /**
     * Sets the local user's seat icon after the video state changes, shows the live back view when
     * opening, and resets the other seats. It does nothing without a room manager.
     */
    public void changeMyVideoIcon(int seat, boolean isOpen) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            ImageView imageView = getVideo(seat);
            if (isOpen) {
                roomManager.showBackViewLive();
                imageView.setImageResource(R.drawable.icon_guanshipin);
            } else {
                imageView.setImageResource(R.drawable.icon_kaishipin);
            }
            changeOtherVideoIcon(seat);
        }
    }


    /**
     * Hands a motion event to the seat whose uid, as a string, matches created_by, ignoring case.
     * Only the first match is used. This reads the stored list without a size check.
     */
    public void setMotion(String created_by, String type, String room_id, String data) {
        Iterator iterator = seatDataList.iterator();
        while (iterator.hasNext()) {
            TalkUserList.SeatData seatData = (TalkUserList.SeatData) iterator.next();
            if (String.valueOf(seatData.getUid()).equalsIgnoreCase(created_by)) {
                VoiceRoomMotionView voiceRoomMotionView = getVoiceRoomMotionView(seatData.getSeat());
                if (voiceRoomMotionView != null) {
                    voiceRoomMotionView.setMotion(type, room_id, data);
                }
                break;
            }
        }
    }

    private ImageView iv_mic_anim;
    /**
     * One flag per index 0 to 8, used by seat number. A 1 marks that seat as having started the
     * shared animation on the collapsed mic button.
     */
    private int[] micAnim = {0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Pulses the collapsed mic button only while the strip is folded and that button is visible.
     * The seat's flag is set only when this call is the one that attaches the animation.
     */
    private void startMicAnim(int postion) {
        if (iv_mic != null && iv_mic.getVisibility() == View.VISIBLE && iv_mic_anim != null) {
            iv_mic_anim.setVisibility(View.VISIBLE);
            if (iv_mic_anim.getAnimation() == null) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.audio_used_anim);
                iv_mic_anim.setAnimation(animation);
                animation.start();
                micAnim[postion] = 1;
            }
        }
    }

    /**
     * While the collapsed mic button is visible, clears the seat's flag and stops the shared
     * animation once every flag sums to 0. Example: flags for seats 2 and 5 set, and seat 2 stops;
     * the sum is 1, so the animation keeps running.
     */
    private void cancelMicAnim(int postion) {
        if (iv_mic != null && iv_mic.getVisibility() == View.VISIBLE) {
            micAnim[postion] = 0;
            if (OtherUtils.sumArray(micAnim, micAnim.length) == 0 && iv_mic_anim != null) {
                iv_mic_anim.setVisibility(View.GONE);
                if (iv_mic_anim.getAnimation() != null) {
                    iv_mic_anim.getAnimation().cancel();
                    iv_mic_anim.setAnimation(null);
                }
            }
        }
    }

    /**
     * 用户音量是否被关闭
     *
     * @return true 被关闭
     */
    public boolean isCloseUserVolume(String uid) {
        // Returns false when no room helper exists, so remote audio is then muted only by the
        // server flag.
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        return baseRoomHelper != null ? baseRoomHelper.isCloseUserVolume(uid) : false;
    }

    /**
     * Applies the server mute flag for the local user's seat. When muted, an open mic is closed.
     * When unmuted, the mic is reopened only if the helper reports the user may toggle it and it
     * is currently off.
     */
    private void setMuteMic(boolean isMute) {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.setMuteMic(isMute);
        }

        //是开着的
        boolean isMicOn = isMicOn();

        if (isMute) { //是否是禁言
            if (isMicOn == true) {
                toggleMic(false);
            }
        } else {
            if (baseRoomHelper == null) return;

            if (baseRoomHelper.isUserMicToggle() && !isMicOn) { //可以开启话筒 且 话筒是关闭的
                toggleMic(true);
            }
        }
    }

    /**
     * Reads the mic state from the shared room helper.
     */
    private boolean isMicOn() {
        boolean isMicOn = RoomController.getInstance().getBaseRoomHelper().isMicOn();
        return isMicOn;
    }

    /**
     * Passes the mic on/off request straight to the shared room helper.
     */
    public void toggleMic(boolean isOn) {
        RoomController.getInstance().getBaseRoomHelper().toggleMic(isOn);
    }
}
