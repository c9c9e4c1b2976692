/*
 * Message type built from an LKMessage whose msg_content is JSON. The constructor parses that JSON
 * into the sender and receiver name and avatar fields inherited from Message. Display, repeat and
 * save do nothing, and getSummary returns a fixed string resource.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class LKFileMessage extends Message {
    private String TAG = getClass().getSimpleName();

    public LKFileMessage(LKMessage message) {
        this.message = message;
        parse(message.getMsg_content());
    }

    /**
     * Each key is copied only when present, so an absent key leaves its field unchanged. Malformed
     * JSON is logged and leaves all four fields untouched.
     */
    private void parse(String fileMsg) {
        try {
            JSONObject jsonObj = new JSONObject(fileMsg);
            Log.e(this.TAG, " | " + jsonObj.toString());
            if (jsonObj.has("to_name")) {
                this.to_name = jsonObj.getString("to_name");
            }
            if (jsonObj.has("to_avatar")) {
                this.to_avatar = jsonObj.getString("to_avatar");
            }
            if (jsonObj.has("from_name")) {
                this.from_name = jsonObj.getString("from_name");
            }
            if (jsonObj.has("from_avatar")) {
                this.from_avatar = jsonObj.getString("from_avatar");
            }
        } catch (JSONException e) {
            Log.e(this.TAG, "parse json error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
    }

    @Override
    public void repeat(Context context) {
    }

    @Override
    public String getSummary() {
        // Uses the application-wide context, since getSummary gets no Context argument.
        return MyApplication.applicationContext.getString(R.string.task_accept_award_success);
    }

    @Override
    public void save() {
    }
}
