/*
 * Receives the IM logout result; a failure is only logged, while a success is logged and then
 * passed to the optional iliveLoginCallback's logoutSucc.
 */
package com.pelvonor.chat.thridparty.ilive;

import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMCallBack;

class LogoutCallback implements TIMCallBack {

    final LoginHelper.iliveLoginCallback callback;

    @Override
    public void onError(int code, String errInfo)//登出失败时的回调
    {
         Log.e("imLogout", "error:" + code + " errMsg: " + errInfo);
    }

    @Override
    public void onSuccess()//登出成功的回调
    {
         Log.e("imLogout", "success");
        // The callback may be null, and in that case a successful logout is only logged.
        if(callback != null){
            callback.logoutSucc();
        }
    }

    LogoutCallback(LoginHelper.iliveLoginCallback callback)
    {
        super();
        this.callback = callback;
    }
}
