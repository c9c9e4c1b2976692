/*
 * Holds one entry of a one-to-one chat list: the peer's profile fields, unread count, sort and
 * online flags, and a nested LastMsgBean with the latest message. It is a plain data holder with
 * paired getters and setters and no logic beyond equality, which treats two entries as the same
 * conversation when their uid values match.
 */
package com.pelvonor.chat.common.im.model;

/**
 * 类描述：  单聊消息实体类
 */
public class LKChatMessage {

    private String avatar;
    private String nickname;
    /**
     * This is the only field equals below compares, so entries with the same uid are equal
     * whatever their other fields hold.
     */
    private long uid;
    /**
     * Stays null until setLast_msg is called, so callers reading the message content need to check
     * it first.
     */
    private LastMsgBean last_msg;
    private long last_time;
    private String chat_list_id;
    private String chat_type;
    private int unreads;
    private int sort;
    private boolean can_sort;
    private long updated_at;
    private boolean is_online;
    /**
     * Starts true, unlike the other flags, which keep Java's defaults of false, zero or null until
     * a setter runs.
     */
    private boolean canRefresh=true;
    /**
     * Read by isSendScuess and written by setSendScuess, whose names drop the is prefix of the
     * field.
     */
    private boolean isSendScuess;

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public LastMsgBean getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(LastMsgBean last_msg) {
        this.last_msg = last_msg;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public int getUnreads() {
        return unreads;
    }

    public void setUnreads(int unreads) {
        this.unreads = unreads;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isCan_sort() {
        return can_sort;
    }

    public void setCan_sort(boolean can_sort) {
        this.can_sort = can_sort;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getChat_list_id() {
        return chat_list_id;
    }

    public void setChat_list_id(String chat_list_id) {
        this.chat_list_id = chat_list_id;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isSendScuess() {
        return isSendScuess;
    }

    public void setSendScuess(boolean sendScuess) {
        isSendScuess = sendScuess;
    }

    /**
     * Holds the latest message of the conversation. It is static, so it can be created and filled
     * without an outer LKChatMessage.
     */
    public static class LastMsgBean {
        private String content;
        private int msgType;
        private String data_type;
        private String draft;
        private long coin;
        private String direct;
        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public String getDraft() {
            return draft;
        }

        public void setDraft(String draft) {
            this.draft = draft;
        }

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }
    }

    /**
     * Compares only uid, so two entries with uid 42 but different nicknames, unread counts or
     * chat_list_id are equal, and list lookups such as contains, indexOf or remove match on uid
     * alone. A null argument, or an object of any other type, fails the instanceof test and yields
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LKChatMessage) {
            return this.getUid()==((LKChatMessage) obj).getUid();
        }
        return false;
    }
}
