/*
 * Drives the shared SDK lifecycle behind both public entry points. start loads the native library
 * once, copying the face model and a library build that matches the device ABI from assets into a
 * private localLibs folder. It then notifies registered native listeners, gives the context to the
 * texture manager and checks GL support. resume re-attaches a started instance to a new context,
 * or falls back to a full start when none is running. The started flag gates every step, and four
 * empty hooks let subclasses add their own work after each phase.
 */
package com.brivivo.wutasdk;

import android.content.Context;
import android.os.Build;

import com.brivivo.wutasdk.camera.OrientationTracker;
import com.brivivo.wutasdk.engine.EngineController;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.util.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

abstract class BaseSdk implements WTSDKLifeCycle {

    /**
     * Started on each resume and stopped on pause; it is not started by start itself.
     */
    private final OrientationTracker stateStore;
    /**
     * Set at the top of start, and cleared on a failed load or in destroy; pause, resume and
     * destroy branch on it.
     */
    private boolean started;
    final ImageTextureManager sdkStore;

    /**
     * destroy does not reset this, so a later start skips copying and loading the library again.
     */
    private boolean libraryLoaded;
    private CameraListenerHub callbackRegistry;

    /**
     * Weak, so this holder does not keep the Context alive; it is replaced on start and resume and
     * dropped in destroy.
     */
    private WeakReference contextRef;

    BaseSdk() {
        started = false;
        stateStore = OrientationTracker.instance;
        libraryLoaded = false;
        callbackRegistry = CameraListenerHub.INSTANCE;
        sdkStore = ImageTextureManager.INSTANCE;
    }


    /**
     * These hooks run after start, resume, pause and destroy respectively; they are empty here so
     * a subclass overrides only what it needs.
     */
    void onStart(){
    }

    void onAttach(Context context){
    }

    void onPauseHook(){
    }

    void onRelease(){
    }

    ///override methods////

    @Override
    public final void destroy(){
        // Calling destroy on an SDK that was never started, or was already destroyed, does
        // nothing.
        if(!started){
            return;
        }
        started = false;
        if (contextRef!= null) {
            contextRef.clear();
        }
        contextRef = null;
        // The subclass hook runs before finishAll tears down the native side.
        this.onRelease();
        NativeBridge.finishAll();
    }

    @Override
    public final void pause(){
        // pause leaves started set, so the next resume takes the re-attach branch instead of a
        // full start.
        if(started){
            stateStore.stop();
            NativeBridge.destroy();
            this.onPauseHook();
        }
    }

    @Override
    public final void resume(Context context, int[] colorFormats){
        if(started){
            if(contextRef!= null) {
                contextRef.clear();
            }
            // Each resume swaps in a fresh weak reference to the new context.
            contextRef = new WeakReference(context);
            stateStore.start(context);
            callbackRegistry.dispatchCallbacks();
            sdkStore.setContext(context);
            NativeBridge.initNative(context);
            this.onAttach(context);
        }else{
            // If nothing is running yet, a full start is done, and a load failure is printed
            // rather than passed to the caller.
            try {
                this.start(context, colorFormats);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SneakyThrows
    public final void start(Context context, int colorFormats[]) {
        // A second start while running returns at once.
        if(started) {
            return;
        }else{
            // started is set before loading, so a failure below has to clear it again.
            started = true;
            contextRef = new WeakReference(context);
            try {
                if (!libraryLoaded) {
                    /**
                     * 存储路径
                     */
                    File localDir = new File(context.getFilesDir().getParent(), "localLibs");
                    // The step fails only if localLibs is not a directory and cannot be created.
                    if (!localDir.isDirectory() && !localDir.mkdirs()) {
                        throw new IllegalStateException("Load WuTa library failed!");
                    }
                    /**
                     * 对应arch路径
                     */
                    String cpuArch = "";
                    // These are the ABI folder names packaged under assets/libs.
                    List<String> availableArch = Arrays.asList(context.getAssets().list("libs"));
                    // The device's primary ABI picks the newest packaged build it can run, falling
                    // back to older ARM builds. For example, an arm64-v8a device whose assets hold
                    // only armeabi-v7a and armeabi gets armeabi-v7a. Any other primary ABI, such
                    // as x86, leaves cpuArch empty and fails below.
                    if ("arm64-v8a".equals(Build.CPU_ABI)) {
                        if (availableArch.contains("arm64-v8a")) {
                            cpuArch = "arm64-v8a";
                        } else if (availableArch.contains("armeabi-v7a")) {
                            cpuArch = "armeabi-v7a";
                        } else if (availableArch.contains("armeabi")) {
                            cpuArch = "armeabi";
                        }
                    } else if ("armeabi-v7a".equals(Build.CPU_ABI)) {
                        if (availableArch.contains("armeabi-v7a")) {
                            cpuArch = "armeabi-v7a";
                        } else if (availableArch.contains("armeabi")) {
                            cpuArch = "armeabi";
                        }
                    } else if ("armeabi".equals(Build.CPU_ABI)) {
                        if (availableArch.contains("armeabi")) {
                            cpuArch = "armeabi";
                        }
                    }
                    if (cpuArch.isEmpty()) {
                        throw new Exception("Unsupported cpu arch");
                    }
                    // The model file is copied next to the library so both live in localLibs.
                    EngineController.copyAsset(context, "face/model.bin",
                            new File(localDir, "model.bin"));
                    File nativeFile = new File(localDir, "libwutasdk.so");
                    EngineController.copyAsset(context, "libs/" + cpuArch + "/libwutasdk.so", nativeFile);
                    Logger.log("Loading Library: ABI: " + cpuArch + ", " + nativeFile.getName());
                    // System.load needs an absolute path, so the library is loaded from the copied
                    // file, not from the APK.
                    System.load(nativeFile.getAbsolutePath());
                    libraryLoaded = true;
                }
            } catch (Exception e) {
                // A failed load clears started so that a later start or resume tries again. Only
                // the cause's message is kept, and @SneakyThrows lets this checked Exception leave
                // start without being declared.
                started = false;
                throw new Exception("Load WuTa Library Failed!: " + e.getMessage());
            }
            // These steps run on every successful start, including ones where the library was
            // already loaded.
            callbackRegistry.dispatchCallbacks();
            sdkStore.setContext(context);
            NativeBridge.checkGlSupport(context, colorFormats);
            this.onStart();
        }
    }
}
