/*
 * Runs one chat room session across the live, voice and PK views. It sends room-in, start/end
 * live, mic and video requests through the shared Volley queue, parses the replies with fastjson
 * and passes the results to the live, voice and PK fragments and their presenters. Room-wide state
 * sits in RoomController's RoomManager; this helper keeps the per-user state: seat, mic and
 * speaker flags, the last mic list, PK stage and muted users. setActivity must run before the
 * set*Fragment methods, because each presenter takes the activity when it is built. View work
 * waits for a fragment's getOnActivityCreated or is deferred through setFragmentOnActivityCreated,
 * and onClose tears everything down.
 */
package com.pelvonor.chat.modules.room.Helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.LiveList2Model;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.Wish;
import com.pelvonor.chat.modules.chatroom.fragment.PKRoomFragment;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKCancelEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKConnEntity;
import com.pelvonor.chat.modules.chatroom.module.RoomMicList;
import com.pelvonor.chat.modules.chatroom.module.VideoEffectHelper;
import com.pelvonor.chat.modules.chatroom.widget.AnswerPKDialog;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.chat.modules.chatroom.widget.DuelGradientView;
import com.pelvonor.chat.modules.chatroom.widget.PKButton;
import com.pelvonor.chat.modules.chatroom.widget.PKDialog;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserList;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomOnlineDialog;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomSeatView;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomShareDialog;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.me.TimeCount;
import com.pelvonor.chat.modules.room.FragmentOnActivityCreated;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.modules.room.fragments.LiveRoomFragment;
import com.pelvonor.chat.modules.room.fragments.VoiceRoomFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.model.Msg;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.room.presenters.BaseRoomPresenter;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.modules.room.presenters.VoiceRoomPresenter;
import com.pelvonor.chat.modules.room.widgets.AuthDialog;
import com.pelvonor.chat.modules.room.widgets.EnterPasswordDialog;
import com.pelvonor.chat.modules.room.widgets.FavAnchorDialog;
import com.pelvonor.chat.modules.room.widgets.StartLiveLayout;
import com.pelvonor.chat.modules.session.gift.GiftPickerView;
import com.pelvonor.chat.refactor.manager.SharedPreferencesExtKt;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间的数据处理和相关的监听
 */
public class BaseRoomHelper {
    public static final String TAG = "BaseRoomHelper";
    /**
     * The live room type is compared through this constant, while the voice type is written inline
     * as "voice" throughout the class; getRoomType and setRoomType on RoomManager carry one of
     * these two strings.
     */
    private static final String ROOM_TYPE_LIVE = "live";
    //延迟显示关注主播dialog的handler标识
    private static final int MESSAGE_DELAY_SHOW_FAV_ANCHOR_DIALOG = 100;
    //关闭提示弹窗的handler标识
    private static final int MESSAGE_WHAT_DELAY_CLOSE_INVITE_DIALOG = 106;
    /**
     * Message code for a gift video effect; the gift id travels in Message.arg1 and MyHandler
     * routes it to updateVideoEffect75 or updateVideoEffect6.
     */
    private static final int MESSAGE_WHAT_SET_VIDEO_EFFECT = 105;
    //关闭特效的handler标识
    private static final int MESSAGE_DELAY_CLOSE_EFFECT = 103;
    //定时关闭提示弹窗的时间，10s
    private static final int TIME_DELAY_CLOSE_DIALOG = 10 * 1000;
    /**
     * 8000 ms window used twice: a new effect gift can replace the current one only once this much
     * time has passed since the last gift-75 update, and each effect update schedules
     * MESSAGE_DELAY_CLOSE_EFFECT this far ahead.
     */
    private static final int VIDEO_EFFECT_TIME_DURATION = 8 * 1000;
    /**
     * Host activity; setActivity(null) clears it after finish, so most callers check getActivity()
     * for null or for being a BaseRoomActivity before using it.
     */
    private Activity activity;
    /**
     * The three fragments are set from outside; methods that call getLiveRoomFragment() or
     * getVoiceRoomFragment() without a null check expect the matching setter to have run.
     */
    private LiveRoomFragment liveRoomFragment;
    private PKRoomFragment pkRoomFragment;
    private VoiceRoomFragment voiceRoomFragment;
    /**
     * Created fresh by setLiveRoomFragment and setVoiceRoomFragment, each bound to the activity
     * current at that moment; null until those setters run.
     */
    private LiveRoomPresenter liveRoomPresenter;
    private VoiceRoomPresenter voiceRoomPresenter;
    /**
     * Set true in roomIn's success callback and cleared at the start of roomInSuc. It therefore
     * stays true only while a successful room-in reply has not yet been turned into room UI, for
     * example when the activity was not yet created.
     */
    public boolean isRoomInSuccess = false;
    /**
     * Outcome of the last PK result handled by pkResult(PKInfo); pkPunish reads it to choose which
     * "gave up the punishment" toast to show.
     */
    private PKRoomFragment.MatchResult matchResult;
    private MsgHelper msgHelper;
    private PKDialog pkDialog;
    private AnswerPKDialog answerPKDialog;
    /**
     * Mirrors the PKDialog status reported through its result listener. It stays null until first
     * set; setPKButtonStatus and showPKDialog treat null the same as STATUS_NORMAL.
     */
    private PKDialog.Status mStatus;
    /**
     * Seconds left in the PK invitation wait run by pkApplyCountDown. The Timer thread decrements
     * it, and pkStart, pkRefuse and onClose cancel the timer.
     */
    private int countDown;
    private Timer timer;
    /**
     * Last mic state pushed to RoomManager.toggleMic. reMicState, anchorEnterVoice and
     * downMemberVideo also write it directly without calling RoomManager.
     */
    private boolean bMicOn = false;
    /**
     * Whether this user holds a mic seat. It changes only through changeOnMic, which also switches
     * the voice message list between its up-mic and down-mic layouts.
     */
    private boolean bOnMic = false;
    private boolean bSpeakerOn = true;
    /**
     * The user's own wish to have the mic open while on a seat. showLiveRoom and anchorEnterVoice
     * read it; doUpMemberVideo and onClose(true) reset it to true.
     */
    private boolean userMicToggle = true;
    //本用户的麦序
    private int seat;
    /**
     * Public countdown; onClose(true) cancels it and drops the reference.
     */
    public TimeCount timeCount;
    /**
     * Rebuilt by every setActivity call with a non-null activity, so widgets reached through the
     * previous presenter are no longer reached here after a new activity is set.
     */
    private BaseRoomPresenter baseRoomPresenter;
    /**
     * MyHandler is built with Handler's no-argument constructor, so it posts to the Looper of the
     * thread that creates this helper.
     */
    private Handler handler = new MyHandler();
    /**
     * Keyed by mic number; onClose(true) swaps in new empty maps instead of clearing, so callers
     * that kept a map from getNewTalkMap still hold the old contents.
     */
    private Map<Integer, TalkUserList.TalkUser> new_talk_map = new HashMap<>();//map<mic_number, user>
    private Map<Integer, TalkUserList.TalkUser> old_talk_map = new HashMap<>();
    /**
     * Keyed by seat number; it is replaced with a new map on onClose(true) like the talk maps.
     */
    private Map<Integer, TalkUserList.SeatData> seat_map = new HashMap<>();//map<seat_number, seat_data>
    /**
     * Last TalkUserList passed to setMicList. The seat-list scans in the quality, volume and
     * up-mic methods search this copy, and it is null until a mic list arrives or initTalkUserList
     * runs.
     */
    private TalkUserList talkUserList;
    /**
     * True after startVideo's request succeeds, false after endVideo, downMemberVideo or a room
     * change. While true, startLive and doUpMicBySeat add "&video=1" to their requests.
     */
    private boolean isVideoPlaying = false;
    private boolean isMuteMic = false;
    /**
     * Non-null only while the mic-invite prompt is shown; beInvitedMic builds a new prompt only
     * when this is null. It is cleared by the dialog's dismiss listener and by the 10 s auto-close
     * message.
     */
    private PopConfirmView invite_dialog;
    /**
     * Time in ms of the last gift-75 effect update; MyHandler and updateVideoEffect75 compare the
     * current time with it against VIDEO_EFFECT_TIME_DURATION.
     */
    private long videoEffectTimeStamp75 = 0;
    /**
     * Time in ms of the last gift-6 effect update, checked in updateVideoEffect6 in the same way.
     */
    private long videoEffectTimeStamp6 = 0;
    private long videoEffectTimeStamp67 = 0;
    private long videoEffectTimeStamp = 0;
    /**
     * Cleared by pkComplete. While false, updatePKInfo asks RoomManager to play the opponent's
     * stream; while true, it only hides the opponent's loading cover.
     */
    public boolean isHasPkStream = false;
    /**
     * Opponent user id seen in the previous pkInfo message. A different id in a new message makes
     * pkInfo replay the opponent stream; it starts empty, so the first message with a user always
     * differs.
     */
    private String pkTowardsId = "";
    private List<LiveList2Model.LiveList2Bean> chosenList = new ArrayList<>();
    /**
     * Set together with liveCount by setChosenAndLiveCount. A value of 1 makes
     * getChosenListFromServer ask for the "fresh4" list; any other value asks for "beauty4".
     */
    private int chosen;
    private int liveCount;
    //用来存被关闭音量的用户
    private Map<String, String> volume_map = new HashMap<>();

    public MsgHelper getMsgHelper() {
        return msgHelper;
    }

    /**
     * Creates the MsgHelper once per helper instance; nothing else in this class replaces it.
     */
    public BaseRoomHelper() {
        if (msgHelper == null) {
            msgHelper = new MsgHelper();
        }
    }

    /**
     * Passing null only clears the reference and skips the rest; this is done after finish() in
     * the close paths. A real activity marks the controller as not closed and builds a new
     * BaseRoomPresenter.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;

        if(activity==null){
            return;
        }

        RoomController.getInstance().setClose(false);
        baseRoomPresenter = new BaseRoomPresenter();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setPkRoomFragment(PKRoomFragment pkRoomFragment) {
        this.pkRoomFragment = pkRoomFragment;
    }

    public PKRoomFragment getPkRoomFragment() {
        return pkRoomFragment;
    }


    /**
     * The new presenter takes getActivity() at this moment, so setActivity must be called first;
     * otherwise the presenter is bound to null or to a previous activity.
     */
    public void setLiveRoomFragment(LiveRoomFragment liveRoomFragment) {
        this.liveRoomFragment = liveRoomFragment;

        liveRoomPresenter = new LiveRoomPresenter();
        liveRoomPresenter.setActivity(getActivity());
    }

    public LiveRoomFragment getLiveRoomFragment() {
        return liveRoomFragment;
    }

    public VoiceRoomFragment getVoiceRoomFragment() {
        return voiceRoomFragment;
    }

    /**
     * Same order rule as setLiveRoomFragment: the VoiceRoomPresenter takes whatever activity is
     * set when this runs.
     */
    public void setVoiceRoomFragment(VoiceRoomFragment voiceRoomFragment) {
        this.voiceRoomFragment = voiceRoomFragment;
        voiceRoomPresenter = new VoiceRoomPresenter();
        voiceRoomPresenter.setActivity(getActivity());
    }

    /**
     * Picks the presenter from RoomManager's room type: "live" gives the live presenter and
     * "voice" the voice one. It returns null when there is no RoomManager or the type is neither
     * string.
     */
    public ARoomPresenter getARoomPresenter() {
        if (RoomController.getInstance().getRoomManager() != null) {
            if (ROOM_TYPE_LIVE.equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                return getLiveRoomPresenter();
            } else if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                return getVoiceRoomPresenter();
            }
        }

