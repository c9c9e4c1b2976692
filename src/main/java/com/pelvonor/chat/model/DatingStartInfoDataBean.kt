/*
 * Response body that wraps one nested bean of strings: a room server, a stream id, a chat room id,
 * and prefix and suffix pairs for push and play addresses.
 */
package com.pelvonor.chat.model

import com.pelvonor.chat.refactor.model.BaseResponseMode
import java.io.Serializable

data class DatingStartInfoDataBean(
    val data: DatingStartInfoBean
) : BaseResponseMode() {

    /**
     * Implements Serializable, so this inner bean can be Java-serialized on its own, apart from
     * the wrapper.
     */
    data class DatingStartInfoBean(
        val room_server: String,
        val live_push_prefix: String,
        val live_push_suffix: String,
        val live_play_prefix: String,
        val live_play_suffix: String,
        val dating_stream_id: String,
        val dating_room_id: String   // 聊天室id
    ) : Serializable
}
