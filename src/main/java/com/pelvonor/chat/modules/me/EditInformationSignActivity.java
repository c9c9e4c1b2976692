/*
 * Edits the user's personal signature with a live character counter capped at 250 and hands the
 * text back to the launching screen. onCreate binds the EditText before initView, which prefills
 * it from the "sign" extra and attaches a watcher that updates the counter and trims input past
 * the cap. The save click returns the text under the same "sign" key with RESULT_OK, while back
 * finishes with no result.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * 编辑资料--个性签名编辑Activity
 */
public class EditInformationSignActivity extends BaseActivity implements View.OnClickListener {

    private EditText sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_sign_activity);
        // sign must be bound before initView, because both the prefill and the watcher use it.
        sign = (EditText) findViewById(R.id.sign);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("个性签名");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.share).setVisibility(View.GONE);
        findViewById(2131299493).setVisibility(View.VISIBLE);
        ((TextView) findViewById(2131299493)).setText("确定");
        // The field is prefilled only when the caller passed a "sign" extra, and the counter
        // starts from its length, so "hello" shows 5/250; otherwise the counter keeps the layout's
        // text.
        if (getIntent().getStringExtra("sign") != null) {
            sign.setText(getIntent().getStringExtra("sign"));
            ((TextView) findViewById(R.id.strNum)).setText(getIntent().getStringExtra("sign").length() + "/250");
        }
        sign.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = sign.getSelectionStart();
                selectionEnd = sign.getSelectionEnd();
                ((TextView)findViewById(R.id.strNum)).setText(temp.length()+"/250");
                // Over the cap, the character just before the caret is removed: typing a 251st
                // character with the caret at 251 deletes the range 250–251, leaving 250.
                if (temp.length() > 250) {
                    ToastUtils.getInstance().showToast(EditInformationSignActivity.this, "最多只能输入250个字符");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // Setting the text again re-enters this watcher, which now sees 250 characters
                    // and stops.
                    sign.setText(s);
                    sign.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                Intent intent = new Intent(EditInformationSignActivity.this, EditInformationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
