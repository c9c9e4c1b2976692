package com.pelvonor.chat.refactor.constants

/**
 * 创建类型(来自->1.首页-推荐 ->2.首页->视频 ->3.房间号 ->4.钻石充值 ->5.语音房 ->6.直播间(图) ->7.直播间(视频) ->8 礼物 ->9 礼物答谢
 * ->10 金币充值详情 ->11 main ->12 个人主页 ->13 礼物商城 ->14 首充弹窗 ->15 战队邀请好友 ->16 开黑 ->17 关注主播 ->18 礼包
 */
enum class CreateInType(private val type: Int, val value: String) {

    /**
     * Each entry's type number is private, so callers only see value; UNKNOWN pairs -1 with an
     * empty value.
     */
    UNKNOWN(-1,""), CHAT_ACTIVITY(0, "chat"),//消息
    PHOTO_LIST_ACTIVITY(1, "photo_list"),//首页推荐 大图的点击事件
    VIDEO_LIST_ACTIVITY(2, "video_list"),//首页推荐视频图的点击
    ROOM(3, "room"),//房间列表
    /**
     * Entries are not in type order, so ordinal does not match type; for example DATING is 16 but
     * comes fifth.
     */
    DATING(16, "dating"),//派对房间列表
    VOICE(5, "voice"),//语音房
    RECHARGE(4, "recharge"),//充值页面
    PHOTO_CHAT(6, "photo_chat"),//图片直播
    VIDEO_CHAT(7, "video_chat"),//视频直播
    GIFT_LIST_ACTIVITY(8, "gift_list"),//礼物列表
    GIFT_CHAT(9, "gift_chat"), //礼物答谢
    COINS_DETAIL(10, "coins_detail"),//金币详情
    MAIN(11, "main"),//首页
    HOME_PAGE(12, "homepage"),//个人主页
    MALL(13, "mall"),//礼物商城
    FIRST_PAY(14, "first_pay"),//首次充值页
    CREATE_SQUAD(15, "create_squad"),//创建战队
    WARD(17, "ward"),//关注主播
    LIMO(18, "limo"),//礼包
    CHAT_IN(19, "chat_in"),//聊天打招呼
    VIDEO_GRADE(20, "video_grade"),//视频分等级
    DATING_DEMAND(21, "dating_demand"),//语音速配等待
    CHAT_DEMAND(22, "chat_demand"),//视频速配等待
    VIEW_VISITOR(23, "view_visitor"),//查看访客
    CALL_DATING_CARD(24, "call_dating_card"),//速配接听弹框
    /**
     * Numbers 55, 61 to 63 and 66 to 68 are not used by any entry.
     */
    CALL_POP_CHAT(25, "call_pop_chat"),
    CALL_VIDEO_ING(26, "call_video_ing"),//视频速配中
    CALL_VOICE_ING(27, "call_voice_ing"),//语音速配中
    CALL_VIDEO_CHAT(28, "call_video_chat"),//接收来电
    CALL_VOICE_CHAT(29, "call_voice_chat"),//接收来电
    CALL_VIDEO_HOME_PAGE(30, "call_video_home_page"),//接收来电
    CALL_VOICE_HOME_PAGE(31, "call_voice_home_page"),//接收来电

    CALL_VIDEO_MATCH(32, "call_video_match"),
    VIDEO_CHAT_ASK_GIFT_DIALOG(33, "video_chat_ask_gift"),
    VOICE_CHAT_ASK_GIFT_DIALOG(34, "voice_chat_ask_gift"),
    VIDEO_CHAT_GIVE_GIFT(35, "video_chat_give_gift"),
    VOICE_CHAT_GIVE_GIFT(36, "voice_chat_give_gift"),

    HIT_ON_NEAR(37, "hit_on_near"),//打招呼附近
    HIT_ON_HOME_PAGE(38, "hit_on_home_page"),//打招呼个人主页

    FANS_GROUP_HOME_PAGE(39, "fans_group_home_page"),//粉丝团个人主页
    FANS_GROUP_ME(40, "fans_group_me"),//粉丝团我的粉丝团
    FANS_GROUP_ROOM(41, "fans_group_room"),//粉丝团直播间

    ROOM_GAME_GIVE_GIFT(42, "room_game_give_gift"),//转盘
    ROOM_GIVE_GIFT(43, "room_give_gift"),//房间送礼物
    ROOM_DOODLE_GIFT(44, "room_doodle_gift"),//房间你画我猜
    ROOM_GAME_WHEEL_GIFT(45, "room_game_wheel_gift"),//房间转盘转一转

    VOICE_ROOM_GIVE_GIFT(46, "voice_room_give_gift"),// 语音房送礼物
    VOICE_ROOM_DOODLE_GIFT(47, "voice_room_doodle_gift"),// 语音房你画我猜
    VOICE_ROOM_GAME_WHEEL_GIFT(48, "voice_room_game_wheel_gift"),// 语音房转盘转一转

    CHAT_GIVE_GIFT(49, "chat_give_gift"),// 聊天送礼物
    CHAT_ASK_GIFT_GIVE(50, "chat_ask_gift_give"),// 聊天索要-点击送礼
    CHAT_SEND_MESSAGE(51, "chat_send_message"),// 聊天正常聊天
    CHAT_AUTO_REPLY_GIVE_GIFT(52, "chat_auto_reply_give_gift"),// 聊天自动回复-送礼


    BUY_LIMO(53, "buy_limo"),
    BUY_WARD(54, "buy_ward"),

    CALL_POP_VOICE_CHAT(56, "call_pop_voice_chat"),
    PM_CHAT(57, "pm_chat"),

    STAR_STAR(58, "star_star"),//明星见面会
    LUCK_AVATAR(59, "luck_avatar"),//抽头像页面
    STAR_STAR_RUSH(60, "star_star_rush"),//明星见面会

    STAR_STAR_VIDEO(64, "star_star_video"),//明星见面会
    STAR_STAR_VOICE(65, "star_star_voice"),//明星见面会

    /**
     * These two reuse the values of STAR_STAR_VIDEO and STAR_STAR_VOICE, so looking up by value
     * cannot tell the rush entries apart.
     */
    STAR_STAR_RUSH_VIDEO(69, "star_star_video"),//明星见面会
    STAR_STAR_RUSH_VOICE(70, "star_star_voice"),//明星见面会

    HIT_ON_NEAR_A(71, "hit_on_near_a"),//打招呼附件
    HIT_ON_NEAR_B(72, "hit_on_near_b"),//打招呼附件

    HIT_ON_SEARCH(73, "hit_on_search"),//打招呼附件搜索

    LOCAL_VIDEO_CHAT(74, "local_video_chat"),//A方案附近打招呼


    /**
     * Here the value does not follow the entry name; it begins with history_browse.
     */
    MATCH_HISTORY_VOICE(75, "history_browse_voice"),//历史匹配
    MATCH_HISTORY_VIDEO(76, "history_browse_video"),//历史匹配

    LOCAL(77, "local"),//附近弹窗
    MATCH_RECORD(78, "match_record"),//匹配记录

    HIT_ON_DYNAMIC(79, "hit_on_dynamic"),//动态打招呼

    FAST_SWITCH(80, "fast_switch"),//快速匹配

    BEST_FRIEND(81, "best_friend"),//最佳知己

    AVCHAT(82, "avchat")//从列表发起的一对一通话



}
