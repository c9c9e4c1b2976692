/*
 * Parses a PK quit message. It reads "uid" and "content" into its own fields, which hide the
 * inherited ones, so the getters below report only this message's values.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class PKQuitEntity extends PKCommonChatEntity {
    /**
     * Neither field has an initializer, because both are written during the base constructor
     * through `parseObject`.
     */
    private long uid;
    private String content;

    public PKQuitEntity(UIType uiType, String room_id, String content) {
        super(uiType, content);
        setType(MsgTypeEnum.PK_QUIT.getKey());
    }

    @Override
    protected void parseObject(JSONObject jsonObject) {
        super.parseObject(jsonObject);
        if (jsonObject.get("uid") != null) {
            // The value is read as text and converted, so both 123 and "123" give 123; non-numeric
            // text makes `Long.valueOf` throw.
            setUid(Long.valueOf(jsonObject.getString("uid")));
        }
        if (jsonObject.get("content") != null) {
            setContent(jsonObject.getString("content"));
        }
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }
}
