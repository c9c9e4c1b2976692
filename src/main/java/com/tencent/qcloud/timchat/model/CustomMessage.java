package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.view.View;

import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

/**
 * A custom-element message whose payload type this client does not know; it shows an empty
 * bubble and has no summary.
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        showStatus(viewHolder);
        viewHolder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void repeat(Context context) {
    }

    @Override
    public String getSummary() {
        return "";
    }
}
