/*
 * Edits the user's nickname, starting from the name passed in the nickname Intent extra. Save
 * posts a changed name to the user-settings API. On success the new name is stored in preferences,
 * passed to the IM layer and returned to the caller as a RESULT_OK extra. Save stays disabled
 * while the field is empty, and it sends a request only when the trimmed text differs from the
 * starting name; otherwise it acts like Back.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.modules.im.IMManager;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.refactor.manager.PreferenceManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditInformationNicknameActivity extends BaseActivity implements View.OnClickListener {
    private EditText nickname;
    /**
     * The name the screen opened with. It stays empty when no extra was supplied, so any non-blank
     * text then counts as a change.
     */
    private String strName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_nickname_activity);

        nickname = findViewById(R.id.nickname);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.nickname));
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtnTxt).setVisibility(View.GONE);
        TextView saveBtn = new TextView(this);
        saveBtn.setTextColor(ContextCompat.getColorStateList(this, R.color.pink_button_text_color));
        saveBtn.setBackgroundResource(R.drawable.pink_round_button_bg);
        saveBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        saveBtn.setFocusable(true);
        saveBtn.setClickable(true);
        // Stays disabled until the text watcher sees a non-empty field.
        saveBtn.setEnabled(false);
        saveBtn.setText(R.string.save);
        int horizontalMargin = OtherUtils.dpToPx(12);
        saveBtn.setPadding(horizontalMargin, OtherUtils.dpToPx(3), horizontalMargin, OtherUtils.dpToPx(4));
        ConstraintLayout.LayoutParams saveParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        saveParams.topToTop = ConstraintSet.PARENT_ID;
        saveParams.bottomToBottom = ConstraintSet.PARENT_ID;
        saveParams.rightToRight = ConstraintSet.PARENT_ID;
        saveParams.rightMargin = horizontalMargin;
        ConstraintLayout container = findViewById(R.id.floatTop);
        container.addView(saveBtn, saveParams);
        saveBtn.setOnClickListener(v -> {
            // Compares the trimmed text with the starting name, so adding only spaces counts as no
            // change. The request itself receives the field's full text.
            if (!nickname.getText().toString().trim().equals(strName)) {
                updateNickName(nickname.getText().toString());
            } else {
                onBackPressed();
            }
        });
        nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any length above zero enables Save, including a field of spaces only.
                saveBtn.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is attached before this setText, so a prefilled name enables Save at once.
        // The cursor is then moved to the end of the text.
        String name = getIntent().getStringExtra("nickname");
        if (name != null) {
            strName = name;
            nickname.setText(strName);
            nickname.setSelection(nickname.getText().toString().length());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * Reads the EditText field rather than the request's argument, returns its text under the
     * nickname key and closes the screen.
     */
    private void onResult() {
        Intent intent = new Intent(EditInformationNicknameActivity.this, EditProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname.getText().toString());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The parameter shadows the nickname EditText field, so inside this method and its callbacks
     * the name refers to the string being saved.
     */
    private void updateNickName(final String nickname) {
        // Without a network the user gets a toast, and neither a request nor the loading popup is
        // started.
        if (!OtherUtils.isNetworkAvailable(this)) {
            ToastUtils.getInstance().showToast(this, getString(R.string.save_fail_with_net));
            return;
        }
        // Sent as form fields of a POST: key names the profile field and value carries the new
        // text.
        Map<String, String> map = new HashMap<>();
        map.put("key", "nickname");
        map.put("value", nickname);
        PopLoading.INSTANCE.setText(getString(R.string.saving)).show(this);
        String url = ApiUtils.getApiUserSet();
        NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PopLoading.INSTANCE.hide();
                // Local state and the result are updated only when showErrorCode returns false.
                // When it returns true, the screen stays open.
                if (!MySingleton.showErrorCode(EditInformationNicknameActivity.this, response)) {
                    ToastUtils.getInstance().showToast(EditInformationNicknameActivity.this, getString(R.string.save_success));
                    PreferenceManager.getInstance().setUserNickName(nickname);
                    IMManager.INSTANCE.setNickname(nickname);
                    onResult();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure only closes the popup, leaving the edit in place for another
                // try.
                PopLoading.INSTANCE.hide();
            }
        }, map);
        // Uses the same retry policy as the other requests here: a 5 s first timeout that doubles
        // on each of three retries.
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
    }
}
