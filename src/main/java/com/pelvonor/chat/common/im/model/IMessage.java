/*
 * What every chat message display type provides: a summary string, repeat and save hooks, and
 * rendering into a ChatAdapter view holder.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;

import com.tencent.qcloud.timchat.adapters.ChatAdapter;

public interface IMessage {
    String getSummary();

    void repeat(Context context);

    void save();

    void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);
}
