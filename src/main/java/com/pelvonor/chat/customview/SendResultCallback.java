/*
 * Adapts the result of a TIM message send to an LKCallBack. On error, it passes the code and text
 * to the callback and logs them together with the message. On success, it first notifies
 * MessageEvent and then calls the callback with null, so callers get no JSON payload in either
 * case.
 */
package com.pelvonor.chat.customview;

import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.pelvonor.chat.MessageEvent;

import org.json.JSONObject;

class SendResultCallback implements TIMValueCallBack<TIMMessage> {
    final LKCallBack<JSONObject> callback;
    final TIMMessage message;
    SendResultCallback(LKCallBack<JSONObject> callback, TIMMessage message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onError(int i, String s) {
        callback.onError(i, s);
        Log.e("sendMessage"," | "+i+" | "+s+" | "+ message);
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {

        MessageEvent.getInstance().onNewMessage(null);
        callback.onSuccess(null);
        Log.e("sendMessage"," | "+timMessage);
    }
}
