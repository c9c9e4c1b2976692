/*
 * Drives the per-user operation panel inside a voice room's gift picker: it wires a grid of
 * TextViews found in the given root view to actions on one seated user. setData stores the room,
 * seat and user, and show must come after it; show refreshes the audio-shield label and then asks
 * the server what the current viewer may do to that user. The server response decides which
 * buttons are visible, enabled or dimmed and what their click handlers do. Actions either send
 * their own Volley requests, open other screens or dialogs, or delegate to an OnOperateListener.
 * Most actions finish by hiding the whole gift picker through RoomController.
 */
package com.pelvonor.chat.modules.session.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopLockAccountView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Room_User_Info;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.widgets.FansGroupDialog;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class GiftPickerViewOfUserOperatePanel {

    private final Activity activity;
    private View rootView;

    /**
     * Target user, seat index, room and seat snapshot, all written only by setData; click handlers
     * read these fields when clicked, not when bound, so they always act on the most recent
     * setData call.
     */
    private long uid;
    private int seat;
    private long roomId;
    private TalkUserList.SeatData seatData;

    private TextView setAdmin;
    private TextView Location;
    private View operatePanelLayout;

    private TextView tv_1_1;
    private TextView tv_1_2;
    private TextView tv_1_3;
    private TextView tv_1_4;
    private TextView tv_2_1;
    private TextView tv_2_2;
    private TextView tv_2_3;
    private TextView tv_2_4;
    private TextView tv_3_1;
    private TextView tv_3_2;
    private TextView tv_3_3;
    private TextView tv_3_4;
    private OnOperateListener onOperateListener;
    /**
     * Mirrors the visibility of operatePanelLayout and changes only through setOpenOperatePanel,
     * so the getter and the layout stay in step.
     */
    private boolean isOpenOperatePanel;
    /**
     * Created on first use in doFansGroup and reused on later clicks.
     */
    private FansGroupDialog fansGroupDialog;

    public GiftPickerViewOfUserOperatePanel(View rootView, Activity pActivity) {
        this.rootView = rootView;
        this.activity = pActivity;
        setAdmin = rootView.findViewById(R.id.setAdmin);
        Location = rootView.findViewById(R.id.Location);

        rootView.findViewById(R.id.Homepage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomepageActivity.class);
                // HomepageActivity receives the user id as a String extra, not a long.
                intent.putExtra("uid", String.valueOf(uid));
                activity.startActivity(intent);
                hideGiftView();
            }
        });

        operatePanelLayout = rootView.findViewById(R.id.operatePanelLayout);

        tv_1_1 = rootView.findViewById(R.id.tv_1_1);
        tv_1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the room has no BaseRoomHelper the click does nothing, and the label is not
                // changed.
                BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null) {
                    // Both the RoomManager shield switch and the helper receive the same volume
                    // flag: false when this user's audio is currently closed and true otherwise,
                    // so one click moves both to the same new state.
                    if (roomHelper.isCloseUserVolume(String.valueOf(uid))) {
                        setHostVolume(false, String.valueOf(uid), false);
                        roomHelper.openOrCloseUserVolume(String.valueOf(uid), false);
                    } else {
                        setHostVolume(false, String.valueOf(uid), true);
                        roomHelper.openOrCloseUserVolume(String.valueOf(uid), true);
                    }

                    // The label is derived by reading the state back from the helper after the
                    // toggle, not by assuming the toggle worked; the helper is fetched again from
                    // RoomController here rather than through the local variable.
                    if (RoomController.getInstance().getBaseRoomHelper().isCloseUserVolume(String.valueOf(uid))) {
                        tv_1_1.setText(R.string.turn_on_audio);
                    } else {
                        tv_1_1.setText(R.string.shield_audio);
                    }
                }
            }
        });
        tv_1_2 = rootView.findViewById(R.id.tv_1_2);
        tv_1_3 = rootView.findViewById(R.id.tv_1_3);
        tv_1_4 = rootView.findViewById(R.id.tv_1_4);

        tv_2_1 = rootView.findViewById(R.id.tv_2_1);
        tv_2_2 = rootView.findViewById(R.id.tv_2_2);
        tv_2_3 = rootView.findViewById(R.id.tv_2_3);
        tv_2_4 = rootView.findViewById(R.id.tv_2_4);

        tv_3_1 = rootView.findViewById(R.id.tv_3_1);
        // Starts dimmed with the "video not open" text; the server response later sets the real
        // label and state from seatData.
        tv_3_1.setAlpha(0.35f);
        tv_3_1.setText(R.string.video_is_not_open);
        tv_3_2 = rootView.findViewById(R.id.tv_3_2);
        tv_3_2.setText(R.string.fav);
        tv_3_3 = rootView.findViewById(R.id.tv_3_3);
        tv_3_3.setText(R.string.private_chat);
        tv_3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the nickname and avatar from seatData when clicked, so setData must have
                // run before any click or this throws.
                ChatActivity.toChat(activity, String.valueOf(uid), seatData.getUser().getNickname(), seatData.getUser().getAvatar());
                hideGiftView();
            }
        });
        tv_3_4 = rootView.findViewById(R.id.tv_3_4);
        tv_3_4.setText("@TA");
        tv_3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the room message input prefilled with the target's id, nickname and
                // avatar; this needs a live BaseRoomHelper, presenter and widgets helper.
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().showInputWindow(String.valueOf(uid), seatData.getUser().getNickname(), seatData.getUser().getAvatar());
                hideGiftView();
            }
        });
    }

    /**
     * data must be non-null because uid and seat are read from it at once; call this before show
     * so the permission request uses the right user and room.
     */
    public void setData(long roomId, TalkUserList.SeatData data) {
        this.roomId = roomId;
        this.seatData = data;
        this.uid = data.getUid();
        this.seat = data.getSeat();
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    public boolean isOpenOperatePanel() {
        return isOpenOperatePanel;
    }

    /**
     * Changes only the inner operatePanelLayout; rootView visibility is handled by show and hide.
     */
    public void setOpenOperatePanel(boolean isOpen) {
        isOpenOperatePanel = isOpen;
        operatePanelLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs RoomController to hold a BaseRoomHelper at this point, since it is dereferenced
     * without a null check. The audio label is set at once from local state, while the remaining
     * buttons change only when the server reply arrives.
     */
    public void show() {
        rootView.setVisibility(View.VISIBLE);
        if (RoomController.getInstance().getBaseRoomHelper().isCloseUserVolume(String.valueOf(uid))) {
            tv_1_1.setText(MyApplication.applicationContext.getString(R.string.turn_on_audio));
        } else {
            tv_1_1.setText(MyApplication.applicationContext.getString(R.string.shield_audio));
        }
        getDataFromServer();
    }

    /**
     * Only hides the root view; a permission request already queued by show is not cancelled, so
     * its reply can still rebind the hidden views.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * The first argument is a pipe-separated list of user-info fields, followed by the target uid,
     * the ROOM created_in value and the room id as extra query parameters.
     */
    private void getDataFromServer() {
        String url = ApiUtils.getApiUserInfo("can_lock|shut_up_state|can_close_seat|can_mute_seat|can_kick|can_shut_up|is_admin|can_stop_voice|is_fav|province|city|distance_text"
                + "&uid=" + uid + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + roomId);
        FastJsonRequest<Room_User_Info> request = new FastJsonRequest<>(url, Room_User_Info.class, new HttpListenerWithHeaders<Room_User_Info>() {
            @Override
            public void onResponse(final Room_User_Info user, Map<String, String> headers) {
                try {
                    // The location row is hidden only when province, city and distance are all
                    // empty.
                    if (TextUtils.isEmpty(user.getProvince()) && TextUtils.isEmpty(user.getCity()) && TextUtils.isEmpty(user.getDistance_text())) {
                        Location.setVisibility(View.GONE);
                    } else {
                        Location.setVisibility(View.VISIBLE);
                        String location = "";
                        // Province and city are joined with no separator; the distance is added
                        // after a "•" when a place name exists, or alone otherwise. Example:
                        // province "P", city "C", distance "3km" gives "PC•" + distance_from_me +
                        // "3km"; with only the distance set it gives distance_from_me + "3km".
                        if (!TextUtils.isEmpty(user.getProvince())) {
                            location = user.getProvince();
                        }
                        if (!TextUtils.isEmpty(user.getCity())) {
                            location = location + user.getCity();
                        }
                        if (TextUtils.isEmpty(location)) {
                            if (!TextUtils.isEmpty(user.getDistance_text())) {
                                location = activity.getString(R.string.distance_from_me) + user.getDistance_text();
                            }
                        } else {
                            if (!TextUtils.isEmpty(user.getDistance_text())) {
                                location = location + "•" + activity.getString(R.string.distance_from_me) + user.getDistance_text();
                            }
                        }
                        Location.setText(location);
                    }

                    // The admin toggle shows only when roomId equals the current user's id from
                    // PreferenceManager; in every other case it is hidden.
                    if (roomId == PreferenceManager.getInstance().getUserId()) {
                        setAdmin.setText(user.getIs_admin() > 0 ? activity.getResources().getString(R.string.manager_cancel) : activity.getResources().getString(R.string.manager_set));
                        setAdmin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // user is the final response object captured by the listener, so
                                // the admin state passed here is the one from the last fetch, not
                                // a fresh one.
                                setAdmin(user.getIs_admin() > 0, uid);
                                hideGiftView();
                            }
                        });
                        setAdmin.setVisibility(View.VISIBLE);
                    } else {
                        setAdmin.setVisibility(View.GONE);
                    }

                    // Row one: tv_1_1 (audio shield) is always visible. tv_1_2 and tv_1_3 appear
                    // together when either lock or stop-voice is allowed, and tv_1_4 stays
                    // INVISIBLE so it still takes up its cell.
                    if (user.isCan_lock() || user.isCan_stop_voice()) {
                        tv_1_1.setVisibility(View.VISIBLE);
                        tv_1_2.setVisibility(View.VISIBLE);
                        tv_1_3.setVisibility(View.VISIBLE);
                        tv_1_4.setVisibility(View.INVISIBLE);
                    } else {
                        tv_1_1.setVisibility(View.VISIBLE);
                        tv_1_2.setVisibility(View.INVISIBLE);
                        tv_1_3.setVisibility(View.INVISIBLE);
                        tv_1_4.setVisibility(View.INVISIBLE);
                    }

                    // Each permission button follows the same pattern: when allowed it gets its
                    // label, a fresh handler and full alpha; otherwise it is disabled and dimmed
                    // to 0.35, which keeps any older handler from firing.
                    if (user.isCan_lock()) {
                        tv_1_2.setText(R.string.block_account);
                        tv_1_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopLockAccountView.getInstance().setUid(uid).show(activity);
                                hideGiftView();
                            }
                        });
                        tv_1_2.setEnabled(true);
                        tv_1_2.setAlpha(1F);
                    } else {
                        tv_1_2.setEnabled(false);
                        tv_1_2.setAlpha(0.35f);
                    }

                    if (user.isCan_stop_voice()) {
                        tv_1_3.setText(R.string.stop_play);
                        tv_1_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmStopVoice(uid);
                                hideGiftView();
                            }
                        });
                        tv_1_3.setEnabled(true);
                        tv_1_3.setAlpha(1F);
                    } else {
                        tv_1_3.setEnabled(false);
                        tv_1_3.setAlpha(0.35f);
                    }

                    // Row two collapses entirely (GONE) only when none of kick, shut-up, mute-seat
                    // or close-seat is allowed; if any one is, all four cells show and the rest
                    // are just dimmed.
                    if (user.isCan_kick() || user.isCan_shut_up() || user.isCan_mute_seat() || user.isCan_close_seat()) {
                        tv_2_1.setVisibility(View.VISIBLE);
                        tv_2_2.setVisibility(View.VISIBLE);
                        tv_2_3.setVisibility(View.VISIBLE);
                        tv_2_4.setVisibility(View.VISIBLE);
                    } else {
                        tv_2_1.setVisibility(View.GONE);
                        tv_2_2.setVisibility(View.GONE);
                        tv_2_3.setVisibility(View.GONE);
                        tv_2_4.setVisibility(View.GONE);
                    }

                    if (user.isCan_kick()) {
                        tv_2_1.setText(R.string.kick_out_from_room);
                        tv_2_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doRequestKickOutByList(uid);
                                hideGiftView();
                            }
                        });
                        tv_2_1.setEnabled(true);
                        tv_2_1.setAlpha(1F);
                    } else {
                        tv_2_1.setEnabled(false);
                        tv_2_1.setAlpha(0.35f);
                    }

                    if (user.isCan_shut_up()) {
                        // A shut_up_state above zero means the user is already banned, so the
                        // click asks for the opposite state. setShutUp uses that flag only to pick
                        // the success toast, and its URL carries just uid and room id.
                        final boolean isShutUp = user.getShut_up_state() > 0;
                        tv_2_2.setText(isShutUp ? activity.getString(R.string.cancel_ban_talk) : activity.getString(R.string.ban_talk));
                        tv_2_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setShutUp(!isShutUp, uid);
                                hideGiftView();
                            }
                        });
                        tv_2_2.setEnabled(true);
                        tv_2_2.setAlpha(1F);
                    } else {
                        tv_2_2.setEnabled(false);
                        tv_2_2.setAlpha(0.35f);
                    }

                    if (user.isCan_mute_seat()) {
                        // Mute state comes from the seatData snapshot passed to setData, not from
                        // the server reply: mute 1 offers allow-microphone (open), and any other
                        // value offers ban-microphone (close).
                        if (seatData.getMute() == 1) {
                            tv_2_3.setText(R.string.allow_microphone);
                            tv_2_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doRequestOpenMic(seat);
                                    hideGiftView();
                                }
                            });
                        } else {
                            tv_2_3.setText(R.string.ban_microphone);
                            tv_2_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doRequestCloseMic(seat);
                                    hideGiftView();
                                }
                            });
                        }
                        tv_2_3.setEnabled(true);
                        tv_2_3.setAlpha(1F);
                    } else {
                        tv_2_3.setEnabled(false);
                        tv_2_3.setAlpha(0.35f);
                    }

                    if (user.isCan_close_seat()) {
                        tv_2_4.setText(R.string.block_microphone);
                        tv_2_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doRequestCloseSeat(seat);
                                hideGiftView();
                            }
                        });
                        tv_2_4.setEnabled(true);
                        tv_2_4.setAlpha(1F);
                    } else {
                        tv_2_4.setEnabled(false);
                        tv_2_4.setAlpha(0.35f);
                    }

                    // For a seat with video on, the label depends on whether the stream now
                    // playing is this seat's stream: equal ids give "close video", anything else
                    // gives "open video".
                    if (seatData.getVideo() == 1) {
                        tv_3_1.setText(TextUtils.equals(getCurrentPlayingVideoStreamID(), seatData.getStream_id()) ? activity.getString(R.string.close_video) : activity.getString(R.string.open_video));
                        tv_3_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickVideoIcon(seat);
                                hideGiftView();
                            }
                        });
                        tv_3_1.setEnabled(true);
                        tv_3_1.setAlpha(1F);
                    } else {
                        tv_3_1.setText(R.string.video_is_not_open);
                        // An empty listener replaces any handler left from an earlier reply, as an
                        // extra guard beside the disabled state.
                        tv_3_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        tv_3_1.setEnabled(false);
                        tv_3_1.setAlpha(0.35f);
                    }

                    // The fans/fav button is driven only by is_fav from this reply, and doFav can
                    // switch it later.
                    setFavFans(user.isIs_fav());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        // Volley timeout of 5 s with up to 3 retries; with a backoff multiplier of 1.0 each retry
        // doubles the timeout (5, 10, 20, 40 s).
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Swaps both the label and the handler together: a favorited user gets the fans-group dialog,
     * and any other user gets a fav request.
     */
    private void setFavFans(boolean isFav) {
        if (isFav) {
            tv_3_2.setText(R.string.fans_group);
            tv_3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doFansGroup(uid);
                    hideGiftView();
                }
            });
        } else {
            tv_3_2.setText(R.string.fav);
            tv_3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doFav(uid);
                    hideGiftView();
                }
            });
        }
    }

    /**
     * Returns "" when there is no RoomManager, so comparing it with a non-empty stream id gives
     * false and the video button reads "open video".
     */
    private String getCurrentPlayingVideoStreamID() {
        RoomManager roomManger = RoomController.getInstance().getRoomManager();
        return roomManger != null ? roomManger.getCurrentPlayingVideoStreamID() : "";
    }

    /**
     * The URL is the same for setting and unsetting; isAdmin only chooses which success toast to
     * show.
     */
    private void setAdmin(final boolean isAdmin, final long uid) {
        String url = ApiUtils.getApiRoomSetAdmin("&uid=" + uid + "&id=" + roomId);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(activity, isAdmin ? activity.getString(R.string.unset_admin_success) : activity.getString(R.string.set_admin_success), Toast.LENGTH_SHORT).show();
                } else {
                    String err_code = jsonObject.getString("err_code");
                    String err_msg = jsonObject.getString("err_msg");
                    // A uid_or_token_err reply shows no toast, and every other error code shows
                    // the server's err_msg.
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> MySingleton.showVolleyError(activity, volleyError));
        // No retries for this action: one attempt with a 5 s timeout. The other action requests
        // below use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks for confirmation in a PopConfirmView first; stopVoice runs only from the yes button.
     */
    private void confirmStopVoice(final long uid) {
        PopConfirmView.getInstance().setTitle(activity.getString(R.string.voice_chat_suspend))
                .setText(activity.getString(R.string.whether_to_stop_broadcast))
                .setYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopVoice(uid);
                    }
                }).show(activity);
    }

    private void stopVoice(final long uid) {
        String url = ApiUtils.getApiRoomStopVoice("&uid=" + uid + "&id=" + roomId);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The success or failure message is left to MySingleton.showErrorCode for this
                    // reply.
                    MySingleton.showErrorCode(activity, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Kicking is handled by the listener; with none set the click only hides the picker.
     */
    private void doRequestKickOutByList(long uid) {
        if (onOperateListener != null) {
            onOperateListener.onDoRequestKickOutByList(uid);
        }
    }

    private void setShutUp(final boolean isShutUp, final long uid) {
        String url = ApiUtils.getApiRoomShutUp("&uid=" + uid + "&id=" + roomId);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("ok")) {
                        ToastUtils.getInstance().showToast(activity, isShutUp ? activity.getString(R.string.ban_talk_success) : activity.getString(R.string.has_cancel_ban_talk));
                    } else {
                        String err_code = jsonObject.getString("err_code");
                        String err_msg = jsonObject.getString("err_msg");
                        if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                            ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Mic open, mic close and seat close are addressed by seat index and room, not by user id.
     */
    private void doRequestOpenMic(final int seat) {
        String url = ApiUtils.getApiRoomOpenMic("&id=" + roomId + "&seat=" + seat);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    MySingleton.showErrorCode(activity, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void doRequestCloseMic(int seat) {
        String url = ApiUtils.getApiRoomCloseMic("&id=" + roomId + "&seat=" + seat);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    MySingleton.showErrorCode(activity, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void doRequestCloseSeat(int seat) {
        String url = ApiUtils.getApiRoomCloseSeat("&id=" + roomId + "&seat=" + seat);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    MySingleton.showErrorCode(activity, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void clickVideoIcon(int seat) {
        if (onOperateListener != null) {
            onOperateListener.onClickVideoIcon(seat);
        }
    }

    /**
     * 收藏
     */
    private void doFav(long uid) {
        // The room id is sent both as roomid and as created_in_id.
        String url = ApiUtils.getApiUserFavCreate("&fuid=" + uid + "&roomid=" + roomId + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + roomId);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    String status = json.getString("status");
                    if (status.equalsIgnoreCase("ok")) {
                        ToastUtils.getInstance().showToast(activity, activity.getResources().getString(R.string.do_fav_tips_ok), Toast.LENGTH_SHORT).show();
                        // On success the button switches to fans-group without a refetch, and the
                        // room-level fav flag is updated too, which needs a RoomManager with room
                        // state info.
                        setFavFans(true);
                        RoomController.getInstance().getRoomManager().getRoomStateInfo().setIs_fav(true);
                    } else {
                        String err_code = json.getString("err_code");
                        String err_msg = json.getString("err_msg");
                        // Same error handling as setAdmin: uid_or_token_err is silent and other
                        // codes show err_msg.
                        if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                            ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * The dialog is built once per panel with this activity and then shown for whichever uid was
     * clicked.
     */
    private void doFansGroup(long uid) {
        if (fansGroupDialog == null) {
            fansGroupDialog = new FansGroupDialog(activity);
        }
        fansGroupDialog.show(String.valueOf(uid), activity);
    }

    /**
     * Hides the whole gift picker, not only this panel; it goes through the helper, presenter and
     * widgets helper, so all of them must exist when an action is clicked.
     */
    private void hideGiftView() {
        RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().hideGiftPickerView();
    }

    /**
     * Does nothing when the room has no RoomManager; the tv_1_1 handler still changes the helper's
     * state in that case.
     */
    private void setHostVolume(boolean isShowShield, String uid, boolean volume) {
        RoomManager roomManger = RoomController.getInstance().getRoomManager();
        if (roomManger != null) roomManger.switchShieldAudio(isShowShield, uid, volume);
    }

    /**
     * Implemented by the owner of this panel for the actions it performs itself: toggling seat
     * video and kicking a user.
     */
    public interface OnOperateListener {
        void onClickVideoIcon(int seat);

        void onDoRequestKickOutByList(long uid);
    }

}
