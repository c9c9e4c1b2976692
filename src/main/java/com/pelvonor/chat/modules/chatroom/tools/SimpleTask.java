package com.pelvonor.chat.modules.chatroom.tools;

/**
 * A unit of work for TinyTaskExecutor. Tasks waiting for a worker run by priority (HIGH first),
 * and in the order they were made within one priority.
 */
public abstract class SimpleTask implements Runnable, Comparable<SimpleTask> {

    private static long sequence;

    private final Priority priority;
    private final long order;

    public SimpleTask() {
        this(Priority.NORMAL);
    }

    public SimpleTask(Priority priority) {
        this.priority = priority == null ? Priority.NORMAL : priority;
        synchronized (SimpleTask.class) {
            this.order = sequence++;
        }
    }

    public Priority getPriority() {
        return priority;
    }

    @Override
    public int compareTo(SimpleTask other) {
        int byPriority = priority.compareTo(other.priority);
        return byPriority != 0 ? byPriority : Long.compare(order, other.order);
    }
}
