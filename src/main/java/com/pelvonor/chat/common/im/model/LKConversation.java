package com.pelvonor.chat.common.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class LKConversation implements Serializable {
    private ChatListBean chat_list;

    public ChatListBean getChat_list() {
        return chat_list;
    }

    public void setChat_list(ChatListBean chat_list) {
        this.chat_list = chat_list;
    }

    public static class ChatListBean implements Serializable {
        private List<LKChatMessage> list;

        public List<LKChatMessage> getList() {
            return list;
        }

        public void setList(List<LKChatMessage> list) {
            this.list = list;
        }
    }
}
