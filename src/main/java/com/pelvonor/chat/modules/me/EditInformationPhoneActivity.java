/*
 * Lets the user change their phone number: they enter a new number, request an SMS code, and save
 * both to the server. A gift can also be picked in another screen and comes back through
 * onActivityResult. initView builds the screen and a text watcher that enables or disables the
 * get-code and save buttons. initData fills the fields from the launching intent and starts
 * requireData, which loads an announcement and the current gift name. The shared field num is both
 * the resend countdown value and the flag the watcher reads to tell whether a countdown is
 * running.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.util.NetworkUtil;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;

public class EditInformationPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. The caller passes the current number under EDIT_INFORMATION_PHONE, and
     * save returns the number and the code under the phone and code keys.
     */
    public static final String EDIT_INFORMATION_PHONE = "editphone";
    public static final String EDIT_INFORMATION_PHONE_CODE = "codephone";
    public static final String EDIT_INFORMATION_PHONE_GIFT_NAME = "giftname";
    public static final String EDIT_INFORMATION_PHONE_GIFT = "giftphone";
    /**
     * Request code for the gift picker; onActivityResult only acts on results carrying this code.
     */
    public static final int EDIT_INFORMATION_REQUIRE = 1;
    private EditText mEditPhone, mEditCode;
    /**
     * -1 means no gift chosen; save adds the gift extra only when this differs from -1.
     */
    private int mGiftId = -1;
    private TextView mGiftName;
    private RelativeLayout mSelectGiftLayout;
    private TextView mGetCode;
    /**
     * Seconds left on the resend countdown. 60 means idle, so the watcher enables get-code only
     * while num == 60.
     */
    private int num = 60;
    /**
     * Countdown driven by message 0, one tick per second. Trace: the first tick with num 60 shows
     * (60) and drops num to 59. Each later tick shows the value and decrements it until the tick
     * that shows (0) drops num to -1. That tick restores the plain label, re-enables the button
     * and resets num to 60. Because of this, setting num to 0 on failure ends the countdown on the
     * next tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any tick already queued, so at most one pending tick exists after this handler
            // posts the next one.
            mHandler.removeMessages(0);
            mGetCode.setText("重新获取(" + num + ")");
            // The first tick (num 60) skips this branch; onClick has already disabled the button.
            if (num < 60 && num >= 0) {
                mGetCode.setEnabled(false);
            }
            num--;
            if (num < 0) {
                mHandler.removeMessages(0);
                mGetCode.setText("重新获取");
                mGetCode.setEnabled(true);
                num = 60;
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_phone_activity);
        initView();
        initData();
    }

    private void initView() {
        // The save button is built in code and pinned to the right edge of the top bar, centred
        // vertically. It starts disabled, and only the text watcher enables it.
        TextView saveButton = new TextView(this);
        saveButton.setTextColor(ContextCompat.getColorStateList(this, R.color.pink_button_text_color));
        saveButton.setBackgroundResource(R.drawable.pink_round_button_bg);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        saveButton.setFocusable(true);
        saveButton.setClickable(true);
        saveButton.setEnabled(false);
        saveButton.setText(R.string.save);
        int padding = OtherUtils.dpToPx(12);
        saveButton.setPadding(padding, OtherUtils.dpToPx(3), padding, OtherUtils.dpToPx(4));
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightMargin = padding;
        ((ConstraintLayout) findViewById(R.id.topLayout)).addView(saveButton, params);
        saveButton.setOnClickListener(v -> save());

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_chat_write).setVisibility(View.GONE);
        findViewById(R.id.tv_top_save).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title)).setText("手机号");

        mEditPhone = (EditText) findViewById(R.id.write_phone_edit);
        mEditCode = (EditText) findViewById(R.id.write_phone_code_edit);
        mGetCode = (TextView) findViewById(R.id.tv_get_code);
        mGetCode.setOnClickListener(this);
        mSelectGiftLayout = (RelativeLayout) findViewById(R.id.select_phone_gift_layout);
        mGiftName = (TextView) findViewById(R.id.select_qq_gift_name);
        // One watcher serves both fields, so every edit re-checks both lengths after trim.
        // Get-code needs an 11-character phone and no running countdown. Save needs an
        // 11-character phone and a 6-character code.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEditPhone.getText().toString().trim().length() == 11 && num == 60) {
                    mGetCode.setEnabled(true);
                } else {
                    mGetCode.setEnabled(false);
                }
                if (mEditCode.getText().toString().trim().length() == 6 && mEditPhone.getText().toString().trim().length() == 11) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEditPhone.addTextChangedListener(textWatcher);
        mEditCode.addTextChangedListener(textWatcher);
    }

    private void initData() {

        String editPhone = getIntent().getStringExtra(EDIT_INFORMATION_PHONE);
        if (getIntent().getStringExtra(EDIT_INFORMATION_PHONE) != null) {
            // setText fires the watcher, so a prefilled 11-character number enables get-code
            // straight away.
            mEditPhone.setText(editPhone);
        }
        if (getIntent().getStringExtra(EDIT_INFORMATION_PHONE_GIFT).equals("")) {
            mGiftId = -1;
        }
        // A non-empty gift extra is shown as the label and also parsed as the numeric gift id;
        // Integer.parseInt throws NumberFormatException on non-numeric text.
        if (!getIntent().getStringExtra(EDIT_INFORMATION_PHONE_GIFT).equals("")) {
            mGiftName.setText(getIntent().getStringExtra(EDIT_INFORMATION_PHONE_GIFT));
            mGiftId = Integer.parseInt(getIntent().getStringExtra(EDIT_INFORMATION_PHONE_GIFT));
        }

        findViewById(R.id.tv_top_title).setOnClickListener(this);
        mSelectGiftLayout.setOnClickListener(this);
        // Runs after the intent values are applied, so the server's gift name replaces the label
        // whenever the response arrives.
        requireData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.select_phone_gift_layout:
                Intent intentGift = new Intent(this, SendGiftActivity.class);
                intentGift.putExtra("gift", "phone_gift");
                startActivityForResult(intentGift, EDIT_INFORMATION_REQUIRE);
                break;
            case R.id.tv_get_code:
                // Re-checks the trimmed length here as well, not only in the watcher.
                if (mEditPhone.getText().toString().trim().length() == 11) {
                    if (NetworkUtil.isNetAvailable(this)) {//网络可用并验证过手机号
                        // The countdown starts before the SMS outcome is known; sendSms rolls it
                        // back on failure by setting num to 0.
                        mHandler.sendEmptyMessage(0);
                        mGetCode.setEnabled(false);
                        sendSms();//发送验证码
                    } else {
                        ToastUtils.getInstance().showToast(EditInformationPhoneActivity.this, "网络不可用，请先连接网络");
                    }
                } else {
                    // Checks the untrimmed length, so input made only of spaces gets the
                    // wrong-length message rather than the empty one.
                    if (mEditPhone.getText().length() == 0) {
                        ToastUtils.getInstance().showToast(EditInformationPhoneActivity.this, "请先填写手机号");
                    } else {
                        ToastUtils.getInstance().showToast(EditInformationPhoneActivity.this, "手机号位数不对");
                    }
                }
                break;
        }
    }

    private void requireData() {
        // Asks for the phone_gift and ann fields, and the response is parsed into User.
        String APIComment = ApiUtils.getApiUserInfo("phone_gift|ann&code=edit_contact");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(APIComment, null,
                response -> {
                    // Any exception, such as a missing ann or phone_gift object, is caught and
                    // printed, and the remaining views are left as they were. The announcement is
                    // set before the gift name, so a missing gift still leaves the announcement
                    // shown.
                    try {
                        User user = JSON.parseObject(response.toString(), User.class);
                        String ann = user.getAnn().getContent();
                        ((TextView) findViewById(R.id.tv_ann)).setText(ann);
                        String giftName = user.getPhone_gift().getName();
                        mGiftName.setText(giftName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    MySingleton.showVolleyError(MyApplication.applicationContext, error);
                });

        // 5-second timeout with up to 3 retries; the multiplier of 1.0 keeps every retry at 5
        // seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A result is applied whenever data carries a "gift" string,
        // and the id defaults to -1 when "gift_id" is absent.
        if (requestCode == EDIT_INFORMATION_REQUIRE) {
            if (data == null)
                return;
            if (data.getStringExtra("gift") == null)
                return;
            mGiftName.setText(data.getStringExtra("gift"));
            mGiftId = data.getIntExtra("gift_id", -1);
        }
    }

    private void sendSms() {
        String phone = mEditPhone.getText().toString().trim();
        // Unix time in seconds. The same value is sent as time and hashed into key.
        long time = System.currentTimeMillis() / 1000;
        // The hash input is a fixed prefix, then the phone, then the timestamp, in that order.
        String key = "SMS_SALT_PLACEHOLDER" + phone + time;
        String secret = OtherUtils.md5_code(key);//md5加密
        PopLoading.getInstance().setText("加载中").show(this);
        String url_send_sms = ApiUtils.getApiUserSms("&type=gift&phone=" + phone + "&time=" + time + "&key=" + secret);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url_send_sms, null,
                response -> {
                    try {
                        PopLoading.getInstance().hide(this);
                        // Any response without status "ok" counts as failure. Setting num to 0
                        // ends the countdown on the next tick, the button is re-enabled, and
                        // err_msg is shown only when present.
                        if (response.has("status") && response.getString("status").equals("ok")) {
                            ToastUtils.getInstance().showToast(getString(R.string.verification_code_has_been_sent));
                        } else {
                            mGetCode.setEnabled(true);
                            num = 0;
                            if (response.has("err_msg")) {
                                ToastUtils.getInstance().showToast(this, response.getString("err_msg"));
                            }
                        }
                        user = JSON.parseObject(response.toString(), User.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            mGetCode.setEnabled(true);
            num = 0;
            PopLoading.getInstance().hide(this);
            MySingleton.showVolleyError(this, error);
            ToastUtils.getInstance().showToast(EditInformationPhoneActivity.this, "获取验证码失败，请重试");
        });
        // No retries, so a timed-out send is not repeated automatically; the error handler
        // re-enables the button instead.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void save() {
        // Posts key "phone", the trimmed number as value, and the trimmed code.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", "phone");
        params.put("value", mEditPhone.getText().toString().trim());
        params.put("code", mEditCode.getText().toString().trim());
        String url_img_save = ApiUtils.getApiUserSet();
        PopLoading.getInstance().setText("正在保存").show(this);
        NormalPostRequest normalPostRequest = new NormalPostRequest(url_img_save, response -> {
            PopLoading.getInstance().hide(EditInformationPhoneActivity.this);
            // optString gives an empty string when status is missing, so such a response, or any
            // status other than ok or err, only hides the loading popup.
            if ("ok".equals(response.optString("status"))) {
                ToastUtils.getInstance().showToast(EditInformationPhoneActivity.this, "资料保存成功");
                Intent intent = new Intent(EditInformationPhoneActivity.this, EditInformationActivity.class);
                intent.putExtra(EDIT_INFORMATION_PHONE, mEditPhone.getText().toString().trim());
                // The chosen gift id goes out as an int extra under
                // EDIT_INFORMATION_PHONE_GIFT_NAME, and only when it is not -1.
                if (mGiftId != -1) {
                    intent.putExtra(EDIT_INFORMATION_PHONE_GIFT_NAME, mGiftId);
                }
                intent.putExtra(EDIT_INFORMATION_PHONE_CODE, mEditCode.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else if ("err".equals(response.optString("status"))) {
                String err_msg = response.optString("err_msg");
                PopInfoView.getInstance().setText(err_msg).show(this);
            }
        }, error -> {
            // Network errors only hide the popup; the screen stays open so the user can try again.
            PopLoading.getInstance().hide(this);
        }, params);
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
    }
}
