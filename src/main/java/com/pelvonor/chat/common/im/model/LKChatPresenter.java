/*
 * Presents a one-to-one chat: it loads messages from the local database or the server, turns
 * stored rows and server JSON into LKMessage objects for the view, and sends text and voice
 * messages. Outgoing messages are first broadcast through LKMessageEvent in the Sending state.
 * Once the request succeeds or fails, LKMessageEvent is notified with null and the updated message
 * goes out on LKChatMessageEvent. The presenter observes LKMessageEvent itself, so those
 * broadcasts reach the view through update. Voice sends take two steps: a charge request, then an
 * OSS upload whose result is passed to a Handler, so saving and rebroadcasting run on the thread
 * that built the presenter.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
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
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.models.Message;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.task.AliOSS;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMMessageStatus;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Registers itself with the shared LKMessageEvent in its constructor, so it receives its own send
 * broadcasts as well as those made elsewhere.
 */
public class LKChatPresenter implements Observer {

    private final static String TAG = LKChatPresenter.class.getSimpleName();

    /**
     * The what code for Handler messages that carry a voice message whose OSS upload has finished,
     * whether it succeeded or failed; LkHandler acts only on this value.
     */
    private final static int _HANDLER_UPDATE_AUDIO_ALI_ = 0;

    private LKChatView view;
    /**
     * The peer id as a string. The send paths parse it with Integer.valueOf, so it must be numeric
     * or those sends throw NumberFormatException; in sendCustomTextMessage its sign picks the send
     * path.
     */
    private String identify;
    private ChatActivity context;
    /**
     * Built in the constructor with the no-argument Handler constructor, so it posts to the Looper
     * of the constructing thread, which must have one.
     */
    private LkHandler mHandler;

    public LKChatPresenter(ChatActivity context, LKChatView view, String identify) {
        this.context = context;
        this.view = view;
        this.identify = identify;
        mHandler = new LkHandler(context);
        // From here on, every onNewMessage call on LKMessageEvent, including those this class
        // makes after a send, arrives in update.
        LKMessageEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Dispatches by payload type. An LKMessage is shown, a JSONObject goes to updateUserMoney
        // as balance data, and null is passed on to showMessage as a null LKMessage. Payloads of
        // any other type are ignored.
        if (observable instanceof LKMessageEvent) {
            if (data instanceof LKMessage) {
                view.showMessage((LKMessage) data);
            } else if (data instanceof JSONObject) {
                view.updateUserMoney((JSONObject) data);
            } else if (data == null) {
                view.showMessage((LKMessage) data);
            }
        }
    }

    /**
     * Maps a send status to the integer kept in the database: Sending 0, SendSucc 1, SendFail 2,
     * and -1 for any other status.
     */
    public static int getMessageState(LKMessageStatus status) {
        int messageState = -1;
        if (status == LKMessageStatus.SendSucc) {
            messageState = 1;
        } else if (status == LKMessageStatus.SendFail) {
            messageState = 2;
        } else if (status == LKMessageStatus.Sending) {
            messageState = 0;
        }
        return messageState;
    }

    /**
     * Applies the same integer encoding to IM SDK statuses, so messages from both sources are
     * stored the same way.
     */
    public static int getIMMessageState(TIMMessageStatus status) {
        int messageState = -1;
        if (status == TIMMessageStatus.SendSucc) {
            messageState = 1;
        } else if (status == TIMMessageStatus.SendFail) {
            messageState = 2;
        } else if (status == TIMMessageStatus.Sending) {
            messageState = 0;
        }
        return messageState;
    }

    /**
     * Reverses the mapping for rows read back from the database. Any other code, such as -1 or 7,
     * falls back to SendSucc.
     */
    private LKMessageStatus getMessageState(int messageState) {
        LKMessageStatus status = LKMessageStatus.SendSucc;
        if (messageState == 1) {
            status = LKMessageStatus.SendSucc;
        } else if (messageState == 2) {
            status = LKMessageStatus.SendFail;
        } else if (messageState == 0) {
            status = LKMessageStatus.Sending;
        }
        return status;
    }

