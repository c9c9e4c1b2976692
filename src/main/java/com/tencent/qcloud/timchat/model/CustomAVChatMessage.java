/*
 * Audio and video call record message for the chat list. One constructor wraps a received
 * TIMMessage and parses its custom elements. The other builds an outgoing message whose single
 * custom element holds an "av_chat" JSON envelope with both names and avatars plus the call data.
 * showMessage parses the payload again, inflates the call-record bubble, reads state and duration
 * from the parsed data, and shows either the call length or a not-picked-up text. A tap on the
 * bubble does something only while the user is in a live room or a speed-dating session.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.util.TimeUtil;
import com.pelvonor.chat.modules.avchat.AVChatRecordState;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import org.json.JSONObject;

public class CustomAVChatMessage extends Message {

    private final String TAG = "CustomAVChatMessage";

    /**
     * Raw state integer from the payload's data object; it is set only when parsing finds a "data"
     * key.
     */
    private int mAVChatRecordState;
    /**
     * Enum form of the state, filled by layoutByDirection; it stays Missed when the data cannot be
     * read.
     */
    private AVChatRecordState state = AVChatRecordState.Missed;
    private JSONObject data;
    private int duration;
    private TextView statusLabel;
    private ImageView typeImage;

    /**
     * 收到消息
     * @param message
     */
    public CustomAVChatMessage(TIMMessage message){
        this.message = message;

        // Every custom element is parsed in turn, so when there are several, keys present in a
        // later one overwrite earlier values.
        for(int i = 0;i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if(elem.getType() == TIMElemType.Custom) {
                TIMCustomElem e = (TIMCustomElem) elem;
                parse(e.getData());
            }
        }
    }

    /**
     * 发送消息
     */
    public CustomAVChatMessage(JSONObject jsonObject, String to_name, String to_avatar){
        message = new TIMMessage();
        String data = "";
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", "av_chat");
            dataJson.put("to_name", to_name);
            dataJson.put("to_avatar", to_avatar);
            dataJson.put("from_name", PreferenceManager.getInstance().getUserNickName());
            dataJson.put("from_avatar", PreferenceManager.getInstance().getUserAvatar());

            // The caller's JSON goes under "data". parse reads that value back as a string and
            // parses it again into an object, from which state and later duration are taken.
            dataJson.put("data", jsonObject);
            data = dataJson.toString();
        }catch (Exception e){
            Log.e(TAG, "generate json error");
        }

        // The element is added even if building the JSON threw above.
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(data.getBytes());
        message.addElement(customElem);
    }

    protected void parse(byte[] bytes){
        parsePay(bytes);

        try {
            JSONObject jsonObj = new JSONObject(new String(bytes, "UTF-8"));
            if (jsonObj.has("type")) {
                String type = jsonObj.getString("type");
                // Only the "av_chat" type fills fields. Any other type, or a payload rejected by
                // the catch below, leaves them unchanged.
                switch (type){
                    case "av_chat":
                        if (jsonObj.has("to_name")){ to_name = jsonObj.getString("to_name"); }
                        if (jsonObj.has("to_avatar")){ to_avatar = jsonObj.getString("to_avatar"); }
                        if (jsonObj.has("from_name")){ from_name = jsonObj.getString("from_name"); }
                        if (jsonObj.has("from_avatar")){ from_avatar = jsonObj.getString("from_avatar"); }
                        if (jsonObj.has("data")){
                            data = new JSONObject(jsonObj.getString("data"));
                            // getInt throws if "state" is missing, which jumps to the catch after
                            // data has already been replaced.
                            mAVChatRecordState = data.getInt("state");
                        }

                        break;
                }
            }
        }catch (Exception e){
            Log.e(TAG, "parse json error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);

        // Parsing again on each display refreshes names and data from the message before the view
        // reads them.
        for(int i = 0;i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if(elem.getType() == TIMElemType.Custom) {
                TIMCustomElem e = (TIMCustomElem) elem;
                parse(e.getData());
            }
        }

        RelativeLayout bubbleView = getBubbleView(viewHolder);
        View view = View.inflate(context, R.layout.nim_message_item_avchat, bubbleView);

        typeImage = (ImageView) view.findViewById(R.id.message_item_avchat_type_img);
        statusLabel = (TextView) view.findViewById(R.id.message_item_avchat_state);

        // This must run before refreshContent, which reads the state and duration set here;
        // statusLabel must already be found.
        layoutByDirection(context);

        refreshContent(context);

        showStatus(viewHolder);

        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A tap shows a toast while the user is inside a live room. Otherwise, a non-zero
                // speed-dating state ends that session with a callback that does nothing. In any
                // other case the tap is ignored.
                if (MyApplication.getInstance().getExistRoom()) {
                    ToastUtils.getInstance().showToast(context, "请先退出直播间");
                } else if (MyApplication.SpeedDatingState != 0){
                    SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                        @Override
                        public void endDatingSuccess() {

                        }
                    });
                }
            }
        });

        showPayStatus(viewHolder);

        viewHolder.systemMessage.setVisibility(View.GONE);

    }

    @Override
    public void repeat(Context context) {

    }

    protected void layoutByDirection(Context context){
        try {
            // If data is null or lacks a key, the exception is printed and any value not yet read
            // keeps its previous value, initially Missed and 0.
            state = AVChatRecordState.stateOfValue(data.getInt("state"));
            duration = data.getInt("duration");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void refreshContent(Context context) {
        String text = "";
        // Success shows the duration formatted by TimeUtil.secToTime. Missed, Rejected and
        // Canceled show the not-picked-up string. Any other state leaves the label empty.
        switch (state) {
            case Success:
                text = TimeUtil.secToTime(duration);
                break;
            case Missed:
            case Rejected:
            case Canceled:
                text = context.getString(R.string.avchat_no_pick_up);
                break;
        }
        statusLabel.setText(text);
    }

    @Override
    public String getSummary() {
        // The summary is the fixed call label in brackets, whatever data holds.
        String content = "音视频通话";
        if(data != null){

        }
        return "[" + content + "]";
    }

    @Override
    public void save() {

    }

    public int getDuration() {
        return duration;
    }

    public int getmAVChatRecordState() {
        return mAVChatRecordState;
    }
}
