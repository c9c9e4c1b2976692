/*
 * Builds and wires the engine around one RenderHub: a render driver thread, a surface binder for
 * the display view, a surface engine for extra output surfaces, an effect manager and a task
 * queue. Lifecycle calls pass on to the driver and the hub. start hands the hub's EglCore to the
 * effects and to the surface engine, which shares its context. A Task2 is stored in the queue, and
 * a render task typed with its hashCode is posted to the driver.
 */
package com.brivivo.wutasdk.engine;

import android.content.Context;

import com.brivivo.wutasdk.message.AddRenderTask;
import com.brivivo.wutasdk.message.RenderTask;
import com.brivivo.wutasdk.task.Task2;
import com.brivivo.wutasdk.task.TaskQueue;
import com.brivivo.wutasdk.util.Logger;
import com.brivivo.wutasdk.view.WTDisplayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EngineController implements EngineControl {

    final EngineListener listener;

    //Render Engine
    private final RenderHub hub;
    final DriverControl driver;
    private final SurfaceBinder binder;
    //Surface Engine
    final SurfaceEngine surfaceEngine;
    //Effects Manager
    private final EffectManager effects;

    final TaskQueue taskQueue;

    EngineState state = EngineState.CREATED;

    /**
     * Created in a field initializer, which runs before the constructor body, so it already exists
     * when the hub is built with it.
     */
    private final RenderCallback callback = new ControllerCallback( this);



    public EngineController(EngineListener listener) {
        this.listener = listener;

        this.hub = new RenderHub(callback);
        this.driver = new RenderDriver(this.hub);
        this.binder = new SurfaceBinderImpl(this.hub);
        this.surfaceEngine = new SurfaceEngine(this.hub);
        this.effects = new EffectManager();
        this.taskQueue = new TaskQueue(5);
        this.state = EngineState.CREATED;
    }

    @Override
    public final void bindView(WTDisplayView preview) {
        binder.bindView(preview);
    }

    @Override
    public final synchronized void start() {
        // Starting is allowed only from CREATED or DESTROYED; any other state logs a warning and
        // returns.
        if(state != EngineState.CREATED && state != EngineState.DESTROYED) {
            Logger.warn("WTEngineCtrl", "WTEngine State Incorrect (current state: "+state+", need state: "+ EngineState.CREATED+"), can't start engine");
            return;
        }
        // The hub is started before its EglCore is handed to the effects and the surface engine.
        hub.start();
        driver.start2();
        effects.init(hub.getEglCore());
        surfaceEngine.setRenderer(hub.getEglCore());

        state = EngineState.STARTED;
    }

    @Override
    public final void setFPS(int fps) {
        driver.setFPS(fps);
    }

    @Override
    public final void setFPS(int mode, int fps) {
        driver.setFPS(mode, fps);
    }

    @Override
    public final void addTask(int taskType, boolean skipNonRunning) {
        // When skipNonRunning is true the type is wrapped in an AddRenderTask, otherwise in a
        // plain RenderTask; both go to the driver queue.
        if(skipNonRunning) {
            driver.addTask(new AddRenderTask(taskType));
        } else {
            driver.addTask(new RenderTask(taskType));
        }
    }

    @Override
    public final void addTask(Task2 task) {
        if(task != null) {
            taskQueue.addTask(task);
            // The task itself waits in taskQueue; the driver only receives a RenderTask whose type
            // is the task's hashCode.
            addTask(task.hashCode(), false);
        }
    }

    @Override
    public final void removeTask(Task2 task) {
        if(task != null) {
            taskQueue.removeTask(task);
        }
    }

    @Override
    public final SurfaceController getSurfaceEngine() {
        return surfaceEngine;
    }

    @Override
    public final EffectManager getEffects() {
        return effects;
    }

    @Override
    public final EglContext getGlContext() {
        return hub.getGlContext();
    }

    @Override
    public final SurfaceRenderer getRenderer() {
        return SurfaceRenderer.INSTANCE;
    }

    @Override
    public final void stop() {
        driver.stop();
        hub.release();
        effects.release();
    }

    @Override
    public final void resume() {
        driver.resume();
    }

    @Override
    public final void pause() {
        driver.pause();
        // Besides pausing the driver, this makes the binder drop its surface reference.
        binder.unbind();
    }

    public static void copyAsset(Context context, String fileName, File dstFile) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        FileOutputStream fs = new FileOutputStream(dstFile);
        int read;
        byte[] buffer = new byte[1024];
        // Copies in 1 KB chunks until read returns -1 at the end of the stream. A 2500-byte asset
        // is written as 1024, 1024 and 452 bytes.
        while ( (read = is.read(buffer)) > 0) {
            fs.write(buffer, 0, read);
        }
        fs.flush();
        fs.close();
        is.close();
    }

}
