/*
 * Pairs each IM message type with an int code and a string key, both fixed at declaration and read
 * through getValue and getKey. The enum defines no lookup method, so it holds only the pairs.
 * Codes are not ordinals: UNKNOWN has ordinal 0 but code -1, and TEXT_TYPE has ordinal 1 but code
 * 0.
 */
package com.pelvonor.chat.modules.chatroom.module;

/**
 * IM消息消息类型定义。
 */
@Deprecated
public enum MsgTypeEnum {
    /**
     * Five constants (UNKNOWN, MEMBER_ENTER, MEMBER_EXIT, HOST_LEAVE, HOST_BACK) share the empty
     * key, so the key alone cannot tell them apart; only their codes differ.
     */
    UNKNOWN(-1, ""),
    /**
     * 文本消息
     */
    TEXT_TYPE(0, "room_text"),

    /**
     * 进入房间通知
     */
    MEMBER_ENTER(1, ""),

    /**
     * 出去房间通知
     */
    MEMBER_EXIT(2, ""),

    /**
     * Code 3 with an empty key.
     */
    HOST_LEAVE(3, ""),

    /**
     * Code 4 with an empty key.
     */
    HOST_BACK(4, ""),

    /**
     * 房间公告
     */
    ROOM_ANN(5, "room_ann"),

    /**
     * 送礼抽奖
     */
    ROOM_GIFT_AWARD(6, "draw_log"),

    /**
     * 礼物消息
     */
    ROOM_GIFT_MSG(7, "gift_log"),

    /**
     * 普通系统消息
     */
    ROOM_SYS_MSG(8, "text"),

    /**
     * 有人进入房间
     */
    ROOM_IN(9, "room_in"),

    /**
     * 用户收藏
     */
    ROOM_FAV(10, "user_fav"),

    /**
     * 分享
     */
    ROOM_SHARE(11, "room_shared"),

    /**
     * 用户列表
     */
    ROOM_USERLIST(12, "room_user_list"),

    /**
     * 设置房管理员
     */
    ROOM_SET_ADMIN(13, "room_set_admin"),

    /**
     * 取消房管理员
     */
    ROOM_UNSET_ADMIN(14, "room_unset_admin"),

    /**
     * 禁言
     */
    ROOM_SET_SHUT_UP(15, "room_set_shut_up"),

    /**
     * 取消禁言
     */
    ROOM_UNSET_SHUT_UP(16, "room_unset_shut_up"),

    /**
     * 踢人
     */
    ROOM_KICK(17, "room_kick"),

    /**
     * 主播关闭房间
     */
    ROOM_END_LIVE(18, "room_end_live"),

    /**
     * 弹幕
     */
    ROOM_BULLET(19, "bullet"),

    /**
     * 主播等级提升
     */
    ROOM_LEVEL_UP(20, "room_user_level_up"),

    /**
     * 点赞
     */
    ROOM_PRAISE(21, "room_user_praise"),

    /**
     * 开播
     */
    ROOM_START_LIVE(22, "start_live"),

    /**
     * 超时没有开播
     */
    ROOM_DELAY_END_LIVE(23, "delay_end_live"),

    /**
     * Code 24; the key equals the lower-cased constant name.
     */
    ROOM_ROAD(24, "room_road"),

    /**
     * 烟花数据
     */
    ROOM_FIREWORK_DATA(25, "firework_data"),


    /**
     * Code 26.
     */
    ROOM_SPEAKER(26, "room_speaker"),

    /**
     * Code 27; its key "alert" drops the room prefix that the name carries.
     */
    ROOM_ALERT(27, "alert"),


    /**
     * 消息联合提示
     */
    ROOM_USER_AT(28, "room_user_at"),

    /**
     * 邀请上麦
     */
    ROOM_INVITE_MIC(29, "room_invite_mic"),

    /**
     * 同意上麦
     */
    ROOM_MIC_AGREE(30, "room_mic_agree"),

    /**
     * 强制下麦
     */
    ROOM_MIC_FORCE_OFF(31, "end_talk"),

    /**
     * 拒绝邀请上麦
     */
    ROOM_INVITE_MIC_REFUSE(32, "room_invite_mic_refuse"),

