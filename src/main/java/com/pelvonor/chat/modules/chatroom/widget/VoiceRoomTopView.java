/*
 * Builds the top bar of a voice room: the room title, an online-count label, a menu button and a
 * lock button, all filled from the room state that RoomController holds. The view inflates and
 * wires its basic clicks in initView, and init must run afterwards to load the room state, decide
 * whether the viewer owns the room, and start the network requests. Each request is a Volley GET
 * built from a format string plus version, channel and token, sent through the shared queue. Its
 * response updates the widgets and the cached lock password. Clicks open dialogs or a pop-up menu,
 * whose results feed back into the same request methods.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.activity.RoomFansListActivity;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMemberList;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 声音房顶部视图
 */
public class VoiceRoomTopView extends CustomBaseViewRelative implements View.OnClickListener {

    private final String TAG = VoiceRoomTopView.class.getSimpleName();
    private ChatRoomMemberList mChatRoomMemberList;
    private RoomStateInfo mRoomStateInfo;

    /**
     * Holds the owner's room password as last read from or written to the server; it stays null
     * until getRoomPassword answers, and an empty string means the room is unlocked.
     */
    private String mLockedPassword;
    private TextView tv_online, tv_titlename;
    private ImageView mTvTitleNameEdit;
    private ImageButton  btn_menu, btn_lock;

    public VoiceRoomTopView(Context context) {
        super(context);
    }

    public VoiceRoomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        tv_titlename = findViewById(R.id.tv_nickname);
        mTvTitleNameEdit = findViewById(R.id.tv_nickname_edit);
        tv_online = findViewById(R.id.tv_online);
        btn_menu = findViewById(R.id.imageButton_close);
        btn_lock = findViewById(R.id.imageButton_lock);

