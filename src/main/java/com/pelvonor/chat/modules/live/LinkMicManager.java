/*
 * Drives the microphone-seat flow of a live or voice room by sending Volley GET requests to the
 * room endpoints and updating the owning RoomActivity from each JSON reply. Viewers ask for a mic,
 * cancel the ask, accept invites, go up with or without a chosen seat, go down, and toggle their
 * mic. Hosts invite or approve users. Successful replies are parsed into a TalkUserList and handed
 * to activity.setMicList, then the activity subtype decides whether video goes up or down. The
 * seat field is the shared state: closeUserMic reads it, several paths write it, and a Handler
 * closes the invite dialog after a delay.
 */
package com.pelvonor.chat.modules.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.social.activity.VerticalRoomActivity;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import org.json.JSONObject;

/**
 * Holds one activity and room id for its lifetime, and every response callback calls back into
 * that activity.
 */
public class LinkMicManager {

    /**
     * Ten seconds in milliseconds, the time an unanswered invite dialog stays open.
     */
    private static final int TIME_DELAY_CLOSE_DIALOG = 10 * 1000;
    /**
     * Message code that MyHandler treats as "close the invite dialog".
     */
    private static final int MESSAGE_WHAT_DELAY_CLOSE_INVITE_DIALOG = 0;
    /**
     * Built in the constructor with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that builds this manager.
     */
    private Handler handler;
    /**
     * Non-null only while an invite dialog is showing. beInvitedMic uses this to ignore repeat
     * invites, and the dismiss listener and MyHandler both reset it to null.
     */
    private PopConfirmView invite_dialog;
    /**
     * Current user's seat number. 0 means no known seat; closeUserMic sends it only when it is
     * above 0 and clears it to 0 after a successful close.
     */
    private int seat = 0;
    /**
     * Target of every UI and state update; the subtype (PullActivity, VerticalRoomActivity,
     * VoiceRoomActivity) picks the video path.
     */
    private RoomActivity activity;
    /**
     * Room sent by every request except doRequestMic and cancelRequestMic, which take their own
     * room id argument.
     */
    private long room_id;

    /**
     * Only stores the references and creates the handler; no request is sent until a method is
     * called.
     */
    public LinkMicManager(RoomActivity activity, long room_id) {
        this.activity = activity;
        this.room_id = room_id;
        this.handler = new MyHandler();
    }

