package com.pelvonor.chat.modules.avchat.activity;

import android.content.Context;

import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;

/**
 * The older entry points of a 1-to-1 call (avChatType 2 video, any other value voice). Both hand
 * the call to the current call screen through AVChatManager.call.
 */
public final class LiveActivity {
    private LiveActivity() {
    }

    /** A call started from a speed-dating card; cover is the callee's picture. */
    public static void start(Context context, String uid, int avChatType, int waitMillis, String cover, String from) {
        call(context, uid, avChatType, cover, CreateInType.DATING.getValue());
    }

    public static void startAudioVideoCall(Context context, String uid, int avChatType, String createdFrom) {
        call(context, uid, avChatType, "", createdFrom);
    }

    private static void call(Context context, String uid, int avChatType, String avatar, String createdFrom) {
        int toUid;
        try {
            toUid = Integer.parseInt(uid);
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        AVChatManager.INSTANCE.call(context, toUid, avatar == null ? "" : avatar, "",
                avChatType == 2 ? AVChatManager.AV_CHAT_VIDEO : AVChatManager.AV_CHAT_AUDIO,
                createdFrom == null ? "" : createdFrom, (success, failedCallResult) -> null);
    }
}
