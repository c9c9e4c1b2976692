package com.pelvonor.chat.modules.chat.chatupword

/**
 * 语音问候语：音频文件与时长
 */
data class VoiceGreetingSign(
    var file: String = "",
    var duration: String = ""
)
