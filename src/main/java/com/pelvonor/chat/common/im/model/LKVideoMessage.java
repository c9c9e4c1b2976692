/*
 * Wraps an LKMessage for the chat list: the constructor keeps the message and reads sender and
 * recipient names and avatars from its JSON content. Drawing in showMessage and save do nothing,
 * repeat hands the message back to the ChatActivity, and the summary is a fixed string resource.
 * Private helpers can add a snapshot bitmap to the bubble and make a bubble tap open VideoActivity
 * with a cached file path.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;
import com.tencent.qcloud.timchat.ui.VideoActivity;
import com.pelvonor.chat.modules.im.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LKVideoMessage extends Message {

    private static final String TAG = "VideoMessage";

    public LKVideoMessage(LKMessage message){
        this.message = message;
        // The message is stored before parsing, so it stays set even when the content is not valid
        // JSON.
        parse(message.getMsg_content());
    }

    private void parse(String msg_content) {
        try {
            JSONObject jsonObj = new JSONObject(msg_content);
            // Each key is optional; a missing key leaves the inherited field unchanged.
            if (jsonObj.has("to_name"))
                to_name =jsonObj.getString("to_name");
            if (jsonObj.has("to_avatar"))
                to_avatar=jsonObj.getString("to_avatar");
            if (jsonObj.has("from_name"))
                from_name = jsonObj.getString("from_name");
            if (jsonObj.has("from_avatar"))
                from_avatar = jsonObj.getString("from_avatar");
        } catch (JSONException e) {
            // Bad JSON is only logged; any names read before the failure are kept.
            Log.e(TAG,"parse json error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context con) {
    }

    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(this);
    }

    @Override
    public String getSummary() {
        return MyApplication.applicationContext.getString(R.string.task_for_money);
    }

    @Override
    public void save() {

    }

    private void showSnapshot(ChatAdapter.ViewHolder viewHolder, Bitmap bmp){

        // A null bitmap adds nothing to the bubble.
        if (bmp != null) {
            ImageView imageView = new ImageView(MyApplication.applicationContext);
            imageView.setImageBitmap(bmp);
            // Each call appends a new ImageView, so repeated calls stack images.
            getBubbleView(viewHolder).addView(imageView);
        }
    }

    private void showVideo(String path, Context context) {
        // With a null context no activity is started.
        if (context != null) {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("path",path);
            context.startActivity(intent);
        }
    }

    private void setVideoEvent(ChatAdapter.ViewHolder viewHolder, final String fileName, final Context context) {
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache path is worked out at click time from the captured file name.
                showVideo(FileUtil.getCacheFilePath(fileName), context);
            }
        });
    }

}
