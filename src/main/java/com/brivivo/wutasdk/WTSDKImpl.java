/*
 * Base SDK class that owns the engine controller, with itself as the engine listener, and a
 * SurfacePreview built on that controller. The engine lifecycle callbacks drive native setup and
 * teardown. Create sets the native mode and attach registers sdkStore with native code. Each
 * render event goes to the preview, and stop clears its frame queue. Destroy stops the preview,
 * detaches sdkStore and releases it. Watermarks are queued as engine tasks, and the other setters
 * pass values to native code, the preview or the effect helpers.
 */
package com.brivivo.wutasdk;

import android.graphics.Bitmap;
import android.view.Surface;

import com.brivivo.wutasdk.effect.FaceAdjustment;
import com.brivivo.wutasdk.effect.StickerEffect;
import com.brivivo.wutasdk.engine.EngineControl;
import com.brivivo.wutasdk.engine.EngineController;
import com.brivivo.wutasdk.engine.EngineListener;
import com.brivivo.wutasdk.message.RenderTask;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.camera.SurfacePreview;

import java.nio.ByteBuffer;
import java.util.Map;

abstract class WTSDKImpl extends BaseSdk implements WTSDKBase, EngineListener {

    //engine
    final EngineControl engineCtrl = new EngineController(this);

    //Effect
    final SurfacePreview effects = new SurfacePreview(engineCtrl);

    @Override
    public final void onEngineCreate(RenderTask c) {
        // The native mode is read from ModeHolder when the engine is created, and surfaces are
        // later bound with the holder's current mode.
        NativeBridge.setMode(ModeHolder.getMode());
    }

    @Override
    public final void onEngineAttached(EngineControl engine) {
        NativeBridge.attachHandle(sdkStore);
    }

    @Override
    public final boolean onRender(RenderTask c) {
        // The boolean from the preview's handleEvent becomes the engine's render result.
        return effects.handleEvent(c);
    }

    @Override
    public final void onEngineStop(RenderTask c) {
        effects.clearFrameQueue();
        NativeBridge.getState();
    }

    //加入需要绘制的水印图像
    @Override
    public void addWatermark(Bitmap img, float x, float y, float width, float height) {
        // The bitmap is uploaded later, when the engine runs the queued task, not during this
        // call.
        engineCtrl.addTask(new WatermarkTask(this, img, x, y, width, height));
    }

    //不阻塞
    @Override
    public void addWatermark(Bitmap img, float x, float y, float width, float height, WatermarkCallback callback) {
        // Only this overload skips a null or recycled bitmap, so the callback never fires for one.
        if(img == null || img.isRecycled()) {
            return;
        }
        engineCtrl.addTask(new WatermarkCallbackTask(this, img, x, y, width, height, callback));
    }

    @Override
    public final void onEngineDestroy() {
        effects.stopPreview();
        NativeBridge.detachHandle(sdkStore);
        sdkStore.releaseAll();
    }

    @Override
    public final void onSurfaceUpdate(Object surface, int w, int h) {
        NativeBridge.bindSurface(ModeHolder.getMode(), surface, w, h);
    }

    //重置所有脸型参数
    @Override
    public void resetFaceValues() {
        FaceAdjustment.applyAll();
    }

    //设置脸型参数
    @Override
    public void setFaceArg(FaceType type, int progress) {
        FaceAdjustment.setLevel(type, progress);
    }

    @Override
    public void setAllEffectsEnable(boolean enable) {
        effects.setUseNativeConvert(enable);
    }

    //设置渲染帧率
    @Override
    public void setRenderFPS(int targetFPS) {
        effects.setTargetFps(targetFPS);
    }

    //设置滤镜
    @Override
    public void setImageStyle(String styleName) {
        NativeBridge.setStringParam(4, 400, styleName);
    }

    //设置滤镜强度
    @Override
    public void setImageStyleAlpha(int alpha) {
        // Alpha is divided by 100 and sent as a string, so 80 becomes "0.8".
        NativeBridge.setStringParam(4, 401, String.valueOf(alpha / 100f) );
    }

    //设置滤镜开关
    @Override
    public void setImageStyleEnable(boolean enable) {
        NativeBridge.setBoolParam(4, enable);
    }

    @Override
    public void setSticker(String name, String encodeDir) {
        StickerEffect.apply(engineCtrl, name, encodeDir);
    }

    @Override
    public void setStickerEnable(boolean enable) {
        StickerEffect.setActive(enable);
    }

    @Override
    public void registerEncodeSurface(Surface surface, int width, int height){
        effects.addSurface(surface, width, height);
    }

    @Override
    public void unregisterEncodeSurface(Surface surface){
        effects.removeSurface(surface);
    }

    @Override
    public void colorToI420(ByteBuffer buffer, int texture, byte[] output, int i420mode, int width, int height)  {
        NativeBridge.convertFrame(buffer, texture, output, i420mode, width, height);
    }

    /////////////////////////////face param //////////////////////////////////

    @Override
    public void getFaceArgDefaultValues(Map faceArgs) {
        // The caller supplies the map, which FaceAdjustment.collectLevels fills in place.
        FaceAdjustment.collectLevels(faceArgs);
    }


}
