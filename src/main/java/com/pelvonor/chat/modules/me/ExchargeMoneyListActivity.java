/*
 * Screen with a titled top bar; its back button closes it and its right button is hidden. Data
 * loading is tied to window focus: initData runs on the first focus gain, and again on the next
 * focus gain after onActivityResult sets needRefresh.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;

public class ExchargeMoneyListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True at start so the first focus gain loads data, then cleared so later focus changes skip
     * the load until it is set again.
     */
    private boolean needRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_excharge_activity);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Needs both a pending refresh and a focus gain, so losing focus never triggers a load.
        if (needRefresh && hasFocus) {
            initData();
            needRefresh = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks data as stale only; the load happens on the following focus gain.
        if (requestCode == RESULT_OK) {
            needRefresh = true;
        }

    }

    private void initView() {
        ((TextView)findViewById(R.id.title)).setText("提现");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

}
