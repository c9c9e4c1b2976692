package com.pelvonor.chat.modules.homepage

/**
 * data of user/voice-text: the sample sentence VoiceSignFragment shows for reading aloud.
 */
data class VoiceText(val text: String = "")
