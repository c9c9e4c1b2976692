package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoDoubleClickListener;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.fragment.VoiceRoomNoticeDialogFragment;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.main.SignInDialog;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.TagUtils;

import java.util.ArrayList;
import java.util.Map;

public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {
    private Context context;                //上下文对象
    private SeatView seat1, seat2, seat3, seat4, seat5, seat6, seat7, seat8;
    private TextView mOnlineCount;          //房间在线人数
    private TextView mOnlineCountTop;       //房间在线人数
    private String currentOnlineCount;      //当前在线人数
    private TextView mViewCount;            //房间累计人数
    private View ivVoiceNotice;
    private TextView tv_voice_notice;       //房间公告
    private TextView mIdView;               //房间内显示唯一ID
    private ImageView mLockView;            //房间锁
    private ImageView mRoomTitleEditView;   //房间标题编辑
    private TextView mRoomTitleView;        //房间标题
    private NoDoubleClickListener noDoubleClickListener;
    private TextView tv_voice_classify;
    private ImageView iv_voice_classify_arrow;
    private TextView tv_voice_host_name;
    private SimpleDraweeView civ_voice_host_avatar;
    private Typeface mTypeface;
    private TextView tvJifenAudience;
    private RelativeLayout rl_voice_up_mic_queue;
    private View voice_classify_layout;
    private Map<Integer, TalkUserList.SeatData> seat_map = getSeatMap();
    private long room_id;
    private long lastIntervalTime;
    private SimpleDraweeView user_sign_in;
    private boolean isShowFirstVideo = false;

    private void initNoDoubleClickListener() {
        // Clicks that come within 300 ms of the previous one are dropped, so a fast double tap
        // cannot open two dialogs or send two mic requests.
        noDoubleClickListener = new NoDoubleClickListener(300) {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.civ_voice_host_avatar:
                        if (room_id == PreferenceManager.getInstance().getUserId()) {
                            hostOperateHost();
                        } else {
                            userOperateHost();
                        }
                        break;
                    // Seat order of checks: a closed seat wins even if a uid is still set, then an
                    // occupied seat (uid != 0), otherwise it is treated as empty. A seat with no
                    // entry in seat_map ignores the click. The same pattern repeats for seats 2 to
                    // 8.
                    case R.id.seat1:
                        if (seat_map.get(1) != null) {
                            if (seat_map.get(1).getClose() == 1) {
                                onCloseSeat(1);
                            } else if (seat_map.get(1).getUid() != 0) {
                                onSeatClicked(1);
                            } else {
                                onEmptySeatClicked(1);
                            }
                        }
                        break;
                    case R.id.seat2:
                        if (seat_map.get(2) != null) {
                            if (seat_map.get(2).getClose() == 1) {
                                onCloseSeat(2);
                            } else if (seat_map.get(2).getUid() != 0) {
                                onSeatClicked(2);
                            } else {
                                onEmptySeatClicked(2);
                            }
                        }
                        break;
                    case R.id.seat3:
                        if (seat_map.get(3) != null) {
                            if (seat_map.get(3).getClose() == 1) {
                                onCloseSeat(3);
                            } else if (seat_map.get(3).getUid() != 0) {
                                onSeatClicked(3);
                            } else {
                                onEmptySeatClicked(3);
                            }
                        }
                        break;
                    case R.id.seat4:
                        if (seat_map.get(4) != null) {
                            if (seat_map.get(4).getClose() == 1) {
                                onCloseSeat(4);
                            } else if (seat_map.get(4).getUid() != 0) {
                                onSeatClicked(4);
                            } else {
                                onEmptySeatClicked(4);
                            }
                        }
                        break;
                    case R.id.seat5:
                        if (seat_map.get(5) != null) {
                            if (seat_map.get(5).getClose() == 1) {
                                onCloseSeat(5);
                            } else if (seat_map.get(5).getUid() != 0) {
                                onSeatClicked(5);
                            } else {
                                onEmptySeatClicked(5);
                            }
                        }
                        break;
                    case R.id.seat6:
                        if (seat_map.get(6) != null) {
                            if (seat_map.get(6).getClose() == 1) {
                                onCloseSeat(6);
                            } else if (seat_map.get(6).getUid() != 0) {
                                onSeatClicked(6);
                            } else {
                                onEmptySeatClicked(6);
                            }
                        }
                        break;
                    case R.id.seat7:
                        if (seat_map.get(7) != null) {
                            if (seat_map.get(7).getClose() == 1) {
                                onCloseSeat(7);
                            } else if (seat_map.get(7).getUid() != 0) {
                                onSeatClicked(7);
                            } else {
                                onEmptySeatClicked(7);
                            }
                        }
                        break;
                    case R.id.seat8:
                        if (seat_map.get(8) != null) {
                            if (seat_map.get(8).getClose() == 1) {
                                onCloseSeat(8);
                            } else if (seat_map.get(8).getUid() != 0) {
                                onSeatClicked(8);
                            } else {
                                onEmptySeatClicked(8);
                            }
                        }
                        break;
                    case R.id.rl_voice_up_mic_queue:
                        // The anchor never joins the mic queue, so the tap is ignored for them.
                        if (RoomController.getInstance().isAnchor()) {
                            return;
                        }
                        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (baseRoomHelper != null) {
                            Activity activity = baseRoomHelper.getActivity();
                            if (activity != null) {
                                // The request is sent only after audio permission is granted, and
                                // only while the room is not already in ROOM_TALK state.
                                RoomController.checkAudioPermissions(activity, aBoolean -> {
                                    if (aBoolean) {
                                        if (RoomController.getInstance().getRoomManager().getRoomStateType() != RoomStateType.ROOM_TALK) {
                                            baseRoomHelper.doRequestMic(room_id, PreferenceManager.getInstance().getUserId());
                                        }
                                    }
                                    return null;
                                });
                            }
                        }
                        break;
                    case R.id.voice_classify_layout:
                        if (room_id == PreferenceManager.getInstance().getUserId()) {
                            new RoomClassifyDialog(context, room_id, tv_voice_classify.getText().toString()).show();
                        }
                        break;
                    case R.id.ivVoiceNotice:
                    case R.id.tv_voice_notice:
                        BaseRoomHelper mBaseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (mBaseRoomHelper != null) {
                            Activity activity = mBaseRoomHelper.getActivity();
                            if (activity != null && activity instanceof AppCompatActivity) {
                                AppCompatActivity currentActivity = (AppCompatActivity) activity;
                                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                                if (roomManager != null) {
                                    // The current user owns the room when their user id, as a
                                    // string, matches the room id. Owners get the editable notice
                                    // fragment; everyone else gets a read-only dialog.
                                    if (String.valueOf(PreferenceManager.getInstance().getUserId()).equalsIgnoreCase(roomManager.getRoomId())) {
                                        VoiceRoomNoticeDialogFragment dialogFragment = new VoiceRoomNoticeDialogFragment();
                                        dialogFragment.show((currentActivity).getSupportFragmentManager(), "VoiceRoomNoticeDialogFragment");
                                    } else {
                                        new VoiceRoomNoticeDialog(activity).show();
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.close:
                        if (getRoomStateInfo() != null) {
                            // The id is cast to int before being compared with the user id, so the
                            // owner flag passed to addMenu depends on that narrowed value.
                            addMenu(getRoomStateInfo().getId(), (int) getRoomStateInfo().getId() == PreferenceManager.getInstance().getUserId());
                        }
                        break;
                }
            }
        };
    }

    private void initSignIn() {
        try {
            // The sign-in entry is shown only when the server flag is exactly "1". Any exception
            // here, such as missing room state, is printed and the entry stays in its layout
            // default.
            if ("1".equals(getRoomStateInfo().getRoom_show_check_in())) {
                user_sign_in.setVisibility(View.VISIBLE);
                int resId = R.drawable.zbj_qd;
                user_sign_in.setActualImageResource(resId);
                user_sign_in.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showSignInDialog();

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showSignInDialog() {
        BaseRoomHelper mBaseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        Activity activity = mBaseRoomHelper.getActivity();
        if (activity instanceof BaseRoomActivity) {
            new SignInDialog("voice", getRoomId(), () -> {
                // After a successful sign-in the flag is set to "0" in the shared room state, so a
                // later initSignIn call does not show the entry again.
                getRoomStateInfo().setRoom_show_check_in("0");
                if (user_sign_in != null) {
                    user_sign_in.setVisibility(View.GONE);
                }
                return null;
            }).show((((BaseRoomActivity) activity)).getSupportFragmentManager(), "SignInDialog");
        }
    }

    private void measureView() {
        // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural size before
        // layout has run.
        seat1.measure(0, 0);
        civ_voice_host_avatar.measure(0, 0);
    }

    private void setIvMicLayout(int width) {
        // Seat indexes run from 1 to 8, matching getSeatView and the seat_map keys. Each mic
        // layout is made square with the given width.
        for (int i = 1; i <= 8; i++) {
            View layout = getSeatView(i).getSeatMicLayout();
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = width;
            params.height = width;
            layout.setLayoutParams(params);
        }
    }

    /**
     * Sets up the whole header and seat area from the current room state. Nothing happens when
     * there is no room state. room_id must be assigned before the owner checks in this method and
     * in setRoomTag.
     */
    public void init(boolean isShowFirstVideo) {
        RoomStateInfo roomStateInfo = getRoomStateInfo();
        if (roomStateInfo == null) {
            return;
        }
        //设置标题
        setTitle();
        //判断是否显示可编辑的标题
        room_id = roomStateInfo.getId();
        boolean isMyRoom = room_id == PreferenceManager.getInstance().getUserId();
        // Only the owner can edit the title and lock, and only the owner loads the password. Other
        // users just see the lock state.
        if (isMyRoom) {
            mRoomTitleEditView.setOnClickListener(this);
            mLockView.setOnClickListener(this);
            getRoomPassword();
        } else {
            mRoomTitleEditView.setVisibility(View.GONE);
            roomLockOrOpen();
        }
        GiftModel giftModel = new GiftModel();
        giftModel.setRoom_rank(roomStateInfo.getRoom_rank());
        giftModel.setRoom_exp_text(roomStateInfo.getRoom_exp_text());
        updateRankAndIntegral(giftModel);

        if (roomStateInfo.getQueue() == 1) {
            openQueue();
        } else {
            closeQueue();
        }
        //ID
        mIdView.setText("ID:" + room_id);
        //设置浏览人数
        setViewCount(roomStateInfo.getView_count());
        //设置当前主持
        civ_voice_host_avatar.setImageURI(OtherUtils.getFileUrl(roomStateInfo.getAvatar()));
        tv_voice_host_name.setText(context.getString(R.string.voice_room_room_host) + roomStateInfo.getNickname());
        setRoomTag();
        //设置房间公告
        setNotice();
        refreshOnlineCount(String.valueOf(room_id));

        // Old seat data is cleared before the mic list for this room is requested, so seats from
        // an earlier room are not mixed in.
        clearSeatMap();
        getMicList(roomStateInfo.getId());
        initSignIn();
        this.isShowFirstVideo = isShowFirstVideo;
        initRoomGameListView();
    }

    public void setRoomTag() {
        RoomStateInfo roomStateInfo = getRoomStateInfo();
        if (roomStateInfo == null) {
            return;
        }
        //设置房间分类
        if (roomStateInfo.getTag() == null || roomStateInfo.getTag().size() == 0) {
            if (room_id == PreferenceManager.getInstance().getUserId()) {
                voice_classify_layout.setVisibility(View.VISIBLE);
            } else {
                voice_classify_layout.setVisibility(View.GONE);
            }
        } else {
            voice_classify_layout.setVisibility(View.VISIBLE);
            String tag = roomStateInfo.getTag().get(0);
            tv_voice_classify.setText(tag);
            TagUtils.getTagColors(tag);
            if (room_id != PreferenceManager.getInstance().getUserId()) {
                iv_voice_classify_arrow.setVisibility(View.GONE);
            }
        }

        // A show_tag of "0" hides the classify area even after the rules above.
        if ("0".equals(roomStateInfo.getShow_tag())) {
            voice_classify_layout.setVisibility(View.GONE);
        }
    }

    public void setTitle() {
        if (mRoomTitleView != null) {
            mRoomTitleView.setText(getRoomStateInfo().getRoom_title().trim());
        }
    }

    public void updateLockState() {
        if (mLockView != null) {
            String roomLock = getRoomStateInfo().getRoom_lock();
            if (roomLock != null) {
                if ("0".equals(roomLock)) {
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_open);
                } else {
                    mLockView.setImageResource(R.drawable.icon_yyl_suo_close);
                }
            }
        }
    }

    public void closeRoomVoiceOnlineDialog() {
        VoiceRoomOnlineDialog.getInstance().closeDialog();
    }

    /**
     * Applies the typeface and a 12sp size to [start, end). For example, with a 3-char prefix and
     * the count "128", the span covers 3 to 6.
     */
    private CharSequence getCharSequence(CharSequence source, int start, int end) {
        SpannableString sp = new SpannableString(source);
        sp.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setTypeface(mTypeface);
                textPaint.setTextSize(OtherUtils.sp2px(12));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public void setOnlineCount(String onlineCount) {
        // Repeated identical counts skip re-rendering. The first call always proceeds because
        // currentOnlineCount starts as null.
        if (currentOnlineCount != null && currentOnlineCount.equals(onlineCount)) {
            return;
        }
        currentOnlineCount = onlineCount;
        // An empty count is still remembered as current, but the text views keep their previous
        // text.
        if (mOnlineCount != null && !TextUtils.isEmpty(onlineCount)) {
            String online = context.getString(R.string.voice_room_online);
            // Only the number after the localized prefix gets the custom span, in both the main
            // and top counters.
            String result = online + onlineCount;
            int vStart = online.length();
            int vEnd = result.length();
            mOnlineCount.setText(getCharSequence(result, vStart, vEnd));
        }
        if (mOnlineCountTop != null && !TextUtils.isEmpty(onlineCount)) {
            String online = context.getString(R.string.voice_room_online);
            String result = online + onlineCount;
            int vStart = online.length();
            int vEnd = result.length();
            mOnlineCountTop.setText(getCharSequence(result, vStart, vEnd));
        }
    }

    public void setViewCount(String viewCount) {
        if (mViewCount != null && !TextUtils.isEmpty(viewCount)) {
            String online = context.getString(R.string.voice_room_cumulative);
            String result = online + viewCount;
            int vStart = online.length();
            int vEnd = result.length();
            mViewCount.setText(getCharSequence(result, vStart, vEnd));
        }
    }

    public void clearSeatMap() {
        // Also resets lastIntervalTime to 0 so timing starts fresh for the next mic list.
        if (seat_map == null) {
            return;
        }
        //清除座位上的麦上用户
        for (int i = 0; i < seat_map.size(); i++) {
            removeSeat(i);
        }
        seat_map.clear();
        lastIntervalTime = 0;
    }

    public void setNotice() {
        if (tv_voice_notice == null) {
            return;
        }
        // Owners always see the notice view, with a prompt when the notice is blank. For others, a
        // blank notice hides the view. The tag mirrors the shown content, or is null when hidden.
        String notice = getRoomStateInfo().getRoom_notice().trim();
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(getRoomId())) {
            tv_voice_notice.setVisibility(View.VISIBLE);
            if (notice.isEmpty()) {
                tv_voice_notice.setText(R.string.pls_set_room_topic);
                tv_voice_notice.setTag(R.string.pls_set_room_topic);
            } else {
                tv_voice_notice.setText(notice);
                tv_voice_notice.setTag(notice);
            }
        } else {
            if (notice.isEmpty()) {
                tv_voice_notice.setVisibility(View.GONE);
                tv_voice_notice.setTag(null);
            } else {
                tv_voice_notice.setVisibility(View.VISIBLE);
                tv_voice_notice.setText(notice);
                tv_voice_notice.setTag(notice);
            }
        }
    }

    /**
     * Updates the label and then stores the tag as the first element of the room's tag list,
     * creating the list if needed, so a later setRoomTag() reads the same value.
     */
    public void setRoomTag(String tag) {
        if (tag == null) {
            return;
        }
        tv_voice_classify.setText(tag);
        TagUtils.getTagColors(tag);
        if (room_id != PreferenceManager.getInstance().getUserId()) {
            iv_voice_classify_arrow.setVisibility(View.GONE);
        }
        if (getRoomStateInfo().getTag() == null) {
            getRoomStateInfo().setTag(new ArrayList<>());
        }
        if (getRoomStateInfo().getTag().size() == 0) {
            getRoomStateInfo().getTag().add(tag);
        } else {
            getRoomStateInfo().getTag().set(0, tag);
        }
        voice_classify_layout.setVisibility(View.VISIBLE);
    }

    public void updateRankAndIntegral(GiftModel giftModel) {

        // A missing, empty or "0" rank leaves the stored rank unchanged.
        if (giftModel.getRoom_rank() != null && !giftModel.getRoom_rank().isEmpty() && !"0".equals(giftModel.getRoom_rank())) {
            String rank = giftModel.getRoom_rank();

            RoomStateInfo roomStateInfo = getRoomStateInfo();
            if (roomStateInfo != null) {
                roomStateInfo.setRoom_rank(rank);
            }

        }
        // The points row is visible only when the server sends non-empty points text.
        if (giftModel.getRoom_exp_text() != null && !giftModel.getRoom_exp_text().isEmpty()) {
            String integral = giftModel.getRoom_exp_text();
            findViewById(R.id.linearLayout_jifen_audience).setVisibility(VISIBLE);
            tvJifenAudience.setText(integral);

            RoomStateInfo roomStateInfo = getRoomStateInfo();
            if (roomStateInfo != null) {
                roomStateInfo.setRoom_rank(integral);
            }
        } else {
            findViewById(R.id.linearLayout_jifen_audience).setVisibility(GONE);
        }
    }
}
