/*
 * Public engine control surface: lifecycle, frame pacing and task queueing, access to surfaces,
 * effects, the GL context and the renderer, and binding a display view.
 */
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.task.Task2;
import com.brivivo.wutasdk.view.WTDisplayView;

/**
 * 整个引擎任务控制接口
 */
public interface EngineControl {

    void start();

    void stop();

    void pause();

    void resume();

    void setFPS(int mode);

    void setFPS(int mode, int fps);

    void addTask(int taskType, boolean skipNonRunning);

    void addTask(Task2 task);

    void removeTask(Task2 task);

    SurfaceController getSurfaceEngine();

    EffectManager getEffects();

    EglContext getGlContext();

    SurfaceRenderer getRenderer();

    void bindView(WTDisplayView view);

}
