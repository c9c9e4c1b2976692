/*
 * Call-control facade whose camera, mic, speaker, beauty and end/reject methods all return 0
 * without acting. Its lifecycle hooks are empty too. Only setInRoom and end do work: they forward
 * straight to the shared LKILVCallManager2 singleton. Any room state therefore lives in that
 * manager, not here.
 */
package com.pelvonor.chat.modules.avchat.presenter;

import com.pelvonor.chat.modules.avchat.ilvcall.LKILVCallManager2;

public class LivePresenter {

    public int enableCamera(int camerId, boolean isEnable) {
        return 0;
    }

    public int enableMic(boolean isEnable) {
        return 0;
    }

    public int enableSpeaker(boolean isEnable) {
        return 0;
    }
    public void setInRoom(int type) {
        // Passes the room type to the manager singleton unchanged; nothing is stored in this
        // presenter.
        LKILVCallManager2.getInstance().setInRoom(type);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void end() {
        LKILVCallManager2.getInstance().end();
    }

    public int endCall(int direction) {
        return 0;
    }

    public int rejectCall(int ret) {
        return 0;
    }

    public int switchCamera(int cameraCount) {
        return 0;
    }

    public int enableBeauty(float value){
        return 0;
    }

    public int enableWhite(float value){
        return 0;
    }
}