        return null;
    }

    public BaseRoomPresenter getBaseRoomPresenter() {
        return baseRoomPresenter;
    }

    public LiveRoomPresenter getLiveRoomPresenter() {
        return liveRoomPresenter;
    }

    public VoiceRoomPresenter getVoiceRoomPresenter() {
        return voiceRoomPresenter;
    }

    /**
     * Result callback for startEnterRoom: onSuccess receives the whole reply parsed as
     * RoomStateInfo, and onFail receives the raw JSON whenever status is not "ok".
     */
    public interface RoomInCallback {
        void onSuccess(RoomStateInfo stateInfo);

        void onFail(JSONObject response);
    }

    /**
     * Enters the room that RoomManager currently points at. Long.parseLong throws
     * NumberFormatException if the room id is not numeric. The password is forwarded as given;
     * startEnterRoom drops it when null or empty.
     */
    public void roomIn(final String password) {
        Log.d(TAG, "roomIn: ");
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        final String roomType = roomManager.getRoomType();
        startEnterRoom(getActivity(), Long.parseLong(roomManager.getRoomId()), password, roomType, new RoomInCallback() {
            @Override
            public void onSuccess(final RoomStateInfo stateInfo) {
                // Resets the seat, video and mute flags before the new state is applied, so
                // nothing carries over from a previous room.
                seat = 0;
                isVideoPlaying = false;
                isMuteMic = false;
                GiftPickerView.clear();
                final RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    roomManager.roomIn(stateInfo);
                }
                // The flag is raised before the activity check. If the activity is not created
                // yet, roomInSuc does not run here and the flag stays true.
                isRoomInSuccess = true;
                // roomInSuc runs now only for a BaseRoomActivity whose isCreated is true; other
                // activities leave the follow-up to whoever reads isRoomInSuccess.
                if (getActivity() instanceof BaseRoomActivity && ((BaseRoomActivity) getActivity()).isCreated) {
                    BaseRoomHelper.this.roomInSuc("normal");
                }
            }

            @Override
            public void onFail(JSONObject response) {
                try {
                    // getString throws JSONException when err_code or err_msg is missing; the
                    // catch below prints it and no dialog opens.
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    // Both password errors open a password dialog whose result calls roomIn again.
                    // Each wrong password therefore leads to a new request and, on another
                    // password error, a new dialog.
                    if (err_code.equalsIgnoreCase("need_password")) {
                        new EnterPasswordDialog(getActivity(), err_msg, true, newPassword -> roomIn(newPassword));
                    } else if (err_code.equalsIgnoreCase("password_error")) {
                        new EnterPasswordDialog(getActivity(), err_msg, true, newPassword -> roomIn(newPassword));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //进房的接口
    private void startEnterRoom(final Context context, final long room_id, final String password, final String room_type, final RoomInCallback roomInCallback) {
        // Builds the query suffix; for example id 123, password "abc" and type "voice" give
        // "&id=123&password=abc&room_type=voice". A null or empty password or type is left out.
        String params = "&id=" + room_id;
        if (password != null && !password.isEmpty()) {
            params += "&password=" + password;
        }
        if (room_type != null && !room_type.isEmpty()) {
            params += "&room_type=" + room_type;
        }
        String url = ApiUtils.getApiRoomIn(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // "ok" refreshes the cached user info, then fastjson maps the entire reply
                    // object, not a nested field, onto RoomStateInfo.
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        UserHelper.getInstance().refreshUserInfo();
                        RoomStateInfo stateInfo = JSON.parseObject(response.toString(), RoomStateInfo.class);
                        if (roomInCallback != null) {
                            roomInCallback.onSuccess(stateInfo);
                        }
                    } else {
                        String err_code = response.getString("err_code");
                        String err_msg = response.getString("err_msg");
                        // kicked, room_404 and in_blacklist each show the server message, close
                        // the room and finish the activity. Any other code goes to
                        // MySingleton.showErrorCode. In every non-ok case onFail still runs
                        // afterwards, which is where roomIn handles the password codes.
                        if (err_code.equalsIgnoreCase("kicked")) {
                            ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                            onClose();
                            if (getActivity() != null) {
                                getActivity().finish();
                                setActivity(null);
                            }
                        } else if (err_code.equalsIgnoreCase("room_404")) {
                            ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                            onClose();
                            if (getActivity() != null) {
                                getActivity().finish();
                                setActivity(null);
                            }
                        } else if (err_code.equalsIgnoreCase("in_blacklist")) {
                            ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                            onClose();
                            if (getActivity() != null) {
                                getActivity().finish();
                                setActivity(null);
                            }
                        } else {
                            MySingleton.showErrorCode(context, response);
                        }

                        if (roomInCallback != null) {
                            roomInCallback.onFail(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
            onClose();
            getActivity().finish();
            setActivity(null);
        });
        // Volley's DefaultRetryPolicy adds timeout × multiplier on each retry, so with 5000 ms, 3
        // retries and 1.0 the attempts wait 5, 10, 20 and 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //进房成功后的一个举动
    public void roomInSuc(String start_type) {
        Log.d(TAG, "roomInSuc: start_type: " + start_type);
        // Cleared before any early return, so the pending success is treated as consumed even when
        // RoomManager or its state info is missing.
        isRoomInSuccess = false;
        RoomController.getInstance().setRoomIn(true);
        if (!"1".equals(start_type)) {
            MqttReceiver.getInstance().unSubscribe();
        }
        final RoomManager roomManager = RoomController.getInstance().getRoomManager();
        // setRoomIn(true) has already run; these early returns leave the room marked as entered
        // with no UI set up.
        if (roomManager == null) {
            return;
        }
        final RoomStateInfo stateInfo = roomManager.getRoomStateInfo();
        if (stateInfo == null) {
            return;
        }
        //打开扬声器
        toggleSpeaker(true);

        //判断房间类型
        if (ROOM_TYPE_LIVE.equals(stateInfo.getRoom_type())) {
            roomManager.setRoomType(ROOM_TYPE_LIVE);
        } else {
            roomManager.setRoomType("voice");
        }

        //进房
        enterRoom(start_type);

        if ("anchor".equals(roomManager.getRoomRole())) {
            //如果是主播,初始化一些数据
            if (ROOM_TYPE_LIVE.equals(stateInfo.getRoom_type())) {
                if (getLiveRoomFragment().getOnActivityCreated()) {
                    initLiveRoomAnchor(start_type);
                } else {
                    // Deferred anchor set-up. After init, a "normal" start whose start-live cover
                    // is hidden while the enter cover is still visible starts streaming at once.
                    // The enter cover is then hidden one second later, after a null check because
                    // the view may be gone by then.
                    getLiveRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                        @Override
                        public void onActivityCreated() {
                            initLiveRoomAnchor(start_type);
                            if (TextUtils.equals(start_type, "normal") && getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().getVisibility() == View.GONE &&
                                    getBaseRoomPresenter().getWidgetsHelper().getIvRoomEnterCover().getVisibility() == View.VISIBLE) {
                                startLive(false, "live");
                            }
                            if (getBaseRoomPresenter().getWidgetsHelper().getIvRoomEnterCover().getVisibility() == View.VISIBLE) {
                                AppExecutors.INSTANCE.mainThread().executeDelay(1000, () -> {
                                    if (getBaseRoomPresenter().getWidgetsHelper().getIvRoomEnterCover() != null) {
                                        getBaseRoomPresenter().getWidgetsHelper().getIvRoomEnterCover().setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                }

                // The callback is registered before the fragment is asked to show, so whichever
                // path runs, set-up happens once the fragment reports it is created.
                showLiveRoomFragment();
            } else {
                if (getVoiceRoomFragment().getOnActivityCreated()) {
                    initVoiceRoomAnchor(start_type);
                } else {
                    getVoiceRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                        @Override
                        public void onActivityCreated() {
                            initVoiceRoomAnchor(start_type);
                        }
                    });
                }
                showVoiceRoomFragment();
                // Only the voice branches report the stream as loaded right away; in live rooms
                // this call is not made here.
                if (getActivity() != null && getActivity() instanceof BaseRoomActivity) {
                    ((BaseRoomActivity) getActivity()).onViewStreamLoadSuccess();
                }
            }
        } else if ("audience".equals(roomManager.getRoomRole())) {
            //如果是观众,初始化一些数据
            if (ROOM_TYPE_LIVE.equals(stateInfo.getRoom_type())) {
                if (getLiveRoomFragment().getOnActivityCreated()) {
                    initLiveRoomAudience(start_type);
                } else {
                    getLiveRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                        @Override
                        public void onActivityCreated() {
                            initLiveRoomAudience(start_type);
                        }
                    });
                }

                showLiveRoomFragment();
            } else {
                if (getVoiceRoomFragment().getOnActivityCreated()) {
                    initVoiceRoomAudience(start_type);
                } else {
                    getVoiceRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                        @Override
                        public void onActivityCreated() {
                            initVoiceRoomAudience(start_type);
                        }
                    });
                }

                showVoiceRoomFragment();
                if (getActivity() != null && getActivity() instanceof BaseRoomActivity) {
                    ((BaseRoomActivity) getActivity()).onViewStreamLoadSuccess();
                }
            }
        }
    }

    //进房
    private void enterRoom(String start_type) {
        if ("1".equals(start_type)) {
            RoomController.getInstance().getRoomManager().updateView();
        } else {
            RoomController.getInstance().getRoomManager().doBusiness();
        }
    }

    //初始化直播间数据
    private void initLiveRoomAnchor(String start_type) {
        //直播间显示逻辑
        getLiveRoomPresenter().initData(start_type);
        showLiveRoom();

        final PKInfo pkInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo().getPk_info();
        if (pkInfo != null) {
            initPKInfo(pkInfo);
        } else {
            pkComplete();
        }
    }

    /**
     * Audience live set-up. The mic state is reset only when RoomController reports no existing
     * room. The video is marked not loaded and the loading view is shown before data, widgets and
     * PK state are applied. After that come the delayed follow prompt and the finished-stream
     * check.
     */
    private void initLiveRoomAudience(String start_type) {
        if (!RoomController.getInstance().isExistRoom()) {
            //重置麦克风状态
            reMicState();
        }

        getLiveRoomPresenter().getWidgetsHelper().loaded_video = false;
        getLiveRoomPresenter().getWidgetsHelper().setRoomBackground();
        getLiveRoomPresenter().getWidgetsHelper().showLoading();

        //直播间显示逻辑
        getLiveRoomPresenter().initData(start_type);
        showLiveRoom();

        final RoomStateInfo stateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
        final PKInfo pkInfo = stateInfo.getPk_info();
        if (pkInfo != null) {
            initPKInfo(pkInfo);
        } else {
            pkComplete();
        }

        if (!stateInfo.is_fav()) {
            //如果未关注,弹出dialog提示关注
            handler.removeMessages(MESSAGE_DELAY_SHOW_FAV_ANCHOR_DIALOG);
            handler.sendEmptyMessageDelayed(MESSAGE_DELAY_SHOW_FAV_ANCHOR_DIALOG, 60 * 1000);
        }

        // is_live "0" means the anchor is not streaming, so the audience sees the finished view;
        // any other value, null included, hides it.
        if (TextUtils.equals("0", stateInfo.getIs_live())) {
            //如果主播未开播,弹出主播未开播提示
            liveFinishAudience();
        } else {
            hideLiveFinishAudienceFragment();
        }
    }

    //开启美颜
    public void showBeautyPanel() {
        getBaseRoomPresenter().getWidgetsHelper().showBeautyPanel();
    }

    //展示语聊房
    private void showVoiceRoomFragment() {
        if (getActivity() instanceof BaseRoomActivity) {
            ((BaseRoomActivity) getActivity()).showVoiceRoom();
        }
    }

    /**
     * Anchor voice set-up: the state becomes ROOM_VOICE, anchorEnterVoice puts the anchor on the
     * mic using their mic preference, then the presenter and widgets are set up and the enter
     * cover is hidden.
     */
    private void initVoiceRoomAnchor(String start_type) {
        //改变房间类型
        RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.ROOM_VOICE);
        //麦克风相关显示初始化
        anchorEnterVoice();
        //直播间显示逻辑
        getVoiceRoomPresenter().initData(start_type);
        showVoiceRoom();
        getBaseRoomPresenter().getWidgetsHelper().getIvRoomEnterCover().setVisibility(View.GONE);
    }

    /**
     * Audience voice set-up; like the live version it resets the mic state unless RoomController
     * reports an existing room, but it has no PK or follow-prompt steps.
     */
    private void initVoiceRoomAudience(String start_type) {
        if (!RoomController.getInstance().isExistRoom()) {
            //重置麦克风状态
            reMicState();
        }
        //直播间显示逻辑
        getVoiceRoomPresenter().initData(start_type);
        showVoiceRoom();
        getBaseRoomPresenter().getWidgetsHelper().getIvRoomEnterCover().setVisibility(View.GONE);
    }

    //展示直播间
    private void showLiveRoomFragment() {
        if (getActivity() instanceof BaseRoomActivity) {
            ((BaseRoomActivity) getActivity()).showLiveRoom();
        }
    }

    /**
     * Switches the UI to the live layout. It returns at once if the live fragment is not created.
     * It sets the up-mic controls from the talk state, hides voice-room overlays, makes
     * RoomManager switch to window layout, stops the anchor's voice video icon, then fills the
     * dragon ball, fans club and "huanyihuan" icon from RoomStateInfo. Each of those last blocks
     * has its own try/catch, so one failing view does not stop the next.
     */
    private void showLiveRoom() {
        try {
            if (!getLiveRoomFragment().getOnActivityCreated()) {
                return;
            }
            //用户进房间列表
            getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().onRoomIn();

            //如果是语音切直播,打开扬声器
            toggleSpeaker(true);
            // ROOM_TALK means this user is connected on a mic, so every up-mic and waiting control
            // is hidden; the mic reopens only if the user had it on.
            if (RoomStateType.ROOM_TALK == RoomController.getInstance().getRoomManager().getRoomStateType()) {
                //连麦中,隐藏上麦相关按钮
                getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList().upMicChangeLayout();
                getLiveRoomPresenter().getWidgetsHelper().getUp_mic().setVisibility(View.GONE);
                getLiveRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                getLiveRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                getLiveRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
                if (isUserMicToggle()) {
                    //如果用户打开了麦克风,连麦的麦开启
                    toggleMic(true);
                }
            } else {
                //不在连麦
                getLiveRoomPresenter().getWidgetsHelper().getUp_mic().setVisibility(View.VISIBLE);
                // For a non-anchor, ROOM_WANT_TALK shows the waiting avatar and icon instead of
                // the up-mic icon. With that state, wait is true, so the up-mic icon becomes GONE
                // and both waiting views become VISIBLE.
                if (!RoomController.getInstance().isAnchor()) {
                    getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList().downMicChangeLayout();
                    boolean wait = RoomController.getInstance().getRoomManager().getRoomStateType() == RoomStateType.ROOM_WANT_TALK;
                    getLiveRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(wait ? View.GONE : View.VISIBLE);
                    getLiveRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(wait ? View.VISIBLE : View.GONE);
                    getLiveRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(wait ? View.VISIBLE : View.GONE);
                }
            }
            // Voice-room leftovers (gift picker, motion view) are cleared only if the voice
            // fragment was ever created.
            if (getActivity() instanceof BaseRoomActivity) {
                getBaseRoomPresenter().getWidgetsHelper().hideBeautyPanel();
                if (getVoiceRoomFragment().getOnActivityCreated()) {
                    //隐藏礼物
                    getVoiceRoomPresenter().getWidgetsHelper().dismissGiftPickerView();
                    //隐藏表情
                    getVoiceRoomPresenter().getWidgetsHelper().hideMotionView();
                    getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().resetMotionView();
                }
            }

            // RoomManager is switched to live here as well as in the catch block below, so the
            // room type and layout change even when a view step above throws.
            final RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                roomManager.setRoomType(ROOM_TYPE_LIVE);
                //移除麦位相关界面
                roomManager.changeViewToWindow();

                roomManager.voiceToLiveConfirm();

                //如果主播移除麦序时在播放视频,关闭视频
                if ("anchor".equals(roomManager.getRoomRole()) && isVideoPlaying) {
                    if (getVoiceRoomFragment().getOnActivityCreated()) {
                        getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().changeMyVideoIcon(-1, false);
                    }
                    isVideoPlaying = false;
                }
            }

            // Hides the voice message list and the shared popups (menu, share, online list) so
            // none of them stays over the live layout.
            if (getActivity() instanceof BaseRoomActivity) {
                if (getVoiceRoomFragment().getOnActivityCreated()) {
                    //隐藏弹幕和礼物消息布局
                    getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().onBackPressed();

                    getVoiceRoomPresenter().getWidgetsHelper().setMessageListBottomMargin(OtherUtils.dpToPx(0));
                }

                //隐藏分享dialog和在线列表弹窗
                PopMenuView.getInstance().close(getActivity());
                VoiceRoomShareDialog.getInstance().close(getActivity());
                VoiceRoomOnlineDialog.getInstance().close(getActivity());

                ((BaseRoomActivity) getActivity()).hideRoomMessageView();
            }

            //初始化顶部活动列表的数据
            RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();

            try {
                DragonBall2 dragonBall = getLiveRoomPresenter().getWidgetsHelper().getRoomActivityList().getDragonBall();
                // Ball type 1 shows the dragon ball. Images are set only when both the dragon and
                // wave images are non-null, while the flash image is passed even if null; any
                // other type hides it.
                if (roomStateInfo.getBall_type() == 1) {
                    if (roomStateInfo.getBall_dragon_img() != null && roomStateInfo.getBall_wave_img() != null) {
                        dragonBall.setImage(roomStateInfo.getBall_dragon_img(), roomStateInfo.getBall_wave_img(), roomStateInfo.getBall_flash_img());
                    }
                    dragonBall.setProgress(roomStateInfo.getBall_percent());
                    dragonBall.setVisibility(View.VISIBLE);
                } else {
                    dragonBall.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // The same dragon ball state is copied onto the PK fragment's own ball, if that view
            // exists, so it matches during PK.
            try {
                DragonBall2 dragonBall = getPkRoomFragment().getDragonBall();
                if (dragonBall != null) {
                    if (roomStateInfo.getBall_type() == 1) {
                        if (roomStateInfo.getBall_dragon_img() != null && roomStateInfo.getBall_wave_img() != null) {
                            dragonBall.setImage(roomStateInfo.getBall_dragon_img(), roomStateInfo.getBall_wave_img(), roomStateInfo.getBall_flash_img());
                        }
                        dragonBall.setProgress(roomStateInfo.getBall_percent());
                        dragonBall.setVisibility(View.VISIBLE);
                    } else {
                        dragonBall.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }


            try {
                // show_club 1 fills the fans club name and count. The join animation shows only
                // when fans_club_isJoin is not 1; any other show_club value hides the whole fans
                // group layout.
                if (roomStateInfo.getShow_club() == 1) {
                    getLiveRoomPresenter().getWidgetsHelper().getFansGroupNameView().setText(roomStateInfo.getFans_club_name());
                    getLiveRoomPresenter().getWidgetsHelper().getFansGroupMemberCountView().setText(String.valueOf(roomStateInfo.getFans_club_count()));
                    getLiveRoomPresenter().getWidgetsHelper().setFansGroupJoinAnimationViewVisibility(roomStateInfo.getFans_club_isJoin() == 1 ? View.GONE : View.VISIBLE);
                } else {
                    getLiveRoomPresenter().getWidgetsHelper().getFansGroupLayout().setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            // The "huanyihuan" icon is hidden for the anchor and shown for everyone else.
            if(RoomController.getInstance().isAnchor()){
                getLiveRoomPresenter().getWidgetsHelper().getIv_huanyihuan().setVisibility(View.GONE);
            }else{
                getLiveRoomPresenter().getWidgetsHelper().getIv_huanyihuan().setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            final RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                roomManager.setRoomType(ROOM_TYPE_LIVE);
                roomManager.changeViewToWindow();
                roomManager.voiceToLiveConfirm();
            }
            e.printStackTrace();
        }
    }

    /**
     * Switches the UI to the voice layout, mirroring showLiveRoom: it hides live overlays, makes
     * RoomManager switch to full screen, sets the up-mic controls from the talk state and then
     * sets up the seat view's dragon ball. An exception makes RoomManager switch anyway and
     * returns before the "huanyihuan" step.
     */
    private void showVoiceRoom() {
        try {
            if (!getVoiceRoomFragment().getOnActivityCreated()) {
                return;
            }

            if (getActivity() instanceof BaseRoomActivity) {
                getBaseRoomPresenter().getWidgetsHelper().hideBeautyPanel();
                if (getLiveRoomFragment().getOnActivityCreated()) {
                    //隐藏礼物
                    getLiveRoomPresenter().getWidgetsHelper().dismissGiftPickerView();
                }
            }

            final RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                roomManager.setRoomType("voice");
                //添加麦位相关界面
                roomManager.changeViewToFullScreen();
            }

            if (getActivity() instanceof BaseRoomActivity) {
                if (getLiveRoomFragment().getOnActivityCreated()) {
                    //隐藏弹幕和礼物消息布局
                    getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList().onBackPressed();
                    getLiveRoomPresenter().getWidgetsHelper().setMessageListBottomMargin(OtherUtils.dpToPx(0));
                    getLiveRoomPresenter().getWidgetsHelper().hideUserInfoPopWindow();
                }
                PopMenuView.getInstance().close(getActivity());
                ((BaseRoomActivity) getActivity()).hideRoomMessageView();
            }

            // Same up-mic rules as the live layout: ROOM_TALK hides all up-mic views, and for
            // non-anchors ROOM_WANT_TALK swaps the up-mic icon for the waiting avatar.
            if (RoomStateType.ROOM_TALK == RoomController.getInstance().getRoomManager().getRoomStateType()) {
                //连麦中,隐藏上麦相关按钮
                getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().upMicChangeLayout();
                getVoiceRoomPresenter().getWidgetsHelper().getUp_mic().setVisibility(View.GONE);
                getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                getVoiceRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                getVoiceRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
            } else {
                getVoiceRoomPresenter().getWidgetsHelper().getUp_mic().setVisibility(View.VISIBLE);
                if (!RoomController.getInstance().isAnchor()) {
                    getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().downMicChangeLayout();
                    boolean wait = RoomController.getInstance().getRoomManager().getRoomStateType() == RoomStateType.ROOM_WANT_TALK;
                    getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(wait ? View.GONE : View.VISIBLE);
                    getVoiceRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(wait ? View.VISIBLE : View.GONE);
                    getVoiceRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(wait ? View.VISIBLE : View.GONE);
                }
            }


            DragonBall2 dragonBall = null;
            try {
                dragonBall = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().getDragonBall();
            } catch (Exception e) {

            }
            RoomStateInfo roomStateInfo = RoomController.getInstance().getRoomManager().getRoomStateInfo();
            if (dragonBall != null) {
                // The voice dragon ball also needs room_lock "0"; a locked room, or any lock value
                // other than "0", hides it even when ball type is 1.
                if ("0".equals(roomStateInfo.getRoom_lock())//房间未上锁时才显示
                        && roomStateInfo.getBall_type() == 1) {
                    if (roomStateInfo.getBall_dragon_img() != null && roomStateInfo.getBall_wave_img() != null) {
                        dragonBall.setImage(roomStateInfo.getBall_dragon_img(), roomStateInfo.getBall_wave_img(), roomStateInfo.getBall_flash_img());
                    }
                    dragonBall.setProgress(roomStateInfo.getBall_percent());
                    dragonBall.setVisibility(View.VISIBLE);
                } else {
                    dragonBall.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            final RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                roomManager.setRoomType("voice");
                roomManager.changeViewToFullScreen();
            }
            e.printStackTrace();
            return;
        }

        try {
            if(RoomController.getInstance().isAnchor()){
                getVoiceRoomPresenter().getWidgetsHelper().getIv_huanyihuan().setVisibility(View.GONE);
            }else{
                getVoiceRoomPresenter().getWidgetsHelper().getIv_huanyihuan().setVisibility(View.VISIBLE);
            }

        }catch (Exception e){

        }
    }

    //主播切换视频退出播放时候的回执
    public void beEndedVideo() {
        RoomController.getInstance().getRoomManager().beEndedVideo();
    }

    //主播切换直播的回执(全部准备好)
    public void changeToLiveAudience(Msg msg) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null && ROOM_TYPE_LIVE.equals(roomManager.getRoomType())) {
            return;
        }
        if (getLiveRoomFragment().getOnActivityCreated()) {
            showLiveRoomFragment();
            showLiveRoom();
            fromVoice(msg);
            RoomController.getInstance().getRoomManager().changeToLiveAudience();
        } else {
            getLiveRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                @Override
                public void onActivityCreated() {
                    showLiveRoom();
                    fromVoice(msg);
                    RoomController.getInstance().getRoomManager().changeToLiveAudience();
                }
            });
            showLiveRoomFragment();
        }
    }

    //主播语聊的回执(全部准备好)
    public void changeToVoiceAudience(Msg msg) {
        if (RoomController.getInstance().getBaseRoomHelper().chosenListIsShowing()) {//如果可选列表正在显示的话先隐藏掉
            hideChosenList();
        }
        if (getVoiceRoomFragment().getOnActivityCreated()) {
            pkComplete();
            showVoiceRoomFragment();
            showVoiceRoom();
            fromLive(msg);
            RoomController.getInstance().getRoomManager().changeToVoiceAudience();
        } else {
            getVoiceRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                @Override
                public void onActivityCreated() {
                    pkComplete();
                    showVoiceRoom();
                    fromLive(msg);
                    RoomController.getInstance().getRoomManager().changeToVoiceAudience();
                }
            });
            showVoiceRoomFragment();
        }
    }

    /**
     * Asks the server to cancel PK matching; the reply is not read, and errors are shown with the
     * application instance as the context.
     */
    private void cancelMatching() {
        String url = ApiUtils.getApiLivePKCancel();
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {

        }, error -> MySingleton.showVolleyError(MyApplication.getInstance(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //直播切语音
    public void changeToVoice() {
        SharedPreferencesExtKt.putSpValue(getActivity(), "room_input_draft", "");
        if (mStatus != PKDialog.Status.STATUS_NORMAL) {
            cancelMatching();
            mStatus = PKDialog.Status.STATUS_NORMAL;
            setPKButtonStatus();
        }
        pkComplete();
        endLive(false);
    }

    //语聊切换直播时候的界面
    public void changeToLive() {
        getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.INVISIBLE);
        StartLiveLayout startLiveLayout = getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout();
        startLiveLayout.setFrom("voice");
        startLiveLayout.setVisibility(View.VISIBLE);
        RoomController.getInstance().getRoomManager().changToLive();
    }

    /**
     * Undoes changeToLive's screen: the container shows again, the start-live layout hides, and
     * RoomManager cancels the switch.
     */
    public void closeFromVoice() {
        getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.VISIBLE);
        getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().setVisibility(View.GONE);

        RoomController.getInstance().getRoomManager().cancelToLive();
    }

    //从直播切换至语聊
    private void fromLive(Msg msg) {
        if (getVoiceRoomFragment().getOnActivityCreated()) {
            getVoiceRoomPresenter().fromLive(msg);
        }
    }

    //从语聊切换至直播
    private void fromVoice(Msg msg) {
        if (getLiveRoomFragment().getOnActivityCreated()) {
            getLiveRoomPresenter().fromVoice(msg);
        }
    }

    //退订mqtt
    public void unsubscribe() {
        MqttReceiver.getInstance().unSubscribe();
    }

    //开始直播
    public void startLive(final boolean restart, final String from) {
        String video = "";
        if (isVideoPlaying) {
            video = "&video=1";
        }
        final String url = ApiUtils.getApiRoomStartLive(video);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        Msg msg = JSON.parseObject(response.getString("msg"), Msg.class);
                        startLiveSuccess(restart, from, msg);
                        BuriedPointHelper.doBuriedPoint("190");
                    } else {
                        String err_code = response.getString("err_code");
                        final String err_msg = response.getString("err_msg");
                        if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                            if (err_code.equalsIgnoreCase("kicked")) {
                                ToastUtils.getInstance().showToast(getActivity(), err_msg, Toast.LENGTH_LONG).show();
                                PopInfoView.getInstance().setText(err_msg).setOnDismissListener((dialog -> {
                                    getActivity().finish();
                                })).show(getActivity());
                            } else if ("no_auth".equals(err_code)) {
                                // show_phone is read with optInt and a default of 0, so a missing
                                // field means the phone option is off.
                                new AuthDialog(getActivity()).show(response.optInt("show_phone", 0) == 1);
                            } else {
                                if (err_msg != null)
                                    PopInfoView.getInstance().setText(err_msg).show(getActivity());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //开始直播成功
    private void startLiveSuccess(boolean restart, String from, Msg msg) {
        RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.ROOM_LIVE);
        //隐藏直播开始的封面
        getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().setVisibility(View.GONE);
        toggleMic(true);
        if (ROOM_TYPE_LIVE.equals(from)) {
            //开始推流并打开视频
            RoomController.getInstance().getRoomManager().trtcStartPublish();
            RoomController.getInstance().getRoomManager().trtcMuteLocalVideo(false);
            //显示容器
            if (getBaseRoomPresenter().getWidgetsHelper().getContainer().getVisibility() != View.VISIBLE) {
                getBaseRoomPresenter().getWidgetsHelper().getContainer()
                        .setVisibility(View.VISIBLE);
            }
            //开始直播
            if (getLiveRoomFragment().getOnActivityCreated()) {
                if (restart) {
                    getLiveRoomPresenter().getWidgetsHelper().restartLive();
                } else {
                    getLiveRoomPresenter().getWidgetsHelper().startLive();
                }
                getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().updateNewAnchorGiftViewStatus(true);
            }
        } else if ("voice".equals(from)) {
            //开启视频
            RoomController.getInstance().getRoomManager().trtcMuteLocalVideo(false);

            if (getLiveRoomFragment().getOnActivityCreated()) {
                showLiveRoomFragment();
                showLiveRoom();
                fromVoice(msg);
                // The container shows 50 ms after the layout switch, posted on the handler rather
                // than set directly like in the "live" branch.
                handler.postDelayed(() -> {
                    //显示容器
                    if (getBaseRoomPresenter().getWidgetsHelper().getContainer().getVisibility() != View.VISIBLE) {
                        getBaseRoomPresenter().getWidgetsHelper().getContainer()
                                .setVisibility(View.VISIBLE);
                    }
                }, 50);

                //开始直播
                if (restart) {
                    getLiveRoomPresenter().getWidgetsHelper().restartLive();
                } else {
                    getLiveRoomPresenter().getWidgetsHelper().startLive();
                }
                getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().updateNewAnchorGiftViewStatus(true);

            } else {
                // Live fragment not ready: the whole switch waits for its created callback, and
                // showLiveRoomFragment below brings it up.
                getLiveRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                    @Override
                    public void onActivityCreated() {
                        showLiveRoom();
                        fromVoice(msg);
                        handler.postDelayed(() -> {
                            //显示容器
                            if (getBaseRoomPresenter().getWidgetsHelper().getContainer().getVisibility() != View.VISIBLE) {
                                getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.VISIBLE);
                            }
                        }, 50);
                        //开始直播
                        if (restart) {
                            getLiveRoomPresenter().getWidgetsHelper().restartLive();
                        } else {
                            getLiveRoomPresenter().getWidgetsHelper().startLive();
                        }
                        getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().updateNewAnchorGiftViewStatus(true);
                    }
                });

                showLiveRoomFragment();
            }
        }
    }

    //结束房间
    public void onStopRoom() {
        // Ends the stream and, through endLive(true), closes the room and finishes the activity on
        // success.
        endLive(true);
    }

    //结束直播
    public void endLive(final boolean endRoom) {
        final String params = "&id=" + RoomController.getInstance().getRoomManager().getRoomId();
        final String url = ApiUtils.getApiRoomEndLive(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        if (endRoom) {
                            onClose();
                            if (getActivity() != null) {
                                getActivity().finish();
                                setActivity(null);
                            }
                        } else {
                            liveFinishAnchor(response);
                        }
                    } else {
                        String err_code = response.getString("err_code");
                        String err_msg = response.getString("err_msg");
                        // uid_or_token_err gets no UI here; kicked gets a toast plus a popup that
                        // finishes the activity on dismiss, and other codes only a toast.
                        if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                            if (err_code.equalsIgnoreCase("kicked")) {
                                ToastUtils.getInstance().showToast(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                                PopInfoView.getInstance().setText(err_msg).setOnDismissListener((dialog -> {
                                    getActivity().finish();
                                })).show(getActivity());
                            } else {
                                ToastUtils.getInstance().showToast(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            MySingleton.showVolleyError(getActivity(), error);
            onClose();
            getActivity().finish();
            setActivity(null);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //观众端收到主播结束直播
    public void roomEndLiveAudience(Msg msg) {
        // Switches the audience to the finished view when the anchor ends the stream.
        liveFinishAudience();
    }

    //观众端显示直播结束
    private void liveFinishAudience() {
        RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.ROOM_END);
        getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.INVISIBLE);
        removeShowFavAnchorDialogMsg();
        showLiveFinishAudienceFragment();
    }

    //主播下播
    private void liveFinishAnchor(JSONObject response) {
        RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.ROOM_END);
        RoomController.getInstance().getRoomManager().changeToVoice(true);
        showLiveFinishAnchorFragment();
    }

    //由直播切换至语聊
    private void liveToVoiceAnchor(JSONObject response) throws JSONException {

        if (getLiveRoomPresenter() != null && getLiveRoomPresenter().getWidgetsHelper() != null && getLiveRoomFragment().getOnActivityCreated()) {
            clearMicLinkConnecting();
        }

        if (response.has("msg")) {
            Msg msg = JSON.parseObject(response.getString("msg"), Msg.class);
            if (getVoiceRoomFragment().getOnActivityCreated()) {
                showVoiceRoomFragment();
                showVoiceRoom();
                fromLive(msg);
                RoomController.getInstance().getRoomManager().changeToVoice(false);
            } else {
                getVoiceRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                    @Override
                    public void onActivityCreated() {
                        showVoiceRoom();
                        fromLive(msg);
                        RoomController.getInstance().getRoomManager().changeToVoice(false);
                    }
                });
                showVoiceRoomFragment();
            }
        } else {
            RoomController.getInstance().getRoomManager().changeToVoice(false);
        }
    }

    //通知服务器房间已最小化
    private void roomWindowMini() {
        String params = "&room_id=" + RoomController.getInstance().getRoomManager().getRoomId();
        String url = ApiUtils.getApiRoomWindowMini(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, error -> {
            MySingleton.showVolleyError(getActivity(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //退出房间
    public void roomOut() {
        pkComplete();//出房间时结束PK
        reMicState();//退出房间时重置麦克风状态
        RoomController.getInstance().setRoomIn(false);
        if (getLiveRoomFragment().getOnActivityCreated()) {
            getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().onRoomOut();
        }

        String params = "&id=" + RoomController.getInstance().getRoomManager().getRoomId()
                + "&created_in_action=" + RoomController.getInstance().getRoomManager().getRoomStateType().getValue();

        if (seat > 0) {
            params += "&seat=" + seat;
        }

        String url = ApiUtils.getApiRoomOut(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    //设置本用户的麦序
    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getSeat() {
        return seat;
    }

    //设置用户打开或者关闭麦克风
    public void setUserMicToggle(boolean isOpen) {
        userMicToggle = isOpen;
    }

    public boolean isUserMicToggle() {
        return userMicToggle;
    }

    //获取连麦的map集合
    public Map<Integer, TalkUserList.TalkUser> getNewTalkMap() {
        return new_talk_map;
    }

    //获取旧的连麦的map集合
    public Map<Integer, TalkUserList.TalkUser> getOldTalkMap() {
        return old_talk_map;
    }

    public Map<Integer, TalkUserList.SeatData> getSeatMap() {
        return seat_map;
    }

    public void setVideoPlaying(boolean isPlaying) {
        isVideoPlaying = isPlaying;
    }

    public boolean isVideoPlaying() {
        return isVideoPlaying;
    }

    public void setMuteMic(boolean isMuted) {
        isMuteMic = isMuted;
    }

    public boolean isMuteMic() {
        return isMuteMic;
    }

    /**
     * Replaces the stored mic list with an empty TalkUserList, so the seat scans see a list
     * without data until setMicList runs.
     */
    public void initTalkUserList() {
        talkUserList = new TalkUserList();
    }

    /**
     * Unmutes every user by emptying the muted-user map.
     */
    public void initRoomProperty() {
        if (volume_map != null) {
            volume_map.clear();
        }
    }

    /**
     * Takes a mic list as a JSON string, for example from a pushed message. A parse error is
     * caught and printed, and a null result leaves the current list unchanged.
     */
    public void refreshMicList(String data) {
        try {
            TalkUserList mic_list = JSON.parseObject(data, TalkUserList.class);
            if (mic_list != null) {
                setMicList(mic_list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //主播邀请上麦
    public void inviteMic(final long uid) {
        inviteMicBySeat(uid, 0);
    }

    //指定麦序邀请上麦
    public void inviteMicBySeat(final long uid, final int seat) {
        try {
            String params = "&id=" + RoomController.getInstance().getRoomManager().getRoomId()
                    + "&uid=" + uid;
            if (seat > 0) {
                params += "&seat=" + seat;
            }
            String url = ApiUtils.getApiRoomInviteTalk(params);
            JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        MySingleton.showErrorCode(getActivity(), response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, error -> MySingleton.showVolleyError(getActivity(), error));
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
            MySingleton.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换扬声器
    public void toggleSpeaker(boolean bSpeakerOn) {
        this.bSpeakerOn = bSpeakerOn;
        RoomController.getInstance().getRoomManager().toggleSpeaker(bSpeakerOn);
    }

    public boolean isbSpeakerOn() {
        return bSpeakerOn;
    }

    //关闭语聊房麦位的麦克风
    public void closeMicVoice() {
        if (getVoiceRoomFragment().getOnActivityCreated()) {
            VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
            if (voiceRoomSeatView != null) {
                voiceRoomSeatView.closeMic();
            }
        }
    }

    //打开语聊房麦位的麦克风
    public void openMicVoice() {
        if (getVoiceRoomFragment().getOnActivityCreated()) {
            VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
            if (voiceRoomSeatView != null) {
                voiceRoomSeatView.openMic();
            }
        }
    }

    public boolean isMicOn() {
        return bMicOn;
    }

    //麦克风打开/关闭
    public void toggleMic(boolean bMicOn) {
        this.bMicOn = bMicOn;
        RoomController.getInstance().getRoomManager().toggleMic(bMicOn);
    }

    public boolean isOnMic() {
        return bOnMic;
    }

    /**
     * The flag always changes, but the layout switch goes to the voice message list, and only once
     * the voice fragment is created.
     */
    private void changeOnMic(boolean bOnMic) {
        this.bOnMic = bOnMic;
        if (getVoiceRoomFragment().getOnActivityCreated()) {
            //更改麦序布局
            if (bOnMic) {
                getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().upMicChangeLayout();
            } else {
                getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().downMicChangeLayout();
            }
        }
    }

    //设置麦位列表
    public void setMicList(TalkUserList talkUserList) {
        if (talkUserList != null) {
            try {
                this.talkUserList = talkUserList;
                RoomController.getInstance().getRoomManager().trtcUpdateUserInfoList(talkUserList);
                RoomController.getInstance().getRoomManager().getRoomStateInfo().setQueue(talkUserList.getQueue());
                if (ROOM_TYPE_LIVE.equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                    if (getLiveRoomFragment().getOnActivityCreated()) {
                        //直播间
                        RoomMicList micList = getLiveRoomPresenter().getWidgetsHelper().getRoomMicList();
                        if (micList != null) {
                            micList.updateMicList(talkUserList);
                        }
                        if (RoomController.getInstance().isAnchor()) {
                            updateMicLinkConnecting(true, talkUserList.getWant_talk_user_count(), talkUserList.getWant_talk_user());
                        }
                    }
                } else if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                    if (getVoiceRoomFragment().getOnActivityCreated()) {
                        //语音间
                        VoiceRoomSeatView seatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                        if (seatView != null) {
                            seatView.updateMicList(talkUserList);
                        }

                        if (RoomController.getInstance().isAnchor()) {
                            if (talkUserList.getQueue() == 1) {
                                updateMicLinkConnecting(false, talkUserList.getWant_talk_user_count(), talkUserList.getWant_talk_user());
                            } else {
                                getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                                getVoiceRoomPresenter().getWidgetsHelper().getConnectMicLayout().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取麦位列表
    public TalkUserList getMicList() {
        return talkUserList;
    }

    //更新麦位列表连接
    private void updateMicLinkConnecting(boolean isLiveRoom, int want_talk_user_count, List<TalkUserList.TalkUser> want_talk_user) {
        String lastUserAvatar = null;
        if (want_talk_user_count != 0 && want_talk_user != null) {
            TalkUserList.TalkUser lastUser = want_talk_user.get(want_talk_user.size() - 1);
            if (lastUser != null) {
                lastUserAvatar = lastUser.getAvatar();
            }
        }
        setConnectMicView(isLiveRoom, lastUserAvatar);
    }

    //清空麦位连接
    private void clearMicLinkConnecting() {
        setConnectMicView(true, null);
    }

    //控制麦位连接view的显示
    private void setConnectMicView(boolean isLiveRoom, String lastUserAvatar) {
        if (isLiveRoom) {
            if (!TextUtils.isEmpty(lastUserAvatar)) {
                getLiveRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                getLiveRoomPresenter().getWidgetsHelper().getConnectMicLayout().setVisibility(View.VISIBLE);
                getLiveRoomPresenter().getWidgetsHelper().getConnectMicAvatar().setImageURI(OtherUtils.getFileUrl(lastUserAvatar));
            } else {
                getLiveRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.VISIBLE);
                getLiveRoomPresenter().getWidgetsHelper().getConnectMicLayout().setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(lastUserAvatar)) {
                getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                getVoiceRoomPresenter().getWidgetsHelper().getConnectMicLayout().setVisibility(View.VISIBLE);
                getVoiceRoomPresenter().getWidgetsHelper().getConnectMicAvatar().setImageURI(OtherUtils.getFileUrl(lastUserAvatar));
            } else {
                getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.VISIBLE);
                getVoiceRoomPresenter().getWidgetsHelper().getConnectMicLayout().setVisibility(View.GONE);
            }
        }
    }

    //获取麦序列表
    public void getMicList(long room_id) {
        String params = "&id=" + room_id;
        String url = ApiUtils.getApiRoomTalkUserList(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // JSONObject.get throws when "data" is absent; the catch below prints it and
                    // the list is left unchanged.
                    if (!MySingleton.showErrorCode(getActivity(), response) && response.get("data") != null) {
                        TalkUserList mic_list = JSON.parseObject(response.getString("data"), TalkUserList.class);
                        if (mic_list != null) {
                            setMicList(mic_list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            MySingleton.showVolleyError(getActivity(), error);
            if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                if (getVoiceRoomFragment().getOnActivityCreated()) {
                    VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                    if (voiceRoomSeatView != null) {
                        voiceRoomSeatView.clearSeatMap();
                    }
                }
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Resets only the local flags and layout; RoomManager.toggleMic is not called, so the engine's
     * mic is left as it was.
     */
    private void reMicState() {
        bMicOn = false;
        isMuteMic = false;
        changeOnMic(false);
    }

    /**
     * 主播切入语音时，按用户设置打开麦克风，并设为在麦上
     */
    public void anchorEnterVoice() {
        // bMicOn is written directly here, without going through toggleMic or RoomManager.
        if (isUserMicToggle()) {
            bMicOn = true;
        } else {
            bMicOn = false;
        }
        changeOnMic(true);
    }

    //上麦成功,非语聊房时打开麦克风
    private void upMemberVideo() {
        upMemberVideo(!RoomController.getInstance().isVoice());
    }

    /**
     * Joins the mic connection: joinLive, state ROOM_TALK, hides the up-mic controls of the
     * current room kind and, in voice, sets the seat queue text. The mic is then set as asked and
     * the user marked on-mic. The queue text uses the activity field directly, so an activity must
     * be set.
     */
    private void upMemberVideo(final boolean isOpenMic) {
        final RoomManager roomManager = RoomController.getInstance().getRoomManager();
        //加入连麦
        roomManager.joinLive();
        roomManager.setRoomStateType(RoomStateType.ROOM_TALK);
        if (roomManager.isVoiceRoom()) {
            if (getVoiceRoomFragment().getOnActivityCreated()) {
                getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().upMicChangeLayout();
                getVoiceRoomPresenter().getWidgetsHelper().getUp_mic().setVisibility(View.GONE);
                getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                getVoiceRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                getVoiceRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
                VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                if (voiceRoomSeatView != null) {
                    voiceRoomSeatView.setTvVoiceUpMicQueueText(activity.getString(R.string.is_on_microphone));
                }
            }
        } else {
            if (getLiveRoomFragment().getOnActivityCreated()) {
                getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList().upMicChangeLayout();
                getLiveRoomPresenter().getWidgetsHelper().getUp_mic().setVisibility(View.GONE);
                getLiveRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.GONE);
                getLiveRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                getLiveRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
            }
        }
        //打开麦克风
        toggleMic(isOpenMic);
        changeOnMic(true);
    }

    //下麦后重置状态
    private void downMemberVideo() {
        final RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            //停止视频播放
            if (isVideoPlaying) {
                roomManager.endVideo();
                if(TextUtils.isEmpty(roomManager.getCurrentPlayingVideoStreamID())){
                    if(roomManager.isVoiceRoom()){
                        showVoiceRoomBG();
                    }else{
                        roomManager.showBigView();
                    }
                }
                isVideoPlaying = false;
            }
            //重新播放
            roomManager.rePlay();

            roomManager.disJoinLive();
            roomManager.setRoomStateType(RoomStateType.STATE_UNKNOWN);
            if (roomManager.isVoiceRoom()) {
                if (getVoiceRoomFragment().getOnActivityCreated()) {
                    getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().downMicChangeLayout();
                    getVoiceRoomPresenter().getWidgetsHelper().getUp_mic().setVisibility(View.VISIBLE);
                    getVoiceRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.VISIBLE);
                    getVoiceRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                    getVoiceRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);
                    VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                    if (voiceRoomSeatView != null) {
                        voiceRoomSeatView.setTvVoiceUpMicQueueText(getActivity().getString(R.string.voice_room_pai_mai));
                    }
                }
            } else {
                if (getLiveRoomFragment().getOnActivityCreated()) {
                    getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList().downMicChangeLayout();
                    getLiveRoomPresenter().getWidgetsHelper().getUp_mic().setVisibility(View.VISIBLE);
                    getLiveRoomPresenter().getWidgetsHelper().getIv_up_mic().setVisibility(View.VISIBLE);
                    getLiveRoomPresenter().getWidgetsHelper().getSdv_wait_up_mic_avatar().setVisibility(View.GONE);
                    getLiveRoomPresenter().getWidgetsHelper().getIv_wait_up_mic_icon().setVisibility(View.GONE);

                }
            }
        }

        //关闭麦克风
        bMicOn = false;
        isMuteMic = false;
        changeOnMic(false);
        //隐藏表情
        if (getVoiceRoomFragment().getOnActivityCreated()) {
            getVoiceRoomPresenter().getWidgetsHelper().hideMotionView();
        }
    }

    //自身被下麦信息提示
    public void beOffMic(String msg, String title) {
        PopInfoView instance = PopInfoView.getInstance();
        Activity activity = MyApplication.getInstance().getTopActivityStance();
        if (activity != null) {
            instance.setText(msg)
                    .setTitle(title)
                    .show(activity);
        }

        if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
            downMemberVideoVoice();
        } else {
            downMemberVideo();
        }
    }

    //下麦
    public void closeUserMic(final long uid) {
        closeUserMic(uid, "");
    }

    public void closeUserMicFromH5Game(final long uid) {
        closeUserMic(uid, "h5_game");
    }

    /**
     * Asks the server to take uid off the mic. The seat appended here is this user's own seat,
     * added whenever positive, even when uid is another user. If uid is this user, the seat resets
     * and the matching down path runs. In every success case the whole reply is parsed as the new
     * mic list.
     */
    public void closeUserMic(final long uid, String from) {
        String params = "&id=" + RoomController.getInstance().getRoomManager().getRoomId() + "&uid=" + uid;
        if (seat > 0) {
            params += "&seat=" + seat;
        }

        if (!TextUtils.isEmpty(from)) {
            params += "&from=" + from;
        }

        String url = ApiUtils.getApiRoomEndTalk(params);

        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        if (uid == PreferenceManager.getInstance().getUserId()) {
                            seat = 0;
                            if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                                downMemberVideoVoice();
                            } else {
                                downMemberVideo();
                            }
                        }

                        TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                        if (talkUserList != null) {
                            Log.e("closeUserMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                            setMicList(talkUserList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Turns the engine mic off through toggleMic before the shared leave-seat steps.
     */
    private void downMemberVideoVoice() {
        toggleMic(false);
        downMemberVideo();
    }

    /**
     * Finds this user's entries in the stored seat list and goes up with each entry's seat and
     * mute flag. A second match only reruns setMuteMic, because the first call already set
     * ROOM_TALK.
     */
    private void doUpMemberVideo() {
        if (talkUserList != null) {
            List<TalkUserList.SeatData> seat_list_data = talkUserList.getSeat_list_data();
            for (TalkUserList.SeatData seatData : seat_list_data) {
                if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                    doUpMemberVideo(seatData.getSeat(), seatData.getMute());
                }
            }
        }
    }

    /**
     * The voice seat view marks the seat's mic first. Going up happens only if the state is not
     * ROOM_TALK yet, with the preference reset to open; a mute of 0 opens the mic and any other
     * value keeps it closed.
     */
    private void doUpMemberVideo(int seat, int mute) {
        if (getVoiceRoomFragment().getOnActivityCreated()) {
            getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().setMuteMic(seat);
        }
        if (RoomController.getInstance().getRoomManager().getRoomStateType() != RoomStateType.ROOM_TALK) {
            userMicToggle = true;
            upMemberVideo(mute == 0);
        }
    }

    /**
     * Handles an invite to the mic. A user who is already waiting (ROOM_WANT_TALK) is put on
     * directly. Otherwise one prompt opens, with a second layout and title in voice rooms;
     * confirming goes up on the given seat if positive, else on any seat. While a prompt exists,
     * later invites are ignored.
     */
    public void beInvitedMic(final int seat) {
        if (RoomController.getInstance().getRoomManager().getRoomStateType() == RoomStateType.ROOM_WANT_TALK) {
            doUpMic(PreferenceManager.getInstance().getUserId());
        } else {
            if (invite_dialog == null) {
                invite_dialog = PopConfirmView.getInstance();
                if (RoomController.getInstance().isVoice()) {
                    invite_dialog.setLayoutId(R.layout.customview_popconfirmview2);
                    invite_dialog.setTitle(getActivity().getResources().getString(R.string.voice_room_mic_be_invited)).setText(getActivity().getResources().getString(R.string.room_mic_be_invited_tips));
                } else {
                    invite_dialog.setText(getActivity().getResources().getString(R.string.room_mic_be_invited));
                }
                invite_dialog.setYesText(getActivity().getResources().getString(R.string.room_mic_be_invited_ok))
                        .setNoText(getActivity().getResources().getString(R.string.room_mic_be_invited_cancel))
                        .setYesClickListener(new NoDoubleClickListener(1000) {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (seat > 0) {
                                    doUpMicBySeat(PreferenceManager.getInstance().getUserId(), seat);
                                } else {
                                    doUpMic(PreferenceManager.getInstance().getUserId());
                                }
                            }
                        })
                        .setOnDismissListener(dialog -> {
                            invite_dialog = null;
                        });
                invite_dialog.show(getActivity());
                // Any earlier close message is dropped, then the prompt closes itself after
                // TIME_DELAY_CLOSE_DIALOG, 10000 ms.
                handler.removeMessages(MESSAGE_WHAT_DELAY_CLOSE_INVITE_DIALOG);
                handler.sendEmptyMessageDelayed(MESSAGE_WHAT_DELAY_CLOSE_INVITE_DIALOG, TIME_DELAY_CLOSE_DIALOG);
            }
        }
    }

    //上麦
    public void doUpMic(long uid) {
        doUpMic(uid, "");
    }

    public void doUpMicFromH5Game(long uid) {
        doUpMic(uid, "h5_game");
    }

    /**
     * Asks the server to put uid on a mic with no seat parameter, so the server picks. The reply's
     * stream id goes to RoomManager and its list to setMicList. If the reply places this user on a
     * seat, that seat and mute flag are used; otherwise the stored list is scanned. The retry
     * count is 0.
     */
    public void doUpMic(long uid, String from) {
        String params = "&id=" + RoomController.getInstance().getRoomManager().getRoomId() + "&uid=" + uid;

        if (!TextUtils.isEmpty(from)) {
            params += "&from=" + from;
        }

        String url = ApiUtils.getApiRoomStartTalk(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                        RoomManager roomManager = RoomController.getInstance().getRoomManager();
                        if (roomManager != null) {
                            roomManager.setStreamId(talkUserList.getStream_id());
                        }

                        if (talkUserList != null) {
                            Log.e("doUpMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                            setMicList(talkUserList);
                            List<TalkUserList.SeatData> seat_list_data = talkUserList.getSeat_list_data();
                            int mic_seat = 0, mic_mute = 0;
                            if (seat_list_data != null) {
                                for (TalkUserList.SeatData seatData : seat_list_data) {
                                    if (seatData.getUid() == PreferenceManager.getInstance().getUserId()) {
                                        mic_seat = seatData.getSeat();
                                        mic_mute = seatData.getMute();
                                        break;
                                    }
                                }
                            }
                            // Only a positive seat found in the reply is stored; 0 means this user
                            // was not in the reply's seat list.
                            if (mic_seat > 0) {
                                seat = mic_seat;
                                doUpMemberVideo(mic_seat, mic_mute);
                            } else {
                                doUpMemberVideo();
                            }
                        } else {
                            doUpMemberVideo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    //指定麦序上麦
    public void doUpMicBySeat(long uid, final int seati) {
        String params = "&id=" + RoomController.getInstance().getRoomManager().getRoomId() + "&uid=" + uid + "&seat=" + seati;
        if (isVideoPlaying) {
            params += "&video=1";
        }
        String url = ApiUtils.getApiRoomStartTalk(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                        RoomManager roomManager = RoomController.getInstance().getRoomManager();
                        if (roomManager != null) {
                            roomManager.setStreamId(talkUserList.getStream_id());
                        }

                        seat = seati;
                        if (talkUserList != null) {
                            setMicList(talkUserList);
                            List<TalkUserList.SeatData> seat_list_data = talkUserList.getSeat_list_data();
                            int mic_mute = 0;
                            if (seat_list_data != null) {
                                for (TalkUserList.SeatData seatData : seat_list_data) {
                                    if (seatData.getSeat() == seat) {
                                        mic_mute = seatData.getMute();
                                        break;
                                    }
                                }
                                doUpMemberVideo(seat, mic_mute);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    //请求麦序
    public void doRequestMic(final long room_id, final long uid) {
        String params = "&id=" + room_id + "&uid=" + uid;
        String url = ApiUtils.getApiRoomWantTalk(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        String title = getActivity().getResources().getString(R.string.room_mic_request_send_succ);
                        String msg = response.optString("msg").trim().isEmpty() ? title : response.optString("msg");
                        String tips = getActivity().getResources().getString(R.string.room_mic_request_send_succ_title);
                        PopInfoView.getInstance().setText(msg).setTitle(tips).show(getActivity());
                        RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.ROOM_WANT_TALK);
                        if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                            if (getVoiceRoomFragment().getOnActivityCreated()) {
                                VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                                if (voiceRoomSeatView != null) {
                                    voiceRoomSeatView.setTvVoiceUpMicQueueText(getActivity().getString(R.string.voice_room_pai_mai_ing));
                                }
                            }
                        }
                    } else {
                        String err_code = response.getString("err_code");
                        String err_msg = response.getString("err_msg");
                        if (err_code.equalsIgnoreCase("no_talk")) {
                            PopInfoView.getInstance().setText(err_msg).show(getActivity());
                        } else if (err_code.equalsIgnoreCase("wait")) {
                            String title = getActivity().getResources().getString(R.string.room_mic_in_request_title);
                            String text = getActivity().getResources().getString(R.string.room_mic_in_request_continue);
                            String noText = getActivity().getResources().getString(R.string.room_mic_in_request_cancel);
                            PopConfirmView.getInstance().setTitle(title)
                                    .setText(err_msg)
                                    .setYesText(text)
                                    .setNoText(noText)
                                    .setYesClickListener(v -> {
                                    })
                                    .setOnNoClickListener(v -> {
                                        cancelRequestMic(room_id, uid);
                                    })
                                    .show(getActivity());
                        } else if (err_code.equalsIgnoreCase("need_vip")) {
                            String title = getActivity().getResources().getString(R.string.room_mic_in_request_title);
                            String text = getActivity().getResources().getString(R.string.room_mic_request_full_ok);
                            PopConfirmView.getInstance()
                                    .setTitle(title)
                                    .setText(err_msg)
                                    .setYesText(text)
                                    .setYesClickListener(v -> {
                                        H5.INSTANCE.store("vip");
                                    }).show(getActivity());
                        } else if (err_code.equalsIgnoreCase("in_talk")) {
                            String title = getActivity().getResources().getString(R.string.room_mic_query_down_title);
                            String text = getActivity().getResources().getString(R.string.room_mic_query_down);
                            String yesText = getActivity().getResources().getString(R.string.room_mic_down);
                            PopConfirmView.getInstance()
                                    .setTitle(title)
                                    .setText(text)
                                    .setYesText(yesText)
                                    .setYesClickListener(v -> {
                                        RoomController.getInstance().getBaseRoomHelper().closeUserMic(uid);
                                    }).show(getActivity());
                        } else {
                            ToastUtils.getInstance().showToast(getActivity(), err_msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    //取消麦序
    private void cancelRequestMic(long room_id, long uid) {
        String params = "&id=" + room_id + "&uid=" + uid;
        String url = ApiUtils.getApiRoomEndWantTalk(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                        if (talkUserList != null) {
                            Log.e("cancelRequestMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                            RoomController.getInstance().getBaseRoomHelper().setMicList(talkUserList);
                        }
                        RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.STATE_UNKNOWN);
                        if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                            if (getVoiceRoomFragment().getOnActivityCreated()) {
                                VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                                if (voiceRoomSeatView != null) {
                                    voiceRoomSeatView.setTvVoiceUpMicQueueText(getActivity().getString(R.string.voice_room_pai_mai));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    //同意用户上麦
    public void agreeUserMic(final long uid) {
        String params = "&id=" + RoomController.getInstance().getRoomManager().getRoomId() + "&uid=" + uid + "&created_from=agree";
        String url = ApiUtils.getApiRoomStartTalk(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        TalkUserList talkUserList = JSON.parseObject(response.toString(), TalkUserList.class);
                        if (talkUserList != null) {
                            Log.e("agreeUserMic", "getMicList want_count:" + talkUserList.getWant_talk_user_count());
                            setMicList(talkUserList);
                            if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                                VoiceRoomOnlineDialog.getInstance().updateWantTalkUser(talkUserList.getWant_talk_user());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    //打开排麦
    public void openQueue() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) {
            return;
        }
        String params = "&id=" + roomManager.getRoomId();
        String url = ApiUtils.getApiRoomOpenQueue(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        RoomManager roomManager = RoomController.getInstance().getRoomManager();
                        if (roomManager != null) {
                            RoomStateInfo stateInfo = roomManager.getRoomStateInfo();
                            if (stateInfo != null) {
                                stateInfo.setQueue(1);
                            }
                        }
                        if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                            if (getVoiceRoomFragment().getOnActivityCreated()) {
                                VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                                if (voiceRoomSeatView != null) {
                                    voiceRoomSeatView.openQueue();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    //关闭排麦
    public void closeQueue() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) {
            return;
        }
        String params = "&id=" + roomManager.getRoomId();
        String url = ApiUtils.getApiRoomCloseQueue(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        RoomManager roomManager = RoomController.getInstance().getRoomManager();
                        if (roomManager != null) {
                            RoomStateInfo stateInfo = roomManager.getRoomStateInfo();
                            if (stateInfo != null) {
                                stateInfo.setQueue(0);
                            }
                        }
                        if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                            if (getVoiceRoomFragment().getOnActivityCreated()) {
                                VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                                if (voiceRoomSeatView != null) {
                                    voiceRoomSeatView.closeQueue();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    //观众点击麦序
    public void upUserMic(int seati) {
        this.seat = seati;
        if (getActivity() != null && !getActivity().isFinishing()) {
            RoomController.getInstance().getBaseRoomHelper()
                    .getBaseRoomPresenter()
                    .getWidgetsHelper().getVlBigView().setVisibility(View.VISIBLE);
        }
        RoomController.getInstance().getBaseRoomHelper().upMemberVideo();
    }

    //开启视频
    public void startVideo(final int seat) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) {
            ToastUtils.getInstance().showToast(getActivity(), activity.getString(R.string.open_video_failed));
            return;
        }
        String params = "&id=" + roomManager.getRoomId() + "&uid=" + PreferenceManager.getInstance().getUserId() + "&seat=" + seat;
        String url = ApiUtils.getApiRoomStartVideo(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        RoomManager roomManager = RoomController.getInstance().getRoomManager();
                        if (roomManager != null) {
                            roomManager.startVideo();
                            if (roomManager.isVoiceRoom()) {
                                if (getVoiceRoomFragment().getOnActivityCreated()) {
                                    getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().changeMyVideoIcon(seat, true);
                                    hideVoiceRoomBG();
                                }
                            } else if (getLiveRoomFragment().getOnActivityCreated()) {
                                getLiveRoomPresenter().getWidgetsHelper().getRoomMicList().changeMyVideoIcon(seat, true);
                            }
                            isVideoPlaying = true;
                        } else {
                            ToastUtils.getInstance().showToast(getActivity(), activity.getString(R.string.open_video_failed));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    //关闭视频
    public void endVideo(int seat) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) {
            ToastUtils.getInstance().showToast(getActivity(), getActivity().getString(R.string.close_video_failed));
            return;
        }
        if (TextUtils.isEmpty(roomManager.getCurrentPlayingVideoStreamID())) {
            showVoiceRoomBG();
        }
        roomManager.endVideo();
        if (roomManager.isVoiceRoom()) {
            if (getVoiceRoomFragment().getOnActivityCreated()) {
                getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().changeMyVideoIcon(seat, false);
            }
        } else if (getLiveRoomFragment().getOnActivityCreated()) {
            getLiveRoomPresenter().getWidgetsHelper().getRoomMicList().changeMyVideoIcon(seat, false);
        }
        isVideoPlaying = false;
        String params = "&id=" + roomManager.getRoomId() + "&uid=" + PreferenceManager.getInstance().getUserId() + "&seat=" + seat;
        String url = ApiUtils.getApiRoomEndVideo(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    public void showVoiceRoomBG() {
        if (getVoiceRoomFragment().getOnActivityCreated()) {
            VoiceRoomPresenter voiceRoomPresenter = getVoiceRoomPresenter();
            if (voiceRoomPresenter != null) {
                voiceRoomPresenter.showBG();
            }
        }
    }

    public void hideVoiceRoomBG() {
        if (getVoiceRoomFragment().getOnActivityCreated() && getVoiceRoomPresenter() != null) {
            getVoiceRoomPresenter().hideBG();
        }
    }

    //只处理礼物6和75的视频特效
    private void setVideoEffect(final int gid) {
        if (gid == 6 || gid == 75) {
            Message message = Message.obtain();
            message.what = MESSAGE_WHAT_SET_VIDEO_EFFECT;
            message.arg1 = gid;
            handler.sendMessage(message);
        }
    }

    /**
     * Voice rooms pass publish quality to the seat view; live rooms use it to keep this user's mic
     * matching the mic list.
     */
    public void publishQualityUpdate(String streamID) {
        if (RoomController.getInstance().isVoice()) {
            if (getVoiceRoomFragment().getOnActivityCreated()) {
                if (getVoiceRoomPresenter() != null) {
                    VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                    if (voiceRoomSeatView != null) {
                        voiceRoomSeatView.publishQualityUpdate(streamID);
                    }
                }
            }
        } else {
            publishMicUpdateForSeat(streamID);
        }
    }

    /**
     * When this user's id equals the room id, the mic is forced on. Otherwise the stored seat list
     * is searched for streamID: a match only animates the live mic list, while no match turns the
     * mic off. For example, a stream missing from the list closes the mic.
     */
    private void publishMicUpdateForSeat(String streamID) {
        if (String.valueOf(PreferenceManager.getInstance().getUserId()).equals(RoomController.getInstance().getRoomManager().getRoomId())) {
            if (!isMicOn()) {
                toggleMic(true);
            }
            return;
        }
        TalkUserList talkUserList = getMicList();
        if (talkUserList == null) {
            return;
        }
        List<TalkUserList.SeatData> seatDatas = talkUserList.getSeat_list_data();
        if (seatDatas == null) {
            return;
        }
        for (TalkUserList.SeatData data : seatDatas) {
            if (streamID.equals(data.getStream_id())) {
                if (getLiveRoomFragment().getOnActivityCreated()) {
                    getLiveRoomPresenter().getWidgetsHelper().getRoomMicList().updateAnimation(data, true);
                }
                return;
            }
        }
        toggleMic(false);
    }

    public void playQualityUpdate(String streamID) {
        if (RoomController.getInstance().isVoice()) {
            if (getVoiceRoomFragment().getOnActivityCreated()) {
                if (getVoiceRoomPresenter() != null) {
                    VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                    if (voiceRoomSeatView != null) {
                        voiceRoomSeatView.playQualityUpdate(streamID);
                    }
                }
            }
        } else {
            playVolumeUpdateForSeat(streamID);
        }
    }

    /**
     * Sets playback volume for one stream: 100 for the host stream, 100 for the PK host stream
     * unless its audio is shielded (then left as is), and 0 or 100 for a seat stream depending on
     * the muted-user map. Any stream not found is set to 0.
     */
    private void playVolumeUpdateForSeat(String streamID) {
        if (TextUtils.equals(streamID, RoomController.getInstance().getRoomManager().getHostStreamId())) {
            //主播音量不做控制
            RoomController.getInstance().getRoomManager().setPlayVolume(100, streamID);
            return;
        }
        if (TextUtils.equals(streamID, RoomController.getInstance().getRoomManager().getPkHostStreamId())) {
            if (RoomController.getInstance().getRoomManager().isShieldPkHostAudio()) {
                return;
            }
            RoomController.getInstance().getRoomManager().setPlayVolume(100, streamID);
            //对方音量不做控制
            return;
        }

        TalkUserList talkUserList = getMicList();
        if (talkUserList == null) {
            return;
        }
        List<TalkUserList.SeatData> seatDatas = talkUserList.getSeat_list_data();
        if (seatDatas == null) {
            return;
        }
        for (TalkUserList.SeatData data : seatDatas) {
            if (TextUtils.equals(streamID, data.getStream_id())) {
                if (getLiveRoomFragment().getOnActivityCreated()) {
                    getLiveRoomPresenter().getWidgetsHelper().getRoomMicList().updateAnimation(data, false);
                }
                RoomController.getInstance().getRoomManager().setPlayVolume((isCloseUserVolume(String.valueOf(data.getUid())) ? 0 : 100), streamID);
                return;
            }
        }
        MqttReceiver.getInstance().showLogMsg("BaseRoomHelper setVolume:'0'\nstreamID:" + streamID);
        RoomController.getInstance().getRoomManager().setPlayVolume(0, streamID);
    }

    /**
     * Voice rooms forward volume levels to the seat view. In live rooms, this user's own level
     * only animates their seat and is skipped when they are the host. Other users follow the
     * playVolumeUpdateForSeat rules but mute or unmute the remote audio by uid. An unknown uid is
     * muted.
     */
    public void updateAudioVolumeIndication(String uid, int volume) {
        if (RoomController.getInstance().isVoice()) {
            if (getVoiceRoomFragment().getOnActivityCreated()) {
                if (getVoiceRoomPresenter() != null) {
                    VoiceRoomSeatView voiceRoomSeatView = getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                    if (voiceRoomSeatView != null) {
                        voiceRoomSeatView.updateAudioVolumeIndication(uid, volume);
                    }
                }
            }
        } else {
            if (TextUtils.equals(uid, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                if (TextUtils.equals(uid, RoomController.getInstance().getRoomManager().getHostUid())) {
                    return;
                }
                TalkUserList talkUserList = getMicList();
                if (talkUserList == null) {
                    return;
                }
                List<TalkUserList.SeatData> seatDatas = talkUserList.getSeat_list_data();
                if (seatDatas == null) {
                    return;
                }
                for (TalkUserList.SeatData data : seatDatas) {
                    if (PreferenceManager.getInstance().getUserId() == data.getUid()) {
                        if (getLiveRoomFragment().getOnActivityCreated()) {
                            getLiveRoomPresenter().getWidgetsHelper().getRoomMicList().updateAudioVolumeIndication(data, volume, true);
                        }
                        return;
                    }
                }
            } else {
                if (TextUtils.equals(String.valueOf(uid), RoomController.getInstance().getRoomManager().getHostUid())) {
                    //主播音量不做控制
                    RoomController.getInstance().getRoomManager().muteRemoteAudioStream(uid, false);
                    return;
                }
                if (TextUtils.equals(String.valueOf(uid), RoomController.getInstance().getRoomManager().getPkHostUid())) {
                    if (RoomController.getInstance().getRoomManager().isShieldPkHostAudio()) {
                        return;
                    }
                    //对方音量不做控制
                    RoomController.getInstance().getRoomManager().muteRemoteAudioStream(uid, false);
                    return;
                }
                TalkUserList talkUserList = getMicList();
                if (talkUserList == null) {
                    return;
                }
                List<TalkUserList.SeatData> seatDatas = talkUserList.getSeat_list_data();
                if (seatDatas == null) {
                    return;
                }
                for (TalkUserList.SeatData data : seatDatas) {
                    if (TextUtils.equals(uid, String.valueOf(data.getUid()))) {
                        if (getLiveRoomFragment().getOnActivityCreated()) {
                            RoomMicList roomMicList = getLiveRoomPresenter().getWidgetsHelper().getRoomMicList();
                            if (roomMicList != null) {
                                roomMicList.updateAudioVolumeIndication(data, volume, false);
                            }
                        }

                        RoomController.getInstance().getRoomManager().muteRemoteAudioStream(uid, isCloseUserVolume(uid));
                        return;
                    }
                }
                MqttReceiver.getInstance().showLogMsg("BaseRoomHelper setVolume:'0'\nuid:" + uid);
                RoomController.getInstance().getRoomManager().muteRemoteAudioStream(uid, true);
            }
        }
    }

    public void startVideoEffect(GiftModel giftModel) {
    }

    /**
     * Gives the back press to the presenter of the current room type, compared without case; false
     * means not handled here, including when the fragment is not created.
     */
    public boolean onBackPressed() {
        final RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (ROOM_TYPE_LIVE.equalsIgnoreCase(roomManager.getRoomType())) {
            if (getLiveRoomPresenter() != null && getLiveRoomFragment().getOnActivityCreated()) {
                return getLiveRoomPresenter().onBackPressed();
            }
        } else if ("voice".equalsIgnoreCase(roomManager.getRoomType())) {
            if (getVoiceRoomFragment().getOnActivityCreated()) {
                if (getVoiceRoomPresenter() != null) {
                    return getVoiceRoomPresenter().onBackPressed();
                }
            }
        }
        return false;
    }

    /**
     * Shrinks the room to a floating window instead of leaving it. The room avatar goes into
     * FloatingLayer's static ImageUrl, floating is flagged and the server is told. onClose(false)
     * then runs only the effect and widget clean-up, and the activity finishes and is dropped. It
     * always returns true.
     */
    public boolean finishActivity() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            RoomStateInfo roomInfo = roomManager.getRoomStateInfo();
            if (roomInfo != null) {
                FloatingLayer.ImageUrl = roomInfo.getAvatar();
            }
        }
        RoomController.getInstance().setNeedFloat(true);
        roomWindowMini();
        onClose(false);
        if (getActivity() != null) {
            getActivity().finish();
        }
        setActivity(null);
        return true;
    }

    public void onClose() {
        onClose(true);
    }

    /**
     * Marks the activity as closing. isEnd true tears down the session: timers, PK state, maps,
     * seat and flags, RoomManager logout and view release, MQTT, the room-out request and the
     * message lists. Both modes then stop gift music and effects and destroy the live widgets and
     * the voice seat view. Only isEnd true marks RoomController closed.
     */
    public void onClose(boolean isEnd) {
        if (getActivity() instanceof BaseRoomActivity) {
            ((BaseRoomActivity) getActivity()).isClose = true;
        }

        if (isEnd) {
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }

            if (getActivity() != null) {
                SharedPreferencesExtKt.putSpValue(getActivity(), "room_input_draft", "");
            }

            //移除延迟弹出的关注提示
            removeShowFavAnchorDialogMsg();

            // The PK status and button are reset so a later room starts outside of matching.
            mStatus = PKDialog.Status.STATUS_NORMAL;

            if (getLiveRoomFragment().getOnActivityCreated())
                RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().
                        getPKButton().setStatus(PKButton.Status.STATUS_NORMAL);

            if (pkDialog != null) {
                pkDialog = null;
            }

            if (answerPKDialog != null) {
                answerPKDialog = null;
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // New maps replace the old ones instead of clearing them; volume_map, in contrast, is
            // cleared in place.
            new_talk_map = new HashMap<>();
            old_talk_map = new HashMap<>();
            seat_map = new HashMap<>();
            volume_map.clear();
            // The seat is zeroed here, before roomOut below, so the room-out request from this
            // path carries no seat parameter.
            seat = 0;
            isVideoPlaying = false;
            isMuteMic = false;

            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                baseRoomHelper.setUserMicToggle(true);
            }

            // Order: leave the engine room and release its view, drop the MQTT subscription, send
            // room-out, then reset the state type.
            RoomController.getInstance().getRoomManager().logoutRoom();
            RoomController.getInstance().getRoomManager().releaseViewLive();
            unsubscribe();
            roomOut();
            RoomController.getInstance().getRoomManager().setRoomStateType(RoomStateType.STATE_UNKNOWN);

            if (getLiveRoomFragment().getOnActivityCreated()) {
                if (getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList() != null) {
                    getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList().onDestroy();
                }
            }
            if (getVoiceRoomFragment().getOnActivityCreated()) {
                if (getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList() != null) {
                    getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().onDestroy();
                }
            }
        }

        //移除所有礼物效果
        MusicManager.getInstance().stopAll();
        GiftEffectMusicManager.getInstance().stopAll();
        RoomGiftsManager.getInstance().clear();
        getLiveRoomPresenter().getWidgetsHelper().clearRoomUserListData();
        getLiveRoomPresenter().getWidgetsHelper().destroyDanmuControl();
        if (getLiveRoomPresenter().getWidgetsHelper().getRoomPaoDaoView() != null) {
            getLiveRoomPresenter().getWidgetsHelper().getRoomPaoDaoView().destroy();
        }
        if (getLiveRoomPresenter().getWidgetsHelper().getmRoomLaba() != null) {
            getLiveRoomPresenter().getWidgetsHelper().getmRoomLaba().destroy();
        }
        if (getLiveRoomPresenter().getWidgetsHelper().getmExecutorService() != null) {
            getLiveRoomPresenter().getWidgetsHelper().getmExecutorService().shutdownNow();
        }

        if (getLiveRoomPresenter().getWidgetsHelper().getRoomActivityList() != null) {
            getLiveRoomPresenter().getWidgetsHelper().setRoomActivityList(null);
        }

        if (getLiveRoomPresenter().getWidgetsHelper() != null) {
            getLiveRoomPresenter().getWidgetsHelper().onDestroy();
        }

        if (getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView() != null) {
            getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().resetMotionView();
            getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().switchLayout(0);
            getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView().onClose();
        }

        if (isEnd) {
            RoomController.getInstance().setClose(true);
        }
    }

    public void removeShowFavAnchorDialogMsg() {
        handler.removeMessages(MESSAGE_DELAY_SHOW_FAV_ANCHOR_DIALOG);
    }

    /**
     * Inner class, so its cases read and write this helper's fields; it runs on the Looper the
     * handler was created with.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_DELAY_SHOW_FAV_ANCHOR_DIALOG:
                    //60秒后仍未关注,提示关注
                    final RoomManager roomManager = RoomController.getInstance().getRoomManager();
                    // Checked again when the message fires: the prompt shows only for a non-anchor
                    // who still does not follow and whose activity is still set.
                    if (roomManager != null && !RoomController.getInstance().isAnchor()) {
                        RoomStateInfo stateInfo = roomManager.getRoomStateInfo();
                        if (stateInfo != null) {
                            if (!stateInfo.is_fav() && getActivity() != null) {
                                new FavAnchorDialog(getActivity()).show(stateInfo.getAvatar(), stateInfo.getNickname());
                            }
                        }
                    }
                    break;
                case MESSAGE_DELAY_CLOSE_EFFECT:
                    // Effect timeout: restores the sticker stored in
                    // VideoEffectHelper.current_effect_path.
                    VideoEffectHelper.getInstance().setSticker(VideoEffectHelper.current_effect_path);
                    break;
                case MESSAGE_WHAT_SET_VIDEO_EFFECT: {
                    final int gid = msg.arg1;
                    // A gift different from the current effect gift replaces it only if it is gift
                    // 75 or the last gift-75 update is over 8000 ms old. For example, gift 6
                    // arriving 3000 ms after a gift-75 update gives changeGift false.
                    boolean changeGift = VideoEffectHelper.getInstance().videoEffectGiftId != gid ? true : false;
                    if (changeGift) {
                        if (gid == 75 || (System.currentTimeMillis() - videoEffectTimeStamp75) > VIDEO_EFFECT_TIME_DURATION) {
                            changeGift = true;
                        } else {
                            changeGift = false;
                        }
                    }
                    if (gid == 75) {
                        updateVideoEffect75(gid, changeGift);
                    } else if (gid == 6) {
                        updateVideoEffect6(gid, changeGift);
                    }
                    break;
                }
                case MESSAGE_WHAT_DELAY_CLOSE_INVITE_DIALOG:
                    // Auto-closes the invite prompt once its 10 s delay runs out, if it is still
                    // open.
                    if (invite_dialog != null) {
                        invite_dialog.close(getActivity());
                        invite_dialog = null;
                    }
                    break;
            }
        }

    }

    /**
     * Takes over the effect gift id when asked to or when the last gift-75 update is over 8000 ms
     * old. The close message is moved to 8000 ms from now, so repeated gifts keep the effect
     * running, and the timestamp is renewed.
     */
    private void updateVideoEffect75(int gid, boolean changeGift) {
        if (changeGift || (System.currentTimeMillis() - videoEffectTimeStamp75) > VIDEO_EFFECT_TIME_DURATION) {
            VideoEffectHelper.getInstance().videoEffectGiftId = gid;
        }
        handler.removeMessages(MESSAGE_DELAY_CLOSE_EFFECT);
        handler.sendEmptyMessageDelayed(MESSAGE_DELAY_CLOSE_EFFECT, VIDEO_EFFECT_TIME_DURATION);
        videoEffectTimeStamp75 = System.currentTimeMillis();
    }

    /**
     * Same as the gift-75 path with the gift-6 timestamp. For example, a gift 6 arriving 10000 ms
     * after the previous gift 6 sets the id to 6 even when changeGift is false.
     */
    private void updateVideoEffect6(int gid, boolean changeGift) {
        if (changeGift || (System.currentTimeMillis() - videoEffectTimeStamp6) > VIDEO_EFFECT_TIME_DURATION) {
            VideoEffectHelper.getInstance().videoEffectGiftId = gid;
        }
        handler.removeMessages(MESSAGE_DELAY_CLOSE_EFFECT);
        handler.sendEmptyMessageDelayed(MESSAGE_DELAY_CLOSE_EFFECT, VIDEO_EFFECT_TIME_DURATION);
        videoEffectTimeStamp6 = System.currentTimeMillis();
    }


    // PK相关

    public void pkPunish(String message) {
        if (getPkStageEnum() != PKInfo.PKStageEnum.PUNISH) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            // matchResult is null until a PK result is seen; then no toast is shown.
            if (matchResult == null) {
                return;
            }
            switch (matchResult) {
                case VICTORY:
                    if (RoomController.getInstance().isAnchor()) {
                        ToastUtils.getInstance().showToast(getActivity(), "你放弃了惩罚");
                    } else {
                        ToastUtils.getInstance().showToast(getActivity(), "主播放弃了惩罚");
                    }
                    break;
                case FAILURE:
                    ToastUtils.getInstance().showToast(getActivity(), "对方放弃惩罚了哦");
                    break;
                default:
                    break;
            }
        } else {
            PKRoomFragment pkRoomFragment = getPkRoomFragment();
            if (pkRoomFragment != null && pkRoomFragment.getOnActivityCreated()) {
                pkRoomFragment.updatePunishContent(message);
            }
        }
    }

    /**
     * Shows the server's quit message if any, then leaves PK mode.
     */
    public void pkQuit(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.getInstance().showToast(getActivity(), message);
        }
        pkComplete();
    }

    /**
     * Any of the three matching statuses shows the button as matching; everything else, including
     * null, shows normal.
     */
    public void setPKButtonStatus() {
        if (getLiveRoomFragment().getOnActivityCreated()) {

            PKButton pkButton = getLiveRoomPresenter().getWidgetsHelper().getPKButton();
            if (pkButton == null) {
                return;
            }

            if (mStatus != null && (mStatus == PKDialog.Status.STATUS_RANDOM_MATCHING
                    || mStatus == PKDialog.Status.STATUS_SKILL_MATCHING
                    || mStatus == PKDialog.Status.STATUS_ADVANCED_MATCHING)) {

                pkButton.setStatus(PKButton.Status.STATUS_MATCHING);
            } else {
                pkButton.setStatus(PKButton.Status.STATUS_NORMAL);
            }
        }
    }

    public void showPKDialog() {

        // Random or skill matching make a button press cancel the match instead of opening the
        // dialog; advanced matching opens the dialog.
        if (mStatus == PKDialog.Status.STATUS_RANDOM_MATCHING
                || mStatus == PKDialog.Status.STATUS_SKILL_MATCHING) {
            cancelMatching();
            mStatus = PKDialog.Status.STATUS_NORMAL;
            setPKButtonStatus();
            return;
        }

        // A new dialog is built each time, anchored to the PK button and the window's decor view.
        // Its listener stores the chosen status and starts the answer countdown for friend or
        // history invites with a non-zero time.
        pkDialog = new PKDialog(getActivity());
        pkDialog.setEndView(getLiveRoomPresenter().getWidgetsHelper().getPKButton());
        pkDialog.setRootView((ViewGroup) getActivity().getWindow().getDecorView());
        pkDialog.setOnResultListener((status, pkTime) -> {
            mStatus = status;
            if ((status == PKDialog.Status.STATUS_FRIEND_MATCHING
                    || status == PKDialog.Status.STATUS_HISTORY_MATCHING) && pkTime != 0) {
                pkApplyCountDown(pkTime);
            }

            if (getLiveRoomFragment().getOnActivityCreated()) {
                PKButton pkButton = getLiveRoomPresenter().getWidgetsHelper().getPKButton();

                getLiveRoomPresenter().getWidgetsHelper().hideInputWindow();
                if (pkButton == null) {
                    return;
                }

                if (status == PKDialog.Status.STATUS_RANDOM_MATCHING
                        || status == PKDialog.Status.STATUS_SKILL_MATCHING
                        || status == PKDialog.Status.STATUS_ADVANCED_MATCHING) {
                    pkButton.setStatus(PKButton.Status.STATUS_MATCHING);
                } else if (status == PKDialog.Status.STATUS_NORMAL) {
                    pkButton.setStatus(PKButton.Status.STATUS_NORMAL);
                }
            }
        });
        // A status that was never set opens the dialog at STATUS_NORMAL.
        if (mStatus == null) {
            pkDialog.show(PKDialog.Status.STATUS_NORMAL);
        } else {
            pkDialog.show(mStatus);
        }
    }

    /**
     * Waits for the invited anchor to answer. countDown = given + 2 and the timer ticks every 1000
     * ms from 1 s. For 10 it starts at 12 and first goes below zero on the 13th tick, about 13 s
     * in. The "no answer" toast and the status reset run on the UI thread; the count itself
     * changes on the Timer thread.
     */
    private void pkApplyCountDown(int countDown) {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.countDown = countDown + 2;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                BaseRoomHelper.this.countDown--;
                if (BaseRoomHelper.this.countDown < 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            ToastUtils.getInstance().showToast(getActivity(), "对方无应答");
                            mStatus = PKDialog.Status.STATUS_NORMAL;
                            if (pkDialog != null && pkDialog.isShowing()) {
                                pkDialog.refresh();
                            }
                        });
                    }
                }
            }
        }, 1000, 1000);
    }

    private void dismissPKDialog() {
        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.dismiss();
        }
    }

    /**
     * Shows an incoming PK invitation only in non-voice rooms and only when receiverId is this
     * user. The dialog opens on the top activity. Accepting (selectResult 1) with a non-null reply
     * reopens the live room from there while floating mode is on.
     */
    public void showAnswerPKDialog(String receiverId, String sender_id, String sender_nickname, String sender_avatar, boolean isBlack, int expireInTime) {
        if (RoomController.getInstance().isVoice()) {
            return;
        }

        if (!TextUtils.equals(receiverId, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            return;
        }

        answerPKDialog = new AnswerPKDialog(MyApplication.getInstance().getTopActivityStance());
        answerPKDialog.setOnSelectedListener((selectResult, jsonObject) -> {
            if (selectResult == 1) {
                if (jsonObject != null) {
                    if (RoomController.getInstance().isNeedFloat()) {
                        RoomController.getInstance().startLiveRoom(MyApplication.getInstance().getTopActivityStance());
                    }
                }
            }
        });
        answerPKDialog.show(sender_id, sender_nickname, sender_avatar, isBlack, expireInTime);
    }

    private void dismissAnswerPKDialog() {
        if (answerPKDialog != null && answerPKDialog.isShowing()) {
            answerPKDialog.dismiss();
        }
    }

    /**
     * Acts only when id equals this user's id: "busy" toast, PK button and status reset, dialog
     * refresh and invite timer cancelled.
     */
    public void pkRefuse(String id) {
        if (TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), id)) {
            ToastUtils.getInstance().showToast(getActivity(), "对方正忙");
            if (getLiveRoomFragment().getOnActivityCreated())
                RoomController.getInstance().getBaseRoomHelper()
                        .getLiveRoomPresenter().getWidgetsHelper().
                        getPKButton().setStatus(PKButton.Status.STATUS_NORMAL);
            mStatus = PKDialog.Status.STATUS_NORMAL;
            if (pkDialog != null && pkDialog.isShowing()) {
                pkDialog.refresh();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Stage last applied by the PK handlers; it starts at UNKNOWN and pkInfoSetPK, pkInfoSetPunish
     * and pkInfoSetIdle use it to choose the transition.
     */
    private PKInfo.PKStageEnum pkStageEnum = PKInfo.PKStageEnum.UNKNOWN;

    private PKInfo.PKStageEnum getPkStageEnum() {
        return pkStageEnum;
    }

    private void setPkStageEnum(PKInfo.PKStageEnum pkStageEnum) {
        this.pkStageEnum = pkStageEnum;
    }

    /**
     * Restores PK from room state or from a PUNISH message received while idle. An UNKNOWN stage
     * ends any PK in progress and records UNKNOWN. Without info1 or its user, only the stage is
     * recorded. Otherwise the opponent is info2 when info1's user id equals this room's id, else
     * info1. Its stream, uid and server go to RoomManager before PK mode starts in recover form.
     */
    private void initPKInfo(PKInfo pkInfo) {
        if (getActivity() == null) {
            return;
        }

        if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.UNKNOWN) {
            if (getPkStageEnum() != PKInfo.PKStageEnum.UNKNOWN) {
                pkComplete();
            }
            setPkStageEnum(pkInfo.getPkStageEnum());
            return;
        }

        PKInfo.InfoBean info1 = pkInfo.getInfo1();

        if (info1 == null || info1.getUser() == null) {
            setPkStageEnum(pkInfo.getPkStageEnum());
            return;
        }

        String pkHostStreamId, pkHostUid, pkHostRoomServer;
        if (TextUtils.equals(String.valueOf(RoomController.getInstance().getRoomManager().getRoomId()),
                pkInfo.getInfo1().getUser().getId())) {
            pkHostStreamId = pkInfo.getInfo2().getUser().getLive_code();
            pkHostUid = pkInfo.getInfo2().getUser().getId();
            pkHostRoomServer = pkInfo.getInfo2().getUser().getRoom_server();
        } else {
            pkHostStreamId = pkInfo.getInfo1().getUser().getLive_code();
            pkHostUid = pkInfo.getInfo1().getUser().getId();
            pkHostRoomServer = pkInfo.getInfo1().getUser().getRoom_server();
        }

        RoomController.getInstance().getRoomManager().setPkHostStreamId(pkHostStreamId);
        RoomController.getInstance().getRoomManager().setPkHostUid(pkHostUid);
        RoomController.getInstance().getRoomManager().setPkHostRoomServer(pkHostRoomServer);
        switchPkMode(pkInfo, true);
        setPkStageEnum(pkInfo.getPkStageEnum());
    }

    /**
     * "1" shows the victory animation, "-1" the defeat animation; "0", "" and other values show
     * none. The second argument is true here and false in pkResult(PKInfo).
     */
    private void pkResult(String result) {
        PKRoomFragment pkRoomFragment = getPkRoomFragment();
        if (pkRoomFragment == null) {
            return;
        }
        switch (result) {
            case "1":
                pkRoomFragment.showMatchResultAnimation(PKRoomFragment.MatchResult.VICTORY, true);
                break;
            case "-1":
                pkRoomFragment.showMatchResultAnimation(PKRoomFragment.MatchResult.FAILURE, true);
                break;
        }
    }

    /**
     * Handles a PK message in live rooms only. It first runs the transition for new versus stored
     * stage. Without an info2 user it stops before recording the stage or storing the info.
     * Otherwise it records the stage, stores the info and replays the opponent stream when the old
     * stage was "0" and changed, or the opponent id differs. Only NullPointerException is caught.
     */
    public void pkInfo(PKInfo pkInfo) {
        try {
            if (!TextUtils.equals("live", RoomController.getInstance().getRoomManager().getRoomType())) {
                return;
            }
            if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.PK) {
                pkInfoSetPK(pkInfo);
            } else if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.PUNISH) {
                pkInfoSetPunish(pkInfo);
            } else {
                pkInfoSetIdle();
            }
            if (pkInfo.getInfo2().getUser() == null) {
                return;
            }
            String towardsId = pkInfo.getInfo2().getUser().getId();
            setPkStageEnum(pkInfo.getPkStageEnum());
            String oldPkStage = RoomController.getInstance().getRoomManager().getRoomStateInfo().getPk_info().getStage();
            if (!isHasPkStream) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog(pkInfo.getInfo1().getUser().getId() + " 收到pk消息：" + isHasPkStream + "\n" + " 之前状态：pkStage " + oldPkStage + " " + pkTowardsId + "\n 现在状态：pkStage " + pkInfo.getStage() + " " + towardsId + " ", 1);
            }
            RoomController.getInstance().getRoomManager().getRoomStateInfo().setPk_info(pkInfo);
            // && binds tighter than ||, so this reads (old stage "0" and stage changed) or
            // opponent changed; a new opponent replays the stream at any stage.
            if ("0".equals(oldPkStage) && !pkInfo.getStage().equals(oldPkStage) || !towardsId.equals(pkTowardsId)) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("收到pk消息：", 1);
                RoomController.getInstance().getRoomManager().playPkHostStream();
            }
            pkTowardsId = towardsId;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Incoming PK stage: PK to PK refreshes scores and time, PUNISH to PK ends the old PK and
     * starts a new one, and any other stored stage starts one.
     */
    private void pkInfoSetPK(PKInfo pkInfo) {
        if (getPkStageEnum() == PKInfo.PKStageEnum.PK) {
            updatePK(pkInfo);
        } else if (getPkStageEnum() == PKInfo.PKStageEnum.PUNISH) {
            punishToPK(pkInfo);
        } else {
            idleToPK(pkInfo);
        }
    }


    private void updatePK(PKInfo pkInfo) {
        updatePKInfo(pkInfo);
        updatePKTime(pkInfo);
    }

    /**
     * Ends the previous PK first so the new one starts from live mode.
     */
    private void punishToPK(PKInfo pkInfo) {
        pkComplete();
        pkStart(pkInfo);
    }

    private void idleToPK(PKInfo pkInfo) {
        pkStart(pkInfo);
    }

    /**
     * Incoming PUNISH stage: from PK it shows the result, from PUNISH it refreshes, and from any
     * other stored stage it restores PK through initPKInfo.
     */
    private void pkInfoSetPunish(PKInfo pkInfo) {
        if (getPkStageEnum() == PKInfo.PKStageEnum.PK) {
            pkToPunish(pkInfo);
        } else if (getPkStageEnum() == PKInfo.PKStageEnum.PUNISH) {
            updatePunish(pkInfo);
        } else {
            idleToPunish(pkInfo);
        }
    }

    private void pkToPunish(PKInfo pkInfo) {
        pkResult(pkInfo);
    }

    private void updatePunish(PKInfo pkInfo) {
        updatePunishInfo(pkInfo);
        updatePunishTime(pkInfo);
    }

    private void idleToPunish(PKInfo pkInfo) {
        if (pkInfo != null) {
            initPKInfo(pkInfo);
        }
    }


    /**
     * Incoming stage other than PK or PUNISH: each path calls pkComplete, which does nothing when
     * PK mode is already off.
     */
    private void pkInfoSetIdle() {
        if (getPkStageEnum() == PKInfo.PKStageEnum.PK) {
            pkToIdle();
        } else if (getPkStageEnum() == PKInfo.PKStageEnum.PUNISH) {
            punishToIdle();
        } else {
            updateIdle();
        }
    }


    private void pkToIdle() {
        pkComplete();
    }

    private void punishToIdle() {
        pkComplete();
    }

    private void updateIdle() {
        pkComplete();
    }

    /**
     * Starts a new PK: cancels the invite countdown, closes both PK dialogs and stores the
     * opponent's stream, uid and server (info2 when info1's user id equals this room's id). The
     * button and status reset, a seat video this user is playing is ended, and PK mode starts in
     * non-recover form.
     */
    private void pkStart(PKInfo pkInfo) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        dismissPKDialog();
        dismissAnswerPKDialog();

        String pkHostStreamId, pkHostUid, pkHostRoomServer;
        PKInfo.InfoBean info1 = pkInfo.getInfo1();
        PKInfo.InfoBean info2 = pkInfo.getInfo2();

        if (TextUtils.equals(String.valueOf(RoomController.getInstance().getRoomManager().getRoomId()),
                info1.getUser().getId())) {
            pkHostStreamId = info2.getUser().getLive_code();
            pkHostUid = info2.getUser().getId();
            pkHostRoomServer = info2.getUser().getRoom_server();
        } else {
            pkHostStreamId = info1.getUser().getLive_code();
            pkHostUid = info1.getUser().getId();
            pkHostRoomServer = info1.getUser().getRoom_server();
        }

        RoomController.getInstance().getRoomManager().setPkHostStreamId(pkHostStreamId);
        RoomController.getInstance().getRoomManager().setPkHostUid(pkHostUid);
        RoomController.getInstance().getRoomManager().setPkHostRoomServer(pkHostRoomServer);
        LiveRoomStatusLogHelper.INSTANCE.writerLog("开始PK，对方id：" + pkHostUid, 1);

        if (getLiveRoomFragment().getOnActivityCreated())
            RoomController.getInstance().getBaseRoomHelper()
                    .getLiveRoomPresenter().getWidgetsHelper().
                    getPKButton().setStatus(PKButton.Status.STATUS_NORMAL);

        mStatus = PKDialog.Status.STATUS_NORMAL;
        if (this.seat > 0 && isVideoPlaying()) {
            endVideo(this.seat);
        }

        switchPkMode(pkInfo, false);
    }

    /**
     * Pushes scores, top avatars, PK levels and bonus to the PK fragment and scores to the duel
     * view. info1's score and avatars go first in each call and info2's second; info1's user feeds
     * setMyPKLevel and info2's setOtherPKLevel. The winner maps as in winnerToResult.
     */
    private void updatePKInfo(PKInfo pkInfo) {
        long scoreRed = pkInfo.getInfo1().getScore();
        long scoreBlue = pkInfo.getInfo2().getScore();

        PKRoomFragment pkRoomFragment = getPkRoomFragment();
        if (pkRoomFragment != null) {
            pkRoomFragment.setVoteNumber(scoreRed, scoreBlue);

            ArrayList<PKRoomFragment.MVPUser> rightUsers = new ArrayList<>();
            for (String avatar : pkInfo.getInfo1().getAvatars()) {
                PKRoomFragment.MVPUser user = new PKRoomFragment.MVPUser(avatar);
                rightUsers.add(user);
            }
            ArrayList<PKRoomFragment.MVPUser> leftUsers = new ArrayList<>();
            for (String avatar : pkInfo.getInfo2().getAvatars()) {
                PKRoomFragment.MVPUser user = new PKRoomFragment.MVPUser(avatar);
                leftUsers.add(user);
            }
            pkRoomFragment.setMvpListDatas(rightUsers, leftUsers);

            PKInfo.InfoBean.UserBean userBeanBlue = pkInfo.getInfo1().getUser();
            PKInfo.InfoBean.UserBean userBeanRed = pkInfo.getInfo2().getUser();

            String is_pk_star = RoomController.getInstance().getRoomManager().getRoomStateInfo().getIs_pk_star();
            pkRoomFragment.showPKStar(TextUtils.equals("1", is_pk_star) ? View.VISIBLE : View.GONE);

            pkRoomFragment.setMyPKLevel(userBeanBlue.getPk_level_icon(), userBeanBlue.getPk_level_name(), userBeanBlue.getPk_level_star());
            pkRoomFragment.setOtherPKLevel(userBeanRed.getPk_level_icon(), userBeanRed.getPk_level_name(), userBeanRed.getPk_level_star());

            String winner = pkInfo.getWinner();
            String result = "";
            if (TextUtils.isEmpty(winner)) {
                result = "";
            } else if (TextUtils.equals(winner, "0")) {
                result = "0";
            } else if (TextUtils.equals(winner, RoomController.getInstance().getRoomManager().getRoomId())) {
                result = "1";
            } else {
                result = "-1";
            }

            pkRoomFragment.setBonus(pkInfo.getBonus_pic(), pkInfo.getBonus_text(), result);
        }

        DuelGradientView duelGradientView = getBaseRoomPresenter().getWidgetsHelper().getDuelGradientView();
        if (duelGradientView != null) {
            duelGradientView.setVoteNumber(scoreRed, scoreBlue);
        }

        // Without a PK stream yet, RoomManager is asked to play the opponent; once there is one,
        // only the loading cover over the opponent is hidden.
        if (!isHasPkStream) {
            RoomController.getInstance().getRoomManager().playPkHostStream();
        } else {
            try {
                RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().hideOtherLiveLoadingCover();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarts the competing countdown from the message's pk_time on every update.
     */
    private void updatePKTime(PKInfo pkInfo) {
        PKRoomFragment pkRoomFragment = getPkRoomFragment();
        if (pkRoomFragment != null) {
            int pkTime = pkInfo.getPk_time();
            pkRoomFragment.startCountDown(PKRoomFragment.CountDownType.COMPETING_TIME, pkTime);
        }
    }

    /**
     * Maps the winner to a result: empty gives "", "0" gives "0", this room's id gives "1" and any
     * other id gives "-1". For example winner "123" in room "123" gives "1".
     */
    private String winnerToResult(String winner) {
        String result = "";
        if (TextUtils.isEmpty(winner)) {
            result = "";
        } else if (TextUtils.equals(winner, "0")) {
            result = "0";
        } else if (TextUtils.equals(winner, RoomController.getInstance().getRoomManager().getRoomId())) {
            result = "1";
        } else {
            result = "-1";
        }
        return result;
    }

    /**
     * Shows the result animation and combo texts and stores the outcome in matchResult for
     * pkPunish. A draw schedules pkComplete 3000 ms after its animation finishes. matchResult is
     * stored even when the PK fragment is null.
     */
    private void pkResult(PKInfo pkInfo) {
        String result = winnerToResult(pkInfo.getWinner());
        PKRoomFragment.MatchResult matchResult;
        PKRoomFragment pkRoomFragment = getPkRoomFragment();
        switch (result) {
            case "1":
                matchResult = PKRoomFragment.MatchResult.VICTORY;
                if (pkRoomFragment != null) {
                    pkRoomFragment.showMatchResultAnimation(matchResult, false);
                    pkRoomFragment.setPkComboText(pkInfo.getInfo1().getUser().getPk_combo_text(), pkInfo.getInfo2().getUser().getPk_combo_text());
                }
                break;
            case "-1":
                matchResult = PKRoomFragment.MatchResult.FAILURE;
                if (pkRoomFragment != null) {
                    pkRoomFragment.showMatchResultAnimation(matchResult, false);
                    pkRoomFragment.setPkComboText(pkInfo.getInfo1().getUser().getPk_combo_text(), pkInfo.getInfo2().getUser().getPk_combo_text());
                }
                break;
            default:
                //平局,动画结束3秒后结束PK
                matchResult = PKRoomFragment.MatchResult.DRAW;
                if (pkRoomFragment != null) {
                    pkRoomFragment.showMatchResultAnimation(matchResult, false,
                            () -> handler.postDelayed(this::pkComplete, 3000));
                    pkRoomFragment.setPkComboText(pkInfo.getInfo1().getUser().getPk_combo_text(), pkInfo.getInfo2().getUser().getPk_combo_text());
                }
                break;
        }
        this.matchResult = matchResult;
    }

    /**
     * Refreshes scores as in updatePKInfo, then the punishment text only when the message carries
     * a non-empty one.
     */
    private void updatePunishInfo(PKInfo pkInfo) {
        updatePKInfo(pkInfo);
        PKRoomFragment pkRoomFragment = getPkRoomFragment();

        if (pkRoomFragment != null) {
            String punishContent = pkInfo.getPunish();
            if (!TextUtils.isEmpty(punishContent)) {
                pkRoomFragment.updatePunishContent(punishContent);
            }
        }
    }

    /**
     * Restarts the punishment countdown from punish_time on every update.
     */
    private void updatePunishTime(PKInfo pkInfo) {
        PKRoomFragment pkRoomFragment = getPkRoomFragment();
        if (pkRoomFragment != null) {

            int pkTime = pkInfo.getPunish_time();
            pkRoomFragment.startCountDown(PKRoomFragment.CountDownType.PUNISH_TIME, pkTime);
        }
    }

    /**
     * Outside PK mode, a PK connection notice goes to the live room user list; each missing link
     * in the view chain ends the call quietly. pkCancel follows the same path.
     */
    public void pkConn(PKConnEntity pkConnEntity) {
        if (!isPKMode()) {
            if (!getLiveRoomFragment().getOnActivityCreated()) return;
            LiveRoomPresenter liveRoomPresenter = getLiveRoomPresenter();
            if (liveRoomPresenter == null) return;
            WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
            if (widgetsHelper == null) return;
            RoomUserList roomUserList = widgetsHelper.getRoomUserList();
            if (roomUserList == null) return;
            roomUserList.pkConn(pkConnEntity);
        }
    }

    public void pkCancel(PKCancelEntity pkCancelEntity) {
        if (!isPKMode()) {
            if (!getLiveRoomFragment().getOnActivityCreated()) return;
            LiveRoomPresenter liveRoomPresenter = getLiveRoomPresenter();
            if (liveRoomPresenter == null) return;
            WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
            if (widgetsHelper == null) return;
            RoomUserList roomUserList = widgetsHelper.getRoomUserList();
            if (roomUserList == null) return;
            roomUserList.pkCancel(pkCancelEntity);
        }
    }

    //非主播固定显示状态3
    public void setTaskStatus(int status) {
        if (!RoomController.getInstance().isAnchor()) {
            status = 3;
        }
        // The status is still adjusted for non-anchors, but nothing is shown unless the live
        // fragment and its user list exist.
        if (!getLiveRoomFragment().getOnActivityCreated()) return;
        LiveRoomPresenter liveRoomPresenter = getLiveRoomPresenter();
        if (liveRoomPresenter == null) return;
        WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
        if (widgetsHelper == null) return;
        RoomUserList roomUserList = widgetsHelper.getRoomUserList();
        if (roomUserList == null) return;
        roomUserList.updateJifenTaskLayoutStatus(status);
    }

    public void onWishChanged(Wish wish) {
        if (!getLiveRoomFragment().getOnActivityCreated()) return;
        LiveRoomPresenter liveRoomPresenter = getLiveRoomPresenter();
        if (liveRoomPresenter == null) return;
        WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
        if (widgetsHelper == null) return;
        RoomUserList roomUserList = widgetsHelper.getRoomUserList();
        if (roomUserList == null) return;
        roomUserList.onWishChanged(wish);
    }

    public void onWishProgressChanged(Wish wish) {
        if (!getLiveRoomFragment().getOnActivityCreated()) return;
        LiveRoomPresenter liveRoomPresenter = getLiveRoomPresenter();
        if (liveRoomPresenter == null) return;
        WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
        if (widgetsHelper == null) return;
        RoomUserList roomUserList = widgetsHelper.getRoomUserList();
        if (roomUserList == null) return;
        roomUserList.onWishProgressChanged(wish);
    }

    /**
     * Leaves PK mode: resets RoomManager's replay counter, clears isHasPkStream, hides the
     * run-away cover and returns to live mode. A second call does nothing, because switchLiveMode
     * turns the mode off.
     */
    public void pkComplete() {
        if (isPKMode()) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("PK完成", 2);
            RoomController.getInstance().getRoomManager().rePlayStreamCount = 0;
            isHasPkStream = false;
            RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().showRunAwayCover(false);
            switchLiveMode();
        }
    }

    public boolean isPKMode() {
        return isPKMode;
    }

    private void setPKMode(boolean PKMode) {
        isPKMode = PKMode;
    }

    /**
     * True from switchPkMode until switchLiveMode; pkConn, pkCancel and pkComplete branch on it.
     */
    private boolean isPKMode = false;

    /**
     * Enters PK mode. The mode is set first, the PK button and status reset and the duel view
     * returns to 0.5 and hides. The MQTT subscription moves from the old PK topic to info2's
     * topic. The PK fragment then shows its start animation and the countdown for the stage, now
     * or once it is created. Recover mode also fills scores and, in PUNISH, the result and
     * punishment.
     */
    private void switchPkMode(PKInfo pkInfo, boolean recover) {
        if (getActivity() == null) {
            return;
        }

        LiveRoomStatusLogHelper.INSTANCE.writerLog(recover + " 切换到pk\n" + pkInfo.toString(), 2);
        setPKMode(true);

        if (getLiveRoomFragment().getOnActivityCreated())
            RoomController.getInstance().getBaseRoomHelper()
                    .getLiveRoomPresenter().getWidgetsHelper().
                    getPKButton().setStatus(PKButton.Status.STATUS_NORMAL);

        mStatus = PKDialog.Status.STATUS_NORMAL;

        DuelGradientView duelGradientView = getBaseRoomPresenter().getWidgetsHelper().getDuelGradientView();
        if (duelGradientView != null) {
            duelGradientView.setVoteRate(0.5f);
            duelGradientView.setVisibility(View.GONE);
        }

        PKInfo.InfoBean info1 = pkInfo.getInfo1();
        PKInfo.InfoBean info2 = pkInfo.getInfo2();

        // Unsubscribing the previous topic first keeps at most one PK topic subscribed.
        if (pkTopic != null) {
            MqttReceiver.getInstance().unSubscribe(pkTopic);
        }
        pkTopic = info2.getTopic();
        if (pkTopic != null) {
            MqttReceiver.getInstance().subscribe2(pkTopic);
        }
        info1.getUser();
        info2.getUser();

        if (getPkRoomFragment().getOnActivityCreated()) {
            ((BaseRoomActivity) getActivity()).showPKRoomFragment();

            getPkRoomFragment().showStartPKAnimation(pkInfo, recover);
            getPkRoomFragment().showPKStar(TextUtils.equals("1", RoomController.getInstance().getRoomManager().getRoomStateInfo().getIs_pk_star()) ? View.VISIBLE : View.GONE);

            if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.PK) {
                int pkTime = pkInfo.getPk_time();
                getPkRoomFragment().startCountDown(PKRoomFragment.CountDownType.COMPETING_TIME, pkTime);
            } else if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.PUNISH) {
                int punishTime = pkInfo.getPunish_time();
                getPkRoomFragment().startCountDown(PKRoomFragment.CountDownType.PUNISH_TIME, punishTime);
            }

            if (recover) {
                updatePKInfo(pkInfo);
                if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.PUNISH) {
                    String result = winnerToResult(pkInfo.getWinner());
                    pkResult(result);
                    updatePunishInfo(pkInfo);
                }
            }
        } else {
            getPkRoomFragment().setFragmentOnActivityCreated(new FragmentOnActivityCreated() {
                @Override
                public void onActivityCreated() {
                    getPkRoomFragment().showStartPKAnimation(pkInfo, recover);
                    getPkRoomFragment().showPKStar(TextUtils.equals("1", RoomController.getInstance().getRoomManager().getRoomStateInfo().getIs_pk_star()) ? View.VISIBLE : View.GONE);

                    if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.PK) {
                        int pkTime = pkInfo.getPk_time();
                        getPkRoomFragment().startCountDown(PKRoomFragment.CountDownType.COMPETING_TIME, pkTime);
                    } else if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.PUNISH) {
                        int punishTime = pkInfo.getPunish_time();
                        getPkRoomFragment().startCountDown(PKRoomFragment.CountDownType.PUNISH_TIME, punishTime);
                    }

                    if (recover) {
                        updatePKInfo(pkInfo);
                        if (pkInfo.getPkStageEnum() == PKInfo.PKStageEnum.PUNISH) {
                            String result = winnerToResult(pkInfo.getWinner());
                            pkResult(result);
                            updatePunishInfo(pkInfo);
                        }
                    }
                }
            });
            ((BaseRoomActivity) getActivity()).showPKRoomFragment();
        }

        // The opponent stream starts only when RoomManager's enter-room result is not -1.
        if (RoomController.getInstance().getRoomManager().getEnterRoomResult() != -1) {
            RoomController.getInstance().getRoomManager().startPlayPKStream(getMicList());
        }

        if (getLiveRoomFragment().getOnActivityCreated()) {
            getLiveRoomPresenter().switchPkMode();
        }
    }

    /**
     * Leaves PK mode in reverse order: the mode clears, the PK topic is unsubscribed and cleared,
     * the duel view resets, the PK fragment ends, the PK stream stops and the live presenter and
     * activity return to the live layout.
     */
    private void switchLiveMode() {
        setPKMode(false);
        if (pkTopic != null) {
            MqttReceiver.getInstance().unSubscribe(pkTopic);
            pkTopic = null;
        }

        DuelGradientView duelGradientView = getBaseRoomPresenter().getWidgetsHelper().getDuelGradientView();
        if (duelGradientView != null) {
            duelGradientView.setVoteRate(0.5f);
            duelGradientView.setVisibility(View.GONE);
        }

        PKRoomFragment pkRoomFragment = getPkRoomFragment();
        if (pkRoomFragment != null && pkRoomFragment.getOnActivityCreated()) {
            pkRoomFragment.pkEnd();
        }
        RoomController.getInstance().getRoomManager().stopPlayPKStream(getMicList());

        if (getLiveRoomFragment().getOnActivityCreated()) {
            getLiveRoomPresenter().switchLiveMode();
        }

        if (getActivity() != null) {
            ((BaseRoomActivity) getActivity()).hidePKRoomFragment();
        }
    }

    /**
     * Topics subscribed for the current PK; null when there is none.
     */
    private List<String> pkTopic;

    /**
     * An empty name keeps the current name and a negative count, such as -1, keeps the current
     * count. A null name throws, and the catch ignores it.
     */
    public void handleFansClubMessage(String fans_club_name, int fans_club_member_count) {
        try {
            if (!getLiveRoomFragment().getOnActivityCreated()) return;
            WidgetsHelper mWidgetsHelper = getLiveRoomPresenter().getWidgetsHelper();
            if (!fans_club_name.isEmpty()) {
                mWidgetsHelper.getFansGroupNameView().setText(fans_club_name);
            }
            if (fans_club_member_count >= 0) {
                mWidgetsHelper.getFansGroupMemberCountView().setText(String.valueOf(fans_club_member_count));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a wealth level-up notice through the voice or live widgets, depending on the room
     * kind, once that fragment is created.
     */
    public void handleUserWealthLevelUpMessage(String id, String avatar, String nickname, String wealth_level, String in_room) {
        try {
            if (RoomController.getInstance().isVoice()) {
                if (!getVoiceRoomFragment().getOnActivityCreated()) {
                    return;
                }
                VoiceWidgetsHelper mWidgetsHelper = getVoiceRoomPresenter().getWidgetsHelper();

                if (mWidgetsHelper != null) {
                    mWidgetsHelper.showUserWealthLevelUp(id, avatar, nickname, wealth_level, in_room);
                }

            } else {
                if (!getLiveRoomFragment().getOnActivityCreated()) {
                    return;
                }
                WidgetsHelper mWidgetsHelper = getLiveRoomPresenter().getWidgetsHelper();

                if (mWidgetsHelper != null) {
                    mWidgetsHelper.showUserWealthLevelUp(id, avatar, nickname, wealth_level, in_room);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Live rooms only: reloads the user list's performance section.
     */
    public void handleRoomSkillMessage() {
        try {
            if (!RoomController.getInstance().isVoice()) {
                if (!getLiveRoomFragment().getOnActivityCreated()) return;

                if (getLiveRoomPresenter() != null) {
                    getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().initPerformance();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Voice rooms only: passes the game message to the voice presenter.
     */
    public void handleCanShowGameMessage(JSONObject response) {
        try {
            if (RoomController.getInstance().isVoice()) {
                if (!getVoiceRoomFragment().getOnActivityCreated()) return;
                if (getVoiceRoomPresenter() != null) {
                    getVoiceRoomPresenter().handleCanShowGameMessage(response);
                }
            }

        } catch (Exception e) {
        }
    }

    public void setChosenAndLiveCount(int chosen, int liveCount) {
        this.chosen = chosen;
        this.liveCount = liveCount;
    }

    public int getChosen() {
        return chosen;
    }

    public int getLiveCount() {
        return liveCount;
    }

    /**
     * Loads a live list whose type depends on chosen, "fresh4" for 1 and "beauty4" otherwise, and
     * passes its items, tags title and icon to the callback. Errors are shown through MySingleton.
     */
    private void getChosenListFromServer(BaseRoomHelper.GetChosenListCallback callback) {
        String url = ApiUtils.getApiUserInfo("live_list2&type=" + (chosen == 1 ? "fresh4" : "beauty4"));
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                (com.android.volley.Response.Listener<JSONObject>) response -> {
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        LiveList2Model liveList2Model = JSONUtil.fromJSON(response, LiveList2Model.class);
                        callback.onCallback(liveList2Model.getLive_list2(), liveList2Model.getTags_title(), liveList2Model.getTags_icon());
                    }
                }, error -> {
            MySingleton.showVolleyError(getActivity(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Loads the tag list for this room, sending the room id as uid. It reads the nested
     * "live_list_tags" object and passes its list, title and icon to the callback; parse errors
     * are printed.
     */
    private void getLiveListTagsFromServer(BaseRoomHelper.GetChosenListCallback callback) {
        String url = ApiUtils.getApiUserInfo("live_list_tags&uid=" + RoomController.getInstance().getRoomManager().getRoomId());
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                (com.android.volley.Response.Listener<JSONObject>) response -> {
                    try {
                        if (!MySingleton.showErrorCode(getActivity(), response)) {
                            JSONObject liveListJson = response.optJSONObject("live_list_tags");
                            callback.onCallback(JSON.parseArray(liveListJson.optString("list"), LiveList2Model.LiveList2Bean.class), liveListJson.optString("tags_title"), liveListJson.optString("tags_icon"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            MySingleton.showVolleyError(getActivity(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private interface GetChosenListCallback {
        void onCallback(List<LiveList2Model.LiveList2Bean> list, String tags_title, String tags_icon);
    }

    public List<LiveList2Model.LiveList2Bean> getChosenList() {
        return chosenList;
    }

    public void hideChosenList() {
        if (getLiveRoomFragment().getOnActivityCreated()) {
            WidgetsHelper widgetsHelper = getLiveRoomPresenter().getWidgetsHelper();
            if (widgetsHelper != null)
                widgetsHelper.hideChosenList();
        }
    }

    /**
     * False whenever the live fragment or its widgets are not ready.
     */
    public boolean chosenListIsShowing() {
        if (getLiveRoomFragment().getOnActivityCreated()) {
            WidgetsHelper widgetsHelper = getLiveRoomPresenter().getWidgetsHelper();
            if (widgetsHelper != null)
                return widgetsHelper.chosenListIsShowing();
        }
        return false;
    }

    public Map<String, String> getVolume_map() {
        return volume_map;
    }

    /**
     * Key lookup with TextUtils.equals, so a user counts as muted exactly when their id is a key.
     */
    public boolean isCloseUserVolume(String user_id) {
        Map<String, String> volume_map = getVolume_map();
        for (Map.Entry<String, String> entry : volume_map.entrySet()) {
            if (TextUtils.equals(entry.getKey(), user_id)) {
                Log.w(getClass().getSimpleName(), "------isCloseUserVolume--------uid:" + user_id);
                return true;
            }
        }

        return false;
    }

    /**
     * close true adds the id (adding it again just overwrites); false removes the first key equal
     * to it.
     */
    public void openOrCloseUserVolume(String user_id, boolean close) {
        if (close) {
            Map<String, String> volume_map = getVolume_map();
            if (volume_map != null) {
                volume_map.put(user_id, user_id);
            }
        } else {
            Iterator<Map.Entry<String, String>> iterator = getVolume_map().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (TextUtils.equals(entry.getKey(), user_id)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }


    /**
     * Shows the start-live screen again after a finish: the container hides, the start layout
     * shows and RoomManager switches toward live. Unlike changeToLive, it does not set the
     * layout's source to "voice".
     */
    public void liveFinishConfirm() {
        getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.INVISIBLE);

        getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().setVisibility(View.VISIBLE);

        RoomController.getInstance().getRoomManager().changToLive();
    }

    public void showLoading() {
    }

    public void showLiveFinishAnchorFragment() {
        if (getActivity() instanceof BaseRoomActivity) {
            ((BaseRoomActivity) getActivity()).showLiveFinishAnchorFragment();
        }
    }

    public void hideLiveFinishAnchorFragment() {
        if (getActivity() instanceof BaseRoomActivity) {
            ((BaseRoomActivity) getActivity()).hideLiveFinishAnchorFragment();
        }
    }

    public void showLiveFinishAudienceFragment() {
        if (getActivity() instanceof BaseRoomActivity) {
            ((BaseRoomActivity) getActivity()).showLiveFinishAudienceFragment();
        }
    }

    /**
     * Also makes the container visible again, undoing the INVISIBLE set by liveFinishAudience.
     */
    public void hideLiveFinishAudienceFragment() {
        getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.VISIBLE);
        if (getActivity() instanceof BaseRoomActivity) {
            ((BaseRoomActivity) getActivity()).hideLiveFinishAudienceFragment();
        }
    }

}
