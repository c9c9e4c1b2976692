/*
 * Receives WeChat login and share results, relays them to the rest of the app, then closes itself.
 * onCreate and onNewIntent pass the incoming intent to an IWXAPI built with the login app id and
 * signature checking on. handleIntent then calls back onReq or onResp on this handler. onResp
 * forwards a successful share to ShareHelper's static listener. It sends each login result as a
 * local broadcast carrying errCode and, on success, the auth code.
 */
package com.torvalia.liaoke.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate<-----------------------------");

        TextView textView = new TextView(this);
        textView.setText("no code");

        // The third argument turns on the SDK's signature check of the calling app.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_APP_ID_, true);
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the latest delivery. The api used here is the one
        // built in onCreate, which always runs before onNewIntent.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged; no request type is handled.
        Log.i(TAG, "onReq<------------------------------");
        switch (baseReq.getType()) {
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // A failed or cancelled share, or a null listener, produces no callback at all.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && ShareHelper.wxShareListener != null) {
                ShareHelper.wxShareListener.shareWXSuccess();
            }
        } else {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                Intent intentbroadcast = new Intent();
                intentbroadcast.setAction(BroadCastAction.ACTION_LOGIN_CODE);
                intentbroadcast.putExtra("errCode", baseResp.errCode);
                // The code extra is added only when errCode is ERR_OK, so receivers should read
                // errCode first. The cast is safe because this branch handles COMMAND_SENDAUTH
                // only.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    intentbroadcast.putExtra("code", authResp.code);
                }
                intentbroadcast.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                // Sending through the application context keeps delivery independent of this
                // activity, which finishes right after.
                LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intentbroadcast);
            }
        }
        // Every response type, handled or not, ends the activity.
        finish();
    }
}
