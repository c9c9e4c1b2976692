/*
 * The room list may be null, while faker_info is declared as a non-null AvatarList.
 */
package com.pelvonor.chat.modules.index

data class IndexVoiceRoomList(val list: List<VoiceChatFragment.VoiceRoomListModel.VoiceRoomListBean>?, val faker_info: AvatarList )
