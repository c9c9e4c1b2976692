/*
 * Drives a chat screen's message flow for one conversation: loading history, sending voice
 * messages and sending read, delete and typing requests. History comes from the local
 * ChatRepository first. When that runs out, server pages are fetched, converted by
 * addOfflineMessage into LKMessage objects, stored, and then shown through LKChatView. Voice
 * sending goes through a server post, then an OSS upload, then the handler, which saves the result
 * and fires the LKMessageEvent and LKChatMessageEvent singletons. The presenter registers itself
 * with LKMessageEvent in its constructor, so stop() must be called to unregister it.
 */
package com.pelvonor.chat.common.im.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.common.im.model.LKChatView;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.model.LKServerMessage;
import com.pelvonor.chat.common.im.model.LKVoiceMessage;
import com.pelvonor.chat.common.im.observer.LKChatMessageEvent;
import com.pelvonor.chat.common.im.observer.LKMessageEvent;
import com.pelvonor.chat.common.im.other.LKMessageSave;
import com.pelvonor.chat.common.im.other.LkMessageUtil;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.interfaces.IOnDbSaveListener;
import com.pelvonor.chat.db.models.Message;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.ShareDatingMsgModel;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.task.AliOSS;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Observes LKMessageEvent so that any message announced anywhere in the app reaches this screen's
 * view.
 */
public class LKChatPresenter implements Observer {
    private static final String TAG = LKChatPresenter.class.getSimpleName();
    /**
     * The hosting activity, used for toasts, resources, network calls and the load-more flag in
     * getOldMoreMessage.
     */
    private ChatActivity context;
    private LKChatView view;
    /**
     * The only 'what' code the handler acts on; messages with any other code are ignored.
     */
    private static final int _HANDLER_UPDATE_AUDIO_ALI_ = 0;
    private LkHandler mHandler;
    /**
     * Id of the chat partner; payChat4Sound puts it into the voice message's to_uid query
     * parameter.
     */
    private String identify;

    /**
     * The handler is built here with no Looper argument, so it binds to the Looper of the thread
     * that constructs the presenter. Upload callbacks are then run on that thread. Registering as
     * an observer here pairs with stop().
     */
    public LKChatPresenter(ChatActivity context, LKChatView view, String identify) {
        this.context = context;
        this.view = view;
        this.identify = identify;
        mHandler = new LkHandler(context);
        LKMessageEvent.getInstance().addObserver(this);
    }

    /**
     * Moves the final steps of a voice send out of the OSS callbacks onto the presenter's thread.
     * Holding the activity only weakly means a pending message cannot keep a destroyed screen in
     * memory.
     */
    private class LkHandler extends Handler {
        WeakReference<ChatActivity> chatActivity;

        LkHandler(ChatActivity context) {
            chatActivity = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ChatActivity chat = chatActivity.get();
            // If the activity has been collected, the finished voice message is dropped without
            // being saved or announced.
            if (null == chat) {
                return;
            }
            if (msg.what==_HANDLER_UPDATE_AUDIO_ALI_) {
                if(msg.obj instanceof LKVoiceMessage) {// 普通语音and发送失败状态
                    // The message reaches this point already marked succeeded or failed by the OSS
                    // callback. It is saved first, then an empty notification goes to this
                    // screen's observers, then the chat-list event gets an LKMessageSave built
                    // from the same message.
                    LKVoiceMessage voiceMessage = (LKVoiceMessage) msg.obj;
                    voiceMessage.save();
                    LKMessageEvent.getInstance().onNewMessage(null);
                    LKMessageSave messageSave = new LKMessageSave(voiceMessage.getMessage());
                    LKChatMessageEvent.getInstance().onNewMessage(messageSave.getLKChatMessage());
                }
            }
        }
    }

    /**
     * Must be called when the screen goes away. Otherwise the LKMessageEvent singleton keeps a
     * reference to this presenter and, through it, to the view and activity.
     */
    public void stop() {
        LKMessageEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object msg) {
        if (observable instanceof LKMessageEvent) {

            if (msg instanceof LKMessage) {
                view.showMessage((LKMessage) msg);
            } else if (msg == null) {
                view.showMessage((LKMessage) msg);
            }
        }
    }

    /**
     * Encodes a status as the integer kept in stored messages. SendSucc is 1, SendFail is 2,
     * Sending is 0 and SendAdFail is 4; any other status gives -1.
     */
    public static int getMessageState(LKMessageStatus state) {
        if (state == LKMessageStatus.SendSucc) {
            return 1;
        } else if (state == LKMessageStatus.SendFail) {
            return 2;
        } else if (state == LKMessageStatus.Sending) {
            return 0;
        } else if (state == LKMessageStatus.SendAdFail) {
            return 4;
        }
        return -1;
    }

