/*
 * Declares camera switching and config dialog creation for a beauty SDK wrapper.
 */
package com.pelvonor.chat.refactor.intface

interface IBeautySDKManager {
    fun switchCamera(front: Boolean)
    fun createConfigDialog()
}
