package com.pelvonor.chat.im.ui.chat.viewholder

import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.refactor.util.JSONUtil

/**
 * This older chat list holds im.vo messages; the chat screen and the gift dialog it opens take the
 * refactor.im form. Same fields: state goes by its ordinal, data through its JSON.
 */
internal fun Message.toRefactorMessage() = com.pelvonor.chat.refactor.im.Message(
    chat_text_id, uid, nickname, avatar, to_uid, to_nickname, to_avatar, created_at_ms,
    staff_nickname, state.ordinal, push,
    data?.let { JSONUtil.fromJSON(JSONUtil.toJSON(it), com.pelvonor.chat.refactor.im.MessageData::class.java) }
)
