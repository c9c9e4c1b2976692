/*
 * Declares paired calls to start and remove a heartbeat.
 */
package com.pelvonor.chat.refactor.intface

interface OnHandleOriginalHeartBeat {
    fun removeHeartBeat()
    fun startHeartBeat()
}
