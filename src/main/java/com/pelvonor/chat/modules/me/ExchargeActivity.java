/*
 * Shows the user's score balance and withdrawal rules and starts withdrawals, sending the user to
 * account setup or real-name verification when the server asks for them. onCreate sets the layout,
 * adjusts the status bar and wires the buttons in initView. onStart calls initData on every start,
 * so the balance and the user object reload whenever the screen comes back into view. exchange
 * submits a withdrawal and, on success, marks the result RESULT_OK and reloads; a successful
 * verification reported to onActivityResult calls exchange again, and isFirstLoad limits the
 * loading popup to the first load.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

public class ExchargeActivity extends BaseActivity {
    /**
     * Handled in onActivityResult: RESULT_OK under this code sets this screen's result to
     * RESULT_OK and reloads the balance.
     */
    private static final int REQUEST_CODE_EXCHANGE_COINS = 1;

    /**
     * Request code for RealAuthActivity, which exchange starts on need_real_auth.
     */
    private static final int REQUEST_CODE_REAL_AUTH = 2;

    /**
     * Boolean extra; only true shows the score detail link, and an absent extra leaves it hidden.
     */
    public static final String EXTRA_IS_VISIBLE_SCORE_DETAIL = "extra_is_visible_score_detail";

    private TextView scoreView;
    private TextView exchangeRuleView;

    /**
     * True until the first initData call, so later reloads run without the loading popup.
     */
    private boolean isFirstLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excharge);
        hideStatusBar();
        setWindowAttributes();
        initView();
    }

    /**
     * Needs the content view to be set already, since it looks up topLine. On API 21+ the status
     * bar is made transparent with the layout drawn beneath it; on API 19–20 it is made
     * translucent. In both cases topLine is set to the status bar height so the content below
     * starts under the bar; below API 19 nothing changes.
     */
    @Override
    protected void setWindowAttributes() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            View topLine = findViewById(R.id.topLine);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            lp.height = OtherUtils.getStatusBarHeight(ExchargeActivity.this);
            topLine.setLayoutParams(lp);
        }
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(v -> ExchargeActivity.this.onBackPressed());
        // Does nothing until initData has filled user with a non-empty staff_uid. An ID shorter
        // than 9 characters, such as "10001", opens the in-app chat with it; one of 9 or more,
        // such as "123456789", goes to OtherUtils.openQQ.
        findViewById(R.id.kefu).setOnClickListener(v -> {
            if (user != null && user.getStaff_uid() != null && !user.getStaff_uid().isEmpty()) {
                if (user.getStaff_uid().length() < 9) {
                    ChatActivity.toChat(ExchargeActivity.this, user.getStaff_uid(), "官方客服", ApiUtils.getAssetHost() + "assets/logo/512.png");
                } else {
                    OtherUtils.openQQ(ExchargeActivity.this, user.getStaff_uid());
                }
            }
        });
        findViewById(R.id.convertButton).setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                H5.INSTANCE.scoreExchange();
            }
        });
        findViewById(R.id.exchargeButton).setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                exchange();
            }
        });
        scoreView = (TextView) findViewById(R.id.score);
        // The balance uses a font loaded from the assets folder.
        Typeface tf = Typeface.createFromAsset(getAssets(), "DINCondensedBold.woff.ttf");
        scoreView.setTypeface(tf);
        exchangeRuleView = (TextView) findViewById(R.id.exchargeRule);
        TextView scoreDetail = (TextView) findViewById(R.id.scoreDetail);
        scoreDetail.setOnClickListener(view -> H5.INSTANCE.goldDetails("score"));

        boolean isVisibleScoreDetail = false;
        if (getIntent() != null && getIntent().hasExtra(EXTRA_IS_VISIBLE_SCORE_DETAIL)) {
            isVisibleScoreDetail = getIntent().getBooleanExtra(EXTRA_IS_VISIBLE_SCORE_DETAIL, false);
        }
        scoreDetail.setVisibility(isVisibleScoreDetail ? View.VISIBLE : View.GONE);

        // Set here so that the first initData, run from onStart right after onCreate, shows the
        // loading popup.
        isFirstLoad = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first display and on every return, for example after AuthNameActivity closes, so
        // the balance shown is reloaded each time.
        initData();
    }

    private void initData() {
        if (isFirstLoad) {
            PopLoading.getInstance().setText("加载中").show(ExchargeActivity.this);
            isFirstLoad = false;
        }
        String url = ApiUtils.getApiUserInfo("avatar|nickname|rmb|money|rmb_rate|withdraw_info|auth|staff_uid");
        // Requests the balance, rate, withdrawal info, auth and staff_uid fields. The popup is
        // hidden before parsing, so it closes even if parsing throws. The response becomes user
        // only when showErrorCode returns false, and rmb is shown through format3Num.
        JsonObjectRequest editRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(ExchargeActivity.this);
                if (!MySingleton.showErrorCode(ExchargeActivity.this, response)) {
                    user = JSON.parseObject(response.toString(), User.class);
                    scoreView.setText(OtherUtils.format3Num(user.getRmb()));
                    exchangeRuleView.setText(user.getWithdraw_info().getInfo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(ExchargeActivity.this, error);
            PopLoading.getInstance().hide(ExchargeActivity.this);
        });
        editRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));
        MySingleton.getInstance().addToRequestQueue(editRequest);
    }

    private void exchange() {
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(ExchargeActivity.this);
        String url = ApiUtils.getApiWithdrawCreate("");
        JsonObjectRequest editRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(ExchargeActivity.this);
                // Each of the four response fields defaults to "" when absent, so a response
                // without status "ok" takes the error branch, and an empty err_code lands in the
                // default case.
                String errCode = response.has("err_code") ? response.getString("err_code") : "";
                String errMsg = response.has("err_msg") ? response.getString("err_msg") : "";
                String status = response.has("status") ? response.getString("status") : "";
                String msg = response.has("msg") ? response.getString("msg") : "";
                if (status.equals("ok")) {
                    // A withdraw_times of "1" or "2" logs its own event; other values log none.
                    if (response.has("withdraw_times")) {
                        if (TextUtils.equals(response.optString("withdraw_times"), "1")) {
                            OtherUtils.onEvent("首次提现成功", "withdraw_create_success_first");
                        } else if (TextUtils.equals(response.optString("withdraw_times"), "2")) {
                            OtherUtils.onEvent("再次提现成功", "withdraw_create_success_secondary");
                        }
                    }
                    // Tells the caller a withdrawal went through. A non-blank msg is shown, and
                    // initData reloads the balance without a popup because isFirstLoad is already
                    // false.
                    setResult(RESULT_OK);
                    if (!msg.trim().isEmpty()) {
                        PopInfoView.getInstance().setText(msg).show(ExchargeActivity.this);
                    }
                    initData();
                } else {
                    switch (errCode) {
                        // Both codes show a confirm dialog with err_msg whose button opens
                        // AuthNameActivity; onStart reloads the data on return.
                        case "no_auth":
                        case "no_bank_id": {
                            PopConfirmView.getInstance().setTitle("设置提现账号").setText(errMsg).setYesClickListener(view -> {
                                startActivity(new Intent(ExchargeActivity.this, AuthNameActivity.class));
                            }).setYesText("去设置").show(this);
                            break;
                        }
                        // Shows err_msg as a toast if there is one, then starts RealAuthActivity
                        // with the token from err_msg_detail; without a token only the toast
                        // appears.
                        case "need_real_auth": {
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.getInstance().showToast(errMsg);
                            }

                            if (response.has("err_msg_detail")) {
                                JSONObject errMsgDetail = response.optJSONObject("err_msg_detail");
                                if (errMsgDetail != null && errMsgDetail.has("token")) {
                                    String token = errMsgDetail.optString("token");

                                    startActivityForResult(new Intent(this, RealAuthActivity.class).putExtra("token", token), REQUEST_CODE_REAL_AUTH);
                                }
                            }
                            break;
                        }
                        // Any other code, including an empty one, shows err_msg in an info popup.
                        default:
                            PopInfoView.getInstance().setText(errMsg).show(ExchargeActivity.this);
                            break;
                    }
                }
            } catch (Exception e) {
                // Exceptions raised while reading the response are printed; the loading popup was
                // already hidden as the first step.
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.getInstance().hide(ExchargeActivity.this);
            MySingleton.showVolleyError(ExchargeActivity.this, error);
        });
        // Same Volley retry policy as initData: timeouts of 5, 10, 20 and 40 s over at most four
        // attempts.
        editRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));
        MySingleton.getInstance().addToRequestQueue(editRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_EXCHANGE_COINS: {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    initData();
                }
                break;
            }
            case REQUEST_CODE_REAL_AUTH: {
                if (resultCode == RESULT_OK) {
                    // A result of "1" retries the withdrawal at once; otherwise a msg extra, if
                    // present, is shown as a long toast. Results other than RESULT_OK are ignored.
                    if (TextUtils.equals(data.getStringExtra("result"), "1")) {
                        exchange();
                    } else {
                        if (data.hasExtra("msg")) {
                            ToastUtils.getInstance().showToast(data.getStringExtra("msg"), Toast.LENGTH_LONG);
                        }
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