    /**
     * Clears the view before loading, so the rows shown replace any earlier list instead of adding
     * to it.
     */
    public void getLocalMessage(long user_id) {
        view.clearAllMessage();
        List<LKMessage> LKMessages = new ArrayList<>();
        // The current time is divided by 1000 so the value passed is in seconds. getMoreMessage
        // passes its caller's last_msg_time in this same argument, with the same count of 10.
        List<Message> mesageList = ChatRepository.getInstance().getMesageList(user_id, System.currentTimeMillis() / 1000, 10);
        for (Message message : mesageList) { // 转成LKMessage对象存储至集合
            LKMessages.add(addLKMessage(message));
        }
        view.showMessage(LKMessages);
    }

    /**
     * Chooses how to sync with the server. If the local query returns any rows, getNewMessage
     * fetches relative to the chat_text_id of the row at index 0. If the list is empty, the full
     * history is fetched through getOldMessage with no anchor.
     */
    public void getOfflineMessage(long user_id) {
        List<Message> mesageList = ChatRepository.getInstance().getMesageList(user_id, System.currentTimeMillis() / 1000, 10);
        if (mesageList.size() > 0) {
            // Only index 0 serves as the anchor, so the order in which getMesageList returns rows
            // decides which id is sent.
            getNewMessage(user_id, mesageList.get(0).getChat_text_id());
        } else {
            getOldMessage(user_id, null);
        }
    }

