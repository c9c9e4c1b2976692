/*
 * Holds the MQTT message type identifiers as compile-time string constants, so they can be used in
 * `when` branches and in annotations. Each value is the constant's name in lowercase.
 */
package com.pelvonor.chat.refactor.net.msgservice.mqtt

object MqttMsgType {

    /**
     * MQTT连接时间戳
     */
    const val MQTT_CHECK = "mqtt_check"

    /**
     * 直播房 用户列表
     */
    const val ROOM_USER_LIST = "room_user_list"

    /**
     * 验证二次登录
     */
    const val MULTI_LOGIN = "multi_login"

    /**
     * 登录过期
     */
    const val LOGIN_EXPIRED = "login_expired"

    /**
     * 强制更新
     */
    const val FORCE_UPDATE = "force_update"

    /**
     * 私聊信息
     */
    const val INFO = "info"

    /**
     * 文本信息
     */
    const val TEXT = "text"

    /**
     * 正在输入
     */
    const val TYPING = "typing"

    /**
     * 礼物提示
     */
    const val GIFT_TEXT_STATUS = "gift_text_status"

    /**
     * The chat_* values share one prefix. All values in this object are distinct, so comparing
     * against any one of them matches only that type.
     */
    const val CHAT_CANCEL = "chat_cancel"
    const val CHAT_DATA = "chat_data"
    const val CHAT_END = "chat_end"
    const val CHAT_REFUSE = "chat_refuse"
    const val CHAT_START = "chat_start"
    const val CHAT_TO = "chat_to"

    /**
     * 分析泄漏日志
     */
    const val LOG_ANALYSIS = "log_analysis"

    /**
     * 征友值 上报
     */
    const val DATA_FILLING_POINT = "data_filling_point"

    /**
     * 心动通知
     */
    const val INTERACTIVE_NOTICE = "interactive_notice"

    /**
     * 新用户推荐卡片
     */
    const val NEW_USER_CARD = "new_user_card"

    /**
     * 结束相亲
     */
    const val END_DATING = "end_dating"
}
