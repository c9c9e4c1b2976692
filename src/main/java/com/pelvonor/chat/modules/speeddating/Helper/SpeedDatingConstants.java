/*
 * Holds the speed-dating room state codes and a helper that, when asked to end a session, shows a
 * toast naming the chat already in progress.
 */
package com.pelvonor.chat.modules.speeddating.Helper;

import android.content.Context;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.util.ToastUtils;

/**
 * 闪恋常量类
 */
public class SpeedDatingConstants {

    public static final String TAG = SpeedDatingConstants.class.getSimpleName();

    //  当前房间的状态
    public static final int STATE_IDLE = 0;  //  空闲
    public static final int STATE_START_CREATE_ROOM = 1;  //  正在创建房间
    public static final int STATE_CREATED_ROOM = 2;  //  创建了房间
    public static final int STATE_START_DATING = 3;  //  开始瞎聊（闪恋）

    //    结束闪恋
    public static void endDating(final Context mContext, final SpeedDatingCallBack callBack) {
        // The speed-dating message is the default, and an active audio chat on AVChatManager
        // replaces it with the audio-chat message.
        int content = R.string.toast_has_in_speed_dating;
        if (AVChatManager.INSTANCE.isAudioChat()) {
            content = R.string.toast_has_in_audio_chat;
        }
        ToastUtils.INSTANCE.showToast(content);
    }

}
