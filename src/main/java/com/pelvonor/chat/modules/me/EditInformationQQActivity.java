/*
 * Lets the user edit their QQ number and save it with a single POST, and pick a gift in another
 * screen. initView builds the save button and a watcher on the one input field. initData fills the
 * field and the gift from the intent, then calls requireData to load an announcement and the
 * current gift name. The qq field keeps the value passed in and decides whether an empty entry may
 * be saved. On an ok status, save returns the text and any chosen gift id in a RESULT_OK intent.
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

public class EditInformationQQActivity extends BaseActivity implements View.OnClickListener {
    public static final String EDIT_INFORMATION_QQ = "editqq";
    public static final String EDIT_INFORMATION_QQ_GIFT_NAME = "giftname";
    public static final String EDIT_INFORMATION_QQ_GIFT = "giftqq";
    public static final int EDIT_INFORMATION_REQUIRE = 1;
    private EditText mEditQq;
    /**
     * -1 means no gift. It is set from the intent or the picker result and added to the result
     * only when not -1.
     */
    private int mGiftId = -1;
    /**
     * The number passed in by the caller, or null; the watcher reads it to decide whether blank
     * input may be saved.
     */
    private String qq;
    private RelativeLayout mSelectGiftLayout;
    private TextView mGiftName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_qq_activity);
        initView();
        initData();
    }

    private void initView() {
        // The save button is built in code and pinned to the right edge of the top bar, centred
        // vertically; it starts disabled until the watcher enables it.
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

        ((TextView) findViewById(R.id.title)).setText("填写QQ号");

        mEditQq = (EditText) findViewById(R.id.write_qq_edit);
        mSelectGiftLayout = (RelativeLayout) findViewById(R.id.select_qq_gift_layout);
        mGiftName = (TextView) findViewById(R.id.select_qq_gift_name);
        // With no starting number, save is enabled only for non-blank text. With a starting
        // number, save stays enabled for any text, including empty, so an existing number can be
        // cleared.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(qq)) {
                    if (mEditQq.getText().toString().trim().length() > 0) {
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
        mEditQq.addTextChangedListener(textWatcher);
    }

    private void initData() {
        qq = getIntent().getStringExtra(EDIT_INFORMATION_QQ);
        if (qq != null) {
            // setText fires the watcher after qq is already assigned, so a prefilled number
            // enables save at once; setSelection puts the cursor after the last character.
            mEditQq.setText(qq);
            mEditQq.setSelection(qq.length());
        }

        String giftQq = getIntent().getStringExtra(EDIT_INFORMATION_QQ_GIFT);
        // A non-empty extra is parsed as the gift id and also shown as the label; Integer.parseInt
        // throws on non-numeric text.
        if (TextUtils.isEmpty(giftQq)) {
            mGiftId = -1;
        }else {
            mGiftId = Integer.parseInt(giftQq);
            mGiftName.setText(giftQq);
        }
        findViewById(R.id.tv_top_title).setOnClickListener(this);
        mSelectGiftLayout.setOnClickListener(this);
        // Runs after the intent values are applied, so the server's gift name replaces the label
        // when the response arrives.
        requireData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.select_qq_gift_layout:
                Intent intentGift = new Intent(this, SendGiftActivity.class);
                intentGift.putExtra("gift", "qq_gift");
                startActivityForResult(intentGift, EDIT_INFORMATION_REQUIRE);
                break;
        }
    }

    private void requireData() {
        // Asks for the qq_gift and ann fields, and the response is parsed into User.
        String APIComment = ApiUtils.getApiUserInfo("qq_gift|ann&code=edit_contact");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(APIComment, null,
                response -> {
                    // Any exception, such as a missing ann or qq_gift object, is caught and
                    // printed. The announcement is set first, so it survives a missing gift.
                    try {
                        User user = JSON.parseObject(response.toString(), User.class);
                        String ann = user.getAnn().getContent();
                        ((TextView) findViewById(R.id.tv_ann)).setText(ann);
                        String giftName = user.getQq_gift().getName();
                        mGiftName.setText(giftName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    MySingleton.showVolleyError(MyApplication.applicationContext, error);
                });

        // 5-second timeout with up to 3 retries, each kept at 5 seconds by the 1.0 multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));

        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void save() {
        HashMap<String, String> params = new HashMap<>();
        // Only key "qq" and the trimmed value are posted; no verification code is needed for this
        // field.
        params.put("key", "qq");
        params.put("value", mEditQq.getText().toString().trim());
        String url_img_save = ApiUtils.getApiUserSet();

        PopLoading.getInstance().setText("正在保存").show(this);

        NormalPostRequest normalPostRequest = new NormalPostRequest(url_img_save, response -> {
            PopLoading.getInstance().hide(EditInformationQQActivity.this);
            // A missing status reads as an empty string, so it matches neither branch and only
            // hides the loading popup.
            if ("ok".equals(response.optString("status"))) {
                ToastUtils.getInstance().showToast(EditInformationQQActivity.this, "资料保存成功");
                Intent intent = new Intent(EditInformationQQActivity.this, EditInformationActivity.class);
                intent.putExtra(EDIT_INFORMATION_QQ, mEditQq.getText().toString().trim());
                if (mGiftId != -1) {
                    intent.putExtra(EDIT_INFORMATION_QQ_GIFT_NAME, mGiftId);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else if ("err".equals(response.optString("status"))) {
                String err_msg = response.optString("err_msg");
                PopInfoView.getInstance().setText(err_msg).show(this);
            }
        }, error -> {
            // Errors only hide the popup and leave the screen open.
            PopLoading.getInstance().hide(EditInformationQQActivity.this);
        }, params);

        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(normalPostRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The result is applied whenever data carries a "gift" string,
        // and the id defaults to -1 when "gift_id" is absent.
        if (requestCode == EDIT_INFORMATION_REQUIRE) {
            if (data == null)
                return;
            if (data.getStringExtra("gift") == null)
                return;
            mGiftId = data.getIntExtra("gift_id", -1);
            mGiftName.setText(data.getStringExtra("gift"));
        }
    }
}
