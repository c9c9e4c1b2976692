package com.pelvonor.chat.modules.me;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.modules.task.TaskFragment;

/**
 * 任务中心
 *
 * The task screen the home page and the system notices open: it shows TaskFragment (the task
 * groups of user/info task_list as tabs, each task's button doing it or taking its prize).
 */
public class TaskActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new TaskFragment())
                    .commit();
        }
    }
}
