/*
 * Receives payment results from the WeChat app, shows a short success or failure toast and then
 * closes itself. Each launching Intent goes to an IWXAPI built with the pay app id, which passes
 * the result to onResp.
 */
package com.torvalia.xiaoxindong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI api;
    private static String TAG = "WXPayEntryActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        // Unlike the login activity, this call passes no signature-check argument.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A fresh IWXAPI is built for each new intent instead of reusing the one from onCreate.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
        api.handleIntent(intent, this);
        finish();
    }

    /**
     * Requests from the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // Any error code other than OK, such as a user cancel, shows the failure toast.
            if(resp.errCode != BaseResp.ErrCode.ERR_OK){
                ToastUtils.getInstance().showToast(this, getString(R.string.pay_failure),Toast.LENGTH_SHORT).show();
            }else{
                ToastUtils.getInstance().showToast(this, getString(R.string.pay_success),Toast.LENGTH_SHORT).show();
            }
        }
        // The activity finishes after every response, including non-payment types, which show
        // nothing.
        finish();
    }
}
