/*
 * Builds the system notice for a mic being forced off or restored from a JSON push. The
 * constructor reads the target user, the broadcast text, the text meant for the target and an
 * optional dialog title and confirm label. It stores the target's id and nickname as uid and
 * sender name. getSpannableString copies the broadcast text into content and renders it after the
 * system-message label with no styling. The getters expose the target-facing data for a dialog.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

/**
 * 封麦，解封系统通知
 */

public class RoomEndTalkEntity extends CommonChatEntity{
    // 通知label
    String    to_nickname;
    //通知对象的id
    long to_id;
    //通知对象
    String to_user_msg;
    // 全员表提示内容
    String    msg;
    // 对话窗提示框标题
    String    title;
    // 对话窗推示框确认label
    String   confirm;



    /**
     * The broadcast text, target text and dialog labels are read only when "to_user" is present.
     * Without it, all of them stay null.
     */
    public   RoomEndTalkEntity(CommonChatEntity.UIType uiType,String room_id, String json){
        ui_type = uiType;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_MIC_FORCE_OFF.getKey());
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            if (jsonObject.getJSONObject("to_user") != null) {
                to_nickname = jsonObject.getJSONObject("to_user").getString("nickname");
                // A missing id returns null, and unboxing it into long throws. The remaining
                // fields are then left unset, and the error is printed.
                to_id = jsonObject.getJSONObject("to_user").getLong("id");
                msg = jsonObject.getString("msg");
                to_user_msg=jsonObject.getString("to_user_msg");
                if(jsonObject.getJSONObject("msg_detail")!=null){
                    title =jsonObject.getJSONObject("msg_detail").getString("title");
                    confirm= jsonObject.getJSONObject("msg_detail").getString("confirm");
                }

                // The notice is attributed to the affected user, not to whoever triggered it.
                setUid(to_id);
                setSenderName(to_nickname);
            }
        }catch (Exception e){
             e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // Each render overwrites content with msg. A null msg is concatenated as the text "null".
        setContent(msg);
        String sb = context.getString(R.string.system_msg) + ": " + getContent();
        SpannableString styledText = new SpannableString(sb);
        SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder();
        spanStrBuilder.append(styledText);
        return spanStrBuilder;
    }

    public String getTo_user_msg() {
        return to_user_msg;
    }

    public long getTo_id() {
        return to_id;
    }

    public String getTitle() {
        return title;
    }

    public String getConfirm() {
        return confirm;
    }
}
