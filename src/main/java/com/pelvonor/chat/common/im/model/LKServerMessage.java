/*
 * Holds a server reply with two ways to carry chat entries: the private_chat list directly, and
 * msg_list, which wraps a list of entries together with an over string. Entries carry sender and
 * receiver ids, names, an avatar, a creation time and a DataBean payload whose fields are almost
 * all strings. Every class here is a static nested Serializable holder with plain getters and
 * setters, so unset fields read null, 0 or false and nothing is checked.
 */
package com.pelvonor.chat.common.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class LKServerMessage implements Serializable {
    /**
     * private_chat holds the outer PrivateChatBean, which is a different class from
     * MsgListBean.PrivateChatBean despite the same simple name and fields. An element of one list
     * cannot be placed in the other without copying each field.
     */
    private List<PrivateChatBean> private_chat;
    /**
     * Either field may be null when never set, so a reader going into msg_list.getList() must
     * check both levels before iterating.
     */
    private MsgListBean msg_list;

    /**
     * Getters return the stored list itself, not a copy, so adding to or removing from it changes
     * this reply's contents.
     */
    public List<PrivateChatBean> getPrivate_chat() {
        return private_chat;
    }

    public void setPrivate_chat(List<PrivateChatBean> private_chat) {
        this.private_chat = private_chat;
    }

    public MsgListBean getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(MsgListBean msg_list) {
        this.msg_list = msg_list;
    }

    /**
     * The class is static so each entry serializes on its own, without an enclosing
     * LKServerMessage. Its data field points at the outer DataBean, the same payload type the
     * MsgListBean entry uses. No serialVersionUID is declared in any class here, so changing a
     * class's fields or non-private methods changes its derived id, and earlier serialized data
     * then fails to read back.
     */
    public static class PrivateChatBean implements Serializable {
        private String chat_text_id;
        /**
         * uid and to_uid are Strings, unlike the long ids of LKMessage. No numeric form is checked
         * on set, so empty or non-numeric text is kept as given.
         */
        private String uid;
        private long created_at_ms;
        private String to_uid;
        private DataBean data;
        private String nickname;
        private String avatar;
        private String staff_nickname;

        public String getChat_text_id() {
            return chat_text_id;
        }

        public void setChat_text_id(String chat_text_id) {
            this.chat_text_id = chat_text_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public long getCreated_at_ms() {
            return created_at_ms;
        }

        public void setCreated_at_ms(long created_at_ms) {
            this.created_at_ms = created_at_ms;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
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

        public String getStaff_nickname() {
            return staff_nickname;
        }

        public void setStaff_nickname(String staff_nickname) {
            this.staff_nickname = staff_nickname;
        }
    }

    /**
     * Groups a list of entries with over, which is a String rather than a boolean. Any test of
     * over compares text, and null or any other value is stored as given.
     */
    public static class MsgListBean implements Serializable {
        /**
         * Inside MsgListBean the simple name PrivateChatBean resolves to the nested class declared
         * below, not to LKServerMessage.PrivateChatBean, because the inner declaration shadows the
         * outer one in this scope.
         */
        private List<PrivateChatBean> list;
        private String over;

        public List<PrivateChatBean> getList() {
            return list;
        }

        public void setList(List<PrivateChatBean> list) {
            this.list = list;
        }

        public String getOver() {
            return over;
        }

        public void setOver(String over) {
            this.over = over;
        }

        /**
         * Has the same eight fields as the outer PrivateChatBean in a different order. Field order
         * does not change how Java serialization or the getters behave, but the two classes stay
         * separate types and serialize with separate class descriptors.
         */
        public static class PrivateChatBean implements Serializable {
            private String uid;
            private String chat_text_id;
            private String staff_nickname;
            private String nickname;
            private String avatar;
            private long created_at_ms;
            private String to_uid;
            private DataBean data;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getChat_text_id() {
                return chat_text_id;
            }

            public void setChat_text_id(String chat_text_id) {
                this.chat_text_id = chat_text_id;
            }

            public String getStaff_nickname() {
                return staff_nickname;
            }

            public void setStaff_nickname(String staff_nickname) {
                this.staff_nickname = staff_nickname;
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

            public long getCreated_at_ms() {
                return created_at_ms;
            }

            public void setCreated_at_ms(long created_at_ms) {
                this.created_at_ms = created_at_ms;
            }

            public String getTo_uid() {
                return to_uid;
            }

            public void setTo_uid(String to_uid) {
                this.to_uid = to_uid;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }
        }
    }

    /**
     * A single payload class serves both entry types. Fields that a reply leaves out stay null, 0
     * or false, so a reader must null-check each String before use.
     */
    public static class DataBean implements Serializable {
        private String bottom_text_left;
        private String bottom_text_right;
        private String chat_type;
        private String content;
        private String cover;
        private String cover_filename;
        private String data_type;
        private String dating_id;
        private String fei_intro;
        /**
         * file_name and filename are separate fields with no link between them; setting one leaves
         * the other unchanged, so a reader wanting either must check both.
         */
        private String file_name;
        private String filename;
        private String id;
        private String intro;
        /**
         * is_seen, length, number and price are Strings, so any numeric or flag meaning has to be
         * parsed by the reader. Non-numeric text is accepted on set.
         */
        private String is_seen;
        private String item;
        private String length;
        private String name;
        private String number;
        private String prefix_text;
        private String prefix_text_to;
        private String price;
        private String room_cover;
        private String title;
        private String url;
        /**
         * duration and answer are the only non-String fields. They read 0 and false when the reply
         * never set them, which readers cannot tell apart from a real 0 or false.
         */
        private long duration;
        private boolean answer;

        public String getBottom_text_left() {
            return bottom_text_left;
        }

        public void setBottom_text_left(String bottom_text_left) {
            this.bottom_text_left = bottom_text_left;
        }

        public String getBottom_text_right() {
            return bottom_text_right;
        }

        public void setBottom_text_right(String bottom_text_right) {
            this.bottom_text_right = bottom_text_right;
        }

        public String getChat_type() {
            return chat_type;
        }

        public void setChat_type(String chat_type) {
            this.chat_type = chat_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover_filename() {
            return cover_filename;
        }

        public void setCover_filename(String cover_filename) {
            this.cover_filename = cover_filename;
        }

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public String getDating_id() {
            return dating_id;
        }

        public void setDating_id(String dating_id) {
            this.dating_id = dating_id;
        }

        public String getFei_intro() {
            return fei_intro;
        }

        public void setFei_intro(String fei_intro) {
            this.fei_intro = fei_intro;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIs_seen() {
            return is_seen;
        }

        public void setIs_seen(String is_seen) {
            this.is_seen = is_seen;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrefix_text() {
            return prefix_text;
        }

        public void setPrefix_text(String prefix_text) {
            this.prefix_text = prefix_text;
        }

        public String getPrefix_text_to() {
            return prefix_text_to;
        }

        public void setPrefix_text_to(String prefix_text_to) {
            this.prefix_text_to = prefix_text_to;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRoom_cover() {
            return room_cover;
        }

        public void setRoom_cover(String room_cover) {
            this.room_cover = room_cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * answer is a boolean with an is-prefixed getter, so bean-style readers see it under the
         * property name answer.
         */
        public boolean isAnswer() {
            return answer;
        }

        public void setAnswer(boolean answer) {
            this.answer = answer;
        }
    }
}