    /**
     * Its room_id parameter shadows the field, so this request and a later cancel go to the room
     * passed in, not the one given to the constructor.
     */
    public void doRequestMic(final long room_id, final long uid) {
        // Version, channel, token, room and user are filled into the query string in that order by
        // String.format.
        String url = String.format("https://api.example/room/want-talk?p=android&v=%d&c=%s&token=%s&id=%d&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, uid);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws if "status" or, below, "err_code"/"err_msg" is
                            // missing; the catch at the end swallows that, so no dialog is shown.
                            if (response.getString("status").equalsIgnoreCase("ok")) {
                                String msg = activity.getResources().getString(R.string.room_mic_request_send_succ);
                                // A non-blank server "msg" replaces the default success text; a
                                // missing key gives "" from optString and keeps the default.
                                if (!response.optString("msg").trim().isEmpty()) {
                                    msg = response.optString("msg");
                                }
                                String title = activity.getResources().getString(R.string.room_mic_request_send_succ_title);
                                PopInfoView.getInstance().setText(msg).setTitle(title).show(activity);
                                // Marks this user as waiting. beInvitedMic checks this state to go
                                // up at once without asking.
                                activity.setRoomStateType(RoomStateType.ROOM_WANT_TALK);
                            } else {
                                // Each err_code below gets its own dialog, compared ignoring case;
                                // any other code shows err_msg as a long toast.
                                String err_code = response.getString("err_code");
                                String err_msg = response.getString("err_msg");
                                // "no_talk": just shows the server's message with no actions.
                                if (err_code.equalsIgnoreCase("no_talk")) {
                                    PopInfoView.getInstance().setText(err_msg).show(activity);
                                } else if (err_code.equalsIgnoreCase("wait")) {
                                    PopConfirmView.getInstance().setTitle(activity.getResources().getString(R.string.room_mic_in_request_title))
                                            .setText(err_msg)
                                            .setYesText(activity.getResources().getString(R.string.room_mic_in_request_continue))
                                            .setNoText(activity.getResources().getString(R.string.room_mic_in_request_cancel))
                                            .setYesClickListener(new View.OnClickListener() {
                                                // Empty on purpose in effect: choosing to keep
                                                // waiting only closes the dialog and leaves the
                                                // request in place.
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .setOnNoClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Uses the same room and user ids that made the
                                                    // first request.
                                                    cancelRequestMic(room_id, uid);
                                                }
                                            })
                                            .show(activity);
                                } else if (err_code.equalsIgnoreCase("need_vip")) {
                                    // "need_vip": the confirm button opens the recharge screen.
                                    PopConfirmView.getInstance().setTitle(activity.getResources().getString(R.string.room_mic_in_request_title))
                                            .setText(err_msg)
                                            .setYesText(activity.getResources().getString(R.string.room_mic_request_full_ok))
                                            .setYesClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(activity, RechargeActivity.class);
                                                    // Extra read by RechargeActivity to pick its
                                                    // starting page; 1 is passed unchanged.
                                                    intent.putExtra("pagerPosition", 1);
                                                    activity.startActivity(intent);
                                                }
                                            })
                                            .show(activity);
                                } else if (err_code.equalsIgnoreCase("in_talk")) {
                                    // "in_talk": the user already holds a mic, so the dialog
                                    // offers to leave it instead.
                                    PopConfirmView.getInstance().setTitle(activity.getResources().getString(R.string.room_mic_query_down_title))
                                            .setText(activity.getResources().getString(R.string.room_mic_query_down))
                                            .setYesText(activity.getResources().getString(R.string.room_mic_down))
                                            .setYesClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Uses the current seat field, so the seat parameter
                                                    // is added only if a seat was recorded earlier.
                                                    closeUserMic(uid);
                                                }
                                            })
                                            .show(activity);
                                } else {
                                    ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors and any exception from the UI calls end here without
                            // user feedback.
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, timeouts after all retries, and HTTP errors are shown
                        // through MySingleton.
                        MySingleton.showVolleyError(activity, error);
                    }

                });

        // 5000 ms first timeout and up to 3 retries; with a 1.0 multiplier Volley adds the current
        // timeout to itself on each retry (5000, 10000, 20000, 40000 ms).
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));

        // Queued on the app-wide queue; the listeners run later on Volley's delivery thread, which
        // is the main thread.
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Called only from the "wait" dialog of doRequestMic to withdraw a pending request.
     */
    private void cancelRequestMic(final long room_id, final long uid) {
        String url = String.format("https://api.example/room/end-want-talk?p=android&v=%d&c=%s&token=%s&id=%d&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, uid);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // showErrorCode returning false is treated as success; when it returns
                            // true nothing else is done.
                            if (!MySingleton.showErrorCode(activity, response)) {
                                // The whole reply is re-serialized and mapped by fastjson onto
                                // TalkUserList, which carries the mic queue and seat data.
                                TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                                if (talkUserList != null) {
                                    Log.e("cancelRequestMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                                    activity.setMicList(talkUserList);
                                }
                                // Clears the waiting state set in doRequestMic, so a later invite
                                // asks again instead of going up on its own.
                                activity.setRoomStateType(RoomStateType.STATE_UNKNOWN);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.showVolleyError(activity, error);
                    }

                });

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));

        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 被邀请上麦
     */
    public void beInvitedMic(final int seat) {
        // A user who already asked for the mic is taken up at once, without a dialog and without
        // the invite's seat.
        if (activity.getRoomStateType() == RoomStateType.ROOM_WANT_TALK) {
            //自动上麦
            doUpMic(PreferenceManager.getInstance().getUserId());
        } else {
            // Skips a new dialog while one is still open, so repeat invites during those ten
            // seconds are dropped.
            if (invite_dialog == null) {
                invite_dialog = PopConfirmView.getInstance();
                // Voice rooms swap in another layout and add a title; other rooms show a single
                // line of text.
                if (activity instanceof VoiceRoomActivity) {
                    invite_dialog.setLayoutId(R.layout.customview_popmenu_view);
                    invite_dialog.setTitle(activity.getResources().getString(R.string.view_profile)).setText(activity.getResources().getString(R.string.room_mic_be_invited_tips));
                } else {
                    invite_dialog.setText(activity.getResources().getString(R.string.room_mic_be_invited));
                }
                // The confirm click goes through NoDoubleClickListener with 1000, so a quick
                // second tap does not send a second start-talk request.
                invite_dialog.setYesText(activity.getResources().getString(R.string.room_mic_be_invited_ok))
                        .setNoText(activity.getResources().getString(R.string.room_mic_be_invited_cancel))
                        .setYesClickListener(new NoDoubleClickListener(1000) {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // A positive seat from the invite asks for that seat; 0 or less
                                // lets the server choose through doUpMic.
                                if (seat > 0){
                                    doUpMicBySeat(PreferenceManager.getInstance().getUserId(), seat);
                                }else {
                                    doUpMic(PreferenceManager.getInstance().getUserId());
                                }
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing on dismiss lets the next invite open a fresh dialog whichever
                        // way this one closed.
                        invite_dialog=null;
                    }
                });
                invite_dialog.show(activity);
                // Removing any pending close first keeps only one timer, counted from this
                // dialog's show.
                handler.removeMessages(MESSAGE_WHAT_DELAY_CLOSE_INVITE_DIALOG);
                // After TIME_DELAY_CLOSE_DIALOG, MyHandler closes the dialog if the user has not
                // answered.
                handler.sendEmptyMessageDelayed(MESSAGE_WHAT_DELAY_CLOSE_INVITE_DIALOG, TIME_DELAY_CLOSE_DIALOG);
            }
        }
    }

    /**
     * 广播上麦
     */
    public void upUserMic(int seat) {
        // Stored before the activity check and without the positive test of setSeat, so 0 or a
        // negative value is kept too.
        this.seat = seat;
        // Does nothing for a finishing activity; voice rooms and other activity types are not
        // handled here.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof PullActivity) {
                // Video goes up only when preMicReConnect(true) returns true.
                if (((PullActivity) activity).preMicReConnect(true)) {
                    activity.mLiveHelper.upMemberVideo();
                }
            } else if (activity instanceof VerticalRoomActivity) {
                if (((VerticalRoomActivity) activity).preMicReConnect(true)) {
                    activity.mLiveHelper.upMemberVideo();
                }
            }
        }
    }

    /**
     * 接口上麦
     */
    public void doUpMic(final long uid) {
        // No seat parameter, so the server picks the seat; the reply tells which one was given.
        String url = String.format("https://api.example/room/start-talk?p=android&v=%d&c=%s&token=%s&id=%d&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, uid);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Failure ends here after showErrorCode has handled it; success
                            // updates the list, the seat, and the media state.
                            if (!MySingleton.showErrorCode(activity, response)) {
                                TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                                if (talkUserList != null) {
                                    Log.e("doUpMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                                    activity.setMicList(talkUserList);
                                }
                                // -1 and 0 stand for "not found in the seat list"; only a positive
                                // value counts as a seat below.
                                int seat = -1;
                                int mute = 0;
                                // Finds the first seat entry whose uid matches the logged-in user.
                                // Example: entries {uid 5, seat 1} and {uid 7, seat 3, mute 1},
                                // user 7, gives seat 3 and mute 1.
                                if (talkUserList.getSeat_list_data() != null) {
                                    for (int i = 0; i < talkUserList.getSeat_list_data().size(); i++) {
                                        if (talkUserList.getSeat_list_data().get(i).getUid() == PreferenceManager.getInstance().getUserId()) {
                                            seat = talkUserList.getSeat_list_data().get(i).getSeat();
                                            mute = talkUserList.getSeat_list_data().get(i).getMute();
                                            break;
                                        }
                                    }
                                }
                                // Keeps the old seat field when the user was not found, so
                                // closeUserMic still sends the last known seat.
                                if (seat > 0) {
                                    LinkMicManager.this.seat = seat;
                                }
                                // Live-video rooms go through the same reconnect gate as
                                // upUserMic; voice rooms start with the seat found.
                                if (activity instanceof PullActivity) {
                                    if (((PullActivity) activity).preMicReConnect(true)) {
                                        activity.mLiveHelper.upMemberVideo();
                                    }
                                } else if (activity instanceof VerticalRoomActivity) {
                                    if (((VerticalRoomActivity) activity).preMicReConnect(true)) {
                                        activity.mLiveHelper.upMemberVideo();
                                    }
                                } else if (activity instanceof VoiceRoomActivity) {
                                    // With seat 3 and mute 1 from the example,
                                    // VoiceRoomActivity.doUpMemberVideo(3, 1) is called; with no
                                    // seat found, the no-argument form is used.
                                    if (seat > 0) {
                                        ((VoiceRoomActivity) activity).doUpMemberVideo(seat, mute);
                                    } else {
                                        ((VoiceRoomActivity) activity).doUpMemberVideo();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.showVolleyError(activity, error);
                    }

                });

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));

        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 接口上麦,需要指定麦位
     */
    public void doUpMicBySeat(final long uid, final int seat) {
        // Same endpoint as doUpMic with a required seat added.
        String url = String.format("https://api.example/room/start-talk?p=android&v=%d&c=%s&token=%s&id=%d&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, uid);
        url += "&seat=" + seat;

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (!MySingleton.showErrorCode(activity, response)) {

                                // The requested seat is recorded as soon as the server reports
                                // success, without checking the returned seat list.
                                LinkMicManager.this.seat = seat;

                                TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                                // Stays 0 (unmuted) unless the returned list has an entry for the
                                // requested seat.
                                int mute = 0;
                                if (talkUserList != null) {
                                    Log.e("doUpMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                                    activity.setMicList(talkUserList);
                                    // Has no break, so if several entries share the seat number,
                                    // the mute of the last one wins.
                                    for (TalkUserList.SeatData seatData : talkUserList.getSeat_list_data()) {
                                        if (seatData.getSeat() == seat) {
                                            mute = seatData.getMute();
                                        }
                                    }
                                }
                                // Unlike doUpMic, live-video rooms raise video here without
                                // calling preMicReConnect.
                                if (activity instanceof PullActivity || activity instanceof VerticalRoomActivity) {
                                    activity.mLiveHelper.upMemberVideo();
                                } else if (activity instanceof VoiceRoomActivity) {
                                    ((VoiceRoomActivity) activity).doUpMemberVideo(seat, mute);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.showVolleyError(activity, error);
                    }

                });

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));

        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 0 when no seat is known.
     */
    public int getSeat() {
        return seat;
    }

    /**
     * Ignores 0 and negative values so a known seat is not wiped; only closeUserMic resets it to
     * 0.
     */
    public void setSeat(int seat) {
        if (seat > 0)
            this.seat = seat;
    }

    /**
     * 接口下麦
     */
    public void closeUserMic(long uid) {
        // Can close any user's mic; the uid decides whose, but the seat sent is always this
        // manager's own seat field.
        String url = String.format("https://api.example/room/end-talk?p=android&v=%d&c=%s&token=%s&id=%d&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, uid);
        // Example: after taking seat 3 the URL gets "&seat=3"; with seat 0 the server is left to
        // find the user.
        if (seat > 0) {
            url += "&seat=" + seat;
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (!MySingleton.showErrorCode(activity, response)) {
                                // Reset before anything else so a later failure in this callback
                                // still leaves no stale seat.
                                seat = 0;
                                TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                                if (talkUserList != null) {
                                    Log.e("closeUserMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                                    activity.setMicList(talkUserList);
                                }
                                // Live-video rooms lower video through the helper, voice rooms
                                // through their own method; other activity types only get the list
                                // update.
                                if (activity instanceof PullActivity || activity instanceof VerticalRoomActivity) {
                                    activity.mLiveHelper.downMemberVideo();
                                }
                                if (activity instanceof VoiceRoomActivity) {
                                    ((VoiceRoomActivity) activity).downMemberVideo();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.showVolleyError(activity, error);
                    }

                });

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));

        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 被主动下麦
     */
    public void beOffMic(String message, String title) {
        // Called when the server removes this user; it shows the message and lowers media with no
        // request. The seat field is not cleared here.
        PopInfoView.getInstance().setText(message).setTitle(title).show(activity);
        // Unlike closeUserMic, every non-voice activity takes the mLiveHelper path.
        if (activity instanceof VoiceRoomActivity) {
            ((VoiceRoomActivity) activity).downMemberVideo();
        } else {
            activity.mLiveHelper.downMemberVideo();
        }
    }

    /**
     * true turns the mic on and false turns it off; it works on the room only and sends no uid or
     * seat.
     */
    public void setMicState(boolean mic_state) {
        // The path is picked first and the placeholders are filled next, so both templates must
        // keep the same four placeholders in the same order.
        String url = "https://api.example" + (mic_state ? "/room/on-talk?p=android&v=%d&c=%s&token=%s&id=%d" : "/room/off-talk?p=android&v=%d&c=%s&token=%s&id=%d");

        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the error result is used; the mic list and media state are not
                            // touched.
                            MySingleton.showErrorCode(activity, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.showVolleyError(activity, error);
                    }

                });

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));

        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 上麦邀请,提交给服务器
     */
    public void inviteMic(final long user_id) {
        // Seat 0 means no seat parameter, so the server chooses.
        inviteMicBySeat(user_id, 0);
    }

    /**
     * 上麦邀请,需要指定麦位
     */
    public void inviteMicBySeat(final long user_id, int seat) {
        // The outer try also covers building the URL and queueing the request, not just the reply.
        try {
            String url = String.format("https://api.example/room/invite-talk?p=android&v=%d&c=%s&token=%s&id=%d&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, user_id);

            // Only positive seats are sent, matching the seat-above-0 test used elsewhere.
            if (seat > 0) {
                url += "&seat=" + seat;
            }

            // No retry policy is set here, so the request keeps Volley's default.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                MySingleton.showErrorCode(activity, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            MySingleton.showVolleyError(activity, error);
                        }

                    });

            // On success the invited user gets the invite from the server, and the server's reply
            // here is only checked for an error.
            MySingleton.getInstance().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意上麦
     */
    public void agreeUserMic(final long uid) {

        // Host side of a user's request: it calls start-talk for that user instead of the user
        // calling it.
        try {
            String url = String.format("https://api.example/room/start-talk?p=android&v=%d&c=%s&token=%s&id=%d&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, uid);

            // Marks the start-talk call as an approval; the reply is then handled like the other
            // list updates.
            url += "&created_from=agree";

            JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Only the mic list is refreshed; seat and media state belong to
                                // the approved user's own client.
                                if (!MySingleton.showErrorCode(activity, response)) {
                                    TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                                    if (talkUserList != null) {
                                        Log.e("agreeUserMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                                        activity.setMicList(talkUserList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            MySingleton.showVolleyError(activity, error);
                        }

                    });

            // Queued with Volley's default retry policy, like inviteMicBySeat.
            MySingleton.getInstance().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, not static, so it reads invite_dialog and activity of the manager that made it.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the close-invite code is handled; other codes are ignored.
            switch (msg.what) {
                case MESSAGE_WHAT_DELAY_CLOSE_INVITE_DIALOG:
                    // Null if the user already answered or dismissed, in which case the delayed
                    // close does nothing.
                    if (invite_dialog != null) {
                        invite_dialog.close(activity);
                        invite_dialog = null;
                    }
                    break;
            }
        }
    }
}
