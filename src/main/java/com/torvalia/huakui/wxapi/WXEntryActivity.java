/*
 * Receives WeChat SDK callbacks for login and share. onCreate and onNewIntent hand the incoming
 * intent to an IWXAPI, which calls back onReq or onResp on this activity. onResp sends share
 * results to the static listener on ShareHelper. Login results go out as a local broadcast
 * carrying the error code, plus the auth code on success, and every response then closes the
 * activity.
 */
package com.torvalia.huakui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with BaseResp.getType() in onResp to tell a login response from a share response;
     * responses of any other type only close the activity.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private static String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate<-----------------------------");
        TextView text = new TextView(this);
        text.setText("no code");
        // onNewIntent reuses this field without creating its own, so it must be set here first.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_APP_ID_, true);
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(TAG, "onReq<------------------------------");
        int type = baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The listener is notified only on ERR_OK and only if it is non-null; failed or cancelled
        // shares are dropped.
        if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && ShareHelper.wxShareListener != null) {
                ShareHelper.wxShareListener.shareWXSuccess();
            }
        } else if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                // Login results are broadcast for every errCode, so receivers of ACTION_LOGIN_CODE
                // must check errCode before reading code.
                Intent intent = new Intent();
                intent.setAction(BroadCastAction.ACTION_LOGIN_CODE);
                intent.putExtra("errCode", baseResp.errCode);
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // The code extra is added only on success.
                    String code = ((SendAuth.Resp)baseResp).code;
                    intent.putExtra("code", code);
                }
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                // Sent through the application context, so it is delivered after this activity
                // finishes.
                LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
        }
        finish();
    }

}
