package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.lkvolley.DefaultRetryPolicy;
import com.android.lkvolley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Room_User_Info;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import java.util.Map;

public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private long room_id;
    private SimpleDraweeView civ_voice_host_avatar;
    private ImageView iv_voice_host_anim;
    private Map<Integer, TalkUserList.SeatData> seat_map = getSeatMap();

    /**
     * 麦位正在说话动画
     */
    private void updateSeatMicStatus(int seat, boolean isUsing) {
        // Both branches act on the same seat view, so a seat number with no view behind it fails
        // here before any state changes.
        ImageView iv_anim = getSeatView(seat).getSeatStateAnimImg();
        if (isUsing) {
            // An existing animation means the seat is already shown as speaking, so repeated
            // "speaking" updates neither restart the pulse nor reset the border.
            if (iv_anim.getAnimation() == null) {
                getSeatView(seat).getSeatAvatar().getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.room_mic_used));
                if (iv_anim.getVisibility() != VISIBLE)
                    iv_anim.setVisibility(VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.audio_used_anim);
                iv_anim.setAnimation(anim);
                anim.start();
            }
        } else {
            // Pending messages with code 200 + seat are dropped, so a queued seat update cannot
            // bring the speaking effect back after it is stopped. Seat 3 uses code 203.
            handler.removeMessages(200 + seat);
            // The seat border becomes transparent when idle, while the host border below falls
            // back to white30 instead.
            getSeatView(seat).getSeatAvatar().getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.transparent));
            if (iv_anim.getVisibility() != INVISIBLE)
                iv_anim.setVisibility(INVISIBLE);
            if (iv_anim.getAnimation() != null) {
                iv_anim.getAnimation().cancel();
                iv_anim.setAnimation(null);
            }
        }
    }

    /**
     * 主持人麦状态
     */
    private void updateHostMicStatus(boolean isUsing) {
        // The host views may be absent in this layout, and then both host updates do nothing.
        if (civ_voice_host_avatar == null || iv_voice_host_anim == null) return;
        if (isUsing) {
            // A visible host animation view counts as already speaking. This is a different test
            // from the seat version, which checks for an attached animation.
            if (iv_voice_host_anim.getVisibility() == VISIBLE) return;
            civ_voice_host_avatar.getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.room_mic_used));
            if (iv_voice_host_anim.getVisibility() != VISIBLE)
                iv_voice_host_anim.setVisibility(VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.audio_used_anim);
            iv_voice_host_anim.setAnimation(anim);
            anim.start();
        } else {
            // Code 211 is the host's pending message. It lies just past the seat range 201..208,
            // which seat codes 1..8 produce.
            handler.removeMessages(211);
            civ_voice_host_avatar.getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.white30));
            if (iv_voice_host_anim.getVisibility() != INVISIBLE)
                iv_voice_host_anim.setVisibility(INVISIBLE);
            if (iv_voice_host_anim.getAnimation() != null) {
                iv_voice_host_anim.getAnimation().cancel();
                iv_voice_host_anim.setAnimation(null);
            }
        }
    }



    /**
     * 麦位守护标识
     */
    public void setSeatShouhu(int seat, String ward_level_id, String love_level_id) {
        ImageView iv_seat_shouhu = getSeatView(seat).getSeatShouHu();
        // A null ward level is not equal to "0", so it takes this branch and is passed on to
        // ImageRes as it is.
        if (!TextUtils.equals("0", ward_level_id)) {
            iv_seat_shouhu.setVisibility(VISIBLE);
            iv_seat_shouhu.setImageResource(ImageRes.getVoiceWardLevel(ward_level_id));
        } else {
            // A love level that is present must parse as an integer, or Integer.parseInt throws
            // NumberFormatException here.
            if (!TextUtils.isEmpty(love_level_id)) {
                iv_seat_shouhu.setVisibility(VISIBLE);
                iv_seat_shouhu.setImageResource(ImageRes.getFansGroupVoiceRoomIcon(Integer.parseInt(love_level_id)));
            } else {
                // The badge is always made visible: the default drawable shows when neither level
                // is set.
                iv_seat_shouhu.setVisibility(VISIBLE);
                iv_seat_shouhu.setImageResource(R.drawable.yy_pt);
            }
        }
    }

    /**
     * 设置麦位帽子数
     *
     * @param seat 位置
     */
    public void setSeatCapNum(int seat, String figure_welfare, String figure_welfare_id, String figure_cmd) {
        ImageView iv_seat_cap = getSeatView(seat).getSeatCap();
        TextView tv_seat_cap_num = getSeatView(seat).getSeatCapNum();
        View rl_seat_cap_num_layout = getSeatView(seat).getSeatCapNumLayout();
        // Only the value "1" turns the cap on. Any other value, null included, hides the count and
        // clears the cap.
        if (TextUtils.equals("1", figure_welfare)) {
            if (rl_seat_cap_num_layout.getVisibility() != View.VISIBLE) {
                rl_seat_cap_num_layout.setVisibility(View.VISIBLE);
            }
            // TextUtils.equals compares CharSequence content, so unchanged text is not set again
            // and no relayout is triggered.
            if (!TextUtils.equals(tv_seat_cap_num.getText(), figure_welfare_id)) {
                tv_seat_cap_num.setText(figure_welfare_id);
            }
            if (TextUtils.equals("1", figure_cmd)) {
                // The tag records which drawable is set: gj_maozi, dj_maozi, or 0 for none. It is
                // compared first so the same image is not reloaded. The cast assumes the tag is
                // only ever set to an Integer.
                if (iv_seat_cap.getTag() != null) {
                    if ((int) iv_seat_cap.getTag() != R.drawable.gj_maozi) {
                        iv_seat_cap.setImageResource(R.drawable.gj_maozi);
                    }
                } else {
                    iv_seat_cap.setImageResource(R.drawable.gj_maozi);
                }
                // The tag is written on every path so the next call can compare against it.
                iv_seat_cap.setTag(R.drawable.gj_maozi);
            } else if (TextUtils.equals("-1", figure_cmd)) {
                if (iv_seat_cap.getTag() != null) {
                    if ((int) iv_seat_cap.getTag() != R.drawable.dj_maozi) {
                        iv_seat_cap.setImageResource(R.drawable.dj_maozi);
                    }
                } else {
                    iv_seat_cap.setImageResource(R.drawable.dj_maozi);
                }
                iv_seat_cap.setTag(R.drawable.dj_maozi);
            } else {
                // A figure_cmd other than "1" or "-1" clears the cap image but leaves the count
                // showing.
                if (iv_seat_cap.getTag() != null) {
                    if ((int) iv_seat_cap.getTag() != 0) {
                        iv_seat_cap.setImageDrawable(null);
                    }
                } else {
                    iv_seat_cap.setImageDrawable(null);
                }
                iv_seat_cap.setTag(0);
            }
        } else {
            if (rl_seat_cap_num_layout.getVisibility() != View.GONE) {
                rl_seat_cap_num_layout.setVisibility(View.GONE);
            }
            if (!TextUtils.equals(tv_seat_cap_num.getText(), "")) {
                tv_seat_cap_num.setText("");
            }
            if (iv_seat_cap.getTag() != null) {
                if ((int) iv_seat_cap.getTag() != 0) {
                    iv_seat_cap.setImageDrawable(null);
                }
            } else {
                iv_seat_cap.setImageDrawable(null);
            }
            iv_seat_cap.setTag(0);
        }
    }

    /**
     * 设置游戏状态
     */
    public void setUserGameState(ImageView imageView, String user_game_state) {
        // A null state throws NullPointerException in a switch on a String. Values other than "1",
        // "2" or "3" hide the icon.
        switch (user_game_state) {
            case "1":
                imageView.setImageResource(R.drawable.weizhunbei);
                imageView.setVisibility(View.VISIBLE);
                break;
            case "2":
                imageView.setImageResource(R.drawable.yizhunbei);
                imageView.setVisibility(View.VISIBLE);
                break;
            case "3":
                imageView.setImageResource(R.drawable.game_ing);
                imageView.setVisibility(View.VISIBLE);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onlineCount:
            case R.id.onlineCountTop:
                // Errors while opening the online list are caught and logged, so a tap never
                // crashes the room.
                try {
                    VoiceRoomOnlineDialog.getInstance().showOnlineDialog(getContext(), getRoomStateInfo(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.roomTitleEdit:
                pressedRename();
                break;
            case R.id.linearLayout_jifen_audience:
                H5.INSTANCE.rankFans(String.valueOf(room_id));
                break;
            case R.id.lock:
                setLockPwd();
                break;
            case R.id.iv_host_video_icon:
                clickHostVideoIcon();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.seat1:
                // Each seat needs an entry in seat_map, or the long press does nothing. A uid of 0
                // marks an empty seat.
                if (seat_map.get(1) != null) {
                    if (seat_map.get(1).getUid() != 0)
                        onSeatLongClicked(1);
                    else
                        onEmptySeatLongClicked(1);
                }
                break;
            case R.id.seat2:
                if (seat_map.get(2) != null) {
                    if (seat_map.get(2).getUid() != 0)
                        onSeatLongClicked(2);
                    else
                        onEmptySeatLongClicked(2);
                }
                break;
            case R.id.seat3:
                if (seat_map.get(3) != null) {
                    if (seat_map.get(3).getUid() != 0)
                        onSeatLongClicked(3);
                    else
                        onEmptySeatLongClicked(3);
                }
                break;
            case R.id.seat4:
                if (seat_map.get(4) != null) {
                    if (seat_map.get(4).getUid() != 0)
                        onSeatLongClicked(4);
                    else
                        onEmptySeatLongClicked(4);
                }
                break;
            case R.id.seat5:
                if (seat_map.get(5) != null) {
                    if (seat_map.get(5).getUid() != 0)
                        onSeatLongClicked(5);
                    else
                        onEmptySeatLongClicked(5);
                }
                break;
            case R.id.seat6:
                if (seat_map.get(6) != null) {
                    if (seat_map.get(6).getUid() != 0)
                        onSeatLongClicked(6);
                    else
                        onEmptySeatLongClicked(6);
                }
                break;
            case R.id.seat7:
                if (seat_map.get(7) != null) {
                    if (seat_map.get(7).getUid() != 0)
                        onSeatLongClicked(7);
                    else
                        onEmptySeatLongClicked(7);
                }
                break;
            case R.id.seat8:
                if (seat_map.get(8) != null) {
                    if (seat_map.get(8).getUid() != 0)
                        onSeatLongClicked(8);
                    else
                        onEmptySeatLongClicked(8);
                }
                break;
        }
        // The long press is always consumed, even on views with no matching case, so no normal
        // click follows it.
        return true;
    }

    /**
     * 封闭单个麦位
     */
    private void onCloseSeat(int clickSeat) {
        // Closing a seat shows the same empty-seat menu.
        onEmptySeatLongClicked(clickSeat);
    }

    private void onSeatLongClicked(final int clickSeat) {
        doSeatUser(clickSeat);
    }

    private void onEmptySeatLongClicked(final int clickSeat) {
        long myId = PreferenceManager.getInstance().getUserId();
        // The room id is compared with the current user id. When they match, the user gets the
        // empty-seat menu directly, with no server check.
        if (room_id == myId) {
            onEmptySeatClicked(clickSeat);
            return;
        }
        // The fields are joined by "|" in one string, and the room context is appended as
        // created_in and created_in_id.
        String url = ApiUtils.getApiUserInfo("shut_up_state|can_close_seat|can_mute_seat|can_kick|can_shut_up|is_admin" + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        FastJsonRequest<Room_User_Info> jr = new FastJsonRequest<>(url, Room_User_Info.class, (user, response) -> {
            try {
                // Only users with is_admin greater than 0 get a menu. Everyone else gets no
                // response at all.
                if (user.getIs_admin() > 0) {
                    PopMenuView popMenuView = PopMenuView.getInstance();
                    popMenuView.setBgColor(R.color.white);
                    popMenuView.setTextColor(R.color.gray_3);
                    popMenuView.setLineColor(R.color.gray_f7);
                    popMenuView.setHasCancelItem(true);
                    // The seat is read again when the reply arrives, so the menu shows the latest
                    // close and mute flags rather than those at press time.
                    TalkUserList.SeatData seatData = seat_map.get(clickSeat);
                    if (seatData != null) {
                        popMenuView.addMenu(context.getString(R.string.voice_room_invite_mic), v -> {
                            VoiceRoomOnlineDialog onlineDialog = VoiceRoomOnlineDialog.getInstance();
                            onlineDialog.showOnlineDialog(getContext(), getRoomStateInfo(), clickSeat);
                            // Once the dialog is torn down, the listener removes itself before
                            // dismissing, so it cannot run twice.
                            onlineDialog.setOnClickDistoryedViewListener(() -> {
                                if (onlineDialog.getDialog() != null && onlineDialog.getDialog().isShowing()) {
                                    onlineDialog.setOnClickDistoryedViewListener(null);
                                    onlineDialog.getDialog().dismiss();
                                    onlineDialog.closeDialog();
                                }
                            });
                        });
                        handleData(clickSeat, popMenuView, seatData);
                    }
                    popMenuView.show(getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        // The timeout is 5 s with 3 retries and a backoff multiplier of 1.0, so every attempt
        // waits 5 s: up to 4 attempts and about 20 s in all.
        jr.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jr);
    }

    private void onSeatClicked(final int clickSeat) {
        doSeatUser(clickSeat);
    }

    private void onEmptySeatClicked(final int clickSeat) {
        long myId = PreferenceManager.getInstance().getUserId();
        // When the room id matches the user id the user gets the management menu. Otherwise a tap
        // on an empty seat asks to join the mic there.
        if (room_id == myId) {
            PopMenuView popMenuView = PopMenuView.getInstance();
            popMenuView.setBgColor(R.color.white);
            popMenuView.setTextColor(R.color.gray_3);
            popMenuView.setLineColor(R.color.gray_f7);
            popMenuView.setHasCancelItem(true);
            TalkUserList.SeatData seatData = seat_map.get(clickSeat);
            if (seatData != null) {
                popMenuView.addMenu(context.getString(R.string.voice_room_invite_mic), v -> {
                    VoiceRoomOnlineDialog onlineDialog = VoiceRoomOnlineDialog.getInstance();
                    onlineDialog.showOnlineDialog(getContext(), getRoomStateInfo(), clickSeat);
                    onlineDialog.setOnClickDistoryedViewListener(() -> {
                        if (onlineDialog.getDialog() != null && onlineDialog.getDialog().isShowing()) {
                            onlineDialog.setOnClickDistoryedViewListener(null);
                            onlineDialog.getDialog().dismiss();
                            onlineDialog.closeDialog();
                        }
                    });
                });
                handleData(clickSeat, popMenuView, seatData);
            }
            // The menu is shown even when the seat has no data, and then it holds only the cancel
            // item.
            popMenuView.show(context);
        } else {
            RoomController.checkAudioPermissions(context, isAccepted -> {
                if (isAccepted) {
                    // The user id is read again at the moment permission is granted. Refusing
                    // permission does nothing.
                    doUpMicBySeat(PreferenceManager.getInstance().getUserId(), clickSeat);
                }
                return null;
            });
        }
    }

    private void handleData(int clickSeat, PopMenuView popMenuView, TalkUserList.SeatData seatData) {
        // A flag value of 0 means open or unmuted. Any other value offers the reverse action, so
        // exactly one close/open item and one mute/unmute item are added.
        if (seatData.getClose() == 0) {
            popMenuView.addMenu(context.getString(R.string.voice_room_ban_this_mic), view -> doRequestCloseSeat(clickSeat));
        } else {
            popMenuView.addMenu(context.getString(R.string.voice_room_unseal_this_mic), view -> doRequestOpenSeat(clickSeat));
        }
        if (seatData.getMute() == 0) {
            popMenuView.addMenu(context.getString(R.string.voice_room_ban_mic), view -> doRequestCloseMic(clickSeat));
        } else {
            popMenuView.addMenu(context.getString(R.string.voice_room_unseal_mic), view -> doRequestOpenMic(clickSeat));
        }
    }

    /**
     * 设置主持禁麦
     */
    public void setMasterMuteMic(boolean isMute) {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.setMuteMic(isMute);
        }
        // A mute from the host always turns the mic off. An unmute turns it back on only if the
        // helper says the user had it on, so unmuting never overrides the user's own choice.
        if (isMute) {
            toggleMic(false);
        } else {
            if (baseRoomHelper != null && baseRoomHelper.isUserMicToggle()) {
                toggleMic(true);
            }
        }
    }

    /**
     * 刷新麦位静音状态
     */
    public void setMuteMic(int seat) {
        // The mic state is read before the helper is updated, so toggleMic is only called when the
        // state actually changes.
        boolean isMicOn = isMicOn();
        TalkUserList.SeatData seatData = seat_map.get(seat);
        // A seat with no data leaves both the helper and the mic untouched.
        if (seatData == null) {
            return;
        }
        // Only a mute value of exactly 1 counts as muted.
        boolean isMute = (seatData.getMute() == 1);
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            baseRoomHelper.setMuteMic(isMute);
        }
        if (isMute) {
            if (isMicOn) {
                toggleMic(false);
            }
        } else {
            if (baseRoomHelper != null && baseRoomHelper.isUserMicToggle()) {
                if (!isMicOn) {
                    toggleMic(true);
                }
            }
        }
    }

    public int getUserSeat(long userId) {
        // Seat numbers come back in the map's own iteration order. If one user appears on two
        // seats, whichever comes first wins.
        for (Map.Entry<Integer, TalkUserList.SeatData> integerSeatDataEntry : seat_map.entrySet()) {
            Integer seat = integerSeatDataEntry.getKey();
            TalkUserList.SeatData seatData = seat_map.get(seat);
            if (seatData != null) {
                if (seatData.getUid() == userId) return seat;
            }
        }
        // A return of -1 means the user is on no seat. isUserOnSeat and the kick request rely on
        // this value.
        return -1;
    }

    /**
     * 请求封闭麦位
     */
    private void doRequestCloseSeat(int seat) {
        String params = "&id=" + room_id + "&seat=" + seat;
        String url = ApiUtils.getApiRoomCloseSeat(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                // Error codes in the reply are shown to the user. The seat itself is updated
                // elsewhere, not here.
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 请求解封麦位
     */
    private void doRequestOpenSeat(int seat) {
        String params = "&id=" + room_id + "&seat=" + seat;
        String url = ApiUtils.getApiRoomOpenSeat(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 请求房间禁麦
     */
    private void doRequestCloseMic(int seat) {
        String params = "&id=" + room_id + "&seat=" + seat;
        String url = ApiUtils.getApiRoomCloseMic(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 请求房间解除禁麦
     */
    private void doRequestOpenMic(int seat) {
        String params = "&id=" + room_id + "&seat=" + seat;
        String url = ApiUtils.getApiRoomOpenMic(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    public void doRequestKickOutByList(final long user_id) {
        PopConfirmView.getInstance().setText(context.getString(R.string.pop_kick_out))
                .setYesClickListener(view -> doRequestKickOut(user_id, getUserSeat(user_id))).show(context);
    }

    public boolean isUserOnSeat(long userId) {
        return getUserSeat(userId) != -1;
    }

    private void doRequestKickOut(final long user_id, int uSeat) {
        String params = "&uid=" + user_id + "&id=" + room_id;
        //如果是上麦用户踢麦才需传seat
        if (uSeat > 0)
            params += "&seat=" + uSeat;
        String url = ApiUtils.getApiRoomKick(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                String status = response.getString("status");
                // After a successful kick the online list is refreshed only if it is open.
                if (status.equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.pop_kick_out_success), 0).show();
                    if (VoiceRoomOnlineDialog.getInstance().getDialog() != null && VoiceRoomOnlineDialog.getInstance().getDialog().isShowing()) {
                        VoiceRoomOnlineDialog.getInstance().kickUserRefresh(user_id);
                    }
                } else {
                    String errCode = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    // Token errors are not shown as a toast. A missing err_code or err_msg throws
                    // here, and the exception is caught and logged below.
                    if (!errCode.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(context, err_msg, 0).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private MyHandler handler = new MyHandler();
}
