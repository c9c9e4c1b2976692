/*
 * Integer codes for a chat message's msg_type field. LKMessageFactory and LKConversationPresenter
 * switch on these same numbers written as literals, so a code changed here must also change there.
 */
package com.pelvonor.chat.common.im;

public interface LKMessageType {
    public static final int audio = 15;
    public static final int av_chat = 3;
    public static final int custom = 17;
    public static final int gif_face = 16;
    public static final int gift = 2;
    public static final int notice = 13;
    public static final int photo_pay = 8;
    public static final int private_pay = 14;
    public static final int private_photo = 4;
    public static final int private_video = 5;
    public static final int text = 1;
    public static final int tip = 6;
    /**
     * Code 0 has no case of its own in LKMessageFactory; it becomes the generic custom message
     * there, just like an unknown code.
     */
    public static final int typing = 0;
    public static final int user_bag_new_item = 12;
    public static final int user_block = 10;
    public static final int user_gift_log = 7;
    public static final int user_relation = 11;
    public static final int video_pay = 9;
}