    /*
     * 获取最新的离线消息
     * */
    private void getNewMessage(long user_id, final String chat_text_id) {
        // Requests with all=0 and the local anchor id. format fills only the version, channel and
        // token placeholders; the peer id and anchor are concatenated into the pattern beforehand.
        final String url = String.format("https://im-host.example/user/info"
                + "?p=android&v=%d&c=%s&token=%s" + "&infos=private_chat" + "&to_uid=" + user_id + "&all=0&chat_text_id=" + chat_text_id, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        LkMessageUtil.sendLKMessage(url, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "getNewMessage onError :" + code);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                List<LKMessage> LKMessages = new ArrayList<>();
                // The body is read twice: fastjson maps it to LKServerMessage for the typed
                // fields, and the raw JSONObject is passed on so addOfflineMessage can read the
                // coin_log of the item at the same index i.
                LKServerMessage serverMessage = JSON.parseObject(jsonObject.toString(), LKServerMessage.class);
                for (int i = 0; i < serverMessage.getPrivate_chat().size(); i++) {
                    LKMessages.add(addOfflineMessage(serverMessage.getPrivate_chat().get(i), jsonObject, i));
                }
                // These results go to showFirstMessage, while getOldMessage hands its results to
                // showMessage.
                view.showFirstMessage(LKMessages);
            }
        });
    }

    /*
     * 获取服务器消息列表
     * */
    private void getOldMessage(long user_id, String chat_text_id) {
        // A null anchor leaves chat_text_id out of the request. Otherwise it is sent with all=1,
        // which is how getMoreMessage asks for history before its server_msg_id.
        String url = null;
        if (chat_text_id == null) {
            url = String.format("https://im-host.example/user/info"
                    + "?p=android&v=%d&c=%s&token=%s" + "&infos=private_chat" + "&to_uid=" + user_id + "&all=1", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        } else {
            url = String.format("https://im-host.example/user/info"
                    + "?p=android&v=%d&c=%s&token=%s" + "&infos=private_chat" + "&to_uid=" + user_id + "&all=1&chat_text_id=" + chat_text_id, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        }
        LkMessageUtil.sendLKMessage(url, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "getOldMessage onError :" + code);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                List<LKMessage> LKMessages = new ArrayList<>();
                LKServerMessage serverMessage = JSON.parseObject(jsonObject.toString(), LKServerMessage.class);
                for (int i = 0; i < serverMessage.getPrivate_chat().size(); i++) {
                    // addOfflineMessage also inserts each converted item into the database, so
                    // later local reads and getMoreMessage pages can find these messages.
                    LKMessages.add(addOfflineMessage(serverMessage.getPrivate_chat().get(i), jsonObject, i));
                }
                view.showMessage(LKMessages);
            }
        });
    }

    /**
     * Rebuilds an LKMessage from a database row: first the common fields, then a payload chosen by
     * msg_type. Types 1, 4, 15 and 16 attach a Coin_log only when coin or money is non-zero; types
     * 2 and 5 always attach one, possibly all zeros. Any exception is logged and the partly filled
     * message is still returned, so one bad row does not abort the list.
     */
    private LKMessage addLKMessage(Message message) {
        LKMessage LKMessage = new LKMessage();
        try {

            LKMessage.setServer_msg_id(message.getServer_msg_id());
            LKMessage.setChat_text_id(message.getChat_text_id());
            LKMessage.setNickname(message.getNickname());
            LKMessage.setAvatar(message.getAvatar());
            // A row counts as sent by the local user when its recipient is someone else. For
            // example, to_uid 42 with local user id 7 gives self true, and to_uid 7 gives false.
            LKMessage.setSelf(message.getTo_uid() != PreferenceManager.getInstance().getUserId());
            LKMessage.setMsg_type(message.getMsg_type());
            // The stored integer goes through the private reverse mapping, so an unknown code
            // shows as sent.
            LKMessage.setState(getMessageState(message.getState()));
            LKMessage.setTimestamp(message.getTimestamp());

            LKMessage.setFrom_uid(message.getFrom_uid());
            LKMessage.setTo_uid(message.getTo_uid());
            LKMessage.setMsg_uid(message.getMsg_uid());

            // msg_type values not listed here keep only the common fields set above.
            switch (message.getMsg_type()) {
                case 1:
                    LKMessage.setMsg_content(message.getMsg_content());
                    if (message.getCoin() != 0 || message.getMoney() != 0) {
                        Coin_log coin_log = new Coin_log();
                        coin_log.setCoins(message.getCoin());
                        coin_log.setMoney(message.getMoney());
                        LKMessage.setCoin_log(coin_log);
                    }
                    break;
                case 2:
                    GiftList.GiftItem giftItem = new GiftList.GiftItem();
                    giftItem.setFilename(message.getGift_file_name());
                    giftItem.setName(message.getGift_name());
                    giftItem.setNumber(message.getGift_number());
                    LKMessage.setGift_log(giftItem);
                    Coin_log coin_log = new Coin_log();
                    coin_log.setCoins(message.getCoin());
                    coin_log.setMoney(message.getMoney());
                    LKMessage.setCoin_log(coin_log);
                    break;
                case 3:
                    // Type 3 carries only the audio/video chat type and never gets a Coin_log.
                    LKMessage.setAv_chat_type(message.getAv_chat_type());
                    break;
                case 4:
                    Photo photo = new Photo();
                    photo.setFilename(message.getPhoto_file_name());
                    photo.setCover(message.getPhoto_cover());
                    photo.setId(message.getPhoto_id());
                    LKMessage.setPhoto(photo);
                    if (message.getCoin() != 0 || message.getMoney() != 0) {
                        Coin_log coin_log2 = new Coin_log();
                        coin_log2.setCoins(message.getCoin());
                        coin_log2.setMoney(message.getMoney());
                        LKMessage.setCoin_log(coin_log2);
                    }
                    break;
                case 5:
                    Video video = new Video();
                    video.setId(message.getVideo_id());
                    video.setLength(message.getVideo_length());
                    video.setCover_filename(message.getVideo_cover_filename());
                    video.setCover(message.getVideo_cover());
                    video.setFilename(message.getVideo_filename());
                    LKMessage.setVideo(video);
                    Coin_log coin_video = new Coin_log();
                    coin_video.setCoins(message.getCoin());
                    coin_video.setMoney(message.getMoney());
                    LKMessage.setCoin_log(coin_video);
                    break;
                case 15:
                    LKMessage.setVoice_path(message.getVoice_path());
                    LKMessage.setVoice_duration(message.getVoice_Duration());
                    if (message.getCoin() != 0 || message.getMoney() != 0) {
                        Coin_log text_coin = new Coin_log();
                        text_coin.setCoins(message.getCoin());
                        text_coin.setMoney(message.getMoney());
                        LKMessage.setCoin_log(text_coin);
                    }
                    break;
                case 16:
                    LKMessage.setGif_file_name(message.getGif_file_name());
                    if (message.getCoin() != 0 || message.getMoney() != 0) {
                        Coin_log text_coin = new Coin_log();
                        text_coin.setCoins(message.getCoin());
                        text_coin.setMoney(message.getMoney());
                        LKMessage.setCoin_log(text_coin);
                    }
                    break;
                case 17:
                    LKMessage.setCustom_content(message.getCustom_content());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "addLKMessage Exception");
        }
        return LKMessage;
    }

    /*
     * 转换服务器返回的离线消息并存入本地数据库
     * */
    private LKMessage addOfflineMessage(LKServerMessage.PrivateChatBean message, JSONObject jsonObject, int i) {
        LKMessage LKMessage = new LKMessage();
        try {

            LKMessage.setServer_msg_id(message.getChat_text_id());
            LKMessage.setChat_text_id(message.getChat_text_id());
            // Here the sender decides self: the message is own when uid equals the local user id.
            // uid must be numeric, or parseInt throws and jumps to the catch.
            LKMessage.setSelf(Integer.parseInt(message.getUid()) == PreferenceManager.getInstance().getUserId());
            LKMessage.setState(LKMessageStatus.SendSucc);
            LKMessage.setTimestamp(message.getCreated_at_ms());
            LKMessage.setFrom_uid(Long.parseLong(message.getUid()));
            LKMessage.setTo_uid(Long.parseLong(message.getTo_uid()));
            // msg_uid always holds the peer: the recipient for own messages and the sender
            // otherwise. For example, uid 7 to 42 with local id 7 gives 42.
            LKMessage.setMsg_uid(LKMessage.isSelf() ? LKMessage.getTo_uid() : LKMessage.getFrom_uid());

            // Takes item i from the raw array, because coin_log is an object keyed by user id
            // strings and is read here without the typed bean.
            JSONObject chat_text_id = (JSONObject) jsonObject.getJSONArray("private_chat").get(i);
            if (chat_text_id.getJSONObject("data").has("coin_log")) {
                Coin_log coin_log = new Coin_log();
                // Looks up the local user's entry: from_uid when self, to_uid otherwise. If
                // coin_log exists but has no such key, an empty Coin_log is still attached.
                boolean bollean = chat_text_id.getJSONObject("data").getJSONObject("coin_log").has(LKMessage.isSelf() ? String.valueOf(LKMessage.getFrom_uid()) : String.valueOf(LKMessage.getTo_uid()));
                if (bollean) {
                    // The variable is reused to hold the local user's coin entry from here on.
                    chat_text_id = chat_text_id.getJSONObject("data").getJSONObject("coin_log").getJSONObject(LKMessage.isSelf() ? String.valueOf(LKMessage.getFrom_uid()) : String.valueOf(LKMessage.getTo_uid()));
                    // Values are read as strings and parsed to long, and a missing key gives 0.
                    // For example, an entry with coins "30" and no money gives coins 30 and money
                    // 0.
                    coin_log.setMoney(chat_text_id.has("money") ? Long.parseLong(chat_text_id.getString("money")) : 0);
                    coin_log.setCoins(chat_text_id.has("coins") ? Long.parseLong(chat_text_id.getString("coins")) : 0);
                }
                LKMessage.setCoin_log(coin_log);
            }

            // A data_type not listed leaves msg_type at its default, but the message is still
            // inserted below.
            switch (message.getData().getData_type()) {
                case "text":
                    LKMessage.setMsg_type(1);
                    LKMessage.setMsg_content(message.getData().getContent());
                    break;
                case "custom":
                    LKMessage.setMsg_type(17);
                    LKMessage.setMsg_content(message.getData().getContent());
                    break;
                case "gif_face":
                    LKMessage.setMsg_type(16);
                    LKMessage.setGif_file_name(message.getData().getFile_name());
                    break;
                case "audio":
                    LKMessage.setMsg_type(15);
                    LKMessage.setVoice_path(message.getData().getUrl());
                    LKMessage.setVoice_duration(message.getData().getDuration());
                    break;
                case "private_photo":
                    LKMessage.setMsg_type(4);
                    Photo photo = new Photo();
                    photo.setFilename(message.getData().getFilename());
                    photo.setCover(message.getData().getCover());
                    // A non-numeric id or price throws here, so the photo is never attached and
                    // the insert is skipped.
                    photo.setId(Integer.parseInt(message.getData().getId()));
                    photo.setPrice(Long.parseLong(message.getData().getPrice()));
                    LKMessage.setPhoto(photo);
                    break;
                case "private_video":
                    LKMessage.setMsg_type(5);
                    Video video = new Video();
                    video.setId(Integer.parseInt(message.getData().getId()));
                    video.setLength(Integer.parseInt(message.getData().getLength()));
                    video.setPrice(Long.parseLong(message.getData().getPrice()));
                    video.setCover_filename(message.getData().getCover_filename());
                    video.setCover(message.getData().getCover());
                    video.setFilename(message.getData().getFilename());
                    LKMessage.setVideo(video);
                    break;
                case "gift":
                    LKMessage.setMsg_type(2);
                    GiftList.GiftItem gift = new GiftList.GiftItem();
                    gift.setFilename(message.getData().getFilename());
                    gift.setName(message.getData().getName());
                    gift.setNumber(Integer.parseInt(message.getData().getNumber()));
                    LKMessage.setGift_log(gift);
                    break;
            }
            // Runs for every item that converted without an exception, whether it came through
            // getNewMessage or getOldMessage.
            ChatRepository.getInstance().insertMessages(LKMessage);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "addOfflineMessage Exception");
        }
        return LKMessage;
    }

    /**
     * Pages backward. It first queries the database with last_msg_time. Only when that returns
     * nothing does it ask the server for history anchored at server_msg_id, and those results are
     * cached by addOfflineMessage, so later pages can come from the database again.
     */
    public void getMoreMessage(long user_id, long last_msg_time, String server_msg_id) {
        List<LKMessage> LKMessages = new ArrayList<>();
        List<Message> mesageList = ChatRepository.getInstance().getMesageList(user_id, last_msg_time, 10);
        if (mesageList.size() != 0) {
            for (Message message : mesageList) {
                LKMessages.add(addLKMessage(message));
            }
            view.showMessage(LKMessages);
        } else {
            getOldMessage(user_id, server_msg_id);
        }
    }

    /**
     * Chooses between two send paths by the sign of identify. A negative id hands the message
     * object straight to LkMessageUtil and signals MessageEvent on success. Any other id goes
     * through the coin/text request: the message is broadcast as Sending, then marked as success
     * or failure and broadcast again. user_id, nickname and avatar are only passed to
     * LKCustomTextMessage.
     */
    public void sendCustomTextMessage(String text, int user_id, String nickname, String avatar) {
        // For example, identify "-3" takes the direct path and "42" the coin/text request.
        if (Integer.valueOf(identify) < 0) {
            final LKCustomTextMessage customTextMessage = new LKCustomTextMessage(text, user_id, nickname, avatar);
            final LKMessage message = customTextMessage.getMessage();
            LkMessageUtil.sendLKMessage(message, new LKCallBack<LKMessage>() {
                @Override
                public void onError(int code, String msg) {
                    view.onSendMessageFail(code, msg, message);
                    // On the direct path the message is handed to view.onSendMessageFail, with no
                    // LKMessageEvent broadcast.
                    Log.e("sendCustomTextMessage", " | " + code + " | " + msg + " | " + message);
                }

                @Override
                public void onSuccess(LKMessage data) {
                    MessageEvent.getInstance().onNewMessage(null);
                    Log.e("sendCustomTextMessage", " | " + data);
                }
            });
        } else {
            String url = String.format("https://im-host.example/coin/text"
                    + "?p=android&v=%d&c=%s&token=%s&to_uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), Integer.valueOf(identify));
            // The text is added after format and encoded with Uri.encode, so spaces, ampersands
            // and non-ASCII characters stay inside the content parameter.
            url += "&content=" + Uri.encode(text);
            final LKCustomTextMessage customTextMessage = new LKCustomTextMessage(text, user_id, nickname, avatar);
            final LKMessage message = customTextMessage.getMessage();
            // Set before the broadcast at the end of this branch, so the first copy the view
            // receives is pending.
            message.setState(LKMessageStatus.Sending);
            LkMessageUtil.sendLKMessage(context, url, new LKCallBack<JSONObject>() {
                @Override
                public void onError(int code, String msg) {
                    // Error code 4 shows the no_data string as a toast and restores the text, but
                    // only into an empty input, so anything typed since is kept. Every error code
                    // marks the message failed.
                    if (code == 4) {
                        if (view.isInputEmpty()) {
                            view.setInputText(text);
                        }
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.no_data));
                    }
                    customTextMessage.setLKCustomTextMessageFail();
                    // The null broadcast reaches update, which passes null to showMessage; the
                    // failed message itself goes out on LKChatMessageEvent.
                    LKMessageEvent.getInstance().onNewMessage(null);
                    LKChatMessageEvent.getInstance().onNewMessage(customTextMessage.getMessage());
                }

                @Override
                public void onSuccess(JSONObject data) {
                    // The server response is handed to the message before it is rebroadcast, so
                    // listeners on LKChatMessageEvent see the updated copy.
                    customTextMessage.setLKCustomTextMessageSuccess(data);
                    LKMessageEvent.getInstance().onNewMessage(null);
                    LKChatMessageEvent.getInstance().onNewMessage(customTextMessage.getMessage());
                }
            });
            // Broadcasts the pending message at once instead of waiting for the request to finish.
            LKMessageEvent.getInstance().onNewMessage(message);
        }
    }

    public void sendMessage(String nickname, String avatar, long time, String file_name, int uid) {
        // The file's base name becomes part of the upload key, and the full path is what gets
        // uploaded. For example, rec/a.amr gives the name a.amr.
        String name = new File(file_name).getName();
        payChat4Sound(nickname, avatar, time, file_name, name, uid);
    }

    /*
     * 设置已读
     * */
    public void setMessageReaded(Context context, long uid, String chat_text_id) {
        final String url = String.format("https://im-host.example/chat/text"
                + "?p=android&v=%d&c=%s&token=%s&to_uid=%d&text_id=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), uid, chat_text_id);
        LkMessageUtil.sendLKMessage(context, url, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, " setMessageReaded onError " + code);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
            }
        });
    }

    /**
     * Reads the whole file into a buffer sized by file.length() and returns it as Base64 with the
     * DEFAULT flag, which inserts line breaks into the output.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Does the reverse of encodeBase64File. The decoded bytes are written to targetPath, replacing
     * any existing file there.
     */
    public static void decoderBase64File(String base64Code, String targetPath)
            throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(targetPath);
        out.write(buffer);
        out.close();
    }

    /*
     * 发送语音消息：先请求扣费接口，成功后再把音频上传到OSS
     */
    private void payChat4Sound(final String nickname, final String avatar, final long time, final String file_name, final String name, final int uid) {
        String url = String.format("https://im-host.example/coin/text"
                + "?p=android&v=%d&c=%s&token=%s&to_uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), Integer.valueOf(identify));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "audio");
            // The key has the form temp/chat/audio/uid/name; for example, uid 7 and a.amr give
            // temp/chat/audio/7/a.amr.
            jsonObject.put("url", "temp/chat/audio/" + uid + "/" + name);
            jsonObject.put("duration", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        // Unlike text messages, whose content goes in the URL, the content here travels in a
        // parameter map.
        params.put("content", jsonObject + "");
        final LKVoiceMessage customVoiceMessage = new LKVoiceMessage(nickname, avatar, time, uid);
        final LKMessage message = customVoiceMessage.getMessage();
        message.setState(LKMessageStatus.Sending);
        LkMessageUtil.sendLKMessage(context, url, params, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                if (code == 4) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.no_data));
                }
                customVoiceMessage.setLKVoiceMessageFail();
                customVoiceMessage.save();
                LKMessageEvent.getInstance().onNewMessage(null);
                LKChatMessageEvent.getInstance().onNewMessage(customVoiceMessage.getMessage());
            }

            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // The returned instance is not kept; the upload goes through the static
                // asyncPutObjectFromFile.
                AliOSS.getInstance(context);
                AliOSS.asyncPutObjectFromFile("temp/chat/audio/" + uid + "/" + name, file_name, new OSSCompletedCallback() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        // The charge response is stored in the message here, but saving and
                        // broadcasting are left to mHandler, so they run on the Handler's thread
                        // and not in the OSS callback.
                        if (mHandler != null) {
                            customVoiceMessage.setLKVoiceMessageSuccess(jsonObject);
                            android.os.Message message = android.os.Message.obtain();
                            message.obj = customVoiceMessage;
                            message.what = _HANDLER_UPDATE_AUDIO_ALI_;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                        if (mHandler != null) {
                            // A failed upload is still saved, in the failed state, through the
                            // same Handler path as a success.
                            customVoiceMessage.setLKVoiceMessageFail();
                            android.os.Message message = android.os.Message.obtain();
                            message.obj = customVoiceMessage;
                            message.what = _HANDLER_UPDATE_AUDIO_ALI_;
                            mHandler.sendMessage(message);
                        }
                    }
                });
            }
        });
        // As with text, the Sending copy is broadcast right away and the final state follows from
        // a callback.
        LKMessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * 发送“正在输入”状态
     *
     * @param message 提供对方uid的LKMessage
     */
    public void sendOnlineMessage(LKMessage message) {
        String url = "https://im-host.example/user/send"
                + "?p=android&v=%d&c=%s&token=%s" + "&to_uid=" + message.getMsg_uid() + "&type=typing&content=";

        // format fills only the version, channel and token placeholders; to_uid was concatenated
        // earlier and content stays empty.
        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());

        // With a null request body, Volley's JsonObjectRequest sends a GET.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Allows up to 3 retries starting from a 5000 ms timeout. With the default backoff
        // multiplier of 1, each retry doubles the timeout: 5000, 10000, 20000, 40000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsObjRequest);
    }

    /**
     * Holds the activity only weakly and does nothing once it has been collected, so voice results
     * that arrive after the activity is gone are neither saved nor broadcast.
     */
    private class LkHandler extends Handler {
        WeakReference<ChatActivity> chatActivity;

        LkHandler(ChatActivity context) {
            this.chatActivity = new WeakReference<ChatActivity>(context);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The reference is read once per message, so the null check and the work below see the
            // same value.
            ChatActivity chatActivity = this.chatActivity.get();
            if (chatActivity != null) {
                switch (msg.what) {
                    case _HANDLER_UPDATE_AUDIO_ALI_:
                        if (msg.obj instanceof LKVoiceMessage) {
                            ((LKVoiceMessage) msg.obj).save();
                            LKMessageEvent.getInstance().onNewMessage(null);
                            LKChatMessageEvent.getInstance().onNewMessage(((LKVoiceMessage) msg.obj).getMessage());
                        }
                        break;
                }
            }
        }
    }
}
