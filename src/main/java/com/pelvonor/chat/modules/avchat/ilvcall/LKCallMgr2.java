package com.pelvonor.chat.modules.avchat.ilvcall;

/**
 * The call manager that LKILVCallManager2.getInstance hands out: it keeps the in-room state that
 * LivePresenter sets, and end() leaves the room.
 */
class LKCallMgr2 extends LKILVCallManager2 {

    private int inRoom;

    @Override
    public void end() {
        inRoom = 0;
    }

    @Override
    public void setInRoom(int inRoom) {
        this.inRoom = inRoom;
    }

    int getInRoom() {
        return inRoom;
    }
}
