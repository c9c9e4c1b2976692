/*
 * Runs doInBackground on whichever thread calls run. It then posts onSuccess with the result, or
 * onFail with any Throwable that was thrown, to the main-thread handler from TinyTaskExecutor.
 */
package com.pelvonor.chat.modules.chatroom.tools;

public abstract class Task<T> extends SimpleTask {


    public Task() {

    }

    public Task(Priority priority) {
        super(priority);
    }

    @Override
    public void run() {
        try {
            // The catch below covers any Throwable, Errors included. A null result still goes to
            // onSuccess. Exceptions thrown inside onSuccess or onFail are not caught here, because
            // those callbacks run later on the handler.
            final T t = doInBackground();
            TinyTaskExecutor.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(t);
                }
            });
        } catch (final Throwable t) {
            TinyTaskExecutor.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    onFail(t);
                }
            });
        }
    }


    /**
     * 工作线程逻辑处理
     */
    public abstract T doInBackground();

    /**
     * 主线程回调数据处理成功结果
     * @param t 数据处理结果
     */
    public abstract void onSuccess(T t);

    /**
     * 主线程回调错误信息
     * @param throwable 异常信息
     */
    public abstract void onFail(Throwable throwable);

}
