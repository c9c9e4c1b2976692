// Stand-in for RongCloud IMLib's core callbacks.
package io.rong.imlib;

public interface IRongCoreCallback {
    abstract class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(IRongCoreEnum.CoreErrorCode errorCode);
    }

    abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(IRongCoreEnum.CoreErrorCode errorCode);
    }
}
