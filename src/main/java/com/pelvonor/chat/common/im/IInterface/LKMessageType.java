package com.pelvonor.chat.common.im.IInterface;

/**
 * 消息类型常量，用于表示消息的类型
 */
public interface LKMessageType {
    int typing = 0;         // 正在输入
    int text = 1;           // 消息类型：文本
    //礼物消息
    int gift = 2;   //礼物
    int av_chat = 3;

    //私窗
    int private_photo = 4;
    int private_video = 5;
    int tip = 6;   //提示
    int user_gift_log = 7;

    int photo_pay = 8;
    int video_pay = 9;

    int user_block = 10;
    int user_relation = 11;
    int user_bag_new_item = 12;//获得的新礼物
    int notice = 13;//系统通知
    int private_pay = 14;  //付费私聊提醒
    int audio = 15;  //语音
    int gif_face = 16;
    int custom = 17;    //自定义
    int picture = 18;   //图片
    int video = 19;   //视频
    int video_chat_tips = 20;   //视频通话提示

    int share_dating = 21; //分享约会信息

    int demand_gift_chat = 22;

    int dynamic = 23; //动态

    int live = 24; //直播

    int drift_bottle = 25; //漂流瓶
}
