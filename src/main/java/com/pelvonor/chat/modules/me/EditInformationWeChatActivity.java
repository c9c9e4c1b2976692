/*
 * Edits the user's WeChat ID together with an optional gift, saves the ID to the user-settings
 * endpoint and returns it to the caller. onCreate runs initView, which adds a disabled save button
 * to the top bar and a watcher that enables it. It then runs initData, which prefills the views
 * from the intent extras and calls requireData to load the announcement text and gift name.
 * Picking a gift goes through SendGiftActivity and comes back in onActivityResult, which updates
 * mGiftId; save then puts the trimmed ID, plus that id when it is not -1, into the result.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EditInformationWeChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key used both for the incoming current ID and for the saved ID in the result.
     */
    public static final String EDIT_INFORMATION_WECHAT = "editwechat";
    /**
     * Incoming extra that initData reads as a numeric gift id; the same text also seeds the gift
     * label.
     */
    public static final String EDIT_INFORMATION_WECHAT_GIFT = "giftwechat";
    /**
     * Result extra key under which save stores the int mGiftId.
     */
    public static final String EDIT_INFORMATION_WECHAT_GIFT_NAME = "giftname";
    /**
     * Request code for the gift picker, matched in onActivityResult.
     */
    public static final int EDIT_INFORMATION_REQUIRE = 1;
    private EditText mEditWeChat;
    private RelativeLayout mSelectGiftLayout;
    private TextView mGiftName;
    /**
     * -1 means no gift has been chosen; save then leaves the gift extra out of the result.
     */
    private int mGiftId = -1;
    /**
     * ID passed in by the caller; while it is non-empty, the save button stays enabled even if the
     * field is cleared.
     */
    private String wechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_wechat_activity);
        initView();
        initData();
    }

    private void initView() {
        // The save button is built in code and added to the top ConstraintLayout, pinned to the
        // right and centred vertically by tying its top and bottom to the parent. It starts
        // disabled until the watcher enables it.
        final TextView saveButton = new TextView(this);
        saveButton.setTextColor(ContextCompat.getColorStateList(this, R.color.pink_button_text_color));
        saveButton.setBackgroundResource(R.drawable.pink_round_button_bg);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        saveButton.setFocusable(true);
        saveButton.setClickable(true);
        saveButton.setEnabled(false);
        saveButton.setText(R.string.save);
        int padding12 = OtherUtils.dpToPx(12);
        saveButton.setPadding(padding12, OtherUtils.dpToPx(3), padding12, OtherUtils.dpToPx(4));
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightMargin = padding12;
        ((ConstraintLayout) findViewById(R.id.topLayout)).addView(saveButton, lp);
        saveButton.setOnClickListener(v -> {
            save();
        });

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.share).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title)).setText("填写微信号");

        mEditWeChat = (EditText) findViewById(R.id.write_wechat_edit);
        mSelectGiftLayout = (RelativeLayout) findViewById(R.id.select_wechat_gift_layout);
        mGiftName = (TextView) findViewById(R.id.select_wechat_gift_name);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: opened with no ID, typing "  " trims to empty and keeps save disabled,
                // while "abc" enables it; opened with an existing ID, any edit enables save.
                if (TextUtils.isEmpty(wechat)) {
                    if (mEditWeChat.getText().toString().trim().length() > 0) {
                        saveButton.setEnabled(true);
                    } else {
                        saveButton.setEnabled(false);
                    }
                } else {
                    saveButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEditWeChat.addTextChangedListener(watcher);
    }

    private void initData() {
        // wechat is assigned before setText, so the watcher already attached in initView sees a
        // non-empty ID and enables save for the prefilled text.
        wechat = getIntent().getStringExtra(EDIT_INFORMATION_WECHAT);
        if (wechat != null) {
            mEditWeChat.setText(wechat);
            // Puts the caret at the end of the prefilled ID.
            mEditWeChat.setSelection(wechat.length());
        }

        String giftName = getIntent().getStringExtra(EDIT_INFORMATION_WECHAT_GIFT);
        // An empty or absent gift extra means no gift; otherwise the text is parsed as the id and
        // shown as the label until requireData replaces it.
        if (TextUtils.isEmpty(giftName)) {
            mGiftId = -1;
        }else{
            mGiftId = Integer.parseInt(giftName);
            mGiftName.setText(giftName);
        }

        findViewById(R.id.save).setOnClickListener(this);
        mSelectGiftLayout.setOnClickListener(this);

        requireData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the gift picker with a "gift"="wechat_gift" marker; its answer arrives in
            // onActivityResult under EDIT_INFORMATION_REQUIRE.
            case R.id.select_wechat_gift_layout:
                Intent chooseIntent = new Intent(EditInformationWeChatActivity.this, SendGiftActivity.class);
                chooseIntent.putExtra("gift", "wechat_gift");
                startActivityForResult(chooseIntent, EDIT_INFORMATION_REQUIRE);
                break;
        }
    }

    /**
     * 获取说明等数据
     */
    private void requireData() {
        // Asks for the wechat_gift and ann fields and parses the response into User; its
        // announcement goes to tv_ann and its gift name to the label. Any exception, such as a
        // missing ann or gift object, is caught and printed, which leaves the views unchanged.
        String url = ApiUtils.getApiUserInfo("wechat_gift|ann&code=edit_contact");
        JsonObjectRequest editRequest = new JsonObjectRequest(url, null, response -> {
            try {
                User user = JSON.parseObject(response.toString(), User.class);
                String ann = user.getAnn().getContent();
                ((TextView) findViewById(R.id.tv_ann)).setText(ann);
                String giftName = user.getWechat_gift().getName();
                mGiftName.setText(giftName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(MyApplication.applicationContext, error));
        // Volley retry: the first timeout is 5000 ms, with 3 retries and multiplier 1.0, so each
        // retry's timeout doubles: 5, 10, 20 and 40 s over at most four attempts.
        editRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));
        MySingleton.getInstance().addToRequestQueue(editRequest);
    }

    /**
     * 保存数据
     */
    private void save() {
        // The ID is posted as a key/value pair with key "wechat" and the trimmed text, so
        // surrounding spaces are not sent.
        Map<String, String> params = new HashMap<>();
        params.put("key", "wechat");
        params.put("value", mEditWeChat.getText().toString().trim());

        String url = ApiUtils.getApiUserSet();
        PopLoading.getInstance().setText("正在保存").show(EditInformationWeChatActivity.this);
        // Status "ok" shows a toast, returns the trimmed ID and, when one was chosen, mGiftId,
        // then finishes. Status "err" shows err_msg and keeps the screen open. Any other status,
        // and a network error, only hide the loading popup.
        NormalPostRequest editRequest = new NormalPostRequest(url, object -> {
            PopLoading.getInstance().hide(EditInformationWeChatActivity.this);
            if ("ok".equals(object.optString("status"))) {
                ToastUtils.getInstance().showToast(EditInformationWeChatActivity.this, "资料保存成功");
                Intent intent = new Intent(EditInformationWeChatActivity.this, EditInformationActivity.class);
                intent.putExtra(EDIT_INFORMATION_WECHAT, mEditWeChat.getText().toString().trim());
                if (mGiftId != -1) {
                    intent.putExtra(EDIT_INFORMATION_WECHAT_GIFT_NAME, mGiftId);
                }
                setResult(RESULT_OK, intent);
                EditInformationWeChatActivity.this.finish();
            } else if ("err".equals(object.optString("status"))) {
                String msg = object.optString("err_msg");
                PopInfoView.getInstance().setText(msg).show(EditInformationWeChatActivity.this);
            }
        }, error -> PopLoading.getInstance().hide(EditInformationWeChatActivity.this), params);
        // Same retry policy as requireData.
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
            case EDIT_INFORMATION_REQUIRE:
                // The result is used only when it carries a "gift" name, whatever resultCode is; a
                // missing gift_id falls back to -1.
                if (data != null && data.getStringExtra("gift") != null) {
                    mGiftId = data.getIntExtra("gift_id", -1);
                    mGiftName.setText(data.getStringExtra("gift"));
                }
                break;
        }
    }
}
