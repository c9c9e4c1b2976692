/*
 * Shows a teacher reward history screen by hosting TeacherRewardFragment under a custom header.
 * The header's container is pushed down by the status bar height, its action area is hidden, the
 * back button finishes the activity, and the title comes from a string resource.
 */
package com.pelvonor.chat.modules.chatroom.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.modules.chatroom.fragment.TeacherRewardFragment;

public class TeacherRewardActivity extends BaseActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_teacher_reward_layout);

        hideStatusBar();

        View container_layout = findViewById(R.id.container_layout);
        // The cast needs the container's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container_layout.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight( this), 0, 0);
            container_layout.setLayoutParams(layoutParams);
        }

        View action_layout = this.findViewById(R.id.action_layout);
        action_layout.setVisibility(View.GONE);

        View header_left_back = this.findViewById(R.id.header_left_back);
        header_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(this.getResources().getString(R.string.teacher_draw_history_title));
        initFragment();

    }

    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.fragment_container, new TeacherRewardFragment());
        // This lets the commit go ahead even after the state has been saved; the cost is that the
        // change can be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence), so the text
     * goes into the header's title view.
     */
    public void setTitle(String title) {
        ((TextView)findViewById(androidx.media.R.id.title)).setText(title);
    }
}
