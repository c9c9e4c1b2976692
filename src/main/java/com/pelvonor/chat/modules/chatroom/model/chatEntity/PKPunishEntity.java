/*
 * Parses a PK punish message whose content comes from its own "content" key. It stores the content
 * in a field of its own that hides the inherited one.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class PKPunishEntity extends PKCommonChatEntity {
    /**
     * Has no initializer on purpose: `parseObject` writes it during the base constructor, and an
     * initializer would reset it afterwards.
     */
    private String content;

    public PKPunishEntity(UIType uiType, String room_id, String content) {
        super(uiType, content);
        setType(MsgTypeEnum.PK_PUNISH.getKey());
    }

    @Override
    protected void parseObject(JSONObject jsonObject) {
        super.parseObject(jsonObject);
        // When the key is absent, `getContent` returns null rather than the inherited content.
        if (jsonObject.get("content") != null) {
            setContent(jsonObject.getString("content"));
        }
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
