package com.pelvonor.chat.modules.homepage;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.databinding.HomepageConverActivityBinding;

/**
 * The recommended homepage covers (HomepageConverFragment's grid; a tapped cover becomes the
 * user's homepage background), opened from the older homepage's cover menu.
 */
public class HomepageConverActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomepageConverActivityBinding binding = HomepageConverActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new HomepageConverFragment())
                    .commitAllowingStateLoss();
        }
    }
}
