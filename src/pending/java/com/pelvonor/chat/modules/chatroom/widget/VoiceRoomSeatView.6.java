package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.widgets.AlertDialog;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.common.log.Log;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {
    public static final String TAG;
    private Context context;
    /**
     * This is captured once at construction from the helper's map. Without a helper it is an
     * empty, detached map that later helper updates do not reach.
     */
    private Map<Integer, TalkUserList.SeatData> seat_map = getSeatMap();
    private boolean isMasterMute = false;
    private long room_id;
    private MyHandler handler = new MyHandler();
    private String hostUserGameState;
    public int layoutMode = -1;

    //房主操作房主显示
    private void hostOperateHostIsShow(boolean needStartShow) {
        PopMenuView popMenuView = PopMenuView.getInstance();

        //开始视频模式
        if (needStartShow && PreferenceManager.getInstance().getChannelCheck() == 0)
            popMenuView.addMenu(R.color.pink_1, context.getResources().getString(R.string.room_speak_dialog_setting_start), v -> {
                // Layout mode 2 shows a dialog instead of switching to live video.
                if (layoutMode != 2) {
                    RoomController.getInstance().getBaseRoomHelper().changeToLive();
                } else {
                    AlertDialog.Builder(getContext())
                            .setTitle(context.getString(R.string.hint))
                            .setMessage(context.getString(R.string.dialog_at_play_game_not_open_video))
                            .build()
                            .show();
                }
            });

        //查看个人主页
        popMenuView.addMenu(context.getResources().getString(R.string.room_speak_check_personal), v -> {
            Intent intent = new Intent(context, HomepageActivity.class);
            intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
            context.startActivity(intent);
        });

        if (getRoomStateInfo() != null) {
            //视频开启，摄像头可操作
            if ("1".equals(getRoomStateInfo().getTalk_video()))
                popMenuView.addMenu(isMyVideoPlaying() ? MyApplication.getInstance().getString(R.string.close_video) : MyApplication.getInstance().getString(R.string.open_video), v -> {
                    // Same layout-mode-2 guard for the camera toggle.
                    if (layoutMode != 2) {
                        switchVideo(-1);
                    } else {
                        AlertDialog.Builder(getContext())
                                .setTitle(getContext().getString(R.string.hint))
                                .setMessage(getContext().getString(R.string.dialog_at_play_game))
                                .build()
                                .show();
                    }
                });

            // Queue 0 offers to open the queue, any other value offers to close it. Without room
            // state, the open option is the default.
            if (getRoomStateInfo().getQueue() == 0)
                popMenuView.addMenu(getContext().getString(R.string.voice_room_open_pai_mai), v -> RoomController.getInstance().getBaseRoomHelper().openQueue());
            else
                popMenuView.addMenu(getContext().getString(R.string.voice_room_close_pai_mai), v -> RoomController.getInstance().getBaseRoomHelper().closeQueue());
        } else {
            popMenuView.addMenu(getContext().getString(R.string.voice_room_open_pai_mai), v -> RoomController.getInstance().getBaseRoomHelper().openQueue());
        }

        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            popMenuView.addMenu(getContext().getString(R.string.fans_rank), v ->
                    startRoomRankActivity());
        }

        //分享
        popMenuView.addMenu(context.getResources().getString(R.string.room_speak_dialog_setting_share),
                v -> {
                    // Sharing needs a BaseRoomActivity context; from any other context the item
                    // does nothing.
                    if (context instanceof BaseRoomActivity) {
                        VoiceRoomShareDialog.getInstance().showShareRoomDialog((BaseRoomActivity) context, room_id);
                    }
                });

        //小窗模式
        popMenuView.addMenu(context.getResources().getString(R.string.room_speak_dialog_setting_minimize),
                v -> minimize());

        //退出房间
        popMenuView.addMenu(context.getResources().getString(R.string.room_speak_dialog_setting_out),
                v -> {
                    // While hostUserGameState is "3", leaving is blocked and a dialog is shown
                    // instead of logging out.
                    if (TextUtils.equals("3", hostUserGameState)) {
                        checkUserGameStateShowDialog();
                        return;
                    }
                    RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().logout();
                });

        // Colors are set before show(), while the cancel item is set after it.
        popMenuView.setBgColor(R.color.white).setTextColor(R.color.gray_3).setLineColor(R.color.gray_f7).show(context);
        popMenuView.setHasCancelItem(true);
    }

    private void startRoomRankActivity() {
        String roomId = getRoomId();
        if (!TextUtils.equals("0", roomId)) {
            H5.INSTANCE.rankFans(roomId);
        }
    }

    /**
     * The string "0" stands for "no room" when no RoomManager exists. startRoomRankActivity relies
     * on it to skip opening the rank page.
     */
    private String getRoomId() {
        if (RoomController.getInstance().getRoomManager() == null) {
            return "0";
        }
        return RoomController.getInstance().getRoomManager().getRoomId();
    }

    /**
     * These three accessors do not null-check the RoomManager, unlike getRoomId and setPlayVolume.
     */
    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    private String getHostStreamId() {
        return RoomController.getInstance().getRoomManager().getHostStreamId();
    }

    private String getHostUid() {
        return RoomController.getInstance().getRoomManager().getHostUid();
    }

    private void setPlayVolume(int vloume, String streamID) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.setPlayVolume(vloume, streamID);
        }
    }

    private void muteRemoteAudioStream(String uid, boolean mute) {
        // When no helper exists, the speaker is treated as on. An unmute is applied only while the
        // speaker is on; a mute is always applied.
        boolean bSpeakerOn = RoomController.getInstance().getBaseRoomHelper() != null ? RoomController.getInstance().getBaseRoomHelper().isbSpeakerOn() : true;
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null)
            return;
        if (mute) {
            roomManager.muteRemoteAudioStream(uid, true);
        } else {
            if (bSpeakerOn)
                roomManager.muteRemoteAudioStream(uid, false);
        }
    }

    public void showGiftView(long uid, String nick_name, String avator) {
        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().showGiftView(uid, nick_name, avator);
    }

    public void getMicList(long room_id) {
        RoomController.getInstance().getBaseRoomHelper().getMicList(room_id);
    }

    public TalkUserList getMicList() {
        return RoomController.getInstance().getBaseRoomHelper().getMicList();
    }

    public void doUpMicBySeat(long toUid, final int position) {
        RoomController.getInstance().getBaseRoomHelper().doUpMicBySeat(toUid, position);
    }

    public void closeUserMic(long toUid) {
        RoomController.getInstance().getBaseRoomHelper().closeUserMic(toUid);
    }

    public void doUpMicFromH5Game(long toUid){
        RoomController.getInstance().getBaseRoomHelper().doUpMicFromH5Game(toUid);
    }
    public void closeUserMicFromH5Game(long toUid){
        RoomController.getInstance().getBaseRoomHelper().closeUserMicFromH5Game(toUid);
    }

    public boolean isMicOn() {
        return RoomController.getInstance().getBaseRoomHelper().isMicOn();
    }

    public void toggleMic(boolean enable) {
        RoomController.getInstance().getBaseRoomHelper().toggleMic(enable);
    }

    public void inviteMic(long uid) {
        RoomController.getInstance().getBaseRoomHelper().inviteMic(uid);
    }

    private void agreeUserUpMic(long tui) {
        RoomController.getInstance().getBaseRoomHelper().agreeUserMic(tui);
    }

    public Map<Integer, TalkUserList.TalkUser> getNewTalkMap() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        return baseRoomHelper != null ? baseRoomHelper.getNewTalkMap() : new HashMap<>();
    }

    public Map<Integer, TalkUserList.TalkUser> getOldTalkMap() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        return baseRoomHelper != null ? baseRoomHelper.getOldTalkMap() : new HashMap<>();
    }

    public Map<Integer, TalkUserList.SeatData> getSeatMap() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        return baseRoomHelper != null ? baseRoomHelper.getSeatMap() : new HashMap<>();
    }

    public void closeMic() {
        // The local user is the host when their user id equals the room id. The host's indicator
        // is driven by message 110, seat users by message 100.
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getRoomId())) {
            handler.removeMessages(110);
            updateHostMicStatus(false);
        } else {
            // Every seat held by the local user is cleared. The loop does not stop at the first
            // match.
            for (Map.Entry<Integer, TalkUserList.SeatData> seat : seat_map.entrySet()) {
                int position = seat.getKey();
                TalkUserList.SeatData seatData = seat.getValue();
                if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                    handler.removeMessages(100);
                    updateSeatMicStatus(position, false);
                }
            }
        }

    }

    public void openMic() {
        publishQualityUpdate("");
    }

    public void refreshVoiceAnim(List<TalkUserList.SeatData> seatDataList) {
        for (int i = 0; i < seatDataList.size(); i++) {
            final TalkUserList.SeatData seatData = seatDataList.get(i);
            int seat = seatData.getSeat();
            // A seat counts as live only when occupied (uid != 0), not muted and not closed. Every
            // other seat has its indicator turned off and its pending updates dropped.
            if (seatData.getUid() != 0 && seatData.getMute() != 1 && seatData.getClose() != 1) {
                if (PreferenceManager.getInstance().getUserId() == seatData.getUid()) {
                    publishQualityUpdateForSeat(seat, seatData);
                } else {
                    playQualityUpdateForSeat(seatData.getStream_id(), seat, seatData);
                }
            } else {
                updateSeatMicStatus(seat, false);
                if (PreferenceManager.getInstance().getUserId() == seatData.getUid()) {
                    handler.removeMessages(100);
                }
                // Message what values are shared by convention: 100 for the local publisher, 100 +
                // seat for remote seats, 110/111 for the host, 200 + seat and 211 for speaking
                // timeouts. Seat 0 therefore collides with 100, and clearing 100 + seat here also
                // clears the local loop when seat is 0.
                handler.removeMessages(100 + seat);
            }
        }
    }

    public void updateAudioVolumeIndication(String uid, int totalVolume) {
        if (TextUtils.equals(uid, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            publishQualityUpdate(totalVolume);
        } else {
            playQualityUpdate(uid, totalVolume);
        }
    }

    public void publishQualityUpdate(int volume) {
        if (TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), getRoomId())) {
            handler.removeMessages(110);
            if (RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
                publishQualityUpdateAnimForHost(volume);
            } else {
                updateHostMicStatus(false);
            }
        } else {
            // When the helper exists and the mic is off, this returns early. The check for whether
            // the user is still seated is skipped, so toggleMic(false) below is not reached.
            if (RoomController.getInstance().getBaseRoomHelper() != null && !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
                return;
            }
            boolean isUp = false;
            for (Map.Entry<Integer, TalkUserList.SeatData> seat : seat_map.entrySet()) {
                int position = seat.getKey();
                TalkUserList.SeatData seatData = seat.getValue();
                if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                    isUp = true;
                    // The mic is switched back on only for an unmuted, open seat. With a helper
                    // present, this also requires isUserMicToggle; without one, it depends only on
                    // the current mic state.
                    if (seatData.getMute() == 0 && seatData.getClose() == 0) {
                        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (baseRoomHelper != null) {
                            if (baseRoomHelper.isUserMicToggle() && !isMicOn()) {
                                toggleMic(true);
                            }
                        } else {
                            if (!isMicOn()) {
                                toggleMic(true);
                            }
                        }
                    }

                    // The animation runs even for a muted or closed seat; publishQualityUpdateAnim
                    // turns the indicator off in that case.
                    publishQualityUpdateAnim(position, seatData, volume);

                }
            }
            // The local user holds no seat, so the mic is forced off.
            if (!isUp) {
                toggleMic(false);
            }
        }
    }

    private void publishQualityUpdateAnimForHost(int soundLevel) {
        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateHostMicStatus(false);
        } else {
            // The speaking indicator turns on only above a level of 28. Message 211 is re-armed
            // for 1200 ms on each loud sample, so one quiet sample turns the host indicator off at
            // once, while message 211 fires 1.2 s after the last loud one.
            if (soundLevel > 28) {
                updateHostMicStatus(true);
                handler.removeMessages(211);
                handler.sendEmptyMessageDelayed(211, 1200);
            } else {
                updateHostMicStatus(false);
            }
        }
    }

    private void publishQualityUpdateAnim(int seat, TalkUserList.SeatData seatData, int soundLevel) {
        if (seatData.getMute() == 1 || seatData.getClose() == 1 || !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateSeatMicStatus(seat, false);
        } else {
            // Same threshold as the host: above 28 lights the seat. The per-seat message what is
            // 200 + seat, so seat 3 uses 203 and each seat's timeout is cancelled and re-armed on
            // its own.
            if (soundLevel > 28) {
                updateSeatMicStatus(seat, true);
                handler.removeMessages(200 + seat);
                handler.sendEmptyMessageDelayed(200 + seat, 1200);
            } else {
                updateSeatMicStatus(seat, false);
            }
        }
    }

    /**
     * 他人上麦
     */
    public void playQualityUpdate(String uid, int volume) {
        if (TextUtils.equals(uid, getHostUid())) {
            boolean closeVolume = isCloseUserVolume(uid);
            // The host's stream is muted when the host's volume is closed for this listener or
            // when isMasterMute is set; seat mute flags are not consulted for the host.
            muteRemoteAudioStream(uid, closeVolume || isMasterMute);
            playQualityUpdateAnimForHost(volume);
            return;
        }
        boolean isUp = false;
        for (Map.Entry<Integer, TalkUserList.SeatData> entry : seat_map.entrySet()) {
            int seat = entry.getKey();
            final TalkUserList.SeatData seatData = entry.getValue();
            if (TextUtils.equals(uid, String.valueOf(seatData.getUid()))) {
                isUp = true;
                boolean closeVolume = isCloseUserVolume(uid);
                boolean talkMute = seatData.getMute() == 1;
                muteRemoteAudioStream(uid, closeVolume || talkMute);
                playQualityUpdateAnim(seat, seatData, volume);
            }
        }
        // The uid matched neither the host nor any seat, so its audio is muted and the event is
        // logged through MqttReceiver.
        if (!isUp) {
            MqttReceiver.getInstance().showLogMsg("VoiceRoomSeatView setVolume:'0'\nuid:" + uid);
            muteRemoteAudioStream(uid, true);
        }
    }

    private void playQualityUpdateAnimForHost(int soundLevel) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null)
            return;
        if (TextUtils.isEmpty(roomManager.getHostUid())) {
            updateHostMicStatus(false);
        } else {
            if (soundLevel > 28) {
                updateHostMicStatus(true);
                handler.removeMessages(211);
                handler.sendEmptyMessageDelayed(211, 1200);
            } else {
                updateHostMicStatus(false);
            }
        }

    }

    private void playQualityUpdateAnim(int seat, TalkUserList.SeatData seatData, int soundLevel) {
        if (seatData.getMute() == 1 || seatData.getClose() == 1) {
            updateSeatMicStatus(seat, false);
        } else {
            if (soundLevel > 28) {
                updateSeatMicStatus(seat, true);
                handler.removeMessages(200 + seat);
                handler.sendEmptyMessageDelayed(200 + seat, 1200);
            } else {
                updateSeatMicStatus(seat, false);
            }
        }

    }

    public void publishQualityUpdate(String streamID) {
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getRoomId())) {
            publishQualityUpdateForHost();
        } else {
            // This mirrors publishQualityUpdate(int) above but is driven by stream events and has
            // no volume, so it queues message 100 instead of testing the threshold.
            if (RoomController.getInstance().getBaseRoomHelper() != null && !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
                return;
            }
            boolean isUp = false;
            for (Map.Entry<Integer, TalkUserList.SeatData> seat : seat_map.entrySet()) {
                int position = seat.getKey();
                TalkUserList.SeatData seatData = seat.getValue();
                if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                    isUp = true;
                    if (seatData.getMute() == 0 && seatData.getClose() == 0) {
                        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (baseRoomHelper != null) {
                            if (baseRoomHelper.isUserMicToggle() && !isMicOn()) {
                                toggleMic(true);
                            }
                        } else {
                            if (!isMicOn()) {
                                toggleMic(true);
                            }
                        }
                    }

                    publishQualityUpdateForSeat(position, seatData);
                }
            }
            if (!isUp) {
                toggleMic(false);
            }
        }
    }

    /**
     * Any pending 110 is dropped first, so at most one host update is queued. 110 is sent only
     * while the mic is on.
     */
    private void publishQualityUpdateForHost() {
        handler.removeMessages(110);
        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateHostMicStatus(false);
        } else {
            handler.sendEmptyMessage(110);
        }
    }

    private void publishQualityUpdateAnimForHost() {
        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateHostMicStatus(false);
        }
    }

    private void publishQualityUpdateForSeat(int seat, TalkUserList.SeatData seatData) {
        // Only one local publish update (what 100) is kept pending. The seat number and a
        // serializable copy of the seat data travel in a Bundle in Message.obj.
        handler.removeMessages(100);
        if (!RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            publishQualityUpdateAnim(seat, seatData);
        } else {
            android.os.Message m = android.os.Message.obtain();
            m.what = 100;
            Bundle bundle = new Bundle();
            bundle.putInt("seat", seat);
            bundle.putSerializable("seatData", seatData);
            m.obj = bundle;
            handler.sendMessage(m);
        }
    }

    private void publishQualityUpdateAnim(int seat, TalkUserList.SeatData seatData) {
        if (seatData.getMute() == 1 || seatData.getClose() == 1 || !RoomController.getInstance().getBaseRoomHelper().isMicOn()) {
            updateSeatMicStatus(seat, false);
        }
    }

    public void playQualityUpdate(String streamID) {
        // The host stream always plays at full volume and is matched before the seats. Each call
        // replaces any queued message 111.
        if (streamID.equals(getHostStreamId())) {
            setPlayVolume(100, streamID);
            handler.removeMessages(111);
            handler.sendEmptyMessage(111);
            return;
        }
        boolean isUp = false;
        for (Map.Entry<Integer, TalkUserList.SeatData> entry : seat_map.entrySet()) {
            int seat = entry.getKey();
            final TalkUserList.SeatData seatData = entry.getValue();
            if (streamID.equals(seatData.getStream_id())) {
                isUp = true;
                // Per-user closed volume maps to 0, otherwise 100.
                setPlayVolume(isCloseUserVolume(String.valueOf(seatData.getUid())) ? 0 : 100, streamID);
                playQualityUpdateForSeat(streamID, seat, seatData);
            }
        }
        // A stream that belongs to no seat and is not the host's is played at volume 0, so an
        // off-seat stream stays silent.
        if (!isUp) {
            MqttReceiver.getInstance().showLogMsg("VoiceRoomSeatView setVolume:'0'\nstreamID:" + streamID);
            setPlayVolume(0, streamID);
        }
    }

    private void playQualityUpdateForSeat(String streamID, int seat, TalkUserList.SeatData seatData) {
        // A newer update for the same seat replaces the pending one.
        handler.removeMessages(100 + seat);
        android.os.Message m = android.os.Message.obtain();
        m.what = 100 + seat;
        Bundle bundle = new Bundle();
        bundle.putString("streamID", streamID);
        bundle.putInt("seat", seat);
        bundle.putSerializable("seatData", seatData);
        m.obj = bundle;
        handler.sendMessage(m);
    }

    private void playQualityUpdateAnim(String streamID, int seat, TalkUserList.SeatData seatData) {
        if (seatData.getMute() == 1 || seatData.getClose() == 1) {
            updateSeatMicStatus(seat, false);
        } else {
            // The level is fixed at 0 here, so the entry is only logged and the indicator is not
            // changed.
            double soundLevel = 0;
            Log.v(TAG, "playQualityUpdateAnim: seat: " + seat + " streamID: " + streamID + " soundLevel: " + soundLevel);
        }
    }

    private void playQualityUpdateAnimForHost() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null)
            return;
        String streamID = roomManager.getHostStreamId();
        if (streamID != null && !streamID.isEmpty()) {
            double soundLevel = 0;
            Log.v(TAG, "playQualityUpdateAnimForHost: " + " soundLevel: " + soundLevel);
        } else {
            updateHostMicStatus(false);
        }

    }

    public void release() {
        // All pending indicator updates and timeouts are dropped so none fire after release.
        handler.removeCallbacksAndMessages(null);
        overRoomGame();
    }
}
