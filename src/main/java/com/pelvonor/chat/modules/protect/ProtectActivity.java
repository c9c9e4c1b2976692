/*
 * Screen titled 守护 that hosts ProtectOpenWebViewFragment in the rl_no_protect_layout container.
 * The fragment receives the "user_id" and "type" intent extras plus the fixed string "other". When
 * the activity is re-created, the fragment already restored by the FragmentManager is reused
 * instead of a new one being added. Calling finish first calls destroy on the fragment and then
 * closes the activity.
 */
package com.pelvonor.chat.modules.protect;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;

public class ProtectActivity extends BaseActivity {


    /**
     * Kept so that finish() can tell the hosted fragment to destroy itself.
     */
    private ProtectOpenWebViewFragment protectOpenWebViewFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect);
        initView();
        setData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("守护");
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
    }

    private void setData() {
        Intent intent = getIntent();
        // Either extra may be null when the caller omits it; both values are passed to the
        // fragment unchecked.
        String user_id = intent.getStringExtra("user_id");
        String mType = intent.getStringExtra("type");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After re-creation, such as a rotation, the FragmentManager has already restored the
        // fragment into the container; adding another would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.rl_no_protect_layout) instanceof ProtectOpenWebViewFragment) {
            protectOpenWebViewFragment = (ProtectOpenWebViewFragment) fragmentManager.findFragmentById(R.id.rl_no_protect_layout);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        protectOpenWebViewFragment = ProtectOpenWebViewFragment.newInstance(user_id, mType, "other");
        fragmentTransaction.add(R.id.rl_no_protect_layout, protectOpenWebViewFragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // then the add can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // destroy runs only through finish(); an activity torn down by the system without finish()
        // never calls it.
        if (protectOpenWebViewFragment != null) {
            protectOpenWebViewFragment.destroy();
        }
        super.finish();
    }
}
