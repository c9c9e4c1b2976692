/*
 * Holds the API and asset hosts, plus the relative endpoint paths that network code appends to
 * them. Both hosts start empty, and getApiFullUrl and getAssetsFullUrl only concatenate host and
 * path. So setHosts must run before these helpers can return absolute URLs; before that they
 * return the bare path. The paths are compile-time constants, so they can appear in annotations
 * and are inlined wherever they are read. getApiUserInfo is separate from the hosts: it joins
 * field names into one pipe-separated string.
 */
package com.pelvonor.chat.refactor.net

object Apis {

    /**
     * While empty, getApiFullUrl returns its argument unchanged.
     */
    var apiHost: String = ""

    var assetHost: String = ""

    /**
     * A null or empty argument leaves that host as it was. So setHosts(null, x) changes only
     * assetHost, and calling it twice keeps the first apiHost unless the second call passes a new
     * one.
     */
    fun setHosts(apiHost: String?, assetHost: String?) {
        if (!apiHost.isNullOrEmpty()) this.apiHost = apiHost
        if (!assetHost.isNullOrEmpty()) this.assetHost = assetHost
    }

    const val USER_LOGIN = "user/login"
    const val LOG_ANALYSIS = "user/log-analysis"

    const val USER_INFO = "user/info"
    const val USER_SET = "user/set"
    const val USER_VISIT = "user/visit"
    const val LOGIN_PAGE = "user/login-page"
    const val USER_UPDATE = "user/update"
    const val USER_AUTH_TOKEN = "auth/real-person-auth-token"
    const val RECOMMEND_DYNAMIC = "room/dating-user-list"
    const val ROOM_CALL_RANDOM_USER = "room/join-dating-rand"
    const val ROOM_JOIN_DATING = "room/join-dating"
    const val ROOM_DATING_IN = "room/dating-in"
    const val ROOM_END_DATING = "room/end-dating"
    const val ROOM_START_DATING = "room/start-dating"

    const val CHAT_UNREAD = "chat/unread"
    const val ROOM_SEND = "room/send"
    const val SEND_GROUP_MSG = "user-msg/send-group-msg"
    const val ROOM_SEND_SPEAKER = "room/send-speaker"
    const val ROOM_SEND_DATING = "room/dating-send"
    const val ROOM_SEND_BULLET = "room/send-bullet"
    const val SEND_GIFT_SINGLE = "gift-log/create"

    const val COIN_CHAT_TO = "coin/chat-to"
    const val COIN_CHAT_IN = "coin/chat-in"
    const val COIN_CHAT_START = "coin/chat-start"
    const val COIN_CHAT_END = "coin/chat-end"
    const val COIN_CHAT_CANCEL = "coin/chat-cancel"
    const val COIN_CHAT_REFUSE = "coin/chat-refuse"
    const val BUG_REPORT = "help/bug"
    const val CLIENT_COLLECT = "client/collect"

    const val UPLOAD_DEVICE_INFO = "user/set-device-info"
    const val COIN_TEXT = "chat/send"
    const val VIDEO_PRICE = "video_chat_jia_text"
    const val VOICE_PRICE = "voice_chat_jia_text"
    const val INFOS = "infos"
    const val VIDEO_FREE_TIME = "video_chat_free_times"
    const val USER_SETTING = "user_setting"
    const val USER_SETTING_CREATE = "user-setting/create"
    const val TAG_SET = "tag/set"
    const val TAG_LIST = "tag/category-tags"
    const val RONGYUN_TEST = "/user/get-rong-token"
    const val DOT_CREATE_FROM = "dot_create_from"
    const val INDEX_BANNER = "system/banner"
    const val LIVE_LIST = "live/list"
    const val LIVE_NEWS = "live/broadcast-list"
    const val INDEX_VOICE_SWITCH = "index_voice_room_list"
    const val UPLOAD_FILE = "upload/file"
    const val TASK_LOG_CREATE = "task-log/create"
    const val CHECK_IN = "task/check-in"
    const val CHECK_IN_INFO = "task/check-in-info"
    const val SEARCH = "search/index"
    const val SEARCH_CLEAR = "search/clear"
    const val DYNAMIC_CREATE = "dynamic/create"
    const val DYNAMIC_VIEW = "dynamic/view"
    const val AV_EVALUATION_SUBMIT = "staff/coin-chat-grade"

