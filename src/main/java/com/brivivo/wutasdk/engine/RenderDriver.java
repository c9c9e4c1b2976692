/*
 * Runs one worker thread that feeds RenderTasks to the renderer in one of two modes. In on-demand
 * mode it sleeps until tasks arrive, then renders the whole queue. In fixed-rate mode it wakes
 * every 1000/fps ms and renders one queued task, or the idle task when none is queued. Queue, mode
 * and state are shared with callers under one monitor. Rendering also happens while that monitor
 * is held, so addTask, pause and setFPS block during a render.
 */
package com.brivivo.wutasdk.engine;

import com.brivivo.wutasdk.message.RenderTask;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

final class RenderDriver implements DriverControl, Runnable {

    private final Renderer renderer;

    private final RenderTask idleTask;

    private Thread thread;

    private int state = DriverState.STOPPED;

    private int fps = 25;
    private int mode = DriverMode.ON_DEMAND;
    private int pendingFps = 25;
    private int pendingMode = DriverMode.ON_DEMAND;

    private final Deque queue = new ArrayDeque();

    /**
     * Static, so every RenderDriver instance shares this one monitor, and each instance's
     * notifyAll wakes the other instances' threads.
     */
    private static final Object monitor = new Object();

    RenderDriver(Renderer rl) {
        renderer = rl;
        idleTask = new IdleTask(this, -1048375);
    }

    @Override
    public final void addTask(RenderTask task) {
        synchronized (monitor) {

            if(mode == DriverMode.ON_DEMAND) {
                //直接加入队列
                queue.addLast(task);
                // While paused, the task stays queued and the thread is not woken; resume notifies
                // it later.
                if(state != DriverState.PAUSED) {
                    state = DriverState.RUNNING;
                    monitor.notifyAll();
                }
            } else {
                //去除当前任务中所有canSkip的任务
                try {
                    Iterator it = queue.iterator();
                    while (it.hasNext()) {
                        if(((RenderTask)it.next()).canSkip()) {
                            it.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No notify is needed in fixed-rate mode, because the thread picks the task up at
                // its next timed wake.
                queue.addLast(task);
            }
        }
    }

    @Override
    public final void setFPS(int mode) {
        setFPS(mode, 25);
    }

    @Override
    public final synchronized void setFPS(int mode, int fps) {
        startThread();
        // A non-positive fps or mode 0 switches to on-demand with fps 0, so a fixed-rate driver
        // keeps a positive fps for its 1000/fps wait.
        if(fps <= 0 || mode == 0) {
            mode = DriverMode.ON_DEMAND;
            fps = 0;
        }
        // When stopped, the fields are set directly. Otherwise they are set under the monitor and
        // the thread is woken so it switches mode at once.
        if(state == DriverState.STOPPED) {
            this.mode = mode;
            this.fps = fps;
        } else {
            synchronized (monitor) {
                this.pendingMode = mode;
                this.pendingFps = fps;
                this.mode = mode;
                this.fps = fps;
                monitor.notifyAll();
            }
        }
    }

    @Override
    public final void resume() {
        startThread();
        synchronized (monitor) {
            if(state == DriverState.PAUSED) {
                state = DriverState.RUNNING;
            }
            monitor.notifyAll();
        }
    }

    @Override
    public final void pause() {
        synchronized (monitor) {
            if(state == DriverState.RUNNING) {
                state = DriverState.PAUSED;
                monitor.notifyAll();
            }
        }
    }

    @Override
    public final void stop() {
        synchronized (monitor) {
            // Setting STOPPED and notifying makes the thread leave its current wait and break out
            // of the loop.
            state = DriverState.STOPPED;
            monitor.notifyAll();
        }
        try {
            if(thread != null) {
                // Waits at most one second for the thread; the fields are reset afterwards whether
                // or not it has ended.
                thread.join(1000);
            }
        } catch ( InterruptedException ie) {
            ie.printStackTrace();
        }
        thread = null;
        state = DriverState.STOPPED;
        mode = DriverMode.ON_DEMAND;
        fps = 25;
    }

    private void startThread() {
        if(thread == null) {
            thread = new Thread(this, "WTDriver_"+System.currentTimeMillis());
            thread.start();
            state = DriverState.RUNNING;
        }
    }

    @Override
    public final void start2() {
        startThread();
    }

    @Override
    public final void run() {
        while (true) {
            synchronized (monitor) {
                if (mode == DriverMode.ON_DEMAND) {
                    //等待或者任务进入
                    if(queue.isEmpty()) {
                        try {
                            monitor.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //执行所有渲染任务
                    if(state == DriverState.RUNNING && mode == DriverMode.ON_DEMAND) {
                        RenderTask task;
                        // The queue is drained only if the driver is still running and on-demand
                        // after the wait, so a pause or mode switch leaves tasks queued.
                        while ((task = (RenderTask) queue.pollFirst()) != null) {
                            renderer.render(task, true);
                        }
                    }
                } else if (mode == DriverMode.FIXED_RATE) {
                    // Integer division: fps 25 waits 40 ms and fps 30 waits 33 ms. A notify, such
                    // as from setFPS or stop, ends the wait early.
                    try {
                        //每隔多长时间取出一个Task执行
                        monitor.wait(1000/fps);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(state == DriverState.RUNNING && mode == DriverMode.FIXED_RATE) {
                        //取出一个任务执行
                        RenderTask task = ((RenderTask)queue.pollFirst());
                        if(task == null) {
                            // An empty queue still produces a frame through the idle task,
                            // rendered with false like every fixed-rate task.
                            task = idleTask;
                        }
                        renderer.render(task, false);
                    }
                }
                //暂停
                if(state == DriverState.PAUSED) {
                    // A paused thread waits here until resume or stop notifies it, and no tasks
                    // run meanwhile.
                    try {
                        monitor.wait();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //结束
                if(state == DriverState.STOPPED) {
                    break;
                }
            }
        }
    }

}
