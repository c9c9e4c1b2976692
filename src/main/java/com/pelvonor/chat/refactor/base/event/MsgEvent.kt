package com.pelvonor.chat.refactor.base.event

/**
 * A message-centre event sent on [LiveDataBus]: what happened (event, the bus name) and to what
 * kind of thing.
 */
class MsgEvent(val event: String, val type: TYPE) {

    enum class TYPE { MESSAGE }

    companion object {
        @JvmStatic
        fun create(event: String, type: TYPE) = MsgEvent(event, type)
    }
}