        // Only the online label and the menu button are wired here; the title-edit and lock
        // listeners are added in init, and only for the room owner.
        tv_online.setOnClickListener(this);
        btn_menu.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.voice_room_top_view;
    }

    /**
     * Caches the room state and sets the title, then branches on ownership before refreshing the
     * online count; if RoomController has no state yet or the context is null it returns early, so
     * the fields read by onClick stay unset.
     */
    public void init() {
        final RoomStateInfo roomStateInfo = getRoomStateInfo();
        if (roomStateInfo == null || context == null) {
            return;
        }
        mRoomStateInfo = roomStateInfo;
        tv_titlename.setText(mRoomStateInfo.getRoom_title());

        // The room id is used as a user id elsewhere in this class (uid in roomLockOrOpen), so
        // equality with the logged-in user id marks the viewer as the owner, who gets edit and
        // lock controls and the real password.
        if (mRoomStateInfo.getId() == PreferenceManager.getInstance().getUserId()) {
            mTvTitleNameEdit.setOnClickListener(this);
            btn_lock.setOnClickListener(this);
            getRoomPassword();
        } else {
            // Non-owners never get a lock click listener, so for them the lock button only shows
            // the state reported by roomLockOrOpen.
            mTvTitleNameEdit.setVisibility(GONE);
            roomLockOrOpen();
        }
        refreshOnlineCount();
    }

    @Override
    public void onClick(View v) {
        // Every branch reads mRoomStateInfo, which only init sets, so these clicks depend on init
        // having found a room state.
        switch (v.getId()) {
            case R.id.tv_nickname_edit:// 修改房间名
                VoiceRoomEditInforDialog voiceRoomEditInforDialog = new VoiceRoomEditInforDialog();
                voiceRoomEditInforDialog.showRoomInforDialog(getContext(), mRoomStateInfo.getRoom_title(), "room_name", new VoiceRoomEditInforDialog.IOnResultBackListener() {
                    @Override
                    public void onResultBack(String roomSever) {
                        upDataRoomNameForNet(roomSever);
                    }
                });
                break;
            case R.id.tv_online:
                // Passes the current mic user list from RoomController, with a raw ArrayList cast,
                // together with the room background and id, so the dialog can render the seated
                // speakers.
                VoiceRoomOnlineDialog.getInstance().showOnlineDialog(getContext(), mRoomStateInfo.getRoom_background(), mRoomStateInfo.getId(),
                        (ArrayList) getMicList().getTalk_user(), 0);
                break;
            case R.id.imageButton_close:// 设置菜单
                // The owner flag here decides which menu entries addMenu adds; the same id
                // comparison as in init, with the room id cast to int first.
                addMenu(mRoomStateInfo.getId(), (int) mRoomStateInfo.getId() == PreferenceManager.getInstance().getUserId());
                break;
            case R.id.imageButton_lock:
                // A null password (before getRoomPassword has answered) is not equal to "" and so
                // also takes this locked branch; here the dialog shows the current password and
                // can either replace it or remove it.
                if (!"".equals(mLockedPassword)) {
                    VoiceRoomEditInforDialog voiceRoomEditInforDialog1 = new VoiceRoomEditInforDialog();
                    voiceRoomEditInforDialog1.showRoomInforDialog(getContext(), mLockedPassword, "room_locked", new VoiceRoomEditInforDialog.IOnResultBackListener() {
                        @Override
                        public void onResultBack(String roomSever) {
                            upDataRoomLockedForNet(roomSever);
                        }

                    });
                    voiceRoomEditInforDialog1.setOnResultRemoveListener(new VoiceRoomEditInforDialog.IOnResultRemoveListener() {
                        @Override
                        public void onRemoveLocked() {
                            removeRoomLockedForNet();
                        }
                    });
                } else {
                    VoiceRoomEditInforDialog voiceRoomEditInforDialog2 = new VoiceRoomEditInforDialog();
                    // With no password cached, the dialog opens empty and only offers to set one,
                    // which goes through the same set-password request.
                    voiceRoomEditInforDialog2.showRoomInforDialog(getContext(), null, "room_uklock", new VoiceRoomEditInforDialog.IOnResultBackListener() {
                        @Override
                        public void onResultBack(String roomSever) {
                            upDataRoomLockedForNet(roomSever);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    //在线人数
    private void refreshOnlineCount() {
        // The base address is joined to the template before formatting, so the four placeholders
        // take version code, channel name, token and room id in that order.
        String SEVERLET = "room/user-list?p=android&v=%d&c=%s&token=%s&id=%d";
        String url = String.format("https://api.example/" + SEVERLET, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken(), mRoomStateInfo.getId());

        FastJsonRequest<ChatRoomMemberList> request = new FastJsonRequest<>(url, ChatRoomMemberList.class, new HttpListenerWithHeaders<ChatRoomMemberList>() {
            @Override
            public void onResponse(ChatRoomMemberList response, Map<String, String> header) {
                // A null parsed response is shown as 0 online; refreshUserList writes the same
                // label with the same format string.
                tv_online.setText(String.format(getResources().getString(R.string.room_speek_online), null != response ? response.getCount() : 0));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.e(TAG, "-------------refreshOnlineCount--------onErrorResponse------");
            }
        });
        // Volley's DefaultRetryPolicy grows the timeout by timeout times multiplier on each retry,
        // so with 5000 ms, 3 retries and 1.0 the four attempts wait 5000, 10000, 20000 and 40000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 判断房间是否加锁
     */
    private void roomLockOrOpen() {
        // The room id is appended as uid before formatting, so only three placeholders remain for
        // String.format below.
        String SEVERLET = "user/info?p=android&v=%d&c=%s&token=%s&infos=room_lock&uid=" + mRoomStateInfo.getId();
        String url = String.format("https://api.example/" + SEVERLET, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the exact string "0" means unlocked; any other value shows the
                            // closed icon, and a missing key throws inside the try and leaves the
                            // icon as it was.
                            if (response.getString("room_lock").equals("0")) {
                                btn_lock.setImageResource(R.drawable.icon_yyl_suo_open);
                            } else {
                                btn_lock.setImageResource(R.drawable.icon_yyl_suo_close);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //获取房间密码
    private void getRoomPassword() {
        // No uid is sent, so this asks for the logged-in user's own room password, which is why
        // init calls it only when the viewer owns the room.
        String SEVERLET = "user/info?p=android&v=%d&c=%s&token=%s&infos=room_password";
        String url = String.format("https://api.example/" + SEVERLET, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The raw password is cached so the lock click can show it in the edit
                            // dialog; an empty value both caches "" and shows the open icon.
                            String isLock = response.getString("room_password");
                            mLockedPassword = isLock;
                            if ("".equals(isLock)) {
                                btn_lock.setImageResource(R.drawable.icon_yyl_suo_open);
                            } else {
                                btn_lock.setImageResource(R.drawable.icon_yyl_suo_close);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //请求服务器设置房间加密
    private void upDataRoomLockedForNet(final String roomSever) {
        String SEVERLET = "room/set-password?p=android&v=%d&c=%s&token=%s&id=%d&password=%s";
        // The user-typed password is URI-encoded so characters such as & or = cannot break the
        // query string; the room id is narrowed to int for the %d slot.
        String url = String.format("https://api.example/" + SEVERLET, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken(), (int) mRoomStateInfo.getId(), Uri.encode(roomSever));

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.has("status") && response.getString("status").equals("ok")) {
                                // The cache and icon change only after the server reports status
                                // ok, so a failed request leaves the previous lock state on
                                // screen.
                                mLockedPassword = roomSever;
                                btn_lock.setImageResource(R.drawable.icon_yyl_suo_close);
                                if (response.has("msg")) {
                                    ToastUtils.getInstance().showToast(getContext(), response.getString("msg"));
                                }
                            } else {
                                // A missing err_msg key throws and is caught below, so such a
                                // failure shows no toast at all.
                                ToastUtils.getInstance().showToast(getContext(), response.getString("err_msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //请求服务器取消房间加密
    private void removeRoomLockedForNet() {
        String SEVERLET = "room/remove-password?p=android&v=%d&c=%s&token=%s&id=%d";
        String url = String.format("https://api.example/" + SEVERLET, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken(), (int) mRoomStateInfo.getId());

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.has("status") && response.getString("status").equals("ok")) {
                                // Resetting to "" makes the next lock click open the set-password
                                // dialog instead of the locked one.
                                mLockedPassword = "";
                                btn_lock.setImageResource(R.drawable.icon_yyl_suo_open);
                                if (response.has("msg")) {
                                    ToastUtils.getInstance().showToast(getContext(), response.getString("msg"));
                                }
                            } else {
                                ToastUtils.getInstance().showToast(getContext(), response.getString("err_msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //请求服务器修改房间设置
    private void upDataRoomNameForNet(final String roomname) {
        // Generic user setting endpoint: the key is fixed to room_title and the new name goes
        // URI-encoded as the value, keyed by the room id used as uid.
        String SEVERLET = "user/set?p=android&v=%d&c=%s&token=%s&uid=%d&key=%s&value=%s";
        String url = String.format("https://api.example/" + SEVERLET, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken(), (int) mRoomStateInfo.getId(), "room_title", Uri.encode(roomname));

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.has("status") && response.getString("status").equals("ok")) {
                                // The name is written to both the cached state and the label only
                                // after an ok status, so the displayed title never runs ahead of
                                // the server.
                                mRoomStateInfo.setRoom_title(roomname);
                                tv_titlename.setText(roomname);
                            } else {
                                ToastUtils.getInstance().showToast(getContext(), response.getString("err_msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Adds entries to the shared PopMenuView in display order: exit first, then two owner-only
     * entries when the user's gender value is 2, then share, and finally sets colours and shows
     * it.
     */
    private void addMenu(final long roomid, boolean isAnchor) {
        PopMenuView popMenuView = PopMenuView.getInstance();
        popMenuView.addMenu(R.color.dialog_voice_room_setting_tv, context.getResources().getString(R.string.room_speek_dialog_setting_out), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit is delegated to the voice room presenter held by RoomController rather than
                // finishing the activity from this view.
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().logout();

            }
        });
        if (isAnchor) {
            if (PreferenceManager.getInstance().getUserGender() == 2) {// 女主播可切换到直播并查看粉丝榜
                popMenuView.addMenu(R.color.room_mic_txt_color, context.getResources().getString(R.string.room_speek_dialog_setting_start), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoomController.getInstance().getBaseRoomHelper().changeToLive();
                    }
                });
                popMenuView.addMenu(R.color.white, "粉丝榜", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, RoomFansListActivity.class);
                        // The room id is passed as a long under the "uid" extra, so the receiving
                        // activity must read it as a long.
                        intent.putExtra("uid", roomid);
                        context.startActivity(intent);
                    }
                });
            }

        }

        popMenuView.addMenu(R.color.white, context.getResources().getString(R.string.room_speek_dialog_setting_share), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs a BaseRoomActivity host; from any other context the tap does
                // nothing.
                if (context instanceof BaseRoomActivity)
                    VoiceRoomShareDialog.getInstance().showShareRoomDialog(((BaseRoomActivity) context), roomid);
            }
        });
        // Background and divider colours are set on the same singleton just before showing it
        // against the current context.
        popMenuView.setBgColor(R.color.dialog_sign_task_bg)
                .setLineColor(R.color.black30).show(context);
    }

    /**
     * 刷新在线人数
     */
    public void refreshUserList(int count, String userListMessageJson) {
        tv_online.setText(String.format(getResources().getString(R.string.room_speek_online), count));
    }

    /**
     * Closes the shared online dialog opened by the tv_online click.
     */
    public void closeRoomVoiceOnlineDialog() {
        VoiceRoomOnlineDialog.getInstance().closeDialog();
    }

    private String getRoomId() {
        return RoomController.getInstance().getRoomManager().getRoomId();
    }

    /**
     * Reads the room state live from RoomController each time; init calls it once and keeps the
     * result in mRoomStateInfo.
     */
    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    /**
     * Returns the mic list held by RoomController's room helper, which the online dialog receives
     * when the count label is tapped.
     */
    public TalkUserList getMicList() {
        return RoomController.getInstance().getBaseRoomHelper().getMicList();
    }
}
