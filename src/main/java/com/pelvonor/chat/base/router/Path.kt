package com.pelvonor.chat.base.router

interface Path {
    companion object {
        //跳转内置浏览器
        const val PATH_APP_WEBVIEW = "webview"
        //实名认证
        const val PATH_AUTH_REAL = "auth/real"
        //漂流瓶
        const val PATH_BOTTLE = "bottle"

        /**
         * Opens MyBottleActivity, unlike "bottle", which goes through BottleActivity.toBottle.
         */
        const val PATH_BOTTLE_LIST = "bottle/list"
        //开始配对
        const val PATH_DATING_START = "dating/start"

        const val PATH_DATING_SETCOVER = "dating/set-cover"
        //幸运配对
        const val PATH_DATING_LUCK = "dating_luck"

        const val PATH_CHAT_LIST = "chat/list"

        const val PATH_CHAT_TEXT = "chat/text"

        const val PATH_CHAT_VIDEO = "chat/video"

        const val PATH_FANS_LIST = "fans/list"

        const val PATH_FOCUS_LIST = "focus/list"

        const val PATH_LIVE_START = "live/start"

        const val PATH_LIVE_ROOM = "live/room"

        const val PATH_LIVE_LIST = "live/list"

        const val PATH_MINE = "mine"

        /**
         * Shares the "setting" host with PATH_SETTING but needs the extra path segment.
         */
        const val PATH_VOICE_SIGN = "setting/voice_sign"

        const val PATH_NEAR_LIST = "near/list"

        const val PATH_VOICE_ROOM = "voice/room"

        const val PATH_VOICE_LIST = "voice/list"

        const val PATH_MOMENT = "moment"

        const val PATH_MOMENT_LIST = "moment/list"

        const val PATH_MOMENT_PUBLISH = "moment/publish"

        const val PATH_SEARCH = "search"

        const val PATH_SETTING = "setting"

        /**
         * Expects a numeric id query parameter, which the router parses as an int.
         */
        const val PATH_USER_DETAIL = "user/info"

        const val PATH_USER_EDIT = "user/edit"

        const val PATH_VISITOR_LIST = "visitor/list"

        //充值
        const val PATH_PAY  = "pay"

        //开聊话术
        const val ADD_CHAT_WORDS  = "setting/user_msg"

        /**
         * Opens EditInformationFriendShipActivity.
         */
        const val EDIT_FRIEND_SHIP = "setting/sign"

    }
}
