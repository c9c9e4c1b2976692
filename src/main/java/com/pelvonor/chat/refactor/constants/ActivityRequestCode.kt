/*
 * Integer request codes that tie an activity result back to the screen or system setting that was
 * opened.
 */
package com.pelvonor.chat.refactor.constants

object ActivityRequestCode {
    const val DEFAULT_START_SCENE_TRANSITION_ANIMATION_REQUEST_CODE = 0xFFFF
    const val TO_PERMISSION_SETTINGS_REQUEST_CODE = 1
    const val IGNORE_BATTERY_OPTIMIZATIONS_REQUEST_CODE = 2
    const val ENABLE_NOTIFICATIONS_REQUEST_CODE = 3
}
