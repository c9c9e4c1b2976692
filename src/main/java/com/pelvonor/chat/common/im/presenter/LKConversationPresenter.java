/*
 * Connects the chat-message event stream and the server's chat-list actions to a conversation
 * fragment. The presenter registers itself with the LKChatMessageEvent singleton when it is built
 * and passes each notified message or info array to the fragment; stop() must be called to
 * unregister it. Each of the three network methods builds a query fragment and sends it through
 * LkMessageUtil. On success each one updates the fragment so the list matches the server, and
 * setChatSort also updates the local database first.
 */
package com.pelvonor.chat.common.im.presenter;

import android.content.Context;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.common.im.model.LKChatMessage;
import com.pelvonor.chat.common.im.observer.LKChatMessageEvent;
import com.pelvonor.chat.common.im.other.LkMessageUtil;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.interfaces.IOnDbSaveListener;
import com.tencent.qcloud.timchat.ui.ConversationFragment;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class LKConversationPresenter implements Observer {

    private ConversationFragment view;
    private static final String TAG = "LKConversationPresenter";

    public LKConversationPresenter(ConversationFragment view) {
        LKChatMessageEvent.getInstance().addObserver(this);
        this.view = view;
    }

    /**
     * Dispatches on the payload type: an LKChatMessage refreshes one conversation, a String[]
     * updates message info, and any other payload or observable is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof LKChatMessageEvent) {
            if (data instanceof LKChatMessage) {
                if (view != null) {
                    view.updateMessage((LKChatMessage) data);
                }
            } else if (data instanceof String[]) {
                if (view != null) {
                    view.updateMessageInfo((String[]) data);
                }
            }
        }
    }

    /**
     * Removes this presenter from the shared event singleton; until then the singleton keeps
     * notifying it and holds on to it and its fragment.
     */
    public void stop() {
        LKChatMessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * Asks the server to pin or unpin the chat with to_uid through is_top, e.g. is_top=1 and
     * to_uid=42 give "&is_top=1&to_uid=42". The server's new sort and updated_at are written into
     * lkChatMessage and saved, and the fragment is rebuilt only after that save succeeds.
     */
    public void setChatSort(final Context context, int is_top, final long to_uid, final LKChatMessage lkChatMessage) {
        String api = "&is_top=" + is_top + "&to_uid=" + to_uid;
        LKCallBack<JSONObject> jsonObjectLKCallBack = new LKCallBack<JSONObject>() {

            @Override
            public void onError(int code, String msg) {
                ToastUtils.getInstance().showToast(context, context.getString(R.string.no_network_tips));
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    lkChatMessage.setSort(response.getInt("sort"));
                    lkChatMessage.setUpdated_at(response.getLong("updated_at"));
                    ChatRepository.getInstance().updateChatMessageById(lkChatMessage, lkChatMessage.getSort(), new IOnDbSaveListener() {

                        @Override
                        public void saveSuccess() {
                            if (view != null) {
                                view.initView();//重新刷新界面
                            }
                        }

                        @Override
                        public void savFail() {

                        }
                    });
                } catch (JSONException e) {
                    // A reply without sort or updated_at ends up here, so neither the database nor
                    // the view is updated.
                    e.printStackTrace();
                }
            }
        };

        LkMessageUtil.sendLKMessage(context, ApiUtils.getApiChatSort(api), jsonObjectLKCallBack);
    }

    /**
     * Deletes the conversation with uid on the server; the fragment drops it only after success,
     * and a failure is only logged.
     */
    public void removeMessage(final Context context, final long uid) {

        String api = "&to_uid=" + uid;
        LKCallBack<JSONObject> callBack = new LKCallBack<JSONObject>() {

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "removeMessage onError :" + code);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (view != null) {
                    view.removeMessage(uid);
                }
            }
        };

        LkMessageUtil.sendLKMessage(context, ApiUtils.getApiChatDel(api), callBack);
    }

    /**
     * Clears all conversations on the server with no extra parameters, then empties the fragment's
     * list on success.
     */
    public void removeALLMessage(final Context context) {

        LKCallBack<JSONObject> callBack = new LKCallBack<JSONObject>() {

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "removeALLMessage onError :" + code);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (view != null) {
                    view.removeALLMessage();
                }
            }
        };

        LkMessageUtil.sendLKMessage(context, ApiUtils.getApiChatDelAll(), callBack);
    }
}