    /**
     * Inverse of the public overload, used when reading stored rows. Any unrecognised integer,
     * such as 3 or -1, comes back as SendSucc, so an odd stored value shows as sent.
     */
    private LKMessageStatus getMessageState(int state) {
        if (state == 1) {
            return LKMessageStatus.SendSucc;
        } else if (state == 2) {
            return LKMessageStatus.SendFail;
        } else if (state == 0) {
            return LKMessageStatus.Sending;
        } else if (state == 4) {
            return LKMessageStatus.SendAdFail;
        }
        return LKMessageStatus.SendSucc;
    }

    /**
     * Asks the server to delete the whole conversation with uid. The view is told to clear only
     * after the server confirms. Any error shows the no-network toast, whatever its code.
     */
    public void deleteMessage(long uid) {
        LKCallBack<JSONObject> callBack = new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG," deleteMessage onError "+" var1:"+code);
                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.no_network_tips));
            }
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.deleteMessage();
            }
        };
        LkMessageUtil.sendLKMessage(ApiUtils.getApiChatDelAllText("&to_uid=" + uid), callBack);
    }

    // 获取本地缓存数据
    public void getLocalMessage(final long uid) {
        // The view is cleared first so that reloading from the database does not append onto
        // messages already on screen.
        view.clearAllMessage();
        List<LKMessage> olist = new ArrayList<>();
        // Queries the repository for this conversation with a count of 10 and converts each stored
        // row with addLKMessage.
        List<Message> dbMessageList = ChatRepository.getInstance().getMesageList(uid, 10);
        for (Message message : dbMessageList) {
            olist.add(addLKMessage(message));
        }
        // The false flag is passed the same way as for database pages in getMoreMessage; server
        // pages in getOldMoreMessage pass true.
        view.showMessage(olist, false);
    }

    // 获取新离线数据
    public void getOfflineMessage(final long user_id) {
        // If a message with this user is already stored, new messages are requested after its
        // chat_text_id. Otherwise no anchor is sent, and an empty reply tells getNewMessage that
        // both the server and the database lack history.
        if (ChatRepository.getInstance().getLastMesage(user_id) != null) {
            getNewMessage(user_id, ChatRepository.getInstance().getLastMesage(user_id).getChat_text_id(), true);
        } else {
            getNewMessage(user_id, null, false);
        }
    }

    // 请求新数据
    private void getNewMessage(final long user_id, String chat_text_id, boolean isDbhasData) {
        String url = "msg_list&all=0&uid=" + user_id;
        if (chat_text_id != null) {
            url += "&chat_text_id=" + chat_text_id;
        }

        // The reply is parsed twice: into LKServerMessage beans for typed fields, and kept as the
        // raw JSONObject so addOfflineMessage can read fields by position.
        LkMessageUtil.sendLKMessage(ApiUtils.getApiUserInfo(url), new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG,"getNewMessage onError :"+code);
            }

            @Override
            public void onSuccess(JSONObject data) {
                List<LKMessage> olist = new ArrayList<>();
                LKServerMessage messages = JSON.parseObject(data.toString(), LKServerMessage.class);
                List<LKServerMessage.MsgListBean.PrivateChatBean> entities = messages.getMsg_list().getList();
                if (entities != null && entities.size() != 0) {
                    olist.addAll(addOfflineMessage(messages.getMsg_list().getList(), data, new IOnDbSaveListener() {
                        // The next page is requested only after the batch is stored. At that point
                        // getLastMesage returns the newest id from this batch, so each round moves
                        // forward. An over value of "1" repeats the fetch, and any other value
                        // ends the loop with a read request.
                        @Override
                        public void saveSuccess() {
                            if ("1".equals(messages.getMsg_list().getOver())) {
                                getNewMessage(user_id, ChatRepository.getInstance().getLastMesage(user_id).getChat_text_id(), true);
                            } else {
                                view.questMessageRead();
                            }
                        }

                        @Override
                        public void savFail() {

                        }
                    }));
                    // The converted batch is shown right after addOfflineMessage returns, not when
                    // the storage callback fires.
                    view.showFirstMessage(olist);
                } else if (entities != null && entities.size() == 0 && !isDbhasData) {
                    getOldMessage(user_id);
                    if (ChatRepository.getInstance().queryChatMessageHasUnread(user_id)) {  // 有未读消息时调用已读接口
                        view.questMessageRead();
                    }
                } else if (entities != null && entities.size() == 0) {
                    view.questMessageRead();
                }
            }
        });
    }

    // 第一页数据获取 聊天记录为0
    public void getOldMessage(final long user_id) {
        LkMessageUtil.sendLKMessage(ApiUtils.getApiUserInfo("msg_list&all=1&uid=" + user_id), new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG,"getOldMessage onError :"+code);
            }

            @Override
            public void onSuccess(JSONObject data) {
                List<LKMessage> olist = new ArrayList<>();
                LKServerMessage messages = JSON.parseObject(data.toString(), LKServerMessage.class);
                List<LKServerMessage.MsgListBean.PrivateChatBean> entities = messages.getMsg_list().getList();
                // An empty page leaves the view untouched.
                if (entities == null || entities.size() == 0) {
                    return;
                }
                olist.addAll(addOfflineMessage(messages.getMsg_list().getList(), data, new IOnDbSaveListener() {
                    @Override
                    public void saveSuccess() {
                    }

                    @Override
                    public void savFail() {
                    }
                }));
                view.showFirstMessage(olist);
            }
        });
    }

    // 分页数据调用
    private void getOldMoreMessage(final long user_id, String chat_text_id) {
        String url = "msg_list&all=1&uid=" + user_id;
        if (chat_text_id != null) {
            url += "&chat_text_id=" + chat_text_id;
        }
        LkMessageUtil.sendLKMessage(ApiUtils.getApiUserInfo(url), new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG,"getOldMessage onError :"+code);
                // On failure, load-more is switched back on in the activity so the user can pull
                // again.
                if (context != null && context instanceof ChatActivity) {
                    context.setIsLoadMore(true);
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                List<LKMessage> olist = new ArrayList<>();
                LKServerMessage messages = JSON.parseObject(data.toString(), LKServerMessage.class);
                List<LKServerMessage.MsgListBean.PrivateChatBean> entities = messages.getMsg_list().getList();
                if (entities == null || entities.size() == 0)
                    return;
                olist.addAll(addOfflineMessage(messages.getMsg_list().getList(), data, new IOnDbSaveListener() {
                    @Override
                    public void saveSuccess() {
                    }

                    @Override
                    public void savFail() {
                    }
                }));
                view.showMessage(olist, true);
            }
        });
    }


    // 本地消息转换成LKMessage
    private LKMessage addLKMessage(Message serverMessage) {
        LKMessage message = new LKMessage();
        try {
            message.setServer_msg_id(serverMessage.getServer_msg_id());
            message.setChat_text_id(serverMessage.getChat_text_id());
            message.setStaff_nickname(serverMessage.getStaff_nickname());
            message.setNickname(serverMessage.getNickname());
            message.setAvatar(serverMessage.getAvatar());
            message.setMsg_type(serverMessage.getMsg_type());
            // The stored integer goes through the private decoder, so an unknown value becomes
            // SendSucc.
            message.setState(getMessageState(serverMessage.getState()));
            message.setTimestamp(serverMessage.getTimestamp());
            message.setFrom_uid(serverMessage.getFrom_uid());
            message.setTo_uid(serverMessage.getTo_uid());
            message.setMsg_uid(serverMessage.getMsg_uid());

            switch (serverMessage.getMsg_type()) {
                case 1: {
                    message.setMsg_content(serverMessage.getMsg_content());
                    message.setAd_content(serverMessage.getAd_content());
                    message.setAd_type(serverMessage.getAd_type());
                    // Example: coin 0 and money 0 attach no coin log, while coin 0 and money 5
                    // attach one with coins 0 and money 5.
                    if (serverMessage.getCoin() != 0 || serverMessage.getMoney() != 0) {
                        Coin_log coin_log = new Coin_log();
                        coin_log.setCoins(serverMessage.getCoin());
                        coin_log.setMoney(serverMessage.getMoney());
                        message.setCoin_log(coin_log);
                    }
                    break;
                }
                case 3: {//音视频聊天
                    message.setMsg_content(serverMessage.getMsg_content());
                    message.setAv_chat_type(serverMessage.getAv_chat_type());
                    break;
                }
                case 2://礼物
                // Types 2 and 22 share the same gift layout; the type value already copied above
                // is what tells them apart.
                case 22:// 有缘人礼物
                {
                    GiftList.GiftItem giftLog = new GiftList.GiftItem();
                    giftLog.setId(serverMessage.getGift_id());
                    giftLog.setName(serverMessage.getGift_name());
                    giftLog.setFilename(serverMessage.getGift_file_name());
                    giftLog.setPrice(serverMessage.getGift_price());
                    giftLog.setNumber(serverMessage.getGift_number());

                    giftLog.setPrefix_text(serverMessage.getGift_prefix_text());
                    giftLog.setPrefix_text_to(serverMessage.getGift_prefix_text_to());

                    message.setGift_log(giftLog);

                    Coin_log coin_log = new Coin_log();
                    coin_log.setCoins(serverMessage.getCoin());
                    coin_log.setMoney(serverMessage.getMoney());
                    message.setCoin_log(coin_log);
                    break;
                }
                case 4: {//图片
                    Photo photo = new Photo();
                    photo.setFilename(serverMessage.getPhoto_file_name());
                    photo.setCover(serverMessage.getPhoto_cover());
                    photo.setId(serverMessage.getPhoto_id());
                    photo.setUid(serverMessage.getPhoto_uid());
                    photo.setIs_seen(serverMessage.getIs_seen());
                    message.setPhoto(photo);

                    if (serverMessage.getCoin() != 0 || serverMessage.getMoney() != 0) {
                        Coin_log coin_log = new Coin_log();
                        coin_log.setCoins(serverMessage.getCoin());
                        coin_log.setMoney(serverMessage.getMoney());
                        message.setCoin_log(coin_log);
                    }
                    break;
                }
                case 5: { //小视频
                    Video video = new Video();
                    video.setId(serverMessage.getVideo_id());
                    video.setUid(serverMessage.getVideo_uid());
                    video.setLength(serverMessage.getVideo_length());
                    video.setCover_filename(serverMessage.getVideo_cover_filename());
                    video.setCover(serverMessage.getVideo_cover());
                    video.setFilename(serverMessage.getVideo_filename());
                    video.setIs_seen(serverMessage.getIs_seen());
                    message.setVideo(video);
                    Coin_log coin_log = new Coin_log();
                    coin_log.setCoins(serverMessage.getCoin());
                    coin_log.setMoney(serverMessage.getMoney());
                    message.setCoin_log(coin_log);
                    break;
                }

                // Type 18 only has a file name, unlike type 4, which also carries cover, id, owner
                // and seen state.
                case 18: {
                    Photo photo = new Photo();
                    photo.setFilename(serverMessage.getPhoto_file_name());
                    message.setPhoto(photo);
                    break;
                }
                case 15: {//语音
                    message.setVoice_path(serverMessage.getVoice_path());
                    message.setVoice_duration(serverMessage.getVoice_Duration());
                    if (serverMessage.getCoin() != 0 || serverMessage.getMoney() != 0) {
                        Coin_log coin_log = new Coin_log();
                        coin_log.setCoins(serverMessage.getCoin());
                        coin_log.setMoney(serverMessage.getMoney());
                        message.setCoin_log(coin_log);
                    }
                    break;
                }
                case 17: {//自定义布局
                    message.setCustom_content(serverMessage.getCustom_content());
                    break;
                }
                case 16://表情包
                {
                    message.setGif_file_name(serverMessage.getGif_file_name());
                    if (serverMessage.getCoin() != 0 || serverMessage.getMoney() != 0) {
                        Coin_log coin_log = new Coin_log();
                        coin_log.setCoins(serverMessage.getCoin());
                        coin_log.setMoney(serverMessage.getMoney());
                        message.setCoin_log(coin_log);
                    }

                    break;
                }
                // Type 19 carries file and cover data but no id, owner or seen flag, unlike type
                // 5.
                case 19: {
                    Video video = new Video();
                    video.setFilename(serverMessage.getVideo_filename());
                    video.setCover(serverMessage.getVideo_cover());
                    video.setCover_filename(serverMessage.getVideo_cover_filename());
                    video.setLength(serverMessage.getVideo_length());
                    message.setVideo(video);
                    break;
                }
                case 20: {
                    message.setMsg_content(serverMessage.getMsg_content());
                    message.setVideo_chat_tips_title(serverMessage.getVideo_chat_tips_title());
                    message.setVideo_chat_tips_fei_intro(serverMessage.getVideo_chat_tips_fei_intro());
                    message.setVideo_chat_tips_intro(serverMessage.getVideo_chat_tips_intro());
                    break;
                }

                case 21: {//分享直播间
                    ShareDatingMsgModel shareDatingMsg = new ShareDatingMsgModel();
                    shareDatingMsg.setRoom_cover(serverMessage.getShare_dating_room_cover());
                    shareDatingMsg.setDating_id(serverMessage.getShare_dating_dating_id());
                    shareDatingMsg.setBottom_text_left(serverMessage.getShare_dating_bottom_text_left());
                    shareDatingMsg.setBottom_text_right(serverMessage.getShare_dating_bottom_text_right());
                    message.setShareDatingMsg(shareDatingMsg);
                    break;
                }

                case 23: { // 动态更新提示消息
                    message.setMsg_content(serverMessage.getMsg_content());
                    message.setCustom_content(serverMessage.getCustom_content());

                    break;

                }

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"addLKMessage Exception");
        }
        return message;
    }

    // 服务端数据转换成LKMessage
    private List<LKMessage> addOfflineMessage(List<LKServerMessage.MsgListBean.PrivateChatBean> msgBeen, JSONObject data, IOnDbSaveListener listener) {

        List<LKMessage> results = new ArrayList<>();
        try {
            for (int i = 0; i < msgBeen.size(); i++) {
                LKMessage message = new LKMessage();
                // Compares the sender uid with the current user id, so msg_uid always holds the
                // other party. Example: current user 100, uid "100", to_uid "200" gives msg_uid
                // 200; uid "200", to_uid "100" also gives 200.
                boolean isMine = Integer.parseInt(msgBeen.get(i).getUid()) == PreferenceManager.getInstance().getUserId();

                // The server's chat_text_id fills both the server id and the chat text id.
                message.setServer_msg_id(msgBeen.get(i).getChat_text_id());
                message.setChat_text_id(msgBeen.get(i).getChat_text_id());
                message.setStaff_nickname(msgBeen.get(i).getStaff_nickname());
                message.setNickname(msgBeen.get(i).getNickname());
                message.setAvatar(msgBeen.get(i).getAvatar());
                // Everything from the server is treated as already delivered.
                message.setState(LKMessageStatus.SendSucc);
                message.setTimestamp(msgBeen.get(i).getCreated_at_ms());
                message.setFrom_uid(Long.parseLong(msgBeen.get(i).getUid()));
                message.setTo_uid(Long.parseLong(msgBeen.get(i).getTo_uid()));
                message.setMsg_uid(isMine ? message.getTo_uid() : message.getFrom_uid());
                JSONObject msg_list = data.getJSONObject("msg_list");
                JSONObject jsonObject = msg_list.getJSONArray("list").getJSONObject(i);
                JSONObject dataJson = jsonObject.getJSONObject("data");
                // The coin log is keyed by user id. The sender's entry is preferred, then the
                // recipient's. Missing money or coins fields count as 0. If neither uid is
                // present, an empty Coin_log is still attached.
                if (dataJson.has("coin_log")) {
                    Coin_log coin_log = new Coin_log();
                    JSONObject coinLogJson = dataJson.getJSONObject("coin_log");
                    String from_uid = msgBeen.get(i).getUid();
                    String to_uid = msgBeen.get(i).getTo_uid();
                    if (coinLogJson.has(from_uid)) {
                        JSONObject userCoinLogJson = coinLogJson.getJSONObject(from_uid);
                        coin_log.setMoney(userCoinLogJson.has("money") ? Long.parseLong(userCoinLogJson.getString("money")) : 0);
                        coin_log.setCoins(userCoinLogJson.has("coins") ? Long.parseLong(userCoinLogJson.getString("coins")) : 0);
                    } else if (coinLogJson.has(to_uid)) {
                        JSONObject userCoinLogJson = coinLogJson.getJSONObject(to_uid);
                        coin_log.setMoney(userCoinLogJson.has("money") ? Long.parseLong(userCoinLogJson.getString("money")) : 0);
                        coin_log.setCoins(userCoinLogJson.has("coins") ? Long.parseLong(userCoinLogJson.getString("coins")) : 0);
                    }
                    message.setCoin_log(coin_log);
                }

                String data_type = msgBeen.get(i).getData().getData_type();
                switch (data_type) {
                    case "text": {
                        // Server type names map onto the integer codes that addLKMessage reads
                        // back from the database, for example "text" to 1 and "audio" to 15.
                        message.setMsg_type(1);
                        message.setMsg_content(msgBeen.get(i).getData().getContent());
                        break;
                    }
                    case "custom": {
                        // The whole raw data object is stored as the custom content string.
                        if (jsonObject.has("data")) {
                            message.setMsg_type(17);
                            message.setCustom_content(dataJson.toString());
                        }
                        break;
                    }
                    case "audio": {
                        message.setMsg_type(15);
                        message.setVoice_path(msgBeen.get(i).getData().getUrl());
                        message.setVoice_duration(msgBeen.get(i).getData().getDuration());
                        break;
                    }
                    case "chat": {
                        message.setMsg_type(3);
                        // A chat_type of "voice" gives av_chat_type 0; any other value gives 1.
                        message.setAv_chat_type(msgBeen.get(i).getData().getChat_type().equals("voice") ? 0 : 1);
                        message.setMsg_content(msgBeen.get(i).getData().getContent());
                        if(!msgBeen.get(i).getData().isAnswer()){
                            message.setFrom_uid(Long.parseLong(msgBeen.get(i).getUid()));
                            message.setTo_uid(Long.parseLong(msgBeen.get(i).getTo_uid()));
                            message.setMsg_uid(isMine ? message.getTo_uid() : message.getFrom_uid());
                        } else {// 接听方的记录，交换uid
                            message.setFrom_uid(Long.parseLong(msgBeen.get(i).getTo_uid()));
                            message.setTo_uid(Long.parseLong(msgBeen.get(i).getUid()));
                            message.setMsg_uid(isMine ? message.getFrom_uid() : message.getTo_uid());
                        }
                        break;
                    }
                    case "private_photo": {
                        message.setMsg_type(4);
                        Photo photo = new Photo();
                        photo.setFilename(msgBeen.get(i).getData().getFilename());
                        photo.setCover(msgBeen.get(i).getData().getCover());
                        // An id that does not parse throws here and ends the whole batch through
                        // the outer catch.
                        photo.setId(Integer.parseInt(msgBeen.get(i).getData().getId()));
                        photo.setIs_seen(msgBeen.get(i).getData().getIs_seen());
                        message.setPhoto(photo);
                        break;
                    }
                    case "picture": {
                        message.setMsg_type(18);
                        Photo photo = new Photo();
                        photo.setFilename(msgBeen.get(i).getData().getFilename());
                        message.setPhoto(photo);
                        break;
                    }
                    case "private_video": {
                        message.setMsg_type(5);
                        Video video = new Video();
                        video.setId(Integer.parseInt(msgBeen.get(i).getData().getId()));
                        video.setLength(Integer.parseInt(msgBeen.get(i).getData().getLength()));
                        video.setCover_filename(msgBeen.get(i).getData().getCover_filename());
                        video.setCover(msgBeen.get(i).getData().getCover());
                        video.setFilename(msgBeen.get(i).getData().getFilename());
                        video.setIs_seen(msgBeen.get(i).getData().getIs_seen());
                        message.setVideo(video);
                        break;
                    }
                    case "video": {
                        message.setMsg_type(19);
                        Video video = new Video();
                        // An empty length is skipped and an unparsable one is only logged. Either
                        // way the video stays in the batch, unlike private_video, whose parse
                        // failures end the batch.
                        if (!TextUtils.isEmpty(msgBeen.get(i).getData().getLength())) {
                            try {
                                video.setLength(Integer.parseInt(msgBeen.get(i).getData().getLength()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        video.setCover_filename(msgBeen.get(i).getData().getCover_filename());
                        video.setCover(msgBeen.get(i).getData().getCover());
                        video.setFilename(msgBeen.get(i).getData().getFilename());
                        message.setVideo(video);
                        break;
                    }
                    case "gif_face": {
                        message.setMsg_type(16);
                        message.setGif_file_name(msgBeen.get(i).getData().getFile_name());
                        break;
                    }
                    case "gift":
                    case "demand_gift_chat": {
                        // "gift" becomes type 2 and "demand_gift_chat" becomes 22; the rest of the
                        // gift handling is shared.
                        if (TextUtils.equals(data_type, "gift")) {
                            message.setMsg_type(2);
                        } else {
                            message.setMsg_type(22);
                        }
                        GiftList.GiftItem giftLog = new GiftList.GiftItem();
                        giftLog.setId(msgBeen.get(i).getData().getId());
                        giftLog.setName(msgBeen.get(i).getData().getName());
                        giftLog.setFilename(msgBeen.get(i).getData().getFilename());
                        giftLog.setPrice(Integer.parseInt(msgBeen.get(i).getData().getPrice()));
                        giftLog.setNumber(Integer.parseInt(msgBeen.get(i).getData().getNumber()));
                        giftLog.setPrefix_text(msgBeen.get(i).getData().getPrefix_text());
                        giftLog.setPrefix_text_to(msgBeen.get(i).getData().getPrefix_text_to());
                        message.setGift_log(giftLog);

                        // For gifts the coin log is looked up again, this time under the current
                        // user's id. It replaces the one set earlier, and is empty if that id is
                        // absent.
                        if (dataJson.has("coin_log")) {
                            Coin_log coin_log = new Coin_log();
                            JSONObject coinLogJson = dataJson.getJSONObject("coin_log");
                            String userId = String.valueOf(PreferenceManager.getInstance().getUserId());
                            if (coinLogJson.has(userId)) {
                                JSONObject userCoinLogJson = coinLogJson.getJSONObject(userId);
                                coin_log.setMoney(userCoinLogJson.has("money") ? Long.parseLong(userCoinLogJson.getString("money")) : 0);
                                coin_log.setCoins(userCoinLogJson.has("coins") ? Long.parseLong(userCoinLogJson.getString("coins")) : 0);
                            }
                            message.setCoin_log(coin_log);
                        }
                        break;
                    }
                    case "video_chat_tips": {
                        message.setMsg_type(20);
                        message.setMsg_content(msgBeen.get(i).getData().getContent());
                        message.setVideo_chat_tips_title(msgBeen.get(i).getData().getTitle());
                        message.setVideo_chat_tips_fei_intro(msgBeen.get(i).getData().getFei_intro());
                        message.setVideo_chat_tips_intro(msgBeen.get(i).getData().getIntro());
                        break;
                    }
                    case "share_dating": {//分享直播间
                        message.setMsg_type(21);
                        ShareDatingMsgModel shareDatingMsg = new ShareDatingMsgModel();
                        shareDatingMsg.setRoom_cover(msgBeen.get(i).getData().getRoom_cover());
                        shareDatingMsg.setDating_id(msgBeen.get(i).getData().getDating_id());
                        shareDatingMsg.setBottom_text_left(msgBeen.get(i).getData().getBottom_text_left());
                        shareDatingMsg.setBottom_text_right(msgBeen.get(i).getData().getBottom_text_right());
                        message.setShareDatingMsg(shareDatingMsg);
                        break;
                    }
                    case "girl_dynamic_update": { //女生更新动态提示消息
                        message.setMsg_type(23);
                        message.setCustom_content(msgBeen.get(i).getData().getItem());
                        // The item string is kept as the custom content and also parsed as a
                        // Dynamic to pull out its text.
                        Dynamic dynamic = JSONUtil.fromJSON(message.getCustom_content(), Dynamic.class);
                        message.setMsg_content(dynamic.getContent());
                        break;
                    }
                }
                if (message.getMsg_type() != 0) {
                    results.add(message);
                }
            }
            // Storing is tied to a listener being present, and the listener learns whether the
            // insert succeeded.
            if (listener != null) {
                ChatRepository.getInstance().insertMessageList(results, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"addOfflineMessage Exception ");
        }
        return results;
    }


    // 上提加载更多
    public void getMoreMessage(final long user_id, List<com.pelvonor.chat.common.im.model.Message> lkList) {
        List<LKMessage> olist = new ArrayList<>();
        List<Message> dbMessageList = ChatRepository.getInstance().getMesageList(user_id, lkList.get(0).getMessage().getTimestamp(), 10);
        if (dbMessageList.size() != 0) {
            for (Message message : dbMessageList) {
                olist.add(addLKMessage(message));
            }
            view.showMessage(olist, false);
        } else {  //数据从网络获取
            // The server anchor must come from a message that was sent successfully. If the top
            // item is still sending or failed, the first successful message in the list is used.
            // If there is none, no anchor is sent. Example: states Sending, SendFail, SendSucc
            // with id "900" use "900".
            if (lkList.get(0).getMessage().getState() != LKMessageStatus.SendSucc) {
                for (com.pelvonor.chat.common.im.model.Message message : lkList) {
                    if (message.getMessage().getState() == LKMessageStatus.SendSucc) {
                        getOldMoreMessage(user_id, message.getMessage().getChat_text_id());
                        return;
                    }
                }
                getOldMoreMessage(user_id, null);
            } else {
                getOldMoreMessage(user_id, lkList.get(0).getMessage().getChat_text_id());
            }
        }
    }

    //发送消息
    public void sendMessage(String bgurl, String file_name, long time, String path, int netLevel) {
        // The file name part of path is passed on as the upload's file name.
        payChat4Sound(bgurl, file_name, time, path, new File(path).getName(), netLevel);
    }

    //标记与该用户的消息已读
    public void readMessageByUid(Context context, long uid) {
        LKCallBack<JSONObject> callBack = new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String s) {
                 Log.e(TAG,"readMessageByUid onError :"+code);
            }

            @Override
            public void onSuccess(JSONObject response) {
               view.readMessage(uid);
            }
        };
        LkMessageUtil.sendLKMessage(context, ApiUtils.getApiChatRead("&to_uid=" +uid), callBack);
    }


    //设置消息已读标志
    public void setMessageReaded(Context context, long uid, String chat_text_id) {
        LKCallBack<JSONObject> callBack = new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG," setMessageReaded onError "+code);
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG," setMessageReaded onSuccess ");
            }
        };
        LkMessageUtil.sendLKMessage(context, ApiUtils.getApiChatText("&to_uid=" + uid + "&text_id=" + chat_text_id), callBack);
    }


    //设置客服消息已读标志
    public void setStaffMessageReaded(Context context, long uid) {
        LKCallBack<JSONObject> callBack = new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG," setStaffMessageReaded onError "+code);
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG," setStaffMessageReaded onSuccess ");
            }
        };
        LkMessageUtil.sendLKMessage(context, ApiUtils.getApiStaffRead("&to_uid=" + uid), callBack);
    }

    /**
     * 发送语音
     * @param header       背景图
     * @param name       昵称
     * @param length     语音长度
     * @param voice_path 地址
     * @param file_name  名字
     * @param netLevel   网络等级
     */
    private void payChat4Sound(String header, String name, long length, String voice_path, String file_name, final int netLevel) {
        // A netLevel of 0 shows the no-network toast and returns before any message is created or
        // shown.
        if (netLevel == 0) {
            ToastUtils.getInstance().showToast(context, context.getString(R.string.no_network_tips));
            return;
        }

        final JSONObject audioContent = new JSONObject();
        try {
            audioContent.put("type", "audio");
            // This object key is reused for the OSS upload below, so the url stored on the server
            // matches where the file ends up.
            audioContent.put("url", "temp/chat/audio/" + PreferenceManager.getInstance().getUserId() + "/" + file_name);
            audioContent.put("duration", length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap post_params = new HashMap<>();
        post_params.put("content", "" + audioContent);
        final LKVoiceMessage customVoiceMessage = new LKVoiceMessage(header, name, length, netLevel);
        final LKMessage voice_message = customVoiceMessage.getMessage();
        voice_message.setState(LKMessageStatus.Sending);

        String url = ApiUtils.getApiCoinText("&to_uid=" + identify);
        // The server post comes first and the upload only starts once it succeeds. Failure at
        // either stage marks the message failed and announces it. The post failure does this
        // directly, the upload result goes through mHandler.
        LkMessageUtil.sendLKMessage(context, url, post_params, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String e) {
                // Error code 4 adds a network-unavailable toast; every error code then marks the
                // message failed, saves it and announces it.
                if (code == 4) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.network_is_not_available));
                }
                customVoiceMessage.setLKVoiceMessageFail();
                customVoiceMessage.save();
                LKMessageEvent.getInstance().onNewMessage(null);
                LKMessageSave lkMessageSave = new LKMessageSave(voice_message);
                LKChatMessageEvent.getInstance().onNewMessage(lkMessageSave.getLKChatMessage());
            }

            @Override
            public void onSuccess(final JSONObject data) {
                // 上传到阿里云oss
                AliOSS.getInstance(context).asyncPutObjectFromFile("temp/chat/audio/" + PreferenceManager.getInstance().getUserId() + "/" + file_name, voice_path, new OSSCompletedCallback() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        if (mHandler != null) {
                            // The server reply is stored on the message before it is handed to the
                            // handler, which then saves and announces it.
                            customVoiceMessage.setLKVoiceMessageSuccess(data);
                            android.os.Message msg = android.os.Message.obtain();
                            msg.obj = customVoiceMessage;
                            msg.what = _HANDLER_UPDATE_AUDIO_ALI_;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (mHandler != null) {
                            customVoiceMessage.setLKVoiceMessageFail();
                            android.os.Message msg = android.os.Message.obtain();
                            msg.obj = customVoiceMessage;
                            msg.what = _HANDLER_UPDATE_AUDIO_ALI_;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
            }
        });
        // Runs as soon as the request is queued, before any callback, so the view shows the
        // message in its Sending state right away.
        LKMessageEvent.getInstance().onNewMessage(voice_message);
    }


    /**
     * Decodes a Base64 string with the DEFAULT flags and writes all of the bytes to targetPath,
     * replacing any existing file.
     */
    public static void decoderBase64File(String base64Code, String targetPath) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(targetPath);
        out.write(buffer);
        out.close();
    }

    // 正在输入
    public void sendOnlineMessage(LKMessage message) {
        // Sends a typing signal to the message's partner, with the type fixed to typing and an
        // empty content.
        String url = ApiUtils.getApiUserSend("&to_uid=" + message.getMsg_uid() + "&type=typing&content=");
        // No body is given, so Volley sends this as a GET. Both the response and any error are
        // ignored.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Five-second timeout, up to three retries, and a backoff multiplier of 1.0, so the
        // timeout stays at 5000 ms on each retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


}
