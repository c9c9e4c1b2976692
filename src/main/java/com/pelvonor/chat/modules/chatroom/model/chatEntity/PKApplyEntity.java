/*
 * Parses a PK apply message. The base constructor runs `parseObject`, which first reads the shared
 * from/to users and then the optional "timeout" and "ignore" keys. The type is set only after the
 * base constructor returns.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class PKApplyEntity extends PKCommonChatEntity {
    private int timeout;
    private String ignore;

    public PKApplyEntity(UIType uiType, String room_id, String content) {
        super(uiType, content);
        setType(MsgTypeEnum.PK_APPLY.getKey());
    }

    @Override
    protected void parseObject(JSONObject jsonObject) {
        super.parseObject(jsonObject);
        // Keys that are absent leave `timeout` at 0 and `ignore` at null.
        if (jsonObject.get("timeout") != null) {
            setTimeout(jsonObject.getIntValue("timeout"));
        }
        if (jsonObject.get("ignore") != null) {
            setIgnore(jsonObject.getString("ignore"));
        }
    }


    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getIgnore() {
        return ignore;
    }

    public void setIgnore(String ignore) {
        this.ignore = ignore;
    }
}
