package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.android.lkvolley.DefaultRetryPolicy;
import com.android.lkvolley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopLockAccountView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Room_User_Info;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.chatroom.module.UserInfoPopwindow2;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.AlertDialog;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import java.util.Map;

public class VoiceRoomSeatView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {

    private Context context;

    private long room_id;

    /**
     * Seat number to seat data, read by doSeatUser; a seat missing from this map makes a tap on it
     * do nothing.
     */
    private Map<Integer, TalkUserList.SeatData> seat_map = getSeatMap();

    public int layoutMode = -1;


    private void confirmStopVoice(final long user_id) {
        PopConfirmView.getInstance().setTitle(context.getString(R.string.pop_voice_stop))
                .setText(context.getString(R.string.pop_whether_voice_stop))
                .setYesClickListener(view -> {
                    stopVoice(user_id);
                })
                .show(context);
    }

    private void stopVoice(long user_id) {
        String url = ApiUtils.getApiRoomStopVoice("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(context, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        // Stop-voice is sent once with no retry (0 retries, 5000 ms timeout), so a single slow
        // reply does not send the stop request a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * isMuted is the state being requested and only picks the success toast text; the request
     * itself carries just uid and room id.
     */
    private void setTempMute(final boolean isMuted, long user_id) {
        String url = ApiUtils.getApiRoomShutUp("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (response.getString("status").equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(context, isMuted ? context.getString(R.string.ban_talk_success) : context.getString(R.string.has_cancel_ban_talk));
                } else {
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    // A "uid_or_token_err" reply shows no toast here; every other failure shows
                    // the server's err_msg.
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        // The mute toggle is retried up to 3 times at a fixed 5000 ms timeout (backoff multiplier
        // 1), so one tap can reach the server more than once.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * isAdmin is the user's current admin state, so true shows the "unset" success text and false
     * shows the "set" text; the request carries no flag either way.
     */
    private void setAdmin(final boolean isAdmin, final long user_id) {
        String url = ApiUtils.getApiRoomSetAdmin("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (response.getString("status").equalsIgnoreCase("ok")) {
                    // The string names look crossed, but they match isAdmin meaning "was admin
                    // before this call".
                    ToastUtils.getInstance().showToast(context, isAdmin ? context.getString(R.string.unset_admin_success) : context.getString(R.string.set_admin_success), Toast.LENGTH_SHORT).show();
                } else {
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    public void showUserInfoPopWindow(String userid, String nick_name, String avator, TalkUserList.SeatData seatData) {
        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().showUserInfoPopWindow(userid, nick_name, avator, null, seatData, new UserInfoPopwindow2.OnOperateListener() {
            @Override
            public void onDoRequestKickOutByList(long uid) {
                doRequestKickOutByList(uid);
            }

            @Override
            public void onClickVideoIcon(int seat) {
                clickVideoIcon(seat);
            }
        });
    }
    public void doOperaUser(long user_id) {
        doOperaUser(user_id, false);
    }

    /**
     * Builds the action menu for another user in the room; isQueue switches the mic entry between
     * agreeing to a queued request and inviting to a seat.
     */
    public void doOperaUser(long user_id, boolean isQueue) {
        // Tapping on yourself never opens this menu.
        if (user_id == PreferenceManager.getInstance().getUserId()) {
            return;
        }
        // The field list picks which permission flags come back; each menu entry below only
        // appears when its flag is true.
        String url = ApiUtils.getApiUserInfo("nickname|avatar|can_kick|can_shut_up|shut_up_state|is_admin|can_stop_live|can_lock|can_invite_talk&uid=" + user_id + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);

        FastJsonRequest<Room_User_Info> request = new FastJsonRequest<>(url, Room_User_Info.class, (response, headers) -> {
            try {
                PopMenuView popMenuView = PopMenuView.getInstance();
                popMenuView.setBgColor(R.color.dialog_sign_task_bg);
                popMenuView.setTextColor(R.color.white);
                popMenuView.setLineColor(R.color.black30);
                popMenuView.setHasCancelItem(true);

                // Header row showing the nickname; its click handler is empty on purpose.
                popMenuView.addMenu(81, OtherUtils.dpToPx(30), 12, OtherUtils.dpToPx(0), R.color.gray_9, response.getNickname(), v -> {

                });

                // 给他送礼
                popMenuView.addMenu(R.color.pink_1, context.getString(R.string.voice_room_send_gift), v -> {
                    VoiceRoomOnlineDialog.getInstance().closeDialog();
                    showGiftView(user_id, response.getNickname(), response.getAvatar());
                });

                // 查看他的主页
                popMenuView.addMenu(context.getString(R.string.view_his_page), v -> {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    // The uid is cast to int for the extra, so ids above Integer.MAX_VALUE would
                    // be cut short.
                    intent.putExtra("uid", (int) user_id);
                    context.startActivity(intent);
                });

                if (isQueue) {
                    // 同意上麦
                    if (RoomController.getInstance().isAnchor() || response.isCan_invite_talk())
                        popMenuView.addMenu(context.getString(R.string.agree_on_mic), v -> {
                            agreeUserUpMic(user_id);
                        });
                } else {
                    // The invite is only offered to users who are not seated (getUserSeat returns
                    // -1), who may be invited, and who are not the room's owner, since room_id
                    // doubles as the host's user id.
                    if (getUserSeat(user_id) == -1 && response.isCan_invite_talk() && user_id != room_id) {
                        // 邀请他上麦
                        popMenuView.addMenu(context.getString(R.string.voice_room_invite_mic), v -> {
                            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speak_up_to_speak_invite), Toast.LENGTH_LONG).show();
                            inviteMic(user_id);
                        });
                    }

                }
                // 设置/取消 管理员
                if (room_id == PreferenceManager.getInstance().getUserId()) {
                    popMenuView.addMenu(response.getIs_admin() > 0 ? context.getResources().getString(R.string.manager_cancel) : context.getResources().getString(R.string.manager_set), v -> {
                        setAdmin(response.getIs_admin() > 0, user_id);
                    });
                }
                // 禁聊
                if (response.isCan_shut_up()) {
                    boolean isMuted = response.getShut_up_state() > 0;
                    popMenuView.addMenu(isMuted ? context.getString(R.string.cancel_ban_talk) : context.getString(R.string.ban_talk), v -> {
                        // The new state is the reverse of the current one: a muted user gets an
                        // unmute request.
                        setTempMute(!isMuted, user_id);
                    });
                }
                // 踢出房间
                if (response.isCan_kick()) {
                    popMenuView.addMenu(context.getString(R.string.kick_room), v -> {
                        doRequestKickOutByList(user_id);
                    });
                }
                // Colours set here override the ones set at the top just before show, so the
                // earlier bg and line colours never take effect.
                popMenuView.setBgColor(R.color.voice_room_widget_background_color)
                        .setLineColor(R.color.gray_3)
                        .show(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Seat tap handler. Empty seats or seats with no user return at once. Another user's seat
     * opens the info popup and returns; only your own seat goes on to fetch permissions and build
     * this menu.
     */
    private void doSeatUser(int seat) {
        TalkUserList.SeatData seat_data = seat_map.get(seat);
        if (seat_data == null) {
            return;
        }
        TalkUserList.SeatData.User user = seat_data.getUser();
        if (user == null) {
            return;
        }

        long uid = seat_data.getUid();
        String url;
        // This branch is always the current user's own seat, so the seat_data.getUid() checks
        // below are always true for self.
        if (uid == PreferenceManager.getInstance().getUserId()) {
            url = ApiUtils.getApiUserInfo("shut_up_state|can_close_seat|can_mute_seat|can_kick|can_shut_up|is_admin|can_stop_voice&uid=" + uid + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        } else {
            showUserInfoPopWindow(String.valueOf(uid), user.getNickname(), user.getAvatar(), seat_data);
            return;
        }

        HttpListenerWithHeaders<Room_User_Info> headers = (response, headers1) -> {
            try {
                PopMenuView popMenuView = PopMenuView.getInstance();
                popMenuView.setBgColor(R.color.white);
                popMenuView.setTextColor(R.color.gray_3);
                popMenuView.setLineColor(R.color.gray_f7);
                popMenuView.setHasCancelItem(true);
                if (user.getNickname() != null) {
                    popMenuView.addMenu(81, OtherUtils.dpToPx(25), 12, 0, R.color.gray_9, user.getNickname(), v -> {

                    });
                }

                //视频
                if (getRoomStateInfo() != null) {
                    if (seat_data.getUid() == PreferenceManager.getInstance().getUserId()) {
                        if ("1".equals(getRoomStateInfo().getTalk_video())) {
                            popMenuView.addMenu(isMyVideoPlaying() ? MyApplication.getInstance().getString(R.string.close_video) : MyApplication.getInstance().getString(R.string.open_video), v -> {
                                // 布局模式 2 为游戏中，不能切换视频
                                if (layoutMode != 2) {
                                    switchVideo(seat);
                                } else {
                                    AlertDialog.Builder(getContext())
                                            .setTitle(getContext().getString(R.string.hint))
                                            .setMessage(getContext().getString(R.string.dialog_at_play_game)).build().show();
                                }
                            });
                        }
                    } else {
                        // Another user's video entry only appears when their seat reports video ==
                        // 1. Its label depends on whether that seat's stream is the one now
                        // playing.
                        if (1 == seat_data.getVideo()) {
                            //打开/关闭他的视频
                            popMenuView.addMenu(TextUtils.equals(getCurrentPlayingVideoStreamID(), seat_data.getStream_id()) ? context.getString(R.string.close_his_video) : context.getString(R.string.open_his_video), v -> {
                                if (layoutMode != 2) {
                                    clickVideoIcon(seat);
                                } else {
                                    AlertDialog.Builder(getContext())
                                            .setTitle(getContext().getString(R.string.hint))
                                            .setMessage(context.getString(R.string.dialog_at_play_game_no_video)).build().show();
                                }
                            });
                        }
                    }
                }

                // 清空当前值
                popMenuView.addMenu(context.getString(R.string.clear_current_value), v -> {
                    clearNum(seat);
                });

                // 给他送礼
                if (room_id == PreferenceManager.getInstance().getUserId() || seat_data.getUid() != PreferenceManager.getInstance().getUserId()) {
                    popMenuView.addMenu(R.color.pink_1, context.getString(R.string.voice_room_send_gift), v -> {
                        showGiftView(seat_data.getUid(), user.getNickname(), user.getAvatar());
                    });
                } else {
                    popMenuView.addMenu(context.getString(R.string.off_mic), v -> {
                        closeUserMic(PreferenceManager.getInstance().getUserId());
                    });
                }

                // 查看他的主页
                popMenuView.addMenu(context.getString(R.string.view_his_page), v -> {
                    Intent intent = new Intent(getContext(), HomepageActivity.class);
                    intent.putExtra("uid", (int) seat_data.getUid());
                    context.startActivity(intent);
                });

                if (response.isCan_mute_seat()) {
                    // mute == 1 means the seat is already disabled, so the entry offers to
                    // re-enable it.
                    if (seat_data.getMute() == 1) {// 取消禁用麦位
                        popMenuView.addMenu(context.getString(R.string.voice_room_unseal_mic), v -> {
                            doRequestOpenMic(seat);
                        });
                    } else {// 禁用麦位
                        popMenuView.addMenu(context.getString(R.string.voice_room_ban_mic), v -> {
                            doRequestCloseMic(seat);
                        });
                    }
                }
                // 踢出房间
                if (response.isCan_kick()) {
                    popMenuView.addMenu(context.getString(R.string.kick_out_from_room), v -> {
                        doRequestKickOutByList(uid);
                    });
                }
                // 设置/取消 管理员
                if (room_id == PreferenceManager.getInstance().getUserId()) {
                    popMenuView.addMenu(response.getIs_admin() > 0 ? context.getResources().getString(R.string.manager_cancel) : context.getResources().getString(R.string.manager_set), v -> {
                        setAdmin(response.getIs_admin() > 0, uid);
                    });
                }

                // 关闭麦位
                if (response.isCan_close_seat()) {
                    popMenuView.addMenu(context.getString(R.string.voice_room_ban_this_mic), v -> {
                        doRequestCloseSeat(seat);
                    });
                }
                // 禁聊
                if (response.isCan_shut_up()) {
                    boolean isMuted = response.getShut_up_state() > 0;
                    popMenuView.addMenu(isMuted ? context.getString(R.string.cancel_ban_talk) : context.getString(R.string.ban_talk), v -> {
                        setTempMute(!isMuted, uid);
                    });
                }
                // 暂停语聊
                if (response.isCan_stop_voice()) {
                    popMenuView.addMenu(context.getString(R.string.voice_chat_suspend), v -> {
                        confirmStopVoice(uid);
                    });
                }
                popMenuView.show(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        // The listener is passed as a named variable here only because this method builds it
        // first; the request is the same kind as in the other menus.
        FastJsonRequest<Room_User_Info> request1 = new FastJsonRequest<Room_User_Info>(url, Room_User_Info.class, headers, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request1.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().addToRequestQueue(request1);
    }

    /**
     * 清空当前值
     *
     * @param seat 麦位
     */
    private void clearNum(int seat) {
        // The seat parameter is not used; the clear request covers the whole room by room id.
        String url = ApiUtils.getApiRoomClearFigure("&room_id=" + getRoomId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(getContext(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(getContext(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Menu shown when another user taps the host. The room id is used as the host's uid.
     */
    private void userOperateHost() {
        String url;
        url = ApiUtils.getApiUserInfo("can_lock|can_stop_voice&uid=" + room_id + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        FastJsonRequest<Room_User_Info> request = new FastJsonRequest<>(url, Room_User_Info.class, (response, headers) -> {
            try {
                PopMenuView popMenuView = PopMenuView.getInstance();
                popMenuView.setBgColor(R.color.white);
                popMenuView.setTextColor(R.color.gray_3);
                popMenuView.setLineColor(R.color.gray_f7);
                popMenuView.setHasCancelItem(true);

                // getRoomStateInfo() is called without a null check here. A null result throws,
                // which the catch below swallows, so no menu is shown.
                popMenuView.addMenu(81, OtherUtils.dpToPx(30), 12, OtherUtils.dpToPx(0), R.color.gray_9, getRoomStateInfo().getNickname(), v -> {

                });

                // 封号
                if (response.isCan_lock()) {
                    popMenuView.addMenu(R.color.pink_1, context.getString(R.string.block_account), v -> {
                        try {
                            Activity activity = RoomController.getInstance().getBaseRoomHelper().getActivity();
                            PopLockAccountView.getInstance().setUid(room_id).show(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                if (response.isCan_stop_voice()) {
                    popMenuView.addMenu(R.color.pink_1, context.getString(R.string.text_stop_live), v -> {
                        confirmStopVoice(room_id);
                    });
                }
                // 送礼
                popMenuView.addMenu(R.color.pink_1, context.getString(R.string.voice_room_send_gift), v -> {
                    showGiftView(room_id, getRoomStateInfo().getNickname(), getRoomStateInfo().getAvatar());
                });

                // The recharge and fans-rank entries only appear when channel check is 0.
                if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                    popMenuView.addMenu(context.getResources().getString(R.string.pay_ward), v -> {
                        H5.INSTANCE.store("", String.valueOf(room_id));
                    });
                }
                // 粉丝榜
                if (getRoomStateInfo().getShow_income() > 0 && PreferenceManager.getInstance().getChannelCheck() == 0) {
                    popMenuView.addMenu(context.getString(R.string.fans_rank), v -> {
                        startRoomRankActivity();
                    });
                }
                // 查看主页
                popMenuView.addMenu(context.getResources().getString(R.string.room_speak_check_personal), v -> {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", (int) room_id);
                    context.startActivity(intent);
                });
                popMenuView.show(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Gender value 2 skips the network call and is treated as shown. For everyone else, a parse
     * error or a request error falls back to false, so the host menu still opens.
     */
    public void hostOperateHost() {
        // 女用户直接显示开播，其他用户按 is_show 决定
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            hostOperateHostIsShow(true);
        } else {
            String apiUserInfo = ApiUtils.getApiUserInfo("is_show");
            JsonObjectRequest request = new JsonObjectRequest(apiUserInfo, null, response -> {
                try {
                    // Only is_show == 1 counts as shown; any other value, including a missing one,
                    // counts as not shown.
                    hostOperateHostIsShow(JSON.parseObject(response.toString(), User.class).getIs_show() == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    hostOperateHostIsShow(false);
                }
            }, error -> {
                hostOperateHostIsShow(false);
            });
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
            MySingleton.getInstance().getRequestQueue().add(request);
        }
    }

}
