/*
 * Groups of Android runtime permission names, one array per feature that asks for them, such as
 * camera plus microphone for video. Several groups share entries, so one permission can be
 * requested by more than one feature.
 */
package com.pelvonor.chat.refactor.constants

import android.Manifest

object ActivityPermissionRequest {
    /**
     * Each property holds one array instance, so every reader gets the same array.
     */
    val SELECT_PHOTO = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val START_VIDEO = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    val SEND_VOICE = arrayOf(Manifest.permission.RECORD_AUDIO)
    val READ_PHONE_STATE = arrayOf(Manifest.permission.READ_PHONE_STATE)
    val SAVE_PIC = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val OPEN_TRANSLATE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    val FILE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    val PHOTO_ALBUM = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    val ROOM_AND_AV_CHAT = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WAKE_LOCK,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

}
