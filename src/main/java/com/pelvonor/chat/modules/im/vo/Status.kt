package com.pelvonor.chat.modules.im.vo

/**
 * Stage of a Resource: data loaded, fetch failed, fetch running, or the server had nothing.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY
}
