/*
 * Base TaskQueue task. By default execute does nothing and isFinished is true, so the task runs
 * once.
 */
package com.brivivo.wutasdk.task;

public abstract class Task2 {
    public boolean cancelled = false;

    public void execute(int timeout){

    }

    public boolean isFinished() {
        return true;
    }

    public void cancel() {
        this.cancelled = true;
    }
}
