/*
 * A one-shot engine task that passes a stored RGBA background color to the native side when it
 * runs.
 */
package com.brivivo.wutasdk;

import com.brivivo.wutasdk.task.Task2;
import com.brivivo.wutasdk.jni.NativeBridge;

final class BackgroundColorTask extends Task2 {

    private float r;
    private float g;
    private float b;
    private float a;
    BackgroundColorTask(SdkFacade facade, float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    @Override
    public final void execute(int dt) {
        NativeBridge.setColorParams(r, g, b, a);
    }

    @Override
    public final boolean isFinished() {
        // Always true, so the task reports itself done after a single run, whatever dt was.
        return true;
    }
}
