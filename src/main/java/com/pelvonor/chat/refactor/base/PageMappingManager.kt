/*
 * Holds two process-wide strings, the keys of the page and of the popup currently shown; any code
 * can read them, but only this object's setters can change them. setPageMapping turns a simple
 * class name into one of the route-style constants. For example, setPageMapping("ChatActivity")
 * stores "chat/text", while an unlisted name stores UNDEFINE. setStringPageKey and setPopKey store
 * whatever key they are given, and every setter logs the new value under the PageMappingManager
 * tag.
 */
package com.pelvonor.chat.refactor.base

import com.pelvonor.chat.refactor.util.Log

object PageMappingManager {
    // 记录当前页面
    var currentPage = ""
        private set

    // 记录当前弹窗
    var currentPop = ""
        private set

    // Function forms of the two keys above, for the callers that call them.
    @JvmName("currentPageOf")
    fun getCurrentPage(): String = currentPage

    /**
     * Given another JVM name because the currentPop property's getter already takes the signature
     * getCurrentPop(), so Java callers reach this function as currentPopOf().
     */
    @JvmName("currentPopOf")
    fun getCurrentPop(): String = currentPop

    // 未定义
    const val UNDEFINE = "undefine"
    /**
     * PAY, PAY_POP, CHAT_POP, CHAT_LIST, FOCUS_LIST, FANS_LIST and MINE are absent from
     * setPageMapping's table, so they reach currentPage or currentPop only through
     * setStringPageKey or setPopKey.
     */
    const val PAY = "pay"
    const val PAY_POP = "pay_pop"
    const val CHAT_POP = "chat_pop"

    // 动态相关
    const val MOMENT = "moment"
    const val MOMENT_LIST = "moment/list"
    const val MOMENT_PUBLISH = "moment/publish"

    // 瓶子相关
    const val BOTTLE = "bottle"
    const val BOTTLE_LIST = "bottle/list"

    // 人脉关系相关
    const val SETTING = "setting"
    const val VISITOR_LIST = "visitor/list"
    const val FOCUS_LIST = "focus/list"
    const val FANS_LIST = "fans/list"

    // 聊天相关
    const val CHAT_VIDEO = "chat/video"
    const val CHAT_TEXT = "chat/text"
    const val CHAT_LIST = "chat/list"
    const val VOICE_LIST = "voice/list"

    // 个人资料相关
    const val USER_INFO = "user/info"
    const val USER_EDIT = "user/edit"

    // 首页相关
    const val NEAR_LIST = "near/list"
    const val DATING_LUCK = "dating_luck"

    // 直播相关
    const val LIVE_START = "live/start"
    const val LIVE_LIST = "live/list"
    const val LIVE_ROOM = "live/room"

    // 语音房相关
    const val VOICE_ROOM = "voice/room"

    // 其它
    const val SEARCH = "search"
    const val MINE = "mine"

    /**
     * 根据页面类名设置对应的页面映射
     * @param pageName 页面类名
     */
    fun setPageMapping(pageName: String) {
        // Matching is exact and case-sensitive on the simple class name, so a package-qualified
        // name or "chatActivity" falls to UNDEFINE.
        currentPage = when (pageName) {
            "IndexNearByFragment" -> NEAR_LIST
            "IndexMatchFragment" -> DATING_LUCK
            "AVChatNewActivity" -> CHAT_VIDEO
            "LiveRoomFragment" -> LIVE_ROOM
            "BaseRoomActivityBefore" -> LIVE_START
            "DynamicDetailActivity2" -> MOMENT
            "BottleActivity" -> BOTTLE
            "HomepageActivity" -> USER_INFO
            "ChatActivity" -> CHAT_TEXT
            "SearchActivity" -> SEARCH
            "VoiceRoomFragment" -> VOICE_ROOM
            "EditProfileActivity" -> USER_EDIT
            "DynamicAddActivity" -> MOMENT_PUBLISH
            "VoiceChatFragment" -> VOICE_LIST
            "MainLiveFragment" -> LIVE_LIST
            "MyBottleActivity" -> BOTTLE_LIST
            "SettingActivity" -> SETTING
            "VisitorActivity" -> VISITOR_LIST
            "IndexDynamicFragment" -> MOMENT_LIST
            else -> UNDEFINE
        }
        Log.d(
            "PageMappingManager",
            "currentPage===========$currentPage"
        )
    }

    /**
     * Overwrites whatever setPageMapping stored, without checking the key against the constants
     * above.
     */
    fun setStringPageKey(key: String) {
        currentPage = key
        Log.d(
            "PageMappingManager",
            "currentPage===========$currentPage"
        )
    }

    /**
     * The popup key is kept apart from currentPage, so setting one never changes the other;
     * passing a new key is the only way to replace it.
     */
    fun setPopKey(key: String) {
        currentPop = key
        Log.d(
            "PageMappingManager",
            "currentPop===========$currentPop"
        )
    }
}
