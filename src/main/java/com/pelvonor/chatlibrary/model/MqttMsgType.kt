/*
 * Names the type strings that messages carry, so senders and handlers compare against one set of
 * constants. As const vals they are inlined into each use, so callers must be rebuilt after a
 * value changes.
 */
package com.pelvonor.chatlibrary.model

object MqttMsgType {
    const val TEXT = "text"
    const val INFO = "info"
    const val NEW_USER_CARD = "new_user_card"
    const val TYPING = "typing"
    const val POP_ACCOST = "chat_accost_pop"
    const val MQTT_CHECK = "mqtt_check"
    const val LIVE_NEWS_BROADCAST = "global_broadcast_star_news"//直播动态公告
    const val DEMAND_GIFT_DATING = "demand_gift_dating"//索要礼物约会
    const val DATING_SUCCESS = "dating_success"//约会成功
    const val END_DATING = "end_dating"//结束约会
    const val FAV_REMOTE = "fav_remote"//详情页远程取消收藏
    const val ROOM_TEXT = "room_text"//直播间文本
    const val ROOM_ANN = "room_ann"//主播消息公告
    const val ROOM_USER_LIST = "room_user_list"//直播间人员变动
    const val ROOM_LEVEL_UP = "room_user_level_up"//用户等级提升
    /**
     * The value does not follow the constant name: gift reminders use gift_log, and lottery
     * reminders just below use draw_log.
     */
    const val ROOM_GIFT_MSG = "gift_log"//直播间礼物提醒
    const val ROOM_GIFT_AWARD = "draw_log"//直播间抽奖提醒
    const val INTERACTIVE_NOTICE = "interactive_notice"//互动通知
    const val DATA_FILLING_POINT = "data_filling_point"//数据填报积分
    const val CHAT_REQUEST = "coin_chat_rush"//聊天请求
    /**
     * CHAT_TO and CHAT_START carry the same note but send different strings, so they are distinct
     * types.
     */
    const val CHAT_TO = "chat_to"//开始通话
    const val CHAT_DATA = "chat_data"//通话聊天内容
    const val CHAT_START = "chat_start"//开始通话
    const val CHAT_CANCEL = "chat_cancel"//取消通话
    const val CHAT_REFUSE = "chat_refuse"//拒绝通话
    const val CHAT_END = "chat_end"//结束通话
    const val FORCE_UPDATE = "force_update"//强制更新
    const val LOG_ANALYSIS = "log_analysis"//日志分析
    const val MULTI_LOGIN = "multi_login"//多端登录
    const val LOGIN_EXPIRED = "login_expired"//登录失效
}
