package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

/**
 * PK refuse message. It keeps only the shared formatted content and from/to users, plus its type.
 */
public class PKRefuseEntity extends PKCommonChatEntity {

    public PKRefuseEntity(UIType uiType, String room_id, String content) {
        super(uiType, content);
        setType(MsgTypeEnum.PK_REFUSE.getKey());
    }
}
