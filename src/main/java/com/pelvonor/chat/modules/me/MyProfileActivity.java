/*
 * Shows a profile-completion checklist and sends each row to the screen where that item can be
 * filled in. Every onResume fetches task_list from the user info endpoint behind a loading popup,
 * so the statuses refresh when the user comes back from an edit screen. The parsed TaskList is
 * kept in taskList. setData then maps the children of the add_info task onto seven status
 * TextViews through showCompleted, which shows either a completed label or a forward arrow.
 */
package com.pelvonor.chat.modules.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.TaskList;
import com.pelvonor.chat.modules.dynamic.DynamicActivity;

import org.json.JSONObject;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last parsed response; it is replaced on each successful load and read only by setData.
     */
    private TaskList taskList;
    private TextView tv_set_nickname;
    private TextView tv_set_birthday;
    private TextView tv_set_sign;
    private TextView tv_set_introduction;
    private TextView tv_set_dynamic;
    private TextView tv_set_private_photo;
    private TextView tv_set_private_video;

    /**
     * Static entry point, so callers need only a Context to open this screen.
     */
    public static void navToMyProfile(Context context) {
        context.startActivity(new Intent(context, MyProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        initViews();
    }

    /**
     * Sets the title to personal profile, hides the right top-bar button, registers click handlers
     * on the seven rows and caches the seven status TextViews that setData fills.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("个人资料");

        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        findViewById(R.id.rl_set_nickname).setOnClickListener(this);
        findViewById(R.id.rl_set_birthday).setOnClickListener(this);
        findViewById(R.id.rl_set_sign).setOnClickListener(this);
        findViewById(R.id.rl_set_introduction).setOnClickListener(this);
        findViewById(R.id.rl_set_dynamic).setOnClickListener(this);
        findViewById(R.id.rl_set_private_photo).setOnClickListener(this);
        findViewById(R.id.rl_set_private_video).setOnClickListener(this);

        tv_set_nickname = (TextView) findViewById(R.id.tv_set_nickname);
        tv_set_birthday = (TextView) findViewById(R.id.tv_set_birthday);
        tv_set_sign = (TextView) findViewById(R.id.tv_set_sign);
        tv_set_introduction = (TextView) findViewById(R.id.tv_set_introduction);
        tv_set_dynamic = (TextView) findViewById(R.id.tv_set_dynamic);
        tv_set_private_photo = (TextView) findViewById(R.id.tv_set_private_photo);
        tv_set_private_video = (TextView) findViewById(R.id.tv_set_private_video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate re-reads completion state each time the screen
        // returns to the foreground.
        initData();
    }

    private void initData() {
        // The popup is hidden in both the success and the error callback, so each request that
        // shows it also closes it.
        PopLoading.getInstance().setText("加载中").show(this);

        String parms = "task_list";
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + parms, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    // Hidden before parsing so that the popup still closes if parsing or setData
                    // throws into the catch.
                    PopLoading.getInstance().hide(MyProfileActivity.this);

                    taskList = JSON.parseObject(object.toString(), TaskList.class);
                    setData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(MyProfileActivity.this);
            }
        });
        // 5-second initial timeout, up to three retries, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void setData() {
        // Only tasks whose code is add_info, ignoring case, are used; child codes are matched
        // case-sensitively, and a child matching none of the seven codes changes no view.
        for (TaskList.TaskListBean taskListBean : taskList.getTask_list()) {
            if ("add_info".equalsIgnoreCase(taskListBean.getCode())) {
                for (TaskList.TaskListBean.Children children : taskListBean.getChildren()) {
                    if (children.getCode().equals("nickname")) {
                        showCompleted(children, tv_set_nickname);
                    }
                    if (children.getCode().equals("birthday")) {
                        showCompleted(children, tv_set_birthday);
                    }
                    if (children.getCode().equals("sign")) {
                        showCompleted(children, tv_set_sign);
                    }
                    if (children.getCode().equals("introduction")) {
                        showCompleted(children, tv_set_introduction);
                    }
                    if (children.getCode().equals("latest_dynamic")) {
                        showCompleted(children, tv_set_dynamic);
                    }
                    if (children.getCode().equals("latest_photo")) {
                        showCompleted(children, tv_set_private_photo);
                    }
                    if (children.getCode().equals("latest_video")) {
                        showCompleted(children, tv_set_private_video);
                    }
                }
            }
        }
    }

    /**
     * A user_finish of 1 shows the completed label with no icon; any other value sets the text to
     * a single space and shows an arrow on the right.
     */
    private void showCompleted(TaskList.TaskListBean.Children children, TextView textView) {
        if (children.getUser_finish() == 1) {
            textView.setText("已完成");
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            textView.setText(" ");
            Drawable drawable = getResources().getDrawable(R.drawable.jinruxiaojiantou);
            // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set
            // to its minimum size first; otherwise the arrow would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            // The four basic fields share one edit screen.
            case R.id.rl_set_nickname:
            case R.id.rl_set_birthday:
            case R.id.rl_set_sign:
            case R.id.rl_set_introduction:
                startActivity(new Intent(this, EditInformationMyActivity.class));
                break;
            case R.id.rl_set_dynamic: {
                // Each list screen gets the signed-in user's id under uid, so it shows that user's
                // own content.
                Intent intentDynamicList = new Intent(MyProfileActivity.this, DynamicActivity.class);
                intentDynamicList.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(intentDynamicList);
                break;
            }
            case R.id.rl_set_private_photo: {
                Intent intentPhotoList = new Intent(MyProfileActivity.this, PhotoListActivity.class);
                intentPhotoList.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(intentPhotoList);
                break;
            }
            case R.id.rl_set_private_video:
                Intent intentVideoList = new Intent(MyProfileActivity.this, VideoListActivity.class);
                intentVideoList.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(intentVideoList);
                break;
        }
    }
}
