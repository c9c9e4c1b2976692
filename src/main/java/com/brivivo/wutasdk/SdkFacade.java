/*
 * Fills BaseSdk's lifecycle hooks so the render engine follows the SDK's start, resume, pause and
 * destroy. On start, the display target is set to 25 fps. The public calls forward to the engine
 * or the camera effects, except the background color, which is wrapped in a task and queued for
 * the engine instead of being applied at once.
 */
package com.brivivo.wutasdk;

import android.content.Context;
import android.hardware.Camera;

import com.brivivo.wutasdk.engine.RenderTarget;
import com.brivivo.wutasdk.util.Logger;
import com.brivivo.wutasdk.view.WTDisplayView;

/**
 * Facade for hosts that hand over a Camera and a WTDisplayView. Rendering runs through engineCtrl
 * and the camera through effects.
 */
final class SdkFacade extends WTSDKImpl implements WTSDK {

    static final SdkFacade INSTANCE = new SdkFacade();

    private SdkFacade(){}

    @Override
    final void onStart() {
        engineCtrl.start();
        // 25 fps is set only on start; resume does not set it again.
        engineCtrl.setFPS(RenderTarget.DISPLAY, 25);
    }

    @Override
    final void onAttach(Context context) {
        engineCtrl.resume();
        effects.requestRender();
    }

    @Override
    final void onPauseHook() {
        engineCtrl.pause();
        effects.pausePreview();
    }

    @Override
    final void onRelease() {
        engineCtrl.stop();
    }

    @Override
    public final void destroyPreview() {
        effects.stopPreview();
    }

    @Override
    public final void screenshot(ScreenshotListener listener, int reqWidth, int reqHeight) {
        effects.captureScreenshot(listener, reqWidth, reqHeight);
    }

    @Override
    public final void setBackgroundColor(float r, float g, float b, float a) {
        // Because it is queued, the color reaches the native side when the engine runs the task,
        // not during this call.
        engineCtrl.addTask(new BackgroundColorTask(this, r, g, b, a));
    }

    @Override
    public final void setDebug(boolean enable) {
        // Sets a static Logger field shared by every caller in the process.
        Logger.debug = enable;
    }

    @Override
    public final void setForceSyncRenderEnable(boolean enable) {
        // Only logs a message; the flag has no effect.
        Logger.log("Deprecated");
    }

    @Override
    public final void startPreview(Camera camera, int facing, RenderCallback listener) {
        effects.startPreview(camera, facing, listener);
    }

    @Override
    public final void updateDisplayView(WTDisplayView view) {
        engineCtrl.bindView(view);
    }

}