    /**
     * 上麦列表
     */
    ROOM_MIC_LIST(33, "room_talk_user_list"),

    /**
     * 约会结束
     */
    END_DATING(34, "end_dating"),


    /**
     * more 活动
     */
    ROOM_MOTION(35, "motion"),

    /**
     * 排麦开关
     */
    ROOM_OPEN_QUEUE(36, "open_queue"),
    /**
     * Code 37, paired with ROOM_OPEN_QUEUE at 36.
     */
    ROOM_CLOSE_QUEUE(37, "close_queue"),

    /**
     * 开关灯
     */
    ROOM_INFO(38, "info"),

    /**
     * 龙虎榜
     */
    ROOM_RANK_TOP(39, "room_rank_top"),

    /**
     * 群打赏
     */
    ROOM_GROUP_GIFT_MSG(40, "group_gift_log"),

    /**
     * 房间开播提示
     */
    ROOM_OPEN(41, "open"),

    /**
     * PK 请求
     */
    PK_APPLY(42, "pk_apply"),
    /**
     * The PK constants use codes 42 to 46 here and continue at 54 to 56 further down.
     */
    PK_REFUSE(43, "pk_refuse"),
    PK_PUNISH(44, "pk_punish"),
    PK_QUIT(45, "pk_quit"),//退出PK 收麦 信息
    PK_INFO(46, "pk_info"),
    /**
     * 任务状态更新
     */
    TASK_STATUS(47, "task_status"),

    /**
     * 愿望交换更新
     */
    WISH_CHANGED(48, "re_wishing"),

    /**
     * Code 49 with key "wishing", while code 48 uses "re_wishing".
     */
    WISH_PROGRESS_CHANGED(49, "wishing"),

    /**
     * Code 50.
     */
    FANS_CLUB(50, "fans_club"),
    USER_WEALTH_LEVEL_UP(51, "user_wealth_level_up"),
    ROOM_UPDATE(52, "room_update"), //直播房间信息更新,包括房间邀请视频直播间更新为可免费聊天看到房间形式;


    /**
     * No constant has code 53, so from here on each code equals its ordinal. For example,
     * ROOM_UPDATE is code 52 at ordinal 53, and PK_CONN is code 54 at ordinal 54.
     */
    PK_CONN(54, "pk_conn"),
    PK_CANCEL(55, "pk_cancel"),
    PK_ASSIST(56, "pk_assist"),
    RED_PACKET(57, "red_packet"),
    DEMAND_GIFT_DATING(58, "demand_gift_dating"),//送礼后接受约会 得到信息

    RED_PACKET_INCOME(59, "red_packet_income"),//红包收入信息
    INCOME_DIALOG(60, "income_dialog"),//收入信息提现进度
    ACTIVE_AT_NEW(61, "active_at_new"),//新手任务提示框
    ACTIVE_AT_AFTER_WITHDRAW(62, "active_at_after_withdraw"),//新手任务提示框 提现完成之后
    FIRST_WITHDRAW_GIVING_20(63, "first_withdraw_prize_v2"),//第一次被邀请人提现

    LOG_ANALYSIS(64, "log_analysis"),
    NEW_BOY_TASK_FLIP_CARD(65,"flop_prize_alert"),
    POP_DIALOG(66, "pop_dialog"),

    SYSTEM(67, "system"),//系统消息
    IMG_BUTTON_DIALOG(68, "img_button_dialog"),//聊币聊天 直播间打开媒体信息
    AV_EVALUATION_DIALOG(69,"coin_chat_staff_grade"),//评价
    POP(70, "pop"),//首冲推送消息
    GRADE(71, "grade");//通话评分


    /**
     * Codes run from -1 to 71 with 53 absent, and no two constants share a code.
     */
    int value;
    /**
     * Keys do not always follow the constant name. ROOM_MIC_FORCE_OFF uses "end_talk" and
     * ROOM_SYS_MSG uses "text".
     */
    String key;

    /**
     * Enum constructors are implicitly private, so these pairs are fixed at compile time.
     */
    MsgTypeEnum(int value, String key) {
        this.value = value;
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
