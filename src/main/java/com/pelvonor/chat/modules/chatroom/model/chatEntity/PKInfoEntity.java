/*
 * Parses a full PK status message. After the shared user fields, the whole message is also mapped
 * onto a `PKInfo` model so callers can read every field through it.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class PKInfoEntity extends PKCommonChatEntity {

    private PKInfo pkInfo;

    public PKInfoEntity(UIType uiType, String room_id, String content) {
        super(uiType, content);
        setType(MsgTypeEnum.PK_INFO.getKey());
    }

    @Override
    protected void parseObject(JSONObject jsonObject) {
        super.parseObject(jsonObject);
        // The whole object is serialized back to text and mapped again, so `PKInfo` sees every
        // key, including the users already read.
        setPkInfo(JSON.parseObject(jsonObject.toJSONString(), PKInfo.class));
    }

    public PKInfo getPkInfo() {
        return pkInfo;
    }

    private void setPkInfo(PKInfo pkInfo) {
        this.pkInfo = pkInfo;
    }
}
