package com.pelvonor.chat.refactor.troll.error

/**
 * full HTTP API errorhandle
 */
interface ApiErrorObserver {
    /**
     * Receives the error code, message and status of a failed API call, plus extras as a raw
     * string.
     */
    fun handleError(code: Int, msg: String?, status: String = "", extras: String?)
}
