package com.pelvonor.chat.modules.chatroom.widget;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.android.lkvolley.DefaultRetryPolicy;
import com.android.lkvolley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomMotionEntity;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMemberList;
import com.pelvonor.chat.modules.im.ui.ChatBackgroundActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.widgets.AlertDialog;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.log.Log;
import java.util.Map;

/**
 * 直播间房主头像和座位
 */
public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {

    public static final String TAG = VoiceRoomSeatView.class.getSimpleName();

    private Context context;

    private String currentAccumulationCount;//当前头像下方显示的累计人头数

    private Map<Integer, TalkUserList.SeatData> seat_map = getSeatMap();

    private long room_id;
    private SeatView seat1;
    private ImageView iv_host_video_icon;
    private SimpleDraweeView civ_voice_host_avatar;

    private String myUserGameState, hostUserGameState;

    private VoiceRoomMotionView voice_host_motion;
    private DragonBall2 dragonBall;

    //0 纯对话，1纯视频，2带游戏
    public int layoutMode = -1;


    public void setMotion(String type, String room_id, String data) {
        CommonChatEntity.UIType uiType;
        if (RoomController.getInstance().isVoice()) {
            uiType = CommonChatEntity.UIType.AUDIO;
        } else {
            uiType = CommonChatEntity.UIType.VIDEO;
        }
        RoomMotionEntity motionEntity = new RoomMotionEntity(uiType, room_id, data);
        String uid = motionEntity.getCreated_by();
        // The host motion is routed by comparing the creator uid with the room id, so the room id
        // doubles as the host's uid; any other creator is looked up among the guest seats.
        if (!uid.equalsIgnoreCase(getRoomId())) {
            // Only the first seat whose uid matches receives the motion; a creator who is not
            // seated gets no motion at all.
            for (Map.Entry<Integer, TalkUserList.SeatData> entry : seat_map.entrySet()) {
                int seat = entry.getKey();
                TalkUserList.SeatData seatData = entry.getValue();
                if (String.valueOf(seatData.getUid()).equalsIgnoreCase(uid)) {
                    // The motion view of the matched seat may be null and is skipped then, but the
                    // seat view itself is used without a null check.
                    SeatView seatView = getSeatView(seat);
                    VoiceRoomMotionView voiceRoomMotionView = seatView.getSeatVoiceMotion();
                    if (voiceRoomMotionView != null) {
                        voiceRoomMotionView.setMotion(type, room_id, data);
                    }
                    break;
                }
            }
        } else {
            if (voice_host_motion != null) {
                voice_host_motion.setMotion(type, room_id, data);
            }
        }
    }

    public void resetMotionView() {
        Log.v(TAG, "resetMotionView");
        //主播
        if (voice_host_motion != null) {
            voice_host_motion.reset(false);
        }
        //嘉宾
        for (int i = 1; i < 9; i++) {
            resetSeatMotion(i, false);
        }
    }

    private void resetSeatMotion(int seatIndex, boolean resetContinueMotion) {
        SeatView seatView = getSeatView(seatIndex);
        if (seatView != null) {
            VoiceRoomMotionView voiceRoomMotionView = seatView.getSeatVoiceMotion();
            if (voiceRoomMotionView != null) {
                voiceRoomMotionView.reset(resetContinueMotion);
            }
        }
    }

    private boolean isMyVideoPlaying() {
        boolean isVideoPlaying = false;
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            isVideoPlaying = baseRoomHelper.isVideoPlaying();
        }
        return isVideoPlaying;
    }

    /**
     * Toggles my own stream: a seat of -1 stands for the host position, and nothing happens
     * without a room helper.
     */
    public void switchVideo(int seat) {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            boolean isVideoPlaying = baseRoomHelper.isVideoPlaying();
            if (isVideoPlaying) {
                baseRoomHelper.endVideo(seat); //关闭流
            } else {
                baseRoomHelper.startVideo(seat); //开启流
            }
        }
    }

    private boolean isHostVideoPlaying() {
        boolean isPlayingVideo = false;
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            String hostStreamId = getHostStreamId();
            // Host video counts as playing only when both stream ids are non-empty and equal,
            // because the comparison helper rejects empty ids.
            isPlayingVideo = isEqualsStreamId(roomManager.getCurrentPlayingVideoStreamID(), hostStreamId);
        }
        return isPlayingVideo;
    }

    private String getCurrentPlayingVideoStreamID() {
        String currentPlayingVideoStreamID = "";
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
        }
        return currentPlayingVideoStreamID;
    }

    /**
     * Returns null when the map or the seat entry is missing, so callers must accept a null stream
     * id.
     */
    private String getStreamIdBySeat(int seat) {
        String streamId = null;
        if (seat_map == null) {
            return streamId;
        }
        if (seat_map.get(seat) == null) {
            return streamId;
        }
        streamId = seat_map.get(seat).getStream_id();
        return streamId;
    }

    private String getUidBySeat(int seat) {
        String uid = null;
        if (seat_map == null) {
            return uid;
        }
        if (seat_map.get(seat) == null) {
            return uid;
        }
        TalkUserList.SeatData seatData = seat_map.get(seat);
        if (seatData == null) {
            return uid;
        }
        uid = String.valueOf(seatData.getUid());
        return uid;
    }

    /**
     * Clicking a seat's camera icon does one of two things: on my own seat it starts or toggles
     * publishing, and on another user's seat it switches playback to that seat's stream.
     */
    public void clickVideoIcon(int seat) {
        if (seat_map == null) {
            return;
        }
        if (seat_map.get(seat) == null) {
            return;
        }
        long uid = seat_map.get(seat).getUid();
        long currentUserId = PreferenceManager.getInstance().getUserId();
        if (uid == currentUserId) {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                boolean isShowPublishingVideo = roomManager.isShowPublishingVideo();
                // My camera is not shown yet, so publishing starts and my icon switches to the
                // close-video state at once; every other icon is reset to the open state.
                if (!isShowPublishingVideo) {
                    roomManager.startVideo();
                    SeatView seatView = getSeatView(seat);
                    ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
                    iv_seat_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    changeOtherVideoIcon(seat);
                } else {
                    switchVideo(seat);
                }
            }
            return;
        }
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            String playStreamId = getStreamIdBySeat(seat);
            String playUid = getUidBySeat(seat);
            String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
            // Clicking the stream that is already playing passes the current publishing-view flag,
            // and that flag decides whether playback of this seat is switched off or kept; any
            // other stream is always switched on with true.
            if (isEqualsStreamId(currentPlayingVideoStreamID, playStreamId)) {
                roomManager.switchVideoPlay(playUid, playStreamId, roomManager.isShowPublishingVideo());
            } else {
                roomManager.switchVideoPlay(playUid, playStreamId, true);
            }
            // The playing id is read again after the switch, because switchVideoPlay may change it
            // and the icon has to reflect the result.
            currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
            boolean isPlaying = isEqualsStreamId(currentPlayingVideoStreamID, playStreamId);
            SeatView seatView = getSeatView(seat);
            ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
            iv_seat_video_icon.setImageResource(isPlaying ? R.drawable.icon_guanshipin : R.drawable.icon_kaishipin);
            if (isPlaying) {
                changeOtherVideoIcon(seat);
            }
            boolean isHostPushing = roomManager.isPublishingVideo();
            // The voice background comes back only when nothing is playing, nothing is being
            // published and the layout is pure video (mode 1); in any other state with a stream it
            // is hidden.
            if (TextUtils.isEmpty(currentPlayingVideoStreamID) && !isHostPushing) {
                if (layoutMode == 1) {
                    showVoiceRoomBG();
                }
            } else {
                hideVoiceRoomBG();
            }
        }
    }

    public void clickHostVideoIcon() {
        long currentUserId = PreferenceManager.getInstance().getUserId();
        if (room_id == currentUserId) {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                boolean isShowPublishingVideo = roomManager.isShowPublishingVideo();
                if (!isShowPublishingVideo) {
                    roomManager.startVideo(); //开始推视频流
                    iv_host_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    // Passing -1 keeps the host icon as it is and resets every guest seat icon.
                    changeOtherVideoIcon(-1);
                } else {
                    switchVideo(-1);
                }
            }
        } else {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                String playStreamId = getHostStreamId();
                String playUid = getHostUid();
                String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                if (isEqualsStreamId(currentPlayingVideoStreamID, playStreamId)) {
                    roomManager.switchVideoPlay(playUid, playStreamId, roomManager.isShowPublishingVideo());
                } else {
                    roomManager.switchVideoPlay(playUid, playStreamId, true);
                }
                currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                boolean isPlaying = isEqualsStreamId(currentPlayingVideoStreamID, playStreamId);
                iv_host_video_icon.setImageResource(isPlaying ? R.drawable.icon_guanshipin : R.drawable.icon_kaishipin);
                if (isPlaying) changeOtherVideoIcon(-1);
                boolean isHostPushing = roomManager.isPublishingVideo();
                if (TextUtils.isEmpty(currentPlayingVideoStreamID) && !isHostPushing) {
                    if (layoutMode == 1) {
                        showVoiceRoomBG();
                    }
                } else {
                    hideVoiceRoomBG();
                }
            }
        }
    }

    /**
     * The mySeat value is -1 for the host position. When isEnd is true the icon shows the
     * close-video image and the publishing preview is shown in the small or back view.
     */
    public void changeMyVideoIcon(int mySeat, boolean isEnd) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            if (mySeat == -1) {
                if (isEnd) {
                    roomManager.showSmallViewPublish();
                    iv_host_video_icon.setImageResource(R.drawable.icon_guanshipin);
                } else {
                    iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
                }
                changeOtherVideoIcon(mySeat);
            } else {
                SeatView seatView = getSeatView(mySeat);
                ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
                if (isEnd) {
                    roomManager.showBackViewLive();
                    iv_seat_video_icon.setImageResource(R.drawable.icon_guanshipin);
                } else {
                    iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
                }
                changeOtherVideoIcon(mySeat);
            }
        }
    }

    /**
     * Sets every seat except mySeat to the open-video icon when its stream is not the one playing,
     * or when my own published video is being shown. A value of -1 leaves the host icon alone, and
     * any other value resets it.
     */
    public void changeOtherVideoIcon(int mySeat) {
        if (mySeat != -1) {
            iv_host_video_icon.setImageResource(R.drawable.icon_kaishipin);
        }
        if (seat_map == null) {
            return;
        }
        for (Map.Entry<Integer, TalkUserList.SeatData> seat : seat_map.entrySet()) {
            int seatIndex = seat.getKey();
            if (seatIndex == mySeat) continue;
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                // This assumes every entry in seat_map has non-null seat data.
                String seatStreamId = seat_map.get(seatIndex).getStream_id();
                if (!isEqualsStreamId(currentPlayingVideoStreamID, seatStreamId) || (roomManager.isShowPublishingVideo() && roomManager.isPublishingVideo())) {
                    SeatView seatView = getSeatView(seatIndex);
                    ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
                    iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
                }
            }
        }
    }

    /**
     * Empty or null ids never match, not even each other, so a seat without a stream is never
     * treated as playing.
     */
    private boolean isEqualsStreamId(String streamId, String streamId2) {
        boolean equalsRes = false;
        if (TextUtils.isEmpty(streamId) || TextUtils.isEmpty(streamId2)) {
            return equalsRes;
        }
        equalsRes = streamId.equals(streamId2);
        return equalsRes;
    }

    /**
     * Updates a seat's camera icon from the server's seat data and returns whether this seat's
     * stream is the one now playing. An empty seat (uid 0) or video flag not equal to 1 hides the
     * icon.
     */
    private boolean setVideoIcon(TalkUserList.SeatData seatData) {
        boolean isPlaying = false;
        int seatIndex = seatData.getSeat();
        String streamId = seatData.getStream_id();
        String uid = String.valueOf(seatData.getUid());
        SeatView seatView = getSeatView(seatIndex);
        ImageView iv_seat_video_icon = seatView.getSeatImgVideoIcon();
        if (seatData.getUid() == 0 || seatData.getVideo() != 1) {
            iv_seat_video_icon.setVisibility(View.INVISIBLE);
            iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                boolean isSeatVideo = isEqualsStreamId(currentPlayingVideoStreamID, streamId);
                // The seat has lost its video, so a stream of it that is still playing gets
                // stopped here.
                if (isSeatVideo) {
                    roomManager.switchVideoPlay(uid, streamId, false);
                }
            }
        } else {
            iv_seat_video_icon.setVisibility(View.VISIBLE);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                String currentPlayingVideoStreamID = roomManager.getCurrentPlayingVideoStreamID();
                isPlaying = isEqualsStreamId(currentPlayingVideoStreamID, streamId);
                if (isPlaying) {
                    // While my own published video is shown, the seat that is playing still gets
                    // the open icon.
                    if (roomManager.isShowPublishingVideo()) {
                        iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
                    } else {
                        iv_seat_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    }
                } else {
                    //没有播放其它嘉宾的视频,播放我自己的视频，图标是展示的关视频
                    if (roomManager.isShowPublishingVideo() && roomManager.isPublishingVideo() && seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                        iv_seat_video_icon.setImageResource(R.drawable.icon_guanshipin);
                    } else {
                        iv_seat_video_icon.setImageResource(R.drawable.icon_kaishipin);
                    }
                }
            }
        }

        return isPlaying;
    }

    public void showVoiceRoomBG() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.showVoiceRoomBG();
        }
    }

    public void hideVoiceRoomBG() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.hideVoiceRoomBG();
        }
    }

    /**
     * Screen coordinates of guest seat i, written into a fresh two-element array as {x, y}.
     */
    public int[] getlocation(int i) {
        int[] location = new int[2];
        SeatView seatView = getSeatView(i);
        seatView.getLocationOnScreen(location);
        return location;
    }

    public int[] getlocation() {
        int[] location = new int[2];
        civ_voice_host_avatar.getLocationOnScreen(location);

        return location;
    }

    public int getSeatViewMeasure() {
        // A width of 0 means the view has not been measured yet, so measuring is forced once and
        // 75 dp is the fallback if it is still 0.
        if (seat1.getMeasuredWidth() != 0) {
            return seat1.getMeasuredWidth();
        } else {
            measureView();
            if (seat1.getMeasuredWidth() != 0) {
                return seat1.getMeasuredWidth();
            } else {
                return OtherUtils.dpToPx(75);
            }
        }
    }

    public int getAnchorAvatorViewMeasure() {
        // Same approach as for the seats, with 85 dp as the fallback for the host avatar.
        if (civ_voice_host_avatar.getMeasuredWidth() != 0) {
            return civ_voice_host_avatar.getMeasuredWidth();
        } else {
            measureView();
            if (civ_voice_host_avatar.getMeasuredWidth() != 0) {
                return civ_voice_host_avatar.getMeasuredWidth();
            } else {
                return OtherUtils.dpToPx(85);
            }
        }
    }

    public DragonBall2 getDragonBall() {
        return dragonBall;
    }

    private void refreshOnlineCount(final String room_id) {
        String url = ApiUtils.getApiRoomUserList("&id=" + room_id);
        FastJsonRequest<ChatRoomMemberList> req = new FastJsonRequest<>(url, ChatRoomMemberList.class, (response, msg) -> {
            // A null response is shown as "0" online.
            String count = String.valueOf(response != null ? response.getCount() : 0);
            setOnlineCount(count);
        }, volleyError -> MySingleton.showVolleyError(context, volleyError));
        // Requests time out after 5 seconds and are retried up to 3 times with a backoff
        // multiplier of 1.0, so the timeout stays at 5 seconds.
        req.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(req);
    }

    public void updateViewCount(String viewCount) {
        // A repeated count is ignored. The new value is stored before the empty check, so an empty
        // count is remembered too but never displayed.
        if (currentAccumulationCount != null && currentAccumulationCount.equals(viewCount)) return;
        currentAccumulationCount = viewCount;
        if (!TextUtils.isEmpty(viewCount)) {
            setViewCount(viewCount);
            if (getRoomStateInfo() != null) {
                getRoomStateInfo().setView_count(viewCount);
            }
        }
    }

    /**
     * Admins with gender 2 get the start-live item directly. Other admins wait for the is_show
     * flag from the server, and a failed request or parse shows the menu without that item.
     */
    private void addMenu(long room_id, boolean isAdmin) {
        if (isAdmin) {
            if (PreferenceManager.getInstance().getUserGender() == 2) {
                showMenu(room_id, true, true);
            } else {
                String url = ApiUtils.getApiUserInfo("is_show");
                JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                    try {
                        User user = JSON.parseObject(response.toString(), User.class);
                        showMenu(room_id, true, user.getIs_show() == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMenu(room_id, true, false);
                    }
                }, error -> showMenu(room_id, true, false));
                request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(request);
            }
        } else {
            showMenu(room_id, false, false);
        }
    }

    private void showMenu(long room_id, boolean admin, boolean isShowStartLive) {
        PopMenuView mPopMenuView = PopMenuView.getInstance();
        if (admin) {
            // Start-live is offered only when channel check equals 0; in game layout (mode 2) a
            // hint is shown instead of switching.
            if (isShowStartLive && PreferenceManager.getInstance().getChannelCheck() == 0) {
                mPopMenuView.addMenu(R.color.pink_1, context.getResources().getString(R.string.room_speak_dialog_setting_start), v -> {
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
            }
            mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_set_room_pwd), v -> {
                setLockPwd();
            });
            mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_change_room_name), v -> {
                pressedRename();
            });
            mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_change_room_bg), v -> {
                if (layoutMode != 2) {
                    Intent intent = new Intent(context, ChatBackgroundActivity.class);
                    intent.putExtra("type", "speek");
                    context.startActivity(intent);
                } else {
                    AlertDialog.Builder(getContext())
                            .setTitle(context.getString(R.string.hint))
                            .setMessage(context.getString(R.string.dialog_at_play_game_not_change_bg))
                            .build()
                            .show();
                }
            });
            // The queue item acts as a toggle: a non-zero queue value offers close, and zero or a
            // missing state offers open.
            if (getRoomStateInfo() != null && getRoomStateInfo().getQueue() != 0) {
                mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_close_pai_mai), v -> {
                    RoomController.getInstance().getBaseRoomHelper().closeQueue();
                });
            } else {
                mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.voice_room_open_pai_mai), v -> {
                    RoomController.getInstance().getBaseRoomHelper().openQueue();
                });
            }
            if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                mPopMenuView.addMenu(R.color.gray_3, context.getString(R.string.fans_rank), v -> {
                    String roomId = getRoomId();
                    // A room id of "0" opens no fans rank page.
                    if (!TextUtils.equals("0", roomId)) {
                        H5.INSTANCE.rankFans(roomId);
                    }
                });
            }
        }

        mPopMenuView.addMenu(R.color.gray_3, context.getResources().getString(R.string.room_speak_dialog_setting_share), v -> {
            if (context instanceof BaseRoomActivity) {
                VoiceRoomShareDialog.getInstance().showShareRoomDialog((BaseRoomActivity) context, room_id);
            }
        });
        mPopMenuView.addMenu(R.color.gray_3, context.getResources().getString(R.string.room_speak_dialog_setting_minimize), v -> minimize());
        mPopMenuView.addMenu(R.color.gray_3, context.getResources().getString(R.string.room_speak_dialog_setting_out), v -> {
            // Game state "3" requires a confirmation before leaving. Admins are checked against
            // the host's state and other users against their own.
            if (admin) {
                if (TextUtils.equals("3", hostUserGameState)) {
                    checkUserGameStateShowDialog();
                    return;
                }
            } else if (TextUtils.equals("3", myUserGameState)) {
                checkUserGameStateShowDialog();
                return;
            }
            RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().logout();
        });
        mPopMenuView.setHasCancelItem(true);
        mPopMenuView.setBgColor(R.color.white)
                .setTextColor(R.color.gray_3)
                .setLineColor(R.color.gray_f7)
                .show(context);
    }

    //用户退出派麦房
    private void checkUserGameStateShowDialog() {
        SelectDialog.Builder(getContext())
                .setTitle(context.getString(R.string.hint))
                .setMessage(context.getString(R.string.voice_room_exit_confirm))
                .setOnSelectedListener((selectId, noLonger) -> {
                    // Only a selectId of 1 leaves the room; any other choice dismisses the dialog
                    // and keeps the user in.
                    if (selectId == 1) {
                        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().logout();
                    }
                })
                .build()
                .show();
    }

}
