/*
 * Routes the current user into live and voice chat rooms through one lazily created singleton. It
 * holds room-session flags and a RoomManager and BaseRoomHelper, which are created on the first
 * launch and then reused. The start methods read these flags, and whether a BaseRoomActivity is
 * alive, to choose between reopening the current room, leaving it (after confirmation in some
 * states) before joining another, or starting fresh. When a room screen is already running, the
 * join request for a new room is sent first, and the current room is left only after the request
 * succeeds. Locked rooms pass a password dialog and a server check before the switch. Every intent
 * is built in the private startActivity, which can attach a start type and a one-shot extra
 * bundle.
 */
package com.pelvonor.chat.modules.room.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.room.CheckPwdCallBack;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.widgets.EnterPasswordDialog;
import com.pelvonor.chat.modules.session.gift.GiftPickerView;
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.PermissionUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class RoomController {
    /**
     * Log tag used by startRoom and roomIn.
     */
    public static final String TAG = "RoomController";

    /**
     * The public startActivity creates this on first use and keeps it, so it is null until the
     * first room launch. isAnchor, isVoice and isInRoom treat null as not being in a room, and
     * enableAVChat then returns true.
     */
    private RoomManager roomManager;
    /**
     * Created next to roomManager. logoutBeforeRoom unsubscribes it, and restartRoomIn resets its
     * seat, video and mic state on a room switch.
     */
    private BaseRoomHelper baseRoomHelper;


    /**
     * startLiveRoom and startVoiceRoom(Context) refresh this field and myRoomCover from the user's
     * room_cover, and room_enter_cover from the user's room_enter_cover, before they launch.
     */
    private String room_cover;//发起者房间封面
    private String room_enter_cover;//房间动态封面
    private String myRoomCover; //房间封面

    /**
     * Starts true, so isInRoom and enableAVChat see no room until a caller sets it false. The
     * start methods read it to choose between reopening and starting fresh.
     */
    private boolean isClose = true; //是否关闭了房间
    private boolean isExistRoom = false; //是否存在活跃的房间
    /**
     * The private startActivity clears this on every launch. startLiveRoom reopens the anchor's
     * own room through startActivityFromFloat only while it is set.
     */
    private boolean needFloat = false; //是否需要悬浮
    private boolean isRoomIn = false; //是否进入房间

    /**
     * Set by apiRoomVoiceCheckPwd once the server accepts a password typed into showPassword's
     * dialog.
     */
    private String roomInPassword;//进房间的时候填入的密码


    /**
     * extraInfo and extraInfoContext form a one-shot pair. setExtraInfo fills them and the next
     * launch from the same context empties them.
     */
    private Bundle extraInfo;
    private Context extraInfoContext;

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public String getRoom_enter_cover() {
        return room_enter_cover;
    }

    public void setRoom_enter_cover(String room_enter_cover) {
        this.room_enter_cover = room_enter_cover;
    }

    public String getMyRoomCover() {
        return myRoomCover;
    }

    public void setMyRoomCover(String myRoomCover) {
        this.myRoomCover = myRoomCover;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }


    public boolean isExistRoom() {
        return isExistRoom;
    }

    public void setExistRoom(boolean existZegoRoom) {
        isExistRoom = existZegoRoom;
    }

    public boolean isNeedFloat() {
        return needFloat;
    }

    public void setNeedFloat(boolean needFloat) {
        this.needFloat = needFloat;
    }


    public boolean isRoomIn() {
        return isRoomIn;
    }

    public void setRoomIn(boolean roomIn) {
        isRoomIn = roomIn;
    }

    public String getRoomInPassword() {
        return roomInPassword;
    }

    public void setRoomInPassword(String roomInPassword) {
        this.roomInPassword = roomInPassword;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, on
     * the first getInstance call. Class-initialization locking makes this thread-safe without
     * explicit synchronization.
     */
    private static class RoomProviderHolder {
        private final static RoomController sInstance = new RoomController();
    }

    private RoomController() {
    }

    /**
     * A chat from uid got unread messages (or none are left): the unread dot of the chat button
     * in the room follows it.
     */
    public void updateUread(long uid, boolean hasUnread) {
        // postValue may be called from any thread. Observers receive the value on the main thread,
        // and if several posts land before it runs, only the last value is delivered.
        AVChatManager.INSTANCE.getUnreadDotLiveData().postValue(hasUnread);
    }

    public static RoomController getInstance() {
        return RoomProviderHolder.sInstance;
    }

    /**
     * Starts the current user's own live room as anchor, using the user id as the room id, and
     * refuses with a toast during speed-dating matching. If a room is active and open, an anchor
     * either returns to it from the floating state or is told they are already in it. An audience
     * member leaves the current room first, with a confirm dialog only in ROOM_TALK state.
     */
    public void startLiveRoom(final Context context) {
        if (AVChatManager.INSTANCE.isSpeedDating()) {
            ToastUtils.getInstance().showToast("您正在视频聊天匹配中");
            return;
        }
        // The covers are copied before any branch, so they are current whichever path launches.
        getInstance().setRoom_cover(UserHelper.getInstance().getUser().getRoom_cover());
        getInstance().setRoom_enter_cover(UserHelper.getInstance().getUser().getRoom_enter_cover());
        getInstance().setMyRoomCover(UserHelper.getInstance().getUser().getRoom_cover());

        if (isExistRoom() && !isClose()) {
            if (isAnchor()) {
                if (isNeedFloat()) {
                    startActivityFromFloat(context);
                } else {
                    if (getBaseRoomHelper().getActivity() != null) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.already_in_the_room));
                    }
                }

            } else {
                // Only ROOM_TALK asks for confirmation. In any other state the current room is
                // left without asking.
                if (RoomStateType.ROOM_TALK == roomManager.getRoomStateType()) {
                    PopConfirmView.getInstance().setTitle(context.getString(R.string.text_prompt_room_quit_confirm2)).setText(context.getString(R.string.sure_to_exit)).setYesClickListener(new NoDoubleClickListener(1000) {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Leaving first tears down the old room and resets its state to
                            // STATE_UNKNOWN before the anchor launch reloads the manager.
                            logoutBeforeRoom();
                            startActivity(context, String.valueOf(PreferenceManager.getInstance().getUserId()), "live", "anchor", null);
                        }
                    }).show(context);
                } else {
                    logoutBeforeRoom();
                    startActivity(context, String.valueOf(PreferenceManager.getInstance().getUserId()), "live", "anchor", null);
                }
            }
        } else {
            startActivity(context, String.valueOf(PreferenceManager.getInstance().getUserId()), "live", "anchor", null);
        }
    }

    /**
     * Leaves the current room in a fixed order: the manager logs out, the helper unsubscribes and
     * leaves, and only then is the state reset to STATE_UNKNOWN, which enableAVChat reads as free.
     * Each step is null-checked, so this may run before any room was started. The manager and
     * helper objects are kept for reuse.
     */
    public void logoutBeforeRoom() {
        if (roomManager != null) {
            roomManager.logoutRoom();
        }
        if (baseRoomHelper != null) {
            baseRoomHelper.unsubscribe();
            baseRoomHelper.roomOut();
        }
        if (roomManager != null) {
            roomManager.setRoomStateType(RoomStateType.STATE_UNKNOWN);
        }
    }


    /**
     * Passes callBack to PermissionUtil along with the voice permission request. The returned flag
     * is the result of hasPermissions checked right after the request is made.
     */
    public static boolean checkAudioPermissions(Context context, Function1<Boolean, Unit> callBack) {
        PermissionUtil.INSTANCE.requestPermissions(context.getString(R.string.permission_audio), ActivityPermissionRequest.INSTANCE.getSEND_VOICE(), callBack);
        return PermissionUtil.INSTANCE.hasPermissions(ActivityPermissionRequest.INSTANCE.getSEND_VOICE());
    }

    /**
     * Same pattern as checkAudioPermissions, for the ROOM_AND_AV_CHAT permission set with the
     * general function hint.
     */
    public static boolean checkPushPermissions(Context context, Function1<Boolean, Unit> callBack) {
        PermissionUtil.INSTANCE.requestPermissions(context.getString(R.string.permission_function_hint), ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT(), callBack);
        return PermissionUtil.INSTANCE.hasPermissions(ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT());
    }

    /**
     * Requests the same ROOM_AND_AV_CHAT set as checkPushPermissions. startVoiceRoom acts only on
     * the callback and ignores the return value.
     */
    public static boolean checkPushVoicePermissions(Context context, Function1<Boolean, Unit> callBack) {
        PermissionUtil.INSTANCE.requestPermissions(context.getString(R.string.permission_function_hint), ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT(), callBack);
        return PermissionUtil.INSTANCE.hasPermissions(ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT());
    }

    /**
     * Opens the current user's own voice room as anchor once permissions are granted; a denial
     * does nothing. While a room is open, an existing room screen is handled by reStartActivity,
     * the user's own room is reopened with start type 1, and another room is left first, with
     * confirmation only in ROOM_TALK. With no open room, a fresh anchor launch is made.
     */
    public void startVoiceRoom(final Context context) {
        if (AVChatManager.INSTANCE.isSpeedDating()) {
            ToastUtils.getInstance().showToast("您正在视频聊天匹配中");
            return;
        }
        checkPushVoicePermissions(context, granted -> {
            if (granted) {
                getInstance().setRoom_cover(UserHelper.getInstance().getUser().getRoom_cover());
                getInstance().setRoom_enter_cover(UserHelper.getInstance().getUser().getRoom_enter_cover());
                getInstance().setMyRoomCover(UserHelper.getInstance().getUser().getRoom_cover());

                if (!isClose()) {

                    if (MyApplication.getInstance().hasActivity(BaseRoomActivity.class.getSimpleName())) {
                        reStartActivity(context, String.valueOf(PreferenceManager.getInstance().getUserId()), "voice", "anchor", null);
                    } else {
                        if (!isClose()) {
                            // Room ids are compared as strings against the numeric user id, so for
                            // user 1001 the manager's room id must read 1001.
                            if (String.valueOf(PreferenceManager.getInstance().getUserId()).equalsIgnoreCase(roomManager.getRoomId())) {
                                startActivity(context, "1");
                            } else {
                                if (RoomStateType.ROOM_TALK == roomManager.getRoomStateType()) {
                                    PopConfirmView.getInstance().setTitle(context.getString(R.string.text_prompt_room_quit_confirm2)).setText(context.getString(R.string.sure_to_exit)).setYesClickListener(new NoDoubleClickListener(1000) {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            logoutBeforeRoom();
                                            startActivity(context, String.valueOf(PreferenceManager.getInstance().getUserId()), "voice", "anchor", null);
                                        }
                                    }).show(context);
                                } else {
                                    logoutBeforeRoom();
                                    startActivity(context, String.valueOf(PreferenceManager.getInstance().getUserId()), "voice", "anchor", null);
                                }
                            }
                        } else {
                            startActivity(context, String.valueOf(PreferenceManager.getInstance().getUserId()), "voice", "anchor", null);
                        }
                    }
                } else {
                    startActivity(context, String.valueOf(PreferenceManager.getInstance().getUserId()), "voice", "anchor", null);
                }
            }
            // A Java lambda for Kotlin's Function1 returns null in place of Unit.
            return null;
        });

    }

    /**
     * Convenience entry points. A live room is always started as unlocked here, while voice rooms
     * may pass isLocked.
     */
    public void startLiveRoom(Context context, String rid) {
        startRoom(context, rid, "live", false);
    }

    public void startVoiceRoom(Context context, String rid) {
        startVoiceRoom(context, rid, false);
    }

    public void startVoiceRoom(Context context, String rid, boolean isLocked) {
        startRoom(context, rid, "voice", isLocked);
    }


    /**
     * Joins room rid of the given type as audience. It is refused during speed-dating matching,
     * and does nothing unless the system skin's live page has is_show equal to 1. A rid equal to
     * the user's own id goes to startVoiceRoom(Context) whatever the type. An anchor with an
     * existing room must end it first. Otherwise a matching current room is reused, or the current
     * room is left after optional confirmation and, for locked rooms, after the password check.
     */
    public void startRoom(final Context context, final String rid, String type, boolean isLocked) {
        if (AVChatManager.INSTANCE.isSpeedDating()) {
            ToastUtils.getInstance().showToast("您正在视频聊天匹配中");
            return;
        }
        // A null skin counts as hidden, and the call returns without feedback.
        boolean pageShow = SystemSkinHelper.INSTANCE.getSystemSkin() != null && (SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getLive().is_show() == 1);
        if (!pageShow) {
            return;
        }
        Log.d(TAG, "startVoiceRoom: roomId: " + rid + " isLocked: " + isLocked);

        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equalsIgnoreCase(rid)) {
            startVoiceRoom(context);
        } else {
            if (isAnchor()) {
                if (isExistRoom()) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.text_prompt_end_room2));
                    return;
                }
            }

            if (!isClose()) {
                // With the room screen already running, the switch goes through reStartActivity,
                // which joins on the server before leaving the current room.
                if (MyApplication.getInstance().hasActivity(BaseRoomActivity.class.getSimpleName())) {
                    reStartActivity(context, rid, type, "audience", null);
                } else {
                    if (isExistRoom()) {
                        if (rid.equalsIgnoreCase(roomManager.getRoomId())) {
                            // Same room id, compared ignoring case: the existing room screen is
                            // brought back with start type 1 instead of joining again.
                            startActivity(context, "1");
                        } else {
                            if (isAnchor() && isVoice()) {
                                PopConfirmView.getInstance().setTitle(context.getString(R.string.pop_at_voice_chat)).setText(context.getString(R.string.sure_to_exit)).setYesClickListener(new NoDoubleClickListener(1000) {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        // For a locked room, the logout sits inside the password
                                        // callback. The current room keeps running if the dialog
                                        // is abandoned or the check fails on the network, and is
                                        // left only after the server accepts the password.
                                        if (isLocked) {
                                            showPassword(rid, context.getString(R.string.need_password), () -> {
                                                logoutBeforeRoom();
                                                startActivity(context, rid, type, "audience", null);
                                            });
                                        } else {
                                            logoutBeforeRoom();
                                            startActivity(context, rid, type, "audience", null);
                                        }
                                    }
                                }).show(context);
                            } else {
                                if (RoomStateType.ROOM_TALK == roomManager.getRoomStateType()) {
                                    PopConfirmView.getInstance().setTitle(context.getString(R.string.text_prompt_room_quit_confirm2)).setText(context.getString(R.string.sure_to_exit)).setYesClickListener(new NoDoubleClickListener(1000) {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            if (isLocked) {
                                                showPassword(rid, context.getString(R.string.need_password), () -> {
                                                            logoutBeforeRoom();
                                                            startActivity(context, rid, type, "audience", null);
                                                        }
                                                );
                                            } else {
                                                logoutBeforeRoom();
                                                startActivity(context, rid, type, "audience", null);
                                            }
                                        }
                                    }).show(context);
                                } else {
                                    if (isLocked) {
                                        showPassword(rid, context.getString(R.string.need_password), () -> {
                                            logoutBeforeRoom();
                                            startActivity(context, rid, type, "audience", null);
                                        });
                                    } else {
                                        logoutBeforeRoom();
                                        startActivity(context, rid, type, "audience", null);
                                    }
                                }
                            }
                        }
                    } else {
                        // There is no active room to leave, so only the password gate, if any,
                        // comes before the launch.
                        if (isLocked) {
                            showPassword(rid, context.getString(R.string.need_password), () -> {
                                startActivity(context, rid, type, "audience", null);
                            });
                        } else {
                            startActivity(context, rid, type, "audience", null);
                        }
                    }
                }
            } else {
                if (isLocked) {
                    showPassword(rid, context.getString(R.string.need_password), () -> {
                        startActivity(context, rid, type, "audience", null);
                    });
                } else {
                    startActivity(context, rid, type, "audience", null);
                }
            }
        }
    }

    /**
     * Reopens the current room after it was floated. It returns without launching unless a manager
     * exists with a non-empty room id, then launches with start type 1, the value also used when
     * reopening a matching room.
     */
    public void startActivityFromFloat(Context context) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) {
            return;
        }
        if (roomManager.getRoomId() == null) {
            return;
        }
        if (roomManager.getRoomId().isEmpty()) {
            return;
        }

        startActivity(context, "1");
    }

    /**
     * Prepares a fresh launch: creates the manager and helper on first use, loads id, type and
     * role into the manager, then launches with no start type. Any bundle placed on the intent
     * comes from setExtraInfo.
     */
    public void startActivity(Context context, String roomId, String roomType, String roomRole, String extraInfo) {
        if (roomManager == null) {
            roomManager = new RoomManager();
        }
        roomManager.initData(roomId, roomType, roomRole);

        if (baseRoomHelper == null) {
            baseRoomHelper = new BaseRoomHelper();
        }
        startActivity(context, null);
    }

    /**
     * Builds and sends the BaseRoomActivity intent for every launch in this class. context must be
     * an Activity, because its task id is read through a cast. A null context, manager or helper
     * makes it return silently.
     */
    private void startActivity(Context context, String start_type) {
        if (context == null || getRoomManager() == null || getBaseRoomHelper() == null) {
            return;
        }
        // Every launch clears the float flag, so startLiveRoom afterwards treats the room as on
        // screen.
        RoomController.getInstance().setNeedFloat(false);
        Intent intent = new Intent(context, BaseRoomActivity.class);
        intent.putExtra("fromTaskId", ((Activity) context).getTaskId());

        // The bundle is sent only when the launching context is the same object that registered
        // it, compared by identity, and it is dropped after one use. A bundle registered from
        // another context stays pending.
        if (extraInfo != null) {
            if (context == extraInfoContext) {
                intent.putExtra("extraInfo", extraInfo);
                extraInfo = null;
                extraInfoContext = null;
            }
        }

        // start_type is left out when null or empty. Callers here pass null for a fresh join, 1
        // for reopening the current room and 2 after a server-side switch.
        if (start_type != null && !start_type.isEmpty()) {
            intent.putExtra("start_type", start_type);
        }
        context.startActivity(intent);
    }

    /**
     * Registers a bundle for the next launch from context. A second call before that launch
     * replaces the first.
     */
    public void setExtraInfo(Context context, Bundle extraInfo) {
        extraInfoContext = context;
        this.extraInfo = extraInfo;
    }


    /**
     * Handles a request for room rid while a room screen already exists. An anchor with an
     * existing room is stopped with a toast, and the same rid reopens with start type 1. Any other
     * rid is joined through restartRoomIn, after a confirm dialog when the user is a voice anchor
     * or in ROOM_TALK state. roomManager and rid are dereferenced without checks, so both must be
     * non-null.
     */
    public void reStartActivity(final Context context, final String rid, final String type, final String role, String extraInfo) {
        if (isAnchor()) {
            if (isExistRoom()) {
                ToastUtils.getInstance().showToast(context, context.getString(R.string.text_prompt_end_room2));
                return;
            }
        }


        if (rid.equalsIgnoreCase(roomManager.getRoomId())) {
            startActivity(context, "1");
        } else {
            if (isAnchor() && isVoice()) {
                PopConfirmView.getInstance().setTitle(context.getString(R.string.pop_at_voice_chat)).setText(context.getString(R.string.sure_to_exit)).setYesClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        restartRoomIn(context, rid, type, role, null);
                    }
                }).show(context);
            } else {
                if (RoomStateType.ROOM_TALK == roomManager.getRoomStateType()) {
                    PopConfirmView.getInstance().setTitle(context.getString(R.string.text_prompt_room_quit_confirm2)).setText(context.getString(R.string.sure_to_exit)).setYesClickListener(new NoDoubleClickListener(1000) {
                        @Override
                        public void onNoDoubleClick(View v) {
                            restartRoomIn(context, rid, type, role, null);
                        }
                    }).show(context);
                } else {
                    restartRoomIn(context, rid, type, role, null);
                }
            }
        }
    }

    /**
     * Switches rooms with the server call first. Only after the join for rid succeeds is the
     * current room left, the helper reset to seat 0 with video off and mic unmuted, the gift
     * picker cleared, the manager reloaded and the new state applied, followed by a launch with
     * start type 2. A failed or abandoned join leaves the current room untouched. rid must parse
     * as a long, or parseLong throws before any request is sent.
     */
    private void restartRoomIn(final Context context, final String rid, final String type, final String role, String password) {
        roomIn(context, Long.parseLong(rid), password, type, new BaseRoomHelper.RoomInCallback() {
            @Override
            public void onSuccess(RoomStateInfo info) {
                try {
                    logoutBeforeRoom();
                    BaseRoomHelper baseRoomHelper = getInstance().getBaseRoomHelper();
                    if (baseRoomHelper != null) {
                        baseRoomHelper.setSeat(0);
                        baseRoomHelper.setVideoPlaying(false);
                        baseRoomHelper.setMuteMic(false);
                        GiftPickerView.clear();
                    }

                    // initData runs before roomIn(info), so the new id, type and role are in place
                    // when the returned state is applied.
                    roomManager.initData(rid, type, role);
                    roomManager.roomIn(info);

                    startActivity(context, "2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFail(JSONObject jsonObject) {
                try {
                    // Only need_password and password_error open a password dialog showing the
                    // server's err_msg, and the typed password retries the whole switch; other
                    // codes end the switch here. A missing err_code or err_msg throws
                    // JSONException, which is caught and printed.
                    String err_code = jsonObject.getString("err_code");
                    String err_msg = jsonObject.getString("err_msg");
                    if (err_code.equalsIgnoreCase("need_password")) {
                        new EnterPasswordDialog((Activity) context, err_msg, false, new EnterPasswordDialog.IEnterPasswordCallBack() {
                            @Override
                            public void onPassword(String password) {
                                restartRoomIn(context, rid, type, role, password);
                            }
                        });
                    } else if (err_code.equalsIgnoreCase("password_error")) {
                        new EnterPasswordDialog((Activity) context, err_msg, false, new EnterPasswordDialog.IEnterPasswordCallBack() {
                            @Override
                            public void onPassword(String password) {
                                restartRoomIn(context, rid, type, role, password);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the room-join request and reports through callback. The query is built piece by piece:
     * for id 42, no password and type voice it is &id=42&room_type=voice, which
     * ApiUtils.getApiRoomIn turns into the full URL. A null or empty password or type is left out.
     */
    private void roomIn(final Context context, long id, String password, String room_type, final BaseRoomHelper.RoomInCallback callback) {
        String url = "&id=" + id;
        if (password != null && !password.isEmpty()) {
            url += "&password=" + password;
        }
        if (room_type != null && !room_type.isEmpty()) {
            url += "&room_type=" + room_type;
        }

        url = ApiUtils.getApiRoomIn(url);
        Log.w(TAG, "roomIn: " + url);
        // A null request body makes this a GET. A response that MySingleton.showErrorCode flags
        // goes to onFail; otherwise the user info is refreshed and the JSON is parsed into
        // RoomStateInfo for onSuccess.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(context, jsonObject)) {
                    UserHelper.getInstance().refreshUserInfo();
                    RoomStateInfo info = JSON.parseObject(jsonObject.toString(), RoomStateInfo.class);
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(jsonObject);
                    }
                    // On each failure path (flagged response, thrown exception or network error),
                    // a BaseRoomActivity context is notified through onViewStreamLoadSuccess.
                    if (context instanceof BaseRoomActivity) {
                        ((BaseRoomActivity) context).onViewStreamLoadSuccess();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (context instanceof BaseRoomActivity) {
                    ((BaseRoomActivity) context).onViewStreamLoadSuccess();
                }
            }

        }, volleyError -> {
            // Only the network-error path hides the PopLoading indicator.
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(context, volleyError);

            if (context instanceof BaseRoomActivity) {
                ((BaseRoomActivity) context).onViewStreamLoadSuccess();
            }
        });

        // Volley's DefaultRetryPolicy adds timeout times multiplier to the timeout on each retry.
        // So 5000 ms, 3 retries and multiplier 1.0 give attempts of 5, 10, 20 and 40 seconds, up
        // to 75 seconds before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Opens the password dialog on the current top activity, with content as its message, and
     * sends the typed password to apiRoomVoiceCheckPwd together with checkPwdCallBack.
     */
    private void showPassword(final String roomId, String content, final CheckPwdCallBack checkPwdCallBack) {
        new EnterPasswordDialog(MyApplication.getInstance().getTopActivityStance(), content, false, true, new EnterPasswordDialog.IEnterPasswordCallBack() {
            @Override
            public void onPassword(String password) {
                apiRoomVoiceCheckPwd(roomId, password, checkPwdCallBack);
            }
        });
    }

    /**
     * Verifies a room password with the server. If accepted, the password is stored as
     * roomInPassword and onPwdOK runs the waiting action. If rejected, the dialog reopens with the
     * password_error message, repeating until a password passes or the dialog is left. A network
     * error only shows the error, so onPwdOK does not run for that attempt.
     */
    private void apiRoomVoiceCheckPwd(final String roomId, final String password, final CheckPwdCallBack checkPwdCallBack) {
        // For room 42 and password abc, the query part is &id=42&password=abc.
        String url = "&id=" + roomId + "&password=" + password;
        url = ApiUtils.getApiRoomVoiceCheckPwd(url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (!MySingleton.showErrorCode(MyApplication.getInstance().getTopActivityStance(), jsonObject)) {
                        RoomController.getInstance().setRoomInPassword(password);
                        if (checkPwdCallBack != null) {
                            checkPwdCallBack.onPwdOK();
                        }
                    } else {
                        showPassword(roomId, MyApplication.getInstance().getTopActivityStance().getString(R.string.password_error), checkPwdCallBack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MySingleton.showVolleyError(MyApplication.getInstance().getTopActivityStance(), volleyError);
            }
        });

        // Same retry schedule as roomIn: up to four attempts, with timeouts doubling from 5
        // seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    public RoomManager getRoomManager() {
        return roomManager;
    }

    public BaseRoomHelper getBaseRoomHelper() {
        return baseRoomHelper;
    }

    /**
     * True when the current user's id, as a string, equals the manager's room id, meaning the user
     * is in their own room. False with no manager or no room id. The role field is not consulted.
     */
    public boolean isAnchor() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) {
            return false;
        }
        if (roomManager.getRoomId() == null) {
            return false;
        }
        return String.valueOf(PreferenceManager.getInstance().getUserId()).equals(roomManager.getRoomId());
    }


    /**
     * Requires the anchor role plus a ROOM_LIVE or ROOM_VOICE state. An anchor in any other state,
     * such as STATE_UNKNOWN after logoutBeforeRoom, is not living.
     */
    public boolean isLiving() {
        RoomManager roomManager = getRoomManager();
        if (roomManager == null) {
            return false;
        }

        return "anchor".equals(roomManager.getRoomRole()) && (RoomStateType.ROOM_LIVE == roomManager.getRoomStateType() || RoomStateType.ROOM_VOICE == roomManager.getRoomStateType());
    }

    /**
     * Compares the manager's room type to voice, ignoring case. False with no manager.
     */
    public boolean isVoice() {
        RoomManager roomManager = getRoomManager();
        if (roomManager == null) {
            return false;
        }

        return "voice".equalsIgnoreCase(roomManager.getRoomType());
    }

    /**
     * True only when a manager exists, either the room screen is alive or a room is marked as
     * existing, and the room is not closed. With isClose still at its initial true, this is false.
     */
    public boolean isInRoom() {
        if (getRoomManager() == null) {
            return false;
        }
        return (MyApplication.getInstance().hasActivity(BaseRoomActivity.class.getSimpleName()) || RoomController.getInstance().isExistRoom()) && !isClose();
    }

    /**
     * Returns true with no manager, or when the isInRoom condition fails. While in a room, it
     * returns false for the anchor role and for any state other than STATE_UNKNOWN. For example,
     * an audience member whose state was reset by logoutBeforeRoom gets true even though the room
     * screen is still open.
     */
    public boolean enableAVChat() {
        RoomManager roomManager = getRoomManager();
        if (roomManager == null) {
            return true;
        }

        if ((MyApplication.getInstance().hasActivity(BaseRoomActivity.class.getSimpleName()) || RoomController.getInstance().isExistRoom()) && !isClose()) {
            if ("anchor".equals(roomManager.getRoomRole())) {
                return false;
            } else if (RoomStateType.STATE_UNKNOWN != roomManager.getRoomStateType()) {
                return false;
            }
        }
        return true;
    }
}
