/*
 * Generic callback for async requests; the constants are the error codes LkMessageUtil passes to
 * onError.
 */
package com.pelvonor.chat.common.im;

public interface LKCallBack<T> {
    public static final int CALLBACK_ERROR_ERRORRESPONSE = 4;
    public static final int CallBack_ERROR_JSON = 3;
    public static final int CallBack_ERROR_STATUS = 2;

    void onError(int code, String msg);

    void onSuccess(T result);
}
