/*
 * Backend API errors pass through one lazily created shared instance. Its handleError hands each
 * error to the observers in its list, and the class also shows error toasts and classifies
 * response codes. Observers must be registered before handleError is called, and with none
 * registered the call does nothing. Success means code 200, or the string ok in any case.
 */
package com.pelvonor.chat.refactor.troll;

import android.text.TextUtils;

import com.pelvonor.chat.refactor.model.BaseResponseMode;
import com.pelvonor.chat.refactor.troll.error.ApiErrorObserver;
import com.pelvonor.chat.refactor.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台API异常
 */
public class ServiceErrorController {

    private static ServiceErrorController mInstance;
    private List<ApiErrorObserver> mObservers;

    public static final int REQUEST_SUCCESS_CODE = 200 ;
    public static final int REQUEST_FAILED_ERROR_CODE = 0;
    public static final int REQUEST_REQUIRE_LOGIN_CODE = 2;
    public static final int INVALID_REQUEST_CODE = 3;
    public static final int INVALID_PARAM_CODE = 4;
    public static final int SERVICE_BUSY_CODE = 5;
    public static final int NOT_BIND_CODE = 6;
    public static final int NOT_REGISTERED_CODE = 7;
    public static final int ACCOUNT_ABNORMAL_CODE = 8;
    public static final int REQUIRE_ACCOUNT_VALIDATE = 9;

    /**
     * Because the constructor is public, separate instances can exist, each with its own observer
     * list.
     */
    public static ServiceErrorController getInstance() {
        if (mInstance == null) {
            mInstance = new ServiceErrorController();
        }
        return mInstance;
    }

    public ServiceErrorController() {

    }


    public void showApiErrorToast(int status, String msg) {
        // Example: msg Busy with status 5 shows "Busy   status: 5".
        String errorMessage = msg + "   status: " + status;
        ToastUtils.INSTANCE.getInstance().showToast(errorMessage);
    }

    public void registerObserver(ApiErrorObserver observer) {
        if (mObservers == null) {
            mObservers = new ArrayList<>();
        }
        // Duplicates are kept, so an observer added twice is notified twice, and each unregister
        // call removes one occurrence.
        mObservers.add(observer);
    }

    public void unregisterObserver(ApiErrorObserver observer) {
        if (mObservers == null || !mObservers.contains(observer)) {
            return;
        }
        mObservers.remove(observer);
    }

    public void handleError(int status, String msg, String data, String extra) {
        if (mObservers == null) {
            return;
        }
        for (ApiErrorObserver observer : mObservers) {
            // Null entries are skipped, since registerObserver accepts null.
            if (observer == null)
                continue;
            observer.handleError(status, msg, data, extra);
        }
    }

    public static boolean isApiErrorStatus(String code) {
        // A null code throws NullPointerException.
        return !code.equalsIgnoreCase("ok");
    }

    /**
     * 解析 msg 错误信息
     *
     * @param response 服务器返回
     * @param msg      默认消息
     * @return 成功时为 null，否则为错误信息
     */
    public static String getResponseMsg(BaseResponseMode response, String msg) {
        // Code 200 gives null. Otherwise the server message is returned if it is non-empty, else
        // the fallback msg, which is also used for a null response.
        if (response != null) {
            if (response.getCode() == REQUEST_SUCCESS_CODE){
                return null;
            }

            if (!TextUtils.isEmpty(response.getMessage())) {
                return response.getMessage();
            }
        }
        return msg;
    }

    public static boolean isApiErrorCode(int code) {
        return code != REQUEST_SUCCESS_CODE;
    }
}
