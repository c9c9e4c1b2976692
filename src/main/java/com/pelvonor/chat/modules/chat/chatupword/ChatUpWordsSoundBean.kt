/*
 * Holds one sound entry's string fields plus two local flags, one for showing delete and one for
 * playback.
 */
package com.pelvonor.chat.modules.chat.chatupword

/**
 * Every parameter has a default, so an instance can be built with no arguments.
 */
data class ChatUpWordsSoundBean(
        var id :String = "",

        var uid : String = "",

        var type : String = "",

        var state : String = "",

        var is_default : String = "",

        var content :String = "",

        var is_sys : String = "", //是否是系统语音

        var isShowDelete: Boolean = false,

        var isPlay : Boolean = false
)
