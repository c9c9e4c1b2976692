// Stand-in for the old Tencent IM SDK (TIM) manager: login, conversations and the receive
// listeners, over TIMStore. login() takes the identifier and user signature as given (checking
// the signature is the backend's job) and fails only when either is empty. Callbacks run on the
// main thread.
package com.tencent;

import android.text.TextUtils;

import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    final TIMStore store = new TIMStore();
    private TIMOfflinePushSettings pushSettings = new TIMOfflinePushSettings();
    private TIMOfflinePushToken pushToken;
    private TIMUserStatusListener userStatusListener;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The store behind this manager, where a transport can hand in received messages. */
    public TIMStore getStore() {
        return store;
    }

    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callback) {
        String id = user != null ? user.getIdentifier() : null;
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(userSig)) {
            if (callback != null) {
                TIMStore.post(() -> callback.onError(6017, "identifier or userSig empty"));
            }
            return;
        }
        store.setLoginUser(id);
        if (callback != null) {
            TIMStore.post(callback::onSuccess);
        }
    }

    public void logout(TIMCallBack callback) {
        store.setLoginUser(null);
        if (callback != null) {
            TIMStore.post(callback::onSuccess);
        }
    }

    public String getLoginUser() {
        return store.getLoginUser();
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        store.addListener(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        store.removeListener(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return store.conversation(type, peer);
    }

    public List<TIMConversation> getConversionList() {
        return store.conversations();
    }

    public long getConversationCount() {
        return store.conversations().size();
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return store.delete(type, peer);
    }

    public void getOfflinePushSettings(TIMValueCallBack<TIMOfflinePushSettings> callback) {
        if (callback != null) {
            TIMOfflinePushSettings settings = pushSettings;
            TIMStore.post(() -> callback.onSuccess(settings));
        }
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        if (settings != null) {
            pushSettings = settings;
        }
    }

    public void setOfflinePushToken(TIMOfflinePushToken token) {
        pushToken = token;
    }
}
