/*
 * Lazily created singleton for the call manager. The nested holder class is loaded only on the
 * first getInstance call, and loading it builds the LKCallMgr2 instance. That instance is then
 * returned on every later call. Callers use end and setInRoom.
 */
package com.pelvonor.chat.modules.avchat.ilvcall;

public abstract class LKILVCallManager2 {

    public static LKILVCallManager2 getInstance(){
        // The holder's static field is set once, when the class loads, and the JVM makes that step
        // thread-safe.
        return LKILVBCallHolder.instance;
    }

    private static class LKILVBCallHolder{
        private static LKILVCallManager2 instance = new LKCallMgr2();
    }

    public abstract void end();

    public abstract void setInRoom(int inRoom);
}
