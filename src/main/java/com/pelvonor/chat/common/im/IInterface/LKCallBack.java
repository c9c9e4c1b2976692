/*
 * Result callback for requests: onSuccess takes the parsed result, and onError takes a code from
 * the constants below with a message. For the AD and VIP codes that message is the operate_data
 * JSON.
 */
package com.pelvonor.chat.common.im.IInterface;

public interface LKCallBack<T> {


    public static final int CALLBACK_ERROR_NO_USER = 5;

    public static final int CallBack_AD_STATUS = 7;
    public static final int CallBack_VIP_STATUS = 8;//vip
    public static final int CallBack_ERROR_STATUS = 2;//status状态错误
    public static final int CallBack_ERROR_JSON = 3;//解释json错误
    public static final int CALLBACK_ERROR_ERRORRESPONSE = 4;//respone error
    public static final int CallBack_ERROR_STATUS_MSG = 6;//status状态错误返回msg


    public void onSuccess(T t);

    public void onError(int errorCode, String msg);
}
