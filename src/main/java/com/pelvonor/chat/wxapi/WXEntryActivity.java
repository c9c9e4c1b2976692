/*
 * Receives WeChat SDK callbacks. Both onCreate and onNewIntent pass the incoming intent to IWXAPI
 * handleIntent, which reports back through onReq or onResp. onResp turns a successful share into a
 * call on ShareHelper's static listener. It turns a login result into a local broadcast carrying
 * the error code and, on success, the auth code, then closes the activity.
 */
package com.pelvonor.chat.wxapi;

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
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with BaseResp.getType() in onResp to tell login replies from share replies.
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
        TextView textView = new TextView(this);
        textView.setText("no code");
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_APP_ID_, true);
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
        // Finishes even when handleIntent delivers no response.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "onReq<------------------------------");
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled shares produce no callback.
        if (resp.getType() == RETURN_MSG_TYPE_SHARE) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (ShareHelper.wxShareListener != null) {
                    ShareHelper.wxShareListener.shareWXSuccess();
                }
            }
        } else if (resp.getType() == RETURN_MSG_TYPE_LOGIN) {
            Intent intent = new Intent();
            intent.setAction(BroadCastAction.ACTION_LOGIN_CODE);
            intent.putExtra("errCode", resp.errCode);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast applies only to login replies. The code is added only on ERR_OK, so
                // receivers must check errCode first.
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
            }
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
        }

        // Runs for every response type, including ones matched by neither branch.
        finish();
    }


}
