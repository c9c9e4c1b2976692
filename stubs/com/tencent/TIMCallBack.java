// Stand-in for the old Tencent IM SDK (TIM): callback with no value.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
