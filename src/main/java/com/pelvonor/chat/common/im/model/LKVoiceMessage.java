/*
 * Represents a voice message of type 15 through its whole life. An outgoing one is created with
 * its duration and peer, then updated either from the server reply on success or with a generated
 * id on failure. An incoming one is parsed from server JSON and stored at once. showMessage builds
 * a bubble holding a frame-animated speaker icon and the duration, arranged by whether the current
 * user sent it. A tap plays the file from the cache, first downloading it there when needed, and
 * runs the animation until MediaUtil reports a stop.
 */
package com.pelvonor.chat.common.im.model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;
import com.tencent.qcloud.timchat.ui.ChatActivity;
import com.pelvonor.chat.modules.im.utils.FileUtil;
import com.pelvonor.chat.modules.im.utils.MediaUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LKVoiceMessage extends Message {

    private static final String TAG = "LKVoiceMessage";

    public LKVoiceMessage(LKMessage message) {
        this.message = message;

    }

    /**
     * msg_uid is set to the peer, so the conversation is keyed by the other user, while from_uid
     * is the current user. The state, timestamp and ids stay unset until setLKVoiceMessageSuccess
     * or setLKVoiceMessageFail is called.
     */
    public LKVoiceMessage(String nickname, String avatar, long duration, int to_uid) {
        message = new LKMessage();
        message.setMsg_uid(to_uid);
        message.setTo_uid(to_uid);
        message.setFrom_uid(PreferenceManager.getInstance().getUserId());
        message.setMsg_type(15);
        message.setVoice_duration(duration);
        message.setAvatar(avatar);
        message.setNickname(nickname);
    }

    /**
     * Copies the server-assigned fields from the "msg" object of the send reply. The state is set
     * to SendSucc first, so a missing key later still leaves the message marked as sent, with the
     * remaining fields unset.
     */
    public void setLKVoiceMessageSuccess(JSONObject response) {
        if(message == null) return;
        try {
            message.setState(LKMessageStatus.SendSucc);
            message.setServer_msg_id(response.getJSONObject("msg").getString("msg_id"));
            message.setChat_text_id(response.getJSONObject("msg").getString("chat_text_id"));
            message.setTimestamp(Long.parseLong(response.getJSONObject("msg").getString("created_at_ms")));
            message.setVoice_path(response.getJSONObject("msg").getJSONObject("data").getString("url"));
            if (response.getJSONObject("msg").getJSONObject("data").has("coin_log")) {
                // The coin log is keyed by the current user's id as a string. For example, id 42
                // reads data.coin_log."42". updateMoney then applies that entry to the balance.
                JSONObject coinLogObj = response.getJSONObject("msg").getJSONObject("data").getJSONObject("coin_log").getJSONObject(String.valueOf(PreferenceManager.getInstance().getUserId()));
                Coin_log coin_log = JSON.parseObject(coinLogObj.toString(), Coin_log.class);
                this.message.setCoin_log(coin_log);
                updateMoney(coinLogObj, PreferenceManager.getInstance().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " setLKVoiceMessageSuccess JSONException error");
        }
    }

    public void setLKVoiceMessageFail() {
        if(message == null) return;
        // One random string serves as both server id and chat text id, so the failed message still
        // has ids when stored. The empty voice path makes playVoice return without playing.
        String string = genRanmdomStr();
        message.setState(LKMessageStatus.SendFail);
        message.setTimestamp(System.currentTimeMillis());
        message.setServer_msg_id(string);
        message.setChat_text_id(string);
        message.setVoice_path("");
    }

    public LKVoiceMessage(JSONObject message) {
        this.message = new LKMessage();
        this.message.setMsg_type(15);
        this.message.setState(LKMessageStatus.SendSucc);
        try {
            this.message.setMsg_uid(Long.parseLong(message.getString("uid")));
            this.message.setChat_text_id(message.getString("chat_text_id"));
            this.message.setNickname(message.getString("nickname"));
            this.message.setAvatar(message.getString("avatar"));
            this.message.setServer_msg_id(message.getString("msg_id"));
            this.message.setTimestamp(Long.parseLong(message.getString("created_at_ms")));
            this.message.setVoice_path(message.getJSONObject("data").getString("url"));
            this.message.setVoice_duration(Long.parseLong(message.getJSONObject("data").getString("duration")));
            this.message.setFrom_uid(Long.parseLong(message.getString("uid")));
            this.message.setTo_uid(Long.parseLong(message.getString("to_uid")));
            this.message.setPush(message.optInt("push"));

            if (message.getJSONObject("data").has("coin_log")) {
                // For incoming messages, the coin log is looked up under the sender's uid rather
                // than the current user's id.
                JSONObject coinLogObj = message.getJSONObject("data").getJSONObject("coin_log").getJSONObject(message.getString("uid"));
                Coin_log coin_log = JSON.parseObject(coinLogObj.toString(), Coin_log.class);
                this.message.setCoin_log(coin_log);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, " LKVoiceMessage JSONException error");
        }
        // This runs after the try/catch, so the message is stored even when parsing stopped
        // partway.
        save();
    }


    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        final LinearLayout ll;
        ImageView img;
        TextView textView;

        ll = new LinearLayout(MyApplication.applicationContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        img = new ImageView(MyApplication.applicationContext);
        // Own messages use right_voice; other people's messages use left_voice, tinted with
        // black80.
        img.setImageResource(message.getFrom_uid() == PreferenceManager.getInstance().getUserId() ? R.drawable.right_voice : R.drawable.left_voice);
        if (message.getFrom_uid() != PreferenceManager.getInstance().getUserId()) {
            img.setColorFilter(context.getResources().getColor(R.color.black80));
        }
        //获取img中的动画图片
        final AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
        textView = new TextView(MyApplication.applicationContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(MyApplication.applicationContext.getResources().getColor(isSelf() ? R.color.white : R.color.black80));
        // The duration is shown with a double-prime mark, so a duration of 7 reads as "7″".
        textView.setText(message.getVoice_duration() + "″");
        //动画图片的长和宽
        int bitmapWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        int bitmapHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams takes width first and then height, so the icon is 14dp wide and 18dp tall.
        LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(bitmapHeight, bitmapWidth);
        if (message.getFrom_uid() == PreferenceManager.getInstance().getUserId()) {
            //是自己，文字在左边，动画在右边
            ll.addView(textView);
            // The margin of 10 is in raw pixels, not dp, and it separates the text from the icon.
            imgparams.setMargins(10, 0, 0, 0);
            img.setLayoutParams(imgparams);
            ll.addView(img);
        } else {
            //不是自己，动画在左边，文字在右边
            img.setLayoutParams(imgparams);
            ll.addView(img);
            params.setMargins(10, 0, 0, 0);
            textView.setLayoutParams(params);
            ll.addView(textView);
        }

        clearView(viewHolder);
        getBubbleView(viewHolder).addView(ll);
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read when the bubble is clicked, so a path set later by a successful
                // send is used.
                playVoice(frameAnimation, message.getVoice_path());
            }
        });
        showStatus(viewHolder);
        showPayStatus(viewHolder);
        showEvaluate(viewHolder);
    }

    @Override
    public void repeat(Context context) {
        ((ChatActivity) context).repeatMessage(this);
    }

    @Override
    public String getSummary() {
        return MyApplication.applicationContext.getString(R.string.summary_voice);
    }

    @Override
    public void save() {
        ChatRepository.getInstance().insertMessages(message);
    }

    /**
     * 播放语音
     */
    private void playVoice(final AnimationDrawable frameAnimation, final String url) {
        // A null path shows a toast about old data. An empty path, as left by a failed send,
        // silently does nothing.
        if (url == null) {
            ToastUtils.getInstance().showToast(MyApplication.applicationContext, "该版本不支持旧版数据");
            return;
        }
        if (url.equals("")) {
            return;
        }
        String[] urlArr = url.split("/");
        if (urlArr.length < 4) {
            return;
        }
        final String fileName = urlArr[urlArr.length - 1];
        final String audioPath = FileUtil.getCacheFilePath(fileName);
        File file = new File(audioPath);
        // The cache is matched by file name alone, so two URLs ending in the same name share one
        // cached file.
        if (file.exists()) {
            //文件已存在
            playLocalVoice(frameAnimation, audioPath);
        } else {
            // The download URL is rebuilt from the path after the host name.
            String fullImgFileNameUrl = OtherUtils.getFullImgFileNameUrl(OtherUtils.getUrlAfterHostName(url));
            // The file is saved in the cache directory under the same name, so audioPath points to
            // it once the download succeeds, and later taps play from the cache.
            OkHttpUtils.get().url(fullImgFileNameUrl).build().execute(new FileCallBack(FileUtil.getCache(), fileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.getInstance().showToast(MyApplication.applicationContext, MyApplication.applicationContext.getString(R.string.no_network_tips));
                }

                @Override
                public void onResponse(File response, int id) {
                    playLocalVoice(frameAnimation, audioPath);
                }
            });
        }
    }

    /**
     * The listener is replaced on each play, so only the most recently started animation is
     * stopped. onStop rewinds it to frame 0 so the icon returns to its resting look. A failure in
     * play is printed, and the animation then never starts.
     */
    private void playLocalVoice(final AnimationDrawable frameAnimation, String audioPath) {
        try {
            MediaUtil.getInstance().play(audioPath);
            frameAnimation.start();
            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                @Override
                public void onStop() {
                    frameAnimation.stop();
                    frameAnimation.selectDrawable(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
