/*
 * Receives the results that the WeChat app sends back through the WeChat Open SDK, and closes
 * itself after each one. onCreate and onNewIntent give the launching Intent to an IWXAPI, which
 * calls onReq or onResp on this activity. A successful share notifies the static ShareHelper
 * listener if one is set. A login result is rebroadcast locally with its error code, plus the auth
 * code on success, for receivers in this app.
 */
package com.torvalia.shengyue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信登录回调界面
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate<-----------------------------");

        TextView textView = new TextView(this);
        textView.setText("no code");
        // The third argument turns on the SDK's app signature check.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_APP_ID_, true);
        // handleIntent passes the intent's payload to onReq or onResp on this object.
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(TAG, "onReq<------------------------------");
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Share results are checked first. Any other type reaches the login branch, which acts
        // only on auth responses.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            //分享
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && ShareHelper.wxShareListener != null) {
                ShareHelper.wxShareListener.shareWXSuccess();
            }
        } else {//登录
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                Intent intent = new Intent();
                intent.setAction(BroadCastAction.ACTION_LOGIN_CODE);
                intent.putExtra("errCode", baseResp.errCode);
                // The code is read only on success, where the response is a SendAuth.Resp.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    intent.putExtra("code", code);
                }
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                // The broadcast goes through LocalBroadcastManager with the application context,
                // so only receivers registered in this process get it, and it still goes out as
                // this activity finishes.
                LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
            }
        }
        // The activity finishes after every response, of whatever type.
        finish();
    }
}
