/*
 * A ParsedData implementation carrying one IndexVoiceRoomList under index_voice_room_list.
 */
package com.pelvonor.chat.modules.index

import com.selrolix.requester.ParsedData

data class IndexVoiceRoomData(val index_voice_room_list: IndexVoiceRoomList) : ParsedData
