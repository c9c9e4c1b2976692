package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.message.RenderTask;

/**
 * Controls the thread that runs render tasks.
 */
interface DriverControl {
    void start2();
    void stop();
    void pause();
    void resume();
    void setFPS(int mode);
    void setFPS(int mode, int fps);
    void addTask(RenderTask task);
}