    const val POP_NOTIFY = "pop/notify"
    const val POP_LIST = "pop/list"
    const val POP_INDEX = "pop/index"
    const val POP_CASH_BACK = "pop/mai-coin"
    const val POP_CHAT_CANCEL = "coin/pop-chat-cancel"

    //密友 &好友
    const val CLOSE_FRIEND_LIST = "user/get-friend-list"
    const val MATCH_HISTORY = "dating/chat-log"
    const val DATING_START_INFO = "dating/start-info"
    const val CLEAR_MATCH_HISTORY = "dating/clear-chat-log"
    const val START_DATING = "dating/start-dating"
    const val DATING_END = "dating/end-dating"
    //漂流瓶
    const val BOTTLE_LIST = "bottle/list"
    const val BOTTLE_FIND = "bottle/find"
    const val BOTTLE_CLEAR = "bottle/clear"
    const val BOTTLE_DELETE = "bottle/delete"
    const val BOTTLE_THROW = "bottle/throw"
    const val BOTTLE_SEND = "bottle/send"
    const val BOTTLE_REPLY = "bottle/reply"

    const val GAME_CREATE = "user-game/create" // 兴趣爱好

    const val SYSTEM_SKIN = "system/skin" // 换肤
    const val SYSTEM_SKIN_MARK = "system/skin-mark" // 换肤首页图标
    const val AVATAR_SET = "avatar/set"
    const val AVATAR_DELETE = "avatar/delete"


    /**
     * Names the same path as SYSTEM_ONLINE_RESOURCE except for the leading "/". Because the host
     * is joined as is, the two produce different full URLs.
     */
    const val EFFECT_RESOURCE = "/system/online-resource"
    const val EFFECT_STICKER = "system/beauty-resource"
    const val SYSTEM_ONLINE_RESOURCE = "system/online-resource"


    const val SAMPLE_MAKE_FRIEND = "user/claim" //普通交友，广场用返回
    const val CHAT_ACCOST = "chat/accost" //聊聊问好
    const val NOTICE_LIST = "notice/list"
    const val AUTO_ACCOST = "chat/auto-accost"
    const val AUTO_REPLY_LIST = "user-msg/list"
    const val AUTO_REPLY_CREATE = "user-msg/create"
    const val AUTO_REPLY_EDIT = "user-msg/edit"
    const val AUTO_REPLY_SET_AS_DEFAULT = "user-msg/set-default"
    const val AUTO_REPLY_DELETE = "user-msg/del"
    const val VIDEO_JIA_INFO = "user/video-jia-info"

    const val USER_FAV_CREATE = "user-fav/create" // 关注
    const val USER_EDIT_DATA = "user/edit-data" // 编辑用户信息
    const val CHAT_EXPRESSION = "chat/expression" // 聊天分享表情
    const val VOICE_SING_EDIT = "user/edit-voice-sign" // 音频个签
    const val VOICE_SING_DELETE = "user/delete-voice-sign" // 音频个签
    const val VOICE_SING_TEXT = "user/voice-text" // 语音转文本

    const val LIVE_LOG_DETAIL = "live-log/detail"

    const val USER_DEL_COMMAND = "user/del-command" // 删除自定义问候语

    /**
     * Joins the given values with "|". For ("a", "b") the builder holds "a|b|", and the trailing
     * separator is cut to give "a|b". Values containing "|" are not escaped.
     */
    fun getApiUserInfo(vararg infos: String): String {
        val sb = StringBuilder("")
        infos.forEach {
            sb.append(it)
            sb.append("|")
        }

        // At least one value is required: with none, length is 0 and substring(0, -1) throws.
        return sb.substring(0, sb.length - 1)
    }

    /**
     * No separator is inserted, so assetHost must end with "/" whenever url does not begin with
     * one.
     */
    fun getAssetsFullUrl(url: String): String {
        return assetHost + url;
    }

    /**
     * Like getAssetsFullUrl, the result is plain concatenation; with apiHost "H/" and USER_INFO it
     * is "H/user/info".
     */
    fun getApiFullUrl(url: String): String {
        return apiHost + url
    }

}
