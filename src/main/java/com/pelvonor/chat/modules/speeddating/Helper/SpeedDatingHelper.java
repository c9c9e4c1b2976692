package com.pelvonor.chat.modules.speeddating.Helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.speeddating.model.HomeUserListBean;
import com.pelvonor.chat.modules.speeddating.model.JoinDating;
import com.pelvonor.chat.modules.speeddating.model.StartDating;
import com.pelvonor.chat.modules.speeddating.model.SysDatingStat;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.utils.ApiUtils;
import com.tencent.ilivesdk.view.AVRootView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The speed-dating tab's work (SpeedDatingFragment), reported through DatingListener. The hostess
 * side: show makes her ready (MyApplication.SpeedDatingState 2), startDating opens her dating
 * (room/start-dating, state 3, her dating topics subscribed), endDating closes it
 * (room/end-dating, state 2), hide leaves (state 0). The caller side: joinDating asks
 * room/join-dating for the next hostess (or, with action room/no-dating, the message and live
 * rooms to show instead), videoChat calls the hostess on the card, leave drops her. The stats come
 * from user/info sys_dating_stat; end_dating and room_user_list messages (SpeedDatingMsgHelper)
 * come back as onEndDating and onRefreshUserListBean. There is no video engine here (AVRootView is
 * a stand-in), so nothing is published or previewed.
 */
public class SpeedDatingHelper implements Observer {

    public interface DatingListener {
        void onSysDatingStat(SysDatingStat sysDatingStat);

        void onStartDating(boolean success);

        void onStartDatingBean(StartDating startDating);

        void onJoinDatingBean(JoinDating joinDating);

        void onNoJoinDatingBean(String msg, String intro, List<User> live_list);

        void onRefreshUserListBean(HomeUserListBean homeUserListBean);

        void onEndDating(int code);

        void onVideoChat(boolean success);

        void onWakeLock(boolean acquire);
    }

    private final Context context;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DatingListener listener;
    /** The hostess on the caller's card; null while none is shown. */
    private JoinDating current;
    /** The hostess's own dating topics while her dating is open. */
    private List<String> datingTopics;

    public SpeedDatingHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        SpeedDatingMsgHelper.getInstance().addObserver(this);
    }

    public void setOnDatingListener(DatingListener listener) {
        this.listener = listener;
    }

    private void get(String url, com.android.volley.Response.Listener<JSONObject> onResponse, Runnable onError) {
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (MySingleton.showErrorCode(context, response)) {
                    if (onError != null) onError.run();
                    return;
                }
                onResponse.onResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(context, error);
            if (onError != null) onError.run();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    public void initSysDatingStat() {
        get(ApiUtils.getApiUserInfo("sys_dating_stat"), response -> {
            if (listener != null) listener.onSysDatingStat(JSON.parseObject(response.toString(), SysDatingStat.class));
        }, null);
    }

    /** The hostess's preview: she is ready to open her dating after delay seconds. */
    public void show(AVRootView avRootView, DialogFragment beautyDialogFragment, float delay) {
        handler.postDelayed(() -> {
            if (MyApplication.SpeedDatingState == 0) MyApplication.SpeedDatingState = 2;
        }, (long) (delay * 1000));
    }

    /** The hostess leaves the tab: an open dating is closed. */
    public void hide() {
        handler.removeCallbacksAndMessages(null);
        endDating();
        MyApplication.SpeedDatingState = 0;
    }

    public void startDating() {
        if (MyApplication.SpeedDatingState != 2) {
            if (listener != null) {
                listener.onStartDating(false);
                listener.onWakeLock(false);
            }
            return;
        }
        get(ApiUtils.getApiRoomStartDating(), response -> {
            StartDating startDating = JSON.parseObject(response.toString(), StartDating.class);
            datingTopics = startDating.getDating_server_topic();
            if (datingTopics != null) MqttReceiver.getInstance().subscribe2(datingTopics);
            MyApplication.SpeedDatingState = 3;
            if (listener != null) {
                listener.onStartDatingBean(startDating);
                listener.onStartDating(true);
            }
        }, () -> {
            if (listener != null) {
                listener.onStartDating(false);
                listener.onWakeLock(false);
            }
        });
    }

    public void endDating() {
        if (MyApplication.SpeedDatingState != 3) return;
        MyApplication.SpeedDatingState = 2;
        if (datingTopics != null) MqttReceiver.getInstance().unSubscribe(datingTopics);
        datingTopics = null;
        get(ApiUtils.getApiRoomEndDating(), response -> {
        }, null);
    }

    public void joinDating() {
        get(ApiUtils.getApiRoomJoinDating(), response -> {
            if (listener == null) return;
            if ("room/no-dating".equalsIgnoreCase(response.optString("action"))) {
                current = null;
                User user = JSON.parseObject(response.toString(), User.class);
                ArrayList<User> liveList = user == null ? null : user.getLive_list();
                listener.onNoJoinDatingBean(response.optString("msg"), response.optString("intro"), liveList);
            } else {
                current = JSON.parseObject(response.toString(), JoinDating.class);
                listener.onJoinDatingBean(current);
            }
        }, () -> {
            if (listener != null) listener.onNoJoinDatingBean(null, null, null);
        });
    }

    /** Calls the hostess on the card; without one the next is asked for. */
    public void videoChat() {
        if (current == null || TextUtils.isEmpty(current.getId())) {
            if (listener != null) listener.onVideoChat(false);
            return;
        }
        String uid = current.getId();
        current = null;
        AVChatController.getInstance().startVideoChat(activity, uid, CreateInType.DATING.getValue(), new AVChatController.ApiCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                boolean failed = !"ok".equals(response.optString("status", "ok")) && response.has("err_code");
                if (listener != null) listener.onVideoChat(!failed);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) listener.onVideoChat(false);
            }
        });
    }

    /** The caller leaves the tab: the card is dropped. */
    public void leave() {
        current = null;
    }

    @Override
    public void update(Observable observable, Object data) {
        handler.post(() -> {
            try {
                JSONObject json = new JSONObject((String) data);
                String type = json.optString("type");
                if (listener == null) return;
                if (MsgTypeEnum.END_DATING.getKey().equalsIgnoreCase(type)) {
                    listener.onEndDating(json.optInt("id"));
                } else if (MsgTypeEnum.ROOM_USERLIST.getKey().equalsIgnoreCase(type)) {
                    listener.onRefreshUserListBean(JSON.parseObject((String) data, HomeUserListBean.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
