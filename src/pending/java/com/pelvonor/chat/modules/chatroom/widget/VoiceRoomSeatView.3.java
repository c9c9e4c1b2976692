package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.OtherUtils;
import java.util.List;
import java.util.Map;

public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {
    public static final String TAG;

    private Context context;

    private ImageView iv_host_mic_close;

    private ImageView iv_host_video_icon, iv_host_user_game_state;

    private TextView tv_host_leave;

    private SimpleDraweeView civ_voice_host_leave;

    private SeatView seat1, seat2, seat3, seat4, seat5, seat6, seat7, seat8;

    private TextView tv_voice_up_mic_queue;

    private long room_id;
    private long lastIntervalTime;

    private Map<Integer, TalkUserList.TalkUser> new_talk_map = getNewTalkMap();
    private Map<Integer, TalkUserList.TalkUser> old_talk_map = getOldTalkMap();
    private Map<Integer, TalkUserList.SeatData> seat_map = getSeatMap();

    private boolean isUpdateUid = false, isUpdateNickname = false, isUpdateAvatar = false, isUpdateVipData = false, isUpdateWardData = false;//更新话筒用户状态

    private boolean isMasterMute = false;

    private boolean isShowFirstVideo = false;//是否进入房间时优先打开麦上用户视频

    public int layoutMode = -1;//布局模式

    private String myUserGameState;
    private String hostUserGameState;

    public void openQueue() {
        if (RoomController.getInstance().isAnchor()) {
            setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai));
            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().setOpenQueue(true);
        } else {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                // Users already waiting for or holding a mic see the in-queue text; everyone else
                // sees the join text.
                if (roomManager.getRoomStateType() == RoomStateType.ROOM_WANT_TALK) {
                    setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai_ing));
                } else if (RoomController.getInstance().getRoomManager().getRoomStateType() == RoomStateType.ROOM_TALK) {
                    setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai_ing));
                } else {
                    setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai));
                }
            }
            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().setOpenQueue(true);
        }

    }

    public void closeQueue() {
        setTvVoiceUpMicQueueText(context.getString(R.string.voice_room_pai_mai));
        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().setOpenQueue(false);
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            // When the queue closes while the user is waiting for a mic, the mic button comes
            // back, the waiting avatar and icon are hidden, and the request is cancelled.
            if (roomManager.getRoomStateType() == RoomStateType.ROOM_WANT_TALK) {
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.VISIBLE);
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().cancelRequestMic(roomManager.getRoomId(), PreferenceManager.getInstance().getUserId());
            }
        }
    }

    public void setTvVoiceUpMicQueueText(String queue) {
        if (tv_voice_up_mic_queue != null) {
            tv_voice_up_mic_queue.setText(queue);
        }
    }

    private SeatView getSeatView(int seat) {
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
        }
        // Seat numbers outside 1 to 8 fall back to seat1, so bad seat data draws onto the first
        // seat and does not throw.
        return seat1;
    }

    public void updateMicList(TalkUserList talkUserList) {
        MyApplication.getInstance().timeConsuming(TAG + " updateMicList ");
        List<TalkUserList.TalkUser> talkUserLists = talkUserList.getTalk_user();
        List<TalkUserList.SeatData> seatDataList = talkUserList.getSeat_list_data();
        boolean is_master_online = talkUserList.getMaster_online() == 1;
        boolean isMasterVideo = TextUtils.equals("1", talkUserList.getMaster_video());
        //房主禁麦状态信息获取
        String owner_mute = talkUserList.getOwner_mute();
        boolean isMuteMaster = TextUtils.equals("1", owner_mute);
        isMasterMute = isMuteMaster;
        iv_host_mic_close.setVisibility(isMuteMaster ? View.VISIBLE : View.GONE);
        // The queue label follows the room's queue flag on every list update. Closing it also
        // withdraws the user's pending mic request.
        if (getRoomStateInfo().getQueue() == 1) {
            openQueue();
        } else {
            closeQueue();
        }

        // Only listeners show the host-away overlay and mute the host's remote stream. The host
        // applies the mute flag to their own microphone.
        if (!TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), getHostUid())) {
            setMasterOnline(is_master_online);
            //房主麦状态
            muteRemoteAudioStream(getHostUid(), isCloseUserVolume(getHostUid()) || isMasterMute);
        } else {
            setMasterMuteMic(isMuteMaster);
        }

        setHostIcon(is_master_online, isMasterVideo);
        hostUserGameState = talkUserList.getUser_game_state();
        setUserGameState(iv_host_user_game_state, talkUserList.getUser_game_state());

        setTalkList(talkUserLists, seatDataList, is_master_online, isMasterVideo);

        // The first-video choice runs once, on the first list update after the flag is set, and
        // only when the channel check value is 0.
        if (isShowFirstVideo) {
            isShowFirstVideo = false;
            if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                showFirstVideo(is_master_online, isMasterVideo);
            }
        }
    }

    /**
     * 设置第一次打开的直播视频
     *
     * @param is_master_online 房主是否在麦上
     * @param isMasterVideo    房主是否开启视频
     */
    private void showFirstVideo(boolean is_master_online, boolean isMasterVideo) {
        // The host's video is opened first only when the host is on the mic with video on, the
        // room id is set, the room is not the user's own, and the room gender is "2". Otherwise
        // the first other user found on a seat with video on and gender 2 is shown. seat_map is a
        // Map, so which seat counts as first follows its iteration order.
        if (is_master_online && isMasterVideo && room_id != 0 && room_id != PreferenceManager.getInstance().getUserId() && getRoomStateInfo() != null && TextUtils.equals("2", getRoomStateInfo().getGender())) {
            //房主在麦上并开启了视频
            clickHostVideoIcon();
        } else {
            //选择其他用户视频
            for (Map.Entry<Integer, TalkUserList.SeatData> seatData : seat_map.entrySet()) {
                int seat = seatData.getKey();
                TalkUserList.SeatData value = seatData.getValue();
                if (value.getUid() != 0 && value.getUid() != PreferenceManager.getInstance().getUserId() && value.getVideo() == 1) {
                    if (value.getUser().getGender() == 2) {
                        clickVideoIcon(seat);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置房主的状态、视频打开或关闭
     *
     * @param is_master_online 房主是否在麦上
     * @param isMasterVideo    房主是否开启视频
     */
    private void setHostIcon(boolean is_master_online, boolean isMasterVideo) {
        String hostStreamId = getHostStreamId();
        String hostUid = getHostUid();
        if (is_master_online) {
            if (isMasterVideo) {
                iv_host_video_icon.setVisibility(View.VISIBLE);
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    boolean isPlaying = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), hostStreamId);
                    //正在播放房主视频
                    if (isPlaying && !roomManager.isShowPublishingVideo()) {
                        iv_host_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    } else if (!isPlaying && roomManager.isShowPublishingVideo() && roomManager.isPublishingVideo() && TextUtils.equals(getRoomId(), String.valueOf(PreferenceManager.getInstance().getUserId()))) { //房主自己推流视频并正在显示
                        iv_host_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    } else {
                        iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
                    }
                }
            } else {
                iv_host_video_icon.setVisibility(View.GONE);
                iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    boolean isPlaying = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), hostStreamId);
                    // When the host's video is turned off or the host goes offline while the host
                    // stream is playing, playback is switched away from that stream.
                    if (isPlaying) {//房主关闭视频时切换房主视频播放
                        roomManager.switchVideoPlay(hostUid, hostStreamId, false);
                    }
                }
            }
        } else {
            iv_host_video_icon.setVisibility(View.GONE);
            iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                boolean isPlaying = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), hostStreamId);
                if (isPlaying) {
                    roomManager.switchVideoPlay(hostUid, hostStreamId, false);
                }
            }
        }
    }

    /**
     * 设置房主是否在线
     *
     * @param is_master_online 房主是否在线
     */
    private void setMasterOnline(boolean is_master_online) {
        if (is_master_online) {
            civ_voice_host_leave.setVisibility(View.GONE);
            tv_host_leave.setVisibility(View.GONE);
        } else {
            civ_voice_host_leave.setVisibility(View.VISIBLE);
            tv_host_leave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置房间麦位号与用户信息
     *
     * @param talk_user     有id、用户昵称、头像
     * @param seat_list_add 有uid、麦位号、麦被关、封麦、视频播放状态
     */
    public void setTalkList(List<TalkUserList.TalkUser> talk_user, List<TalkUserList.SeatData> seat_list_add, boolean isMasterOnline, boolean isMasterVideo) {
        MyApplication.getInstance().timeConsuming(TAG + " setTalkList ");
        if (context != null) {
            PopLoading.INSTANCE.hide(context);
        }
        if (talk_user == null || seat_list_add == null) {
            return;
        }
        // Throttle: a call within 300 ms of the last accepted one is dropped whole, so a burst of
        // updates keeps only the first; a later call is needed to show the newest state. The
        // timestamp is taken only after the null check, so null lists never reset the window.
        if (System.currentTimeMillis() - lastIntervalTime < 300) {
            return;
        } else {
            lastIntervalTime = System.currentTimeMillis();
        }
        new_talk_map.clear();
        for (int i = 0; i < talk_user.size(); i++) {
            // Each talk user is placed on the first seat whose uid equals its id. A user listed on
            // two seats is placed only on the first; a seat with no matching user gets no entry.
            for (int j = 0; j < seat_list_add.size(); j++) {
                if (talk_user.get(i).getId() == seat_list_add.get(j).getUid()) {
                    new_talk_map.put(seat_list_add.get(j).getSeat(), talk_user.get(i));
                    break;
                }
            }
        }
        boolean isMic = false;
        boolean isVideoPlaying = false;//是否有视频正在播放
        for (int m = 0; m < seat_list_add.size(); m++) {
            TalkUserList.SeatData seatData = seat_list_add.get(m);
            int seat = seatData.getSeat();
            // The uid is narrowed to int before the comparisons with the own user id below; the
            // stored uid in seat_map keeps the full long value.
            int uid = (int) seatData.getUid();
            if (setVideoIcon(seatData)) {
                isVideoPlaying = true;
            }
            int mute = seatData.getMute();
            boolean isCloseVolume = mute == 1;
            ImageView seatImgMicCLose = getSeatView(seat).getSeatImgMicCLose();
            seatImgMicCLose.setVisibility(isCloseVolume ? View.VISIBLE : View.INVISIBLE);

            //设置战力
            String cap_figure_state = seatData.getCap_figure_state();
            String cap_state = seatData.getCap_state();
            String cap_figure_num = seatData.getCap_figure_num();
            setSeatCapNum(seat, cap_figure_state, cap_figure_num, cap_state);
            //游戏状态信息显示
            setUserGameState(getSeatView(seat).getSeatUserGameState(), seatData.getUser_game_state());
            // A closed seat is drawn as locked and its mic-closed mark is hidden, whatever its
            // mute value. The remote audio mute below is skipped for it.
            if (seatData.getClose() == 1) {//手动封麦
                removeSeat(seat);
                seatImgMicCLose.setVisibility(View.INVISIBLE);
                SimpleDraweeView seatAvatar = getSeatView(seat).getSeatAvatar();
                seatAvatar.setImageResource(R.drawable.icon_yyl_fengjin);
                seatAvatar.setVisibility(View.VISIBLE);
                getSeatView(seat).getDefaultBackground().setVisibility(View.INVISIBLE);
                getSeatView(seat).getAddImageView().setVisibility(View.INVISIBLE);
                if ((int) room_id != PreferenceManager.getInstance().getUserId()) {
                    seatImgMicCLose.setVisibility(View.INVISIBLE);
                }
                resetSeatMotion(seat, false);
            } else {
                // seat_map only reaches 8 entries after every seat has been seen once. Until then
                // each seat is redrawn in full (update or remove); after that, setUpdateSeatInfo
                // compares against the stored data and redraws only what changed.
                if (seat_map.size() == 8) {
                    if (uid == 0) {// 清空此麦位
                        removeSeat(seat);
                        resetSeatMotion(seat, true);
                    } else {
                        setUpdateSeatInfo(seatData, seat);
                    }
                } else if (uid != 0 && new_talk_map.get(seat) != null) {
                    isUpdateUid = true;
                    updateSeat(seat, new_talk_map.get(seat));

                } else {
                    removeSeat(seat);
                }
                //远端用户音量
                if (uid != 0 && uid != PreferenceManager.getInstance().getUserId()) {
                    muteRemoteAudioStream(String.valueOf(uid), isCloseUserVolume(String.valueOf(uid)) || isCloseVolume);
                }
            }

            // The uid and stream id are blanked in the stored copy when no talk user matched the
            // seat, or when the matched user has an empty nickname, an empty avatar or id 0. This
            // happens after the seat was drawn, so the next diff treats such a seat as empty.
            if (new_talk_map.get(seat) == null) {
                seatData.setUid(0);
                seatData.setStream_id("");
            } else {
                if (new_talk_map.get(seat).getNickname().isEmpty() || new_talk_map.get(seat).getAvatar().isEmpty() || new_talk_map.get(seat).getId() == 0) {
                    seatData.setUid(0);
                    seatData.setStream_id("");
                }
            }
            // The incoming SeatData object itself is stored and mutated above, so the caller's
            // list sees the blanked uid and stream id too.
            seat_map.put(seat, seatData);
            if (uid == PreferenceManager.getInstance().getUserId()) {
                setMuteMic(seat);
                myUserGameState = seatData.getUser_game_state();
                isMic = true;
            }
        }

        // old_talk_map becomes a copy of this round's mapping, so the next setUpdateSeatInfo
        // compares nickname, avatar, VIP and ward data against it.
        old_talk_map.clear();
        old_talk_map.putAll(new_talk_map);

        // A non-anchor user who holds no seat in this list has the own microphone turned off.
        if (!RoomController.getInstance().isAnchor() && !isMic) {
            toggleMic(false);
        }
        if (isHostVideoPlaying()) {
            isVideoPlaying = true;
        }
        //没有视频播放时，清除当前播放的视频流
        if (!isVideoPlaying) {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                if (!TextUtils.isEmpty(roomManager.getCurrentPlayingVideoStreamID())) {
                    roomManager.setCurrentPlayingVideoStreamID(null);
                    if (roomManager.isPublishingVideo()) {
                        roomManager.showSmallViewPublish();
                        roomManager.setShowPublishingVideo(true);
                        for (TalkUserList.SeatData seatData : seat_list_add) {
                            setVideoIcon(seatData);
                        }
                        setHostIcon(isMasterOnline, isMasterVideo);
                    }
                }
            }
        }
        if (isVideoPlaying || isMyVideoPlaying()) {
            //有视频播放时，隐藏语音房背景
            hideVoiceRoomBG();
        } else {
            // The voice room background is only brought back in layout mode 1; other modes leave
            // it as it is.
            if (layoutMode == 1) {
                showVoiceRoomBG();
            }
        }
        refreshVoiceAnim(seat_list_add);
    }

    /**
     * 用户信息与麦位号更新设置
     *
     * @param seatData  麦位数据
     * @param seat_list 麦位号
     */
    private void setUpdateSeatInfo(TalkUserList.SeatData seatData, int seat_list) {
        TalkUserList.SeatData oldSeatData = seat_map.get(seat_list);
        if (seatData != null && oldSeatData != null) {
            // A new uid counts as a change when the seat goes from empty to taken, or from one
            // user to another. Going from taken to empty leaves isUpdateUid false, because uid 0
            // seats are cleared by removeSeat before this is reached.
            if ((oldSeatData.getUid() == 0 && seatData.getUid() != 0) || ((oldSeatData.getUid() != 0 && seatData.getUid() != 0) && oldSeatData.getUid() != seatData.getUid())) {
                isUpdateUid = true;
            } else {
                TalkUserList.TalkUser newTalkUser = new_talk_map.get(seat_list);
                TalkUserList.TalkUser oldTalkUser = old_talk_map.get(seat_list);
                // With no earlier user for this seat, every part is redrawn.
                if (oldTalkUser == null) {
                    isUpdateNickname = true;
                    isUpdateAvatar = true;
                    isUpdateVipData = true;
                    isUpdateWardData = true;
                } else {
                    if (newTalkUser != null) {
                        // Each field is compared only when both old and new values are non-empty,
                        // so a blank value from the server never overwrites what is shown.
                        if (!newTalkUser.getNickname().isEmpty() && !oldTalkUser.getNickname().isEmpty()) {
                            if (!oldTalkUser.getNickname().equals(newTalkUser.getNickname())) {
                                isUpdateNickname = true;
                            }
                        }

                        if (!newTalkUser.getAvatar().isEmpty() && !oldTalkUser.getAvatar().isEmpty()) {
                            if (!oldTalkUser.getAvatar().equals(newTalkUser.getAvatar())) {
                                isUpdateAvatar = true;
                            }
                        }

                        Vip_data newVipData = newTalkUser.getVip_data();
                        Vip_data oldVipData = oldTalkUser.getVip_data();

                        if (newVipData != null && oldVipData != null && !newVipData.getLevel().isEmpty() && !oldVipData.getLevel().isEmpty()) {
                            if (!oldVipData.getLevel().equals(newVipData.getLevel())) {
                                isUpdateVipData = true;
                            }
                        }

                        Ward_data newWardData = newTalkUser.getWard_data();
                        Ward_data oldWardData = oldTalkUser.getWard_data();

                        if (newWardData != null && oldWardData != null && !newWardData.getLevel().isEmpty() && !oldWardData.getLevel().isEmpty()) {
                            if (!oldWardData.getLevel().equals(newWardData.getLevel())) {
                                isUpdateWardData = true;
                            }
                        }
                    }
                }
            }
            // The update flags are instance fields set above and cleared inside updateSeat, so
            // they must be set right before this call and not shared across seats.
            updateSeat(seat_list, new_talk_map.get(seat_list));
        }
    }

    /**
     * 更新麦位信息
     *
     * @param seat      麦位号
     * @param talk_user 用户信息
     */
    private void updateSeat(int seat, TalkUserList.TalkUser talk_user) {
        // On a new user, the speaking animation is stopped and the mic-closed image reset, so
        // nothing from the previous occupant is left on the seat.
        if (isUpdateUid) {
            ImageView seatStateAnimImg = getSeatView(seat).getSeatStateAnimImg();
            seatStateAnimImg.setVisibility(View.INVISIBLE);
            if (seatStateAnimImg.getAnimation() != null) {
                seatStateAnimImg.getAnimation().cancel();
                seatStateAnimImg.setAnimation(null);
            }
            getSeatView(seat).getSeatImgMicCLose().setImageResource(R.drawable.icon_yyl_fengmai);
            getSeatView(seat).getDefaultBackground().setVisibility(View.INVISIBLE);
        }
        // With no user data only the reset above is done. isUpdateUid then stays true and is
        // carried into the next updateSeat call.
        if (talk_user == null) {
            return;
        }
        TextView seatNameText = getSeatView(seat).getSeatNameText();

        if (isUpdateUid || isUpdateNickname) {
            seatNameText.setVisibility(VISIBLE);
            seatNameText.setText(talk_user.getNickname());
            getSeatView(seat).getSeatTipText().setVisibility(View.INVISIBLE);
            isUpdateNickname = false;
        }
        if (isUpdateUid || isUpdateAvatar) {
            SimpleDraweeView seatAvatar = getSeatView(seat).getSeatAvatar();
            seatAvatar.setImageURI(OtherUtils.getFileUrl(talk_user.getAvatar()));
            seatAvatar.getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.transparent));
            seatAvatar.setVisibility(VISIBLE);
            getSeatView(seat).getDefaultBackground().setVisibility(View.INVISIBLE);
            getSeatView(seat).getAddImageView().setVisibility(View.INVISIBLE);
            isUpdateAvatar = false;
        }
        if (isUpdateUid || isUpdateWardData) {
            Ward_data ward_data = talk_user.getWard_data();
            setSeatShouhu(seat, ward_data.getLevel(), talk_user.getClub_level());
            isUpdateWardData = false;
        }
        if (isUpdateUid || isUpdateVipData) {
            if (talk_user.getVip_data() != null) {
                if (!"0".equalsIgnoreCase(talk_user.getVip_data().getLevel())) {
                    Drawable drawable = getContext().getResources().getDrawable(ImageRes.getVipLevel(talk_user.getVip_data().getLevel()));
                    drawable.setBounds(0, 0, OtherUtils.dpToPx(14), OtherUtils.dpToPx(14));
                    seatNameText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    seatNameText.setCompoundDrawables(null, null, null, null);
                }
            }
            isUpdateVipData = false;
        }
        // isUpdateUid is cleared only here, so the return above leaves it set.
        isUpdateUid = false;
    }

    /**
     * 在麦位上移除上麦用户信息
     *
     * @param seat 麦位号
     */
    private void removeSeat(int seat) {
        ImageView seatShouHu = getSeatView(seat).getSeatShouHu();
        seatShouHu.setImageDrawable(null);
        seatShouHu.setVisibility(View.INVISIBLE);
        getSeatView(seat).getSeatNameText().setVisibility(View.INVISIBLE);
        // Layout mode 2 never shows the tip text on an empty seat.
        if (layoutMode != 2) {
            getSeatView(seat).getSeatTipText().setVisibility(View.VISIBLE);
        }
        SimpleDraweeView seatAvatar = getSeatView(seat).getSeatAvatar();
        seatAvatar.getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.transparent));
        seatAvatar.setVisibility(View.INVISIBLE);
        ImageView defaultBackground = getSeatView(seat).getDefaultBackground();
        defaultBackground.setVisibility(View.VISIBLE);
        ImageView seatImgMicCLose = getSeatView(seat).getSeatImgMicCLose();
        // A seat whose mic-closed mark is visible shows the closed-mic image in place of the add
        // button and default background. The mark's visibility is set by the caller before this
        // call.
        if (seatImgMicCLose.getVisibility() == View.VISIBLE) {
            seatImgMicCLose.setImageResource(R.drawable.icon_yyl_fengmai);
            getSeatView(seat).getAddImageView().setVisibility(View.INVISIBLE);
            defaultBackground.setVisibility(View.INVISIBLE);
        } else {
            getSeatView(seat).getAddImageView().setVisibility(View.VISIBLE);
        }
        ImageView seatStateAnimImg = getSeatView(seat).getSeatStateAnimImg();
        seatStateAnimImg.setVisibility(View.INVISIBLE);
        if (seatStateAnimImg.getAnimation() != null) {
            seatStateAnimImg.getAnimation().cancel();
            seatStateAnimImg.setAnimation(null);
        }
    }

}
