/*
 * Displays a toast with the result of a WeChat Pay request, then closes. The pay app id builds an
 * IWXAPI without the signature-check flag, and handleIntent hands the response to onResp. onReq
 * does nothing.
 */
package com.torvalia.qingshu.wxapi;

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
	private static String TAG = WXPayEntryActivity.class.getSimpleName();
	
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
		// A new IWXAPI is created for every new intent instead of reusing the onCreate one.
		api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Codes other than ERR_OK, including a user cancel, show the failure message.
			// Responses that are not pay results show no toast.
			if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
				ToastUtils.getInstance().showToast(this, getString(R.string.pay_failure), Toast.LENGTH_SHORT).show();
			} else {
				ToastUtils.getInstance().showToast(this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
			}
		}
		// The activity finishes after every response type.
		finish();
	}
}
