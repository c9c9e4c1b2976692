/*
 * Receives WeChat Pay results. The incoming intent is handed to an IWXAPI built with the pay app
 * ID, and onResp shows a success or failure toast for pay-type responses before the activity
 * closes.
 */
package com.torvalia.huakui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Matched against resp.getType(); responses of any other type show no toast.
	 */
	private static final int RETURN_MSG_TYPE_PAY = 5;

	private static String TAG = "WXPayEntryActivity";
    private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityFixO.hookOrientation(this);
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
		api.handleIntent(getIntent(), this);
		Log.i(TAG, "onCreate----------------------------->");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		// A fresh api is built for each new intent, replacing the one made in onCreate.
		api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
		api.handleIntent(intent, this);
        finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == RETURN_MSG_TYPE_PAY) {
            // Any errCode other than ERR_OK, a cancel included, is reported as a failure.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtils.getInstance().showToast(this, "支付失败!", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.getInstance().showToast(this, "支付成功!", Toast.LENGTH_SHORT).show();
            }
        }
        // Ends the activity for every response, whether or not it was a payment.
        finish();
	}
}
