/*
 * Contract that the chat message models implement: draw into a chat row, resend, store, and return
 * summary text.
 */
package com.pelvonor.chat.common.im.IInterface;

import android.content.Context;

import com.tencent.qcloud.timchat.adapters.ChatAdapter;

public interface IMessage {
    void showMessage(ChatAdapter.ViewHolder holder, Context context);

    void repeat(Context context);

    void save();

    String getSummary();
}
