/*
 * Runs queued Task2 objects one at a time, and each runNext call gives the head task a budget of
 * 5. Adding or removing a task first cancels and drops every queued task equal to it. All three
 * methods lock on the queue.
 */
package com.brivivo.wutasdk.task;

import com.brivivo.wutasdk.util.Logger;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public final class TaskQueue {

    private final Deque tasks = new ArrayDeque();
    private final int interval;

    public TaskQueue(int execAfter){
        this.interval = 5;
    }

    public final void runNext() {
        synchronized(this) {
            final Task2 task = (Task2) tasks.poll();
            if (task != null) {
                task.execute(interval);
                if (!task.isFinished()) {
                    // push puts an unfinished task back at the head, so it runs again on the next
                    // call before any task queued behind it.
                    tasks.push(task);
                }
            }
        }
    }

    public final void addTask(Task2 task){
        synchronized(this) {
            Iterator it = tasks.iterator();
            while(it.hasNext()) {
                Task2 t = (Task2) it.next();
                if(t.equals(task)) {
                    it.remove();
                    t.cancel();
                    Logger.log("AddTask: Remove Task: " + t);
                }
            }

            // Appended at the tail after equal tasks have been cancelled.
            tasks.add(task);
        }
    }

    public final void removeTask(Task2 task){
        synchronized (this){
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                Task2 t = (Task2) it.next();

                if(t.equals(task)){
                    it.remove();
                    t.cancel();
                    Logger.log("Remove Task: " + t);
                }
            }
        }
    }
}
