// Stand-in for RongCloud push's receiver base. There is no push service here; a broadcast with
// the actions below (extras "pushType", "targetId", "pushContent", "objectName", "pushData") is
// turned into the matching callback, so the app's receiver runs when something posts one.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        PushType type = PushType.RONG;
        String name = intent.getStringExtra("pushType");
        if (name != null) {
            try {
                type = PushType.valueOf(name);
            } catch (IllegalArgumentException e) {
                type = PushType.UNKNOWN;
            }
        }
        PushNotificationMessage message = new PushNotificationMessage();
        message.setTargetId(intent.getStringExtra("targetId"));
        message.setPushContent(intent.getStringExtra("pushContent"));
        message.setObjectName(intent.getStringExtra("objectName"));
        message.setPushData(intent.getStringExtra("pushData"));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, type, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, type, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
