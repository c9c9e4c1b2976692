/*
 * Handles a tapped push notification: the notification-click base activity passes the delivered
 * intent to onMessage, which closes this blank screen at once and opens either the chat named by
 * the payload's id or the splash screen. The screen shows only an empty layout, so the user does
 * not see it.
 */
package com.pelvonor.chat.common.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.model.PushMessage;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.refactor.util.Log;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {

    private static String TAG = MipushTestActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        finish();
        // The "body" extra holds the push payload as JSON, which is parsed into PushMessage.
        String body = intent.getStringExtra("body");
        Log.w(TAG, "onMessage: " + body);
        PushMessage message = null;
        // A parse failure leaves message null, which routes the user to the splash screen below.
        try {
            message = JSON.parseObject(body, PushMessage.class);
        } catch (JSONException e) {
            Log.w(TAG, "onMessage: unparsable body");
        }
        String message_id = null;
        if (message != null){
            message_id  = message.getBody().getId();
        }
        // An empty or missing id opens the splash screen; any other id opens the chat with that
        // id.
        if (TextUtils.isEmpty(message_id)){
            startActivity(new Intent(this, SplashActivity.class));
        }else if (message_id != null){
            ChatActivity.toChat(this, message_id);
        }
    }

}
