package com.pelvonor.chat.modules.dynamic;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.databinding.DynamicActivityBinding;

/**
 * One user's moments (extra "uid", default the logged-in user), as MyProfileActivity opens it: a
 * DynamicListFragment in dynamic_activity, with the add-moment button that the list shows on the
 * user's own list (showAddDynamic).
 */
public class DynamicActivity extends BaseActivity {

    private DynamicActivityBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DynamicActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        int uid = getIntent().getIntExtra("uid", PreferenceManager.getInstance().getUserId());
        binding.addDynamic.setOnClickListener(v -> startActivity(new Intent(this, DynamicAddActivity.class)));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, DynamicListFragment.getInstance(uid))
                    .commitAllowingStateLoss();
        }
    }

    /** View.VISIBLE or View.GONE for the add-moment button. */
    public void showAddDynamic(int visibility) {
        binding.addDynamic.setVisibility(visibility);
    }
}
