package com.pelvonor.chat.modules.chatroom.widget

import com.pelvonor.chat.modules.room.manager.RoomController

/**
 * The "more" sheet's microphone-gain slider: each level goes to the room's RTC engine as its AGC
 * level (the room manager is looked up per change, as the dialog may outlive the one at opening).
 */
class RoomBottomMoreVolumeListener : AudioAGCVolumeBarDialog.VolumeChangeListener {
    override fun volumeChange(progress: Int) {
        RoomController.getInstance().roomManager?.trtcEnableAGC(true, progress)
    }
}
