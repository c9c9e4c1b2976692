package com.pelvonor.chat.refactor.constants

/**
 * Which host is used is chosen outside this object.
 */
object Constants {

    //正式服务器
    const val _HOST_ONLINE_ = "https://api.service.example/"

    //内测服务器
    const val _HOST_PRO_ = "https://pre-api.service.example/"

    //测试服务器
    const val _HOST_TEST_ = "https://test-api.service.example/"

    const val _ASSET_HOST_ = "https://asset.service.example/"

    /**
     * App ids and keys of the outside SDKs (WeChat login and pay, QQ, China Mobile one-tap login,
     * Beacon, TalkingData). None ships with the source, so they stay empty until a build sets them.
     */
    const val _WE_CHAT_APP_ID_ = ""
    const val _WE_CHAT_PAY_APP_ID_ = ""
    const val _TENCENT_APP_ID_ = ""
    const val _CM_APP_ID_ = ""
    const val _CM_APP_KEY_ = ""
    const val _BEACON_APP_KEY_ = ""
    const val _TC_AGENT_APP_ID_ = ""

    /**
     * State keys for the two message channels.
     */
    const val MQTT_STATE = "mqtt_state"
    const val RONG_STATE = "rong_state"


    /**
     * Event keys sent when the account or message state changes.
     */
    const val ACCOUNT_CHANGE = "account_change"
    const val ACCOUNT_REMOVED = "account_removed"
    const val ACCOUNT_CONFLICT = "conflict"
    const val ACCOUNT_FORBIDDEN = "user_forbidden"
    const val ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password"
    const val MESSAGE_CHANGE_CHANGE = "message_change"
    const val MESSAGE_CHANGE_RECEIVE = "message_receive"
    const val MESSAGE_CHANGE_CLEAR = "message_clear"
    const val CONTACT_ADD = "contact_add"

    /**
     * 点击打招呼
     */
    const val HIT_ON_CLICK = "hit_on_click"

    /**
     * 红包任务
     */
    const val RED_PACKET_TASK_SHOW = "red_packet_task_show"

    /**
     * Values for the popup styles: full screen, a small window at the top, or a small window in
     * the center.
     */
    const val POP_STYLE_FULL_SCREEN_STYLE = "full_screen_style"
    const val POP_STYLE_SMALL_WINDOW_STYLE_TOP = "small_window_style_top"
    const val POP_STYLE_SMALL_WINDOW_STYLE_CENTER = "small_window_style_centered"

}
